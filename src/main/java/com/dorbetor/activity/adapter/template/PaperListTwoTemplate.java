/*
 * Shows two pages of a package side by side, binding elements 0 and 1 of its list into the two
 * sets of views through PaperListOneTemplate.bindPage. A package with one page leaves the second
 * slot invisible, and the bottom divider follows isListDivider.
 */
package com.dorbetor.activity.adapter.template;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.dorbetor.activity.R;
import com.dorbetor.entry.PaperPackageItem;

/**
 * Paper package with two pages side by side; the last row of a day ends with a divider.
 */
public class PaperListTwoTemplate {
	public static View getPaperListTwo(View convertView, PaperPackageItem item, LayoutInflater inflater,
			boolean isOnlyWifi, Context context, boolean isListDivider) {
		// The tag identity check keeps views made by the one-page template from being reused here.
		if (convertView == null || convertView.getTag() != PaperListTwoTemplate.class) {
			convertView = inflater.inflate(R.layout.ui_tpl_paper_two, null);
			convertView.setTag(PaperListTwoTemplate.class);
		}
		PaperListOneTemplate.bindPage(convertView, item, 0, R.id.ui_img, R.id.ui_title, R.id.ui_page1, isOnlyWifi, context);
		PaperListOneTemplate.bindPage(convertView, item, 1, R.id.ui_img2, R.id.ui_title2, R.id.ui_page2, isOnlyWifi, context);
		convertView.findViewById(R.id.ui_line).setVisibility(isListDivider ? View.VISIBLE : View.GONE);
		return convertView;
	}
}
