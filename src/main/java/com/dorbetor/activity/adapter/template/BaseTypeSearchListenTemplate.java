/*
 * Builds or recycles a search-result row for an audio item, showing its title and duration and a
 * SearchAudio control whose state follows the shared DDAudioManager. getView reuses a row only
 * when its tag is this class's ViewHolder; otherwise it inflates search_result_item and initView
 * caches the views. On each bind it first clears the control's listener. It then sets the control
 * to playing or stopped, depending on whether the player is playing this item's audio link. Only
 * after that does it attach a new OnSearchAudioCheckedChangeListener. A tap anywhere on the row is
 * forwarded to the control's onClick.
 */
package com.dorbetor.activity.adapter.template;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.dd.music.audio.DDAudioManager;
import com.dorbetor.activity.R;
import com.dorbetor.activity.listener.OnSearchAudioCheckedChangeListener;
import com.dorbetor.activity.widget.SearchAudio;
import com.dorbetor.base.App;
import com.dorbetor.entry.GroupData;
import com.dorbetor.manager.StyleManager;
import com.dorbetor.pdframework.util.TimeUtils;

public class BaseTypeSearchListenTemplate {

    public final static String COMMENT = "comment";

    /**
     * Cached as the row's tag so the child lookups happen once per inflated row.
     */
    static class ViewHolder {
        TextView title;
        TextView mTv_time;
        SearchAudio searchAudio;
    }

    public static View getView(View view, GroupData item, LayoutInflater inflater, Context context, int position) {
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
        }
        // getUITime formats the item's duration; the formatted text is also kept as the time
        // view's tag.
        String media_time = TimeUtils.getUITime(item.getMedias_times());
        mHolder.mTv_time.setText(media_time + "");
        mHolder.mTv_time.setTag(media_time + "");
        mHolder.searchAudio.setVisibility(View.VISIBLE);
        final SearchAudio searchAudio = mHolder.searchAudio;
        // The audio link stored as the control's tag is the value compared with the player's
        // current music id below.
        searchAudio.setTag(item.getAudio_link());
        // Clearing the listener first means the start or stop call below is not reported to a
        // listener built for the row's previous item.
        searchAudio.setOnStateChangeListener(null);

        // The row shows as playing only when all three hold: the player is playing, its current id
        // is non-empty, and that id equals this item's audio link. A stopped player or a different
        // track leaves the row stopped, with the default time colour.
        if (DDAudioManager.getInstance(App.getInstance()).isPlaying() &&
                !TextUtils.isEmpty(DDAudioManager.getInstance(App.getInstance()).getCurrentMusicId()) &&
                DDAudioManager.getInstance(App.getInstance()).getCurrentMusicId().equals(item.getAudio_link())) {
            // start is a static call keyed by the link string held in the tag, unlike the instance
            // stop call in the other branch.
            SearchAudio.start(searchAudio.getTag() + "");

            if (StyleManager.getInstance().isNightMode()) {
                mHolder.mTv_time.setTextColor(context.getResources().getColor(R.color.night_red));  //正在播放音频时播放时间文字的颜色
            } else {
                mHolder.mTv_time.setTextColor(context.getResources().getColor(R.color.listen_red_time));
            }
        } else {
            searchAudio.stop();

            if (StyleManager.getInstance().isNightMode()) {
                mHolder.mTv_time.setTextColor(context.getResources().getColor(R.color.night_mp3_play_time));
            } else {
                mHolder.mTv_time.setTextColor(context.getResources().getColor(R.color.listen_default));
            }
        }

        // Attached only after the state has been set, and given the control, the time view and the
        // item.
        searchAudio.setOnStateChangeListener(new OnSearchAudioCheckedChangeListener(context, searchAudio, mHolder.mTv_time, item));

        // The click listener is replaced on every bind, so a recycled row always forwards to its
        // current control.
        view.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                searchAudio.onClick();
            }
        });

        return view;
    }

    /**
     * Title and time colours come from StyleManager, and the background drawable is picked by
     * night mode on every bind.
     */
    private static void initStyle(ViewHolder mHolder, View view) {
        StyleManager.getInstance().setItemTitleTextColor(mHolder.title);
        StyleManager.getInstance().setItemDateTextColor(mHolder.mTv_time);
        if (StyleManager.getInstance().isNightMode()) {
            view.setBackgroundDrawable(App.getInstance().getResources().getDrawable(R.drawable.search_res_bg_night));
        } else {
            view.setBackgroundDrawable(App.getInstance().getResources().getDrawable(R.drawable.search_res_bg));
        }
    }

    /**
     * The single-line, end-ellipsis title setting is applied once at inflation and persists across
     * reuse.
     */
    private static void initView(ViewHolder mHolder, View view) {
        mHolder.title = (TextView) view.findViewById(R.id.title);
        mHolder.title.setSingleLine(true);
        mHolder.title.setEllipsize(TextUtils.TruncateAt.END);
        mHolder.mTv_time = (TextView) view.findViewById(R.id.date);
        mHolder.searchAudio = (SearchAudio) view.findViewById(R.id.searchaudio);
        view.setTag(mHolder);
    }
}
