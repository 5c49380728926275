/*
 * Shows a swipeable full-screen gallery of the images passed in the intent, one
 * PictureDetailFragment per page, with an "n/total" counter, a back button and a download button.
 * onCreate reads the list and start position, builds the pager adapter and adds a fling detector.
 * The adapter's setPrimaryItem keeps currentPosition in step with the visible page, and
 * downloadImage reads it to pick the image to save. A single tap reported by the image view shows
 * or hides the bottom bar.
 */
package com.dorbetor.activity.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dorbetor.activity.R;
import com.dorbetor.activity.fragment.PictureDetailFragment;
import com.dorbetor.activity.widget.WebImageView;
import com.dorbetor.base.App;
import com.dorbetor.base.FileCache;
import com.dorbetor.common.ZoomOutPageTransformer;
import com.dorbetor.entry.DetailImage;
import com.dorbetor.http.IBindData3;
import com.dorbetor.imageloader.ImageSaveTask;
import com.dorbetor.pdframework.util.CommonUtils;
import com.dorbetor.pdframework.util.CompatUtils;
import com.dorbetor.utils.MLog;

import java.util.ArrayList;

/**
 * 查看大图的时候的activity
 */
public class BigImageActivity extends MActivity implements WebImageView.WebImageViewTouchListener, View.OnClickListener, IBindData3 {

	/**
	 * Views below are looked up in initView, which getCenterView calls while inflating the layout,
	 * so initWebImageView and initGesture depend on that having run.
	 */
	private TextView mCountSmallView;
	private TextView mCountBigView;
	private ImageView btnDownload;
	private ImageView btnBack;
	private ViewPager imageListViewPager;
	private WebImageViewAdapter webImageViewAdapter;
	/**
	 * Index of the page the pager last made primary; the counter text and the download target both
	 * read it.
	 */
	private int currentPosition = 0;
	/**
	 * One-based position from the caller; 0 or absent opens the first page.
	 */
	private int startPosition = 0;
	public static final String URLS = "urls";
	public static final String DETAIL_IMAGE = "detailImage";
	public static final String START_POSITION = "start_position";
	/**
	 * Cleared in onDestroy.
	 */
	public static boolean isActiving = false;
	private ArrayList<DetailImage> detailImage;
	private RelativeLayout mButtomLayout;
	/**
	 * Keeps one page on each side of the visible one built and attached.
	 */
	private int OFF_SCREEN_PAGE_LIMIT = 1;
	/**
	 * Last position whose fragment got onAppear; -1 means none yet, so the first primary page
	 * always qualifies.
	 */
	private int previousPosition = -1;

	@Override
	protected View getBottomView() {
		return null;
	}

	/**
	 * The base class asks for the content view here; the night layout is chosen by the inherited
	 * isNightMode flag, and both layouts are wired the same way by initView.
	 */
	@Override
	protected View getCenterView() {

		View view = null;
		if (isNightMode) {
			view = inflater.inflate(R.layout.layout_big_image_night, null);
		} else {
			view = inflater.inflate(R.layout.layout_big_image, null);
		}
		initView(view);
		return view;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		hideTitleView();
		initData();
		initWebImageView();
		initGesture();
	}
	/**
	 * Casts the serializable extra to the list type; with no extra the list is null and the
	 * adapter then reports zero pages.
	 */
	private void initData() {
		detailImage = (ArrayList<DetailImage>) getIntent().getSerializableExtra(DETAIL_IMAGE);
		startPosition = getIntent().getIntExtra(START_POSITION, 0);
		MLog.list("initData", detailImage);
		// 取到其他activity的list信息
	}

	@Override
	protected void next() {
	}

	private void initView(View view) {
		mCountSmallView = (TextView) view.findViewById(R.id.count_small);
		mCountBigView = (TextView) view.findViewById(R.id.count_big);
		btnDownload = (ImageView) view.findViewById(R.id.down);
		btnBack = (ImageView) view.findViewById(R.id.back);
		imageListViewPager = (ViewPager) view.findViewById(R.id.image_list);
		// The zoom-out transformer draws pages in reverse order (first argument true) and 10 px
		// separate neighbouring pages.
		imageListViewPager.setPageTransformer(true, new ZoomOutPageTransformer());
		imageListViewPager.setPageMargin(10);
		imageListViewPager.setOffscreenPageLimit(OFF_SCREEN_PAGE_LIMIT);
		mButtomLayout = (RelativeLayout) view.findViewById(R.id.buttom_layout);
		btnBack.setOnClickListener(this);
		btnDownload.setOnClickListener(this);
	}

	private void initWebImageView() {
		FragmentManager fm = this.getSupportFragmentManager();
		webImageViewAdapter = new WebImageViewAdapter(fm, detailImage);
		// Any exception from setAdapter is dropped, so the activity still opens and just shows no
		// pages.
		try {
			imageListViewPager.setAdapter(webImageViewAdapter);
		} catch (Exception e) {
		}
		MLog.i("initWebImageView startPosition=" + startPosition);
		// 其他activity跳转过来的滑动到指定的位置
		if (startPosition >= 1) {
			// Converts the one-based start position to a page index, e.g. start_position 3 opens
			// page 2; 0 and 1 both open page 0.
			imageListViewPager.setCurrentItem(startPosition - 1, false);
		} else {
			imageListViewPager.setCurrentItem(0, false);
		}
	}

	/**
	 * Builds one fragment per image; the list given here is the same list getItem reads from the
	 * activity.
	 */
	class WebImageViewAdapter extends FragmentPagerAdapter {

		private ArrayList<DetailImage> alDetailImage;

		public WebImageViewAdapter(FragmentManager fm) {
			super(fm);
		}

		public WebImageViewAdapter(FragmentManager fm, ArrayList<DetailImage> alDetailImage) {
			super(fm);
			this.alDetailImage = alDetailImage;
		}

		/**
		 * Each fragment receives only the image URL and its own index through its arguments
		 * bundle.
		 */
		@Override
		public Fragment getItem(int position) {
			MLog.i("BigImageActivity getItem position=" + position);
			Fragment fragment = new PictureDetailFragment();
			Bundle bundle = new Bundle();
			bundle.putString("image_url", detailImage.get(position).getImg_url());
			bundle.putInt("pos", position);
			fragment.setArguments(bundle);
			return fragment;
		}

		/**
		 * The pager calls this often for the same page, so onAppear runs only when the primary
		 * position changes and the fragment reports it is created; if it is not created yet,
		 * previousPosition stays unchanged and a later call tries again.
		 */
		@Override
		public void setPrimaryItem(ViewGroup container, int position, Object object) {
			super.setPrimaryItem(container, position, object);
			if (previousPosition != position) {
				PictureDetailFragment fragment = (PictureDetailFragment) object;
				if (fragment.isCreated()) {
					previousPosition = position;
					fragment.onAppear();
				}
			}
			MLog.i("BigImageActivity setPrimaryItem position=" + position);
			if (object instanceof PictureDetailFragment) {
				// 如果数据未加载 则不进行任何操作
				if (alDetailImage != null && alDetailImage.get(position) != null) {
					// The counter is shown only for more than one image, e.g. index 1 of 5 reads
					// "2/5"; a single image leaves it untouched.
					currentPosition = position;
					if (alDetailImage.size() > 1) {
						mCountSmallView.setText((currentPosition + 1) + "/" + alDetailImage.size());
					}
				}
			}
		}

		/**
		 * A null list gives an empty pager instead of an exception.
		 */
		@Override
		public int getCount() {
			return alDetailImage == null ? 0 : alDetailImage.size();
		}
	}

	/**
	 * Toggles the bottom bar, using the exit animation when hiding and the enter animation when
	 * showing.
	 */
	public void singleClick() {
		if (mButtomLayout.getVisibility() == View.VISIBLE) {
			mButtomLayout.setAnimation(AnimationUtils.loadAnimation(this, R.anim.panel_top_exit));
			mButtomLayout.setVisibility(View.INVISIBLE);
		} else {
			mButtomLayout.setAnimation(AnimationUtils.loadAnimation(this, R.anim.panel_top_enter));
			mButtomLayout.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * The download listener only hides the progress shown by downloadImage once the save task
	 * finishes.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.back:
				back();
				break;
			case R.id.down:
				downloadImage(new ImageSaveTask.OnFinishListener() {
					@Override
					public void onFinish(String url, String filePath) {
						hideProgress();
					}
				});
				break;
		}
	}

	/**
	 * Saves the image at currentPosition; an empty URL does nothing.
	 */
	private void downloadImage(final ImageSaveTask.OnFinishListener onFinishListener) {
		String imageUrl = detailImage.get(currentPosition).getImg_url();
		if (!TextUtils.isEmpty(imageUrl)) {
			// A URL inside the app's image cache directory is already on disk, so success is
			// reported at once with no task.
			if (imageUrl.contains(FileCache.getAppImageCacheDirectory())) {
				// 本地图片不再下载
				Toast.makeText(mContext, "保存成功!", Toast.LENGTH_SHORT).show();
				return;
			}
			// The progress dialog is shown only when a task is actually started, so the finish
			// listener always has one to hide.
			if (CommonUtils.isNetworkConnected(App.getInstance())) {
				showProgress("下载中");
				ImageSaveTask mAsyncTask = new ImageSaveTask(imageUrl, mContext, true, true, onFinishListener);
				CompatUtils.executeAsyncTask(mAsyncTask, imageUrl);
			} else {
				Toast.makeText(mContext, "网络连接失败，请检查网络连接！", Toast.LENGTH_SHORT).show();
			}
		}
	}

	@Override
	public void onSingleTap(View image, float x, float y) {
		singleClick();
	}

	@Override
	public void bindData(int tag, Object object) {
	}

	@Override
	protected void onDestroy() {
		isActiving = false;
		super.onDestroy();
	}

	private GestureDetector detector;
	private GestureDetector gestureDetector;

	/**
	 * Lets a rightward fling on the first page leave the screen.
	 */
	private void initGesture() {
		gestureDetector = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {
			private final int X_MOVE_INSTANCE = 0;
			private final int X_MOVE_SPEED = 100;

			// e1是down的那个位置，e2是up的那个位置
			// velocityX是水平移动的速度，velocityY是垂直上下移动的速度
			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
				MLog.i("initGesture velocityX=" + velocityX);
				// Only on page 0 and only for velocityX above 100 (a swipe toward the right);
				// other flings return false.
				if (currentPosition == 0 && velocityX > X_MOVE_SPEED) {
					back();
				} else {
					return false;
				}
				return true;
			}
		});
		// When the detector returns false the pager still gets the event and pages normally; only
		// the fling that calls back() is consumed.
		imageListViewPager.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return gestureDetector.onTouchEvent(event); // 返回值必须是布尔类型
			}
		});

	}

}
