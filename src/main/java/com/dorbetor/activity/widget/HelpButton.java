/*
 * Image button that picks its background from the charity status and the day or night mode, and
 * draws the status's word centred over it. Both show only after setStatus, which must run again
 * after a mode change, since the mode is read only there. Any status other than 2 or 3 is shown as
 * open.
 */
package com.dorbetor.activity.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.dorbetor.activity.R;
import com.dorbetor.manager.StyleManager;

/**
 * The "help" button of a charity item. Status 1 is open (the love icon shows), 2 is "募集成功" and
 * 3 is "募集反馈"; the image follows day or night mode and the state's word is drawn on it.
 */
public class HelpButton extends ImageView {

    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String label = "";

    public HelpButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(13 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setStatus(int statusHelp, ImageView loveIcon) {
        boolean night = StyleManager.getInstance().isNightMode();
        int image;
        int text;
        if (statusHelp == 2) {
            image = night ? R.drawable.help_btn_success_night : R.drawable.help_btn_success;
            text = R.string.ui_help_done;
        } else if (statusHelp == 3) {
            image = night ? R.drawable.help_btn_feedback_night : R.drawable.help_btn_feedback;
            text = R.string.ui_help_feedback;
        } else {
            image = night ? R.drawable.help_btn_open_night : R.drawable.help_btn_open;
            text = R.string.widget_help_open;
        }
        setImageResource(image);
        label = getResources().getString(text);
        // The love icon shows only for status 1, so other values outside 2 and 3 get the open
        // image with the icon hidden.
        if (loveIcon != null) {
            loveIcon.setVisibility(statusHelp == 1 ? View.VISIBLE : View.GONE);
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Moves the baseline so the text's middle sits on the view's middle: with ascent -12,
        // descent 3 and a 40 px view, y = 20 + 4.5 = 24.5.
        float y = getHeight() / 2f - (textPaint.descent() + textPaint.ascent()) / 2f;
        canvas.drawText(label, getWidth() / 2f, y, textPaint);
    }
}
