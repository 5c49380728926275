/*
 * Displays a drawable through a matrix built from two parts: base fits the picture centred in the
 * view, and user holds the zoom and pan from gestures. Touch events feed a scale detector and a
 * gesture detector, which change user. Every change goes through apply, which combines both,
 * pushes the picture back over the view and sets the image matrix. A new drawable or a new view
 * size refits base, and a new drawable also clears user.
 */
package com.dorbetor.activity.widget;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.ImageView;

import com.dorbetor.activity.R;
import com.dorbetor.utils.ImageUtils;

/**
 * Full-screen picture with pinch and double-tap zoom and panning while zoomed. A single tap is
 * reported to the touch listener.
 */
public class WebImageView extends ImageView {

    public interface WebImageViewTouchListener {
        void onSingleTap(View image, float x, float y);
    }

    private static final float MAX_SCALE = 4f;

    private final Matrix base = new Matrix();
    /**
     * Only ever scaled and translated, never rotated, so its MSCALE_X value is the total zoom over
     * the fitted size.
     */
    private final Matrix user = new Matrix();
    private final Matrix shown = new Matrix();
    private final RectF bounds = new RectF();
    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector gestureDetector;
    private WebImageViewTouchListener touchListener;

    public WebImageView(Context context) {
        super(context);
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                zoom(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (touchListener != null) {
                    touchListener.onSingleTap(WebImageView.this, e.getX(), e.getY());
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // Comparing with 1.01 rather than 1 absorbs float error. A zoomed picture returns
                // to the fitted view; otherwise a 2x zoom centres on the tap.
                if (getScale() > 1.01f) {
                    user.reset();
                    apply();
                } else {
                    zoom(2f, e.getX(), e.getY());
                }
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                // dx and dy are the distance scrolled since the previous event, so they are
                // negated to move the picture with the finger.
                user.postTranslate(-dx, -dy);
                apply();
                return true;
            }
        });
    }

    public void setTouchListener(WebImageViewTouchListener touchListener) {
        this.touchListener = touchListener;
    }

    public void setImageUrl(String url) {
        ImageUtils.loadBitmapOnlyWifi(url, this, false, R.drawable.pic_default_new);
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        if (user != null) {
            // null while the ImageView constructor sets a drawable from the layout
            user.reset();
            fit();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Refits base only; user is kept, so a zoom survives a size change and apply clamps it
        // again.
        fit();
    }

    /** Fits the picture centred inside the view. */
    private void fit() {
        Drawable d = getDrawable();
        // Drawables without a size, such as colours, report -1 and are left as drawn.
        if (d == null || getWidth() == 0 || d.getIntrinsicWidth() <= 0 || d.getIntrinsicHeight() <= 0) {
            return;
        }
        base.setRectToRect(new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight()),
                new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
        apply();
    }

    private float getScale() {
        float[] values = new float[9];
        user.getValues(values);
        return values[Matrix.MSCALE_X];
    }

    private void zoom(float factor, float x, float y) {
        float scale = getScale();
        // Keeps the total zoom between 1 and MAX_SCALE: at scale 3 a factor of 2 becomes 4/3,
        // reaching 4. At scale 1 a factor of 0.5 becomes 1, so the picture never shrinks below the
        // fit.
        factor = Math.max(1f / scale, Math.min(factor, MAX_SCALE / scale));
        user.postScale(factor, factor, x, y);
        apply();
    }

    /** Shows base then user, keeping the picture over the view: centred when smaller, edges in. */
    private void apply() {
        Drawable d = getDrawable();
        if (d == null) {
            return;
        }
        shown.set(base);
        shown.postConcat(user);
        bounds.set(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        shown.mapRect(bounds);
        // A picture no wider than the view is centred: in a view 1000 wide, a 500-wide picture at
        // left 100 gives dx 150. A wider picture only closes a gap: left 300 and right 2300 give
        // dx -300.
        float dx = bounds.width() <= getWidth() ? (getWidth() - bounds.width()) / 2 - bounds.left
                : Math.min(0, -bounds.left) + Math.max(0, getWidth() - bounds.right);
        float dy = bounds.height() <= getHeight() ? (getHeight() - bounds.height()) / 2 - bounds.top
                : Math.min(0, -bounds.top) + Math.max(0, getHeight() - bounds.bottom);
        // The correction goes into user too, so the next gesture starts from the clamped position.
        user.postTranslate(dx, dy);
        shown.postTranslate(dx, dy);
        setImageMatrix(shown);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        // While a pinch runs, its finger moves are not also read as scrolls or taps.
        if (!scaleDetector.isInProgress()) {
            gestureDetector.onTouchEvent(event);
        }
        if (getScale() > 1.01f && getParent() != null) {
            // While the picture is zoomed, the parent may not take over the touch stream, so a
            // drag pans the picture.
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        // Returning true keeps the view receiving the rest of each gesture after the down event.
        return true;
    }
}
