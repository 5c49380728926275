/*
 * Base for the live-room list tabs: a pull-to-refresh list that can be pulled at both ends and is
 * backed by a LiveRoomAdapter. Pulling down requests entries newer than the adapter's since id,
 * and pulling up requests entries older than its max id. Subclasses supply background polling
 * through startLive and stopLive. Every manual request first stops polling without clearing rows,
 * then schedules polling to restart seconds later whatever the outcome. New entries that arrive
 * while the reader is scrolled away from the top are parked in listNew and merged once scrolling
 * rests at the top.
 */
package com.dorbetor.activity.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;

import com.dorbetor.activity.R;
import com.dorbetor.activity.adapter.LiveRoomAdapter;
import com.dorbetor.activity.ui.LiveRoomActivity;
import com.dorbetor.base.App;
import com.dorbetor.entry.CommentBlock;
import com.dorbetor.entry.CommentData;
import com.dorbetor.entry.Result;
import com.dorbetor.http.NetCallBack;
import com.dorbetor.manager.live.LiveDataUtils;
import com.dorbetor.pdframework.util.CheckUtils;
import com.dorbetor.pulltorefresh.library_no_automatic_loading.PullToRefreshBase;
import com.dorbetor.pulltorefresh.library_no_automatic_loading.PullToRefreshListView;
import com.dorbetor.utils.MLog;

import java.util.ArrayList;

/**
 * 直播Fragment的基类
 *
 */
public abstract class BaseLiveFragment extends Fragment {

    /**
     * Article type read from the "articletype" argument; it is passed to the adapter and to every
     * live data request.
     */
    protected String type;
    protected PullToRefreshListView listView;
    protected LiveRoomAdapter adapter;
    //图文消息的轮寻间隔，单位是秒
    protected int seconds = 15;
    protected LiveRoomActivity activity;
    protected boolean isRunning = false;//标记是否在轮询
    /**
     * Holds newly arrived entries while the first visible row is not 0, so the list does not jump
     * under the reader; the scroll listener in initView empties it.
     */
    protected ArrayList<CommentBlock> listNew;
    protected View parent;
    //listView当前第一个可见的位置
    int selcetion;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast throws ClassCastException for any other host, so this fragment may only be
        // attached to a LiveRoomActivity.
        this.activity = (LiveRoomActivity)activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        MLog.i("GGG onCreateView class=" + this.getClass().getName());

        parent = inflater.inflate(R.layout.live_room_fragment, null);
        // onShowView runs before type is read, so subclasses cannot use type there. type must be
        // set before initView because the adapter is built with it, and getArguments must not be
        // null.
        onShowView(inflater, container, savedInstanceState);
        type = getArguments().getString("articletype");
        initView();
        return parent;
    }

    @Override
    public void onResume() {
        super.onResume();
        MLog.i("GGG onResume class=" + this.getClass().getName());
    }

    protected void initView(){
        listView = (PullToRefreshListView) parent.findViewById(R.id.live_room_listView);
        listView.setMode(PullToRefreshBase.Mode.BOTH);

        listNew = new ArrayList<>();

        //监听listView的滚动事件
        listView.getRefreshableView().setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // The buffer is flushed only when scrolling has stopped and row 0 is first
                // visible. For example, three buffered entries are added to the adapter and the
                // buffer is emptied, so they are never added twice.
                if (scrollState == SCROLL_STATE_IDLE
                        && selcetion == 0
                        && CheckUtils.isNoEmptyList(listNew)) {
                    adapter.addNewList(listNew);
                    adapter.notifyDataSetChanged();
                    listNew.clear();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                selcetion = listView.getRefreshableView().getFirstVisiblePosition();
            }
        });

        //设置刷新时间
        String label = DateUtils.formatDateTime(
                getActivity(),
                System.currentTimeMillis(),
                DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE
                        | DateUtils.FORMAT_ABBREV_ALL);
        // Update the LastUpdatedLabel
        listView.getLoadingLayoutProxy().setLastUpdatedLabel(label);

        //listView的刷新事件
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(final PullToRefreshBase<ListView> refreshView) {
                // Without article detail on the activity there is nothing to request, so the
                // spinner is just dismissed.
                if (!activity.isDetailNull()) {
                    // Update the LastUpdatedLabel
                    String label = DateUtils.formatDateTime(
                            getActivity(),
                            System.currentTimeMillis(),
                            DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE
                                    | DateUtils.FORMAT_ABBREV_ALL);

                    refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
                    String articleId = LiveDataUtils.getCurArticleId();
                    String maxId = adapter.getMaxId();
                    String sinceId = adapter.getSinceId();
                    // Pull-down sends only the since id (newest end) and pull-up only the max id
                    // (oldest end); the unused id goes as an empty string.
                    if (listView.isHeaderShown()) {
                        // Do work to refresh the list here.
                        manualRefresh(false, articleId, type, sinceId, "");
                    } else if (listView.isFooterShown()) {
                        manualRefresh(true, articleId, type, "", maxId);
                    }
                } else {
                    listView.onRefreshComplete();
                }
            }
        });

        adapter = new LiveRoomAdapter(activity, type);
        listView.setAdapter(adapter);
    }

    /**
     * 手动刷新一次页面数据
     */
    public void refreshData() {
        // Same request as a pull-down but without the detail check, for callers that refresh from
        // code.
        String articleId = LiveDataUtils.getCurArticleId();
        String sinceId = adapter.getSinceId();
        manualRefresh(false, articleId, type, sinceId, "");
    }

    /**
     * 手动刷新
     * @param isLoadMore    是下拉还是上拉
     * @param articleId     直播的文章Id
     * @param liveType      直播子类型
     * @param sinceId
     * @param maxId
     */
    private void manualRefresh(final boolean isLoadMore, String articleId, String liveType, String sinceId, String maxId){
        // Polling is stopped with isAutomatic true, so the rows already shown are kept while the
        // one-off request runs.
        if (isRunning) {
            stopLive(true);
        }
        LiveDataUtils.getInstance().getLiveData(14, articleId, liveType, sinceId, maxId, new NetCallBack() {
            @Override
            public void onSuccess(int tag, Object object, Result r) {
                listView.onRefreshComplete();
                if (object != null) {
                    CommentData data = (CommentData) object;
                    if (data != null) {
                        if (isLoadMore) {
                            adapter.addMoreList(data.getComments());
                        } else {
                            // Newer entries go through addNewList, and the adapter's updated since
                            // id is then stored in LiveDataUtils so later polling starts from the
                            // newest entry.
                            adapter.addNewList(data.getComments());
                            LiveDataUtils.setSinceId(adapter.getSinceId());
                        }
                    }
                }
                // Polling restarts after seconds*1000 ms, e.g. 15000 ms by default or 20000 ms in
                // the chat room. The isRunning check stops a second poll from starting if one
                // already began in the meantime.
                App.getInstance().myHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (!isRunning) {
                            startLive();
                        }
                    }
                }, seconds * 1000);
            }

            @Override
            public void onFailure(int tag, Throwable t, Result r) {
                // Failure and no-network also end the spinner and schedule the same delayed
                // restart, so polling resumes even when this request returns nothing.
                listView.onRefreshComplete();
                App.getInstance().myHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (!isRunning) {
                            startLive();
                        }
                    }
                }, seconds * 1000);
            }

            @Override
            public void onNetworkUnavailable(int tag) {
                listView.onRefreshComplete();
                App.getInstance().myHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (!isRunning) {
                            startLive();
                        }
                    }
                }, seconds * 1000);
            }
        }, activity);
    }

    public boolean isRunning() {
        return isRunning;
    }

    //------------------------------ 需要定制的方法 ---------------------------------------------------
    /**
     * 初始化各种布局
     * @param inflater
     * @param container
     * @param savedInstanceState
     */
    public abstract void onShowView(LayoutInflater inflater, ViewGroup container,
                                    Bundle savedInstanceState);

    /**
     * 启动异步轮询
     */
    public abstract void startLive();

    /**
     * 停止异步轮询
     */
    public abstract void stopLive(boolean isAutomatic);
}
