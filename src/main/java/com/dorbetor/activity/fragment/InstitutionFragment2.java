/*
 * Builds a directory list of institutions. One background task loads the menus for the type given
 * in the arguments, then the institutions of each menu. The main thread fills two lists that stay
 * in step: rows with the objects and the adapter with their display text.
 */
package com.dorbetor.activity.fragment;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.dorbetor.activity.R;
import com.dorbetor.activity.ui.InstitutionActivity;
import com.dorbetor.entry.Institution;
import com.dorbetor.entry.InstitutionChild;
import com.dorbetor.entry.InstitutionParent;
import com.dorbetor.http.HttpRequestUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 更多机构的目录：参数mtag 13 按类型，14 按区域（/government/get?apiname=gov_menu），
 * 每个目录下列出其机构（apiname=gov_list），点击机构进入机构页
 */
public class InstitutionFragment2 extends Fragment {
	private static final String CHILD_URL = "http://api.newsapp.example:80/government/get?apiname=gov_list";
	private View view;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.screen_list_layout, container, false);
		// The empty view is hidden while loading and shown only if the load ends with no rows.
		view.findViewById(R.id.screen_empty).setVisibility(View.GONE);
		final int type = getArguments().getInt(MoreInstitutionFragment.MTAG);
		// rows holds the menu or institution behind each adapter position, since the adapter holds
		// only strings.
		final List<Object> rows = new ArrayList<Object>();
		final ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1);
		ListView list = (ListView) view.findViewById(R.id.screen_list);
		list.setAdapter(adapter);
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				// Menu rows are headings, and only institution rows open the institution page,
				// passing its id and name.
				if (rows.get(position) instanceof Institution) {
					Institution institution = (Institution) rows.get(position);
					startActivity(new Intent(getActivity(), InstitutionActivity.class)
							.putExtra("institution_id", institution.getId()).putExtra("institution_name", institution.getName()));
					getActivity().overridePendingTransition(R.anim.common_in_from_right, R.anim.common_out_to_left);
				}
			}
		});
		new AsyncTask<Void, Void, List<Object>>() {

			@Override
			protected List<Object> doInBackground(Void... params) {
				HttpRequestUtils http = new HttpRequestUtils();
				InstitutionParent parent = http.getInstitutionParent(type);
				// Without menus the whole load gives null, which leaves the list empty.
				if (parent == null) {
					return null;
				}
				List<Object> result = new ArrayList<Object>();
				// Each menu costs one extra request, and a menu whose request fails stays in the
				// list with nothing under it. For example, menus A and B, with A holding i1 and
				// i2, give rows [A, i1, i2, B].
				for (InstitutionParent.Menu menu : parent) {
					result.add(menu);
					HashMap<String, String> param = new HashMap<String, String>();
					param.put("id", menu.getId());
					InstitutionChild child = http.getInstitutionChild(CHILD_URL, param);
					if (child != null) {
						result.addAll(child);
					}
				}
				return result;
			}

			@Override
			protected void onPostExecute(List<Object> result) {
				if (result != null) {
					rows.addAll(result);
					for (Object row : result) {
						// Institutions are indented by four spaces under their menu heading.
						adapter.add(row instanceof Institution ? "    " + ((Institution) row).getName()
								: ((InstitutionParent.Menu) row).getName());
					}
				}
				view.findViewById(R.id.screen_empty).setVisibility(rows.isEmpty() ? View.VISIBLE : View.GONE);
			}
		}.execute();
		return view;
	}
}
