/*
 * Exposes the views of LocalDialog's layout under fixed names and turns on the title view, which
 * that layout must contain.
 */
package com.dorbetor.activity.widget;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dorbetor.activity.R;

/**
 * A title, a message and two buttons; the caller sets every text and listener.
 */
public class TwoTipTwoBtnDialog extends LocalDialog {

    public TwoTipTwoBtnDialog(Context context, int theme) {
        super(context, theme);
        // findViewById must find widget_dialog_title in the LocalDialog content, or this call
        // throws a NullPointerException.
        getTitleView().setVisibility(View.VISIBLE);
    }

    public TextView getTitleView() {
        return (TextView) findViewById(R.id.widget_dialog_title);
    }

    public TextView getMagView() {
        return getTitle();
    }

    public Button getLeftBtn() {
        return getLeft_btn();
    }

    public Button getRightBtn() {
        return getRight_btn();
    }
}
