/*
 * Test screen that inflates test_main and looks up its list, the rl_parent container and rl_1. It
 * then binds the list to a MyAdapter built from the activity and rl_parent.
 */
package com.dorbetor.video;

import android.app.Activity;
import android.os.Bundle;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;

public class TestActivity extends Activity {
	private ListView listView;
	private RelativeLayout videoViewRoot;
	private PDVideoView videoView;
	private MyAdapter adapter;

	Button btn_play;
	boolean flag = false;
	PDVideo pdVideo;
	private RelativeLayout rl_1;
	private RelativeLayout rl_2;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Layout and ids come from com.dorbetor.video.R, so
		// test_main and its ids must exist there.
		setContentView(com.dorbetor.video.R.layout.test_main);
		listView = (ListView) findViewById(com.dorbetor.video.R.id.listView);
		videoViewRoot = (RelativeLayout) findViewById(com.dorbetor.video.R.id.rl_parent);
		rl_1=(RelativeLayout) findViewById(com.dorbetor.video.R.id.rl_1);
		// The adapter's second argument is the rl_parent container, not the list or rl_1.
		adapter = new MyAdapter(this, videoViewRoot);
		
		listView.setAdapter(adapter);
		// Both scroll callbacks are empty, so scrolling the list triggers nothing in this
		// activity.
		listView.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {

			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {

			}
		});
	}

}
