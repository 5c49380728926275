/*
 * Binds the first item of a news group to an audio row with title, picture, tag, formatted
 * duration, collect and share. It then builds a play-state listener from this row's ring, time,
 * line and title views together with a red-and-default colour set. TemplateUtils.bindAudio
 * attaches that listener to the ring. When bindAudio returns true and a helper is present, the row
 * view and its list position are registered with the helper.
 */
package com.dorbetor.activity.adapter.template;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorbetor.activity.R;
import com.dorbetor.activity.fragment.BaseFragment;
import com.dorbetor.activity.listener.NewsListItemClickListener;
import com.dorbetor.activity.listener.OnAudio_2CheckedChangeListener;
import com.dorbetor.activity.widget.CollectView;
import com.dorbetor.activity.widget.DonutProgress;
import com.dorbetor.activity.widget.ShareButton;
import com.dorbetor.base.App;
import com.dorbetor.entry.GroupData;
import com.dorbetor.entry.NewsGroup;
import com.dorbetor.entry.TimeColorConfig;
import com.dorbetor.pdframework.util.TimeUtils;
import com.dorbetor.utils.AudioItemHelper;

/**
 * Audio row with a play ring: the ring shows this item's play state and plays or pauses it; the
 * row of the item being played is handed to the audio item helper.
 */
public class BaseTypeAudio2Template {
	public static View getView(View convertView, NewsGroup newsGroup, LayoutInflater inflater, Context context,
			BaseFragment fragment, int position, AudioItemHelper audioItemHelper) {
		AdapterUtils.BaseTypeAudio2ViewHolder holder;
		// A view tagged with another template's holder is inflated anew rather than cast.
		if (convertView == null || !(convertView.getTag() instanceof AdapterUtils.BaseTypeAudio2ViewHolder)) {
			convertView = inflater.inflate(R.layout.ui_tpl_audio2, null);
			holder = new AdapterUtils.BaseTypeAudio2ViewHolder();
			holder.mTv_title = (TextView) convertView.findViewById(R.id.ui_title);
			holder.mIv_left_icons = (ImageView) convertView.findViewById(R.id.ui_img);
			holder.mView_progress = (DonutProgress) convertView.findViewById(R.id.ui_progress);
			holder.mTv_time = (TextView) convertView.findViewById(R.id.ui_time);
			holder.mIv_line = (ImageView) convertView.findViewById(R.id.ui_play_line);
			holder.mTv_tag = (TextView) convertView.findViewById(R.id.ui_tag);
			holder.mCollect = (CollectView) convertView.findViewById(R.id.ui_collect);
			holder.mShare = (ShareButton) convertView.findViewById(R.id.ui_share);
			holder.mLine = convertView.findViewById(R.id.ui_line);
			convertView.setTag(holder);
		} else {
			holder = (AdapterUtils.BaseTypeAudio2ViewHolder) convertView.getTag();
		}
		TemplateUtils.style(convertView, holder.mTv_title, holder.mLine);
		GroupData data = TemplateUtils.first(newsGroup);
		// An empty group returns the styled row without binding any data or click listener.
		if (data == null) {
			return convertView;
		}
		holder.mTv_title.setText(data.getShort_title());
		TemplateUtils.showImage(holder.mIv_left_icons, data, App.isOnlyWifiForList, R.drawable.pic_default_list_common);
		AdapterUtils.showTagView(data.getTags(), holder.mTv_tag);
		String time = TimeUtils.getUITime(data.getMedias_times());
		holder.mTv_time.setText(time);
		// The time view is handed to the play listener below, and its tag keeps the formatted
		// duration set here.
		holder.mTv_time.setTag(time);
		holder.mCollect.setData(data);
		holder.mShare.setData(data);

		// A new colour set and listener are built on every bind, tied to this row's current views
		// and item.
		TimeColorConfig colors = new TimeColorConfig(R.color.listen_red, R.color.listen_default, R.color.listen_red,
				R.color.transparent);
		OnAudio_2CheckedChangeListener listener = new OnAudio_2CheckedChangeListener(context, holder.mView_progress,
				holder.mTv_time, holder.mIv_line, holder.mTv_title, data, true, colors, null);
		// With a null helper, or when bindAudio returns false, the row is not registered.
		if (TemplateUtils.bindAudio(holder.mView_progress, listener, data) && audioItemHelper != null) {
			audioItemHelper.bindAudioItem(convertView, position);
		}
		// The whole row opens the item, separately from the ring's play and pause.
		convertView.setOnClickListener(new NewsListItemClickListener(context, data));
		return convertView;
	}
}
