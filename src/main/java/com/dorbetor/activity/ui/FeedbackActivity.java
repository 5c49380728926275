/*
 * Collects feedback text and an optional contact from the inflated form and posts them through
 * PostFeedbakByWeb, with the progress overlay shown while it runs. Success toasts and leaves the
 * screen; failure toasts and keeps the typed text so the user can retry.
 */
package com.dorbetor.activity.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.dorbetor.action.web.PostFeedbakByWeb;
import com.dorbetor.activity.R;
import com.dorbetor.controller.IResultListener;
import com.dorbetor.pdframework.util.CheckUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 意见反馈：内容与联系方式提交到服务器
 */
public class FeedbackActivity extends MActivity {
	private EditText content;
	private EditText contact;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// next() does nothing here, so the right title button is hidden.
		hideNextBtn();
		setTitle(R.string.feedback_title);
		content = (EditText) findViewById(R.id.feedback_content);
		contact = (EditText) findViewById(R.id.feedback_contact);
		findViewById(R.id.feedback_submit).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				submit();
			}
		});
	}

	private void submit() {
		// The content is trimmed first, so input made only of spaces counts as empty and is
		// rejected before any request.
		String text = content.getText().toString().trim();
		if (CheckUtils.isEmptyStr(text)) {
			toast("请输入反馈内容");
			return;
		}
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("content", text);
		// The contact is optional and sent trimmed, possibly as an empty string.
		params.put("contact", contact.getText().toString().trim());
		new PostFeedbakByWeb().execute(this, params, new IResultListener() {

			@Override
			public void onStart() {
				showProgress();
			}

			@Override
			public void onFinish(Map<String, Object> result) {
				hideProgress();
				toast("提交成功，感谢您的反馈");
				back();
			}

			@Override
			public void onFail(int statusCode) {
				hideProgress();
				toast("提交失败，请稍后再试");
			}

			@Override
			public void isHasMoreData(boolean hasMoreData) {
			}
		});
	}

	@Override
	protected void next() {

	}

	@Override
	protected View getCenterView() {
		return inflater.inflate(R.layout.feedback_layout, null);
	}

	@Override
	protected View getBottomView() {
		return null;
	}
}
