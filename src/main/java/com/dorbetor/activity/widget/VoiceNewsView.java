/*
 * A plain ImageView with only the layout-inflation constructor; its image and click handling are
 * set from outside.
 */
package com.dorbetor.activity.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Floating "listen to the news" button (id voiceNewsIv).
 */
public class VoiceNewsView extends ImageView {

    public VoiceNewsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
