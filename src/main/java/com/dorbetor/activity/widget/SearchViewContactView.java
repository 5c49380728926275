/*
 * A plain FrameLayout with only the layout-inflation constructor, so its children and layout come
 * entirely from the XML that names it.
 */
package com.dorbetor.activity.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Container tying the list's SearchView to the list; the list screen holds it as a field only.
 */
public class SearchViewContactView extends FrameLayout {

    public SearchViewContactView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
