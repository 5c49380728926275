/*
 * Wraps a Vitamio VideoView behind the PDVideoViewHelper interface, forwarding playback, sizing
 * and controller calls and reporting prepare, completion and error events back to the owning
 * PDVideoView. attach must run before play, pause, resume, reSize or setOnFullScreenClickListener,
 * because those use the view or controller without a null check. stop, reset, getSeekPosition,
 * isPlaying and the two controller methods do tolerate a missing view or controller. seekPosition
 * is shared by play, pause and the prepared callback: it holds the offset to restore once the
 * player is prepared and is then cleared. isFullScreen, set by reSize, decides which mode the
 * controller's full-screen button asks for.
 */
package com.dorbetor.video;

import android.content.Context;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import io.vov.vitamio.MediaPlayer;
import io.vov.vitamio.utils.Log;
import io.vov.vitamio.widget.MediaController;
import io.vov.vitamio.widget.VideoView;

/**
 * Plays videos through a Vitamio VideoView.
 */
public class PDVitamioVideoViewHelper implements PDVideoViewHelper {

	private Context context;

	private ViewGroup videoViewRoot;
	private VideoView vitamioVideoView;

	private ViewGroup parentView;
	private ViewGroup.LayoutParams currentLayoutParams;

	private MediaController mediaController;

	private PDVideoView pdVideoView;

	private String TAG = "PDVitamioVideoViewHelper";
	/**
	 * Offset to seek to when the player reports prepared. Zero means no seek, so a saved position
	 * of exactly 0 is not restored.
	 */
	private long seekPosition;
	/**
	 * Written only by reSize and read by the controller's full-screen button, so the button's
	 * direction follows the last mode applied here.
	 */
	private boolean isFullScreen;
	private ViewGroup frame;

	public PDVitamioVideoViewHelper(Context context, PDVideoView pdVideoView) {
		this.context = context;
		this.pdVideoView = pdVideoView;
	}

	/**
	 * Creates the VideoView and its media controller inside the given frame.
	 */
	@Override
	public void attach(ViewGroup videoViewRoot, ViewGroup frame) {
		this.videoViewRoot = videoViewRoot;
		this.frame = frame;

		vitamioVideoView = new VideoView(context);
		vitamioVideoView.setLayoutParams(new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		FrameLayout.LayoutParams p = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.MATCH_PARENT);
		p.gravity = Gravity.CENTER;
		// The view goes into the frame passed here, so dettach must be handed that same frame to
		// remove it.
		frame.addView(vitamioVideoView, p);

		// The controller is built against the same frame and stays invisible until onPrepared
		// calls show.
		mediaController = new MediaController(context, true, frame);

		vitamioVideoView.setMediaController(mediaController);
		mediaController.setVisibility(View.INVISIBLE);
		// This default toggle is replaced if setOnFullScreenClickListener is called later.
		mediaController.setmIvAllListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// toggle between full screen and the normal mode
				if (isFullScreen) {
					pdVideoView.reSize(true, OnReSizeListener.MODE_EXIT_FULL_SCREEN);
				} else {
					pdVideoView.reSize(true, OnReSizeListener.MODE_FULL_SCREEN);
				}
			}
		});
		vitamioVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
			public void onPrepared(MediaPlayer mp) {
				mediaController.show();
				mp.setPlaybackSpeed(1.0f);
				pdVideoView.onPlay();
				// go to the position saved by pause() or asked by play()
				if (seekPosition > 0) {
					vitamioVideoView.seekTo(seekPosition);
					// Clearing the offset stops a later prepare of the same path from jumping back
					// again.
					seekPosition = 0;
				}
			}
		});
		vitamioVideoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			public void onCompletion(MediaPlayer mp) {
				if (pdVideoView != null) {
					pdVideoView.onComplete();
				}
			}
		});
		vitamioVideoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
			public boolean onError(MediaPlayer mp, int what, int extra) {
				if (pdVideoView != null) {
					pdVideoView.onError(what, extra);
				}
				// Returning false reports the error as not handled by this listener.
				return false;
			}
		});

		vitamioVideoView.post(new Runnable() {
			@Override
			public void run() {
				// apply the video layout once the view has been laid out
				vitamioVideoView.setVideoLayout(4, 0);
				SurfaceHolder holder = vitamioVideoView.getHolder();
				holder.setSizeFromLayout();

				vitamioVideoView.requestFocus();
			}
		});
	}

	/**
	 * Removes the VideoView from the frame.
	 */
	@Override
	public void dettach(ViewGroup frame) {
		if (vitamioVideoView != null) {
			frame.removeView(vitamioVideoView);
		}
	}

	@Override
	public void play(PDVideo pdVideo, long seekPosition) {
		Log.i("people,", "play seekPosition=" + seekPosition);
		// A position saved by pause belongs to the video played before; this play's own replaces it.
		this.seekPosition = seekPosition;
		vitamioVideoView.setVideoPath(pdVideo.getUrl());
		// The seek happens now and again in onPrepared. For example, play(video, 5000) stores 5000
		// and seeks at once; onPrepared then seeks to 5000 and resets the field to 0.
		vitamioVideoView.seekTo(seekPosition);
	}

	@Override
	public void pause() {
		// The saved offset is only used by the next prepare; resume restarts in place without it.
		seekPosition = vitamioVideoView.getCurrentPosition();
		vitamioVideoView.pause();
	}

	@Override
	public void resume() {
		vitamioVideoView.start();
	}

	@Override
	public void stop() {
		if (vitamioVideoView != null) {
			vitamioVideoView.stopPlayback();
		}
	}

	@Override
	public long getSeekPosition() {
		// Reads the live position, not the seekPosition field, and gives 0 before attach.
		return vitamioVideoView == null ? 0 : vitamioVideoView
				.getCurrentPosition();
	}

	@Override
	public boolean isPlaying() {
		return vitamioVideoView == null ? false : vitamioVideoView.isPlaying();
	}

	@Override
	public void reSize(int mode) {
		vitamioVideoView.setMode(mode);
		if (mode == OnReSizeListener.MODE_FULL_SCREEN) {
			isFullScreen = true;
			// Any mode other than MODE_FULL_SCREEN counts as not full screen and gets the
			// full-screen image back.
			vitamioVideoView
					.setFullScreenDrawable(R.drawable.video_list_small_screen);
		} else {
			isFullScreen = false;
			vitamioVideoView
					.setFullScreenDrawable(R.drawable.video_list_full_screen);
		}

		// Posting makes the layout step run after the mode change, so the surface size follows the
		// new view size.
		vitamioVideoView.post(new Runnable() {
			@Override
			public void run() {
				// apply the video layout once the view has been laid out
				vitamioVideoView.setVideoLayout(4, 0);
				SurfaceHolder holder = vitamioVideoView.getHolder();
				holder.setSizeFromLayout();

				vitamioVideoView.requestFocus();
			}
		});
	}

	@Override
	public void setStatusImage(int id, String text) {
	}

	@Override
	public void setOnFullScreenClickListener(View.OnClickListener listener) {
		mediaController.setmIvAllListener(listener);
	}

	@Override
	public void reset() {
		if (vitamioVideoView != null) {
			// Only rewinds; the playing state and seekPosition are left as they are.
			vitamioVideoView.seekTo(0);
		}
	}

	@Override
	public void hideMediaCotroller() {
		if (mediaController != null) {
			// GONE, unlike the INVISIBLE set in attach, also frees the controller's layout space.
			mediaController.setVisibility(View.GONE);
		}
	}

	@Override
	public void enableMediaCotroller(boolean flag) {
		if (mediaController != null) {
			mediaController.setEnableMediaController(flag);
		}
	}

}
