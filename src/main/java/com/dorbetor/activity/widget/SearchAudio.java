/*
 * Audio play indicator that shows an animated image while playing or paused and hides it when
 * stopped. While playing, it polls the shared DDAudioManager for position and duration every 50
 * ms. Every attached instance sits in a static set, so the static start(String) and stopAll() can
 * drive all visible indicators at once, matching each by its view tag. Polling runs on a Timer
 * whose work is posted to the hosting Activity's UI thread. Detaching, stop and pause cancel the
 * Timer, and the next start creates a new one.
 */
package com.dorbetor.activity.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.dd.music.audio.DDAudioManager;
import com.dorbetor.activity.R;
import com.dorbetor.base.App;
import com.dorbetor.manager.StyleManager;
import com.dorbetor.utils.MLog;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Timer;
import java.util.TimerTask;

public class SearchAudio extends RelativeLayout{

	/**
	 * Every constructor casts its context to Activity, so a non-Activity context throws
	 * ClassCastException; the Activity is needed for runOnUiThread.
	 */
	private Activity context;

	private static final int UPDATE_PERIOD = 50;
	
	/**
	 * Holds the attached instances: a view is added on attach and removed on detach.
	 */
	public static HashSet<SearchAudio> totalSearchAudio = new HashSet<SearchAudio>(); 

	/**
	 * 控制器
	 */
	private Timer timer = null;
	
	/**
	 * 播放状态
	 */
	private DonutProgress.State state = DonutProgress.State.STATE_STOP;

	int currentProgress = 0;

	/**
	 * 当前的进度
	 */
	private long progress = 0;

	/**
	 * 最大的进度
	 */
	private long max = 100;

	private DonutProgress.OnStateChangeListener stateChangeListener;
	
	private AnimationDrawable animationDrawable;

	private ImageView img_anim;
	
	private TimerTask timeTask;
	
	public SearchAudio(Context context) {
		super(context);
		this.setFocusable(false);
		this.context = (Activity) context;
		init();
	}

	public SearchAudio(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.setFocusable(false);
		this.context = (Activity) context;
		init();
	}

	public SearchAudio(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.setFocusable(false);
		this.context = (Activity) context;
		init();
	}

	/**
	 * The image's drawable must be an AnimationDrawable. The image stays hidden until a start or
	 * pause state shows it.
	 */
	private void init() {
		View view = LayoutInflater.from(context).inflate(
				R.layout.search_audio_layout, null);
		img_anim = (ImageView)view.findViewById(R.id.img_anim);
		animationDrawable = (AnimationDrawable) img_anim.getDrawable();
		img_anim.setVisibility(View.GONE);
		addView(view);
	}

	public DonutProgress.State getState() {
		return state;
	}

	public void setState(DonutProgress.State state) {
		this.state = state;
	}

	/**
	 * 设置状态变化的监听
	 */
	public void setOnStateChangeListener(
			DonutProgress.OnStateChangeListener stateChangeListener) {
		this.stateChangeListener = stateChangeListener;
	}

	/**
	 * START shows the image and runs the animation, PAUSE shows it frozen, and STOP hides it and
	 * stops the animation.
	 */
	public void changeBackground(DonutProgress.State state) {
		if (StyleManager.getInstance().isNightMode()) {
			switch (state) {
			case STATE_START:
				img_anim.setVisibility(View.VISIBLE);
				animationDrawable.start();
				break;
			case STATE_STOP:
				img_anim.setVisibility(View.GONE);
				animationDrawable.stop();
				break;
			case STATE_PAUSE:
				img_anim.setVisibility(View.VISIBLE);
				animationDrawable.stop();
				break;
			default:
				break;
			}
		} else {
			switch (state) {
			case STATE_START:
				img_anim.setVisibility(View.VISIBLE);
				animationDrawable.start();
				break;
			case STATE_STOP:
				img_anim.setVisibility(View.GONE);
				animationDrawable.stop();
				break;
			case STATE_PAUSE:
				img_anim.setVisibility(View.VISIBLE);
				animationDrawable.stop();
				break;
			default:
				break;
			}
		}
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		totalSearchAudio.add(this);
		// Ticking stopped at detach starts again when the view comes back while playing.
		if (state == DonutProgress.State.STATE_START && timer == null) {
			start();
		}
	}
	
	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Nulling the timer makes the next start build a new one, since a cancelled Timer cannot
		// schedule again.
		totalSearchAudio.remove(this);
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
		if (timeTask != null) {
			timeTask.cancel();
			timeTask = null;
		}
	}

	/**
	 * Cancels any earlier task and builds a new one, because a TimerTask can be scheduled only
	 * once.
	 */
	public void start(){
		state = DonutProgress.State.STATE_START;
		if (stateChangeListener != null) {
			this.stateChangeListener.onStart();
			changeBackground(state);
		}
		
		currentProgress = 0;
		if(timer == null){
			timer = new Timer();
		}
		if (timeTask != null) {
			timeTask.cancel();
		}
		
		timeTask = new TimerTask() {
			@Override
			public void run() {
				context.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// Samples the player only while in START, so ticks still queued after a
						// pause or stop leave the progress unchanged.
						if (state == DonutProgress.State.STATE_START) {
							int maxTime = DDAudioManager.getInstance(App.getInstance()).getSeekingDurtion();
							int currentTime = DDAudioManager.getInstance(App.getInstance()).getSeekingPosition();
							setMax(maxTime);
							setProgress(currentTime);
							if (stateChangeListener != null) {
								stateChangeListener.onLooping(currentTime, maxTime);
							}
							MLog.s("searchAudio::maxTime::" + maxTime);
							MLog.s("searchAudio::currentTime::" + currentTime);
						}
						
						// 播放接近结尾时视为完成
						if (getProgress() != 0
								&& getProgress() >= getMax() - 80) {
							// For example, with max 30000, any progress from 29920 up ends
							// playback, while a progress of 0 never does.
							if (stateChangeListener != null) {
								stateChangeListener.onComplete();
							}
							MLog.i("!!!!!!!!!!!!!!!!!!");
							state = DonutProgress.State.STATE_STOP;
							changeBackground(state);
							// The timer is cancelled from inside its own posted runnable; clearing
							// both fields lets a later start rebuild them.
							if (timeTask != null) {
								timeTask.cancel();
								timeTask = null;
								timer.cancel();
								timer = null;
							}
						}
					}
				});
			}
		};
		
		if (timeTask != null && timer != null) {
			// schedule throws IllegalStateException when the timer or task was already cancelled;
			// the exception is caught and ignored, leaving no ticks.
			try{
				timer.schedule(timeTask, 0,UPDATE_PERIOD);
			} catch (IllegalStateException ex) {
				
			}
		}
	}

	/**
	 * Unlike pause, this notifies the listener before changing state.
	 */
	public void stop(){
		if (stateChangeListener != null) {
			this.stateChangeListener.onStop();
		}
		state = DonutProgress.State.STATE_STOP;
		changeBackground(state);

		if (timer != null) {
			timer.cancel();
			timer = null;
		}

		if (timeTask != null) {
			timeTask.cancel();
			timeTask = null;
		}
	}
	
	public void pause() {
		state = DonutProgress.State.STATE_PAUSE;
		changeBackground(state);

		if (timer != null) {
			timer.cancel();
			timer = null;
		}

		if (timeTask != null) {
			timeTask.cancel();
			timeTask = null;
		}
	}

	/**
	 * With tags "a" and "b", start("b") stops "a" and starts "b"; untagged views are skipped, and
	 * a null path starts every tagged view.
	 */
	public static void start(String path) {
		for (Iterator keys = totalSearchAudio.iterator();keys.hasNext();) {
			SearchAudio temp = (SearchAudio) keys.next();
			if (temp == null || temp.getTag() == null) {
				continue;
			}
			if (path != null && !temp.getTag().equals(path)) {
				temp.stop();
				continue;
			}
			temp.start();
		}
	}

	/**
	 * Pauses the view whose tag string equals the current music id and stops all others; "" + tag
	 * turns a null tag into "null".
	 */
	public static void stopAll() {
		for (Iterator keys = totalSearchAudio.iterator();keys.hasNext();) {
			SearchAudio temp = (SearchAudio) keys.next();
			if (("" + temp.getTag()).equals(DDAudioManager.getInstance(App.getInstance()).getCurrentMusicId())) {
				temp.pause();
			} else {
				temp.stop();
			}
		}
	}

	public long getProgress() {
		return progress;
	}

	/**
	 * Values above max wrap around: with max 1000, a progress of 1200 is stored as 200.
	 */
	public void setProgress(long progress) {
		this.progress = progress;
		if (this.progress > getMax()) {
			this.progress %= getMax();
		}
	}

	public long getMax() {
		return max;
	}

	/**
	 * Non-positive values are ignored, so max stays at least 1 and the modulo in setProgress never
	 * divides by zero.
	 */
	public void setMax(long max) {
		if (max > 0) {
			this.max = max;
		}
	}

	/**
	 * Only forwards the current state to the listener; the state itself does not change here.
	 */
	public void onClick(){
		
		if(stateChangeListener != null){
			stateChangeListener.onStateChange(state);
			MLog.s("searchAuido::onClick");
		}else{
			MLog.s("searchAuido::onClick==null");
		}
	}
	
}
