/*
 * Dialog on the tip layout that opens showing the image and the clearing string; the two setters
 * later replace the text and the image in place, without dismissing or showing the dialog again.
 */
package com.dorbetor.activity.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorbetor.activity.R;

/**
 * Small box with an icon and a line of text. It opens in the "clearing" state; the caller switches
 * it to the result once the cache is deleted.
 */
public class ClearDialog extends Dialog {

    private final ImageView img;
    private final TextView text;

    public ClearDialog(Context context, int theme) {
        super(context, theme);
        setContentView(R.layout.widget_dialog_tip);
        img = (ImageView) findViewById(R.id.widget_tip_img);
        img.setVisibility(View.VISIBLE);
        text = (TextView) findViewById(R.id.widget_tip_text);
        text.setText(R.string.widget_clearing);
    }

    /**
     * Changes only the text; the image stays until setClean_img is called.
     */
    public void setClean_text(String cleanText) {
        text.setText(cleanText);
    }

    public void setClean_img(int drawableRes) {
        img.setImageResource(drawableRes);
    }
}
