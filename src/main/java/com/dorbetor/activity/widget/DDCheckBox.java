/*
 * Image view that acts as a toggle: each click flips a private checked flag and reports the new
 * value to the single registered listener, which is the only way other code learns of a click.
 */
package com.dorbetor.activity.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

public class DDCheckBox extends ImageView {
    private boolean isChecked = false;

    /**
     * 监听器接口
     */
    public interface OnDDCheckedChangeListener {
        public void onCheckedChange(boolean isChecked);
    }

    /**
     * 监听器对象
     */
    private OnDDCheckedChangeListener onDDCheckedChangeListener;

    /**
     * 获取选择状态
     */
    public boolean isChecked() {
        return isChecked;
    }

    /**
     * 设置选择状态
     *
     * @param isChecked 是否选择
     */
    public void setChecked(boolean isChecked) {
        this.isChecked = isChecked;
    }

    public OnDDCheckedChangeListener getOnDDCheckedChangeListener() {
        return onDDCheckedChangeListener;
    }

    public void setOnDDCheckedChangeListener(OnDDCheckedChangeListener onDDCheckedChangeListener) {
        this.onDDCheckedChangeListener = onDDCheckedChangeListener;
    }

    public DDCheckBox(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public DDCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public DDCheckBox(Context context) {
        super(context);
        init();
    }

    private void init() {
        // 设置监听器
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, a click changes nothing, so the flag only starts toggling
                // once a listener is registered.
                if (onDDCheckedChangeListener != null) {
                    isChecked = !isChecked;
                    onDDCheckedChangeListener.onCheckedChange(isChecked);
                }
            }
        });
    }
}
