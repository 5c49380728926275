/*
 * Singleton that records which audio source is active (video, news read-out, sound news or voice
 * search) as a flag string. A source calls toBeAudio before playing, which stops the previous
 * source when the flag differs. preformFinish or clearAll reset the flag once a source is done.
 */
package com.dorbetor.utils;

import android.text.TextUtils;

import com.dd.music.audio.DDAudioManager;
import com.dorbetor.base.App;
import com.dorbetor.video.PDVideoManager;

import java.util.ArrayList;

/**
 * 管理当前播放的为谁
 */
public class AudioManagerUtils {
    public static final String VODIO_PREPARE = "video_prepare";
    public static final String VOICE_READ_NEWS = "voice_read_news";
    public static final String SOUND_NEWS = "sound_audio_news";
    public static final String VOICE_SEARCH_ANALYSIS = "voice_search_analysis";

    private ArrayList<String> playList;
    public String CURRENT_AUDIO_RUNNING = "";
    public boolean needReCallPro = false;
    public static AudioManagerUtils audioManager = null;

    /**
     * Created lazily on first call with no locking, so the first call should come from a single
     * thread.
     */
    public static AudioManagerUtils getInstance() {
        if (audioManager == null)
            audioManager = new AudioManagerUtils();
        return audioManager;
    }

    public AudioManagerUtils() {
        initValue();
    }

    private void initValue() {
        playList = new ArrayList<>();
    }

    /**
     * Stops the source named by CURRENT_AUDIO_RUNNING: video is stopped and detached, and sound
     * news is paused and its list cleared. Read-news and voice search do nothing here.
     */
    public void closeCurrentRunning(boolean isNeedCallBack) {
        switch (CURRENT_AUDIO_RUNNING) {
            case VODIO_PREPARE://视频prepare
                closeVideo();
                break;
            case VOICE_READ_NEWS://新闻搜索播放
                closeRead();
                break;
            case VOICE_SEARCH_ANALYSIS:
                break;
            case SOUND_NEWS://新闻声音语音播放
                closeSound();
                break;
        }

    }

    /**
     * There are three cases. The same flag as the active one changes nothing. No active flag
     * records the new one. A different active flag closes the old source first, then records the
     * new flag.
     */
    public void toBeAudio(String flag) {
        if (!TextUtils.isEmpty(CURRENT_AUDIO_RUNNING) && !TextUtils.equals(flag, CURRENT_AUDIO_RUNNING)) {
            needReCallPro = isNeedCallBack(flag);
            closeCurrentRunning(needReCallPro);
            CURRENT_AUDIO_RUNNING = flag;
        } else if (TextUtils.isEmpty(CURRENT_AUDIO_RUNNING)) {
            CURRENT_AUDIO_RUNNING = flag;
            needReCallPro = false;
        }

    }

    public void preformFinish(String flag) {
        CURRENT_AUDIO_RUNNING = "";
        needReCallPro = false;
    }

    private void closeVideo() {
        PDVideoManager.getInstance().stop();
        PDVideoManager.getInstance().detach();
    }

    private void closeSound() {
        DDAudioManager.getInstance(App.getInstance()).pause();
        DDAudioManager.getInstance(App.getInstance()).cleanList();
    }

    private void closeRead() {

    }

    private void pauseSound() {
        DDAudioManager.getInstance(App.getInstance()).pause();
    }

    private void pauseRead() {

    }

    private boolean isNeedCallBack(String flag) {
        switch (flag) {
            case VODIO_PREPARE://视频prepare
                break;
            case VOICE_READ_NEWS://新闻搜索播放
                break;
            case SOUND_NEWS://新闻声音语音播放
                break;
            case VOICE_SEARCH_ANALYSIS:
                break;
            default:
                return false;

        }
        return false;
    }

    /**
     * Resets the flag unless sound news is active, so a running sound-news session keeps
     * ownership.
     */
    public void clearAll() {
        if(!CURRENT_AUDIO_RUNNING.equals(SOUND_NEWS)){
            CURRENT_AUDIO_RUNNING = "";
            needReCallPro = false;
        }
    }
}
