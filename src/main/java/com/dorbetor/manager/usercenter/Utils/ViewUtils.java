/*
 * Shows a login-page tip view and shakes it sideways.
 */
package com.dorbetor.manager.usercenter.Utils;

import android.view.View;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

/**
 * 登录页的提示
 */
public class ViewUtils {

    /** 显示提示并左右抖动一下，文字由调用方设置 */
    public static void showTipsWarning(TextView tipsView) {
        if (tipsView == null) {
            return;
        }
        tipsView.setVisibility(View.VISIBLE);
        // Moves up to 10 px right; CycleInterpolator(3) turns the 400 ms run into three
        // back-and-forth swings that end where they started.
        TranslateAnimation shake = new TranslateAnimation(0, 10, 0, 0);
        shake.setDuration(400);
        shake.setInterpolator(new CycleInterpolator(3));
        tipsView.startAnimation(shake);
    }
}
