/*
 * Shows a placeholder message in a live room that has no content yet, choosing English or Chinese
 * text from the hosting LiveRoomActivity.
 */
package com.dorbetor.activity.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorbetor.activity.R;
import com.dorbetor.activity.ui.LiveRoomActivity;

public class LiveBlankFragment extends Fragment {
	@Nullable
	@Override
	public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.live_blank_fragment, null);

		TextView blankText = (TextView) view.findViewById(R.id.blank_text);
		// The cast means this fragment can only be hosted by LiveRoomActivity; any other host
		// throws ClassCastException here.
		boolean isEnglishActivity =  ((LiveRoomActivity) getActivity()).isEnglishActivity();
		if(isEnglishActivity){
			blankText.setText("  coming soon...");
		}else{
			blankText.setText("  精彩还未开始，敬请期待！");
		}

		return view;
	}

	public LiveBlankFragment() {
	}
}
