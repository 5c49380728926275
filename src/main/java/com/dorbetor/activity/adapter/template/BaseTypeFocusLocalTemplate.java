/*
 * Builds the local-edition gallery row: it reuses or inflates the layout, sizes the ViewPager, and
 * gives it a LocalTopGalleryAdapter over the whole group. The page to show is read from the static
 * currentPos map, keyed by the id of the group's first item, and a new group is recorded at page
 * 0. The index drives the page counter, the tag label and the title mask. A
 * LocalNewsTopGalleryPageListener, given the same views and the page count, is installed for later
 * page changes.
 */
package com.dorbetor.activity.adapter.template;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorbetor.activity.R;
import com.dorbetor.activity.adapter.LocalTopGalleryAdapter;
import com.dorbetor.activity.fragment.BaseFragment;
import com.dorbetor.activity.listener.LocalNewsTopGalleryPageListener;
import com.dorbetor.base.App;
import com.dorbetor.entry.GroupData;
import com.dorbetor.entry.NewsGroup;
import com.dorbetor.manager.StyleManager;
import com.dorbetor.pdframework.util.CheckUtils;
import com.dorbetor.utils.ImageUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 本地版
 */
public class BaseTypeFocusLocalTemplate {
	
	/**
	 * Maps a group's first-item id to its page index; this class only adds entries, always
	 * starting at 0, and never removes them.
	 */
	public static Map<String, Integer> currentPos = new HashMap<>();
	/**
	 * The holder is a static field shared by every call, so each bind replaces it with the current
	 * row's holder.
	 */
	static AdapterUtils.BaseTypeFocusViewHolder holder = null ;
	public static View getView(View convertView, final NewsGroup newsGroup, LayoutInflater inflater, Context context,BaseFragment baseFragment) {
		if (convertView == null) {
			holder = new AdapterUtils.BaseTypeFocusViewHolder() ;
			convertView = inflater.inflate(R.layout.template_base_type_focus_local, null);
			initView(holder,convertView) ;
		} else if (convertView.getTag() instanceof AdapterUtils.BaseTypeFocusViewHolder) {
			holder = (AdapterUtils.BaseTypeFocusViewHolder) convertView.getTag() ;
		} else {
			holder = new AdapterUtils.BaseTypeFocusViewHolder() ;
			convertView = inflater.inflate(R.layout.template_base_type_focus_local, null);
			initView(holder,convertView) ;
		}
		initStyle(holder, convertView);

		if (newsGroup == null) {
			holder.mViewPager.setVisibility(View.GONE);
			holder.mMasklayout.setVisibility(View.GONE);

		} else {
			holder.mViewPager.setVisibility(View.VISIBLE);
			holder.mMasklayout.setVisibility(View.VISIBLE);
			ImageUtils.setViewSize(holder.mViewPager, 1, 0.500f);

			// This cast requires getGroup_data to return an ArrayList; any other List type throws
			// ClassCastException.
			final ArrayList<GroupData> newsMode = (ArrayList<GroupData>) newsGroup.getGroup_data();
			int dataNums = 0 ;
			// For an empty or null list, dataNums stays 0 and the map lookup below is skipped.
			String position_cur = "";
			if (!CheckUtils.isEmptyList(newsMode)) {
				dataNums = newsMode.size() ;
				position_cur = newsMode.get(0).getId();
			}
			
			int pos_cur = 0;
			if (dataNums != 0 ) {
				if (currentPos.get(position_cur) == null) {
					currentPos.put(position_cur, 0);
				} else {
					pos_cur = currentPos.get(position_cur);
				}
			}
			
			// The index is shown 1-based; for example, a stored index of 2 displays "3".
			holder.currentTv.setText(""+(pos_cur+1));
			LocalTopGalleryAdapter mAdapter = new LocalTopGalleryAdapter(context, newsGroup,baseFragment);
			holder.mViewPager.setAdapter(mAdapter);
			
			// count is one more than the number of items; for example, 4 items give a count of 5,
			// and a count of 1 means the list is empty.
			int count = dataNums + 1;
			if (count == 1) {
				holder.mViewPager.setCurrentItem(0);
			}else{
				holder.mViewPager.setCurrentItem(pos_cur);
			}
			
			if(count > 0) {
				// The page tips are shown only when there is at least one item.
				if (count > 1) {
					holder.mTipGroupLayout.setVisibility(View.VISIBLE);
				} else {
					holder.mTipGroupLayout.setVisibility(View.INVISIBLE);
				}

				// Below 10 the counter shows count, otherwise dataNums. For example, 3 items show
				// "4", 9 items give a count of 10 and so show "9", and 12 items show "12".
				if (count >= 10) {
					holder.countTv.setText(dataNums + "");
				} else {
					holder.countTv.setText(count + "");
				}

				// The stored index may be past the end of the current list. In that case no item
				// matches and the title mask is hidden.
				if (pos_cur < dataNums) {
					GroupData model_cur = newsMode.get(pos_cur);
					String tag_name = model_cur.getTags();
					if (!TextUtils.isEmpty(tag_name)) {
						holder.mStatusFlag.setText(tag_name);
						holder.mStatusFlag.setVisibility(View.VISIBLE);
					} else {
						holder.mStatusFlag.setVisibility(View.GONE);
					}

					holder.mMasklayout.setVisibility(View.VISIBLE);
					holder.mTitle.setText(model_cur.getShort_title());
				} else {
					holder.mMasklayout.setVisibility(View.GONE);
				}
				// Two pages on each side of the current one are kept alive.
				holder.mViewPager.setOffscreenPageLimit(2);
				// The listener receives count rather than dataNums, along with the counter, tag,
				// title and mask views it updates on page changes.
				holder.mViewPager.setOnPageChangeListener(new LocalNewsTopGalleryPageListener(context, count, holder.currentTv, holder.countTv, holder.mStatusFlag, 
						holder.mTitle, holder.mMasklayout, newsMode));
			} else {
				holder.currentTv.setText("01");
				holder.mTipGroupLayout.setVisibility(View.INVISIBLE);
				holder.mMasklayout.setVisibility(View.GONE);
			}
		}
		return convertView;
	}
	
	/**
	 * Night mode changes only the title color; the tip background uses the same drawable in both
	 * modes.
	 */
	private static void initStyle(AdapterUtils.BaseTypeFocusViewHolder holder ,View convertView){
		if (StyleManager.getInstance().isNightMode()) {
			holder.mTipGroupLayout.setBackgroundResource(R.drawable.main_tab_paging) ;
			holder.mTitle.setTextColor(App.getInstance().getResources().getColor(R.color.night_help_title)) ;
		} else {
			holder.mTipGroupLayout.setBackgroundResource(R.drawable.main_tab_paging) ;
			holder.mTitle.setTextColor(App.getInstance().getResources().getColor(R.color.white)) ;
		}
	}
	
	/**
	 * The holder is stored as the view's tag so that getView's instanceof check can reuse it for a
	 * recycled row.
	 */
	private static void initView(AdapterUtils.BaseTypeFocusViewHolder holder ,View convertView){
		holder.mViewPager = (ViewPager) convertView.findViewById(R.id.pic1_type3_viewPager);
		holder.currentTv = (TextView) convertView.findViewById(R.id.pic1_type3_gallery_text1);
		holder.countTv = (TextView) convertView.findViewById(R.id.pic1_type3_gallery_text2);
		holder.mStatusFlag = (TextView) convertView.findViewById(R.id.pic1_type3_flag_text);
		holder.mTitle = (TextView) convertView.findViewById(R.id.pic1_type3_title);
		holder.mTipGroupLayout = (LinearLayout) convertView.findViewById(R.id.pic1_type3_tip_group);
		holder.mMasklayout = (RelativeLayout) convertView.findViewById(R.id.pic1_type3_tab_mask);
		convertView.setTag(holder);
	}
}
