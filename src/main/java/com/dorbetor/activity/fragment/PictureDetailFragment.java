/*
 * One zoomable image page. The view is created here and loads the image_url argument. It passes
 * its touches to the host activity when the host implements the listener.
 */
package com.dorbetor.activity.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dorbetor.activity.widget.WebImageView;

/**
 * 大图浏览的一页：可缩放的图片（参数image_url、pos），单击交给宿主Activity处理
 */
public class PictureDetailFragment extends Fragment {
	private WebImageView imageView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		imageView = new WebImageView(getActivity());
		if (getActivity() instanceof WebImageView.WebImageViewTouchListener) {
			imageView.setTouchListener((WebImageView.WebImageViewTouchListener) getActivity());
		}
		imageView.setImageUrl(getArguments().getString("image_url"));
		return imageView;
	}

	public boolean isCreated() {
		// onAppear reads imageView directly, so it needs this to be true.
		return imageView != null;
	}

	/**
	 * 成为当前页时还原缩放
	 */
	public void onAppear() {
		// Resets by handing the view its own drawable again. Before the image loads there is
		// nothing to reset.
		if (imageView.getDrawable() != null) {
			imageView.setImageDrawable(imageView.getDrawable());
		}
	}
}
