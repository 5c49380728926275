/*
 * Checks how AudioManagerUtils shares the player between sound and video. Before each test, two
 * one-second audio rows are turned into a play list by AudioUtils.getMusicList and loaded into the
 * DDAudioManager singleton. The test claims the sound for news, plays the second track and lets
 * time run. clearAll is shown not to stop playback. Once VODIO_PREPARE takes over, the player has
 * stopped and its list is empty, and the video is recorded as current owner.
 */
package com.dorbetor.utils;

import static com.dorbetor.TestUtils.advance;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.dd.music.audio.DDAudioManager;
import com.dorbetor.base.App;
import com.dorbetor.entry.GroupData;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.Arrays;

/** The app's one sound: AudioUtils builds the news play list, and a video taking over (AudioManagerUtils) silences it. */
@RunWith(RobolectricTestRunner.class)
public class AudioUtilsTest {
    private DDAudioManager player;

    /** An audio row as the server sends it; its WAV lasts one second. */
    private static GroupData audio(String id) {
        String url = "http://api.newsapp.example/media/" + id + ".wav";
        // Registering the URL with ShadowMediaPlayer lets the player prepare it, with a length of
        // 1000 ms and no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(1000, 0));
        // The row is parsed by Gson from JSON as the server sends it, so the fields map by their
        // JSON names.
        return new Gson().fromJson("{\"id\":\"" + id + "\",\"type\":\"audio\",\"short_title\":\"t" + id
                + "\",\"category_id\":\"5\",\"audio_link\":\"" + url + "\"}", GroupData.class);
    }

    @Before
    public void setUp() {
        player = DDAudioManager.getInstance(App.getInstance());
        // The list is emptied before refilling, because the singleton player keeps its list
        // between tests.
        player.cleanList();
        player.reFreshMusicList(AudioUtils.getMusicList(Arrays.asList(audio("2101"), audio("2102"))));
    }

    @Test
    public void videoTakingOverStopsTheSoundAndClearsTheList() {
        AudioManagerUtils owner = AudioManagerUtils.getInstance();
        owner.preformFinish(AudioManagerUtils.SOUND_NEWS);
        owner.toBeAudio(AudioManagerUtils.SOUND_NEWS);
        // Position 1 is the second row, 2102. advance lets playback start before ownership is
        // changed.
        player.playByPosition(1);
        advance(10);
        owner.clearAll();
        // clearAll alone leaves the sound playing; only handing ownership to video stops it.
        assertTrue(player.isPlaying());

        owner.toBeAudio(AudioManagerUtils.VODIO_PREPARE);
        assertFalse(player.isPlaying());
        assertNull(player.getCurrentMusicId());
        assertTrue(player.getMusicList().isEmpty());
        // CURRENT_AUDIO_RUNNING is read as a field of the instance and must now hold
        // VODIO_PREPARE.
        assertEquals(AudioManagerUtils.VODIO_PREPARE, owner.CURRENT_AUDIO_RUNNING);
    }
}
