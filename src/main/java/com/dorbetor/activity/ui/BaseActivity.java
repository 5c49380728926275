/*
 * Base screen for the app: it picks the day or night theme before the window is built and
 * registers itself with the application object, unregistering in onDestroy. It also logs a quit
 * when a system broadcast reports the home key. Each resume may lay a translucent overlay view
 * over the window for night mode, which onStop removes when the night_mode2 preference is set.
 * Comment editing is a round trip: startActivityToEditComment opens CommentEditActivity with a
 * shared request code, onActivityResult reads the extras back and submits them with this activity
 * as listener, and a successful submit clears the saved draft preferences.
 */
package com.dorbetor.activity.ui;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.dorbetor.activity.R;
import com.dorbetor.base.App;
import com.dorbetor.entry.Result;
import com.dorbetor.manager.SettingManager;
import com.dorbetor.manager.StyleManager;
import com.dorbetor.manager.comment.CommentDataUtils;
import com.dorbetor.manager.comment.OnSubmitCommentListener;
import com.dorbetor.manager.controlstatistics.utils.Statistics;
import com.dorbetor.manager.message.MessageDataUtils;
import com.dorbetor.pdframework.util.PreferenceUtils;
import com.dorbetor.pdframework.util.ToastUtils;
import com.dorbetor.utils.StatisticUtils;
import com.umeng.analytics.MobclickAgent;

import java.lang.ref.WeakReference;

public class BaseActivity extends FragmentActivity implements OnSubmitCommentListener {

	/**
	 * Set in onCreate; setNightOrLightMode and removeSkin add and remove the overlay through it.
	 */
	protected WindowManager mWindowManager;
	public boolean isNightMode;
	/**
	 * True after onCreate and onResume, false after onStop and onDestroy.
	 */
	protected boolean isActAlive; // 标记Activity是否处于活动状态
	/**
	 * Handle returned by App.addActivity; the same object is passed to removeActivity in
	 * onDestroy.
	 */
	private WeakReference<Activity> reference;
	protected boolean refreshFlag = true;
	/**
	 * A subclass must make this false before onCreate runs for theme selection to be skipped.
	 */
	protected boolean useCustomTheme = true;
	/**
	 * Night overlay view, created on the first night-mode resume and reused for later add and
	 * remove calls.
	 */
	protected View myView;

	public void setMyView(View myView) {
		this.myView = myView;
	}

	public View getMyView() {
		return myView;
	}
	
	public WindowManager getMyWindowManager() {
		return mWindowManager;
	}
	
	public boolean isCanBack() {
		return isCanBack;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// setTheme has to run before super.onCreate so that views inflated afterwards use the
		// chosen theme.
		if (useCustomTheme) {
			if (StyleManager.getInstance().isNightMode()) {
				setTheme(R.style.NightTheme);
			} else {
				setTheme(R.style.DayTheme);
			}
		}
		super.onCreate(savedInstanceState);
		
		mWindowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
		
		reference = ((App) getApplication()).addActivity(this);
		isActAlive = true;
		// Snapshot from isNightMode; setStyle later overwrites it from isNightMode2.
		isNightMode = StyleManager.getInstance().isNightMode();
		
		// Registered once per instance and unregistered in onDestroy.
		registerReceiver(mHomeKeyEventReceiver,new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));  
	}
	
	/**
	 * ACTION_CLOSE_SYSTEM_DIALOGS carries a "reason" extra. "homekey" records a HOME quit, while
	 * "recentapps" and any other reason record nothing.
	 */
	private BroadcastReceiver mHomeKeyEventReceiver = new BroadcastReceiver() {
	    String SYSTEM_REASON = "reason";
	    String SYSTEM_HOME_KEY = "homekey";
	    String SYSTEM_HOME_KEY_LONG = "recentapps";
	    @Override
	    public void onReceive(Context context, Intent intent) {
	        String action = intent.getAction();
	        if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
	            String reason = intent.getStringExtra(SYSTEM_REASON);
	            if (TextUtils.equals(reason, SYSTEM_HOME_KEY)) {
	                //表示按了home键,程序到了后台  
	            	StatisticUtils.setQuitDb("HOME");
	            } else if(TextUtils.equals(reason, SYSTEM_HOME_KEY_LONG)){  
	                //表示长按home键,显示最近使用的程序列表  
	            }   
	         }
	    }
	};

	@Override
	protected void onDestroy() {
		// unregisterReceiver throws when the receiver is not registered; the exception is ignored
		// so the rest of teardown still runs.
		try {  
			unregisterReceiver(mHomeKeyEventReceiver);  
	      } catch (Exception e){   
	      }  
		isActAlive = false;
		((App) getApplication()).removeActivity(reference);
		super.onDestroy();
	}
	
	/**
	 * 卸载皮肤
	 * 
	 * @throws Exception
	 */
	protected void removeSkin() throws Exception {
		// WindowManager.removeView throws if the view is not attached, so callers wrap this in
		// try/catch.
		if (myView != null) {
			mWindowManager.removeView(myView);
		}
	}

	/**
	 * 显示Toast
	 * 
	 * @param msgId
	 */
	public void toast(int msgId) {
		ToastUtils.show(this, msgId);
	}

	/**
	 * 显示Toast
	 * 
	 * @param msgReal
	 */
	public void toast(String msgReal) {
		ToastUtils.show(this, msgReal);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The result is handled only when both codes match. The extras are read by the same keys
		// startActivityToEditComment wrote, plus pic_path and content from the edit screen.
		if (requestCode == LiveRoomActivity.COMMENT_EDIT_REQUEST_CODE
				&& resultCode == LiveRoomActivity.COMMENT_EDIT_RESPONSE_CODE) {
			String articleid = data.getStringExtra("articleid");
			String commentid = data.getStringExtra("comment_id");
			String repcommentid = data.getStringExtra("repcommentid");
			String repuserid = data.getStringExtra("repuserid");
			String repusername = data.getStringExtra("repusername");
			String tagid = data.getStringExtra("tagid");
			String pic_path = data.getStringExtra("pic_path");
			String content = data.getStringExtra("content");
			String articleType = data.getStringExtra("article_type");
			String floor = data.getStringExtra("floor");

			// The "tagid" extra is passed on as categoryid.
			onActivityResultForEditComment(articleid, commentid, repcommentid, content, repuserid, repusername, tagid, pic_path, articleType, floor);
		}
	}

	public void onActivityResultForEditComment(String articleid, String commentid,
			String repcommentid, String content, String repuserid,
			String repusername, String categoryid, String pic_path,
			String articleType, String floor) {
		// Passing this as the listener routes the outcome to onSubmitCommentSuccess or
		// onSubmitCommentFail below.
		CommentDataUtils.getInstance(this).submitComment(articleid, commentid, repcommentid, content, repuserid, repusername, categoryid, pic_path, articleType, floor, this);
	}
	
	/**
	 * 启动评论编辑Activity
	 * @param articleid
	 * @param commentid
	 * @param repcommentid
	 * @param repuserid
	 * @param repusername
	 * @param categoryid
	 * @param articleType
	 * @param floor
	 */
	public void startActivityToEditComment(String articleid, String commentid,
			String repcommentid, String repuserid, String repusername,
			String categoryid, String articleType, String floor) {
		// Tells the edit screen whether the caller is a LiveRoomActivity.
		boolean isFromLive = this instanceof LiveRoomActivity;
		startActivityForResult(new Intent(getApplicationContext(), CommentEditActivity.class)
		.putExtra("articleid", articleid)
		.putExtra("comment_id", commentid)
		.putExtra("repcommentid", repcommentid)
		.putExtra("tagid", categoryid)
		.putExtra("repuserid", repuserid)
		.putExtra("repusername", repusername)
		.putExtra("isFromLive", isFromLive)
		.putExtra("article_type", articleType)
		.putExtra("floor", floor), LiveRoomActivity.COMMENT_EDIT_REQUEST_CODE);
	}
	
	/**
	 * 启动评论编辑Activity，并带入已有的评论内容
	 * @param articleid
	 * @param commentid
	 * @param repcommentid
	 * @param repuserid
	 * @param repusername
	 * @param categoryid
	 * @param articleType
	 * @param floor
	 * @param comt_str
	 */
	public void startActivityToEditComment(String articleid, String commentid,
			String repcommentid, String repuserid, String repusername,
			String categoryid, String articleType, String floor, String comt_str) {
		// Same launch as the overload above, plus "content_str" so the editor opens with existing
		// text.
		boolean isFromLive = this instanceof LiveRoomActivity;
		startActivityForResult(new Intent(getApplicationContext(), CommentEditActivity.class)
		.putExtra("articleid", articleid)
		.putExtra("comment_id", commentid)
		.putExtra("repcommentid", repcommentid)
		.putExtra("tagid", categoryid)
		.putExtra("repuserid", repuserid)
		.putExtra("repusername", repusername)
		.putExtra("isFromLive", isFromLive)
		.putExtra("article_type", articleType)
		.putExtra("floor", floor)
		.putExtra("content_str", comt_str),
		LiveRoomActivity.COMMENT_EDIT_REQUEST_CODE);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
	
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Any exception from dispatch is dropped and the event is reported as not consumed.
		boolean result = false;
		try {
			result =  super.dispatchTouchEvent(ev);
		} catch (Exception e) {
			
		}
		return result;
	}

	@Override
	protected void onResume() {
		super.onResume();
		isActAlive = true;
		MobclickAgent.onResume(this);
		try {
			// Adds the overlay when the setting is on and removes it otherwise; onStop takes it
			// off again when the night_mode2 preference is set.
			setNightOrLightMode(SettingManager.getNightMode2(this));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
	protected void onRestart() {
		super.onRestart();
		// When the app returned after a home-key quit, the message service is started again before
		// the HOME launch is logged.
		if(Statistics.getInstance().isHomeQuit()){
			MessageDataUtils.getInstance().startService(this);
		}
		StatisticUtils.setLaunchDb("HOME");
	}
	
	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
		isActAlive = false;
		if (PreferenceUtils.getBoolPreference("night_mode2", this)) {
			try {
				removeSkin();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Read by onBackPressed; while true, back runs the custom finish animation before the default
	 * handling.
	 */
	private boolean isCanBack = true;

	@Override
	public void onBackPressed() {
		// Both back() and super.onBackPressed run here; exceptions from the latter are ignored.
		if (isCanBack()) {
			back();
		}
		try {
			super.onBackPressed();
		} catch (Exception e) {

		}
	}

	/**
	 * 功能描述：返回
	 */
	protected void back() {
		finish();
		// Called right after finish so the exit uses the unhold/unfade animations.
		overridePendingTransition(R.anim.unhold, R.anim.unfade);
	}

	/**
	 * @return the refreshFlag
	 */
	public boolean isRefreshFlag() {
		return refreshFlag;
	}

	/**
	 * @param refreshFlag
	 *            the refreshFlag to set
	 */
	public void setRefreshFlag(boolean refreshFlag) {
		this.refreshFlag = refreshFlag;
	}
	
	protected void setStyle() {
		isNightMode = StyleManager.getInstance().isNightMode2();
	}
	
	@Override
	public void onSubmitCommentSuccess(Result result, String articleid,
			String commentid, String repcommentid, String content,
			String replyuserid, String replyuserName, String categoryid,
			String articleType, String floor) {
		// A successful submit clears both stored draft keys so the editor does not reopen an old
		// draft.
		PreferenceUtils.removePreference("commentEditHistory", App.getInstance());
		PreferenceUtils.removePreference("commentEditHistoryId", App.getInstance());
	}

	@Override
	public void onSubmitCommentFail(Result result, String articleid,
			String commentid, String repcommentid, String content,
			String replyuserid, String replyuserName, String categoryid,
			String articleType, String floor) {
		
	}
	
	private boolean isHome(Activity act) {
		return act instanceof HomeActivity
				|| act instanceof GovCenterMainActivity
				|| act instanceof MyActivity;
	}
	
	/**
	 * 添加夜间皮肤
	 * 
	 * @throws Exception
	 */
	protected void setNightOrLightMode(boolean isNightMode) throws Exception {
		// The overlay is full-screen, not focusable, not touchable and translucent, so touches
		// pass through to the activity while the night_mode colour tints it.
		if (isNightMode) {
			WindowManager.LayoutParams params = new WindowManager.LayoutParams(WindowManager.LayoutParams.FILL_PARENT,
					WindowManager.LayoutParams.FILL_PARENT, WindowManager.LayoutParams.TYPE_APPLICATION,
					WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
							| WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
					PixelFormat.TRANSLUCENT);
			params.gravity = Gravity.BOTTOM;
			params.y = 10;
			// Built once; later calls add the same view again.
			if (myView == null) {
				myView = new TextView(this);
				int night_mode_color = getResources().getColor(
						R.color.night_mode);
				myView.setBackgroundColor(night_mode_color);
			}
			mWindowManager.addView(myView, params);
		} else {
			// Removes the overlay only if one was ever created.
			if (myView != null) {
				mWindowManager.removeView(myView);
			}
		}
	}
	
}
