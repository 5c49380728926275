/*
 * Switches between two pages: the user's subscriptions, listed from SubscribeManager, and a
 * MoreInstitutionFragment added on first use. The list is rebuilt on every resume, so
 * subscriptions changed elsewhere show up on return. items is kept aligned with the adapter, so a
 * tapped row opens the matching institution.
 */
package com.dorbetor.activity.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.dorbetor.activity.R;
import com.dorbetor.activity.fragment.MoreInstitutionFragment;
import com.dorbetor.entry.Subscription;
import com.dorbetor.manager.SubscribeManager;

import java.util.ArrayList;

/**
 * 政务订阅："我的订阅"列表与"更多机构"（按类型/按区域）两页
 */
public class GovSubscriptionActivity extends MActivity implements View.OnClickListener {
	/**
	 * Holds the same entries as adapter, in the same order, so list positions index into it
	 * directly.
	 */
	private ArrayList<Subscription> items;
	private ArrayAdapter<String> adapter;
	private View mine;
	private View more;
	private MoreInstitutionFragment moreFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		hideNextBtn();
		setTitle("政务订阅");
		mine = findViewById(R.id.gov_sub_mine);
		more = findViewById(R.id.gov_sub_more);
		mine.setOnClickListener(this);
		more.setOnClickListener(this);
		ListView list = (ListView) findViewById(R.id.screen_list);
		adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1);
		list.setAdapter(adapter);
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Subscription item = items.get(position);
				startActivity(new Intent(GovSubscriptionActivity.this, InstitutionActivity.class)
						.putExtra("institution_id", item.getOrg_id()).putExtra("institution_name", item.getName()));
				overridePendingTransition(R.anim.common_in_from_right, R.anim.common_out_to_left);
			}
		});
		// Starts on the subscriptions page; onResume runs after onCreate and fills the list.
		onClick(mine);
	}

	@Override
	protected void onResume() {
		super.onResume();
		items = new ArrayList<Subscription>();
		adapter.clear();
		for (Subscription item : SubscribeManager.getInstance().getSubscriptionList()) {
			// is_del "1" 是已取消的订阅
			if (!"1".equals(item.getIs_del())) {
				items.add(item);
				adapter.add(item.getName());
			}
		}
		// The empty hint shows only while the subscriptions page is selected; on the other page it
		// stays hidden even when there are no items.
		findViewById(R.id.screen_empty).setVisibility(items.isEmpty() && mine.isSelected() ? View.VISIBLE : View.GONE);
	}

	@Override
	public void onClick(View v) {
		boolean isMine = v == mine;
		mine.setSelected(isMine);
		more.setSelected(!isMine);
		findViewById(R.id.screen_list).setVisibility(isMine ? View.VISIBLE : View.GONE);
		// adapter reflects the last onResume; on the first call from onCreate it is still empty,
		// and onResume corrects the hint.
		findViewById(R.id.screen_empty).setVisibility(isMine && adapter.isEmpty() ? View.VISIBLE : View.GONE);
		findViewById(R.id.gov_sub_content).setVisibility(isMine ? View.GONE : View.VISIBLE);
		// The fragment is created once, on the first switch to the second page; after that only
		// its container is shown or hidden.
		if (!isMine && moreFragment == null) {
			moreFragment = new MoreInstitutionFragment();
			getSupportFragmentManager().beginTransaction().add(R.id.gov_sub_content, moreFragment).commit();
		}
	}

	@Override
	protected void next() {

	}

	@Override
	protected View getCenterView() {
		return inflater.inflate(R.layout.gov_subscription_layout, null);
	}

	@Override
	protected View getBottomView() {
		return null;
	}
}
