/*
 * Lists the user's questions and runs per-row actions as background network calls. getView binds
 * the text and state from each Question, treating status "3" as answered, and attaches listeners
 * that capture that row's question. Urge, evaluate and unfollow all go through Request, which
 * calls the server off the main thread and, on a zero error code, toasts its done text and runs
 * the optional onDone. Unfollow uses that hook to drop the question and refresh, and evaluate
 * first asks agree or disagree in a dialog.
 */
package com.dorbetor.activity.adapter.template;

import android.content.Context;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.dorbetor.activity.R;
import com.dorbetor.activity.adapter.ListBaseAdapter;
import com.dorbetor.activity.widget.ShareDialog;
import com.dorbetor.activity.widget.TwoTipTwoBtnDialog;
import com.dorbetor.entry.BaseResult;
import com.dorbetor.entry.Question;
import com.dorbetor.http.HttpRequestUtils;
import com.dorbetor.pdframework.util.ToastUtils;

import java.util.ArrayList;

/**
 * My asked or followed questions: question, answer, answering body, state, and the actions urge,
 * evaluate (once answered), share and unfollow.
 */
public class MyQuestionAdapter extends ListBaseAdapter<Question> {

	public MyQuestionAdapter(Context context) {
		super(context);
	}

	public void setQuestionList(ArrayList<Question> questions) {
		setList(questions);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		AdapterUtils.MyQuestionViewHolder holder;
		// Any non-null convertView is cast to this holder, which holds because every row here
		// comes from one layout.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.ui_item_my_question, parent, false);
			holder = new AdapterUtils.MyQuestionViewHolder();
			holder.mQuestionTitle = (TextView) convertView.findViewById(R.id.ui_title);
			holder.mReply = (TextView) convertView.findViewById(R.id.ui_desc);
			holder.mGovernment = (TextView) convertView.findViewById(R.id.ui_count);
			holder.mState = (TextView) convertView.findViewById(R.id.ui_tag);
			holder.mAction1 = (Button) convertView.findViewById(R.id.ui_action1);
			holder.mAction2 = (Button) convertView.findViewById(R.id.ui_action2);
			holder.mAction3 = (Button) convertView.findViewById(R.id.ui_action3);
			holder.mAction4 = (Button) convertView.findViewById(R.id.ui_action4);
			convertView.setTag(holder);
		} else {
			holder = (AdapterUtils.MyQuestionViewHolder) convertView.getTag();
		}
		final Question question = list.get(position);
		// Any status other than "3", including null, counts as waiting and hides the evaluate
		// button.
		boolean answered = "3".equals(question.getStatus());
		holder.mQuestionTitle.setText(question.getTitle());
		holder.mReply.setText(question.getAnswer());
		// Only a null answer hides the reply; an empty one stays visible.
		holder.mReply.setVisibility(question.getAnswer() == null ? View.GONE : View.VISIBLE);
		holder.mGovernment.setText(question.getGovernment());
		holder.mState.setText(answered ? R.string.ui_question_answered : R.string.ui_question_waiting);
		// Listeners are set again on every bind so a recycled row acts on the question it now
		// shows, not the one it held before.
		holder.mAction1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				new Request(R.string.ui_urge_done) {
					@Override
					BaseResult call() {
						return new HttpRequestUtils().doQuestionUrge(question.getId());
					}
				}.execute();
			}
		});
		holder.mAction2.setVisibility(answered ? View.VISIBLE : View.GONE);
		holder.mAction2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				evaluate(question);
			}
		});
		holder.mAction3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ShareDialog dialog = new ShareDialog(context);
				// The answer is passed as the share body, with null as the third argument.
				dialog.setShareData(question.getTitle(), question.getAnswer(), null);
				dialog.show();
			}
		});
		holder.mAction4.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				new Request(R.string.ui_unfollow_done) {
					@Override
					BaseResult call() {
						return new HttpRequestUtils().unFollowAsk(question.getId());
					}

					@Override
					void onDone() {
						// Runs on the main thread after success; the captured question is removed
						// by equality, not by the position it had when tapped.
						list.remove(question);
						notifyDataSetChanged();
					}
				}.execute();
			}
		});
		return convertView;
	}

	private void evaluate(final Question question) {
		final TwoTipTwoBtnDialog dialog = new TwoTipTwoBtnDialog(context, R.style.dm_alert_dialog);
		dialog.getTitleView().setText(R.string.ui_evaluate);
		dialog.getMagView().setText(R.string.ui_evaluate_question);
		dialog.getLeftBtn().setText(R.string.ui_evaluate_agree);
		dialog.getRightBtn().setText(R.string.ui_evaluate_disagree);
		View.OnClickListener listener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				// The dialog is dismissed before the request starts; the left button means agree
				// and sends "1", and the right sends "2".
				final String evaluate = v == dialog.getLeftBtn() ? "1" : "2";
				new Request(R.string.ui_evaluate_done) {
					@Override
					BaseResult call() {
						return new HttpRequestUtils().submitEvaluate(question.getId(), "1", evaluate, "",
								null);
					}
				}.execute();
			}
		};
		dialog.getLeftBtn().setOnClickListener(listener);
		dialog.getRightBtn().setOnClickListener(listener);
		dialog.show();
	}

	/** A question action sent in the background; success shows doneText. */
	private abstract class Request extends AsyncTask<Void, Void, BaseResult> {
		/**
		 * Resource id of the toast shown on success.
		 */
		private int doneText;

		Request(int doneText) {
			this.doneText = doneText;
		}

		abstract BaseResult call();

		/**
		 * Empty by default; in this adapter only the unfollow request overrides it.
		 */
		void onDone() {
		}

		@Override
		protected BaseResult doInBackground(Void... params) {
			// Runs on a worker thread, so call() must not touch views.
			return call();
		}

		@Override
		protected void onPostExecute(BaseResult result) {
			// A null result, a null inner result or any non-zero error code all show the generic
			// network error toast and skip onDone.
			if (result != null && result.getResult() != null && result.getResult().getErrorCode() == 0) {
				ToastUtils.show(context, doneText);
				onDone();
			} else {
				ToastUtils.show(context, R.string.error_web_notify_text);
			}
		}
	}
}
