/*
 * Builds or reuses the list row for one audio item and binds the first element of the group's data
 * to it. A recycled view is reused only when its tag holds a BaseTypeFocusAudioViewHolder;
 * otherwise a fresh layout is inflated and its child views are cached in a new holder. After
 * binding the image, date and duration, the row reads the shared DDAudioManager to choose between
 * a running, a paused or a stopped progress widget. Last, it attaches a progress state listener
 * that logs a statistic when playback starts, and a row click listener that logs one before
 * opening the item.
 */
package com.dorbetor.activity.adapter.template;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dd.music.audio.DDAudioManager;
import com.dorbetor.activity.R;
import com.dorbetor.activity.listener.NewsListItemClickListener;
import com.dorbetor.activity.listener.OnAudio_2CheckedChangeListener;
import com.dorbetor.activity.listener.OnPreClickListener;
import com.dorbetor.activity.widget.DonutProgress;
import com.dorbetor.activity.widget.MyImageView;
import com.dorbetor.base.App;
import com.dorbetor.entry.GroupData;
import com.dorbetor.entry.NewsGroup;
import com.dorbetor.entry.TimeColorConfig;
import com.dorbetor.manager.StyleManager;
import com.dorbetor.pdframework.util.TimeUtils;
import com.dorbetor.utils.ImageUtils;
import com.dorbetor.utils.StatisticUtils;

//二次过渡的音频
public class BaseTypeFocusAudioTemplate {

	/**
	 * The group's data list must be non-null and non-empty, because get(0) is called on it
	 * directly.
	 */
	public static View getView(View convertView , NewsGroup newsGroup ,LayoutInflater inflater ,Context mContext) {
		AdapterUtils.BaseTypeFocusAudioViewHolder holder ;
		if (convertView == null){
			holder = new AdapterUtils.BaseTypeFocusAudioViewHolder() ;
			convertView = inflater.inflate(R.layout.template_base_type_focus_audio, null);
			initView(holder,convertView) ;
		} else if (convertView.getTag() instanceof AdapterUtils.BaseTypeFocusAudioViewHolder){
			holder = (AdapterUtils.BaseTypeFocusAudioViewHolder) convertView.getTag() ;
		} else {
			holder = new AdapterUtils.BaseTypeFocusAudioViewHolder() ;
			convertView = inflater.inflate(R.layout.template_base_type_focus_audio, null);
			initView(holder,convertView) ;
		}
		initStyle(holder, convertView);

		// A null first element returns the row without binding, so a recycled row keeps whatever
		// it showed before.
		GroupData newsModel = newsGroup.getGroup_data().get(0);
		if (newsModel != null) {
			ImageUtils.setViewSize(holder.mIv_image, 1, 0.40625f);
			if(newsModel.getImage() != null && newsModel.getImage().size() > 0) {
				ImageUtils.loadBitmapOnlyWifi(newsModel.getImage().get(0), holder.mIv_image, App.isOnlyWifiForList, R.drawable.pic_default_new);
			}

			holder.mIv_date.setText(TimeUtils.getDateFormat(newsModel.getNews_datetime(), "yyyy-MM-dd"));
			//播放时间(总时长)
			String time = TimeUtils.getUITime(newsModel.getMedias_times());
			holder.mTv_time.setText("" + time );
			// The tag keeps a copy of the total-duration text alongside the displayed text.
			holder.mTv_time.setTag("" + time );

			// The progress view's tag is the item id; DonutProgress.start below is keyed by that
			// same tag string.
			holder.mView_progress.setTag(newsModel.getId());
			// The listener left over from the row's previous item is detached before the playback
			// state is applied; a new one is attached only after the state is set.
			holder.mView_progress.setOnStateChangeListener(null);

			// Three cases are checked against the manager's current id. If it is playing this
			// item, progress starts. If it is paused on this item, the saved progress is restored.
			// Otherwise the widget stops. Example: the manager is paused on id "123" and this
			// row's id is "123", so the second branch runs.
			if(DDAudioManager.getInstance(App.getInstance()).isPlaying()
					&& !TextUtils.isEmpty(DDAudioManager.getInstance(App.getInstance()).getCurrentMusicId())
					&& DDAudioManager.getInstance(App.getInstance()).getCurrentMusicId().equals(newsModel.getId())) {
				DonutProgress.start("" + holder.mView_progress.getTag());

				if (StyleManager.getInstance().isNightMode()) {
					holder.mTv_time.setTextColor(mContext.getResources().getColor(R.color.listen_red));
				} else {
					holder.mTv_time.setTextColor(mContext.getResources().getColor(R.color.listen_red));
				}

			} else if (!DDAudioManager.getInstance(App.getInstance()).isPlaying()
					 && !TextUtils.isEmpty(DDAudioManager.getInstance(App.getInstance()).getCurrentMusicId())
					 && DDAudioManager.getInstance(App.getInstance()).getCurrentMusicId().equals(newsModel.getId())) {
				// In the paused case the line is shown and the widget's max and progress are taken
				// from the manager's seeking duration and position.
				holder.mline.setVisibility(View.VISIBLE);
				holder.mView_progress.pause();
				holder.mView_progress.setMax(DDAudioManager.getInstance(App.getInstance()).getSeekingDurtion());
				holder.mView_progress.setProgress(DDAudioManager.getInstance(App.getInstance()).getSeekingPosition());

				if (StyleManager.getInstance().isNightMode()) {
					holder.mTv_time.setTextColor(mContext.getResources().getColor(R.color.white));
				} else {
					holder.mTv_time.setTextColor(mContext.getResources().getColor(R.color.white));
				}

			} else {
				holder.mView_progress.stop();

				if (StyleManager.getInstance().isNightMode()) {
					holder.mTv_time.setTextColor(mContext.getResources().getColor(R.color.white));
				} else {
					holder.mTv_time.setTextColor(mContext.getResources().getColor(R.color.white));
				}
			}

			// onPreStart records the play statistic when playback begins from this row; onPreStop
			// does nothing.
			OnAudio_2CheckedChangeListener.OnPreClickListener preClickListener = new OnAudio_2CheckedChangeListener.OnPreClickListener() {

				@Override
				public void onPreStop() {

				}

				@Override
				public void onPreStart() {
					StatisticUtils.setClickDb("AUDIO_FOCUS_PLAY_BTN");
				}
			};
			TimeColorConfig timeConfig = new TimeColorConfig(R.color.listen_red ,R.color.white ,R.color.listen_red ,R.color.white);

			// The listener gets the progress, time and line views together with the item, so it
			// can drive them when the play state changes.
			holder.mView_progress.setOnStateChangeListener(new OnAudio_2CheckedChangeListener(mContext,holder.mView_progress,
					holder.mTv_time,holder.mline,null,newsModel,true,timeConfig,preClickListener));
			
			// Tapping anywhere on the row records the enter statistic and then opens the item
			// through NewsListItemClickListener.
			convertView.setOnClickListener(new NewsListItemClickListener(mContext ,newsModel, new OnPreClickListener() {
				@Override
				public void onPreClick(View v) {
					StatisticUtils.setClickDb("AUDIO_ENTER_CONTENT_BTN");
				}
			}));
		}
		return convertView;
	}
	
	private static void initStyle(AdapterUtils.BaseTypeFocusAudioViewHolder holder ,View convertView){
		if (StyleManager.getInstance().isNightMode()) {
			
		}
	}
	
	/**
	 * The holder is stored as the view's tag, which is what the instanceof check in getView relies
	 * on when a row is recycled.
	 */
	private static void initView(AdapterUtils.BaseTypeFocusAudioViewHolder holder ,View convertView){
		
		holder.mIv_image = (MyImageView) convertView.findViewById(R.id.iv_image);
		holder.mIv_date = (TextView) convertView.findViewById(R.id.iv_date);
		holder.mView_progress = (DonutProgress) convertView.findViewById(R.id.view_progress);
		holder.mTv_time = (TextView) convertView.findViewById(R.id.tv_time);
		holder.mline = (ImageView) convertView.findViewById(R.id.iv_line);

		convertView.setTag(holder);
	}
}
