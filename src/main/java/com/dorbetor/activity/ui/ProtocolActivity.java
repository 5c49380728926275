/*
 * Shows a fixed agreement page: the title comes from a string resource, the layout needs no
 * further setup, the next button is hidden and there is no bottom view.
 */
package com.dorbetor.activity.ui;

import android.os.Bundle;
import android.view.View;

import com.dorbetor.activity.R;

/**
 * 用户协议（AboutActivity、PhoneRegisterActivity以intent_name="register"打开）
 */
public class ProtocolActivity extends MActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		hideNextBtn();
		setTitle(R.string.protocol_title);
	}

	@Override
	protected void next() {

	}

	@Override
	protected View getCenterView() {
		return inflater.inflate(R.layout.protocol_layout, null);
	}

	@Override
	protected View getBottomView() {
		return null;
	}
}
