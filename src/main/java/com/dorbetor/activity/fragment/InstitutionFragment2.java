package com.dorbetor.activity.fragment;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dorbetor.activity.R;
import com.dorbetor.entry.InstitutionParent;
import com.dorbetor.http.HttpRequestUtils;

/**
 * 更多机构的目录：参数mtag 13 按类型，14 按区域（/government/get?apiname=gov_menu）
 */
public class InstitutionFragment2 extends Fragment {
	private View view;

	public InstitutionFragment2() {
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.screen_list_layout, container, false);
		view.findViewById(R.id.screen_empty).setVisibility(View.GONE);
		final int type = getArguments().getInt(MoreInstitutionFragment.MTAG);
		new AsyncTask<Void, Void, InstitutionParent>() {

			@Override
			protected InstitutionParent doInBackground(Void... params) {
				return new HttpRequestUtils().getInstitutionParent(type);
			}

			@Override
			protected void onPostExecute(InstitutionParent result) {
				view.findViewById(R.id.screen_empty).setVisibility(result == null ? View.VISIBLE : View.GONE);
			}
		}.execute();
		return view;
	}
}
