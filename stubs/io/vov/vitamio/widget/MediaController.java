// Stand-in for Vitamio's MediaController: the platform MediaController plus a full-screen button.
package io.vov.vitamio.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;

public class MediaController extends android.widget.MediaController {

    private final ImageView fullScreen;
    private boolean enabled = true;

    /** fromXml and container are not needed: the platform controller floats over its anchor. */
    public MediaController(Context context, boolean fromXml, View container) {
        super(context);
        fullScreen = new ImageView(context);
    }

    /** The platform controller rebuilds its bar here, so the full-screen button is added after it. */
    @Override
    public void setAnchorView(View view) {
        super.setAnchorView(view);
        if (fullScreen.getParent() == null) {
            addView(fullScreen, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                    Gravity.END | Gravity.BOTTOM));
        }
    }

    public void setmIvAllListener(View.OnClickListener listener) {
        fullScreen.setOnClickListener(listener);
    }

    void setFullScreenDrawable(int resId) {
        fullScreen.setImageResource(resId);
    }

    /** A disabled controller hides and does not show again until enabled. */
    public void setEnableMediaController(boolean enable) {
        enabled = enable;
        if (!enable) {
            hide();
        }
    }

    @Override
    public void show(int timeout) {
        if (enabled) {
            setVisibility(VISIBLE);
            super.show(timeout);
        }
    }
}
