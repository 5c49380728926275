/*
 * Builds the "My" tab screen: it binds the account bar, the menu rows, the settings switches and
 * the third-party login buttons, and routes every tap through one onClick switch to another
 * activity, a preference toggle or a dialog. Night mode, push, Wi-Fi-only images and font size are
 * stored through SettingManager and read again in onResume, so changes made on other screens show
 * up here. Work done off the UI thread (the cache size and the third-party SDK callbacks) reaches
 * the views by sending Messages to mHandler. Login results arrive either through onActivityResult
 * or through onRequestFinish and onRequestFail, and both paths can open UserInfoActivity
 * automatically for a new account.
 */
package com.dorbetor.activity.ui;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.dorbetor.activity.R;
import com.dorbetor.activity.adapter.HotAppAdapter;
import com.dorbetor.activity.controller.CheckUpdateController;
import com.dorbetor.activity.controller.HotRecommentController;
import com.dorbetor.activity.controller.MyContoller;
import com.dorbetor.activity.controller.UserInfoController;
import com.dorbetor.activity.widget.ActionSheetDialog;
import com.dorbetor.activity.widget.ClearDialog;
import com.dorbetor.activity.widget.HorizontalListViewHotApp;
import com.dorbetor.activity.widget.RoundImageView;
import com.dorbetor.base.App;
import com.dorbetor.base.MThread;
import com.dorbetor.constants.ActionConstants;
import com.dorbetor.entry.HotApp;
import com.dorbetor.entry.NewsGroup;
import com.dorbetor.http.IBindData3;
import com.dorbetor.manager.PushSettingManager;
import com.dorbetor.manager.SettingManager;
import com.dorbetor.manager.SubscribeManager;
import com.dorbetor.manager.SystemManager;
import com.dorbetor.manager.UIManager;
import com.dorbetor.manager.UserDataManager;
import com.dorbetor.manager.usercenter.UserCenterManager;
import com.dorbetor.manager.usercenter.controller.UserCenterResultListener;
import com.dorbetor.manager.usercenter.controller.UserCenterWebController;
import com.dorbetor.manager.usercenter.entry.UserCenterResponse;
import com.dorbetor.manager.usercenter.entry.UserCenterResult;
import com.dorbetor.pdframework.util.CheckUtils;
import com.dorbetor.pdframework.util.DeviceParameter;
import com.dorbetor.pdframework.util.PreferenceUtils;
import com.dorbetor.utils.FileUtils;
import com.dorbetor.utils.ImageUtils;
import com.dorbetor.utils.MLog;
import com.dorbetor.utils.StatisticUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 我的页面
 *
 */
public class MyActivity extends BaseTabActivity implements
        View.OnClickListener, Handler.Callback, IBindData3, UIManager.OnUIChangeListener, UserCenterResultListener {

    /**
     * The what value of the Message that getFileSize sends once the cache size is known; the first
     * switch in handleMessage matches it. Third-party login messages are told apart by arg1
     * instead and leave what at 0, so the two kinds never clash.
     */
    public static final int GET_FILE_SIZE_SUCCEED = 1;// 获取缓存大小成功

    /**
     * UI
     */
    private RelativeLayout mBg;// 背景

    /** 账号信息栏 begin */
    private RelativeLayout mAvatar_lay_bg, mAvatar_lay;// 用于包含mAvatar的背景,用于扩大点击区域
    /**
     * changeAvatar loads this from the stored avatar path, with sliding_account_avatar as the
     * placeholder drawable.
     */
    private RoundImageView mAvatar;
    private TextView mAvatar_name;
    /**
     * changeAvatar shows this only for a real login and hides it when the user is logged out or
     * has a false login.
     */
    private ImageView mMy_edit;
    /** 账号信息栏 end */

    /** 有活动时新加的标题栏 begin */
    private RelativeLayout mActLayout;
    private View mV_line;
    /**
     * Returned by getmActTitle and replaced by setmActTitle, together with mActLayout from
     * getmActLyout, so code outside this class can reach the activity title bar.
     */
    private TextView mActTitle;
    /** 有活动时新加的标题栏 end */

    /** 菜单单项begin */
    private LinearLayout mMenu_lay2;// 夜间模式布局
    /**
     * This image is the night-mode switch: it is the view registered for clicks, and setMyStyle
     * swaps its on/off drawable.
     */
    private ImageView mNight_mode_iv;// 夜间模式图片
    private TextView mNight_mode_tv;// 夜间模式文字
    private View mV_line1;
    private TextView mSetting;// 设置按钮
    private View mV_line2;
    private LinearLayout mMenu_lay;// 用来包含各个item的布局

    private RelativeLayout mCollect;// 我的收藏
    private ImageView mIv_collect;
    private TextView mCollect_tv;
    private ImageView mCollect_dot;

    private RelativeLayout mDownload;// 我的下载
    private ImageView mIv_down;
    private TextView mDownload_tv;
    private ImageView mDownload_dot;

    private RelativeLayout mAsk;// 我的问答
    private ImageView mIv_ask;
    private TextView mAsk_tv;
    private ImageView mAsk_dot;

    private RelativeLayout mComments;// 我的评论
    private ImageView mIv_comments;
    private TextView mComments_tv;
    private ImageView mComments_dot;

    private RelativeLayout mGovsub;// 政务订阅
    private ImageView mIv_govsub;
    private TextView mGovsub_tv;
    private ImageView mGovsub_dot;

    private RelativeLayout mLove;// 爱心互助
    private ImageView mIv_love;
    private TextView mLove_tv;
    private ImageView mLove_dot;

    private RelativeLayout mUpdate;// 检查更新

    private RelativeLayout mAbout;// 关于

    /**
     * A tap opens ClearDialog and wipes caches in the background; see clearCache.
     */
    private RelativeLayout mClearCache;// 清除缓存
    /** 菜单单项end */

    // mMenu下的分割线
    private LinearLayout mMenu;
    private View mLine;
    private ImageView mVirtual_line;

    private RelativeLayout progress_layout;// 进度条
    /**
     * setHotAppData hides this row when the hot-app list is null and shows it otherwise.
     */
    private LinearLayout mRecommendRow;// 推荐应用行

    /**
     * Filled on the handler's thread after getFileSize finishes, and set to "0M" after a cache
     * clear.
     */
    private TextView mCache_size;// 文字：0M（缓存大小）

    // 第三方登录
    private RelativeLayout weiboLogin;// 微博登陆
    private RelativeLayout weChatLogin;// 微信登陆
    private RelativeLayout qqLogin;// qq登陆
    private RelativeLayout reporterLogin;// 记者登录
    private RelativeLayout mFeedback;// 意见反馈
    /**
     * Visible only while the user is logged out or has a false login, as decided in changeAvatar.
     */
    private LinearLayout mLoginLayoutTop;// 第三方登录布局顶层

    private RelativeLayout mFontSize;// 字体设置
    /**
     * Shows the short label for the stored font level; resetFontSize does nothing while this is
     * still null.
     */
    private TextView mFontSizeTv;

    private ImageView mPushImg;// 推送
    /**
     * Its drawable follows SettingManager.getWifiDownloadImage, and switchWifiImg flips the
     * preference and the drawable together.
     */
    private ImageView mSwitchWifiImg;// 仅wifi加载图片

    // 其他
    private Handler mHandler = new Handler(this);
    /**
     * Written by the getFileSize worker thread and read in handleMessage; the worker sends the
     * message only after the write. An empty string means there is no cache.
     */
    private String cacheSize = "";//缓存
    /**
     * Created in bindViews with this activity as both constructor arguments; handleMessage calls
     * thirdPartyPlatformLogin on it after the SDK reports a successful authorization.
     */
    private UserCenterWebController controller;
    /**
     * The ShareSDK platform from the most recent QQ, WeChat or Weibo tap; each tap replaces it.
     */
    private Platform platform;
    ActionSheetDialog textSizeDialog;
    /**
     * One listener shared by the three SDK login buttons; it turns each callback into a Message
     * for mHandler.
     */
    MyActionListener thirdListener;
    /**
     * The login type set by the last login button tap. onRequestFinish reads it again when it
     * saves the user, so it must still match the platform whose response is arriving.
     */
    private String regType;
    /**
     * Kept as a field so that onPostExecute, the delayed dismiss and onDestroy can all reach the
     * dialog opened by clearCache.
     */
    private ClearDialog clearDialog;
    /**
     * The push state from before the toggle, captured by push() before it writes the new value.
     */
    private boolean isOpenPush;
    /**
     * The Wi-Fi-only state from before the toggle, captured by switchWifiImg before it writes the
     * new value.
     */
    private boolean wifiImg;
    /**
     * Read once in onCreate; switchWifiImg writes the preference but not this field.
     */
    private boolean isOnlyWifi;// 是否只在wifi下加载图片（从文件表单读出）

    /**
     * Created lazily the first time UserInfoActivity returns USER_CENTER_EXIT_RESULT_CODE, then
     * reused.
     */
    private UserInfoController userInfoController;
    /**
     * Horizontal strip that shows the hot apps; setHotAppData attaches the adapter to it together
     * with hotAppItemWidth.
     */
    private HorizontalListViewHotApp mLife;

    /**
     * Created with this activity in initRecommendData, which asks it to fetch hot apps from the
     * web.
     */
    private HotRecommentController hotRecommentController;
    private HotAppAdapter adapter;

    /**
     * Created on the first update tap with progress_layout, then reused for later taps.
     */
    private CheckUpdateController updateController;

    /**
     * Created once and asked for the activity status during onCreate.
     */
    private MyContoller myContoller;
    /**
     * Pixel width of one hot-app cell, computed in initData so that four cells fit between two
     * 15dp margins.
     */
    private int hotAppItemWidth;//每个item的宽度

    /**
     * Views are bound before styling, listeners, data loading and the font label use them, and
     * isOnlyWifi is read from preferences before any of that. Registering with UIManager lets
     * onUIChange refresh the red dots, and onDestroy undoes the registration.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UIManager.getInstance().registerUI(this, this);
        //初始化（从文件表单读出）
        isOnlyWifi = SettingManager.getWifiDownloadImage(this);

        // Must run before every call that follows, because each of them dereferences fields that
        // bindViews assigns.
        bindViews();//绑定控件
        setMyStyle();//设置夜间模式
        setPushAndWifiSates();//设置推送按钮、wifi按钮样式
        setListener();//设置监听
        initData();//设置热门推荐
        // Only starts a worker thread; the cache label is filled in later through mHandler.
        getFileSize();//获得缓存值
        initMyController();//获取活动状态
        resetFontSize();//设置字体大小
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to this tab, so the account bar, switches and font label reflect
        // changes made on the login, user info or settings screens.
        changeAvatar();//根据是否登录设置头像栏
        setPushAndWifiSates();//设置页可能已改过推送、wifi和字体
        resetFontSize();
        // Refreshes the red-dot counts each time the tab comes back into view.
        DotUIManager.getInStance().show(this);
        MLog.s("Style==my::onResume");
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Lets the base class apply its theme first, then updates this screen's night-mode switch
     * icon.
     */
    @Override
    public void setStyle() {
        super.setStyle();
        setMyStyle();
    }

    /**
     * 初始化需要从网络上获取的“热门产品”
     */
    private void initData() {
        // Example: on a 1080px-wide screen where 15dp converts to 45px, (1080 - 45 * 2) / 4 = 990
        // / 4 = 247 px per cell, because integer division drops the .5.
        int wholeWidth = DeviceParameter.getIntScreenWidth(MyActivity.this);
        hotAppItemWidth = (wholeWidth - DeviceParameter.dip2px(MyActivity.this,15.0F)
                * 2) / 4;
        initRecommendData();//获得数据并设置适配器
    }

    /**
     * 初始化热门应用
     */
    private void initRecommendData() {
        hotRecommentController = new HotRecommentController(this);
        adapter = new HotAppAdapter(this);
        // The adapter created above holds no apps until setHotAppData is called with a list.
        hotRecommentController.getHotDataByWeb();//获得数据
    }

    /**
     * 设置热门应用
     */
    public void setHotAppData(List<HotApp> hotApps) {
        // A null list hides the row, while any non-null list shows it, even an empty one. The
        // adapter still receives the list, null included, and is attached again with
        // hotAppItemWidth on every call before it is told to redraw.
        if (hotApps != null) {
            mRecommendRow.setVisibility(View.VISIBLE);//若有数据，则显示热门产品
        } else {
            mRecommendRow.setVisibility(View.GONE);
        }
        adapter.setHotApps(hotApps);

        mLife.setAdapter(adapter,hotAppItemWidth);

        adapter.notifyDataSetChanged();
    }

    /**
     * 实例化控制中枢
     */
    private void initMyController() {
        // The guard makes repeated calls reuse one controller; each call still asks again for the
        // activity status.
        if (myContoller == null) {
            myContoller = new MyContoller(this);
        }
        myContoller.getActStatus();//获取活动状态
    }

    /**
     * 绑定UI
     */
    private void bindViews() {
        // Each lookup casts to the view type the layout is expected to hold, so an id bound to a
        // different widget type throws ClassCastException here at startup.
        mBg = (RelativeLayout) findViewById(R.id.bg);
        mAvatar_lay_bg = (RelativeLayout) findViewById(R.id.avatar_lay_bg);
        mAvatar_lay = (RelativeLayout) findViewById(R.id.avatar_lay);
        mAvatar = (RoundImageView) findViewById(R.id.avatar);
        mAvatar_name = (TextView) findViewById(R.id.avatar_name);
        mMy_edit = (ImageView) findViewById(R.id.my_edit);

        // 有活动时新加的标题栏
        mActLayout = (RelativeLayout) findViewById(R.id.actLayout);
        mV_line = findViewById(R.id.v_line);
        mActTitle = (TextView) findViewById(R.id.actTitle);

        mMenu_lay2 = (LinearLayout) findViewById(R.id.menu_lay2);
        mNight_mode_iv = (ImageView) findViewById(R.id.night_mode_iv);
        mNight_mode_tv = (TextView) findViewById(R.id.night_mode_tv);
        mV_line1 = findViewById(R.id.v_line1);
        mSetting = (TextView) findViewById(R.id.setting);
        mV_line2 = findViewById(R.id.v_line2);

        mMenu_lay = (LinearLayout) findViewById(R.id.menu_lay);

        mCollect = (RelativeLayout) findViewById(R.id.collect);
        mIv_collect = (ImageView) findViewById(R.id.iv_collect);
        mCollect_tv = (TextView) findViewById(R.id.collect_tv);
        mCollect_dot = (ImageView) findViewById(R.id.collect_dot);

        mDownload = (RelativeLayout) findViewById(R.id.download);
        mIv_down = (ImageView) findViewById(R.id.iv_down);
        mDownload_tv = (TextView) findViewById(R.id.download_tv);
        mDownload_dot = (ImageView) findViewById(R.id.download_dot);

        mAsk = (RelativeLayout) findViewById(R.id.ask);
        mIv_ask = (ImageView) findViewById(R.id.iv_ask);
        mAsk_tv = (TextView) findViewById(R.id.ask_tv);
        mAsk_dot = (ImageView) findViewById(R.id.ask_dot);

        mComments = (RelativeLayout) findViewById(R.id.comments);
        mIv_comments = (ImageView) findViewById(R.id.iv_comments);
        mComments_tv = (TextView) findViewById(R.id.comments_tv);
        mComments_dot = (ImageView) findViewById(R.id.comments_dot);

        mGovsub = (RelativeLayout) findViewById(R.id.govsub);
        mIv_govsub = (ImageView) findViewById(R.id.iv_govsub);
        mGovsub_tv = (TextView) findViewById(R.id.govsub_tv);
        mGovsub_dot = (ImageView) findViewById(R.id.govsub_dot);

        mLove = (RelativeLayout) findViewById(R.id.love);
        mIv_love = (ImageView) findViewById(R.id.iv_love);
        mLove_tv = (TextView) findViewById(R.id.love_tv);
        mLove_dot = (ImageView) findViewById(R.id.love_dot);

        mMenu = (LinearLayout) findViewById(R.id.menu);
        mLine = findViewById(R.id.line);
        mVirtual_line = (ImageView) findViewById(R.id.virtual_line);

        progress_layout = (RelativeLayout) findViewById(R.id.progress_layout);
        mRecommendRow = (LinearLayout) findViewById(R.id.recommend);
        mClearCache = (RelativeLayout) findViewById(R.id.clearCache);
        mUpdate = (RelativeLayout) findViewById(R.id.update);
        mFeedback = (RelativeLayout) findViewById(R.id.feedback);
        mFontSize = (RelativeLayout) findViewById(R.id.my_font_size);
        mAbout = (RelativeLayout) findViewById(R.id.about);
        mPushImg = (ImageView) findViewById(R.id.pushImg);
        mSwitchWifiImg = (ImageView) findViewById(R.id.switchWifiImg);
        mFontSizeTv = (TextView) findViewById(R.id.fontSizeTv);
        mCache_size = (TextView) findViewById(R.id.cache_size);

        mLoginLayoutTop = (LinearLayout) findViewById(R.id.login_layout_top);// 第三方登录布局顶层
        weChatLogin = (RelativeLayout) findViewById(R.id.login_wechat);
        weiboLogin = (RelativeLayout) findViewById(R.id.login_weibo);
        qqLogin = (RelativeLayout) findViewById(R.id.login_qq);
        reporterLogin = (RelativeLayout) findViewById(R.id.login_reporter);

        mLife = (HorizontalListViewHotApp) findViewById(R.id.life);
        // Created here, after all views are bound.
        controller = new UserCenterWebController(this, this);
    }

    /**
     * 监听设置
     */
    private void setListener() {
        // thirdListener is created before any login button gets its listener, so an SDK login tap
        // always finds a listener to attach. Every view below routes to onClick, which switches on
        // the view id.
        thirdListener = new MyActionListener();
        mAvatar_lay_bg.setOnClickListener(this);
        mCollect.setOnClickListener(this);
        mSetting.setOnClickListener(this);
        mDownload.setOnClickListener(this);
        mAsk.setOnClickListener(this);
        mComments.setOnClickListener(this);
        mGovsub.setOnClickListener(this);
        mLove.setOnClickListener(this);

        // The night-mode switch is the image itself, not the row around it.
        mNight_mode_iv.setOnClickListener(this);

        mFeedback.setOnClickListener(this);
        mClearCache.setOnClickListener(this);
        mUpdate.setOnClickListener(this);
        mAbout.setOnClickListener(this);

        mSwitchWifiImg.setOnClickListener(this);
        mPushImg.setOnClickListener(this);
        mFontSize.setOnClickListener(this);

        weiboLogin.setOnClickListener(this);
        weChatLogin.setOnClickListener(this);
        reporterLogin.setOnClickListener(this);
        qqLogin.setOnClickListener(this);
    }

    /**
     * 动态设置的位置，暂时为空
     */
    private void setPosition() {

    }

    /**
     * Each case keys off a view id registered in setListener. Most navigation cases also record a
     * click statistic and play the slide-in-from-right transition.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.night_mode_iv:// 夜间模式
                // Reads the current value, stores its negation and then restyles. The store comes
                // first because setStyle reads the preference to choose the on/off icon.
                boolean cNightMode = SettingManager
                        .getNightMode2(MyActivity.this);
                SettingManager
                        .setNightMode2(cNightMode ? false : true, MyActivity.this);
                setStyle();
                // Passes the new value, which is !cNightMode after the store above.
                setNightMode(!cNightMode);
                StatisticUtils.setClickDb("LD_NIGHT_BTN");

                break;

            case R.id.avatar_lay_bg:// 头像
                // A false login counts as logged out here and opens LoginActivity in normal mode,
                // while a real login opens UserInfoActivity. Both use request codes that
                // onActivityResult handles.
                if (!UserCenterManager.isLogined(MyActivity.this)
                        || UserCenterManager.isFalseLogin(MyActivity.this)) {
                    StatisticUtils.setClickDb("LD_LGN_REG_BTN");
                    Intent intent = new Intent();
                    intent.setClass(MyActivity.this, LoginActivity.class);
                    intent.putExtra("loginMode", "normal");
                    startActivityForResult(intent, ActionConstants.LOGIN_REQUEST_CODE);
                    overridePendingTransition(R.anim.common_in_from_right,
                            R.anim.common_out_to_left);
                } else {
                    StatisticUtils.setClickDb("LD_USER_BTN");
                    Intent intent = new Intent(MyActivity.this,
                            UserInfoActivity.class);
                    startActivityForResult(intent,
                            ActionConstants.CHANGE_USERINFO_REQUEST_CODE);
                    overridePendingTransition(R.anim.common_in_from_right,
                            R.anim.common_out_to_left);
                }
                break;
            case R.id.setting:// 设置
                Intent settingIntent = new Intent(MyActivity.this, SettingActivity.class);
                startActivity(settingIntent);
                overridePendingTransition(R.anim.common_in_from_right,
                        R.anim.common_out_to_left);
                StatisticUtils.setClickDb("LD_OPTION_BTN");
                break;
            case R.id.feedback://意见反馈
                Intent intentFeedback = new Intent(this, FeedbackActivity.class);
                startActivity(intentFeedback);
                break;
            case R.id.collect:// 我的收藏
                StatisticUtils.setClickDb("LD_MYFAV_BTN");
                Intent intent = new Intent(MyActivity.this,
                        CollectionActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.common_in_from_right,
                        R.anim.common_out_to_left);
                break;
            case R.id.download:// 我的下载
                Intent intentload = new Intent(this, MyLoadActivity.class);
                startActivity(intentload);
                overridePendingTransition(R.anim.common_in_from_right,
                        R.anim.common_out_to_left);
                StatisticUtils.setClickDb("MY_DOWNLOAD_BTN");
                break;
            case R.id.ask:// 我的问答
                // Clears this row's badge count and hides the tab's combined badge before leaving;
                // the comments, subscription and love rows do the same for their own counts.
                DotUIManager.getInStance().setAskCount(0);// 消除红点数量
                DotUIManager.getInStance().setMyAllCountGone();

                Intent intentAsk = new Intent(MyActivity.this,
                        MyQuestionActivity.class);
                startActivity(intentAsk);
                overridePendingTransition(R.anim.common_in_from_right,
                        R.anim.common_out_to_left);
                StatisticUtils.setClickDb("MY_INQUIRY_BTN");
                break;
            case R.id.comments:// 我的评论
                DotUIManager.getInStance().setCommentCount(0);// 消除红点数量
                DotUIManager.getInStance().setMyAllCountGone();
                StatisticUtils.setClickDb("LD_MYCMT_BTN");

                Intent intentComments = new Intent(MyActivity.this,
                        MyCommentActivity.class);
                startActivity(intentComments);
                overridePendingTransition(R.anim.common_in_from_right,
                        R.anim.common_out_to_left);
                break;
            case R.id.govsub:// 政务订阅
                DotUIManager.getInStance().setGovsubCount(0);// 消除红点数量
                DotUIManager.getInStance().setMyAllCountGone();
                // Also clears the subscription message flag kept in SubscribeManager.
                SubscribeManager.getInstance().setHasMessage(false);

                StatisticUtils.setClickDb("MY_SUBSCRIBE_BTN");
                Intent intentGovsub = new Intent(MyActivity.this,
                        GovSubscriptionActivity.class);
                startActivity(intentGovsub);
                overridePendingTransition(R.anim.common_in_from_right,
                        R.anim.common_out_to_left);
                break;
            case R.id.love:// 爱心互助
                DotUIManager.getInStance().setLoveCount(0);// 消除红点数量
                DotUIManager.getInStance().setMyAllCountGone();
                Intent intentLove = new Intent(MyActivity.this,
                        MyLoveActivity.class);

                startActivity(intentLove);
                overridePendingTransition(R.anim.common_in_from_right,
                        R.anim.common_out_to_left);
                StatisticUtils.setClickDb("MY_HELP_BTN");
                break;
            case R.id.login_qq:// qq登录
                StatisticUtils.setClickDb("LGN_QQ_BTN");
                // regType is set before the SDK call because onRequestFinish later saves the user
                // with this type when the server response arrives.
                regType = UserCenterManager.KEY_TYPE_QQ;
                platform = ShareSDK.getPlatform(QQ.NAME);
                if (platform != null) {
                    platform.setPlatformActionListener(thirdListener);
                    // showUser starts authorization; the outcome comes back to thirdListener and
                    // then to handleMessage as a Message, not as a return value.
                    platform.showUser(null);// 执行登录，登录后在回调里面获取用户资料
                }
                break;
            case R.id.login_wechat:// 微信登录
                StatisticUtils.setClickDb("LGN_WX_BTN");
                regType = UserCenterManager.KEY_TYPE_WECHAT;
                platform = ShareSDK.getPlatform(Wechat.NAME);
                if (platform != null) {
                    platform.setPlatformActionListener(thirdListener);
                    platform.showUser(null);// 执行登录，登录后在回调里面获取用户资料
                }
                break;
            case R.id.login_weibo:// 微博登录
                StatisticUtils.setClickDb("LGN_WB_BTN");
                regType = UserCenterManager.KEY_TYPE_WEIBO;
                platform = ShareSDK.getPlatform(SinaWeibo.NAME);
                platform.setPlatformActionListener(thirdListener);
                // Turns on SSO authorization for this platform before asking for the user.
                platform.SSOSetting(true);
                platform.showUser(null);// 执行登录，登录后在回调里面获取用户资料
                break;
            case R.id.login_reporter:// 记者登录
                // regType is set here too, but this path returns through onActivityResult with
                // LOGIN_REQUEST_CODE rather than through the SDK listener.
                regType = UserCenterManager.KEY_TYPE_REPORTER;
                Intent intentReporter = new Intent();
                intentReporter.setClass(MyActivity.this, LoginActivity.class);
                intentReporter.putExtra("loginMode", "reporter");
                startActivityForResult(intentReporter, ActionConstants.LOGIN_REQUEST_CODE);
                overridePendingTransition(R.anim.common_in_from_right,
                        R.anim.common_out_to_left);
                break;
            case R.id.pushImg:
                push();
                break;
            case R.id.switchWifiImg:
                switchWifiImg();
                break;
            case R.id.my_font_size:
                setFontSize();
                break;
            case R.id.update:
                appUpdate();
                break;
            case R.id.clearCache:
                clearCache();
                break;
            case R.id.about:
                about();

                break;

            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, final int resultCode, Intent data) {
        switch (requestCode) {
            case ActionConstants.LOGIN_REQUEST_CODE://登陆返回
                if (resultCode == RESULT_OK) {
                    // After a successful login, starts a sync with the flags shown; the same call
                    // follows a successful third-party login in onRequestFinish.
                    UserDataManager.SynCollectAndCommentAndSubscribe(true, false,
                            true, false, false);
                    // Opens UserInfoActivity with isAutomatic only when the account id is not in
                    // the edited list, no phone is stored and the login is not a false login.
                    // onRequestFinish repeats this rule, so change both places together.
                    if (!UserCenterManager.getEditedUserIds(this).contains(UserCenterManager.getUserId(this)) 
                            && CheckUtils.isEmptyStr(UserCenterManager.getUserPhone(this))
                            && !UserCenterManager.isFalseLogin(this)) {
                        // 注册后自动通过activity开启
                        Intent intentUserInfo = new Intent(MyActivity.this,
                                UserInfoActivity.class);
                        intentUserInfo.putExtra("isAutomatic", true);
                        startActivityForResult(intentUserInfo,
                                ActionConstants.CHANGE_USERINFO_REQUEST_CODE);
                    }
                }
                break;
            case ActionConstants.CHANGE_USERINFO_REQUEST_CODE://修改用户信息返回
                // Only the exit result code triggers fakeReg; any other result from
                // UserInfoActivity falls through to default and does nothing.
                if (resultCode == ActionConstants.USER_CENTER_EXIT_RESULT_CODE) {
                    if (userInfoController == null) {
                        userInfoController = new UserInfoController(this);
                    }
                    userInfoController.fakeReg();
                    break;
                }
            default:
                break;
        }
    }

    /**
     * 改变用户的头像
     */
    private void changeAvatar() {
        // Reads the stored name and avatar first, then replaces them for a logged-out or
        // false-login user with the login prompt string and an empty avatar path.
        String userName = UserCenterManager.getUserName(this);
        String userAvatar = UserCenterManager.getUserAvatar(this);
        if (!UserCenterManager.isLogined(this) || UserCenterManager.isFalseLogin(this)) {
            userName = getResources().getString(
                    R.string.sliding_menu_account_login);//登陆
            userAvatar = "";
            mMy_edit.setVisibility(View.GONE);
            mLoginLayoutTop.setVisibility(View.VISIBLE);
        } else {
            // A real login with no display name falls back to the login name.
            if (CheckUtils.isEmptyStr(userName)) {
                userName = UserCenterManager.getLoginName(this);
            }
            mMy_edit.setVisibility(View.VISIBLE);
            mLoginLayoutTop.setVisibility(View.GONE);
        }
        mAvatar_name.setText(userName);
        // Loaded through the Wi-Fi-aware image helper, with sliding_account_avatar as the
        // placeholder drawable.
        ImageUtils.loadBitmapOnlyWifi(userAvatar, mAvatar, false,
                R.drawable.sliding_account_avatar);
    }

    /**
     * 设置夜间模式
     */
    private void setMyStyle() {
        // 设置夜间模式的夜或者日
        if (SettingManager.getNightMode2(MyActivity.this)) {
            // Uses the application's resources; the on drawable marks night mode as enabled.
            mNight_mode_iv.setImageDrawable(App.getInstance().getResources()
                    .getDrawable(R.drawable.on));
        } else {
            mNight_mode_iv.setImageDrawable(App.getInstance().getResources()
                    .getDrawable(R.drawable.off));
        }
    }

    /**
     * 设置mPushImg和mSwitchWifiImg
     */
    private void setPushAndWifiSates() {
        // 设置是否开启推送
        setOpenPushState();
        // 设置只在wifi下显示图片
        setOnOrOff(mSwitchWifiImg, SettingManager.getWifiDownloadImage(this));
    }

    /**
     * 设置TextView的颜色
     */
    private void setTextColor(TextView tv) {
        // Picks the night title color or my_item_text_color from the isNightMode flag; a null view
        // is skipped.
        if (tv != null) {
            if (isNightMode) {
                tv.setTextColor(App.getInstance().getResources()
                        .getColor(R.color.night_main_title_color));
            } else {
                tv.setTextColor(App.getInstance().getResources()
                        .getColor(R.color.my_item_text_color));
            }
        }
    }

    /**
     * 设置TextView的颜色
     */
    private void setTextColor2(TextView tv) {
        // Same as setTextColor, except that the day color is my_item_text_color2.
        if (tv != null) {
            if (isNightMode) {
                tv.setTextColor(App.getInstance().getResources()
                        .getColor(R.color.night_main_title_color));
            } else {
                tv.setTextColor(App.getInstance().getResources()
                        .getColor(R.color.my_item_text_color2));
            }
        }
    }

    /**
     * 设置TextView的图片
     */
    private void setTextViewImg(TextView tv, int resId) {
        // setBounds is required because setCompoundDrawables, unlike
        // setCompoundDrawablesWithIntrinsicBounds, draws nothing for a drawable with empty bounds.
        // The image is placed above the text.
        Drawable drawable = App.getInstance().getResources()
                .getDrawable(resId);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                drawable.getMinimumHeight());
        tv.setCompoundDrawables(null, drawable, null, null);
    }

    public RelativeLayout getmActLyout() {
        return mActLayout;
    }

    public TextView getmActTitle() {
        return mActTitle;
    }

    public void setmActTitle(TextView mActTitle) {
        this.mActTitle = mActTitle;
    }

    @Override
    public void bindData(int arg0, Object obj) {

    }

    /**
     * Any UI-change intent, whatever it carries, only redraws the red dots.
     */
    @Override
    public void onUIChange(Intent intent) {
        DotUIManager.getInStance().show(this);
    }

    @Override
    protected void onDestroy() {
        // Unregistration is wrapped so that an exception there cannot stop the rest of teardown.
        // The clear-cache dialog is dismissed so it does not outlive the activity window.
        try {
            UIManager.getInstance().unregisterUI(this);
        } catch (Exception e) {

        }
        if (clearDialog != null)
            clearDialog.dismiss();
        super.onDestroy();
    }

    @Override
    protected View getCenterView() {
        // Inflated with no parent, so the layout params on the root of myactivity_layout1 are not
        // applied until the view is added to a container.
        return inflater.inflate(R.layout.myactivity_layout1, null);
    }

    @Override
    protected int getTabIndex() {
        return 3;
    }

    /**
     * 夜间模式
     */
    public void setNightMode(boolean isNightMode) {
        // Any exception from switching modes is printed and swallowed, so the night-mode tap that
        // calls this cannot fail because of it.
        try {
            setNightOrLightMode(isNightMode);

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Handles two kinds of message: the cache-size message, matched by what, and the login results
     * from MyActionListener, matched by arg1 (1 success, 2 failure, 3 cancel, 4 client missing or
     * unsupported). The cache message has arg1 0 and no obj, so it matches no case in the second
     * switch. Returning false lets Handler run its own handleMessage as well.
     */
    @Override
    public boolean handleMessage(final Message message) {
        switch (message.what) {
            case GET_FILE_SIZE_SUCCEED://获取缓存大小成功
                // An empty size means there is no cache and is shown as "0B".
                if (TextUtils.isEmpty(cacheSize)) {//无缓存
                    mCache_size.setText("0B");
                } else {
                    mCache_size.setText(cacheSize);//获得缓存值
                }
                break;
        }

        // Cast before the switch; only the success and failure cases dereference it.
        Platform plat = (Platform) message.obj;
        String action = UserCenterManager.actionToString(message.arg2);
        switch (message.arg1) {
            case 1: {// 成功
                String text = plat.getName() + " completed at " + action;
                // Reads the profile that the SDK stored for this platform after authorization.
                String userName = plat.getDb().getUserName();//获取用户名
                String avatarPath = plat.getDb().getUserIcon();//获取用户图片
                String userId = plat.getDb().getUserId();//获取用户Id
                // The server login is skipped when isActAlive is false.
                if (isActAlive) {
                    controller.thirdPartyPlatformLogin(userId, userName, regType,
                            avatarPath);
                }
            }
            break;
            case 2: {// 失败
                Toast.makeText(this, "登录失败", Toast.LENGTH_SHORT).show();
                // Drops a still-valid authorization so that the next attempt authorizes again.
                clearWrongInfo(plat);
            }
            break;
            case 3: {// 取消
                Toast.makeText(this, "登录已取消", Toast.LENGTH_SHORT).show();
            }
            break;
            case 4: {// 微信在没装情况的特别异常提示
                Toast.makeText(this, "微信未安装", Toast.LENGTH_SHORT).show();
            }
            break;
        }
        return false;
    }

    @Override
    public void onRequestStart(String msg) {

    }

    @Override
    public void onRequestFinish(int tag, UserCenterResult result) {
        // Progress is hidden first for every tag. The result string picks the branch: "success"
        // acts, "fail" or "to_check" shows the server's error message if there is one, and
        // anything else, including empty, goes to onRequestFail with 4000.
        hideProgress();
        switch (tag) {
            case UserCenterManager.REQUEST_SEND_ACT_EMAIL://激活
                String resultCodeAct = result.getResult();
                UserCenterResponse responseAct = result.getResponseObj();
                if (!TextUtils.isEmpty(resultCodeAct)) {
                    if (resultCodeAct.equals("success")) {
                        Toast.makeText(MyActivity.this, getString(R.string.send_act_email_succeed),
                                Toast.LENGTH_SHORT).show();
                    } else if (resultCodeAct.equals("fail")
                            || resultCodeAct.equals("to_check")) {
                        if (responseAct != null
                                && CheckUtils.isNoEmptyStr(responseAct
                                .getErrorMsg())) {
                            Toast.makeText(MyActivity.this,
                                    responseAct.getErrorMsg(),
                                    Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        onRequestFail(tag,
                                4000);
                    }
                } else {
                    onRequestFail(tag, 4000);
                }
                break;
            case UserCenterManager.REQUEST_THIRD_LOGIN:// 第三方登录
                String resultCodeThird = result.getResult();
                UserCenterResponse responseThird = result.getResponseObj();
                if (!TextUtils.isEmpty(resultCodeThird)) {
                    // Success also needs a response object and isActAlive. Otherwise the else-if
                    // chain runs, and with the result "success" it ends in onRequestFail(tag,
                    // 4000).
                    if (resultCodeThird.equals("success")
                            && responseThird != null && isActAlive) {
                        // 修改用户登录状态
                        UserCenterManager.saveUser(getApplicationContext(),
                                responseThird, regType);
                        changeAvatar();//设置头像栏
                        UserDataManager.SynCollectAndCommentAndSubscribe(true, false,
                                true, false, false);
                        // 注册后自动通过activity开启
                        if (!UserCenterManager.getEditedUserIds(this).contains(UserCenterManager.getUserId(this))
                                && CheckUtils.isEmptyStr(UserCenterManager.getUserPhone(this))
                                && !UserCenterManager.isFalseLogin(this)) {
                            Intent intentUserInfo = new Intent(MyActivity.this,
                                    UserInfoActivity.class);
                            intentUserInfo.putExtra("isAutomatic", true);
                            startActivityForResult(intentUserInfo,
                                    ActionConstants.CHANGE_USERINFO_REQUEST_CODE);
                        }
                    } else if (resultCodeThird.equals("fail")
                            || resultCodeThird.equals("to_check")) {
                        if (responseThird != null
                                && CheckUtils.isNoEmptyStr(responseThird
                                .getErrorMsg())) {
                            Toast.makeText(MyActivity.this,
                                    responseThird.getErrorMsg(),
                                    Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        onRequestFail(tag,
                                4000);
                    }
                } else {
                    onRequestFail(tag, 4000);
                }
                break;
        }
    }

    @Override
    public void onRequestFail(int tag, int result) {
        // Only the activation email request produces a toast, for codes 2000 and 4000; a
        // third-party login failure just hides progress. The outer switch has only a default
        // branch, so every tag goes through the result switch.
        hideProgress();
        switch (tag) {
            default:
                switch (result) {
                    case 2000:
                        if (tag == UserCenterManager.REQUEST_SEND_ACT_EMAIL) {
                            Toast.makeText(MyActivity.this, "激活邮件发送失败！",
                                    Toast.LENGTH_SHORT).show();
                        }
                        break;
                    case 4000:
                        switch (tag) {
                            case UserCenterManager.REQUEST_SEND_ACT_EMAIL:
                                Toast.makeText(MyActivity.this, "激活邮件发送失败！",
                                        Toast.LENGTH_SHORT).show();
                                break;
                        }
                        break;
                }
        }
    }

    /**
     * 清除错误的信息（后台）
     */
    private void clearWrongInfo(Platform plat) {
        // When the platform still reports a valid authorization, this removes the stored account
        // and asks ShareSDK to remove cookies on authorize; otherwise it does nothing.
        if (plat.isAuthValid()) {
            plat.removeAccount(true);
            ShareSDK.removeCookieOnAuthorize(true);
        }
    }

    /**
     * 监听事件
     */
    class MyActionListener implements PlatformActionListener {

        /**
         * Each callback only packs the outcome into a Message for mHandler, so the toasts and the
         * server call in handleMessage run on the handler's thread. arg1 holds the outcome code,
         * arg2 the action and obj the platform.
         */
        @Override
        public void onCancel(Platform plat, int action) {
            Message msg = new Message();
            msg.arg1 = 3;
            msg.arg2 = action;
            msg.obj = plat;
            mHandler.sendMessage(msg);
        }

        @Override
        public void onComplete(Platform plat, int action,
                               HashMap<String, Object> res) {

            // The res map is not forwarded; handleMessage reads the profile from the platform's
            // own store instead.
            Message msg = new Message();
            msg.arg1 = 1;
            msg.arg2 = action;
            msg.obj = plat;
            mHandler.sendMessage(msg);
        }

        @Override
        public void onError(Platform plat, int action, Throwable t) {
            // 操作失败的处理代码
            Message msg = new Message();
            // The exception is matched by its simple class name, so those classes are never
            // referenced directly. Any of the three names gives code 4 and every other error gives
            // code 2.
            String simpleName = t.getClass().getSimpleName();
            if ("WechatClientNotExistException".equals(simpleName)
                    || "WechatTimelineNotSupportedException".equals(simpleName)
                    || "WechatFavoriteNotSupportedException".equals(simpleName)) {
                msg.arg1 = 4;
            } else {
                msg.arg1 = 2;
            }
            msg.arg2 = action;
            msg.obj = plat;
            mHandler.sendMessage(msg);
        }

    }

    /**
     * 开启或关闭推送
     */
    private void push() {
        // Captures the old value, stores its negation and redraws the icon, then uses the old
        // value to pick the direction. Example: if push was enabled, the preference becomes false,
        // the icon shows off and stopPush runs.
        isOpenPush = SettingManager.getPushEnabled(this);
        SettingManager.setPushEnabled(!isOpenPush, this);
        setOpenPushState();
        if (isOpenPush) {
            PushSettingManager.stopPush(this);
        } else {
            PushSettingManager.startPush(this);
        }
    }

    /**
     * 开启或关闭推送后图片
     */
    private void setOpenPushState() {
        // A local variable separate from the isOpenPush field; it reads the preference after any
        // change.
        boolean isOpenPush = SettingManager.getPushEnabled(this);
        setOnOrOff(mPushImg, isOpenPush);
    }

    /**
     * 切换仅wifi下加载图片
     */
    private void switchWifiImg() {
        // The icon is drawn from !wifiImg directly rather than by reading the preference again.
        wifiImg = SettingManager.getWifiDownloadImage(this);
        SettingManager.setWifiDownloadImage(!wifiImg, this);
        setOnOrOff(mSwitchWifiImg, !wifiImg);
    }

    /**
     * 加载on或者off
     */
    private void setOnOrOff(ImageView imageView, boolean state) {
        // Shared by the push and Wi-Fi switches; true shows the on drawable.
        if (state) {
            imageView.setImageDrawable(getResources().getDrawable(R.drawable.on));
        } else {
            imageView.setImageDrawable(getResources()
                    .getDrawable(R.drawable.off));
        }
    }

    private void clearCache() {
        try {
            // The dialog opens and the history list is cleared on the UI thread, and the file and
            // preference work runs in the AsyncTask. Any exception while creating the dialog or
            // the task is swallowed.
            clearDialog = new ClearDialog(this, R.style.dm_alert_dialog);
            clearDialog.show();//清除文件弹出框
            SystemManager.getInstance().setHistoryList(null);
            new AsyncTask<Boolean, Boolean, Boolean>() {// 后台删除
                @Override
                protected Boolean doInBackground(Boolean... arg0) {
                    try {
                        // The mediadata file is read before the delete and written back after it,
                        // so it survives the wipe.
                        String media_dir = FileUtils
                                .getDownloadFileUrl("mediadata");
                        ArrayList<NewsGroup> mediaData = (ArrayList<NewsGroup>) FileUtils
                                .unserializeObject(media_dir);
                        FileUtils.deleteAllCacheFile();
                        // 删除后重新写回mediadata
                        FileUtils.serializeObject(media_dir, mediaData);
                        // User info and settings are captured before removeAllPreference, which
                        // erases the preferences they are kept in, and then written back.
                        List<String> userInfo = null;
                        boolean userLogin = UserCenterManager
                                .isLogined(MyActivity.this);// 获取登录状态
                        // User info is captured and restored only for a user who was logged in
                        // when the task started.
                        if (userLogin) {
                            userInfo = UserCenterManager
                                    .getUserInfoList(MyActivity.this);//获得用户信息
                        }
                        List<String> settingInfo = SettingManager
                                .getSettingInfoList(MyActivity.this);//获得setting信息
                        PreferenceUtils.removeAllPreference(App.getInstance());
                        SystemManager.setFirstInstall(MyActivity.this);
                        SettingManager.saveUserInfo(settingInfo, MyActivity.this);//保存SettingManager
                        if (userLogin) {
                            UserCenterManager.saveUserInfo(userInfo,
                                    MyActivity.this);//保存UserCenterManager
                        }
                        ImageUtils.clearFrescoCache();

                    } catch (Exception e) {
                    }
                    return true;
                }

                @Override
                protected void onPostExecute(Boolean result) {
                    // Runs on the UI thread: it switches the dialog to its finished text and
                    // image, dismisses it 500 ms later and shows "0M" without measuring the cache
                    // again.
                    clearDialog.setClean_text("清理成功");
                    clearDialog.setClean_img(R.drawable.icon_cleaned);
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            // Reads the clearDialog field when the Runnable runs, so if clearCache
                            // ran again in the meantime this dismisses the newer dialog.
                            clearDialog.dismiss();
                        }
                    }, 500);
                    mCache_size.setText("0M");
                }
            }.execute();
        } catch (Exception e) {

        }
    }

    /**
     * 关于
     */
    private void about() {
        Intent intent = new Intent(this, AboutActivity.class);
        startActivity(intent);
        overridePendingTransition(R.anim.common_in_from_right,
                R.anim.common_out_to_left);
    }

    /**
     * 检查更新
     */
    private void appUpdate() {
        // Created once with progress_layout and reused; each tap calls getData with the "unauto"
        // argument.
        if (updateController == null) {
            updateController = new CheckUpdateController(this,
                progress_layout);
        }
        updateController.getData("unauto");
    }

    /**
     * 获取文件缓存大小
     */
    private void getFileSize() {
        // Measures the cache on an MThread worker and stores it in cacheSize, then signals
        // mHandler, so the label is written only on the handler's thread.
        new MThread() {//子线程
            @Override
            public void doTask() {
                cacheSize = FileUtils
                        .getAutoCacheSize();
                mHandler.sendEmptyMessage(GET_FILE_SIZE_SUCCEED);
            }

        }.start();
    }

    /**
     * 设置字体大小
     */
    private void setFontSize() {
        // Builds a new dialog on every tap before showing it; the null check guards the result of
        // the builder chain.
        initDialog();
        if (textSizeDialog != null) {
            textSizeDialog.show();
        }
    }

    /**
     * 初始化文本框大小对话框
     */
    private void initDialog() {
        String text_0 = getResources().getString(R.string.font_text_0);
        String text_1 = getResources().getString(R.string.font_text_1);
        String text_2 = getResources().getString(R.string.font_text_2);
        String text_3 = getResources().getString(R.string.font_text_3);
        String text_4 = getResources().getString(R.string.font_text_4);

        // The point sizes 14 to 22 go with the labels font_text_0 to font_text_4, and the items
        // store levels 1 to 5 in that order before refreshing the label. Example: tapping the
        // third item saves level 3, and resetFontSize then shows font_text_abbr_2.
        int[] textSize = {14, 16, 18, 20, 22};
        ActionSheetDialog.SheetItemColor itemColor = ActionSheetDialog.SheetItemColor.Gray;
        // The builder is made not cancelable, yet it is cancelled by a touch outside the dialog.
        textSizeDialog = new ActionSheetDialog(this)
                .builder().setCancelable(false).setCanceledOnTouchOutside(true)
                .addSheetItem(text_0, itemColor, textSize[0],
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                SettingManager.setFontSize(1);
                                resetFontSize();
                            }
                        })
                .addSheetItem(text_1, itemColor, textSize[1],
                        new ActionSheetDialog.OnSheetItemClickListener() {

                            @Override
                            public void onClick(int which) {
                                SettingManager.setFontSize(2);
                                resetFontSize();
                            }
                        })
                .addSheetItem(text_2, itemColor, textSize[2],
                        new ActionSheetDialog.OnSheetItemClickListener() {

                            @Override
                            public void onClick(int which) {

                                SettingManager.setFontSize(3);
                                resetFontSize();
                            }
                        })
                .addSheetItem(text_3, itemColor, textSize[3],
                        new ActionSheetDialog.OnSheetItemClickListener() {

                            @Override
                            public void onClick(int which) {

                                SettingManager.setFontSize(4);
                                resetFontSize();
                            }
                        })
                .addSheetItem(text_4, itemColor, textSize[4],
                        new ActionSheetDialog.OnSheetItemClickListener() {

                            @Override
                            public void onClick(int which) {

                                SettingManager.setFontSize(5);
                                resetFontSize();
                            }
                        });
    }

    /**
     * 重置字体大小
     */
    public void resetFontSize() {
        // Called from onCreate, onResume and from each dialog item after the new level is saved.
        if (mFontSizeTv != null) {
            // A level outside 1 to 5 matches no case and leaves the label as it was.
            int size = SettingManager.getFontSize(this);
            switch (size) {
                case 1:
                    mFontSizeTv.setText(getString(R.string.font_text_abbr_0));
                    break;
                case 2:
                    mFontSizeTv.setText(getString(R.string.font_text_abbr_1));
                    break;
                case 3:
                    mFontSizeTv.setText(getString(R.string.font_text_abbr_2));
                    break;
                case 4:
                    mFontSizeTv.setText(getString(R.string.font_text_abbr_3));
                    break;
                case 5:
                    mFontSizeTv.setText(getString(R.string.font_text_abbr_4));
                    break;
            }
        }
    }
}
