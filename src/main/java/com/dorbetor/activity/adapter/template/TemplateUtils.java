/*
 * Helpers the row templates share: picking a group's item, loading an optional picture, applying
 * colours through StyleManager, and syncing an audio ring with the app-wide player.
 */
package com.dorbetor.activity.adapter.template;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dd.music.audio.DDAudioManager;
import com.dorbetor.activity.listener.OnAudio_2CheckedChangeListener;
import com.dorbetor.activity.widget.DonutProgress;
import com.dorbetor.base.App;
import com.dorbetor.entry.GroupData;
import com.dorbetor.entry.NewsGroup;
import com.dorbetor.manager.StyleManager;
import com.dorbetor.pdframework.util.CheckUtils;
import com.dorbetor.utils.ImageUtils;

/**
 * Small helpers shared by the row templates.
 */
class TemplateUtils {

	/** The row's item: the first of its group, or null. */
	static GroupData first(NewsGroup newsGroup) {
		return newsGroup == null || CheckUtils.isEmptyList(newsGroup.getGroup_data()) ? null
				: newsGroup.getGroup_data().get(0);
	}

	/** Loads the item's first picture, hiding the view when there is none. */
	static void showImage(ImageView view, GroupData data, boolean isOnlyWifi, int defaultRes) {
		// Both an empty list and an empty first address hide the view, so an item whose image list
		// is [""] shows no picture.
		if (CheckUtils.isNoEmptyList(data.getImage()) && CheckUtils.isNoEmptyStr(data.getImage().get(0))) {
			view.setVisibility(View.VISIBLE);
			ImageUtils.loadBitmapOnlyWifi(data.getImage().get(0), view, isOnlyWifi, defaultRes);
		} else {
			view.setVisibility(View.GONE);
		}
	}

	/** Day or night colours for a title row with its divider. */
	static void style(View row, TextView title, View line) {
		StyleManager.getInstance().setItemBackground(row);
		StyleManager.getInstance().setItemTitleTextColor(title);
		if (line != null) {
			StyleManager.getInstance().setItemDividLine(line);
		}
	}

	/**
	 * Shows the item's play state on its ring (playing, paused or stopped), then hands the ring
	 * to the listener. Returns whether the item is the player's current one.
	 */
	static boolean bindAudio(DonutProgress progress, OnAudio_2CheckedChangeListener listener, GroupData data) {
		DDAudioManager player = DDAudioManager.getInstance(App.getInstance());
		// The ring is tagged with the item's id.
		progress.setTag(data.getId());
		// The listener is detached while the ring's state is set, so those changes are not
		// reported to a listener left from an earlier bind; it is attached again at the end.
		progress.setOnStateChangeListener(null);
		// The item is current only when its non-null id equals the player's current music id.
		boolean current = data.getId() != null && data.getId().equals(player.getCurrentMusicId());
		if (current && player.isPlaying()) {
			DonutProgress.start(data.getId());
			listener.onStart();
		} else {
			if (current) {
				progress.pause();
				// A paused current item shows where playback stopped: max from the seeking
				// duration, progress from the seeking position.
				progress.setMax(player.getSeekingDurtion());
				progress.setProgress(player.getSeekingPosition());
			} else {
				progress.stop();
			}
			// Both paused and stopped items tell the listener it has stopped.
			listener.onStop();
		}
		progress.setOnStateChangeListener(listener);
		return current;
	}
}
