/*
 * Renders a whole group as one block: an optional head line, then one tappable title row per item,
 * built fresh on every call. Recycled views keep their holder, but the child rows are cleared and
 * inflated again, so no row from an earlier group remains.
 */
package com.dorbetor.activity.adapter.template;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorbetor.activity.R;
import com.dorbetor.activity.listener.NewsListItemClickListener;
import com.dorbetor.entry.GroupData;
import com.dorbetor.entry.NewsGroup;
import com.dorbetor.manager.StyleManager;

/**
 * A whole group in one block: the group head, then one title row per item.
 */
public class BaseTypeGroup4Template {
	public static View getView(View convertView, NewsGroup newsGroup, LayoutInflater inflater, Context context) {
		AdapterUtils.BaseTypeGroup4ViewHolder holder;
		if (convertView == null || !(convertView.getTag() instanceof AdapterUtils.BaseTypeGroup4ViewHolder)) {
			convertView = inflater.inflate(R.layout.ui_tpl_group4, null);
			holder = new AdapterUtils.BaseTypeGroup4ViewHolder();
			holder.ll_other = (LinearLayout) convertView.findViewById(R.id.ui_other);
			// view1 is cast to TextView below, so ui_title in this layout must be a TextView.
			holder.view1 = convertView.findViewById(R.id.ui_title);
			holder.view2 = convertView.findViewById(R.id.ui_line);
			convertView.setTag(holder);
		} else {
			holder = (AdapterUtils.BaseTypeGroup4ViewHolder) convertView.getTag();
		}
		TextView head = (TextView) holder.view1;
		TemplateUtils.style(convertView, head, holder.view2);
		head.setText(newsGroup.getGroup_head());
		// A null or empty head hides the line instead of leaving a blank gap.
		head.setVisibility(TextUtils.isEmpty(newsGroup.getGroup_head()) ? View.GONE : View.VISIBLE);
		holder.ll_other.removeAllViews();
		if (newsGroup.getGroup_data() != null) {
			for (GroupData data : newsGroup.getGroup_data()) {
				// Rows are inflated with the container as parent but not attached, so its layout
				// params apply; addView attaches each row once it is set up.
				TextView row = (TextView) inflater.inflate(R.layout.ui_item_hot_news, holder.ll_other, false);
				row.setText(data.getShort_title());
				StyleManager.getInstance().setItemTitleTextColor(row);
				row.setOnClickListener(new NewsListItemClickListener(context, data));
				holder.ll_other.addView(row);
			}
		}
		return convertView;
	}
}
