/*
 * Shows past news for a day picked in a calendar that sits as the header row of a pull-to-refresh
 * list that can be pulled at both ends. Every way of choosing a day ends in showNewsList: tapping
 * a date, the left and right buttons, or the date picker dialog. showNewsList turns the selection
 * into a "yyyy-MM-dd" string and derives per-date cache keys. It then loads the stored copy
 * through the file controller and queues a network fetch through the web controller. Pull-down
 * reloads through the web controller and pull-up pages through the more controller; all three
 * controllers are given this fragment and reach its list, adapter and footer through the getters.
 * A FloatingViewHelper keeps the video container in step with list scrolling and hides the host's
 * title bar in full screen.
 */
package com.dorbetor.activity.fragment;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dorbetor.activity.R;
import com.dorbetor.activity.adapter.NewsSingleItemAdapter;
import com.dorbetor.activity.controller.BaseListController;
import com.dorbetor.activity.controller.CalenderResultFileController;
import com.dorbetor.activity.controller.CalenderResultMoreController;
import com.dorbetor.activity.controller.CalenderResultWebController;
import com.dorbetor.activity.ui.CalenderNewActivity;
import com.dorbetor.activity.widget.calender.CalenderView;
import com.dorbetor.base.App;
import com.dorbetor.manager.MediaProgressManager;
import com.dorbetor.manager.StyleManager;
import com.dorbetor.pdframework.util.CheckUtils;
import com.dorbetor.pdframework.util.CommonUtils;
import com.dorbetor.pdframework.util.DateUtils;
import com.dorbetor.pdframework.util.ToastUtils;
import com.dorbetor.pulltorefresh.library.PullToRefreshBase;
import com.dorbetor.pulltorefresh.library.PullToRefreshListView;
import com.dorbetor.utils.AudioManagerUtils;
import com.dorbetor.video.FloatingViewHelper;
import com.dorbetor.video.OnChangeScreenListener;
import com.dorbetor.video.OnReSizeListener;

import java.util.Calendar;

/**
 * 按日历日期浏览过往新闻的页面
 *
 */
public class CalenderFragment extends BaseFragment implements CalenderView.DateViewClick {
    /**
     * Cap on pull-up loads between pull-downs; once the counter reaches 1000, automatic loading is
     * turned off until the next pull-down resets the counter.
     */
    private static final int AUTO_LOAD_MORE_TIMES = 1000; // 自动加载更多的次数上限，达到后停止自动加载
    protected BaseListController fileController;
    protected BaseListController webController;
    protected BaseListController moreController;

    protected NewsSingleItemAdapter defaultAdapter;
    protected PullToRefreshListView listView;
    private View footer_layout;
    protected TextView footer_layout_text;
    protected Activity mActivity;

    protected View parent;

    //以下是日历控件相关控制
    private CalenderView mCalender;
    //选择某个日期
    private String mSelectDate;
    //当前系统日期
    private int mYearOfSystemCalendar;
    private int mMonthOfSystemCalendar;
    private int mDayOfSystemCalendar;

    private FloatingViewHelper floatingViewHelper;
    private View rl_video_container;

    @Override
    public void OnStyleChange() {
    }

    public String getSelectDate() {
        return mSelectDate;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        parent = inflater.inflate(R.layout.fragment_calender, container, false);
        // init must run first because showNewsList reads mCalender and the list it creates.
        // configController must come before showNewsList so the controllers exist when the
        // requests are made.
        init(savedInstanceState);
        configController();
        showNewsList();
        return parent;
    }

    public void showNewsList(){
        mSelectDate = dateToAnotherString(mCalender.getSelectYear(), mCalender.getSelectMonth(), mCalender.getSelectDay());
        // pDir and key are inherited fields rebuilt for each selected date, so each day is stored
        // and looked up under its own names. CALENDER_DATE publishes the same string statically on
        // CalenderNewActivity.
        pDir = "calenderDir" + mSelectDate;
        key = "calenderKey" + mSelectDate;
        CalenderNewActivity.CALENDER_DATE = mSelectDate;
        if (getActivity() instanceof CalenderNewActivity) {
            ((CalenderNewActivity) getActivity()).getTopAudioSeekView().onResume();
        }
        // The stored copy is requested first and synchronously. The web request is posted to a
        // Handler on the current thread, so it runs only after this call and the rest of the
        // current message have finished.
        if (CheckUtils.isNoEmptyStr(mSelectDate) && fileController != null) {
            fileController.getData(); // 优先从文件中拿
        }
        new Handler().post(new Runnable() {

            @Override
            public void run() {
                if (webController != null)
                    webController.getData();
            }
        });
    }

    private void init(Bundle savedInstanceState) {
        listView = (PullToRefreshListView) parent.findViewById(R.id.listView);
        // mActivity is set in onAttach, which the framework calls before onCreateView, so it can
        // be used here.
        footer_layout = LayoutInflater.from(mActivity).inflate(R.layout.footer_news_list, null);
        footer_layout_text = (TextView) footer_layout.findViewById(R.id.footer_layout_text);
        rl_video_container = parent.findViewById(R.id.rl_video_container);

        floatingViewHelper = new FloatingViewHelper();
        floatingViewHelper.setOnChangeScreenListener(new OnChangeScreenListener() {
            @Override
            public void onChangeSreen(int mode) {
                // 2：切换到全屏
                if (mode == OnReSizeListener.MODE_FULL_SCREEN) {
                    // Full screen hides the host's title bar and any other mode shows it again;
                    // both are done only when the host is a CalenderNewActivity.
                    if (getActivity() instanceof CalenderNewActivity) {
                        ((CalenderNewActivity) getActivity()).hideTitleView();
                    }
                } else {
                    if (getActivity() instanceof CalenderNewActivity) {
                        ((CalenderNewActivity) getActivity()).showTitleView();
                    }
                }
            }
        });

        // The calendar is inflated with the inner list as parent for layout parameters but not
        // attached, then added as a header so it scrolls with the news rows. The header is added
        // before the adapter is set.
        LinearLayout calenderView = (LinearLayout)getLayoutInflater(savedInstanceState).inflate(R.layout.calender_my, listView.getListView(), false);
        mCalender = (CalenderView)calenderView.findViewById(R.id.my_calender);
        mCalender.setDateViewClick(this);
        listView.getListView().addHeaderView(calenderView);
        defaultAdapter = new NewsSingleItemAdapter(getActivity(), listView, this);
        listView.setAdapter(defaultAdapter);
        // The helper aligns the floating view with the list and sticks it to the video container;
        // the adapter is given the same helper instance.
        floatingViewHelper.setAlignmentView(listView);
        floatingViewHelper.setStickView(rl_video_container);
        defaultAdapter.setFloatingViewHelper(floatingViewHelper);
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        listView.setPreLoadCount(4);
        listView.getLoadingLayoutProxy().setLastRefreshingTime(System.currentTimeMillis());
        listView.getLoadingLayoutProxy().setPullLabel("下拉刷新...");
        listView.getLoadingLayoutProxy().setReleaseLabel("松手马上刷新...");
        listView.getLoadingLayoutProxy().setRefreshingLabel("正在加载数据...");
        StyleManager.getInstance().setItemBackground(footer_layout);
        StyleManager.getInstance().setListFooterTextColor(footer_layout_text);
        listView.setOnRefreshListener(mRefreshListener);
        // Both the header pull and normal scrolling report to the helper, so the floating view
        // follows the list in either case.
        listView.setOnHeaderScrollListener(new PullToRefreshBase.OnHeaderScrollListener() {
            @Override
            public void onHeaderScroll(int y) {
                floatingViewHelper.onListViewScroll(listView.getListView());
            }
        });

        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                floatingViewHelper.onListViewScroll(listView.getListView());
            }
        });
    }

    private void configController() {
        if (fileController == null) {
            fileController = new CalenderResultFileController(this);
        }
        if (webController == null) {
            webController = new CalenderResultWebController(this);
        }
        if (moreController == null) {
            moreController = new CalenderResultMoreController(this);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mActivity = activity;
        // png全透明:
        mActivity.getWindow().setFormat(PixelFormat.TRANSLUCENT);

        // Today's date is captured once here. Calendar.MONTH is zero-based, hence the +1 when
        // building mSelectDate; month index 0 gives "-01-".
        Calendar calendar = Calendar.getInstance();
        mYearOfSystemCalendar = calendar.get(Calendar.YEAR);
        mMonthOfSystemCalendar = calendar.get(Calendar.MONTH);
        mDayOfSystemCalendar = calendar.get(Calendar.DAY_OF_MONTH);

        mSelectDate = dateToAnotherString(mYearOfSystemCalendar, mMonthOfSystemCalendar + 1, mDayOfSystemCalendar);
    }

    public Activity getMActivity() {
        return mActivity;
    }

    public BaseAdapter getAdapter() {
        return defaultAdapter;
    }

    public PullToRefreshListView getListView() {
        return listView;
    }

    public View getFooter_layout() {
        return footer_layout;
    }

    /**
     * 获取日历选中的日期
     * @return
     */
    public String getCalenderDate() {
        // mSelectDate is set in onAttach, so the fallback only appears if this is called before
        // the fragment is attached.
        return mSelectDate != null ? mSelectDate : "1999-09-09";
    }

    @Override
    public void getData() {
    }

    /**
     * 日历的监听回调
     */
    @Override
    public void dateClick() {
        Log.e("Simple", "------- dateClick " + dateToAnotherString(mCalender.getSelectYear(), mCalender.getSelectMonth(), mCalender.getSelectDay()));
        showNewsList();
    }

    @Override
    public void selectSomeday() {
        // The dialog opens on today's date. onDateSet passes the picker's zero-based month
        // straight to the calendar view, then reloads the news for the new selection.
        DatePickerDialog datePickerDialog = new DatePickerDialog(mActivity, R.style.my_date_picker,
                new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        Log.e("TAG", year + "-" + (monthOfYear + 1) + "-" + dayOfMonth);
                        mCalender.setJumpSomeday(year, monthOfYear, dayOfMonth);
                        showNewsList();
                    }
                },
                mYearOfSystemCalendar,
                mMonthOfSystemCalendar,
                mDayOfSystemCalendar);
        try {
            String minDate = "20010101";
            int maxYear = mYearOfSystemCalendar;
            int maxMonth = mMonthOfSystemCalendar + 1;
            // The upper bound is the last day of the month two months after the current one. Month
            // index 3 gives maxMonth 4 and then 6, keeping the year. Index 10 gives 11, which is
            // over 10, so the year goes up by one and 11+2-12 gives 1.
            if(maxMonth > 10){
                maxYear = mYearOfSystemCalendar + 1;
                maxMonth = maxMonth + 2 - 12;
            }else {
                maxMonth = maxMonth + 2;
            }
            Calendar time = Calendar.getInstance();
            // clear resets every field so only the year and month count; the month is set back to
            // zero-based. getActualMaximum then gives that month's length, e.g. 30 for month 6, or
            // 28 or 29 for month 2.
            time.clear();
            time.set(Calendar.YEAR, maxYear);
            time.set(Calendar.MONTH, maxMonth - 1);
            int maxDay = time.getActualMaximum(Calendar.DAY_OF_MONTH);
            String maxDate = dateToString(maxYear, maxMonth, maxDay);
            // Both bounds are parsed from yyyyMMdd strings to milliseconds. Any exception is
            // printed and the dialog still opens, keeping whichever bound was already applied.
            datePickerDialog.getDatePicker().setMinDate(DateUtils.stringToLong(minDate, "yyyyMMdd"));
            datePickerDialog.getDatePicker().setMaxDate(DateUtils.stringToLong(maxDate, "yyyyMMdd"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        datePickerDialog.show();
    }

    @Override
    public void leftClick() {
        showNewsList();
    }

    @Override
    public void rightClick() {
        showNewsList();
    }

    /**
     * 为true时，下一次刷新回调按下拉刷新处理
     */
    private boolean loadDataWhileUsingSetRefreshing = false;
    protected PullToRefreshBase.OnRefreshListener<ListView> mRefreshListener = new PullToRefreshBase.OnRefreshListener<ListView>() {

        @Override
        public void onRefresh(PullToRefreshBase<ListView> refreshView) {
            // Pulling down stops any playing video before the list reloads.
            if (listView.isHeaderShown()) {
                MediaProgressManager.getInstance().stopVideo();
            }

            refreshView.getLoadingLayoutProxy().setLastRefreshingTime(System.currentTimeMillis());
            // With no network, a toast is shown and the spinner is dismissed 200 ms later on a new
            // Handler rather than inside this callback.
            if (!CommonUtils.isNetworkConnected(App.getInstance())) {
                ToastUtils.show(App.getInstance(), "网络不给力!");
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        listView.onRefreshComplete();
                    }
                }, 200);
            } else {
                // When this flag is set, the refresh is handled once as a pull-down, whichever end
                // is showing, and the flag is cleared.
                if (loadDataWhileUsingSetRefreshing) {
                    loadDataWhileUsingSetRefreshing = false;
                    // The inherited refreshFlag gates pull-down reloads. It is cleared before the
                    // request, so later pulls fetch nothing until it is true again. The load-more
                    // counter and automatic loading are reset at the same time.
                    if (refreshFlag) {
                        refreshFlag = false;
                        listView.addMoreTimes = 0;
                        listView.setAutoAddMore(true);
                        if (webController != null)
                            webController.getData();
                    }
                } else {
                    if (listView.isHeaderShown()) {
                        if (refreshFlag) {
                            refreshFlag = false;
                            listView.addMoreTimes = 0;
                            listView.setAutoAddMore(true);
                            if (webController != null)
                                webController.getData();
                        }
                    } else if (listView.isFooterShown()) {
                        //上拉加载更多，次数达到上限后停止自动加载
                        listView.addMoreTimes++;
                        // For example, the 1000th pull-up sets addMoreTimes to 1000 and turns off
                        // automatic loading, yet still fetches that page.
                        if (listView.addMoreTimes >= AUTO_LOAD_MORE_TIMES) {
                            listView.setAutoAddMore(false);
                        }
                        if (moreController != null) {
                            moreController.getData();
                        }
                    }
                }
            }

        }
    };

    /**
     * Builds a compact yyyyMMdd string with zero-padded month and day, e.g. month 3 and day 7 give
     * "0307" after the year; month is expected 1-based.
     */
    private String dateToString(int year, int month, int day) {
        StringBuilder sb = new StringBuilder();
        sb.append(year);
        if (month < 10) {
            sb.append(0);
            sb.append(month);
        } else {
            sb.append(month);
        }
        if (day < 10) {
            sb.append(0);
            sb.append(day);
        } else {
            sb.append(day);
        }
        return sb.toString();
    }

    /**
     * Same padding with hyphens, giving yyyy-MM-dd, e.g. month 12 and day 5 give "-12-05"; this is
     * the form kept in mSelectDate and used in the cache keys.
     */
    private String dateToAnotherString(int year, int month, int day) {
        StringBuilder sb = new StringBuilder();
        sb.append(year);
        sb.append("-");
        if (month < 10) {
            sb.append(0);
            sb.append(month);
        } else {
            sb.append(month);
        }
        sb.append("-");
        if (day < 10) {
            sb.append(0);
            sb.append(day);
        } else {
            sb.append(day);
        }
        return sb.toString();
    }

    @Override
    public void onFragmentChange() {
        super.onFragmentChange();
        //清理音频播放缓存
        AudioManagerUtils.getInstance().clearAll();
    }
}
