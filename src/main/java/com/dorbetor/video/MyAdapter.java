/*
 * A list adapter whose rows all inflate the same item_video layout, each with a title and a framed
 * area. Rows carry no data: getItem and getItemId return fixed values, and getView never reads the
 * video list. Tapping a row's frame records that row's root view, which callers then read through
 * getSelectVideoView.
 */
package com.dorbetor.video;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorbetor.video.R;

import java.util.List;

public class MyAdapter extends BaseAdapter {
    private Context context;
    private List<PDVideo> videoList;
    private LayoutInflater inflater;
    private ViewGroup videoRootView;
    /**
     * Null until a frame is tapped; after that, the root view of the row whose frame was tapped
     * last.
     */
    private View selectVideoView;

    public View getSelectVideoView() {
        return selectVideoView;
    }

    public MyAdapter(Context context, ViewGroup videoRootView) {
        this.context = context;
        this.videoRootView = videoRootView;
        this.inflater = LayoutInflater.from(context);
    }

    private void setData(List<PDVideo> videoList) {
        this.videoList = videoList;
    }

    //返回ITem总条数
    @Override
    public int getCount() {
        // A null or empty list still reports 100 rows, while a list of 5 reports 5; either way
        // every row looks the same.
        return videoList == null || videoList.size() == 0 ? 100 : videoList.size();
    }

    //返回Item的内容
    @Override
    public Object getItem(int position) {
        return null;
    }

    //返回Item的id
    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            ViewHolder holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_video, null);
            initView(holder, convertView, position);
        } else {
            // A recycled view is reused only if its tag is a ViewHolder; any other tag, including
            // none, makes a fresh inflated view.
            Object object = convertView.getTag();
            ViewHolder holder;
            if (object instanceof ViewHolder) {
                holder = (ViewHolder) object;
            } else {
                holder = new ViewHolder();
                convertView = inflater.inflate(R.layout.item_video, null);
                initView(holder, convertView, position);
            }
        }
        return convertView;
    }

    private void initView(ViewHolder holder, final View convertView, int position) {
        holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
        holder.fl_parent = (FrameLayout) convertView.findViewById(R.id.fl_frame);
        // The listener captures the final convertView, so the click stores the row root rather
        // than the tapped FrameLayout passed in as v.
        holder.fl_parent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectVideoView = convertView;
            }
        });
    }

    static class ViewHolder {
        TextView tv_title;
        ImageView iv_image;
        FrameLayout fl_parent;
    }

}
