/*
 * Builds a styled blank spacer row for a list, reusing the given view only when this template made
 * it.
 */
package com.dorbetor.activity.adapter.template;

import android.view.LayoutInflater;
import android.view.View;

import com.dorbetor.activity.R;
import com.dorbetor.activity.fragment.BaseFragment;
import com.dorbetor.manager.StyleManager;

/**
 * Blank spacer row.
 */
public class BaseTypeEmptyTemplate {
	public static View getView(View convertView, LayoutInflater inflater, BaseFragment fragment) {
		// The class object itself is the tag, so a view made by any other template fails this
		// identity check and a fresh layout is inflated.
		if (convertView == null || convertView.getTag() != BaseTypeEmptyTemplate.class) {
			convertView = inflater.inflate(R.layout.ui_tpl_empty, null);
			convertView.setTag(BaseTypeEmptyTemplate.class);
		}
		StyleManager.getInstance().setItemDividBackground(convertView);
		return convertView;
	}
}
