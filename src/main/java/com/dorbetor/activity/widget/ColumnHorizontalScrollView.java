/*
 * Horizontal scroller for a row of columns that shows or hides a right-edge image depending on
 * whether more content lies to the right. setParam must supply the activity, screen width, content
 * view, image and column container first; until then every scroll callback does nothing. Each
 * scroll change runs shade_ShowOrHide first and then decides visibility again from the scroll
 * offset.
 */
package com.dorbetor.activity.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;

public class ColumnHorizontalScrollView extends HorizontalScrollView {
    private Activity activity;
    private View ll_content;
    private ImageView rightImage;
    private View rl_column;
    private int mScreenWitdh = 0;

    public ColumnHorizontalScrollView(Context context) {
        super(context);
    }

    public ColumnHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ColumnHorizontalScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        shade_ShowOrHide();
        if (activity != null && !activity.isFinishing()) {
            if (ll_content != null && rightImage != null && rl_column != null) {
                if (ll_content.getWidth() <= mScreenWitdh) {
                    rightImage.setVisibility(View.GONE);
                }
                // At offset 0 the image is shown, and it is hidden once the visible right edge
                // reaches the end of the content. Example: content 1200 wide, rl_column left 0,
                // screen 720; at l = 480 the sum is 1200 - 480 + 0 = 720, so the image is hidden.
                if (l == 0) {
                    rightImage.setVisibility(View.VISIBLE);
                } else if ((ll_content.getWidth() - l + rl_column.getLeft()) == mScreenWitdh) {
                    rightImage.setVisibility(View.GONE);
                } else {
                    rightImage.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    public void setParam(Context activity, int mScreenWitdh, View ll_content, ImageView rightImage, View rl_column) {
        // The context passed in must be an Activity, or this cast throws ClassCastException.
        this.activity = (Activity) activity;
        this.mScreenWitdh = mScreenWitdh;
        this.ll_content = ll_content;
        this.rightImage = rightImage;
        this.rl_column = rl_column;
    }

    public void shade_ShowOrHide() {
        if (activity != null && ll_content != null) {
            if (!activity.isFinishing() && ll_content != null) {
                //检测控件大小
                measure(0, 0);
                // A content width no larger than the screen means nothing is off-screen, so the
                // image is hidden whatever the position.
                if (mScreenWitdh >= getMeasuredWidth()) {
                    rightImage.setVisibility(View.GONE);
                } else if (getLeft() == 0) {
                    rightImage.setVisibility(View.VISIBLE);
                } else if (getRight() == (getMeasuredWidth() - mScreenWitdh)) {
                    rightImage.setVisibility(View.GONE);
                } else {
                    rightImage.setVisibility(View.VISIBLE);
                }
            }
        }
    }
}
