/*
 * Switches between two MyQuestionFragment pages, the user's own questions and followed ones, using
 * two tab views over one shared container. Each fragment is created and added the first time its
 * tab is chosen; later clicks only show one and hide the other in the same transaction, so both
 * keep their state. onCreate selects the mine tab first.
 */
package com.dorbetor.activity.ui;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.dorbetor.activity.R;
import com.dorbetor.activity.fragment.MyQuestionFragment;

/**
 * 我的问答："我的提问"与"我的关注"两页
 */
public class MyQuestionActivity extends MActivity implements View.OnClickListener {
	private View mine;
	private View follow;
	private MyQuestionFragment mineFragment;
	private MyQuestionFragment followFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		hideNextBtn();
		setTitle("我的问答");
		mine = findViewById(R.id.my_question_mine);
		follow = findViewById(R.id.my_question_follow);
		mine.setOnClickListener(this);
		follow.setOnClickListener(this);
		onClick(mine);
	}

	@Override
	public void onClick(View v) {
		boolean isMine = v == mine;
		mine.setSelected(isMine);
		follow.setSelected(!isMine);
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		// At most one fragment is created per click: the one for the tab just chosen, if it does
		// not exist yet.
		if (mineFragment == null && isMine) {
			mineFragment = create("question_fragment");
			transaction.add(R.id.my_question_content, mineFragment);
		} else if (followFragment == null && !isMine) {
			followFragment = create("concern_fragment");
			transaction.add(R.id.my_question_content, followFragment);
		}
		// Runs after the add, so a newly created fragment is shown in the same commit.
		if (mineFragment != null) {
			if (isMine) {
				transaction.show(mineFragment);
			} else {
				transaction.hide(mineFragment);
			}
		}
		if (followFragment != null) {
			if (isMine) {
				transaction.hide(followFragment);
			} else {
				transaction.show(followFragment);
			}
		}
		transaction.commit();
	}

	private MyQuestionFragment create(String type) {
		MyQuestionFragment fragment = new MyQuestionFragment();
		Bundle bundle = new Bundle();
		bundle.putString("type", type);
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	protected void next() {

	}

	@Override
	protected View getCenterView() {
		return inflater.inflate(R.layout.my_question_layout, null);
	}

	@Override
	protected View getBottomView() {
		return null;
	}
}
