// Stand-in for Fresco's SimpleDraweeView: an ImageView (the app loads its image through ImageUtils) with a placeholder.
package com.facebook.drawee.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.facebook.drawee.generic.GenericDraweeHierarchy;

public class SimpleDraweeView extends ImageView {

    private final GenericDraweeHierarchy hierarchy = new GenericDraweeHierarchy(this);

    /**
     * Fresco builds the hierarchy from its own XML attributes here, such as placeholderImage. In
     * this stub attrs reach only ImageView, so those attributes are ignored.
     */
    public SimpleDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GenericDraweeHierarchy getHierarchy() {
        return hierarchy;
    }
}
