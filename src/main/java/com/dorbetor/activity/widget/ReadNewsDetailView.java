/*
 * A plain RelativeLayout with only the layout-inflation constructor, so its content and look come
 * entirely from XML.
 */
package com.dorbetor.activity.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * Panel slot for the news being read aloud; the list screen holds it as a field only.
 */
public class ReadNewsDetailView extends RelativeLayout {

    public ReadNewsDetailView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
