/*
 * Shows a month calendar that marks days with live broadcasts and, under it, a pull-to-refresh
 * list of the live notices for the selected day, for one category id. Each date change, from a
 * tapped day, the month arrows, the date picker or a pull, asks for two things: the month's day
 * states through NetTask tag 33 with a "yyyy-MM-dd" date, answered in onSuccess, and the day's
 * notices through GetSomeDayLiveNoticeByWeb with a "yyyyMMdd" date, answered in ResultListener.
 * mSelectDate holds the last requested day. A floating video helper pinned to the list hides the
 * title bar in full-screen play.
 */
package com.dorbetor.activity.ui;

import android.annotation.TargetApi;
import android.app.DatePickerDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.dorbetor.action.web.GetSomeDayLiveNoticeByWeb;
import com.dorbetor.activity.R;
import com.dorbetor.activity.adapter.NewsSingleItemAdapter;
import com.dorbetor.activity.widget.calender.CalenderView;
import com.dorbetor.activity.widget.calender.LiveDayState;
import com.dorbetor.controller.IResultListener;
import com.dorbetor.entry.CalenderLiveState;
import com.dorbetor.entry.NewsGroup;
import com.dorbetor.entry.Result;
import com.dorbetor.entry.result.CalenderAllLiveStatesObject;
import com.dorbetor.http.NetCallBack;
import com.dorbetor.http.NetTask;
import com.dorbetor.pdframework.util.DateUtils;
import com.dorbetor.video.FloatingViewHelper;
import com.dorbetor.video.OnChangeScreenListener;
import com.dorbetor.video.OnReSizeListener;
import com.dorbetor.pulltorefresh.library.PullToRefreshBase;
import com.dorbetor.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

public class CalenderActivity extends MActivity implements NetCallBack, CalenderView.DateViewClick {

	private CalenderView mCalender;
	private CalenderAllLiveStatesObject mCalenderAllLiveStatesObject;
	private ArrayList<CalenderLiveState> mCalenderLiveStates;
	private PullToRefreshListView mPullToRefreshListView;
	/**
	 * Replaced by the intent's "categoryid" extra whenever extras exist; Bundle.getString yields
	 * null when that key is absent, and a null id falls through to the "日历" title.
	 */
	private String categoryid = "36";
	
	
	private View rl_video_container;
	//听直播悬浮
	private FloatingViewHelper floatingViewHelper;
	private NewsSingleItemAdapter mNewsSingleItemAdapter;
	private ArrayList<NewsGroup> newsList;
	  /**
	   * Today's date captured in onCreate; the month is zero-based as Calendar returns it and is
	   * used as the date picker's starting value.
	   */
	  private int mDayOfSystemCalendar;
	   private int mMonthOfSystemCalendar;
	   private int mYearOfSystemCalendar;
	   private String mSelectDate;
	@Override
	protected View getBottomView() {
		return null;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			categoryid = bundle.getString("categoryid");
		}
		 Calendar calendar = Calendar.getInstance();
	      mYearOfSystemCalendar =  calendar.get(Calendar.YEAR);    //获取年月日
	      mMonthOfSystemCalendar =  calendar.get(Calendar.MONTH);   //获取到的月份是从0开始计数 
	      mDayOfSystemCalendar =  calendar.get(Calendar.DATE); 
	      
		initViews();
		// Month states are requested with a dashed date, while mSelectDate and the notice request
		// use the compact form; both take the month plus one.
		getSomeMonthLiveStates(dateToAnotherString(mYearOfSystemCalendar, (mMonthOfSystemCalendar+1), mDayOfSystemCalendar));
		//获取系统时间
		mSelectDate = dateToString(mYearOfSystemCalendar, (mMonthOfSystemCalendar+1), mDayOfSystemCalendar);
		//获取当天的直播公告
		getSomedayLiveNotice(mSelectDate);
	}

	/**
	 * The title depends on the category: ids 28, 29 and 30 have their own titles and any other id
	 * gets "日历".
	 */
	private void initViews() {
		hideNextBtn();
		if ("28".equals(categoryid)) {
			setTitle("国新办");
		} else if ("29".equals(categoryid)) {
			setTitle("部门");
		} else if ("30".equals(categoryid)) {
			setTitle("地方");
		} else {
			setTitle("日历");
		}
		rl_video_container = findViewById(R.id.rl_video_container);
		mPullToRefreshListView = (PullToRefreshListView) findViewById(R.id.live_notice_list);
		mPullToRefreshListView.setVisibility(View.VISIBLE);
		mNewsSingleItemAdapter = new NewsSingleItemAdapter(mContext);
		
		
		// The helper aligns floating video to the list and sticks it to the video container, and
		// the adapter receives it so list items can play through it.
		floatingViewHelper = new FloatingViewHelper();
		floatingViewHelper.setOnReSizeListener(new OnReSizeListener() {

			@Override
			public void onReSize(boolean isUserClick, int mode) {
			}
		});
		floatingViewHelper
		.setOnChangeScreenListener(new OnChangeScreenListener() {

			@Override
			public void onChangeSreen(int mode) {
				// Full screen hides the title bar; every other mode shows it again.
				if (mode == OnReSizeListener.MODE_FULL_SCREEN) {
					hideTitleView();
				} else {
					showTitleView();
				}
			}
		});
		mPullToRefreshListView.setAdapter(mNewsSingleItemAdapter);
		floatingViewHelper.setAlignmentView(mPullToRefreshListView);
		floatingViewHelper.setStickView(rl_video_container);
		mNewsSingleItemAdapter.setFloatingViewHelper(floatingViewHelper);
		
		
		// The calendar layout is added as a list header, so it scrolls with the notices and the
		// pull gesture starts above it.
		LinearLayout header = (LinearLayout) this.getLayoutInflater().inflate(R.layout.calender_my,
				mPullToRefreshListView.getListView(), false);

		mPullToRefreshListView.getListView().addHeaderView(header);
		mPullToRefreshListView.setOnRefreshListener(mRefreshListener);
		// 设置模式，顶部刷新
		mPullToRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		mCalender = (CalenderView) findViewById(R.id.my_calender);
		mCalender.setDateViewClick(this);
	}

	PullToRefreshBase.OnRefreshListener<ListView> mRefreshListener = new PullToRefreshBase.OnRefreshListener<ListView>() {
		@Override
		public void onRefresh(PullToRefreshBase<ListView> refreshView) {
			// Only pulls from the top trigger a reload, matching the PULL_FROM_START mode set in
			// initViews.
			if (mPullToRefreshListView.isHeaderShown()) {
				// 顶部刷新
				refreshCalender();
			}

		}

	};
	/**
	 * Reloads only the notices of the tapped day; the month marks stay as they are. The calendar's
	 * selected month is formatted as is, with no plus one.
	 */
	@TargetApi(16)
	@Override
	public void dateClick() {
		//点击日期获取新闻
		mSelectDate = dateToString(mCalender.getSelectYear(), mCalender.getSelectMonth(), mCalender.getSelectDay());
		getSomedayLiveNotice(mSelectDate);

	}

	/**
	 * Opens a date picker starting at today's date, limited from the fixed minimum string to the
	 * end of the month two months ahead.
	 */
	@Override
	public void selectSomeday() {
		DatePickerDialog datePickerDialog = new DatePickerDialog(CalenderActivity.this, R.style.my_date_picker,
				new DatePickerDialog.OnDateSetListener() {
					@Override
					public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
						Log.e("TAG", year + "-" + (monthOfYear + 1) + "-" + dayOfMonth);
						// The picker's month is zero-based; the calendar jump gets it as is, while
						// both requests get it plus one.
						mCalender.setJumpSomeday(year, monthOfYear, dayOfMonth);
						mSelectDate = dateToString(year, (monthOfYear+1), dayOfMonth);
						getSomeMonthLiveStates(dateToAnotherString(year, (monthOfYear+1), dayOfMonth));
						getSomedayLiveNotice(mSelectDate);
					}
				}, mYearOfSystemCalendar, mMonthOfSystemCalendar, mDayOfSystemCalendar);
		try {
			String minyear = "20010101";
			String maxyear=null;
			String maxyearStr ;
			String maxmonth ;
			int month=mMonthOfSystemCalendar;
			int setyear = mYearOfSystemCalendar;
			int setmonth;
			// This sets the picker's upper limit to two months after the current one, e.g. month
			// index 3 gives month 6. From one-based month 11 on, the limit falls in the next year:
			// November gives January, December February. The day is that month's last day.
			if ((month+1)>10) {
				setyear+=1;
				setmonth=month+1+2-12;
			}else {
				setmonth=month+1+2;
			}
			Calendar  time=Calendar.getInstance();
			// clear() resets every field, so the maximum day below depends only on the year and
			// month set here, e.g. month index 1 in a leap year gives 29.
			time.clear();
			time.set(Calendar.YEAR, setyear);
			time.set(Calendar.MONTH, (setmonth-1));
			int daynew =time.getActualMaximum(Calendar.DATE);
			maxmonth=String.valueOf(setmonth);
			maxyear=String.valueOf(setyear);
			maxyearStr = dateToString(Integer.parseInt(maxyear), Integer.parseInt(maxmonth), daynew);
			datePickerDialog.getDatePicker().setMinDate(DateUtils.stringToLong(minyear, "yyyyMMdd"));
			datePickerDialog.getDatePicker().setMaxDate(DateUtils.stringToLong(maxyearStr, "yyyyMMdd"));
		} catch (Exception e) {
			// If either bound fails to parse, the exception is logged and the dialog still opens
			// without the later limits.
			e.printStackTrace();
		}
		datePickerDialog.show();

	}

	@Override
	public void leftClick() {
		refreshCalender();
		Log.e("TAG", "leftClick~~  "+mSelectDate);
	}

	@Override
	public void rightClick() {
		refreshCalender();
		Log.e("TAG", "rightClick~~  "+mSelectDate);
	}

	/**
	 * Reads the calendar's current selection after the arrows have moved it and reloads both the
	 * month marks and that day's notices.
	 */
	private void refreshCalender() {
		mSelectDate = dateToString(mCalender.getSelectYear(), mCalender.getSelectMonth(), mCalender.getSelectDay());
		getSomeMonthLiveStates(dateToAnotherString(mCalender.getSelectYear(), mCalender.getSelectMonth(),mCalender.getSelectDay()));
		getSomedayLiveNotice(mSelectDate);
	}
	//获取某个月的数据
	private void getSomeMonthLiveStates(String selectDate) {
		// Tag 33 identifies this request in onSuccess, onFailure and onNetworkUnavailable; the
		// parameters are the category id and the dashed date.
		new NetTask(33, mContext, this).execute(categoryid, selectDate);
	}
	//获取某天的直播公告
	private void getSomedayLiveNotice(String selectDate) {
		 // The day's date goes under the key "data" in the compact yyyyMMdd form.
		 Map<String, Object> params = new HashMap<String, Object>();
		 params.put("categoryid", categoryid);
		 params.put("data", selectDate);
		new GetSomeDayLiveNoticeByWeb().execute(this, params, new ResultListener());
	}
	@Override
	protected View getCenterView() {
		return inflater.inflate(R.layout.calender_layout, null);
	}

	@Override
	protected void back() {
		finish();
	}

	@Override
	protected void next() {

	}

	@Override
	public void onSuccess(int tag, Object object, Result r) {
		// Only the month request uses tag 33; every branch for it ends the pull animation.
		if (tag == 33) {
			// 停止刷新动画
			mPullToRefreshListView.onRefreshComplete();
			// A null result keeps the list from the previous answer in mCalenderLiveStates.
			mCalenderAllLiveStatesObject = (CalenderAllLiveStatesObject) object;
			if(mCalenderAllLiveStatesObject!=null){
				mCalenderLiveStates = mCalenderAllLiveStatesObject.getDatas();
			}
			// An answer without days leaves the calendar marks as they are.
			if (mCalenderLiveStates == null) {
				return;
			}
			Log.e("TAG", mCalenderLiveStates.toString());
			ArrayList<LiveDayState> liveDayStates = new ArrayList<>();
			for (int i = 0; i < mCalenderLiveStates.size(); i++) {
				// Each date string is split on "-" into numbers, e.g. "Y-03-07" gives month 3 and
				// day 7, with leading zeros lost in parseInt.
				String[] split = mCalenderLiveStates.get(i).getDate().split("-");
				int year = Integer.parseInt(split[0]);
				int month =Integer.parseInt( split[1]);
				int day = Integer.parseInt(split[2]);
				int haslive = mCalenderLiveStates.get(i).getHaslive();
				liveDayStates.add(new LiveDayState(year, month, day, haslive));
			}
			// The calendar gets the full list each time, one entry per returned day with its
			// haslive value.
			mCalender.setLiveDayStateList(liveDayStates);

		}

	}

	@Override
	public void onFailure(int tag, Throwable t, Result r) {
		if (tag == 33) {
			// 停止刷新动画
			mPullToRefreshListView.onRefreshComplete();
		}
	}

	@Override
	public void onNetworkUnavailable(int tag) {
		// No network is reported only for the month request, after its pull animation is stopped.
		if (tag == 33) {
			// 停止刷新动画
			mPullToRefreshListView.onRefreshComplete();
			// 设置显示逻辑
			toast("无网络连接");
		}
	}

	/**
	 * 检查在某日是否有直播公告
	 * 
	 * @param y
	 * @param m
	 * @param d
	 * @return
	 */
	private boolean checkSomedayHaveLiveNotice(int y, int m, int d) {
		// Linear scan of the last month answer; a day counts when its date is listed at all,
		// whatever its haslive value. The list must be non-null.
		boolean isSomedayHaveLiveNotice = false;
		for (int i = 0; i < mCalenderLiveStates.size(); i++) {
			String[] split = mCalenderLiveStates.get(i).getDate().split("-");
			int year = Integer.parseInt(split[0]);
			int month = Integer.parseInt(split[1]);
			int day = Integer.parseInt(split[2]);
			if (y == year && m == month && d == day) {
				isSomedayHaveLiveNotice = true;
				break;
			}
		}
		return isSomedayHaveLiveNotice;
	}

	/**
	 * Pads month and day to two digits, e.g. (year, 3, 7) gives the year followed by "0307";
	 * values of 10 or more are appended unchanged.
	 */
	private String dateToString(int year, int month, int day) {
		StringBuilder sb = new StringBuilder();
		sb.append(year);
		if (month<10) {
			sb.append(0);
			sb.append(month);	
		}else {
			sb.append(month);
		}
		if (day<10) {
			sb.append(0);
			sb.append(day);	
		}else {
			sb.append(day);	
		}
		return sb.toString();
	}
	
	/**
	 * Same padding with dashes, e.g. (year, 3, 7) gives year + "-03-07".
	 */
	private String dateToAnotherString(int year, int month, int day) {
		StringBuilder sb = new StringBuilder();
		sb.append(year);
		sb.append("-");
		if (month<10) {
			sb.append(0);
			sb.append(month);	
		}else {
			sb.append(month);
		}
		sb.append("-");
		if (day<10) {
			sb.append(0);
			sb.append(day);	
		}else {
			sb.append(day);	
		}
		return sb.toString();
	}

	/**
	 * 给没有直播公告的日期显示无直播的背景提示
	 * 
	 */
	private void setNoCalendarPrenoticeBackgroud() {
		// The adapter gets a single group of style "1", which it shows as the placeholder item
		// over the no-notice background.
		mPullToRefreshListView.getListView().setBackgroundResource(R.drawable.no_calendar_prenotice);
		//新建一组数据  item类型为1
		NewsGroup newsGroup = new NewsGroup();
		newsGroup.setGroup_style("1");
		ArrayList<NewsGroup> newsGroups = new ArrayList<>();
		newsGroups.add(newsGroup);
		mNewsSingleItemAdapter.setNewsGroups(newsGroups);
		mNewsSingleItemAdapter.notifyDataSetChanged();
	}

	/**
	 * Handles the day-notice answer; an empty first group means the day has no notices.
	 */
	class ResultListener implements IResultListener {

		@Override
		public void onFinish(Map<String, Object> result) {
			// The answer's "data" entry is taken as the list of news groups, and its first group
			// decides whether anything is shown.
			newsList = (ArrayList<NewsGroup>) result.get("data");
			if (newsList.get(0).getGroup_data().size() != 0) {
				mNewsSingleItemAdapter.setNewsGroups(newsList);
				mNewsSingleItemAdapter.notifyDataSetChanged();
				// 加载数据后将背景颜色设置为F6F6F6
				mPullToRefreshListView.getListView().setBackgroundColor(Color.parseColor("#F6F6F6"));
				// 刷新完成
				 mPullToRefreshListView.onRefreshComplete();
			} else {
				// 没有相关直播
				CalenderActivity.this.setNoCalendarPrenoticeBackgroud();
			}
		 
		}

		/**
		 * Ends the pull animation when the notice request fails, so a pull does not spin forever.
		 */
		@Override
		public void onFail(int statusCode) {
				// 刷新完成
				 mPullToRefreshListView.onRefreshComplete();
		}

		@Override
		public void onStart() {

		}

		@Override
		public void isHasMoreData(boolean hasData) {

		}

	}
}
