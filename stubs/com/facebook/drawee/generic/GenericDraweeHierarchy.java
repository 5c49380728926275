// Stand-in for Fresco's GenericDraweeHierarchy: sets the placeholder of a SimpleDraweeView.
package com.facebook.drawee.generic;

import android.widget.ImageView;

public class GenericDraweeHierarchy {

    private final ImageView view;

    public GenericDraweeHierarchy(ImageView view) {
        this.view = view;
    }

    /** Shown at once while the view has no image. */
    public void setPlaceholderImage(int resId) {
        // Fresco keeps the placeholder on its own layer under the loaded image and lets it be
        // changed at any time. Here it becomes the view's image itself, and once any drawable is
        // set the call does nothing.
        if (view.getDrawable() == null) {
            view.setImageResource(resId);
        }
    }
}
