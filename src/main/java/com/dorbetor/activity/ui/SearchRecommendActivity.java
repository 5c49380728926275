/*
 * Shows search suggestions before the user types a query. onCreate hides the title, binds the
 * views and starts a NetTask3 request under tag 28. Its result comes back through bindData and
 * fills three optional sections: hot keywords, hot news and one recommended institution, each
 * hidden when its data is absent. Tapping the read-only search box, the search button or a keyword
 * opens SearchActivity through goSearch. The institution card opens its detail page and carries a
 * subscribe icon whose state SubscribeManager holds, keyed by institutionId. checkSubscribed
 * re-reads that state after tag 28 data arrives and in onResume, and bindData re-reads it when a
 * tag 9 callback returns.
 */
package com.dorbetor.activity.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.dorbetor.activity.R;
import com.dorbetor.activity.adapter.HotKeyAdapter;
import com.dorbetor.activity.adapter.HotNewsAdapter;
import com.dorbetor.activity.widget.AutomaticWrapViewGroup;
import com.dorbetor.activity.widget.DisableScrollListView;
import com.dorbetor.entry.HotNews;
import com.dorbetor.entry.Institution;
import com.dorbetor.entry.Institution2;
import com.dorbetor.entry.SearchRecommend;
import com.dorbetor.entry.SearchRecommendData;
import com.dorbetor.entry.Subscription;
import com.dorbetor.http.IBindData3;
import com.dorbetor.http.NetTask3;
import com.dorbetor.manager.StyleManager;
import com.dorbetor.manager.SubscribeManager;
import com.dorbetor.pdframework.util.CheckUtils;
import com.dorbetor.utils.ImageUtils;
import com.dorbetor.utils.StatisticUtils;

import java.util.ArrayList;

/**
 * <p>搜索推荐页</p>
 * 
 */
public class SearchRecommendActivity extends MActivity implements IBindData3 {

	private TextView bt;

	/**
	 * Intent extra keys read in initView; goSearch also reuses FLAG as the key it sends to
	 * SearchActivity.
	 */
	public static final String FLAG = "flag";
	public static final String KEYWORD = "keyword";
	private ImageView speech;
	private TextView searchEt;
	private ImageView search_back;
	private View search_lay;

	private View empty_view;
	private TextView recommend_key_label;
	private TextView recommend_news_label;
	private TextView recommend_institution_label;
	private AutomaticWrapViewGroup recommend_key_list;
	private DisableScrollListView recommend_news_list;

	private RelativeLayout recommend_institution;
	private RelativeLayout photo_frame;
	private ImageView img_photo; // 头像
	private TextView tv_name; // 名称
	private TextView tv_likes; // 订阅数
	private ImageView img_read; // 订阅

	private HotKeyAdapter mHotKeyAdapter;
	private HotNewsAdapter mHotNewsAdapter;

	private ArrayList<Institution> subscribeList = new ArrayList<Institution>();
	private int mPosition;
	/**
	 * Set only by the subscribe icon's click handler, to the inverse of what SubscribeManager
	 * reports at the moment of the click.
	 */
	private boolean mIsSubscribed; // 当前订阅状态

	String key;
	String keyWord = "";
	private String flag = "";
	private ScrollView search_recommend_layout;
	/**
	 * Last non-empty keyword list from a tag 28 result; the keyword click handler indexes into it
	 * by position, and it stays null until such a list arrives.
	 */
	private ArrayList<String> keywordList;

	/**
	 * Id of the recommended institution, taken from tag 28 data; checkSubscribed does nothing
	 * while it is empty.
	 */
	private String institutionId;
	/**
	 * Institution from the latest tag 28 result; the card's click handlers read this field at
	 * click time, so they use whatever the last result stored.
	 */
	private Institution2 mInstitution2;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		hideTitleView();
		initView();
		// Tag 28 identifies this recommendation request; bindData branches on that number.
		new NetTask3(this, 28).execute();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Brings the subscribe icon in line with SubscribeManager each time the screen comes to
		// the front; before tag 28 data arrives this returns without effect.
		checkSubscribed();
	}

	/**
	 * <p>初始化</p>
	 * */
	public void initView() {

		search_back = (ImageView) findViewById(R.id.search_back);
		searchEt = (TextView) findViewById(R.id.searchEt);
		speech = (ImageView) findViewById(R.id.speech);
		search_lay = findViewById(R.id.search_lay);
		// A null key listener makes the box non-editable, so its text only serves as the query
		// handed to SearchActivity.
		searchEt.setKeyListener(null);
		bt = (TextView) findViewById(R.id.searchBtn);

		empty_view = LayoutInflater.from(this).inflate(
				R.layout.search_empty, null);
		StyleManager.getInstance().setItemBackground(empty_view);
		
		search_lay.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				key = searchEt.getText().toString();
				// The search-area tap passes isShowHistory true, while the search button below
				// passes false.
				goSearch(key, SearchActivity.SEARCH_TEXT, true);
				StatisticUtils.setClickDb("SEARCH_RESPONSDER_BEGIN");
			}
		});

		search_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				back();
			}
		});

		bt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				key = searchEt.getText().toString();
				goSearch(key, SearchActivity.SEARCH_TEXT, false);
				StatisticUtils.setClickDb("SEARCH_SEARCH_BTN");
			}
		});

		flag = getIntent().getStringExtra(FLAG);
		// keyWord fills the box only when isNoEmptyStr accepts it; otherwise the box keeps its
		// layout text.
		keyWord = getIntent().getStringExtra(KEYWORD);

		if (CheckUtils.isNoEmptyStr(keyWord)) {
			searchEt.setText(keyWord);
		}
		mHotKeyAdapter = new HotKeyAdapter(this);
		mHotNewsAdapter = new HotNewsAdapter(this);

		recommend_key_list = (AutomaticWrapViewGroup) findViewById(R.id.recommend_key_list);
		recommend_news_list = (DisableScrollListView) findViewById(R.id.recommend_news_list);

		recommend_news_list.setAdapter(mHotNewsAdapter);

		recommend_key_list
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						StatisticUtils
								.setClickDb("SEARCH_KEYWORD_BTN");
						// Ignores clicks before any keyword list has arrived; the position maps
						// onto the list the adapter was given.
						if (CheckUtils.isEmptyList(keywordList))
							return;
						String key = keywordList.get(position);
						goSearch(key, SearchActivity.SEARCH_TEXT, false);
					}
				});

		recommend_institution = (RelativeLayout) findViewById(R.id.recommend_institution);
		photo_frame = (RelativeLayout) findViewById(R.id.lay_photo);
		img_photo = (ImageView) findViewById(R.id.img_photo);

		tv_name = (TextView) findViewById(R.id.tv_name);

		recommend_key_label = (TextView) findViewById(R.id.recommend_key_label);
		recommend_news_label = (TextView) findViewById(R.id.recommend_news_label);
		recommend_institution_label = (TextView) findViewById(R.id.recommend_institution_label);

		tv_likes = (TextView) findViewById(R.id.tv_likes);
		img_read = (ImageView) findViewById(R.id.img_read);

		search_recommend_layout = (ScrollView) findViewById(R.id.search_recommend_layout);

	}

	@Override
	protected void next() {

	}

	@Override
	protected View getCenterView() {
		return isNightMode ? inflater.inflate(R.layout.search_recommend_layout_night,
				null) : inflater.inflate(R.layout.search_recommend_layout,
				null);
	}

	@Override
	protected View getBottomView() {
		return null;
	}

	@Override
	public void bindData(int tag, Object object) {
		// Progress is hidden for every callback, including the tag 9 subscribe request started
		// from the icon.
		hideProgress();
		// This branch runs before the null check, so the icon is refreshed from SubscribeManager
		// even when the tag 9 request returns no object.
		if (tag == 9) {
			// 刷新订阅状态
			boolean isSubscribed = SubscribeManager.getInstance().query(
					institutionId);
			setSubscriptionStatus(isSubscribed);
		}

		if (object == null)
			return;
		if (tag == 28) {
			SearchRecommend mSearchRecommend = (SearchRecommend) object;

			SearchRecommendData mSearchRecommendData = mSearchRecommend
					.getData();
			// A response without data leaves every section in its layout state.
			if (mSearchRecommendData == null)
				return;

			ArrayList<String> temp_keywordList = mSearchRecommendData
					.getKeyword();

			// An empty keyword list hides the section but leaves the previous keywordList in
			// place.
			if (!CheckUtils.isEmptyList(temp_keywordList)) {
				keywordList = temp_keywordList;
				mHotKeyAdapter.setList(keywordList);
				recommend_key_list.setAdapter(mHotKeyAdapter);

				recommend_key_list.setVisibility(View.VISIBLE);
				recommend_key_label.setVisibility(View.VISIBLE);

			} else {
				recommend_key_list.setVisibility(View.GONE);
				recommend_key_label.setVisibility(View.GONE);
			}

			ArrayList<HotNews> temp_hotnewsList = mSearchRecommendData
					.getHotnews();

			if (!CheckUtils.isEmptyList(temp_hotnewsList)) {
				mHotNewsAdapter.setList(temp_hotnewsList);
				mHotNewsAdapter.notifyDataSetChanged();

				recommend_news_list.setVisibility(View.VISIBLE);
				recommend_news_label.setVisibility(View.VISIBLE);
			} else {
				recommend_news_list.setVisibility(View.GONE);
				recommend_news_label.setVisibility(View.GONE);
			}

			mInstitution2 = mSearchRecommendData.getSubscribe();

			// The card is shown only when the institution exists and both its id and name pass
			// isNoEmptyStr.
			if (mInstitution2 == null
					|| !CheckUtils.isNoEmptyStr(mInstitution2.getId())
					|| !CheckUtils.isNoEmptyStr(mInstitution2.getName())) {
				recommend_institution.setVisibility(View.GONE);
				recommend_institution_label.setVisibility(View.GONE);
			} else {
				recommend_institution.setVisibility(View.VISIBLE);
				recommend_institution_label.setVisibility(View.VISIBLE);
				recommend_institution.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent intent = new Intent(SearchRecommendActivity.this,
								InstitutionDetailActivity.class);
						intent.putExtra("institution_id",
								mInstitution2.getId());
						intent.putExtra(
								"institution_name",
								mInstitution2.getName());
						intent.putExtra(
								"institution_url",
								mInstitution2.getWap_url());
						startActivity(intent);
						overridePendingTransition(R.anim.common_in_from_right,
								R.anim.common_out_to_left);
						StatisticUtils.setClickDb("SEARCH_GOV_BTN");
					}
				});

				// Only an exactly empty logo string selects the default icon; any other value,
				// null included, goes to loadBitmapOnlyWifi.
				if ("".equals(mInstitution2.getLogo())) {
					img_photo.setImageResource(R.drawable.icon_gov_default);
				} else {
					ImageUtils.loadBitmapOnlyWifi(mInstitution2.getLogo(),
							img_photo, false, 0);
				}

				tv_name.setText(mInstitution2.getName());

				tv_likes.setText("订阅数：" + mInstitution2.getLikes());

				institutionId = mInstitution2.getId();

				// institutionId is assigned just before this call because checkSubscribed returns
				// early while it is empty.
				checkSubscribed();

				img_read.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {

						// A request is sent only when SubscribeManager reports the institution as
						// not subscribed. It goes out as a Subscription with is_del "0" under tag
						// 9, and the icon changes when bindData receives that tag.
						boolean isSubscribed = SubscribeManager.getInstance()
								.query(institutionId);
						mIsSubscribed = !isSubscribed;
						if (mIsSubscribed) {
							Subscription temp = new Subscription(mInstitution2);
							temp.setIs_del("0");
							showProgress();
							new NetTask3(SearchRecommendActivity.this, 9)
									.execute(temp);
							StatisticUtils
									.setClickDb("SEARCH_GOVSUB_BTN");
						}

					}
				});
			}

		}
	}

	/**
	 * Applies SubscribeManager's state for institutionId to the icon; needs both institutionId and
	 * mInstitution2 from a tag 28 result.
	 */
	public void checkSubscribed() {
		if (CheckUtils.isEmptyStr(institutionId) || mInstitution2 == null) {
			return;
		}
		boolean isSubscribed = SubscribeManager.getInstance().query(
				institutionId);
		setSubscriptionStatus(isSubscribed);
	}

	/**
	 * Chooses one of four icons from the subscribed flag and isNightMode.
	 */
	public void setSubscriptionStatus(boolean isSubscribed) {
		if (isSubscribed) {
			if (isNightMode) {
				img_read.setImageResource(R.drawable.hadsubscribe_night);

			} else {
				img_read.setImageResource(R.drawable.hadsubscribe);

			}
		} else {
			if (isNightMode) {
				img_read.setImageResource(R.drawable.subscribe_night);

			} else {
				img_read.setImageResource(R.drawable.subscribe);

			}
		}
	}

	/**
	 * 跳转到搜索
	 */
	public void goSearch(String keyword, String listen, boolean isShowHistory) {
		// Sends FLAG "system", the keyword, the listen mode and isShowHistory under "type", then
		// opens SearchActivity with a fade animation.
		Intent i = new Intent(this, SearchActivity.class);
		i.putExtra(FLAG, "system");
		i.putExtra("key_word", keyword);
		i.putExtra("listen", listen); // 是否语音搜索
		i.putExtra("type", isShowHistory);
		startActivity(i);
		overridePendingTransition(R.anim.fade, R.anim.hold);
	}
}
