package com.dorbetor.activity.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dorbetor.activity.R;

/**
 * A title, a message and two buttons; the caller sets every text and listener.
 */
public class TwoTipTwoBtnDialog extends Dialog {

    private final TextView titleView;
    private final TextView msgView;
    private final Button leftBtn;
    private final Button rightBtn;

    public TwoTipTwoBtnDialog(Context context, int theme) {
        super(context, theme);
        setContentView(R.layout.widget_dialog_two_button);
        titleView = (TextView) findViewById(R.id.widget_dialog_title);
        titleView.setVisibility(View.VISIBLE);
        msgView = (TextView) findViewById(R.id.widget_dialog_message);
        leftBtn = (Button) findViewById(R.id.widget_dialog_left_btn);
        rightBtn = (Button) findViewById(R.id.widget_dialog_right_btn);
    }

    public TextView getTitleView() {
        return titleView;
    }

    public TextView getMagView() {
        return msgView;
    }

    public Button getLeftBtn() {
        return leftBtn;
    }

    public Button getRightBtn() {
        return rightBtn;
    }
}
