// Stand-in for Fresco's GenericDraweeHierarchy: holds the placeholder of a SimpleDraweeView.
package com.facebook.drawee.generic;

import android.widget.ImageView;

public class GenericDraweeHierarchy {

    private final ImageView view;
    private int placeholderResId;

    public GenericDraweeHierarchy(ImageView view) {
        this.view = view;
    }

    /** Shown at once while the view has no image, and again while a new image loads. */
    public void setPlaceholderImage(int resId) {
        placeholderResId = resId;
        if (view.getDrawable() == null) {
            view.setImageResource(resId);
        }
    }

    public int getPlaceholderImage() {
        return placeholderResId;
    }
}
