/*
 * Clips the image drawing to a circle in onDraw. The clip path is reused across frames but rebuilt
 * on every draw, so a size change is picked up on the next frame.
 */
package com.dorbetor.activity.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Avatar view: whatever drawable is set is drawn clipped to the largest centred circle.
 */
public class RoundImageView extends ImageView {

    private final Path clip = new Path();

    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (getDrawable() == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        clip.reset();
        // The radius is half the shorter side: a 100 by 60 view gets a circle of radius 30 centred
        // at (50, 30), which crops the sides.
        clip.addCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f, Path.Direction.CW);
        // Save and restore limit the clip to the image, so anything drawn after onDraw is not cut.
        canvas.save();
        canvas.clipPath(clip);
        super.onDraw(canvas);
        canvas.restore();
    }
}
