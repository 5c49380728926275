/*
 * Adds a floating ask button on top of the news list page. Tapping it opens the question rules
 * screen with a slide-in transition, and animateAddAskView plays the button's entry animation.
 */
package com.dorbetor.activity.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.dorbetor.activity.R;
import com.dorbetor.activity.ui.ReleaseRulesForQuestionActivity;
import com.dorbetor.pdframework.util.DeviceParameter;

/**
 * "有问必答"栏目：问答列表（ask模板）及悬浮的"提问"按钮，提问前先阅读发布规则
 */
public class AskListFragment extends NewsFragment {
	private Button addAskView;

	@Override
	public void onShowView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The button is inflated without attaching, so the RelativeLayout params below decide
		// where it sits: bottom right, in from both edges.
		addAskView = (Button) inflater.inflate(R.layout.ask_list_add, (ViewGroup) parent, false);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		// dip2px turns the 16dp margins into pixels for this screen.
		params.setMargins(0, 0, DeviceParameter.dip2px(getActivity(), 16), DeviceParameter.dip2px(getActivity(), 16));
		((ViewGroup) parent).addView(addAskView, params);
		addAskView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				startActivity(new Intent(getActivity(), ReleaseRulesForQuestionActivity.class));
				getActivity().overridePendingTransition(R.anim.common_in_from_right, R.anim.common_out_to_left);
			}
		});
	}

	/**
	 * 栏目被选中时"提问"按钮从底部弹入
	 */
	public void animateAddAskView() {
		// The button exists only after onShowView has run, so earlier calls do nothing.
		if (addAskView != null) {
			addAskView.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.push_bottom_in));
		}
	}
}
