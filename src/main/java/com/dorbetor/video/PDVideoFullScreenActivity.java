/*
 * An activity that plays one PDVideo full screen. onCreate reads the video from the "data" extra,
 * has the shared PDVideoManager play it into rl_parent from its start position, and has
 * FloatingViewHelper resize it to full screen. The full-screen button, completion and back all
 * leave the same way: stop, detach, then finish. Back also sets RESULT_CODE (999). onDestroy
 * cleans up only when the manager's current view was built on this activity.
 */
package com.dorbetor.video;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.dorbetor.video.R;

public class PDVideoFullScreenActivity extends Activity {
    public static final int RESULT_CODE = 999;
    private PDVideo pdVideo;
    private FloatingViewHelper helper;
    private ViewGroup rl_parent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.video_full_screen);
        helper = new FloatingViewHelper();

        // The intent must carry a Serializable PDVideo under "data"; without it pdVideo is null,
        // and the call below throws.
        pdVideo = (PDVideo) getIntent().getSerializableExtra("data");
        rl_parent = (ViewGroup) findViewById(R.id.rl_parent);
        final PDVideoView pdVideoView = PDVideoManager.getInstance().play(this, rl_parent, pdVideo, pdVideo.getStartPosition(), 0);
        // On this screen the full-screen button closes the screen instead of toggling the size.
        pdVideoView.setOnFullScreenClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PDVideoManager.getInstance().stop();
                PDVideoManager.getInstance().detach();
                finish();
            }
        });
        helper.setOnReSizeListener(pdVideoView);
        helper.onResize(false, OnReSizeListener.MODE_FULL_SCREEN);
        // 隐藏状态栏
        View decorView = getWindow().getDecorView();
        int uiOptions = View.SYSTEM_UI_FLAG_FULLSCREEN;
        decorView.setSystemUiVisibility(uiOptions);
        pdVideoView.setPdVideoStateChangeListener(new PDVideoStateChangeListener() {
            @Override
            public void onPlay() {

            }

            @Override
            public void onPause() {

            }

            @Override
            public void onStop() {

            }

            @Override
            public void onComplete() {
                if (pdVideoView != null) {
                    PDVideoManager.getInstance().stop();
                    PDVideoManager.getInstance().detach();
                    finish();
                }
            }

            @Override
            public void onError(int what, int extra) {

            }
        });
    }

    @Override
    public void onBackPressed() {
        /**
         * RESULT_CODE这个是自定义的常量
         */
        setResult(RESULT_CODE);
        // setResult has to come first, because the default back handling finishes the activity and
        // the result is taken from it then.
        super.onBackPressed();
        PDVideoManager.getInstance().stop();
        PDVideoManager.getInstance().detach();
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The manager outlives this screen: a video still built on it stops and is let go here.
        if (PDVideoManager.getInstance().getCurrentVideoView() != null
                && PDVideoManager.getInstance().getCurrentVideoView().getContext() == this) {
            PDVideoManager.getInstance().stop();
            PDVideoManager.getInstance().detach();
            // Cleared only after stop and detach have run against it, so the manager no longer
            // holds this activity once it is destroyed.
            PDVideoManager.getInstance().setCurrentVideoView(null);
        }
    }
}
