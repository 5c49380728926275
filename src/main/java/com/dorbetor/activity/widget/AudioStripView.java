/*
 * Base for views that mirror the shared audio player. The constructor inflates the subclass's
 * layout into the view itself. startPolling runs refresh on the main thread at once and then every
 * 500 ms for as long as keepPolling returns true. Detaching removes the pending poll, so a
 * subclass has to call startPolling again when it is attached.
 */
package com.dorbetor.activity.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.dd.music.audio.DDAudioManager;
import com.dd.music.entry.Music;
import com.dorbetor.base.App;

import java.util.List;

/**
 * A strip showing DDAudioManager's state, re-read by refresh() every half second from startPolling()
 * while keepPolling() holds, until the strip leaves the window.
 */
abstract class AudioStripView extends RelativeLayout implements View.OnClickListener {

    private final Handler handler = new Handler(Looper.getMainLooper());

    private final Runnable poll = new Runnable() {
        @Override
        public void run() {
            refresh();
            if (keepPolling()) {
                handler.postDelayed(this, 500);
            }
        }
    };

    AudioStripView(Context context, AttributeSet attrs, int layout) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(layout, this);
    }

    abstract void refresh();

    boolean keepPolling() {
        return true;
    }

    void startPolling() {
        // Removing first keeps repeated calls from queueing a second chain of polls.
        handler.removeCallbacks(poll);
        handler.post(poll);
    }

    static DDAudioManager manager() {
        return DDAudioManager.getInstance(App.getInstance());
    }

    /** Index in list of the player's current item, or -1. */
    static int indexOfCurrent(List<Music> list) {
        String id = manager().getCurrentMusicId();
        // A null current id or a null list gives -1; when ids repeat, the first match wins.
        for (int i = 0; id != null && list != null && i < list.size(); i++) {
            if (id.equals(list.get(i).getMusicId())) {
                return i;
            }
        }
        return -1;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        handler.removeCallbacks(poll);
    }
}
