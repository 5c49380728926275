/*
 * Builds a screen whose list holds a 300 by 150 target row 100 px down and a stick layer above it.
 * FloatingViewHelper moves a PDVideoView over that row, and PDVideoManager plays one video at a
 * time into it. The tests cover replaying the same video, replacing it with a live stream, and the
 * small, row and full modes with their close button. They also cover a saved start position and
 * the player helpers' attach and play rules. setUp wires the helper to the list and stick and
 * records every mode reported by the screen listener. tearDown stops and detaches the singleton
 * manager so each test starts clean.
 */
package com.dorbetor.video;

import static com.dorbetor.TestUtils.advance;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import com.dorbetor.media.PDVideoPlayView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** A list row's video as BaseTypeVideo4Template plays it: PDVideoManager, PDVideoView and FloatingViewHelper. */
@RunWith(RobolectricTestRunner.class)
public class PDVideoManagerTest {
    /**
     * PDVideoManager is a singleton shared by all tests; tearDown must stop and detach it, or a
     * video from one test would still be playing in the next.
     */
    private final PDVideoManager manager = PDVideoManager.getInstance();
    private final FloatingViewHelper helper = new FloatingViewHelper();
    private final List<Integer> screens = new ArrayList<>();
    private Activity activity;
    private FrameLayout list, stick;
    private View target;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        RelativeLayout root = new RelativeLayout(activity);
        list = new FrameLayout(activity);
        target = new View(activity);
        // The target is 300 by 150 px with a 100 px top margin. A video stuck to it must end up
        // 300 px wide at y 100.
        FrameLayout.LayoutParams at = new FrameLayout.LayoutParams(300, 150);
        at.topMargin = 100;
        list.addView(target, at);
        stick = new FrameLayout(activity);
        root.addView(list, -1, -1);
        // The stick layer spans the width and wraps its height, so its size follows whatever the
        // helper sets on the video.
        root.addView(stick, -1, -2);
        activity.setContentView(root);
        helper.setAlignmentView(list);
        helper.setStickView(stick);
        helper.setOnChangeScreenListener(new OnChangeScreenListener() {
            @Override
            public void onChangeSreen(int mode) {
                screens.add(mode);
            }
        });
        // Advancing the clock lets the layout pass run, so the list, target and stick have real
        // sizes.
        advance(50);
    }

    @After
    public void tearDown() {
        manager.stop();
        manager.detach();
    }

    private static PDVideo video(String id, String url) {
        PDVideo video = new PDVideo();
        video.setId(id);
        video.setUrl(url);
        return video;
    }

    private PDVideoView play(PDVideo video) {
        // The manager places the view in the helper's stick view. The view then gets the helper,
        // is registered for resize calls, and is stuck to the target row, in that order, before
        // time advances.
        PDVideoView view = manager.play(activity, (ViewGroup) helper.getStickView(), video, 0);
        view.setFloatingViewHelper(helper);
        helper.setOnReSizeListener(view);
        helper.stickToListView(target, 3);
        advance(50);
        return view;
    }

    private static View player(PDVideoView view) {
        // The actual player is the first child of fl_frame, or null when nothing was attached.
        return ((ViewGroup) view.findViewById(R.id.fl_frame)).getChildAt(0);
    }

    @Test
    public void playsOneVideoAtATimeOverItsRow() {
        PDVideoView view = play(video("1", "http://api.newsapp.example/media/1.mp4"));
        assertTrue(player(view) instanceof PDVideoPlayView);
        assertTrue(manager.isPlaying());
        assertEquals(300, stick.getWidth());
        assertEquals(100, (int) stick.getY());
        // Playing the same id and URL again returns the same view instead of building a new one.
        assertSame(view, play(video("1", "http://api.newsapp.example/media/1.mp4")));

        // An m3u8 URL yields a PDLiveView. The stick keeps only the new view and the first one
        // stops playing.
        PDVideoView live = play(video("2", "http://live.example/live.m3u8"));
        assertNotSame(view, live);
        assertTrue(player(live) instanceof PDLiveView);
        assertEquals(1, stick.getChildCount());
        assertFalse(view.isPlaying());
    }

    @Test
    public void switchesBetweenSmallFullAndRowSizesAndCloses() {
        PDVideoView view = play(video("1", "http://api.newsapp.example/media/1.mp4"));
        helper.onResize(false, OnReSizeListener.MODE_MIN_SCREEN);
        advance(300);
        assertEquals(1, manager.getMode());
        // In small mode the video is half the list's width at 16:9. For a 480 px list that is 240
        // wide and 240 * 9 / 16 = 135 high, with the halving done first in integer arithmetic.
        assertEquals(list.getWidth() / 2, stick.getWidth());
        assertEquals(list.getWidth() / 2 * 9 / 16, stick.getHeight());
        assertEquals(View.VISIBLE, view.findViewById(R.id.iv_close).getVisibility());

        helper.onResize(false, OnReSizeListener.MODE_ORIGIN);
        advance(300);
        assertEquals(0, manager.getMode());
        assertEquals(300, stick.getWidth());
        assertEquals(View.GONE, view.findViewById(R.id.iv_close).getVisibility());

        helper.onResize(false, OnReSizeListener.MODE_MIN_SCREEN);
        advance(300);
        // Full screen is entered from small mode here, so leaving it later must return to small
        // mode, not to the row.
        view.findViewById(R.id.iv_fullscreen).performClick();
        advance(100);
        assertEquals(2, manager.getMode());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
        assertEquals(list.getWidth(), stick.getWidth());
        assertEquals(list.getHeight(), stick.getHeight());

        ((PDVideoPlayView) player(view)).getPlayFull().performClick();
        // Leaving full screen through the player's own button must restore portrait and the small
        // size. The listener must report 2 during the change and 1 as its last mode.
        advance(300);
        assertEquals(1, manager.getMode());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
        assertEquals(list.getWidth() / 2, stick.getWidth());
        assertEquals(Integer.valueOf(1), screens.get(screens.size() - 1));
        assertTrue(screens.contains(2));

        view.findViewById(R.id.iv_close).performClick();
        // Closing removes the view from the stick, clears the manager's video and stops playback.
        assertEquals(0, stick.getChildCount());
        assertNull(manager.getPdVideo());
        assertFalse(view.isPlaying());
    }

    @Test
    public void aVideoGivenASavedPositionPlaysOnFromIt() {
        // This overload takes the saved position 5000, which the manager must then report as its
        // seek position.
        manager.play(activity, stick, video("1", "http://api.newsapp.example/media/1.mp4"), 5000, 0);
        advance(50);
        assertEquals(5000, manager.getSeekPosition());
    }

    @Test
    public void aNullVideoIsNotPlayed() {
        PDVideoView view = new PDVideoView(activity, stick);
        // A null video must leave fl_frame empty, so no player is created for it.
        view.play(view, null, 0, 0);
        assertNull(player(view));
    }

    @Test
    public void aPlayerDetachedAndAttachedAgainLeavesOnePlayerInItsFrame() {
        FrameLayout frame = new FrameLayout(activity);
        PDIJKVideoViewHelper player = new PDIJKVideoViewHelper(activity, new PDVideoView(activity, stick));
        player.attach(stick, frame);
        player.dettach(frame);
        // Attaching again after a detach must not add a second player view to the frame.
        player.attach(stick, frame);
        assertEquals(1, frame.getChildCount());
    }

    @Test
    public void aVideoPlayedAfterAnotherWasPausedStartsFromItsBeginning() {
        FrameLayout frame = new FrameLayout(activity);
        PDVitamioVideoViewHelper player = new PDVitamioVideoViewHelper(activity, new PDVideoView(activity, stick));
        player.attach(stick, frame);
        // The first video starts from a saved position of 3000 and is paused before the second is
        // played from 0.
        player.play(video("1", "http://api.newsapp.example/media/1.mp4"), 3000); // a video continued
        player.pause();
        player.play(video("2", "http://api.newsapp.example/media/2.mp4"), 0);
        // The prepared callback is called by hand with a MediaPlayer whose getPlaybackParams
        // returns fresh params. The seek position must then be 0, not the 3000 left from the first
        // video.
        shadowOf((VideoView) frame.getChildAt(0)).getOnPreparedListener().onPrepared(new MediaPlayer() {
            @Override
            public PlaybackParams getPlaybackParams() { // the second video is ready
                return new PlaybackParams();
            }
        });
        assertEquals(0, player.getSeekPosition());
    }
}
