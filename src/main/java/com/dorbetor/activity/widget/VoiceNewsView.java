package com.dorbetor.activity.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.dorbetor.activity.listener.OnVoiceViewIsVisiableChangeListener;

/**
 * Floating "listen to the news" button that reports each change of its visibility.
 */
public class VoiceNewsView extends ImageView {

    private OnVoiceViewIsVisiableChangeListener listener;

    public VoiceNewsView(Context context) {
        super(context);
    }

    public VoiceNewsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnVoiceViewIsVisiableChangeListener(OnVoiceViewIsVisiableChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public void setVisibility(int visibility) {
        boolean changed = visibility != getVisibility();
        super.setVisibility(visibility);
        if (changed && listener != null) {
            listener.isChange(this, visibility == View.VISIBLE);
        }
    }
}
