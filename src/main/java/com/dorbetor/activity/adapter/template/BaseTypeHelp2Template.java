/*
 * Reuses the help_1 row, then shows its tag view with a label chosen from status_help: 1 gives the
 * open text, 2 the done text, and any other value the feedback text. Because help_1 has already
 * turned status 0 into 1, such items are labelled open.
 */
package com.dorbetor.activity.adapter.template;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.dorbetor.activity.R;
import com.dorbetor.entry.GroupData;
import com.dorbetor.entry.NewsGroup;

/**
 * Charity item like help_1, with its state ("募集中", "募集成功", "募集反馈") as a label.
 */
public class BaseTypeHelp2Template {
	public static View getView(View convertView, NewsGroup newsGroup, LayoutInflater inflater, boolean isOnlyWifi,
			Context context) {
		View view = BaseTypeHelp1Template.getView(convertView, newsGroup, inflater, isOnlyWifi, context);
		GroupData data = TemplateUtils.first(newsGroup);
		if (data != null) {
			// The layout inflated by help_1 must contain ui_tag; help_1 itself never touches that
			// view.
			TextView status = (TextView) view.findViewById(R.id.ui_tag);
			status.setVisibility(View.VISIBLE);
			status.setText(data.getStatus_help() == 1 ? R.string.ui_help_open
					: data.getStatus_help() == 2 ? R.string.ui_help_done : R.string.ui_help_feedback);
		}
		return view;
	}
}
