/*
 * Builds or recycles a block that shows every GroupData of a NewsGroup in a two-column,
 * non-scrolling grid through an AboutAdapter, with divider lines around the grid. getView reuses a
 * row only when its tag is this class's ViewHolder; otherwise it inflates base_about_gdv_template.
 * On each bind it restyles the block, attaches a fresh adapter and sizes the middle divider to the
 * 10dp column gap. It then shows or hides one divider depending on whether the group's size is
 * even or odd.
 */
package com.dorbetor.activity.adapter.template;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.dorbetor.activity.R;
import com.dorbetor.activity.adapter.AboutAdapter;
import com.dorbetor.activity.widget.DisableScrollGridView;
import com.dorbetor.entry.NewsGroup;
import com.dorbetor.manager.StyleManager;
import com.dorbetor.pdframework.util.DeviceParameter;

public class BaseTypeTopicAboutByGdvTemplate {

	/**
	 * item and its group data must be non-null, since the adapter and the size count read them
	 * without checks. isOnlyWifiForList is not read here.
	 */
	public static View getView(View view, NewsGroup item, LayoutInflater inflater, boolean isOnlyWifiForList,
			Context context) {
		ViewHolder mHolder = null;
		if (view == null) {
			mHolder = new ViewHolder();
			view = inflater.inflate(R.layout.base_about_gdv_template, null);
			initView(mHolder, view);
		} else {
			Object tag = view.getTag();
			if (tag instanceof ViewHolder) {
				mHolder = (ViewHolder) tag;
			} else {
				mHolder = new ViewHolder();
				view = inflater.inflate(R.layout.base_about_gdv_template, null);
				initView(mHolder, view);
			}
		}
		initStyle(mHolder, view);
		
		// A new adapter is created on every bind, including on recycled rows, so the grid always
		// shows the group passed in this time.
		AboutAdapter advertAdapter = new AboutAdapter(context);
		advertAdapter.setGroup(item);
		mHolder.gridView.setNumColumns(2);
		// 10dp is converted to pixels for the current screen before being used as the column
		// spacing.
		mHolder.gridView.setHorizontalSpacing(DeviceParameter.dip2px(context, 10.0f));
		mHolder.gridView.setAdapter(advertAdapter);
		//中间竖直分割线的宽度与列间距一致，为10dp
		RelativeLayout.LayoutParams p = (RelativeLayout.LayoutParams) mHolder.mLine2.getLayoutParams();
		p.width = DeviceParameter.dip2px(context, 10.0f);
		mHolder.mLine2.setLayoutParams(p);
		//计算每组数据的个数，若为偶数，则分割线为完整一条，若为奇数，则第二列的条目的下边缘没有分割线
		int count = item.getGroup_data().size();
		if(count % 2 == 0){
			mHolder.mLine1.setVisibility(View.VISIBLE);
			mHolder.mLine3.setVisibility(View.VISIBLE);
		} else if(count % 2 == 1){
			mHolder.mLine1.setVisibility(View.VISIBLE);
			mHolder.mLine3.setVisibility(View.GONE);
		}
		
		
		return view;
	}

	/**
	 * In each mode, line2 and the block background get the same fixed colour, so the middle
	 * divider takes the block's background colour. The other three lines use StyleManager's
	 * divider style.
	 */
	private static void initStyle(ViewHolder mHolder, View view) {
		StyleManager.getInstance().setItemDividLine(mHolder.mLine);
		StyleManager.getInstance().setItemDividLine(mHolder.mLine1);
		StyleManager.getInstance().setItemDividLine(mHolder.mLine3);
		if(StyleManager.getInstance().isNightMode()){
			mHolder.mLine2.setBackgroundColor(Color.parseColor("#3e4d60"));
			view.setBackgroundColor(Color.parseColor("#3e4d60"));
		} else {
			mHolder.mLine2.setBackgroundColor(Color.parseColor("#f6f6f6"));
			view.setBackgroundColor(Color.parseColor("#f6f6f6"));			
		}
	}

	private static void initView(ViewHolder mHolder, View view) {
		mHolder.gridView = (DisableScrollGridView) view.findViewById(R.id.gdv);
		mHolder.mLine = view.findViewById(R.id.line);
		mHolder.mLine1 = view.findViewById(R.id.line1);
		mHolder.mLine2 = view.findViewById(R.id.line2);
		mHolder.mLine3 = view.findViewById(R.id.line3);
		view.setTag(mHolder);
	}

	/**
	 * Holds the grid and the four divider views looked up from the layout. initStyle styles mLine,
	 * and getView does not change its visibility.
	 */
	static class ViewHolder {
		DisableScrollGridView gridView;
		View mLine;
		View mLine2;
		
		View mLine1;
		View mLine3;
	}

}
