/*
 * Play/pause handler for the audio ring of a search result. STATE_START pauses the player and the
 * view. Any other state builds one Music from the item, gives it the audio link as its id, makes
 * it the player's only track, plays it and calls SearchAudio.start with that link. onStart and
 * onStop pick the time colour from the night-mode setting; progress ticks are ignored.
 */
package com.dorbetor.activity.listener;

import android.content.Context;
import android.widget.TextView;

import com.dd.music.audio.DDAudioManager;
import com.dd.music.entry.Music;
import com.dorbetor.activity.R;
import com.dorbetor.activity.widget.DonutProgress;
import com.dorbetor.activity.widget.SearchAudio;
import com.dorbetor.entry.GroupData;
import com.dorbetor.manager.StyleManager;
import com.dorbetor.utils.AudioUtils;

import java.util.ArrayList;

/**
 * Plays or pauses a search result's audio; its audio link is the track id.
 */
public class OnSearchAudioCheckedChangeListener implements DonutProgress.OnStateChangeListener {
	private Context context;
	private SearchAudio view;
	private TextView timeView;
	private GroupData item;

	public OnSearchAudioCheckedChangeListener(Context context, SearchAudio view, TextView timeView, GroupData item) {
		this.context = context;
		this.view = view;
		this.timeView = timeView;
		this.item = item;
	}

	@Override
	public void onStateChange(DonutProgress.State current) {
		DDAudioManager player = DDAudioManager.getInstance(context);
		// Unlike the audio row listener, there is no resume branch: every non-playing state
		// reloads the single track and plays it from position 0.
		if (current == DonutProgress.State.STATE_START) {
			player.pause();
			view.pause();
		} else {
			Music music = AudioUtils.getMusic(item);
			// The same audio link is later passed to SearchAudio.start, so the player's id and the
			// view's id match.
			music.setMusicId(item.getAudio_link());
			ArrayList<Music> list = new ArrayList<Music>();
			list.add(music);
			player.reFreshMusicList(list);
			player.playByPosition(0);
			SearchAudio.start(item.getAudio_link());
		}
	}

	@Override
	public void onStart() {
		boolean night = StyleManager.getInstance().isNightMode();
		// Night mode and day mode use different colour pairs for playing and idle, chosen on each
		// callback.
		timeView.setTextColor(context.getResources().getColor(night ? R.color.night_red : R.color.listen_red_time));
	}

	@Override
	public void onStop() {
		boolean night = StyleManager.getInstance().isNightMode();
		timeView.setTextColor(context.getResources().getColor(night ? R.color.night_mp3_play_time : R.color.listen_default));
	}

	@Override
	public void onComplete() {
		onStop();
	}

	@Override
	public void onLooping(int currentMs, int maxMs) {
	}
}
