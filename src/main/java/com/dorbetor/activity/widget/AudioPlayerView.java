/*
 * Shows one group of Music items as a compact player whose buttons all lead to onClick, and
 * attaching starts the parent's half-second polling of refresh. The strip reflects playback only
 * when indexOfCurrent finds the manager's current id in musicList. Otherwise it shows the first
 * title, a play mark and zero time. Clicks act through the shared DDAudioManager, start or pause
 * the DonutProgress rings tagged with the item's id, and call refresh at once instead of waiting
 * for the next poll.
 */
package com.dorbetor.activity.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dd.music.audio.DDAudioManager;
import com.dd.music.entry.Music;
import com.dorbetor.activity.R;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Inline player for a group of audio news: the current title, previous, play/pause and next,
 * and the progress with the elapsed time, polled from DDAudioManager while attached.
 */
public class AudioPlayerView extends AudioStripView {

    private TextView title;
    private ImageView play;
    private ProgressBar progress;
    private TextView time;
    /**
     * Never null, because setMusicList turns a null list into an empty one, so refresh and playAt
     * can use it without checks.
     */
    private ArrayList<Music> musicList = new ArrayList<Music>();

    public AudioPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs, R.layout.widget_audio_player);
        title = (TextView) findViewById(R.id.widget_player_title);
        play = (ImageView) findViewById(R.id.widget_player_play);
        progress = (ProgressBar) findViewById(R.id.widget_player_progress);
        time = (TextView) findViewById(R.id.widget_player_time);
        play.setOnClickListener(this);
        findViewById(R.id.widget_player_prev).setOnClickListener(this);
        findViewById(R.id.widget_player_next).setOnClickListener(this);
    }

    /** The group this player plays; playing starts with its first item. */
    public void setMusicList(ArrayList<Music> list) {
        musicList = list == null ? new ArrayList<Music>() : list;
        refresh();
    }

    /** Re-reads the player state: title, play or pause mark, progress and time. */
    @Override
    void refresh() {
        DDAudioManager manager = manager();
        int index = indexOfCurrent(musicList);
        // Shows the current item when it belongs to this group, otherwise the first item, which is
        // what play would start, otherwise nothing for an empty list.
        Music shown = index >= 0 ? musicList.get(index) : musicList.isEmpty() ? null : musicList.get(0);
        title.setText(shown == null ? "" : shown.getMusicName());
        boolean playing = index >= 0 && manager.isPlaying();
        play.setImageResource(playing ? R.drawable.mediacontroller_pause : R.drawable.mediacontroller_play);
        int position = index >= 0 ? manager.getSeekingPosition() : 0;
        int duration = index >= 0 ? manager.getSeekingDurtion() : 0;
        // The max is at least 1, so a zero duration never gives the bar an empty range.
        progress.setMax(Math.max(duration, 1));
        progress.setProgress(position);
        // Values are read as milliseconds: position 75000 and duration 200000 give "01:15/03:20".
        time.setText(String.format(Locale.CHINA, "%02d:%02d/%02d:%02d",
                position / 60000, position / 1000 % 60, duration / 60000, duration / 1000 % 60));
    }

    /** Plays the group's item at index, resuming it when it is the current one, and starts its row's ring. */
    private void playAt(int index) {
        if (index < 0 || index >= musicList.size()) {
            return;
        }
        // For the same item this resumes rather than reloads; otherwise the group goes to the
        // manager first, so playByPosition's index refers to this list.
        if (index == indexOfCurrent(musicList)) {
            manager().resume();
        } else {
            manager().reFreshMusicList(musicList);
            manager().playByPosition(index);
        }
        DonutProgress.start(musicList.get(index).getMusicId());
    }

    @Override
    public void onClick(View v) {
        // With no item of this group current, index is -1: prev asks for -2, which playAt ignores,
        // while next and play both start item 0. On the last item, next asks for size, which is
        // also ignored.
        int index = indexOfCurrent(musicList);
        if (v.getId() == R.id.widget_player_prev) {
            playAt(index - 1);
        } else if (v.getId() == R.id.widget_player_next) {
            playAt(index < 0 ? 0 : index + 1);
        } else if (index >= 0 && manager().isPlaying()) {
            manager().pause();
            DonutProgress.pause(musicList.get(index).getMusicId());
        } else {
            playAt(Math.max(index, 0));
        }
        refresh();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        startPolling();
    }
}
