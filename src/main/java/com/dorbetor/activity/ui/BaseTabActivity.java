/*
 * Abstract tab host: onCreate sets the base_bottom layout, binds four tab buttons, inserts the
 * subclass's center view and wires a single click listener. A tab click maps to an index from 0 to
 * 3; setTab starts the matching activity and stores a category id in App.CURRENT_FRAGMENT_ID.
 * onResume highlights the tab that matches the running class. The back key either leaves
 * full-screen video or, on a second press within two seconds, tears down app services and ends the
 * process.
 */
package com.dorbetor.activity.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dd.music.audio.DDAudioManager;
import com.dorbetor.activity.R;
import com.dorbetor.activity.sensor.NetStateReceiver;
import com.dorbetor.activity.widget.SeekView;
import com.dorbetor.activity.widget.cycleviewpager.CycleViewPager;
import com.dorbetor.base.App;
import com.dorbetor.entry.TopChannel;
import com.dorbetor.manager.ADManager;
import com.dorbetor.manager.MediaProgressManager;
import com.dorbetor.manager.SystemManager;
import com.dorbetor.manager.channel.ChannelDataUtils;
import com.dorbetor.pdframework.util.PollingUtils;
import com.dorbetor.service.StatisticsService;
import com.dorbetor.utils.Locate;
import com.dorbetor.utils.MLog;
import com.dorbetor.utils.StatisticUtils;
import com.dorbetor.video.OnReSizeListener;
import com.dorbetor.video.PDVideoManager;

public abstract class BaseTabActivity extends BaseActivity {

	private LinearLayout mBottom_lay;
	private RelativeLayout mCenter_lay;
	private LinearLayout mTab0;
	private LinearLayout mTab1;
	private LinearLayout mTab2;
	private LinearLayout mTab3;
	private TextView mBtn0;
	private TextView mBtn1;
	private TextView mBtn2;
	// 中部文件内容显示区域
	private View centerView;
	private View mBottom_line;
	private TextView mBtn3;
	
	/**
	 * Time of the last back press that showed the exit toast; starting at 0 makes the first press
	 * always show it.
	 */
	private long exitTime = 0;
	/**
	 * Milliseconds allowed between two back presses for them to count as an exit.
	 */
	private final long APP_EXIT_TIMER = 2000;

	public static final int DELAY_LOAD_TIME = 100;
	public NetStateReceiver netStateReceiver;
	
	protected LayoutInflater inflater;
	protected RelativeLayout.LayoutParams layoutParams;

	protected SeekView mSeekView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		// Must come before bindBaseViews, which looks up views from this layout.
		setContentView(R.layout.base_bottom);
		
		bindBaseViews();
		// Order matters: initBaseMainView needs mCenter_lay from bindBaseViews, and
		// setBaseListener needs the tab views.
		initBaseMainView();
		setBaseListener();

		MLog.s("BaseTab::onCreate="+ getClass().getName()+System.currentTimeMillis());
	}
	
	private void bindBaseViews() {
		mCenter_lay = (RelativeLayout)findViewById(R.id.center_lay);
		mBottom_lay = (LinearLayout)findViewById(R.id.bottom_lay);
		mBottom_line = findViewById(R.id.bottom_line);
		mTab0 = (LinearLayout)findViewById(R.id.tab0);
		mBtn0 = (TextView)findViewById(R.id.btn0);
		mTab1 = (LinearLayout)findViewById(R.id.tab1);
		mBtn1 = (TextView)findViewById(R.id.btn1);
		mTab2 = (LinearLayout)findViewById(R.id.tab2);
		mBtn2 = (TextView)findViewById(R.id.btn2);
		mTab3 = (LinearLayout)findViewById(R.id.tab3);
		mBtn3 = (TextView)findViewById(R.id.btn3);
	}
	
	public void initBaseMainView() {
		inflater = LayoutInflater.from(this);
		
		// Called inside BaseTabActivity.onCreate, before any code a subclass puts after its
		// super.onCreate call; returning null leaves the center empty.
		centerView = getCenterView();
		
		// May be null if the layout has no seekView; onResume checks for that.
		mSeekView = (SeekView) findViewById(R.id.seekView);

		// 进行初始化操作
		layoutParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);

		if (centerView != null) {
			mCenter_lay.addView(centerView, layoutParams);
		}
	}
	
	protected void setBaseListener() {
		mTab0.setOnClickListener(tabClick);
		mTab1.setOnClickListener(tabClick);
		mTab2.setOnClickListener(tabClick);
		mTab3.setOnClickListener(tabClick);
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		
		MLog.s("BaseTab::onNewIntent=" + getClass().getName());
	}
	
	View.OnClickListener tabClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.tab0:
				onClickTab(0);
				break;
			case R.id.tab1:
				onClickTab(1);
				break;
			case R.id.tab2:
				onClickTab(2);
				break;
			case R.id.tab3:
				onClickTab(3);
				break;
			}
		}
	};
	
	public void onClickTab(int index) {
		try {
			// Errors from switching tabs are printed and otherwise ignored.
			setTab(index);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void setTab(int index) {
		
		// Defaults to the current value. For example, index 3 starts MyActivity and keeps the old
		// id, and an index outside 0 to 3 starts nothing and changes nothing.
		String categoryid = App.CURRENT_FRAGMENT_ID;
		if (index == 0) {
			// Tab 0 uses the current top channel's category when one exists.
			TopChannel topChannel = ChannelDataUtils.getInstance().getCurrentTopChannel();
			if (topChannel != null) {
				categoryid = topChannel.getCategory_id();
			}
			changeTab(HomeActivity.class);
		} else if (index == 1) {
			categoryid = ReleaseConferenceActivity.getCurrentCategoryid();
			changeTab(ReleaseConferenceActivity.class);
		} else if (index == 2) {
			categoryid = NEWSActivity.getCurrentCategoryid();
			changeTab(NEWSActivity.class);
		} else if (index == 3) {
			changeTab(MyActivity.class);
		}
		
		App.CURRENT_FRAGMENT_ID = categoryid;
	}
	
	protected abstract int getTabIndex();
	protected abstract View getCenterView();
	
	public void changeTab(Class<?> cls) {
		// Playback is stopped before the next tab's activity starts.
		MediaProgressManager.getInstance().stopVideo();
		Intent intent = new Intent(this, cls);
		startActivity(intent);
		overridePendingTransition(R.anim.fade, R.anim.hold);
	}
	
	public void hideProgress() {
		
	}
	
	/**
	 * Hides the bottom bar and its divider; the center area stays visible.
	 */
	public void hideBottom() {
		mCenter_lay.setVisibility(View.VISIBLE);
		mBottom_line.setVisibility(View.GONE);
		mBottom_lay.setVisibility(View.GONE);
	}
	
	public void showBottom() {
		mCenter_lay.setVisibility(View.VISIBLE);
		mBottom_line.setVisibility(View.VISIBLE);
		mBottom_lay.setVisibility(View.VISIBLE);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		
		if (mSeekView != null) {
			mSeekView.onResume();
			mSeekView.setSeekView();
		}
		
		// The highlighted tab follows the runtime class; other subclasses highlight none.
		if (this instanceof HomeActivity) {
			mTab0.setSelected(true);
		} else if (this instanceof ReleaseConferenceActivity) {
			mTab1.setSelected(true);
		} else if (this instanceof NEWSActivity) {
			mTab2.setSelected(true);
		} else if (this instanceof MyActivity) {
			mTab3.setSelected(true);
		}
		
		MLog.s("BaseTab::onResume=" + getClass().getName()+System.currentTimeMillis());
	}

	@Override
	protected void onPause() {
		super.onPause();
		
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		MLog.s("BaseTab::onDestroy=" + getClass().getName());
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		MLog.s("App exit==11111");
		boolean consumed = true;
		// Only a BACK key-down is handled here; all other keys take the default path.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			MLog.s("App exit==2222");
			// 看一下视频的状态的变化

			if(PDVideoManager.getInstance().isPlaying()&&PDVideoManager.getInstance().getMode()==OnReSizeListener.MODE_FULL_SCREEN){
				PDVideoManager.getInstance().getCurrentVideoView().reSize(true, OnReSizeListener.MODE_EXIT_FULL_SCREEN);
			} else if ((System.currentTimeMillis() - exitTime > APP_EXIT_TIMER)) {
				String exit_notify = getString(R.string.app_exit_notify_text);
				Toast.makeText(getApplicationContext(), exit_notify, Toast.LENGTH_SHORT).show();
				exitTime = System.currentTimeMillis();
			} else {
				MLog.s("App exit==3333");
				// If the flag is already set, the ad view count is recorded; otherwise the flag is
				// only set.
				if (ADManager.IsStatisticFirstChannel) {
					StatisticUtils.setAdvertViewCount("36");
				} else {
					ADManager.IsStatisticFirstChannel = true;
				}
				App.getInstance().setAdvertsMapEmpty();
				CycleViewPager.clearCycleViewPagerPostion();
				StatisticUtils.setQuitDb("QUIT");
				PollingUtils.stopPollingService(this, StatisticsService.class, "com.dorbetor.service.StatisticsService");
				Locate.stopListener();
				SystemManager.getInstance().setAppRunning(false);
				// finish and App exit run before the audio cleanup, and System.exit(0) then ends
				// the process, so nothing after it runs.
				this.finish();
				App.getInstance().exit();
				
				DDAudioManager.getInstance(App.getInstance()).pause();
				DDAudioManager.getInstance(App.getInstance()).cleanList();
				MLog.s("App exit==4444");
				System.exit(0);
			}
		} else {
			// Non-back keys keep the framework's default handling and consumed value.
			consumed = super.onKeyDown(keyCode, event);
		}
		return consumed;
	}

}
