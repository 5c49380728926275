/*
 * Holds one share payload, set from any of three sources, and on click builds a new ShareDialog
 * with it. Each setData overwrites all three fields through set, so data from an earlier call
 * never mixes in, while a null argument keeps the previous payload. The pre-click listener runs
 * before the dialog is built. Clicks do nothing until a title or link is known.
 */
package com.dorbetor.activity.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.dorbetor.activity.listener.OnPreClickListener;
import com.dorbetor.entry.GroupData;
import com.dorbetor.entry.NewsDetail;

import java.util.HashMap;

/**
 * Share icon. A click with data set calls the pre-click listener and opens the ShareDialog with
 * the title, description and link of the item.
 */
public class ShareButton extends ImageView implements View.OnClickListener {

    private String title;
    private String desc;
    private String url;
    private boolean hasData;
    private OnPreClickListener onPreClickListener;

    public ShareButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(this);
    }

    public void setData(GroupData data) {
        if (data != null) {
            // Only a web link is shared; in-app links such as "1|id" are left out.
            String link = data.getNews_link();
            set(data.getShort_title(), null, link != null && link.startsWith("http") ? link : null);
        }
    }

    public void setData(NewsDetail detail) {
        if (detail != null) {
            set(detail.getTitle(), detail.getShare_slogan(), detail.getShare_url());
        }
    }

    /** Keys read: "share_title", "SHARE_DESC" and "shareUrl"; any may be missing. */
    public void setData(HashMap<String, String> data) {
        if (data != null) {
            set(data.get("share_title"), data.get("SHARE_DESC"), data.get("shareUrl"));
        }
    }

    private void set(String title, String desc, String url) {
        this.title = title;
        this.desc = desc;
        this.url = url;
        // A description alone does not enable sharing: ("", "d", null) leaves hasData false.
        hasData = !TextUtils.isEmpty(title) || !TextUtils.isEmpty(url);
    }

    public void setOnPreClickListener(OnPreClickListener onPreClickListener) {
        this.onPreClickListener = onPreClickListener;
    }

    @Override
    public void onClick(View v) {
        if (!hasData) {
            return;
        }
        if (onPreClickListener != null) {
            onPreClickListener.onPreClick(this);
        }
        // A fresh dialog is built for each click, so it always carries the latest payload.
        ShareDialog dialog = new ShareDialog(getContext());
        dialog.setShareData(title, desc, url);
        dialog.show();
    }
}
