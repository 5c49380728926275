/*
 * Click handler that sends a support request for the item on an AsyncTask and keeps the button
 * disabled until the reply. A null reply shows the no-network toast. Any other reply adds one like
 * to DataCountsUtils and increments the number shown in countView.
 */
package com.dorbetor.activity.listener;

import android.content.Context;
import android.os.AsyncTask;
import android.view.View;
import android.widget.TextView;

import com.dorbetor.entry.DataCount;
import com.dorbetor.entry.GroupData;
import com.dorbetor.entry.Result2;
import com.dorbetor.http.HttpRequestUtils;
import com.dorbetor.manager.datacounts.DataCountsUtils;
import com.dorbetor.pdframework.util.ToastUtils;

/**
 * "I help" on a charity item: sends the support, then counts it locally and on screen.
 */
public class TopicHelpButtonListener implements View.OnClickListener {
	private Context context;
	private GroupData data;
	private TextView countView;

	public TopicHelpButtonListener(Context context, GroupData data, TextView countView) {
		this.context = context;
		this.data = data;
		this.countView = countView;
	}

	@Override
	public void onClick(final View v) {
		// The button is disabled so repeat taps cannot send more requests while one is pending;
		// both outcomes re-enable it.
		v.setEnabled(false);
		new AsyncTask<Void, Void, Result2>() {
			@Override
			protected Result2 doInBackground(Void... params) {
				return new HttpRequestUtils().sendSupport(data.getId(), data.getType());
			}

			@Override
			protected void onPostExecute(Result2 result) {
				v.setEnabled(true);
				if (result == null) {
					ToastUtils.showNoWeb(context);
					return;
				}
				// The local like count is recorded for any non-null reply; its content is not
				// inspected.
				DataCountsUtils.getInstance().addCount(data.getId(), "", DataCount.TYPE_LIKE, 1);
				int count = 0;
				try {
					// Text that is not a number counts as 0, so an empty count view becomes "1".
					count = Integer.parseInt(countView.getText().toString().trim());
				} catch (NumberFormatException e) {
				}
				countView.setText("" + (count + 1));
			}
		}.execute();
	}
}
