/*
 * Builds the common frame in onCreate by inflating the shared layout and wiring back and next to
 * back() and next(). It then asks the subclass for its centre and bottom views, so subclasses must
 * be able to build those views before their own onCreate code runs. Every touch is first fed to
 * the gesture detector in dispatchTouchEvent, and flings become back, left or down actions. The
 * other methods let subclasses hide or reshape the title bar, next button, bottom bar and progress
 * overlay.
 */
package com.dorbetor.activity.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorbetor.activity.R;
import com.dorbetor.activity.widget.SeekView;
import com.dorbetor.pdframework.util.DeviceParameter;

/**
 * Frame of the secondary screens: a title bar with back, title and a right "next" button, the
 * subclass's centre and bottom views, a progress overlay, the top audio SeekView and a
 * swipe-right gesture that goes back.
 */
public abstract class MActivity extends BaseActivity {

	protected LayoutInflater inflater;
	protected Context mContext;
	/** Set to null to switch the swipe gestures off; openGesture() switches them on again. */
	protected GestureDetector gestureDetector;
	protected SeekView seekView;
	protected View back_layout;
	protected View progress_layout;

	private View titleLayout;
	private TextView titleView;
	private ImageView nextView;
	private TextView progressText;
	private ViewGroup bottomLayout;
	private OnSlideListener onSlideListener;

	public interface OnSlideListener {
		void onLeft();

		void onDown();
	}

	/** Right title button. */
	protected abstract void next();

	protected abstract View getCenterView();

	/** null leaves the screen without a bottom bar. */
	protected abstract View getBottomView();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		inflater = LayoutInflater.from(this);
		mContext = this;
		setContentView(R.layout.ui_m_activity);
		titleLayout = findViewById(R.id.ui_title_layout);
		// The title colour is chosen from isNightMode only here, so it does not follow later
		// changes while the screen is open.
		titleLayout.setBackgroundColor(getResources().getColor(isNightMode ? R.color.ui_title_bg_night : R.color.ui_title_bg));
		titleView = (TextView) findViewById(R.id.ui_title);
		back_layout = findViewById(R.id.ui_back_layout);
		nextView = (ImageView) findViewById(R.id.ui_next);
		progress_layout = findViewById(R.id.ui_progress_layout);
		progressText = (TextView) findViewById(R.id.ui_progress_text);
		seekView = (SeekView) findViewById(R.id.ui_seek_view);
		bottomLayout = (ViewGroup) findViewById(R.id.ui_bottom_layout);
		back_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				back();
			}
		});
		nextView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				next();
			}
		});
		openGesture();
		// getCenterView and getBottomView run inside this onCreate, before a subclass's own
		// onCreate continues, so they can only use state set before super.onCreate.
		View center = getCenterView();
		if (center != null) {
			((ViewGroup) findViewById(R.id.ui_center_layout)).addView(center, ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT);
		}
		View bottom = getBottomView();
		if (bottom != null) {
			bottomLayout.addView(bottom);
		} else {
			// Without a bottom view the container is hidden, and showBottomView keeps it hidden
			// because it has no children.
			bottomLayout.setVisibility(View.GONE);
		}
	}

	public void openGesture() {
		gestureDetector = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
				// Null events are ignored rather than measured.
				if (e1 == null || e2 == null) {
					return false;
				}
				float dx = e2.getX() - e1.getX();
				float dy = e2.getY() - e1.getY();
				float min = DeviceParameter.dip2px(MActivity.this, 80);
				// A fling counts as horizontal only when its horizontal travel is more than twice
				// its vertical travel, and it must also exceed 80 dp; for example, dx 300 and dy
				// 100 is horizontal, while dx 150 and dy 100 fits neither branch.
				if (Math.abs(dx) > Math.abs(dy) * 2) {
					// Going back starts from the left quarter, so pagers keep their own swipes.
					if (dx > min && e1.getX() < DeviceParameter.getIntScreenWidth(MActivity.this) / 4) {
						back();
						return true;
					}
					if (dx < -min && onSlideListener != null) {
						onSlideListener.onLeft();
						return true;
					}
				} else if (dy > min && Math.abs(dy) > Math.abs(dx) * 2 && onSlideListener != null) {
					onSlideListener.onDown();
					return true;
				}
				return false;
			}
		});
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (gestureDetector != null) {
			// The detector only observes: the event always continues to normal dispatch, so child
			// views still receive every touch.
			gestureDetector.onTouchEvent(ev);
		}
		return super.dispatchTouchEvent(ev);
	}

	public void setOnSlideListener(OnSlideListener onSlideListener) {
		this.onSlideListener = onSlideListener;
	}

	@Override
	public void setTitle(CharSequence title) {
		super.setTitle(title);
		// titleView is null before the frame is built; a call made then only reaches the platform
		// title.
		if (titleView != null) {
			titleView.setText(title);
		}
	}

	public void hideNextBtn() {
		nextView.setVisibility(View.GONE);
	}

	public void hideBackBtn() {
		back_layout.setVisibility(View.INVISIBLE);
	}

	public void hideTitleView() {
		titleLayout.setVisibility(View.GONE);
	}

	public void showTitleView() {
		titleLayout.setVisibility(View.VISIBLE);
	}

	/**
	 * Sizes are given in dp and converted to pixels with DeviceParameter.dip2px.
	 */
	public void setNextBtnSize(int widthDp, int heightDp) {
		ViewGroup.LayoutParams params = nextView.getLayoutParams();
		params.width = DeviceParameter.dip2px(this, widthDp);
		params.height = DeviceParameter.dip2px(this, heightDp);
		nextView.setLayoutParams(params);
	}

	public void changeNextImage(int resId) {
		// Setting an image also makes the button visible again, undoing hideNextBtn.
		nextView.setImageResource(resId);
		nextView.setVisibility(View.VISIBLE);
	}

	public void hideBottomView() {
		bottomLayout.setVisibility(View.GONE);
	}

	public void showBottomView() {
		if (bottomLayout.getChildCount() > 0) {
			bottomLayout.setVisibility(View.VISIBLE);
		}
	}

	public void showProgress() {
		showProgress(null);
	}

	public void showProgress(String msg) {
		// A null message hides the text line and leaves only the overlay.
		progressText.setText(msg);
		progressText.setVisibility(msg == null ? View.GONE : View.VISIBLE);
		progress_layout.setVisibility(View.VISIBLE);
	}

	public void hideProgress() {
		progress_layout.setVisibility(View.GONE);
	}

	public void showMyToast(String msg) {
		toast(msg);
	}
}
