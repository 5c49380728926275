/*
 * Builds a bottom sheet as a Dialog whose rows live in one LinearLayout, with a one-pixel
 * separator between rows. builder must run first, because it creates both the dialog and the row
 * container that setCancelable, setCanceledOnTouchOutside, addSheetItem and show use. Rows are
 * added in order and numbered from 0 by their position among the rows, not counting separators.
 */
package com.dorbetor.activity.widget;

import android.app.Dialog;
import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorbetor.activity.R;

/**
 * A sheet of text rows sliding up from the bottom, with a cancel row under them. Tapping a row
 * closes the sheet and then calls that row's listener with the row's index.
 */
public class ActionSheetDialog {

    /**
     * Each constant carries a color resource id, which addSheetItem turns into a text color.
     */
    public enum SheetItemColor {
        Gray(R.color.ui_text_sub);

        private final int colorRes;

        SheetItemColor(int colorRes) {
            this.colorRes = colorRes;
        }
    }

    public interface OnSheetItemClickListener {
        void onClick(int which);
    }

    private final Context context;
    private Dialog dialog;
    private LinearLayout items;

    public ActionSheetDialog(Context context) {
        this.context = context;
    }

    public ActionSheetDialog builder() {
        View view = LayoutInflater.from(context).inflate(R.layout.widget_action_sheet, null);
        items = (LinearLayout) view.findViewById(R.id.widget_sheet_items);
        dialog = new Dialog(context, R.style.dm_alert_dialog);
        setSheet(dialog, view);
        return this;
    }

    /** Makes view the dialog's content: a full-width sheet at the bottom that its cancel row closes. */
    static void setSheet(final Dialog dialog, View view) {
        view.findViewById(R.id.widget_sheet_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setWindowAnimations(R.style.share_dialog_animation);
    }

    public ActionSheetDialog setCancelable(boolean cancelable) {
        dialog.setCancelable(cancelable);
        return this;
    }

    public ActionSheetDialog setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    public ActionSheetDialog addSheetItem(String text, SheetItemColor color, int textSizeSp,
            final OnSheetItemClickListener listener) {
        // Children alternate row, line, row, so the next row's index is half the child count
        // rounded up: 0 children give 0, 1 gives 1, 3 give 2.
        final int which = (items.getChildCount() + 1) / 2;
        // A separator goes only before a later row, never above the first.
        if (items.getChildCount() > 0) {
            View line = new View(context);
            line.setBackgroundResource(R.color.widget_line);
            items.addView(line, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
        }
        TextView item = (TextView) LayoutInflater.from(context).inflate(R.layout.widget_sheet_item, items, false);
        item.setText(text);
        item.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSizeSp);
        item.setTextColor(context.getResources().getColor(color.colorRes));
        item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissed before the callback, so the sheet is already closing whatever the
                // listener does; with a null listener the tap just closes it.
                dialog.dismiss();
                if (listener != null) {
                    listener.onClick(which);
                }
            }
        });
        items.addView(item);
        return this;
    }

    public void show() {
        dialog.show();
    }
}
