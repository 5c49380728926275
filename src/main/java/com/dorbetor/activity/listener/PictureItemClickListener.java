/*
 * Click handler that opens the item's pictures full screen at the index it was built with. If the
 * item has no pictures, it opens the item detail instead.
 */
package com.dorbetor.activity.listener;

import android.content.Context;
import android.view.View;

import com.dorbetor.entry.GroupData;
import com.dorbetor.pdframework.util.CheckUtils;

/**
 * Opens the item's picture set full screen at the given 0-based index.
 */
public class PictureItemClickListener implements View.OnClickListener {
	private Context context;
	private GroupData data;
	private String index;

	public PictureItemClickListener(Context context, GroupData data, String index) {
		this.context = context;
		this.data = data;
		this.index = index;
	}

	@Override
	public void onClick(View v) {
		// An item with no pictures falls back to the normal detail screen.
		if (CheckUtils.isEmptyList(data.getImage())) {
			DetailsDispatcher.jumpToDetail(context, data);
			return;
		}
		int position = 0;
		// A non-numeric index such as "a" keeps position 0. So does a null index, because
		// Integer.parseInt(null) throws NumberFormatException.
		try {
			position = Integer.parseInt(index);
		} catch (NumberFormatException e) {
		}
		DetailsDispatcher.jumpToBigImage(context, data.getImage(), position);
	}
}
