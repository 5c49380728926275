/*
 * Builds or recycles a text-only search-result row that shows a GroupData's short title and date.
 * Tapping the row hands the item to NewsListItemClickListener. A row is reused only when its tag
 * is this class's ViewHolder; otherwise search_result_item is inflated and initView caches the two
 * text views. Styling is reapplied on every bind, before the content is set.
 */
package com.dorbetor.activity.adapter.template;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.dorbetor.activity.R;
import com.dorbetor.activity.listener.NewsListItemClickListener;
import com.dorbetor.base.App;
import com.dorbetor.entry.GroupData;
import com.dorbetor.manager.StyleManager;

public class BaseTypeSearchTextTemplate {

    public final static String COMMENT = "comment";

    static class ViewHolder {
        TextView title;
        TextView date;
    }

    /**
     * Returns the row to display, which may differ from the view passed in. When item is null the
     * row is only restyled and keeps the text and click listener from its previous use.
     */
    public static View getView(View view, GroupData item, LayoutInflater inflater, Context context) {
        ViewHolder mHolder = null;
        if (view == null) {
            mHolder = new ViewHolder();
            view = inflater.inflate(R.layout.search_result_item, null);
            initView(mHolder, view);
        } else {
            Object tag = view.getTag();
            if (tag instanceof ViewHolder) {
                mHolder = (ViewHolder) tag;
            } else {
                mHolder = new ViewHolder();
                view = inflater.inflate(R.layout.search_result_item, null);
                initView(mHolder, view);
            }
        }
        initStyle(mHolder, view);
        if (item != null) {
            mHolder.title.setText(item.getShort_title());
            // The single-line and ellipsis settings are reapplied on each bind, because the shared
            // layout is also inflated by other templates.
            mHolder.title.setSingleLine(true);
            mHolder.title.setEllipsize(TextUtils.TruncateAt.END);
            mHolder.date.setText(item.getNews_datetime());
            view.setOnClickListener(new NewsListItemClickListener(context, item));
        }
        return view;
    }

    /**
     * Title and date colours come from StyleManager, and the background drawable is chosen by
     * night mode.
     */
    private static void initStyle(ViewHolder mHolder, View view) {
        StyleManager.getInstance().setItemTitleTextColor(mHolder.title);
        StyleManager.getInstance().setItemDateTextColor(mHolder.date);
        if (StyleManager.getInstance().isNightMode()) {
            view.setBackgroundDrawable(App.getInstance().getResources().getDrawable(R.drawable.search_res_bg_night));
        } else {
            view.setBackgroundDrawable(App.getInstance().getResources().getDrawable(R.drawable.search_res_bg));
        }


    }

    /**
     * The holder is stored as the row's tag, which getView checks before reusing a row.
     */
    private static void initView(ViewHolder mHolder, View view) {
        mHolder.title = (TextView) view.findViewById(R.id.title);
        mHolder.date = (TextView) view.findViewById(R.id.date);
        view.setTag(mHolder);
    }
}
