/*
 * Plays a video stream full screen from the URL and title passed in the starting Intent, first
 * pausing the app's own audio player so the two don't overlap. The Activity is its own prepared,
 * completion and error listener: preparing switches the button to its pause icon and schedules the
 * controls to hide, while reaching the end or failing both close the screen through back(). The
 * isPlaying flag is shared by the pause button and the lifecycle callbacks, so coming back to the
 * screen resumes playback only when the video was left running. A tap on the centre area toggles
 * the bottom controls and the title bar.
 */
package com.dorbetor.activity.ui;

import android.content.Intent;
import android.content.res.Configuration;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.dd.music.audio.DDAudioManager;
import com.dorbetor.activity.R;
import com.dorbetor.base.App;
import com.dorbetor.pdframework.util.CheckUtils;

/**
 * 流媒体视频播放
 */
public class LiveMediaFullScreenActivity extends BaseActivity implements
        MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener {
    /**
     * Stream address from the "video_url" extra; when it is empty the lifecycle callbacks skip
     * restarting playback.
     */
    private String videoUrl1;
    public static final String TAG = "VideoPlayer";
    private VideoView mVideoView;
    private ImageButton pause;
	private RelativeLayout bottomLayout,centerLayout;
	private LinearLayout titlebar;
	private ProgressBar pb;
	private TextView tv_title;
	private ImageView back;
	private String title;
	/**
	 * Whether playback should resume when the screen returns: it starts from the "video_state"
	 * extra, which is true when absent, and the pause button updates it.
	 */
	private boolean isPlaying = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);// 去掉标题栏
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN); // 去掉状态栏
        setContentView(R.layout.live_media_detail);
		Intent intent = getIntent();
		videoUrl1 = intent.getStringExtra("video_url");
		title = intent.getStringExtra("video_title");
		isPlaying = intent.getBooleanExtra("video_state", true);
		titlebar = (LinearLayout) findViewById(R.id.titlebar);
		back = (ImageView) findViewById(R.id.back);
		tv_title = (TextView) findViewById(R.id.tv_title);
        mVideoView = (VideoView) findViewById(R.id.live_video_view);
        pb = (ProgressBar)this.findViewById(R.id.live_video_progress); 
        centerLayout = (RelativeLayout)findViewById(R.id.live_media_layout);
        bottomLayout = (RelativeLayout)findViewById(R.id.live_video_bottom);
        pause = (ImageButton) findViewById(R.id.live_video_pause);
		tv_title.setText(title);
		// Pausing the shared audio player keeps its sound from playing over the video.
		if(DDAudioManager.getInstance(App.getInstance()).isPlaying()){
			DDAudioManager.getInstance(App.getInstance()).pause();
		} 
		mVideoView.requestFocus();
		mVideoView.setVideoPath(videoUrl1);
		mVideoView.setOnPreparedListener(this);
		mVideoView.setOnCompletionListener(this);
		mVideoView.setOnErrorListener(this);
		// start() may be called before the stream is prepared; VideoView holds the request and
		// begins playing once preparation completes.
		mVideoView.start();
		back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				back();
			}
		});
		centerLayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				bottomStatus();
			}
		});
		pause.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				
				if(mVideoView.isPlaying()){
					mVideoView.pause();
				}else{
					mVideoView.start();
				}
				// Kept so a return to the screen plays on only what the user left playing.
				isPlaying = mVideoView.isPlaying();
				// The icon shows what the next tap will do: pause while the video plays, play
				// while it is stopped.
				if(mVideoView.isPlaying()){
					pause.setImageResource(R.drawable.mediacontroller_pause);
				}else{
					pause.setImageResource(R.drawable.mediacontroller_play);
				}
			}
		});
    }
    
    @Override
    public void onStart() {
    	super.onStart();
		if(CheckUtils.isNoEmptyStr(videoUrl1) && isPlaying){
			mVideoView.start();
		}
    }

    @Override
	public void onPause() {
		mVideoView.pause();
		super.onPause();
	}

	@Override
	public void onResume() {
		// Playback restarts only if a URL exists and the user had not paused it; onStart and
		// onRestart apply the same check.
		if (!CheckUtils.isEmptyStr(videoUrl1) && isPlaying) {
			mVideoView.start();
		}
		super.onResume();
	}

	@Override
	public void back() {
		// Pausing first stops the stream from playing on while the screen closes.
		mVideoView.pause();
		super.back();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}
	
	@Override
    protected void onRestart() {
		super.onRestart();
		if(!CheckUtils.isEmptyStr(videoUrl1) && isPlaying){
			mVideoView.start();
		}
	}
	
	@Override
	public void onConfigurationChanged(Configuration config) {
	    super.onConfigurationChanged(config);
	}

	@Override
	public boolean onError(MediaPlayer player, int arg1, int arg2) {
		// On failure the spinner is removed, the button shows play and videoStop() closes the
		// screen; returning false reports the error as not handled here.
		pb.setVisibility(View.GONE);		
		// 显示播放按钮
		pause.setImageResource(R.drawable.mediacontroller_play);
		videoStop();	//可以在这里显示播放失败的视图
		return false;
	}
	/*媒体文件准备就绪时调用*/
	@Override
	public void onPrepared(MediaPlayer mp) {
		pause.setImageResource(R.drawable.mediacontroller_pause);
		// Once ready the controls are visible, and hideBottom() hides them three seconds later.
		hideBottom();
		pb.setVisibility(View.GONE);
	}

	public void hideBottom(){
		// The Handler is bound to the looper of the calling thread, here the UI thread; after 3000
		// ms the Runnable hides the bottom bar and title bar, but only those still visible.
		new Handler().postDelayed(new Runnable() {
			
			@Override
			public void run() {
				if (bottomLayout.getVisibility() == View.VISIBLE) {
					bottomLayout.setVisibility(View.INVISIBLE);
				} 
				if (titlebar.getVisibility() == View.VISIBLE) {
					titlebar.setVisibility(View.INVISIBLE);
				}
			} 
		}, 3000);
	}
	private void bottomStatus(){
		if(bottomLayout.getVisibility() == View.VISIBLE){
			bottomLayout.setVisibility(View.INVISIBLE);
		}else{
			bottomLayout.setVisibility(View.VISIBLE);
			// Each show schedules its own hide and earlier pending hides are not cancelled, so
			// after repeated taps the bar can vanish sooner than three seconds after the last one.
			hideBottom();
		}
		if(titlebar.getVisibility() == View.VISIBLE){
			// The title bar toggles on its own visibility, not in step with the bottom bar; it
			// uses GONE here while the timed hide uses INVISIBLE, and either one counts as hidden
			// on the next tap.
			titlebar.setVisibility(View.GONE);
		}else{
			titlebar.setVisibility(View.VISIBLE);
		}
	}
	/*当媒体文件到达尽头时调用。对于流媒体来说，这可能意味着媒体流中的缓存数据不足以进行下一步的播放了*/
	@Override
    public void onCompletion(MediaPlayer mp) {
		// Both the end of the stream and, per the note above, a stall from too little buffered
		// data close the screen.
		back();
    }
	
    public void videoPause(){
		mVideoView.pause();
	}
	
	public void videoStart(){
		mVideoView.start();
	}
	
	public void videoStop(){
		back();
	}

}
