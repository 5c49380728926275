/*
 * Page-change listener for the local news gallery. Every selection updates the counter text and
 * records the page in a static map shared with BaseTypeFocusLocalTemplate. For pages that have a
 * data item, it also shows that item's tag, title and mask. Any page at or past the end of the
 * data list gets the mask hidden.
 */
package com.dorbetor.activity.listener;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorbetor.activity.adapter.template.BaseTypeFocusLocalTemplate;
import com.dorbetor.entry.GroupData;

import java.util.ArrayList;

/**
 * Keeps the counter, tag and title of the local gallery in step with its page; the extra last
 * page (switch city) hides the mask.
 */
public class LocalNewsTopGalleryPageListener implements ViewPager.OnPageChangeListener {
	private TextView currentTv;
	private TextView statusFlag;
	private TextView title;
	private RelativeLayout maskLayout;
	private ArrayList<GroupData> data;

	public LocalNewsTopGalleryPageListener(Context context, int count, TextView currentTv, TextView countTv,
			TextView statusFlag, TextView title, RelativeLayout maskLayout, ArrayList<GroupData> data) {
		this.currentTv = currentTv;
		this.statusFlag = statusFlag;
		this.title = title;
		this.maskLayout = maskLayout;
		this.data = data;
	}

	@Override
	public void onPageSelected(int position) {
		// The counter is updated before the data check, so it still changes when the data is null
		// or empty.
		currentTv.setText("" + (position + 1));
		if (data == null || data.isEmpty()) {
			return;
		}
		// The page is stored in BaseTypeFocusLocalTemplate.currentPos under the first item's id.
		// That gives one entry per gallery, overwritten on every selection.
		BaseTypeFocusLocalTemplate.currentPos.put(data.get(0).getId(), position);
		// For example, with 3 items, positions 0 to 2 show item text and position 3 hides the
		// mask.
		if (position < data.size()) {
			GroupData item = data.get(position);
			String tag = item.getTags();
			// The tag view is hidden for a null or empty tag but still receives the text.
			statusFlag.setVisibility(TextUtils.isEmpty(tag) ? View.GONE : View.VISIBLE);
			statusFlag.setText(tag);
			title.setText(item.getShort_title());
			maskLayout.setVisibility(View.VISIBLE);
		} else {
			maskLayout.setVisibility(View.GONE);
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
