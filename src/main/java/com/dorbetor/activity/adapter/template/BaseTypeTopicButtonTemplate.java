/*
 * Fills a row with one text button per entry in the first item's button list. Old buttons are
 * cleared first, because a recycled row may hold those of another group. Each listener captures
 * its own entry and opens the web activity with that entry's address when the address is non-empty
 * and starts with "http"; any other button does nothing when tapped.
 */
package com.dorbetor.activity.adapter.template;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorbetor.activity.R;
import com.dorbetor.activity.ui.AdWebActivity;
import com.dorbetor.entry.Button;
import com.dorbetor.entry.GroupData;
import com.dorbetor.entry.NewsGroup;
import com.dorbetor.manager.StyleManager;
import com.dorbetor.pdframework.util.CheckUtils;

/**
 * Row of topic buttons; a button with a web address opens it.
 */
public class BaseTypeTopicButtonTemplate {
	public static View getView(View convertView, NewsGroup newsGroup, LayoutInflater inflater, boolean isOnlyWifi,
			final Context context) {
		// The identity check on the class tag reuses only rows made by this template.
		if (convertView == null || convertView.getTag() != BaseTypeTopicButtonTemplate.class) {
			convertView = inflater.inflate(R.layout.ui_tpl_topic_button, null);
			convertView.setTag(BaseTypeTopicButtonTemplate.class);
		}
		StyleManager.getInstance().setItemBackground(convertView);
		LinearLayout buttons = (LinearLayout) convertView.findViewById(R.id.ui_other);
		buttons.removeAllViews();
		GroupData data = TemplateUtils.first(newsGroup);
		if (data != null && data.getButtons() != null) {
			for (final Button button : data.getButtons()) {
				TextView view = (TextView) inflater.inflate(R.layout.ui_item_hot_key, buttons, false);
				view.setText(button.getTitle());
				view.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Only the prefix is tested, so addresses beginning with "https" pass as
						// well.
						if (CheckUtils.isNoEmptyStr(button.getUrl()) && button.getUrl().startsWith("http")) {
							context.startActivity(new Intent(context, AdWebActivity.class).putExtra(AdWebActivity.JUMP_URL,
									button.getUrl()));
						}
					}
				});
				buttons.addView(view);
			}
		}
		return convertView;
	}
}
