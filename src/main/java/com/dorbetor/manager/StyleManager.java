/*
 * Colours list rows and their text, lines and backgrounds by choosing between a day and a night
 * resource, reading the night-mode preference again on every call. The setters go through three
 * helpers: color picks the resource and resolves it through the application's Resources, while
 * text and bgColor apply it and skip null views. Nothing is cached, so a view styled before the
 * setting changes keeps its old colours until it is styled again.
 */
package com.dorbetor.manager;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorbetor.activity.R;
import com.dorbetor.base.App;

/**
 * 日间/夜间样式：按夜间模式设置（"night_mode2"）给列表行和控件上色
 */
public class StyleManager {
    private static StyleManager manager;

    public static StyleManager getInstance() {
        if (manager == null) {
            manager = new StyleManager();
        }
        return manager;
    }

    /** 选择主题和各处的日夜颜色 */
    public boolean isNightMode() {
        // Reads preferences on each call; isNightMode2 returns the very same value.
        return SettingManager.getNightMode2(App.getInstance());
    }

    public boolean isNightMode2() {
        return SettingManager.getNightMode2(App.getInstance());
    }

    private int color(int day, int night) {
        // The first argument is the day resource and the second the night one; swapping them
        // inverts the theme for that view.
        return App.getInstance().getResources().getColor(isNightMode() ? night : day);
    }

    private void text(TextView tv, int day, int night) {
        if (tv != null) {
            tv.setTextColor(color(day, night));
        }
    }

    private void bgColor(View v, int day, int night) {
        if (v != null) {
            v.setBackgroundColor(color(day, night));
        }
    }

    /** 列表行背景（带按下效果） */
    public void setItemBackground(View v) {
        if (v != null) {
            // Sets a drawable resource rather than a plain colour, unlike the setters built on
            // bgColor.
            v.setBackgroundResource(isNightMode() ? R.drawable.list_news_normal_bg_night : R.drawable.list_news_normal_bg);
        }
    }

    /** 各模板的行背景，样式号只区分模板，颜色相同 */
    public void setItemBackground(View v, int style) {
        setItemBackground(v);
    }

    public void setBackgound(View v) {
        bgColor(v, R.color.day_item_bg_color, R.color.night_item_bg_color);
    }

    public void setListFooterTextColor(TextView tv) {
        text(tv, R.color.ptr_text_day, R.color.ptr_text_night);
    }

    public void setHomeTitleLine(ImageView iv) {
        bgColor(iv, R.color.red_p, R.color.night_red_p);
    }

    public void setHomeTitleTextColor(TextView tv) {
        text(tv, R.color.style_title_day, R.color.night_main_title_color);
    }

    public void setHomeTopLine(View v) {
        bgColor(v, R.color.style_line_day, R.color.style_line_night);
    }

    public void setItemTitleTextColor(TextView tv) {
        text(tv, R.color.style_title_day, R.color.night_main_title_color);
    }

    /** type 2：副标题，用灰色 */
    public void setItemTitleTextColor(TextView tv, int type) {
        // Any type other than 2, such as 0 or 1, falls back to the normal title colour.
        if (type == 2) {
            text(tv, R.color.style_gray_day, R.color.style_gray_night);
        } else {
            setItemTitleTextColor(tv);
        }
    }

    public void setItemDateTextColor(TextView tv) {
        text(tv, R.color.style_gray_day, R.color.style_gray_night);
    }

    public void setItemCommentnumTextColor(TextView tv) {
        text(tv, R.color.style_gray_day, R.color.style_gray_night);
    }

    public void setItemDescriptionTextColor(TextView tv) {
        text(tv, R.color.style_gray_day, R.color.style_gray_night);
    }

    public void setItemTagTextColor(TextView tv) {
        text(tv, R.color.red_p, R.color.night_red_p);
    }

    public void setAdvertItemTagTextColor(TextView tv) {
        text(tv, R.color.style_gray_day, R.color.style_gray_night);
    }

    public void setItemReplynumTextColor(TextView tv) {
        // Unlike the other gray setters, the day colour here is home_gray, while night still uses
        // style_gray_night.
        text(tv, R.color.home_gray, R.color.style_gray_night);
    }

    public void setTextRed(TextView tv) {
        text(tv, R.color.red_p, R.color.night_red_p);
    }

    public void setItemDividLine(View v) {
        bgColor(v, R.color.style_line_day, R.color.style_line_night);
    }

    public void setItemDivideVirtualLine(View v) {
        // Uses the same colours as setItemDividLine, so both kinds of line always look alike.
        bgColor(v, R.color.style_line_day, R.color.style_line_night);
    }

    public void setItemDividBackground(View v) {
        bgColor(v, R.color.style_divid_bg_day, R.color.style_divid_bg_night);
    }
}
