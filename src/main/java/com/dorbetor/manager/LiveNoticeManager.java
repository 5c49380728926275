/*
 * Keeps, for each category id, a live-notice NewsGroup fetched through DDWebCache, and splices it
 * into that category's news list. getLiveNotice fetches a notice, marks it with group style "6"
 * and stores it in mLiveNoticeLists. insertLiveNotice then removes any old style "6" group near
 * the top of a list and inserts the stored one. Both paths write mLiveNoticeList, the one most
 * recent notice. isShowLiveNotice returns false for every id, so insertLiveNotice currently
 * returns its input unchanged.
 */
package com.dorbetor.manager;

import android.util.Log;

import com.dorbetor.DDWebCache.DDRequestConfig;
import com.dorbetor.DDWebCache.DDWebCache;
import com.dorbetor.DDWebCache.DDWebCacheCallback;
import com.dorbetor.activity.fragment.BaseFragment;
import com.dorbetor.base.App;
import com.dorbetor.entry.NewsGroup;
import com.dorbetor.entry.NewsGroupResult;
import com.dorbetor.entry.Result;
import com.dorbetor.pdframework.util.CheckUtils;
import com.dorbetor.pdframework.util.CommonUtils;
import com.dorbetor.utils.FileUtils;
import com.dorbetor.utils.MLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class LiveNoticeManager {
    private static LiveNoticeManager liveNoticeManager;

    /**
     * Keyed by category id; a null value records that the last fetch for that id returned nothing.
     */
    public Map<String, NewsGroup> mLiveNoticeLists = new HashMap<String, NewsGroup>();
    /**
     * Written by both the fetch callbacks and insertLiveNotice, so it holds whatever the one that
     * ran last set.
     */
    public NewsGroup mLiveNoticeList;

    private LiveNoticeManager() {

    }

    public static LiveNoticeManager getInstance() {
        if (null == liveNoticeManager) {
            liveNoticeManager = new LiveNoticeManager();
        }
        return liveNoticeManager;
    }

    public ArrayList<NewsGroup> insertLiveNotice(ArrayList<NewsGroup> newsGroups, BaseFragment mBaseFragment) {
        try {
            if (null == mBaseFragment || !isShowLiveNotice(mBaseFragment.getCategoryid())) {
                return newsGroups;
            }

            if (CheckUtils.isEmptyList(newsGroups)) {
                return newsGroups;
            }

            MLog.i("AAA source  insertLiveNotice");

            // The loop checks at most the first two groups. i is 0 on the first pass; on the
            // second, the test i >= 1 breaks. So at most one style "6" group, at index 0 or 1, is
            // removed.
            int i = 0;
            for (Iterator<NewsGroup> itNewsGroups = newsGroups.iterator(); itNewsGroups.hasNext(); ) {
                NewsGroup newsGroup = itNewsGroups.next();
                if (newsGroup != null && "6".equals(newsGroup.getGroup_style())) {
                    itNewsGroups.remove();
                    break;
                }
                if (i >= 1) {
                    break;
                }
                i++;
            }

            mLiveNoticeList = mLiveNoticeLists.get(mBaseFragment.getCategoryid());
            if (mLiveNoticeList != null && CheckUtils.isNoEmptyList(mLiveNoticeList.getGroup_data())) {
                // This check runs after the removal above, so index 0 is the first group that
                // remains.
                if ("2".equals(newsGroups.get(0).getGroup_style())) {// 第一个新闻是置顶，就插入到置顶新闻下面
                    newsGroups.add(1, mLiveNoticeList);
                } else {// 第一个新闻不是置顶，就插入到头部
                    newsGroups.add(0, mLiveNoticeList);
                }
            }
        } catch (Exception e) {
            // Any exception is printed, and the list is returned in whatever state it had reached.
            e.printStackTrace();
        }
        return newsGroups;
    }

    public void getLiveNotice(String id, OnLocalDataCallBack callBack) {
        // Passing empty asset and file paths turns off both asset caching and file caching in the
        // request config.
        getLiveNotice(id, "", "", callBack);
    }

    /**
     * 分类是否需要显示互动预告
     */
    public boolean isShowLiveNotice(BaseFragment mBaseFragment) {
        if (mBaseFragment == null) {
            return isShowLiveNotice("");
        }
        return isShowLiveNotice(mBaseFragment.getCategoryid());
    }

    // 目前所有分类都不显示互动预告
    private boolean isShowLiveNotice(String id) {
        // Every id gets false, including the empty id used when the fragment is null.
        return false;
    }

    /**
     * 文件的路径
     *
     * @param id
     * @return
     */
    private String getLocalFilePath(String id) {
        return FileUtils.getLiveNotice(id);
    }

    /**
     * 从本地获取数据，并异步更新
     *
     * @param id
     */
    private void getLiveNotice(String id, String assertPath, String filePath, final OnLocalDataCallBack callBack) {
        MLog.i("AAA source=00000filePath::" + filePath);
        DDWebCache mDDWebCache = new DDWebCache<>();

        DDRequestConfig mDDRequestConfig = new DDRequestConfig();
        final HashMap<String, String> params = new HashMap<String, String>();

        if (CheckUtils.isNoEmptyStr(assertPath)) {
            mDDRequestConfig.setAssertPath(assertPath);
            mDDRequestConfig.setNeedAssertCache(true);
        } else {
            mDDRequestConfig.setNeedAssertCache(false);
        }

        if (CheckUtils.isNoEmptyStr(filePath)) {
            mDDRequestConfig.setNeedCache(true);
        } else {
            mDDRequestConfig.setNeedCache(false);
        }

        // categoryid is sent both here and in the URL query; the other parameters are sent empty.
        params.put("categoryid", id);
        params.put("systype", "");
        params.put("time_request", "");
        params.put("maxid", "");
        params.put("sinceid", "");
        mDDRequestConfig.setParams(params);

        mDDRequestConfig.setUrl("http://newsapi.example:80/live/prenotice?categoryid=" + id);
        mDDRequestConfig.setHttpType("POST");
        Log.e("getLiveNotice", "getLiveNotice~~" + id);
        mDDWebCache.getData(filePath, mDDRequestConfig, NewsGroupResult.class, new DDWebCacheCallback<ArrayList<NewsGroup>>() {

            @Override
            public void onStart(ArrayList<NewsGroup> data, Source source) {
                // Cleared at start, so a fetch that ends with no data reports null to the callback
                // rather than an older notice.
                mLiveNoticeList = null;
            }

            @Override
            public void onLoading(ArrayList<NewsGroup> data, Source source) {

            }

            @Override
            public void onFinish(String json, ArrayList<NewsGroup> data, Result result, Source source) {
                MLog.i("Lolcal source=" + source.getTag() + ",, data= " + data);

                // With a network connection, only a WEB-sourced result is used; offline, only a
                // FILE-sourced one. A result from any other source is ignored and triggers no
                // callback.
                if (CommonUtils.isNetworkConnected(App.getInstance())) {
                    MLog.i("Lolcal source=00000name" + Source.WEB.getTag());
                    if (source.getTag().equals(Source.WEB.getTag())) {// 网络数据为成功
                        if (data != null && data.size() > 0) {
                            mLiveNoticeList = data.get(0);
                            // Style "6" is what insertLiveNotice searches for, so on the next
                            // insert this notice is found and replaced rather than duplicated.
                            mLiveNoticeList.setGroup_style("6");
                            mLiveNoticeLists.put(id, mLiveNoticeList);
                        }

                        if (data == null || data.size() == 0) {
                            // An empty result stores null for the id, which insertLiveNotice
                            // treats as no notice to insert.
                            mLiveNoticeLists.put(id, null);
                        }
                        if (callBack != null) {
                            // Passes the shared field, which can be null after an empty result.
                            callBack.onFiish(mLiveNoticeList);
                        }
                    }
                } else {
                    // Offline, the cached file result gets the same handling as the network result
                    // above.
                    if (source.getTag().equals(Source.FILE.getTag())) {// 文件缓存数据为成功的
                        if (data != null && data.size() > 0) {
                            mLiveNoticeList = data.get(0);
                            mLiveNoticeList.setGroup_style("6");
                            mLiveNoticeLists.put(id, mLiveNoticeList);
                        }

                        if (data == null || data.size() == 0) {
                            mLiveNoticeLists.put(id, null);
                        }
                        if (callBack != null) {
                            callBack.onFiish(mLiveNoticeList);
                        }
                    }
                }

            }

        });

    }

    public static interface OnLocalDataCallBack {
        /**
         * Receives the stored notice, or null when the fetch produced none.
         */
        public void onFiish(NewsGroup newsGroup);
    }

}
