/*
 * A FrameLayout that stacks a ListView, a narrow letter bar at the right edge and a centred letter
 * overlay, added in that order so later views draw on top. The bar maps each touch to one of 26
 * letters and calls onLetter, which shows the overlay and jumps the list using the
 * letter-to-position map set by setAlphabetIndex. Lifting or cancelling the touch schedules the
 * overlay to hide half a second later.
 */
package com.dorbetor.activity.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dorbetor.activity.R;

import java.util.HashMap;
import java.util.Map;

/**
 * City list with an A-Z bar on the right. Touching or dragging over the bar shows the letter large
 * in the centre and jumps the list to that letter's first row when the letter is indexed.
 */
public class AlphabetListView extends FrameLayout {

    private static final String LETTERS = "ABCDEFGHIJKLMNOPQRSTUVWXYZ";

    private final ListView listView;
    private final TextView overlay;
    /**
     * Starts empty, so touches only show letters until an index is set.
     */
    private Map<String, Integer> alphabetIndex = new HashMap<String, Integer>();

    private final Runnable hideOverlay = new Runnable() {
        @Override
        public void run() {
            overlay.setVisibility(GONE);
        }
    };

    public AlphabetListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        listView = new ListView(context);
        addView(listView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // 24 dp converted to pixels, for example 72 px at density 3.
        addView(new LetterBar(context), new LayoutParams((int) (24 * density), LayoutParams.MATCH_PARENT, Gravity.RIGHT));
        overlay = new TextView(context);
        overlay.setGravity(Gravity.CENTER);
        overlay.setTextSize(36);
        overlay.setTextColor(getResources().getColor(R.color.white));
        overlay.setBackgroundResource(R.color.widget_shade);
        overlay.setVisibility(GONE);
        int size = (int) (80 * density);
        addView(overlay, new LayoutParams(size, size, Gravity.CENTER));
    }

    public void setAdapter(ListAdapter adapter) {
        listView.setAdapter(adapter);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        listView.setOnItemClickListener(listener);
    }

    /** Letter to list position of its first row; letters missing here do not move the list. */
    public void setAlphabetIndex(HashMap<String, Integer> index) {
        // null resets to an empty map rather than storing null, so onLetter never needs a null
        // check.
        alphabetIndex = index == null ? new HashMap<String, Integer>() : index;
    }

    private void onLetter(String letter) {
        overlay.setText(letter);
        overlay.setVisibility(VISIBLE);
        // Cancels a pending hide from an earlier release so a new touch keeps the overlay up.
        removeCallbacks(hideOverlay);
        Integer position = alphabetIndex.get(letter);
        if (position != null) {
            listView.setSelection(position);
        }
    }

    private class LetterBar extends View {

        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        LetterBar(Context context) {
            super(context);
            paint.setColor(getResources().getColor(R.color.ui_text_sub));
            paint.setTextAlign(Paint.Align.CENTER);
            paint.setTextSize(11 * getResources().getDisplayMetrics().scaledDensity);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            // The height is split into 26 equal cells, one per letter.
            float cell = getHeight() / (float) LETTERS.length();
            for (int i = 0; i < LETTERS.length(); i++) {
                canvas.drawText(LETTERS.substring(i, i + 1), getWidth() / 2f,
                        cell * i + cell / 2 - (paint.descent() + paint.ascent()) / 2, paint);
            }
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            // For example, height 520 and y 130 give 6.5, truncated to 6, which is G; touches
            // above or below the bar are clamped to A or Z.
            int i = (int) (event.getY() / getHeight() * LETTERS.length());
            i = Math.max(0, Math.min(i, LETTERS.length() - 1));
            int action = event.getActionMasked();
            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                // Posted on the outer view, the same view whose callbacks onLetter removes.
                AlphabetListView.this.postDelayed(hideOverlay, 500);
            } else {
                onLetter(LETTERS.substring(i, i + 1));
            }
            // Consumes every event so moves and the release keep coming to the bar.
            return true;
        }
    }
}
