/*
 * Uses the tip layout's text only; showMsg sets the message and shows the dialog in one call.
 */
package com.dorbetor.activity.widget;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.dorbetor.activity.R;

/**
 * A single message with no buttons; the caller dismisses it.
 */
public class OnlyOneTipDialog extends Dialog {

    private final TextView text;

    public OnlyOneTipDialog(Context context, int theme) {
        super(context, theme);
        setContentView(R.layout.widget_dialog_tip);
        text = (TextView) findViewById(R.id.widget_tip_text);
    }

    public void showMsg(String msg) {
        text.setText(msg);
        show();
    }
}
