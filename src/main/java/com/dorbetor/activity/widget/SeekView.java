/*
 * Shows the audio player's state in a strip. refresh reads the current item's title, the play
 * state and the seek progress from the manager, and a click pauses, resumes or starts the first
 * item. The strip is visible only when setCanVisible(true) has been called and the player holds
 * audio; setSeekView checks both and also applies the night or day colours. Making the strip
 * visible starts polling, and keepPolling lets polling run only while the strip is visible and
 * attached to a window.
 */
package com.dorbetor.activity.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dd.music.audio.DDAudioManager;
import com.dd.music.entry.Music;
import com.dorbetor.activity.R;
import com.dorbetor.manager.StyleManager;

import java.util.ArrayList;

/**
 * Mini player strip for DDAudioManager: the current title, play/pause and the progress, polled
 * while the strip is shown. It shows only when allowed (setCanVisible) and the player holds a
 * list or a current item.
 */
public class SeekView extends AudioStripView {

    private ImageView play;
    private TextView title;
    private ProgressBar progress;
    /**
     * Set by the host screen; without it the strip stays hidden even when audio is loaded.
     */
    private boolean canVisible;

    public SeekView(Context context, AttributeSet attrs) {
        super(context, attrs, R.layout.widget_seek_view);
        play = (ImageView) findViewById(R.id.widget_seek_play);
        title = (TextView) findViewById(R.id.widget_seek_title);
        progress = (ProgressBar) findViewById(R.id.widget_seek_progress);
        play.setOnClickListener(this);
        // The strip stays hidden until setSeekView finds both conditions met.
        setVisibility(View.GONE);
    }

    @Override
    boolean keepPolling() {
        return getVisibility() == View.VISIBLE && getWindowToken() != null;
    }

    /** Re-reads the player state and restarts polling. */
    public void onResume() {
        refresh();
        startPolling();
    }

    public void setCanVisible(boolean canVisible) {
        this.canVisible = canVisible;
        setSeekView();
    }

    /** Applies the day or night style and decides whether the strip shows. */
    public void setSeekView() {
        boolean night = StyleManager.getInstance().isNightMode();
        setBackgroundColor(getResources().getColor(night ? R.color.night_item_bg_color : R.color.white));
        title.setTextColor(getResources().getColor(night ? R.color.ptr_text_night : R.color.ui_text));
        ArrayList<Music> list = manager().getMusicList();
        // Either a non-empty list or a current id counts, so a current item with an empty list
        // still shows the strip.
        boolean hasAudio = (list != null && !list.isEmpty()) || !TextUtils.isEmpty(manager().getCurrentMusicId());
        setVisibility(canVisible && hasAudio ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        // play is null until the constructor has looked up the views, so a call made before that
        // starts no polling.
        if (visibility == View.VISIBLE && play != null) {
            startPolling();
        }
    }

    @Override
    void refresh() {
        DDAudioManager manager = manager();
        Music current = currentMusic();
        title.setText(current == null ? "" : current.getMusicName());
        play.setImageResource(manager.isPlaying() ? R.drawable.mediacontroller_pause : R.drawable.mediacontroller_play);
        // The floor of 1 keeps the bar valid before the duration is known: a duration of 0 gives
        // max 1 with progress 0.
        progress.setMax(Math.max(manager.getSeekingDurtion(), 1));
        progress.setProgress(manager.getSeekingPosition());
    }

    private Music currentMusic() {
        int index = indexOfCurrent(manager().getMusicList());
        // A negative index gives null, and refresh then shows an empty title.
        return index < 0 ? null : manager().getMusicList().get(index);
    }

    @Override
    public void onClick(View v) {
        DDAudioManager manager = manager();
        if (manager.isPlaying()) {
            manager.pause();
            DonutProgress.pause(manager.getCurrentMusicId());
        } else {
            ArrayList<Music> list = manager.getMusicList();
            // Resumes only when the current item is in the list; otherwise it starts from position
            // 0. With no list nothing plays, and only the controls are refreshed.
            if (list != null && !list.isEmpty() && indexOfCurrent(list) >= 0) {
                manager.resume();
            } else if (list != null && !list.isEmpty()) {
                manager.playByPosition(0);
            }
            if (list != null && !list.isEmpty()) {
                DonutProgress.start(manager.getCurrentMusicId());
            }
        }
        refresh();
    }
}
