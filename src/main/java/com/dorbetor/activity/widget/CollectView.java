/*
 * Shows a collect/uncollect toggle icon for a news entry and sends the matching request when the
 * icon is tapped. Each setData overload turns a GroupData, NewsDetail or CollectionItem into an id
 * plus a CollectionItem. setBackground then picks one of four drawables from the night-mode flag
 * and from whether CollectManager reports the id as collected. Clicks arrive through the
 * DDCheckBox listener installed in init. That listener ignores the toggled flag and chooses
 * request code 19 or 20 only from the current collected state, and each request's callback shows a
 * toast and repaints the icon.
 */
package com.dorbetor.activity.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.util.AttributeSet;
import android.widget.Toast;

import com.dorbetor.activity.R;
import com.dorbetor.activity.listener.OnPreClickListener;
import com.dorbetor.entry.CollectionItem;
import com.dorbetor.entry.GroupData;
import com.dorbetor.entry.NewsDetail;
import com.dorbetor.http.IBindData3;
import com.dorbetor.http.NetTask3;
import com.dorbetor.manager.CollectManager;
import com.dorbetor.manager.StyleManager;
import com.dorbetor.utils.NewsGroupUtils;

public class CollectView extends DDCheckBox {
    private BitmapDrawable collectedDrawable;
    private BitmapDrawable collectedDrawableNight;
    private BitmapDrawable uncollectedDrawable;
    private BitmapDrawable uncollectedDrawableNight;
    private Context context;
    private String id;
    private CollectionItem item;
    private OnPreClickListener onPreClickListener;

    public CollectView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        // initAttributeSet must run before init, because init applies one of the uncollected
        // drawables read here.
        initAttributeSet(attrs);
        init();
    }

    public CollectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initAttributeSet(attrs);
        init();
    }

    public CollectView(Context context) {
        super(context);
        this.context = context;
        // This constructor reads no attributes, so all four drawables stay null and init sets a
        // null image.
        init();
    }

    private void initAttributeSet(AttributeSet attrs) {
        // Styleable indexes are read in the order collected, uncollected, collected night,
        // uncollected night; a drawable that is not a BitmapDrawable makes the cast throw.
        TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.CollectView);
        collectedDrawable = (BitmapDrawable) attributes.getDrawable(0);
        uncollectedDrawable = (BitmapDrawable) attributes.getDrawable(1);
        collectedDrawableNight = (BitmapDrawable) attributes.getDrawable(2);
        uncollectedDrawableNight = (BitmapDrawable) attributes.getDrawable(3);
        attributes.recycle();
    }

    private void init() {
        if (StyleManager.getInstance().isNightMode()) {
            setImageDrawable(uncollectedDrawableNight);
        } else {
            setImageDrawable(uncollectedDrawable);
        }
        // listener is assigned by a field initializer, which Java runs before the rest of the
        // constructor body, so it is already set when init passes it on.
        setOnDDCheckedChangeListener(listener);
    }

    public void setData(GroupData data) {
        // A null argument leaves the previous id, item and icon unchanged; the same holds for the
        // other two overloads.
        if (data != null) {
            this.id = data.getId();
            this.item = NewsGroupUtils.GroupDataToCollectItem(data);
            setBackground();
        }
    }

    public void setOnPreClickListener(OnPreClickListener onPreClickListener) {
        this.onPreClickListener = onPreClickListener;
    }

    public void setData(NewsDetail detail) {
        if (detail != null) {
            id = detail.getId();
            item = NewsGroupUtils.NewsDetailToCollectItem(detail);
            setBackground();
        }
    }

    public void setData(CollectionItem data) {
        if (data != null) {
            this.id = data.getNews_id();
            this.item = data;
            setBackground();
        }
    }

    public void setBackground() {
        if (StyleManager.getInstance().isNightMode()) {
            if (isEverCollected()) {
                setImageDrawable(collectedDrawableNight);
            } else {
                setImageDrawable(uncollectedDrawableNight);
            }
        } else {
            if (isEverCollected()) {
                setImageDrawable(collectedDrawable);
            } else {
                setImageDrawable(uncollectedDrawable);
            }
        }
    }

    /**
     * This is queried on every repaint and every click, so both the icon and the chosen request
     * follow CollectManager's current state rather than the DDCheckBox checked flag.
     */
    protected boolean isEverCollected() {
        return CollectManager.getInstance().query(id);
    }

    DDCheckBox.OnDDCheckedChangeListener listener = new DDCheckBox.OnDDCheckedChangeListener() {
        @Override
        public void onCheckedChange(boolean isChecked) {
            // Until a setData call supplies an item, clicks do nothing and onPreClick is not
            // called either.
            if (item != null) {
                if (onPreClickListener != null) {
                    onPreClickListener.onPreClick(CollectView.this);
                }
                if (!isEverCollected()) {
                    // The item is passed as the task argument on the shared thread pool; the icon
                    // is repainted only in the callback, after the task reports back.
                    new NetTask3(context, 19, new IBindData3() {
                        @Override
                        public void bindData(int id, Object object) {
                            Toast.makeText(context, "收藏成功", Toast.LENGTH_LONG).show();
                            setBackground();
                        }
                    }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, item);
                } else {
                    new NetTask3(context, 20, new IBindData3() {
                        @Override
                        public void bindData(int id, Object object) {
                            Toast.makeText(context, "取消收藏", Toast.LENGTH_LONG).show();
                            setBackground();
                        }
                    }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, item);
                }
            }
        }
    };
}
