/*
 * Shows the question-posting rules in a day or night layout, chosen by isNightMode, and reports
 * the user's choice to the caller. Each button sets ActionConstants.AGREE or DISAGREE as the
 * result code and closes the screen.
 */
package com.dorbetor.activity.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.dorbetor.activity.R;
import com.dorbetor.constants.ActionConstants;

public class ReleaseRulesForQuestionActivity extends MActivity implements View.OnClickListener {
	private Button btnAgree;
	private Button btnDisagree;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The next button is hidden, and next() below does nothing.
		hideNextBtn();
		setTitle(getResources().getString(R.string.release_rules_for_questions_title));
		btnAgree = (Button) findViewById(R.id.release_rules_for_questions_agree_btn);
		btnDisagree = (Button) findViewById(R.id.release_rules_for_questions_disagree_btn);
		btnAgree.setOnClickListener(this);
		btnDisagree.setOnClickListener(this);
	}

	@Override
	protected void next() {
		
	}

	@Override
	protected View getCenterView() {
		View centerView;
		if (isNightMode) {
			centerView = inflater.inflate(R.layout.release_rules_for_questions_night, null);
		} else {
			centerView = inflater.inflate(R.layout.release_rules_for_questions, null);
		}
		return centerView;
	}

	@Override
	protected View getBottomView() {
		// Returning null gives this screen no bottom view.
		return null;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.release_rules_for_questions_agree_btn:
			setResult(ActionConstants.AGREE);
			finish();
			break;
		case R.id.release_rules_for_questions_disagree_btn:
			setResult(ActionConstants.DISAGREE);
			finish();
			break;
		// Clicks from any other view are ignored, and the screen stays open.
		default:
			break;
		}
	}
}
