// Stand-in for the com.dd.music audio library: the one audio player of the process, over android.media.MediaPlayer.
package com.dd.music.audio;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.dd.music.entry.Music;

import java.io.File;
import java.util.ArrayList;

/**
 * Keeps a play list and plays one item of it at a time: the local file (Music.getPath) when it
 * exists, else Music.getUrl. After an item completes, the finished item still reports its full
 * length for a moment, so views polling position >= duration - 80 see the end, then the next item
 * starts; after the last item it stays stopped. pause keeps the current id.
 */
public class DDAudioManager implements MediaPlayer.OnPreparedListener,
        MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener {

    /** Time the finished item keeps reporting its end before the next one starts. */
    private static final long NEXT_DELAY = 300;

    private static DDAudioManager instance;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable playNext = new Runnable() {
        @Override
        public void run() {
            playByPosition(currentIndex + 1);
        }
    };
    private ArrayList<Music> musicList = new ArrayList<>();
    private MediaPlayer player;
    private boolean prepared;
    private boolean playWhenPrepared;
    private int currentIndex = -1;
    private String currentMusicId;

    private DDAudioManager() {
    }

    public static synchronized DDAudioManager getInstance(Context context) {
        if (instance == null) {
            instance = new DDAudioManager();
        }
        return instance;
    }

    /** Replaces the play list without starting or stopping playback. */
    public void reFreshMusicList(ArrayList<Music> list) {
        musicList = list == null ? new ArrayList<Music>() : new ArrayList<>(list);
        currentIndex = indexOf(currentMusicId);
    }

    public ArrayList<Music> getMusicList() {
        return musicList;
    }

    /** Plays the item at index from its start; an index outside the list changes nothing. */
    public void playByPosition(int index) {
        if (index < 0 || index >= musicList.size() || musicList.get(index) == null) {
            return;
        }
        handler.removeCallbacks(playNext);
        releasePlayer();
        Music music = musicList.get(index);
        currentIndex = index;
        currentMusicId = music.getMusicId();
        String source = music.getUrl();
        if (!TextUtils.isEmpty(music.getPath()) && new File(music.getPath()).exists()) {
            source = music.getPath();
        }
        if (TextUtils.isEmpty(source)) {
            return;
        }
        player = new MediaPlayer();
        player.setAudioAttributes(new AudioAttributes.Builder()
                .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH)
                .setUsage(AudioAttributes.USAGE_MEDIA).build());
        player.setOnPreparedListener(this);
        player.setOnCompletionListener(this);
        player.setOnErrorListener(this);
        playWhenPrepared = true;
        try {
            player.setDataSource(source);
            player.prepareAsync();
        } catch (Exception e) {
            e.printStackTrace();
            releasePlayer();
        }
    }

    /** Resumes the current item, or starts it again once it has been stopped or failed. */
    public void resume() {
        if (player == null) {
            playByPosition(currentIndex);
        } else if (prepared) {
            handler.removeCallbacks(playNext);
            player.start();
        } else {
            playWhenPrepared = true;
        }
    }

    public void pause() {
        handler.removeCallbacks(playNext);
        playWhenPrepared = false;
        if (player != null && prepared && player.isPlaying()) {
            player.pause();
        }
    }

    public boolean isPlaying() {
        return player != null && prepared && player.isPlaying();
    }

    /** Stops playback and forgets the list and the current item. */
    public void cleanList() {
        handler.removeCallbacks(playNext);
        releasePlayer();
        musicList = new ArrayList<>();
        currentIndex = -1;
        currentMusicId = null;
    }

    public String getCurrentMusicId() {
        return currentMusicId;
    }

    /** Length of the current item in ms, 0 while unknown. */
    public int getSeekingDurtion() {
        return player != null && prepared ? Math.max(0, player.getDuration()) : 0;
    }

    /** Position in the current item in ms, 0 while unknown. */
    public int getSeekingPosition() {
        return player != null && prepared ? Math.max(0, player.getCurrentPosition()) : 0;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        if (mp != player) {
            return;
        }
        prepared = true;
        if (playWhenPrepared) {
            mp.start();
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        if (mp == player && currentIndex >= 0 && currentIndex + 1 < musicList.size()) {
            handler.postDelayed(playNext, NEXT_DELAY);
        }
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        if (mp == player) {
            releasePlayer();
        }
        return true;
    }

    private int indexOf(String musicId) {
        if (musicId != null) {
            for (int i = 0; i < musicList.size(); i++) {
                Music music = musicList.get(i);
                if (music != null && musicId.equals(music.getMusicId())) {
                    return i;
                }
            }
        }
        return -1;
    }

    private void releasePlayer() {
        if (player != null) {
            player.release();
            player = null;
        }
        prepared = false;
        playWhenPrepared = false;
    }
}
