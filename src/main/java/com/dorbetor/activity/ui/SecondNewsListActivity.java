/*
 * Base screen for a single news category. A subclass supplies the title and the category id, and
 * onCreate adds one NewsFragment whose arguments getNewsListParams builds from that id. onPause
 * pauses video and onDestroy stops audio and video, while the back key first takes a playing video
 * out of full screen.
 */
package com.dorbetor.activity.ui;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;

import com.dd.music.audio.DDAudioManager;
import com.dorbetor.activity.R;
import com.dorbetor.activity.fragment.NewsFragment;
import com.dorbetor.base.App;
import com.dorbetor.manager.MediaProgressManager;
import com.dorbetor.video.OnReSizeListener;
import com.dorbetor.video.PDVideoManager;

public abstract class SecondNewsListActivity extends MActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		hideNextBtn();
		setTitle(getSecondNewsTitle());
		// A screen made again keeps the list the fragment manager restored.
		if (savedInstanceState != null) {
			return;
		}
		// The arguments are attached before the fragment is added to second_news_list_fl.
		NewsFragment newsFragment = new NewsFragment();
		newsFragment.setArguments(getNewsListParams());
		FragmentManager fragmentManager = getSupportFragmentManager();
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		transaction.add(R.id.second_news_list_fl, newsFragment);
		transaction.commit();
	}

	@Override
	protected void next() {
	}

	@Override
	protected View getCenterView() {
		return inflater.inflate(R.layout.activity_second_news_list, null);
	}

	@Override
	protected View getBottomView() {
		return null;
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		MediaProgressManager.getInstance().pauseVideo();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Any exception from the audio or video manager is discarded, so teardown still completes.
		try {
			/* 暂停音频播放 */
			DDAudioManager.getInstance(App.getInstance()).pause();
			MediaProgressManager.getInstance().stopVideo();
		} catch (Exception e) {
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning true keeps the activity open while a full-screen video is shrunk back; otherwise
		// the key goes to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			// 全屏播放时返回键先缩小视频
			if (PDVideoManager.getInstance().isPlaying() && 
					PDVideoManager.getInstance().getMode() == OnReSizeListener.MODE_FULL_SCREEN) {
				PDVideoManager.getInstance().getCurrentVideoView()
						.reSize(true, OnReSizeListener.MODE_EXIT_FULL_SCREEN);
				return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	protected abstract String getSecondNewsTitle();

	protected abstract int getCategoryId();

	/**
	 * Builds the fragment arguments from the category id, and an id of 0 falls back to 36. For
	 * example, id 5 gives pDir "2pDir5", key "2tagId5", eName "eName5", name "name5" and
	 * categoryid "5", with an empty sinceid.
	 */
	private Bundle getNewsListParams() {

		int categoryId = getCategoryId();
		if (categoryId == 0) {
			categoryId = 36;

		}
		Bundle bundle = new Bundle();
		bundle.putString("pDir", "2pDir" + categoryId);
		bundle.putString("key", "2tagId" + categoryId);
		bundle.putString("eName", "eName" + categoryId);
		bundle.putString("name", "name" + categoryId);
		bundle.putString("categoryid", categoryId + "");
		bundle.putString("categorytype", "normal");

		/* 系统类型 */
		bundle.putString("systype", "cms");

		/* 翻页标记 */
		bundle.putString("sinceid", "");

		return bundle;
	}

}
