/*
 * Shows the font size layout under the title 字号, with the next button hidden, and adds no
 * behaviour beyond what MActivity provides.
 */
package com.dorbetor.activity.ui;

import android.os.Bundle;
import android.view.View;

import com.dorbetor.activity.R;

public class SetFontSize extends MActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initView();
	}

	private void initView() {
		hideNextBtn();
		setTitle("字号");
	}

	@Override
	protected void next() {

	}

	@Override
	protected View getCenterView() {
		return  inflater.inflate(R.layout.font_size_layout, null);
	}

	@Override
	protected View getBottomView() {
		return null;
	}

}
