/*
 * Lists the user's submitted questions, showing each row's title, its question time and, for a
 * leader only, a badge telling whether it has an official reply. Rows reuse a ViewHolder stored in
 * the view's tag. The day or night layout is chosen only when a row is first inflated. setData
 * swaps the list without refreshing it.
 */
package com.dorbetor.activity.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dorbetor.activity.R;
import com.dorbetor.entry.Ask;
import com.dorbetor.manager.StyleManager;
import com.dorbetor.pdframework.util.CheckUtils;
import com.dorbetor.pdframework.util.TimeUtils;

import java.util.ArrayList;

/**
 * 问答 已提问
 */
public class QuestionsListAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private ArrayList<Ask> list;
	/**
	 * Fixed at construction. When false, the reply badge is hidden on every row.
	 */
	private boolean isLeader;

	public QuestionsListAdapter(Context mContext, boolean isLeader) {
		this.isLeader = isLeader;
		inflater = LayoutInflater.from(mContext);
		list = new ArrayList<Ask>();
	}

	/**
	 * 设置Adapter数据
	 * 
	 * @param list
	 */
	public void setData(ArrayList<Ask> list) {
		// No refresh is sent. Passing null makes getCount throw.
		this.list = list;
	}

	/**
	 * 获取Adapter数据
	 * 
	 * @return
	 */
	public ArrayList<Ask> getData() {
		return list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Ask mAsk = list.get(position);
		// A null entry leaves the passed view unbound and returns it as it came.
		if (mAsk != null) {
			ViewHolder viewHolder;
			if (convertView == null) {
				// Checked only on inflation, so a recycled row keeps the theme it was built with.
				if (StyleManager.getInstance().isNightMode()) {
					convertView = inflater.inflate(R.layout.list_item_questions_night, null);
				} else {
					convertView = inflater.inflate(R.layout.list_item_questions, null);
				}
				viewHolder = new ViewHolder();
				viewHolder.feedbackState = (TextView) convertView.findViewById(R.id.feedback_state);
				viewHolder.title = (TextView) convertView.findViewById(R.id.ask_title);
				viewHolder.time = (TextView) convertView.findViewById(R.id.ask_time);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			// 设置数据
			viewHolder.title.setText(mAsk.getTitle());

			String t = mAsk.getQuestionTime();
			String time = "";
			if (CheckUtils.isNoEmptyStr(t)) {
				try {
					// The time string is taken as milliseconds and divided down to seconds before
					// formatting: "1500000000000" becomes 1500000000. A parse failure leaves the
					// time blank.
					long tLong = Long.parseLong(t) / 1000;
					time = TimeUtils.getFormatNumTime(tLong);
				} catch (Exception e) {
				}
			}
			viewHolder.time.setText(time);

			String state = mAsk.getStatus();

			// Hidden when the status is empty or the viewer is not a leader, and set on every bind
			// because rows are recycled.
			if (TextUtils.isEmpty(state) || !isLeader) {
				viewHolder.feedbackState.setVisibility(View.GONE);
			} else {
				viewHolder.feedbackState.setVisibility(View.VISIBLE);
				if (StyleManager.getInstance().isNightMode()) {
					// Only status "3" counts as answered. Any other non-empty status shows the
					// unanswered label.
					if (state.equals("3")) {
						viewHolder.feedbackState.setText("官方回复");
						viewHolder.feedbackState.setBackgroundResource(R.drawable.feedbackstate_y_night);
					} else {
						viewHolder.feedbackState.setText("未回复");
						viewHolder.feedbackState.setBackgroundResource(R.drawable.feedbackstate_n_night);
					}
				} else {
					if (state.equals("3")) {
						viewHolder.feedbackState.setText("官方回复");
						viewHolder.feedbackState.setBackgroundResource(R.drawable.feedbackstate_y);
					} else {
						viewHolder.feedbackState.setText("未回复");
						viewHolder.feedbackState.setBackgroundResource(R.drawable.feedbackstate_n);
					}
				}
			}
		}
		return convertView;
	}

	/*** VIEW 管理者 ***/
	class ViewHolder {
		public TextView title;
		public TextView feedbackState;
		public TextView time;
	}
}
