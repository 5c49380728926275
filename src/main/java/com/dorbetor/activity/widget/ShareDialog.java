/*
 * Builds one sheet row per entry in LABELS; a tap dismisses the sheet, then share acts on that
 * row's index. Rows before TARGETS.length send a plain-text ACTION_SEND aimed at the target's
 * package, and at its activity if one is given. They fall back to a chooser when nothing resolves.
 * Later rows copy to the clipboard. The payload comes from setShareData, which must be called
 * before a row is tapped, and getShareText joins it.
 */
package com.dorbetor.activity.widget;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dorbetor.activity.R;

/**
 * Bottom sheet of share targets. Each app target sends an ACTION_SEND text to that app when it is
 * installed and to the system chooser otherwise; the last row copies the link.
 */
public class ShareDialog extends Dialog {

    /**
     * The order must match TARGETS: label i names target i, and the one label past the end of
     * TARGETS is the copy row, chosen by index in share.
     */
    private static final int[] LABELS = {R.string.widget_share_wechat, R.string.widget_share_moments,
            R.string.widget_share_weibo, R.string.widget_share_qq, R.string.widget_share_copy};
    /** Package and, where the app has one, the activity that shares to its timeline. */
    private static final String[][] TARGETS = {{"com.tencent.mm", null},
            {"com.tencent.mm", "com.tencent.mm.ui.tools.ShareToTimeLineUI"}, {"com.sina.weibo", null},
            {"com.tencent.mobileqq", null}};

    private String title;
    private String desc;
    private String url;

    public ShareDialog(Context context) {
        super(context, R.style.dm_alert_dialog);
        View view = LayoutInflater.from(context).inflate(R.layout.widget_action_sheet, null);
        LinearLayout items = (LinearLayout) view.findViewById(R.id.widget_sheet_items);
        for (int i = 0; i < LABELS.length; i++) {
            // Copied into a final local so each anonymous listener keeps its own row index.
            final int which = i;
            TextView item = (TextView) LayoutInflater.from(context).inflate(R.layout.widget_sheet_item, items, false);
            item.setText(LABELS[i]);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    share(which);
                }
            });
            items.addView(item);
        }
        ActionSheetDialog.setSheet(this, view);
    }

    public void setShareData(String title, String desc, String url) {
        this.title = title;
        this.desc = desc;
        this.url = url;
    }

    /** The shared text: title, description and link, each on its own line when present. */
    String getShareText() {
        StringBuilder sb = new StringBuilder();
        for (String part : new String[]{title, desc, url}) {
            if (!TextUtils.isEmpty(part)) {
                // Empty or null parts are skipped without blank lines: title "T", no description
                // and link "U" give "T\nU".
                sb.append(sb.length() > 0 ? "\n" : "").append(part);
            }
        }
        return sb.toString();
    }

    private void share(int which) {
        Context context = getContext();
        if (which >= TARGETS.length) {
            ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            // The clip label is the title; the clip content is the link alone when there is one,
            // and otherwise the whole share text.
            clipboard.setPrimaryClip(ClipData.newPlainText(title, TextUtils.isEmpty(url) ? getShareText() : url));
            Toast.makeText(context, R.string.widget_share_copied, Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, title);
        intent.putExtra(Intent.EXTRA_TEXT, getShareText());
        intent.setPackage(TARGETS[which][0]);
        // A second entry names a specific activity in that package, which becomes the explicit
        // component.
        if (TARGETS[which][1] != null) {
            intent.setClassName(TARGETS[which][0], TARGETS[which][1]);
        }
        // Null means no activity matches, for example when the app is absent. Package and
        // component are then cleared, so the chooser lists every app that takes plain text, titled
        // with the row's label.
        if (intent.resolveActivity(context.getPackageManager()) == null) {
            intent.setPackage(null);
            intent.setComponent(null);
            intent = Intent.createChooser(intent, context.getString(LABELS[which]));
        }
        // A non-Activity context needs FLAG_ACTIVITY_NEW_TASK to start an activity.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
