/*
 * Builds or recycles a topic card showing the first GroupData of a NewsGroup: its title, comment
 * count and first image. getView reuses a row only when its tag is an
 * AdapterUtils.BaseTypeSubjectViewHolder; otherwise it inflates template_base_type_topic2 and
 * initView fills the holder. On each bind the card is restyled and the image view is resized.
 * Content and the click listener are bound only when the group has data.
 */
package com.dorbetor.activity.adapter.template;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorbetor.activity.R;
import com.dorbetor.activity.listener.NewsListItemClickListener;
import com.dorbetor.base.App;
import com.dorbetor.entry.GroupData;
import com.dorbetor.entry.NewsGroup;
import com.dorbetor.manager.StyleManager;
import com.dorbetor.pdframework.util.CheckUtils;
import com.dorbetor.utils.ImageUtils;

public class BaseTypeTopic2Template {

    /**
     * item must be non-null, because getGroup_data is called on it directly. An empty group leaves
     * the recycled card's previous content and listener in place.
     */
    public static View getView(View view, NewsGroup item, LayoutInflater inflater, boolean isOnlyWifiForList, Context context) {
        AdapterUtils.BaseTypeSubjectViewHolder mHolder = null;
        if (view == null) {
            mHolder = new AdapterUtils.BaseTypeSubjectViewHolder();
            view = inflater.inflate(R.layout.template_base_type_topic2, null);
            initView(mHolder, view);
        } else {
            Object tag = view.getTag();
            if (tag instanceof AdapterUtils.BaseTypeSubjectViewHolder) {
                mHolder = (AdapterUtils.BaseTypeSubjectViewHolder) tag;
            } else {
                mHolder = new AdapterUtils.BaseTypeSubjectViewHolder();
                view = inflater.inflate(R.layout.template_base_type_topic2, null);
                initView(mHolder, view);
            }
        }
        initStyle(mHolder, view);
        // The image view is sized with the factors 1.0 and 0.5625 (9/16) on every bind, before any
        // image is loaded.
        ImageUtils.setViewSize(mHolder.mIv_image,1.0f,0.5625f);
        if (CheckUtils.isNoEmptyList(item.getGroup_data())) {
            GroupData groupData = item.getGroup_data().get(0);
            groupData.getTags();
            if (groupData != null) {
                // Appending "" makes a null short title display as the text "null" rather than
                // passing null to setText.
                mHolder.mTv_title.setText(groupData.getShort_title() + "");
                AdapterUtils.showCommentCountView(groupData.getComment_count(), mHolder.mTv_comment);
                // An image is loaded only when the item has at least one, using pic_default_new as
                // the default drawable.
                if (!CheckUtils.isEmptyList(groupData.getImage())) {
                    ImageUtils.loadBitmapOnlyWifi(groupData.getImage().get(0), mHolder.mIv_image, App.isOnlyWifiForList, R.drawable.pic_default_new);
                }
                view.setOnClickListener(new NewsListItemClickListener(context, groupData));
            }
        }
        return view;
    }

    /**
     * Public so other code can restyle a card holder; the background call passes 5 along with the
     * view.
     */
    public static void initStyle(AdapterUtils.BaseTypeSubjectViewHolder mHolder, View view) {
        StyleManager.getInstance().setItemTitleTextColor(mHolder.mTv_title);
        StyleManager.getInstance().setItemTagTextColor(mHolder.mTv_tag);
        StyleManager.getInstance().setItemBackground(view, 5);
        StyleManager.getInstance().setItemDividLine(mHolder.mLine);
        StyleManager.getInstance().setItemCommentnumTextColor(mHolder.mTv_comment);
    }

    /**
     * Caches the card's views and stores the holder as the row's tag for getView's reuse check.
     */
    private static void initView(AdapterUtils.BaseTypeSubjectViewHolder mHolder, View view) {
        mHolder.mTv_title = (TextView) view.findViewById(R.id.tv_title);
        mHolder.mTv_comment = (TextView) view.findViewById(R.id.tv_comment);
        mHolder.mIv_image = (ImageView) view.findViewById(R.id.iv_image);
        mHolder.mLine = view.findViewById(R.id.line);
        mHolder.mTv_tag = (TextView) view.findViewById(R.id.tag);
        view.setTag(mHolder);
    }
}
