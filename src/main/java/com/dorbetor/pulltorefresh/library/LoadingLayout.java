/*
 * Builds one inflated header or footer view and switches its main label between the pull, release
 * and refreshing texts as PullToRefreshBase reports drag states. The refreshing flag records
 * whether refreshing() ran since the last reset(), so a new pull label does not overwrite the
 * refreshing text on screen. Colours follow StyleManager's night mode and are read again only when
 * setStyle is called.
 */
package com.dorbetor.pulltorefresh.library;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorbetor.activity.R;
import com.dorbetor.manager.StyleManager;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The header or footer of a pull-to-refresh view: an icon that spins while refreshing, the state
 * label and a "last updated" line.
 */
public class LoadingLayout extends FrameLayout implements ILoadingLayout {

    private final ImageView icon;
    private final TextView label;
    private final TextView subLabel;
    private final RotateAnimation spin;
    private CharSequence pullLabel;
    private CharSequence releaseLabel;
    private CharSequence refreshingLabel;
    private boolean refreshing;

    public LoadingLayout(Context context, boolean header) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.ptr_loading_layout, this);
        icon = (ImageView) findViewById(R.id.ptr_icon);
        label = (TextView) findViewById(R.id.ptr_label);
        subLabel = (TextView) findViewById(R.id.ptr_sub_label);
        // A header takes the top-side texts and a footer its own pull and release strings; both
        // share the same refreshing string.
        pullLabel = context.getString(header ? R.string.ptr_pull_label : R.string.ptr_footer_pull_label);
        releaseLabel = context.getString(header ? R.string.ptr_release_label : R.string.ptr_footer_release_label);
        refreshingLabel = context.getString(R.string.ptr_refreshing_label);
        // The pivot is half the icon's own width and height, so it spins in place; one turn per
        // second, repeated until clearAnimation stops it.
        spin = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        spin.setInterpolator(new LinearInterpolator());
        spin.setDuration(1000);
        spin.setRepeatCount(Animation.INFINITE);
        // reset shows the pull label and clears any spin, so every new layout starts in the idle
        // look.
        reset();
        setStyle();
    }

    public void pullToRefresh() {
        label.setText(pullLabel);
    }

    public void releaseToRefresh() {
        label.setText(releaseLabel);
    }

    public void refreshing() {
        refreshing = true;
        label.setText(refreshingLabel);
        icon.startAnimation(spin);
    }

    public void reset() {
        refreshing = false;
        label.setText(pullLabel);
        icon.clearAnimation();
    }

    public void setStyle() {
        boolean night = StyleManager.getInstance().isNightMode();
        int text = getResources().getColor(night ? R.color.ptr_text_night : R.color.ptr_text_day);
        setBackgroundColor(getResources().getColor(night ? R.color.night_item_bg_color : R.color.ptr_bg_day));
        label.setTextColor(text);
        subLabel.setTextColor(text);
    }

    @Override
    public void setLastRefreshingTime(long millis) {
        setLastUpdatedLabel(getContext().getString(R.string.ptr_last_updated,
                new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(new Date(millis))));
    }

    @Override
    public void setLastUpdatedLabel(CharSequence text) {
        subLabel.setText(text);
        // A null or empty label hides the sub-label with GONE, so that line takes no space instead
        // of leaving a blank row.
        subLabel.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }

    public void setLoadingDrawable(Drawable drawable) {
        icon.setImageDrawable(drawable);
    }

    @Override
    public void setPullLabel(CharSequence text) {
        pullLabel = text;
        // While refreshing, only the stored text changes; the next reset() puts it on screen.
        if (!refreshing) {
            label.setText(text);
        }
    }

    @Override
    public void setRefreshingLabel(CharSequence text) {
        // Stored only; it shows on the next refreshing() call.
        refreshingLabel = text;
    }

    @Override
    public void setReleaseLabel(CharSequence text) {
        // Stored only; it shows on the next releaseToRefresh() call.
        releaseLabel = text;
    }
}
