/*
 * Runs a search screen with a text field, a saved list of past queries and a pull-to-refresh
 * result list whose loading is handed to a SearchWebController. Queries come from the search
 * button, the keyboard search action, a tapped history row, the retry dialog, or an intent extra
 * at start, and each one ends in doSearch. doSearch records the query in InputHistoryManager,
 * hides the history and asks the controller for the first page. The result side can call the
 * public bindData, setMaxId, setSearchCount and showResultDialog, and maxId is the paging cursor
 * for getMoreData. isInputHistoryViewShow tracks whether the history list is up and decides what
 * the back key does.
 */
package com.dorbetor.activity.ui;

import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dd.music.audio.DDAudioManager;
import com.dorbetor.activity.R;
import com.dorbetor.activity.adapter.SearchNewsListAdapter;
import com.dorbetor.activity.controller.SearchWebController;
import com.dorbetor.activity.sensor.VoiceReceiver;
import com.dorbetor.activity.widget.LocalDialog;
import com.dorbetor.activity.widget.SearchAudio;
import com.dorbetor.base.App;
import com.dorbetor.entry.Institution;
import com.dorbetor.entry.KeyEntry;
import com.dorbetor.http.IBindData3;
import com.dorbetor.manager.InputHistoryManager;
import com.dorbetor.manager.StyleManager;
import com.dorbetor.pdframework.util.CheckUtils;
import com.dorbetor.pdframework.util.CommonUtils;
import com.dorbetor.pulltorefresh.library.PullToRefreshBase;
import com.dorbetor.pulltorefresh.library.PullToRefreshListView;
import com.dorbetor.utils.MLog;
import com.dorbetor.utils.StatisticUtils;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

/** 搜索 */
public class SearchActivity extends MActivity implements IBindData3{

	private ImageView	search_back,search_del;
	private ImageView speech;
	private TextView	bt;
	private EditText	searchEt;
	private InputMethodManager mInputMethodManager;
	/**
	 * Created in initView together with the result list; doSearch and getMoreData both send their
	 * requests through it.
	 */
	private SearchWebController controller;

	public RelativeLayout getSearchResultLayout() {
		return search_result_Layout;
	}

	public void setSearchResultLayout(RelativeLayout search_result_Layout) {
		this.search_result_Layout = search_result_Layout;
	}

	/**
	 * Toggled against input_history_Layout: showing the history hides it, and HideInputHistoryView
	 * shows it again.
	 */
	private RelativeLayout search_result_Layout;
	private ListView input_history_listview;
	private RelativeLayout dele_input_history_layout;
	private RelativeLayout input_history_Layout;

	private LocalDialog dialog;
	private LinearLayout mNoResultLayout;
	private ProgressBar mProgressBar;
	PullToRefreshListView lsitView;

	private ArrayList<Institution> subscribeList = new ArrayList<Institution>();
	/**
	 * Set from the FLAG intent extra in initView; a non-empty value lets getMoreData page even
	 * while key is empty.
	 */
	private String	flag = "";
	/**
	 * Set from the intent and from typed text on the button, keyboard and retry paths; getdata and
	 * getMoreData read it to decide whether there is anything to page.
	 */
	private String key;
	/**
	 * Holds SEARCH_TEXT or SEARCH_LISTEN; onCreate overwrites this default with the intent extra,
	 * which is null when the extra is absent.
	 */
	private String listen = SearchActivity.SEARCH_TEXT;
	/**
	 * Query of the latest search; getMoreData reuses it so later pages belong to the same keyword
	 * and mode.
	 */
	private KeyEntry entry;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        entry = new KeyEntry();
		hideTitleView();

		// initView must run before the intent is read, because the branches below use searchEt,
		// mProgressBar and controller.
		initView();

		initRecevier();

		// A true TYPE opens on the history list with the keyboard up, while false runs the search
		// for key_word at once.
		isShowHistory = getIntent().getBooleanExtra(SearchActivity.TYPE, false);
		MLog.s("isShowHistory:::"+isShowHistory);
		key =  getIntent().getStringExtra("key_word");
		listen = getIntent().getStringExtra("listen");
		if(isShowHistory){
			if(!CheckUtils.isEmptyStr(key)){
				// The incoming keyword is only a hint here; doSearch later clears the hint and
				// writes the keyword into the text.
				searchEt.setHint(key);
				searchEt.setSelection(0);
			}
			showInputHistoryView();
			CommonUtils.showKeyBoard(searchEt, App.getInstance());
		}else{
			if(!CheckUtils.isEmptyStr(key)){
				searchEt.setHint(key);
				searchEt.setSelection(0);
				doSearch(key,listen);
			}
		}
		// showInputHistoryView recomputes the flag from the stored history, so it ends up false
		// when there is no history. A search started in the else branch keeps its results
		// layout, so the history is not shown over it.
		if (isShowHistory || CheckUtils.isEmptyStr(key)) {
			isInputHistoryViewShow = true;
			showInputHistoryView();
		}

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Redraws the history rows from whatever list the adapter already holds; nothing is
		// reloaded from InputHistoryManager here.
		if(mInputHistoryAdapter != null){
			mInputHistoryAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * Finds the views, builds both adapters and wires the click, text and refresh listeners.
	 */
	public void initView() {

		search_back = (ImageView) findViewById(R.id.search_back);
		searchEt = (EditText) findViewById(R.id.searchEt);
		searchEt.requestFocus();
		
		// The keyboard request runs 300 ms after initView, on the Timer's own thread, which ends
		// after it. mInputMethodManager stays null until then, which onStop checks for.
		final Timer timer = new Timer();
		TimerTask task = new TimerTask() {
			
			@Override
			public void run() {
				mInputMethodManager = ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE));
				mInputMethodManager.showSoftInput(searchEt, InputMethodManager.SHOW_FORCED);
				mInputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED,InputMethodManager.HIDE_IMPLICIT_ONLY);
				timer.cancel();
			}
		};
		timer.schedule(task, 300);
		search_del = (ImageView) findViewById(R.id.search_del);
		bt = (TextView) findViewById(R.id.searchBtn);
		bt.setVisibility(View.VISIBLE);
		lsitView = (PullToRefreshListView) findViewById(R.id.list_view);
		empty_view = LayoutInflater.from(this).inflate(R.layout.search_empty, null);
		dele_input_history_layout = (RelativeLayout) findViewById(R.id.dele_input_history_layout);
		search_result_Layout = (RelativeLayout) findViewById(R.id.search_result_Layout);
		input_history_Layout = (RelativeLayout) findViewById(R.id.input_history_Layout);
		input_history_listview = (ListView) findViewById(R.id.input_history_listview) ;


		setEditText();
		// Only pulling from the end is enabled, which is the case the refresh listener sends to
		// getMoreData.
		lsitView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
		lsitView.setVisibility(View.VISIBLE);
		// Runs before setAdapter below; on older Android versions ListView accepts header views
		// only before an adapter is set.
		initListViewHeader();
		mProgressBar = (ProgressBar) findViewById(R.id.progress_bar);
		mNoResultLayout = (LinearLayout) findViewById(R.id.no_result_layout);
		controller = new SearchWebController(SearchActivity.this,lsitView);
		flag = getIntent().getStringExtra(FLAG);
		newsAdapter = new SearchNewsListAdapter(this.mContext);
		lsitView.setAdapter(newsAdapter);
		mInputHistoryAdapter =  new InputHistoryAdapter(mContext);
		input_history_listview.setAdapter(mInputHistoryAdapter);
		// Loaded here but first shown when onCreate calls showInputHistoryView.
		InputHistoryList = InputHistoryManager.getInstance().getInputHistory();


		// The empty view is put into the inner ListView's parent, replacing any custom empty view
		// the pull-to-refresh widget placed there. It starts GONE, and the ListView shows it when
		// its adapter has no rows.
		ListView templistView = lsitView.getListView();
		if (lsitView.getCustomEmptyView() != null) {
			((ViewGroup) templistView.getParent()).removeView(lsitView.getCustomEmptyView());
		}
		empty_view.setVisibility(View.GONE);
		((ViewGroup) templistView.getParent()).addView(empty_view);
		templistView.setEmptyView(empty_view);


		StyleManager.getInstance().setItemBackground(lsitView);



		initDialog();

		if(isNightMode){
		empty_view.setBackgroundColor(getResources().getColor(R.color.night_main_bg_color));
		}else{
		empty_view.setBackgroundColor(getResources().getColor(R.color.day_item_bg_color));

		}


	    // Clears the list in place and saves the empty list, so showInputHistoryView then finds no
	    // entries and hides the history layout.
	    dele_input_history_layout.setOnClickListener(new View.OnClickListener() {


			@Override
			public void onClick(View v) {
				if(InputHistoryList!=null) {
					InputHistoryList.clear();
					InputHistoryManager.getInstance().initAndSyn(InputHistoryList);
					showInputHistoryView();
				}
			}
		});

		input_history_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (!CheckUtils.isEmptyList(InputHistoryList)){
					// 列表可能显示的是过滤后的记录，按适配器当前数据取
					KeyEntry key = (KeyEntry) mInputHistoryAdapter.getItem(position);
					// getItem returns null when the adapter holds no entries, so the tap then
					// starts nothing.
					if (key != null) {
						doSearch(key.getKeyword(),key.getListen());
					}
				}

			}
		});

		// Searches the typed text in text mode; an empty field starts nothing but still hides the
		// no-result layout.
		bt.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
                mNoResultLayout.setVisibility(View.GONE);
				key = searchEt.getText().toString();
				listen = SearchActivity.SEARCH_TEXT;
				if(!CheckUtils.isEmptyStr(key)){
					doSearch(key, listen);
				}

			}
		});


		search_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mNoResultLayout.setVisibility(View.GONE);
				back();
			}
		});
		search_del.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mNoResultLayout.setVisibility(View.GONE);
				searchEt.setText("");
			}
		});

		lsitView.setOnRefreshListener(mRefreshListener);
		// Every edit, including the setText in doSearch, filters the history by the new text and
		// shows it. doSearch hides the history again right after it sets the text.
		searchEt.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				Log.e("TAG","onTextChanged~~ "+s);
				if(s != null){
				mNoResultLayout.setVisibility(View.GONE);
					isInputHistoryViewShow = true;
				showInputHistoryView(s);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
               Log.e("TAG","beforeTextChanged~~ "+s);
			}

			@Override
			public void afterTextChanged(Editable s) {
                // The delete icon is shown only while the field holds text.
                Log.e("TAG","afterTextChanged~~ "+s);
				String content = searchEt.getText().toString();
				if(CheckUtils.isEmptyStr(content)){
					search_del.setVisibility(View.GONE);
				}else{
					search_del.setVisibility(View.VISIBLE);
				}

			}
		});
	}
	/**
	 * Ignores empty keys. Otherwise it builds the query with the given mode, writes the key into
	 * the field, records it in the history, hides the history and asks the controller for the
	 * first page with an empty cursor.
	 */
	public void doSearch(String key,String listen){
		if (CheckUtils.isNoEmptyStr(key)) {
			entry = new KeyEntry();
            entry.setKeyword(key);
            entry.setListen(listen);
			CommonUtils.hideKeyBoard(searchEt, App.getInstance());
			
			mProgressBar.setVisibility(View.VISIBLE);
			searchEt.setHint("");
			searchEt.setText(key);
			searchEt.setSelection(key.length());
   			
			KeyEntry saveEntry = new KeyEntry();
			saveEntry.setKeyword(key);
			// Entries added here carry SEARCH_TEXT, whatever mode this search used.
			saveEntry.setListen(SEARCH_TEXT);
			// The list is replaced by the one InputHistoryManager returns after adding the entry.
			InputHistoryList = InputHistoryManager.getInstance().getInputHistoryWithAddSyn(saveEntry);

			HideInputHistoryView();
			CommonUtils.hideKeyBoard(SearchActivity.this);
			// Runs after HideInputHistoryView has made this layout visible, so this GONE is the
			// value that stays.
			search_result_Layout.setVisibility(View.GONE);
			// Left true for the first page of a search; getMoreData sets it false, and
			// getIsShowNoDataTip exposes it.
			isShowNoDataTip = true;
			controller.search(entry,"");
		}
	}

	/**
	 * Shows the full history when there is any and otherwise hides it; while the history is shown,
	 * the results layout is hidden. The return value is also stored in isInputHistoryViewShow.
	 */
	public boolean showInputHistoryView(){

 		if (InputHistoryList!=null && InputHistoryList.size()>0) {
			input_history_Layout.setVisibility(View.VISIBLE);
			isInputHistoryViewShow = true;
			mInputHistoryAdapter.setData(InputHistoryList);
			mInputHistoryAdapter.notifyDataSetChanged();
		} else {
			isInputHistoryViewShow = false;
			input_history_Layout.setVisibility(View.GONE);
		}
		if (isInputHistoryViewShow) {
			search_result_Layout.setVisibility(View.GONE);
		}
		return isInputHistoryViewShow;
	}

	/**
	 * Like the method above, but shows only entries whose keyword contains s. With s empty every
	 * entry matches, because every string contains the empty string. If none match, the layout
	 * stays visible with zero rows.
	 */
	public boolean showInputHistoryView(CharSequence s){

		if (InputHistoryList!=null && InputHistoryList.size()>0) {
			input_history_Layout.setVisibility(View.VISIBLE);
			ArrayList<KeyEntry>fuzzyHistoryList=new ArrayList<KeyEntry>();
			for(KeyEntry keyEntry : InputHistoryList){
				if(keyEntry.getKeyword().contains(s))
				fuzzyHistoryList.add(keyEntry);
			}
			if(fuzzyHistoryList!=null){
			isInputHistoryViewShow = true;
			mInputHistoryAdapter.setData(fuzzyHistoryList);
			mInputHistoryAdapter.notifyDataSetChanged();
			}
		} else {
			isInputHistoryViewShow = false;
			input_history_Layout.setVisibility(View.GONE);
		}
		if (isInputHistoryViewShow) {
			search_result_Layout.setVisibility(View.GONE);
		}
		return isInputHistoryViewShow;
	}




	/**
	 * Hides the history and shows the results layout, and the result is always false.
	 */
	public boolean HideInputHistoryView(){


 		input_history_Layout.setVisibility(View.GONE);
		isInputHistoryViewShow = false;

		if (!isInputHistoryViewShow) {
			search_result_Layout.setVisibility(View.VISIBLE);
		}
		return isInputHistoryViewShow;
	}
   /**
    * Asks for the page after maxId for the current entry when flag or key is non-empty.
    * isShowNoDataTip is cleared after the request, so pages fetched here leave it false.
    */
   public void getMoreData() {
		if (CheckUtils.isNoEmptyStr(flag) || CheckUtils.isNoEmptyStr(key)) {

			controller.search(entry, maxId);
				isShowNoDataTip = false;
		}
	}
	/**
	 * Restarts from the first page by clearing maxId and then takes the getMoreData path; it does
	 * nothing while key is empty.
	 */
	public void getdata(){
		if (!CheckUtils.isEmptyStr(key)) {
			maxId = "";
			getMoreData();
		}
	}

	// 返回
	@Override
	protected void back() {
		// Stops the progress bar and any audio and hides the keyboard before finishing. The exit
		// animation must be set right after finish to take effect.
		mProgressBar.setVisibility(View.GONE);
		SearchAudio.stopAll();
		DDAudioManager.getInstance(App.getInstance()).pause();
		CommonUtils.hideKeyBoard(searchEt, App.getInstance());
		finish();
		overridePendingTransition(R.anim.unhold, R.anim.unfade);
	}

	@Override
	protected void next() {

	}

	/**
	 * Both layout variants must contain every view ID that initView looks up.
	 */
	@Override
	protected View getCenterView() {
		return isNightMode ? inflater.inflate(R.layout.search_layout_night,
				null) : inflater.inflate(R.layout.search_layout, null);
	}

	@Override
	protected View getBottomView() {
		return null;
	}

	/**
	 * Ends the pull-to-refresh animation and the progress bar; tag and object are not read here.
	 */
	@Override
	public void bindData(int tag, Object object) {
		lsitView.onRefreshComplete();


		mProgressBar.setVisibility(View.GONE);
	}

		public void deleInputHistory(int position){
		// The entry the row shows is removed, also when typed text has filtered the rows. The
		// change is shown and then persisted.
		if(InputHistoryList!=null && InputHistoryList.size() > position ){
			InputHistoryList.remove(mInputHistoryAdapter.getItem(position));
			mInputHistoryAdapter.setData(InputHistoryList);
			mInputHistoryAdapter.notifyDataSetChanged();
			InputHistoryManager.getInstance().initAndSyn(InputHistoryList);
		}
	}

	private void getIntentData() {
	}

	
	/**
	 * Paging cursor where empty means the first page. It starts null, is written through setMaxId
	 * and is cleared by getdata.
	 */
	String maxId;
	private SearchNewsListAdapter newsAdapter;
	/**
	 * While the history list is up, back only closes it, so a second press is needed to leave the
	 * screen.
	 */
	@Override
	public void onBackPressed() {
		if (isInputHistoryViewShow) {
			HideInputHistoryView();
		}else{
			back();
		}
	}
	
	public EditText getSearchEt(){
		return searchEt;
		
	}
	public SearchNewsListAdapter getNewsAdapter(){
		return newsAdapter;
	}
	
	public PullToRefreshListView getListView(){
		return lsitView;
	}
	public void setMaxId(String maxId){
		this.maxId = maxId;
		
	}
	public String getMaxId(){
		return maxId;
		
	}
	

	InputHistoryAdapter mInputHistoryAdapter ;
	public static final String FLAG = "flag";
	public static final String SEARCH_TEXT = "0";  //文字搜索
	public static final String SEARCH_LISTEN = "1";  //语音听新闻
	/**
	 * In-memory copy of saved queries. Filtering never changes it, while clear and delete edit it
	 * and then save it through InputHistoryManager.
	 */
	private ArrayList<KeyEntry> InputHistoryList ;

	private View empty_view;
	/**
	 * Sets the keyboard's action key to search. That action, or an Enter key event, runs a text
	 * search and records a click statistic. The event is consumed even when the field is empty.
	 */
	public void setEditText() {
		searchEt.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
		searchEt.setOnEditorActionListener(new TextView.OnEditorActionListener(){
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				if (actionId == EditorInfo.IME_ACTION_SEARCH || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
					key = searchEt.getText().toString();
					listen = SearchActivity.SEARCH_TEXT;
					if(!CheckUtils.isEmptyStr(key)){
						doSearch(key, listen);
					}
					StatisticUtils.setClickDb("SEARCH_KEYBOARDSEARCH_BTN");
					return true;
				}

				return false;
			}
		});
	}
	/**
	 * True while the history list is up; the show and hide methods set it, and onBackPressed reads
	 * it.
	 */
	boolean isInputHistoryViewShow = false;

	/**
	 * Rows for the history list. It keeps a reference to whichever list setData last received,
	 * full or filtered, without copying it.
	 */
	public class InputHistoryAdapter extends BaseAdapter {
		private ArrayList<KeyEntry> modes;
		private Context context;
		public InputHistoryAdapter(Context context) {
			this.context = context;
		}
		
		public void setData(ArrayList<KeyEntry> modes) {
			this.modes = modes;
		}

		@Override
		public int getCount() {
			// A null or empty list gives zero rows.
			return (modes != null && modes.size() > 0) ? modes.size() : 0;
		}

		@Override
		public Object getItem(int position) {
			// Returns null when the list is null or empty; with entries present, an index past the
			// end throws from ArrayList.get.
			return (modes != null && modes.size() > 0) ? modes.get(position) : null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		/**
		 * Reuses recycled rows through ViewHolder. The delete listener is set again on every bind
		 * so that it uses this row's position, not the one the recycled row had before.
		 */
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			if (null == convertView) {
				holder = new ViewHolder();
				convertView = (LayoutInflater.from(context)).inflate( R.layout.input_history_item, null);
				holder.key_word = (TextView) convertView.findViewById(R.id.key_word);
				holder.btn_del = (Button) convertView.findViewById(R.id.btn_del);


				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			if (modes != null && modes.size() > 0) {
				KeyEntry entry = modes.get(position);
				holder.key_word.setText(entry.getKeyword());
				holder.btn_del.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						deleInputHistory(position);

					}
				});
			}



			return convertView;
		}
		class ViewHolder {
			TextView key_word;
			TextView btn_del;
		}

	}
	/**
	 * Builds the dialog once. Retry re-runs the field's text as a SEARCH_LISTEN search, and cancel
	 * only closes the dialog.
	 */
	private void initDialog() {
		dialog = new LocalDialog(SearchActivity.this, R.style.dm_alert_dialog);
		Button retryButton = dialog.getLeft_btn();
		Button cancelButton = dialog.getRight_btn();
		dialog.getTitle().setText("没有找到您要的结果\n是否重试");
		retryButton.setText("重搜");
		cancelButton.setText("取消");
		retryButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				key = searchEt.getText().toString();
				listen = SearchActivity.SEARCH_LISTEN;
				if(!CheckUtils.isEmptyStr(key)){
					doSearch(key, listen);
				}
				dialog.dismiss();

			}
		});
		cancelButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});

	}
	public LocalDialog getDialog() {
		return dialog;
	}
	/**
	 * When the dialog exists and the activity is alive, it hides the progress bar and shows the
	 * no-result layout; the dialog itself is not shown here.
	 */
	public void showResultDialog() {
		if (null != dialog && isActAlive) {
			mProgressBar.setVisibility(View.GONE);
			mNoResultLayout.setVisibility(View.VISIBLE);

		}
	}
	private View header;
	private TextView searchInfoTv;

	/**
	 * Picks the day or night header; setSearchCount writes into its text view and ignores calls
	 * made before the header exists.
	 */
	private void initListViewHeader(){
		if(StyleManager.getInstance().isNightMode()){
			header = LayoutInflater.from(this).inflate(R.layout.show_searchcount_night, null);
		}else{
			header = LayoutInflater.from(this).inflate(R.layout.show_search_count, null);
		}
		searchInfoTv = (TextView) header.findViewById(R.id.tv_searchcount);
		lsitView.getListView().addHeaderView(header);
	}

	public void setSearchCount(String info){
		if(searchInfoTv != null){
			searchInfoTv.setText(info);
		}
	}

	private boolean isShowNoDataTip;

	public void hideNewProgress() {
		mProgressBar.setVisibility(View.GONE);
	}
	public boolean getIsShowNoDataTip(){
		return isShowNoDataTip;
	}
	/**
	 * Registers VoiceReceiver for this action with the local broadcast manager, so only broadcasts
	 * sent inside the app reach it; onDestroy unregisters it.
	 */
	public void initRecevier() {
		voiceReceiver = new VoiceReceiver(this);
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.dorbetor.activity.ui.SearchActivity.VoiceReceiver");
		LocalBroadcastManager.getInstance(this).registerReceiver(voiceReceiver,
				filter);
	}
	@Override
	public void onStop() {
		super.onStop();
		// Hides the keyboard only after the timer task in initView has fetched the input manager.
		if(mInputMethodManager!=null)
			mInputMethodManager.hideSoftInputFromWindow(
					getCurrentFocus().getWindowToken(),
					InputMethodManager.HIDE_IMPLICIT_ONLY);
	}

	@Override
	public void onDestroy() {
		// Unregisters before super.onDestroy, matching the registration made during onCreate.
		if (voiceReceiver != null) {
			LocalBroadcastManager.getInstance(this).unregisterReceiver(
					voiceReceiver);
		}
		super.onDestroy();
	}
	private VoiceReceiver voiceReceiver;
	/**
	 * 刷新监听：顶部刷新重新搜索，底部加载更多
	 */
	PullToRefreshBase.OnRefreshListener<ListView> mRefreshListener = new PullToRefreshBase.OnRefreshListener<ListView>() {

		@Override
		public void onRefresh(PullToRefreshBase<ListView> refreshView) {
			// getdata restarts at the first page, while getMoreData continues from maxId.
			if(lsitView.isHeaderShown()){
				getdata();
			} else if(lsitView.isFooterShown()){
				getMoreData();
			}
		}
	};
	public static final String TYPE = "type";
	/**
	 * Read from the TYPE extra in onCreate and used only there.
	 */
	private boolean isShowHistory;
}
