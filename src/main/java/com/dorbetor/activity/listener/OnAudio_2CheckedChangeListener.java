/*
 * Drives the play/pause ring of an audio row. onStateChange treats STATE_START as playing and
 * pauses both the player and the ring. Any other state either resumes the player or loads the
 * item's music list and plays it from the start, then calls DonutProgress.start with the ring's
 * tag. The ring then reports back through onStart, onStop, onComplete and onLooping. These
 * recolour the time, title and line views and write a countdown when showLeftTime is set.
 */
package com.dorbetor.activity.listener;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dd.music.audio.DDAudioManager;
import com.dorbetor.activity.widget.DonutProgress;
import com.dorbetor.entry.GroupData;
import com.dorbetor.entry.TimeColorConfig;
import com.dorbetor.utils.AudioUtils;

/**
 * Play/pause ring of an audio row: plays the item's audio through DDAudioManager (resumes it when
 * it is the paused current item) and colours the time (and title) while it plays.
 */
public class OnAudio_2CheckedChangeListener implements DonutProgress.OnStateChangeListener {

	/**
	 * Hooks that run before the player is paused (onPreStop) or started (onPreStart). This nested
	 * type is separate from the top-level OnPreClickListener.
	 */
	public interface OnPreClickListener {
		void onPreStart();

		void onPreStop();
	}

	private Context context;
	private DonutProgress progress;
	private TextView timeView;
	private ImageView line;
	private TextView titleView;
	private GroupData data;
	private boolean showLeftTime;
	private TimeColorConfig colors;
	private OnPreClickListener preClickListener;

	public OnAudio_2CheckedChangeListener(Context context, DonutProgress progress, TextView timeView, ImageView line,
			TextView titleView, GroupData data, boolean showLeftTime, TimeColorConfig colors,
			OnPreClickListener preClickListener) {
		this.context = context;
		this.progress = progress;
		this.timeView = timeView;
		this.line = line;
		this.titleView = titleView;
		this.data = data;
		this.showLeftTime = showLeftTime;
		this.colors = colors;
		this.preClickListener = preClickListener;
	}

	@Override
	public void onStateChange(DonutProgress.State current) {
		DDAudioManager player = DDAudioManager.getInstance(context);
		// Reaching STATE_START here means the row is playing, so a tap pauses it.
		if (current == DonutProgress.State.STATE_START) {
			if (preClickListener != null) {
				preClickListener.onPreStop();
			}
			player.pause();
			progress.pause();
		} else {
			if (preClickListener != null) {
				preClickListener.onPreStart();
			}
			// The player resumes only when the ring is paused and its tag matches the player's
			// current music id, e.g. tag "42" with current id "42". Otherwise the player's list is
			// replaced and playback starts at position 0. A null tag becomes the string "null".
			if (current == DonutProgress.State.STATE_PAUSE && ("" + progress.getTag()).equals(player.getCurrentMusicId())) {
				player.resume();
			} else {
				player.reFreshMusicList(AudioUtils.getMusicList(data));
				player.playByPosition(0);
			}
			// The static start call is keyed by the same tag string that was compared above.
			DonutProgress.start("" + progress.getTag());
		}
	}

	@Override
	public void onStart() {
		setColors(true);
	}

	@Override
	public void onStop() {
		setColors(false);
		// When the time view has a tag, that text is put back on stop, replacing the countdown
		// written by onLooping.
		if (timeView.getTag() != null) {
			timeView.setText("" + timeView.getTag());
		}
	}

	@Override
	public void onComplete() {
		onStop();
	}

	@Override
	public void onLooping(int currentMs, int maxMs) {
		if (showLeftTime && maxMs > 0) {
			// For example, maxMs 125000 and currentMs 20000 give 105 s left, shown as "01:45".
			// Math.max keeps the value at 0 once currentMs passes maxMs.
			int left = Math.max(0, maxMs - currentMs) / 1000;
			timeView.setText(String.format("%02d:%02d", left / 60, left % 60));
		}
	}

	private void setColors(boolean playing) {
		// Without a colour config, onStart and onStop leave all colours and the line as they are.
		if (colors == null) {
			return;
		}
		// The title is given the same time colour, not a colour of its own.
		int timeColor = context.getResources().getColor(playing ? colors.getPlayingTimeColor() : colors.getIdleTimeColor());
		timeView.setTextColor(timeColor);
		if (titleView != null) {
			titleView.setTextColor(timeColor);
		}
		if (line != null) {
			line.setBackgroundColor(context.getResources().getColor(
					playing ? colors.getPlayingLineColor() : colors.getIdleLineColor()));
			// INVISIBLE, rather than GONE, keeps the line's space in the layout while idle.
			line.setVisibility(playing ? View.VISIBLE : View.INVISIBLE);
		}
	}
}
