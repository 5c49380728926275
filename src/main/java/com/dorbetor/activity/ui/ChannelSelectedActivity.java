/*
 * Channel screen that works on a copy of ChannelDataUtils' channel list. An up arrow swaps a
 * channel with the one above it, and tapping a row selects that channel. Every exit goes through
 * back. It stores the list in ChannelDataUtils and in the channel file only if the order changed.
 * It then points the current position at the selected channel, or at the one that was current on
 * entry, and returns RESULT_OK only after a reorder.
 */
package com.dorbetor.activity.ui;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.dorbetor.activity.R;
import com.dorbetor.activity.adapter.ListBaseAdapter;
import com.dorbetor.activity.controller.TopChannelController;
import com.dorbetor.entry.TopChannel;
import com.dorbetor.manager.channel.ChannelDataUtils;
import com.dorbetor.utils.FileUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 频道管理：上移调整频道顺序（保存到频道文件），点击频道回到首页的该频道。顺序改变时结果为RESULT_OK。
 */
public class ChannelSelectedActivity extends MActivity {
	private List<TopChannel> channels;
	private TopChannel current;
	private boolean changed;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		hideNextBtn();
		setTitle("频道管理");
		ChannelDataUtils utils = ChannelDataUtils.getInstance();
		// The list is copied, so reordering does not touch ChannelDataUtils' list until back
		// stores it.
		channels = new ArrayList<TopChannel>(utils.getChannels());
		int position = utils.getCurrentPosition();
		// An out-of-range stored position leaves current null, and back then keeps the stored
		// position unchanged.
		current = position >= 0 && position < channels.size() ? channels.get(position) : null;
		findViewById(R.id.screen_empty).setVisibility(channels.isEmpty() ? View.VISIBLE : View.GONE);
		ListView list = (ListView) findViewById(R.id.screen_list);
		ListBaseAdapter<TopChannel> adapter = new ListBaseAdapter<TopChannel>(this) {

			@Override
			public View getView(final int position, View convertView, ViewGroup parent) {
				if (convertView == null) {
					convertView = inflater.inflate(R.layout.channel_selected_item, parent, false);
				}
				((TextView) convertView.findViewById(R.id.channel_name)).setText(channels.get(position).getName());
				View up = convertView.findViewById(R.id.channel_up);
				// The first row has no channel above it, so its arrow is hidden; INVISIBLE keeps
				// the row's layout unchanged.
				up.setVisibility(position == 0 ? View.INVISIBLE : View.VISIBLE);
				up.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// For example, with [A, B, C], pressing up on C (position 2) removes C to
						// leave [A, B], then inserts it at 1 to give [A, C, B].
						channels.add(position - 1, channels.remove(position));
						changed = true;
						notifyDataSetChanged();
					}
				});
				return convertView;
			}
		};
		adapter.setList(channels);
		list.setAdapter(adapter);
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Tapping a row selects that channel and leaves the screen at once through back.
				current = channels.get(position);
				back();
			}
		});
	}

	/**
	 * 保存新顺序，当前位置指向所选（或原来的）频道
	 */
	@Override
	protected void back() {
		ChannelDataUtils utils = ChannelDataUtils.getInstance();
		if (changed) {
			utils.setChannels(channels);
			FileUtils.serializeObject(TopChannelController.getPath(), channels);
		}
		// indexOf finds the selected channel at its new place after any moves. It returns -1 when
		// current is null, and in that case the position is not changed.
		int position = channels.indexOf(current);
		if (position >= 0) {
			utils.setCurrentPosition(position);
			utils.setCurrentTopChannel(position);
		}
		// Selecting a different channel without reordering still returns RESULT_CANCELED.
		setResult(changed ? RESULT_OK : RESULT_CANCELED);
		super.back();
	}

	@Override
	protected void next() {

	}

	@Override
	protected View getCenterView() {
		return inflater.inflate(R.layout.screen_list_layout, null);
	}

	@Override
	protected View getBottomView() {
		return null;
	}
}
