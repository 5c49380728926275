/*
 * Builds a paper-package row with one page, and holds bindPage, which PaperListTwoTemplate also
 * uses for each of its two pages. bindPage reads the element at the given index of the package
 * list. When it is a GroupData, bindPage shows its title, first picture and a tap handler in the
 * views with the given ids; otherwise it makes the page invisible. The bottom divider is shown
 * only when the caller asks for it.
 */
package com.dorbetor.activity.adapter.template;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorbetor.activity.R;
import com.dorbetor.activity.listener.NewsListItemClickListener;
import com.dorbetor.entry.GroupData;
import com.dorbetor.entry.PaperPackageItem;
import com.dorbetor.pdframework.util.CheckUtils;
import com.dorbetor.utils.ImageUtils;

/**
 * Paper package with one page: picture and title; the last row of a day ends with a divider.
 */
public class PaperListOneTemplate {
	public static View getPaperListOne(View convertView, PaperPackageItem item, LayoutInflater inflater,
			boolean isOnlyWifi, Context context, boolean isListDivider) {
		if (convertView == null || convertView.getTag() != PaperListOneTemplate.class) {
			convertView = inflater.inflate(R.layout.ui_tpl_paper_one, null);
			convertView.setTag(PaperListOneTemplate.class);
		}
		bindPage(convertView, item, 0, R.id.ui_img, R.id.ui_title, R.id.ui_page1, isOnlyWifi, context);
		convertView.findViewById(R.id.ui_line).setVisibility(isListDivider ? View.VISIBLE : View.GONE);
		return convertView;
	}

	/** Shows page index of the package in the views with the given ids; a tap opens it. */
	static void bindPage(View row, PaperPackageItem item, int index, int imageId, int titleId, int pageId,
			boolean isOnlyWifi, Context context) {
		View page = row.findViewById(pageId);
		// A null list, a list too short for the index or an element of another type all lead to
		// the invisible case; for example, index 1 on a one-element list.
		Object element = item.getList() != null && item.getList().size() > index ? item.getList().get(index) : null;
		if (!(element instanceof GroupData)) {
			// INVISIBLE rather than GONE keeps the space the page takes in the layout.
			page.setVisibility(View.INVISIBLE);
			return;
		}
		GroupData data = (GroupData) element;
		page.setVisibility(View.VISIBLE);
		((TextView) row.findViewById(titleId)).setText(data.getShort_title());
		// With no picture, an empty address is passed along with the default drawable.
		ImageUtils.loadBitmapOnlyWifi(CheckUtils.isNoEmptyList(data.getImage()) ? data.getImage().get(0) : "",
				(ImageView) row.findViewById(imageId), isOnlyWifi, R.drawable.pic_default_list_common);
		page.setOnClickListener(new NewsListItemClickListener(context, data));
	}
}
