/*
 * Shows up to four audio items of a group at a time, with a player fed the same four and a change
 * control that advances a page counter held in a static map. getView binds the current page and
 * wires both the change text and an optional shake sensor to that one listener. bind works out
 * which slice of the list is the page, hides slots past its end and attaches play-state rings and
 * click handlers. Because pages is static, a group's page survives view recycling while the
 * process lives.
 */
package com.dorbetor.activity.adapter.template;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorbetor.activity.R;
import com.dorbetor.activity.fragment.BaseListFragment;
import com.dorbetor.activity.listener.NewsListItemClickListener;
import com.dorbetor.activity.listener.OnAudio_2CheckedChangeListener;
import com.dorbetor.activity.sensor.AccelerateSensor;
import com.dorbetor.activity.widget.AudioPlayerView;
import com.dorbetor.activity.widget.DonutProgress;
import com.dorbetor.entry.GroupData;
import com.dorbetor.entry.NewsGroup;
import com.dorbetor.entry.TimeColorConfig;
import com.dorbetor.pdframework.util.TimeUtils;
import com.dorbetor.utils.AudioUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Audio group ("加速器"): a player over four audio items; "换一组" or a shake shows the next four.
 */
public class BaseTypeGroup3Template {
	/**
	 * SIZE must equal SLOTS.length and the holder's array lengths, since the loops index all of
	 * them by i up to SIZE.
	 */
	private static final int SIZE = 4;
	private static final int[] SLOTS = { R.id.ui_slot1, R.id.ui_slot2, R.id.ui_slot3, R.id.ui_slot4 };
	/** Page shown per group, keyed by the id of the group's first item. */
	private static HashMap<String, Integer> pages = new HashMap<String, Integer>();

	public static View getView(View convertView, NewsGroup newsGroup, LayoutInflater inflater, final Context context,
			AccelerateSensor accelerateSensor, BaseListFragment fragment) {
		final AdapterUtils.BaseTypeGroup3ViewHolder holder;
		if (convertView == null || !(convertView.getTag() instanceof AdapterUtils.BaseTypeGroup3ViewHolder)) {
			convertView = inflater.inflate(R.layout.ui_tpl_group3, null);
			holder = new AdapterUtils.BaseTypeGroup3ViewHolder();
			holder.tv_changeGroup = (TextView) convertView.findViewById(R.id.ui_change);
			holder.mAudioPlayer = (AudioPlayerView) convertView.findViewById(R.id.ui_player);
			for (int i = 0; i < SIZE; i++) {
				holder.mLayout[i] = (RelativeLayout) convertView.findViewById(SLOTS[i]);
				holder.mTitle[i] = (TextView) holder.mLayout[i].findViewById(R.id.ui_title);
				holder.mplayTime[i] = (TextView) holder.mLayout[i].findViewById(R.id.ui_time);
				holder.mProgress[i] = (DonutProgress) holder.mLayout[i].findViewById(R.id.ui_progress);
				holder.line[i] = holder.mLayout[i].findViewById(R.id.ui_line);
			}
			convertView.setTag(holder);
		} else {
			holder = (AdapterUtils.BaseTypeGroup3ViewHolder) convertView.getTag();
		}
		// A missing list is treated as empty, which gives zero pages and four hidden slots.
		final List<GroupData> items = newsGroup.getGroup_data() == null ? new ArrayList<GroupData>()
				: newsGroup.getGroup_data();
		final String key = items.isEmpty() ? "" : items.get(0).getId();
		bind(holder, items, key, context);
		final View.OnClickListener change = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The counter is not wrapped here; bind takes it modulo the page count. For
				// example, with 10 items there are 3 pages, and a counter of 4 shows page 1.
				pages.put(key, (pages.containsKey(key) ? pages.get(key) : 0) + 1);
				bind(holder, items, key, context);
			}
		};
		holder.tv_changeGroup.setVisibility(items.size() > SIZE ? View.VISIBLE : View.GONE);
		holder.tv_changeGroup.setOnClickListener(change);
		// A shake runs the same change as tapping the change text, for the group passed to this
		// call.
		if (accelerateSensor != null) {
			accelerateSensor.setOnShakeListener(new AccelerateSensor.OnShakeListener() {
				@Override
				public void onShake() {
					change.onClick(null);
				}
			});
		}
		return convertView;
	}

	private static void bind(AdapterUtils.BaseTypeGroup3ViewHolder holder, List<GroupData> items, String key,
			Context context) {
		// Ceiling division: 10 items give (10+3)/4 = 3 pages, and 0 items give 0, which the next
		// line checks before using modulo.
		int pageCount = (items.size() + SIZE - 1) / SIZE;
		int page = pageCount == 0 || !pages.containsKey(key) ? 0 : pages.get(key) % pageCount;
		// For page 2 of 10 items this is subList(8, 10), two items, so slots 3 and 4 are hidden in
		// the loop below.
		List<GroupData> shown = items.subList(page * SIZE, Math.min(items.size(), page * SIZE + SIZE));
		holder.mAudioPlayer.setMusicList(AudioUtils.getMusicList(shown));
		TimeColorConfig colors = new TimeColorConfig(R.color.listen_red, R.color.listen_default, R.color.listen_red,
				R.color.transparent);
		for (int i = 0; i < SIZE; i++) {
			if (i >= shown.size()) {
				holder.mLayout[i].setVisibility(View.GONE);
				continue;
			}
			GroupData data = shown.get(i);
			holder.mLayout[i].setVisibility(View.VISIBLE);
			holder.mTitle[i].setText(data.getShort_title());
			String time = TimeUtils.getUITime(data.getMedias_times());
			holder.mplayTime[i].setText(time);
			holder.mplayTime[i].setTag(time);
			TemplateUtils.style(holder.mLayout[i], holder.mTitle[i], holder.line[i]);
			// bindAudio sets the ring's state from the player before this listener is attached to
			// the ring.
			TemplateUtils.bindAudio(holder.mProgress[i], new OnAudio_2CheckedChangeListener(context, holder.mProgress[i],
					holder.mplayTime[i], null, holder.mTitle[i], data, true, colors, null), data);
			holder.mLayout[i].setOnClickListener(new NewsListItemClickListener(context, data));
		}
	}
}
