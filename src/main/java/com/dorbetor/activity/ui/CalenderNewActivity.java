/*
 * Hosts CalenderFragment in the list frame and ties video playback to the screen's lifecycle.
 * Playback pauses when the screen leaves the foreground and stops when it is destroyed, and the
 * back key leaves full screen first.
 */
package com.dorbetor.activity.ui;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;

import com.dorbetor.activity.R;
import com.dorbetor.activity.fragment.CalenderFragment;
import com.dorbetor.activity.widget.SeekView;
import com.dorbetor.manager.MediaProgressManager;
import com.dorbetor.video.OnReSizeListener;
import com.dorbetor.video.PDVideoManager;

public class CalenderNewActivity extends MActivity{

	public static String CALENDER_DATE = "";
	 /**
	  * Shared across instances: false only while a CalenderNewActivity is resumed.
	  */
	 public static boolean isPause = true;
	    @Override
	    protected void onResume() {
	    	super.onResume();
	        isPause = false;
	    }
	    @Override
	    protected void onPause() {
	    	super.onPause();
	    	isPause = true;
	        //界面处于不可见状态暂停播放视频
	        MediaProgressManager.getInstance().pauseVideo();
	    }
	    /**
	     * Exceptions while stopping are ignored so destruction always finishes.
	     */
	    @Override
	    protected void onDestroy(){
	    	super.onDestroy();
	        //界面销毁时停止播放视频
	        try {
	            MediaProgressManager.getInstance().stopVideo();
	        } catch (Exception e) {
	        }
	    }
	    @Override
		public boolean onKeyDown(int keyCode, KeyEvent event) {
			// While a video plays full screen, the back key takes it out of full screen and is
			// consumed instead of leaving the screen.
			if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN
					&& PDVideoManager.getInstance().isPlaying() && PDVideoManager.getInstance().getMode() == OnReSizeListener.MODE_FULL_SCREEN) {
				PDVideoManager.getInstance().getCurrentVideoView().reSize(true, OnReSizeListener.MODE_EXIT_FULL_SCREEN);
				return true;
			} else {
				return super.onKeyDown(keyCode, event);
			}
		}
	@Override
	protected View getCenterView() {
		View view = inflater.inflate(R.layout.activity_second_news_list, null);
		initView();
		return view;
	}
	
	/**
	 * The fragment fills the frame from the second-news-list layout; the title is fixed to "日历"
	 * and the next button hidden.
	 */
	private void initView(){
		hideNextBtn();
		setTitle("日历");
		CalenderFragment calenderFg = new CalenderFragment();
		FragmentManager fragmentManager = getSupportFragmentManager();
		// A screen made again keeps the fragment the manager restored, so one is added only the
		// first time.
		if (fragmentManager.findFragmentById(R.id.second_news_list_fl) != null) {
			return;
		}
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		transaction.add(R.id.second_news_list_fl, calenderFg);
		transaction.commit();
	}

	@Override
	protected View getBottomView() {
		return null;
	}

	@Override
	protected void next() {

	}
	/**
	 * Returns the audio seek view inherited from the base activity.
	 */
	public SeekView getTopAudioSeekView() {
		return seekView;
	}

}
