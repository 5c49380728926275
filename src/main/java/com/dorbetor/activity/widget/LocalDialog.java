/*
 * Dialog on the two-button layout whose message and button labels come from the five-argument
 * constructor or through the getters. It adds no listeners, so what each button does and when the
 * dialog closes are left to the caller.
 */
package com.dorbetor.activity.widget;

import android.app.Dialog;
import android.content.Context;
import android.widget.Button;
import android.widget.TextView;

import com.dorbetor.activity.R;

/**
 * Centred confirm box: a message, a confirming left button and a cancelling right button. The
 * buttons do nothing until the caller sets their listeners; the caller dismisses the dialog.
 */
public class LocalDialog extends Dialog {

    private final TextView title;
    private final Button leftBtn;
    private final Button rightBtn;

    public LocalDialog(Context context, int theme) {
        super(context, theme);
        setContentView(R.layout.widget_dialog_two_button);
        title = (TextView) findViewById(R.id.widget_dialog_message);
        leftBtn = (Button) findViewById(R.id.widget_dialog_left_btn);
        rightBtn = (Button) findViewById(R.id.widget_dialog_right_btn);
    }

    public LocalDialog(Context context, int theme, String message, String leftText, String rightText) {
        // The shorter constructor runs first so the views exist before their text is set.
        this(context, theme);
        title.setText(message);
        leftBtn.setText(leftText);
        rightBtn.setText(rightText);
    }

    public Button getLeft_btn() {
        return leftBtn;
    }

    public Button getRight_btn() {
        return rightBtn;
    }

    /** The message line. */
    public TextView getTitle() {
        return title;
    }
}
