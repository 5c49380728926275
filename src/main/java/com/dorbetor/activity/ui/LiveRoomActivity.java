/*
 * Runs the live or interview room screen: a 16:9 header image or video, a guest pager, an
 * introduction in a pull-down panel, and a ViewPager of up to three tabs (live room, chat, rank).
 * The view-building methods create every view and listener first, and doGetDetailResponse then
 * fills them from the parsed detail, builds the tab list from show_part and may start video or the
 * reminder layout. mLiveStatus drives preview mode (value 1), and currentLiveStatus decides
 * whether commenting is allowed. isAlive gates status updates and tab setup. LiveDataUtils holds
 * static current-room fields that this class sets on create and resets on destroy.
 */
package com.dorbetor.activity.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dorbetor.activity.R;
import com.dorbetor.activity.adapter.LiveGuestAdapter;
import com.dorbetor.activity.fragment.ChatRoomFragment;
import com.dorbetor.activity.fragment.LiveBlankFragment;
import com.dorbetor.activity.fragment.LiveRoomFragment;
import com.dorbetor.activity.fragment.RankRoomFragment;
import com.dorbetor.activity.listener.OnPreClickListener;
import com.dorbetor.activity.widget.CollectView;
import com.dorbetor.activity.widget.MyImageView;
import com.dorbetor.activity.widget.ProPullScrollView;
import com.dorbetor.activity.widget.ReminderButton;
import com.dorbetor.activity.widget.RoundImageView;
import com.dorbetor.activity.widget.ShareButton;
import com.dorbetor.base.App;
import com.dorbetor.entry.Guest;
import com.dorbetor.entry.Media;
import com.dorbetor.entry.Result;
import com.dorbetor.entry.VideoSource;
import com.dorbetor.http.NetCallBack;
import com.dorbetor.manager.NewsDetailManager;
import com.dorbetor.manager.UIManager;
import com.dorbetor.manager.comment.CommentDataUtils;
import com.dorbetor.manager.datacounts.DataCountsUtils;
import com.dorbetor.manager.live.LiveDataUtils;
import com.dorbetor.manager.praise.PraiseDataUtils;
import com.dorbetor.pdframework.util.CheckUtils;
import com.dorbetor.pdframework.util.DeviceParameter;
import com.dorbetor.pdframework.util.ToastUtils;
import com.dorbetor.utils.AnimUtils;
import com.dorbetor.utils.ImageUtils;
import com.dorbetor.utils.MLog;
import com.dorbetor.utils.StatisticUtils;
import com.dorbetor.video.FloatingViewHelper;
import com.dorbetor.video.OnChangeScreenListener;
import com.dorbetor.video.OnReSizeListener;
import com.dorbetor.video.PDVideoFullScreenActivity;
import com.dorbetor.video.PDVideoManager;

import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class LiveRoomActivity extends DetailActivity implements View.OnClickListener,
                                                                      UIManager.OnUIChangeListener,
                                                                      LiveGuestAdapter.GuestClickCallBack {
  /** 直播间 */
  public static final String LIVE_ROOM = "1";
  /** 聊天室 */
  public static final String CHAT_ROOM = "2";
  /** 排行榜 */
  public static final String RANK_ROOM = "3";
  /** 评论回复请求码 */
  public static final int COMMENT_EDIT_REQUEST_CODE = 10001;
  /** 评论回复返回码 */
  public static final int COMMENT_EDIT_RESPONSE_CODE = 1001;

  View bottomView;// 底部工具栏　

  private ImageView titleImg;
  private ImageView liveIcon;
  private ImageView liveRoomLine;
  private ImageView ivBottomGuestLine;
  private TextView myTitle;
  private TextView tvCount;
  private TextView tvDesc;
  private TextView tvLiveStatus;
  private TextView tvTitle;
  private ImageView guestDel;

  /** 嘉宾头像 */
  private RoundImageView guestHeader;
  /** 嘉宾名字 */
  private TextView guestName;
  /** 嘉宾头衔 */
  private TextView guestPosition;
  /** 嘉宾简介 */
  private TextView guestDesc;
  /** 嘉宾中间条 */
  private RelativeLayout guestDescLayout;
  /** 嘉宾标头 */
  private ViewPager guestPager;
  /** 嘉宾标头布局 */
  private FrameLayout guestLayout;
  private LiveGuestAdapter guestAdapter;
  /** 直播间标题试图 */
  private RelativeLayout headerLayout;
  /** 特邀嘉宾导点布局 */
  private LinearLayout indicatorLayout;

  /** tab 直播间 */
  private TextView tvLiveRoom;
  /** tab 聊天室 */
  private TextView tvChat;
  /** tab 排行榜 */
  private TextView tvRank;
  /** 直播短标题 */
  private String shortTitle;
  /** 视频开始时间 */
  private String startTime;
  /** 评论 */
  private ImageView commentView;
  /** 评论布局 */
  private RelativeLayout commentLayout;
  /** 分享 */
  private ShareButton btnShare;
  /** 返回 */
  private ImageView btnBack;
  /** 收藏 */
  private CollectView btnCollect;
  /** 预订提醒按钮 */
  private ReminderButton mReminderButton;
  /** 预订提醒布局 */
  private LinearLayout mReminderLayout;
  /** 预订提醒文本 */
  private TextView mReminderText;
  /** 视频覆盖的图层 */
  private ImageView mBlankVideoContainer;
  /** tab 1 分隔线 */
  private View tvLiveRoomDivider;
  /** tab 2 分隔线 */
  private View tvChatDivider;
  /** 展开箭头布局 */
  private RelativeLayout expendLayout;
  private LiveRoomFragment liveFragment;
  private ChatRoomFragment chatFragment;
  private RankRoomFragment rankFragment;

  private LiveRoomPagerAdapter pagerAdapter;
  
  private ViewPager pager;
  private ImageView btnExpend;
  private ProPullScrollView proScrollView;
  /** 箭头视图 1 */
  private LinearLayout arrowLiveLayout;
  /** 箭头视图 2 */
  private LinearLayout arrowChatLayout;
  /** 箭头视图 3 */
  private LinearLayout arrowRankLayout;
  /** 浮层顶部布局 */
  private RelativeLayout proTopLayout;
  
  /**
   * Pager position of the selected tab, written by moveTab.
   */
  private int mCurrentTab = 0;
  /** 当前tab标识 */
  private String currentTabStr = LIVE_ROOM;
  /** 视频容器 */
  private ViewGroup videoContainer;
  /** 浮动窗口辅助类 */
  private FloatingViewHelper floatingViewHelper;
  /** 视频覆盖图层 */
  private View videoCoverView;
  /**
   * Cover image inside videoCoverView, handed to both LiveDataUtils play calls.
   */
  private MyImageView iv_video_cover = null;
  /**
   * Highest participant count seen so far; setParticipation only raises it.
   */
  private int particNum;
  /**
   * Last non-empty status passed to updateLiveState. The comment paths test it for substrings. The
   * initial "no_status" matches none of the tested characters, so the four-argument comment()
   * opens the editor while the five-argument one does nothing.
   */
  private String currentLiveStatus = "no_status";
  
  /**
   * True while the pull panel is half shown. The state listener flips it and the expand button
   * reads it to choose hide or showHalf.
   */
  private boolean isExpended = false;
  /**
   * True from onResume until onStop, back or onDestroy. updateLiveState and the tab setup in
   * doGetDetailResponse do nothing while it is false.
   */
  private boolean isAlive = false;
  /**
   * Parsed from the detail status; the value 1 makes isLivePreNoticeStatus true.
   */
  private int mLiveStatus;
  /**
   * From the detail: type 1 shows the header image, and types 2 and 3 let a video media item play.
   */
  private int mLiveType;

  /** 上一次的直播状态 */
  private String lastLiveState = "预告";
  private int lastPlayWitch = 0;
  private boolean hasAutoPlayed = false;
  
  @Override
  protected void onCreate(Bundle savedInstanceState) {
      // The window format and the cleared video id are applied before super.onCreate; the other
      // LiveDataUtils fields are reset afterwards, using articleType and articleId.
      getWindow().setFormat(PixelFormat.TRANSLUCENT);
	  LiveDataUtils.setCurVideoId(""); 
	  super.onCreate(savedInstanceState);
    LiveDataUtils.clear();
    LiveDataUtils.setCurLiveType(articleType);
    LiveDataUtils.setCurArticleId(articleId);
    MLog.i("LIVE  onCreate()");
    // 注册状态回掉
    UIManager.getInstance().registerUI(this, this);
    // Both registrations deliver status updates; onUIChange is the UIManager callback.
    LiveDataUtils.getInstance().register(this);
    // 获得状态
  	try {
  		// With a status extra, partin is parsed first. A missing or non-numeric value throws
  		// NumberFormatException, which is caught below and skips both setParticipation and
  		// updateLiveState. isAlive is still false here, so updateLiveState returns early in either
  		// branch.
  		String initstatus = getIntent().getStringExtra("status");
  		String partinCount = getIntent().getStringExtra("partin");
  		shortTitle =  getIntent().getStringExtra("short_title");
  		if(CheckUtils.isNoEmptyStr(initstatus)){
  			int count = Integer.parseInt(partinCount);
        int num = Integer.parseInt(initstatus);
			  setParticipation(count);
        String status = DataCountsUtils.getInstance().getLiveStringStatus(num);
        updateLiveState(status);
  		}else{
  			updateLiveState(DataCountsUtils.getInstance().getLiveStringStatus(articleId));
  			setParticipation(DataCountsUtils.getInstance().getJoinCount(articleId));
  		}
    } catch (Exception e) {
	    e.printStackTrace();
    }
  	
	  StatisticUtils.setClickDb("INTERVIEW_LIVE_TAB");
  }
  
  @Override
  public void onShow(Bundle savedInstanceState) {
	// The base class next and back buttons are hidden because the bottom bar inflated in
	// getBottomView has its own back button.
	hideNextBtn();
    hideBackBtn();
  }

  @Override
  protected void onResume() {
      super.onResume();
      isAlive = true; 
      // The shared player is resumed here and stopped in onPause, so video runs only while the
      // screen is in front.
      PDVideoManager.getInstance().resume();
  }
  
  @Override
  protected void onStop() {
      super.onStop();
      isAlive = false;
  }
  
  @Override
  protected void onPause() {
	  super.onPause();
	  PDVideoManager.getInstance().stop();
  }
  
  @Override
  protected void onActivityResult(int requestCode,int resultCode,Intent data){
    super.onActivityResult(requestCode, resultCode, data);
    // comment() disables this layout when it launches the editor. Any returning result enables it
    // again, whatever the codes are.
    commentLayout.setEnabled(true);
    MLog.i("onActivityResult requestCode="+requestCode);
    MLog.i("onActivityResult resultCode="+resultCode);
    if(resultCode == COMMENT_EDIT_RESPONSE_CODE){
    	
    }else{
    	if(resultCode == PDVideoFullScreenActivity.RESULT_CODE){
    		MLog.i("onActivityResult 111111111");
    	}
    }
  }

  @Override
  protected void onDestroy() {
      super.onDestroy();
      MLog.i("live onDestory()");
      isAlive = false;
      lastPlayWitch = 0;
      lastLiveState = "预告";
      // The player is stopped and detached, and the static LiveDataUtils fields are emptied, so
      // later readers no longer see this room as current.
      PDVideoManager.getInstance().stop();
      PDVideoManager.getInstance().detach();
      LiveDataUtils.setCurLiveStatus(0);
      LiveDataUtils.setCurVideoId("");
      LiveDataUtils.setCurArticleId("");
      LiveDataUtils.setCurLiveType("");
  }
  
  @Override
  protected View getCenterView() {
	  // Must run before doGetDetailResponse, which uses the fields set here without null checks.
	  View centerView = inflater.inflate(R.layout.live_room_layout, null);
	  mBlankVideoContainer =(ImageView)centerView.findViewById(R.id.blank_video_container);
      // 0.5625 is 9/16, the same ratio computed explicitly for headerLayout below.
      ImageUtils.setViewSize(mBlankVideoContainer, 1.0f, 0.5625f);
      
      mReminderLayout = (LinearLayout)centerView.findViewById(R.id.ll_reminder);
      mReminderButton = (ReminderButton)centerView.findViewById(R.id.reminder_button);
      mReminderText = (TextView)centerView.findViewById(R.id.reminder_time);
      ImageUtils.setViewSize(mReminderLayout, 1.0f, 0.5625f);
      
	  headerLayout = (RelativeLayout) centerView.findViewById(R.id.live_room_title_layout);
	  titleImg = (ImageView) centerView.findViewById(R.id.live_room_iv);
	  int width = DeviceParameter.getIntScreenWidth(App.getInstance());
	  // Truncated 16:9 height; for example, a 1080-pixel-wide screen gives 1080*9/16 = 607.5,
	  // stored as 607.
	  int height = (int) (DeviceParameter.getIntScreenWidth(App.getInstance())*9f/16);
	  // One LayoutParams object is shared by the header layout and its image, so both get the same
	  // size.
	  android.widget.RelativeLayout.LayoutParams params = new android.widget.RelativeLayout.LayoutParams(width, height);
	  headerLayout.setLayoutParams(params);
	  titleImg.setLayoutParams(params);
	  tvTitle = (TextView) centerView.findViewById(R.id.live_room_titleTv);
	  myTitle = (TextView) centerView.findViewById(R.id.title);
	  tvCount = (TextView) centerView.findViewById(R.id.live_room_participation);
	  tvDesc = (TextView) centerView.findViewById(R.id.live_room_desc);
	  tvLiveStatus = (TextView) centerView.findViewById(R.id.live_room_status);
    ivBottomGuestLine = (ImageView) centerView.findViewById(R.id.bottom_guest_line);
	  liveIcon = (ImageView) centerView.findViewById(R.id.live_icon);
	  liveRoomLine = (ImageView) centerView.findViewById(R.id.live_room_line);
	  guestLayout = (FrameLayout) centerView.findViewById(R.id.live_guest_layout);
	  indicatorLayout = (LinearLayout) centerView.findViewById(R.id.viewgroup);
	  guestDescLayout = (RelativeLayout) centerView.findViewById(R.id.live_guest_desc_layout);
	  guestHeader = (RoundImageView) centerView.findViewById(R.id.guest_pic);
	  guestName = (TextView) centerView.findViewById(R.id.guest_name);
	  guestPosition = (TextView) centerView.findViewById(R.id.guest_title);
	  guestDesc = (TextView) centerView.findViewById(R.id.guest_desc);
	  guestDel = (ImageView) centerView.findViewById(R.id.guest_del);
	  guestDel.setOnClickListener(this);
	  
	  guestPager = (ViewPager) centerView.findViewById(R.id.live_room_top_guest);

	  // The adapter receives indicatorLayout. The guest page listener set in doGetDetailResponse
	  // recolors that layout's children by position.
	  guestAdapter = new LiveGuestAdapter(this,inflater,indicatorLayout);
	  guestAdapter.setCallBack(this);
	  guestPager.setAdapter(guestAdapter);
	  tvLiveRoom = (TextView) centerView.findViewById(R.id.live_room_new_sort);
	  // The tabs stay disabled and hidden until a detail arrives. doGetDetailResponse enables
	  // them, and initTabAndDivider shows only the parts listed in show_part.
	  tvLiveRoom.setEnabled(false);
    tvLiveRoom.setOnClickListener(this);
    tvChat = (TextView) centerView.findViewById(R.id.live_room_hot_sort);
    tvChat.setEnabled(false);
    tvChat.setOnClickListener(this);
    tvRank = (TextView) centerView.findViewById(R.id.live_room_rank_sort);
    tvRank.setEnabled(false);
    tvRank.setOnClickListener(this);
	  
	  tvLiveRoom.setVisibility(View.GONE);
	  tvChat.setVisibility(View.GONE);
	  tvRank.setVisibility(View.GONE);
    // For "live" articles the chat and rank labels use live strings; every other type uses
    // interview strings. The same split picks statistic keys and fragment arguments.
    if ("live".equals(articleType)) {
		  tvChat.setText(R.string.live_chat);
		  tvRank.setText(R.string.live_rank);
    } else {
		  tvChat.setText(R.string.interview_hot);
		  tvRank.setText(R.string.interview_answer);
    }
	  tvLiveRoomDivider = centerView.findViewById(R.id.live_room_new_sort_divider);
	  tvChatDivider = centerView.findViewById(R.id.live_room_hot_sort_divider);
	  proTopLayout = (RelativeLayout) centerView.findViewById(R.id.live_room_title);
	  arrowLiveLayout = (LinearLayout) centerView.findViewById(R.id.live_room_comment_arrow_1);
	  arrowChatLayout = (LinearLayout) centerView.findViewById(R.id.live_room_comment_arrow_2);
    arrowRankLayout = (LinearLayout) centerView.findViewById(R.id.live_room_comment_arrow_3);
	  btnExpend = (ImageView) centerView.findViewById(R.id.live_room_expand);
	  expendLayout = (RelativeLayout) centerView.findViewById(R.id.live_room_expand_rl);
	  btnExpend.setOnClickListener(this);
	  proScrollView = (ProPullScrollView) centerView.findViewById(R.id.live_room_pro_pull_scroll_view);
	  
	  proScrollView.setView_bar(centerView.findViewById(R.id.live_room_sort_layout));
	  pager = (ViewPager) centerView.findViewById(R.id.live_room_pager);
	  // Created here but attached to the pager only in doGetDetailResponse, after its key list is
	  // set.
	  pagerAdapter = new LiveRoomPagerAdapter(getSupportFragmentManager());
	  pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
      @Override
      public void onPageSelected(int position) {
				// Starts the live fragment on any page change once a detail exists. liveFragment
				// stays null in preview mode, because getItem returns a LiveBlankFragment instead.
				if (!isDetailNull() && liveFragment != null && !liveFragment.isRunning()) {
					liveFragment.startLive();
				}
   			// The tab key comes from the adapter's list at this position. For example, with keys
   			// [1, 3], position 1 is the rank tab.
   			String s = pagerAdapter.getDatas().get(position);
        moveTab(position);
        if (s.equals(LIVE_ROOM)) {
			    // Gestures stay open only on the live tab; the chat and rank branches clear the
			    // base class gestureDetector.
			    openGesture();
			    StatisticUtils.setClickDb("INTERVIEW_LIVE_TAB");
            liveFragment.refreshData();
        } else if (s.equals(CHAT_ROOM)) {
          gestureDetector = null;
          if ("live".equals(articleType)) {
            StatisticUtils.setClickDb("LIVE_ALLTALK_TAB");
            } else {
            StatisticUtils.setClickDb("INTERVIEW_HOT_TAB");
            }
          chatFragment.refreshData();
        } else if (s.equals(RANK_ROOM)) {
          gestureDetector = null;
          if ("live".equals(articleType)) {
            StatisticUtils.setClickDb("LIVE_RANKLIST_TAB");
          } else {
            StatisticUtils.setClickDb("INTERVIEW_FEATURE_TAB");
          }
          rankFragment.refreshData();
        }
      }

	    @Override
	    public void onPageScrolled(int arg0, float arg1, int arg2) {

	    }

	    @Override
	    public void onPageScrollStateChanged(int arg0) {

	    }
	  });
	  proScrollView.setDownViewConflictCallBack(new ProPullScrollView.ResolveConflictCallBack() {
      @Override
      public boolean isUpViewHasConflict() {
        // Always reports a conflict with the view above.
        return true;
      }
    });
	  proScrollView.setPositionController(new ProPullScrollView.PositionController() {
      @Override
      public int getUpBaseline() {
        // Both baselines are 0 until doGetDetailResponse replaces this controller with one based
        // on proTopLayout's height.
        return 0;
      }

      @Override
      public int getBaseline() {
        return 0;
      }
    });
	  proScrollView.setOnStateChangeListener(new ProPullScrollView.OnStateChangeListener() {

	    @Override
	    public void onShowHalf() {
  			  // Half shown: the arrow points up and expendLayout collapses (32 dp, 200). onHide
  			  // reverses both and records a statistic.
  			  btnExpend.setImageResource(R.drawable.arrow_up);
  			  isExpended = true;
  			  AnimUtils.doSimpleCollapseView(expendLayout, DeviceParameter.dip2px(LiveRoomActivity.this, 32f), 200);
  		  }

      @Override
      public void onShowAll() {

      }

      @Override
      public void onHide() {
        btnExpend.setImageResource(R.drawable.arrow_down);
        isExpended = false;
        expendLayout.setVisibility(View.VISIBLE);
        AnimUtils.doSimpleExpandView(expendLayout, DeviceParameter.dip2px(LiveRoomActivity.this, 32f), 200);
        StatisticUtils.setClickDb("LIVE_EXPAND_BTN");
      }
    });
	  videoContainer = (ViewGroup) centerView.findViewById(R.id.rl_video_container);
	  // The video area uses the same 9/16 ratio as the header.
	  ImageUtils.setViewSize(videoContainer, 1.0f, 0.5625f);
    // This helper is passed into LiveDataUtils' play calls. Its listener below switches the window
    // in and out of fullscreen.
    floatingViewHelper = new FloatingViewHelper();
    floatingViewHelper.setOnChangeScreenListener(new OnChangeScreenListener() {
      @Override
      public void onChangeSreen(int mode) {
        // 2横屏
        MLog.s("Video::onChangeSreen:mode=" + mode);
        WindowManager.LayoutParams attrs = ((Activity) mContext).getWindow().getAttributes();
        // Full screen is landscape: the bottom bar is hidden and the window goes fullscreen. Any
        // other mode restores both.
        if (mode == OnReSizeListener.MODE_FULL_SCREEN) {
          hideBottomView();
          attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;// 去掉信号栏
          ((Activity) mContext).getWindow().setAttributes(attrs);
          ((Activity) mContext).getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        } else {
          showBottomView();
          attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);// 显示信号栏
          ((Activity) mContext).getWindow().setAttributes(attrs);
          ((Activity) mContext).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }
      }
    });
    // Inflated on its own and not attached here; the play calls receive it as the cover view.
    videoCoverView = getLayoutInflater().inflate(R.layout.layout_live_room_video_cover, null);
    iv_video_cover = (MyImageView) videoCoverView.findViewById(R.id.iv_cover);
    hideTitleView();
    return centerView;
  }

  /** 横竖屏转换时调用 */
  @Override
  public void onConfigurationChanged(Configuration newConfig) {
    // Only delegates to super; fullscreen layout changes are made in the FloatingViewHelper
    // listener above.
    super.onConfigurationChanged(newConfig);
  }

  @Override
  protected View getBottomView() {
	 
    bottomView = inflater.inflate(R.layout.news_detail_normal_bottom, null);
	 btnBack = (ImageView) bottomView.findViewById(R.id.text_detail_back);
	 
    btnBack.setOnClickListener(this);
 
    btnShare = (ShareButton) bottomView.findViewById(R.id.text_comment_share);
    // Share stays disabled until doGetDetailResponse binds share data and enables it in the tab
    // setup block.
    btnShare.setEnabled(false);
    btnCollect = (CollectView) bottomView.findViewById(R.id.iv_collect);
    commentLayout = (RelativeLayout) bottomView.findViewById(R.id.comment_edit_layout);
    commentLayout.setOnClickListener(this);
    
    return bottomView;
  }

  @Override
  public void doGetDetailResponse(String json, String operat, boolean isNet) {
    // errorCode is computed before the null check on json. Only 0 parses a new detail, but the
    // video start below also accepts 2, and then uses whatever detail was already set.
    int errorCode = NewsDetailManager.getInstance().errorCode(json, articleId);
  
    MLog.i("doGetDetailResponse errorCode="+errorCode);
    MLog.i("doGetDetailResponse json="+json);
    if (json == null) {
      return;
    }
    if (errorCode == 0) {
        try {
          detail = NewsDetailManager.getInstance().getNewsDetailObj(json);
          if (detail != null) {
            // A non-numeric status throws here, and the catch below skips the rest of parsing.
            // detail is already assigned, though, so the tab setup after the catch still runs.
            mLiveStatus = Integer.parseInt(detail.getStatus());
            mLiveType = detail.getLive_type();
            // Type 1 outside preview shows the image header in place of the blank video area.
            if(mLiveType == 1 && mLiveStatus != 1){
          	  headerLayout.setVisibility(View.VISIBLE);
          	  mBlankVideoContainer.setVisibility(View.GONE);
            }
              if ( detail.getStart_date() != null) {
          	  startTime = detail.getStart_date();
            }
            
            myTitle.setText(detail.getTitle());
		        // The overlay title shows only when showtitle is "1" and the title is non-empty;
		        // myTitle always gets the title.
		        if (!"1".equals(detail.getShowtitle()) || CheckUtils.isEmptyStr(detail.getTitle())) {
			        tvTitle.setVisibility(View.GONE);
            } else {
			        tvTitle.setText(detail.getTitle());
            }
            List<Media> medias = detail.getMedias();
            if (CheckUtils.isNoEmptyList(medias)) {
              int size = medias.size();
              Media media;
              for (int i = 0; i < size; i++) {
                media = medias.get(i);
                // For type 1 every media item's image is loaded into titleImg, so with several
                // items the last one wins. A null URL first sets the placeholder.
                if(mLiveType == 1){
	          			  String url = media.getImg_url();
	        	          ImageUtils.setViewSize(headerLayout, 1.0f, 0.5625f);
	        	          if(url == null){
                    	((SimpleDraweeView) titleImg).getHierarchy().setPlaceholderImage(R.drawable.pic_default_new);
	        	          }
	        	          ImageUtils.loadBitmapOnlyWifi(url, titleImg, isOnlyWifi, R.drawable.pic_default_new);
                }
              }
            } else {
              // With no media the header falls back to the default picture as its background.
              headerLayout.setBackgroundResource(R.drawable.pic_default_new);
            }
            // The static room fields are reset again now that a detail is parsed.
            LiveDataUtils.clear();
            LiveDataUtils.setCurLiveType(articleType);
            LiveDataUtils.setCurArticleId(articleId);
            List<Guest> guests = detail.getGuestlist();
            if (CheckUtils.isNoEmptyList(guests)) {
              guestAdapter.setDatas(guests);
              // Recolors the indicator dots on each guest page change. For example, with 3 guests
              // and position 1, child 1 gets the selected dot, children 0 and 2 the unselected
              // one, and gestureDetector is cleared because only page 0 opens gestures.
              guestPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageSelected(int position) {
                  int size = guestAdapter.getIndicatorSize();
                  for (int i = 0; i < size; i++) {
                    if (position == i) {
                      indicatorLayout.getChildAt(i).setBackgroundResource(R.drawable.point_select_new);
                    } else {
                      indicatorLayout.getChildAt(i).setBackgroundResource(R.drawable.point_unselect_new);
                    }
                  }
                  if (position == 0) {
                    openGesture();
                  } else {
                    gestureDetector = null;
                  }
                }

                @Override
                public void onPageScrolled(int arg0, float arg1, int arg2) {

                }

                @Override
                public void onPageScrollStateChanged(int arg0) {

                }
              });
              guestPager.setCurrentItem(0);
            } else {
              guestLayout.setVisibility(View.GONE);
            }
            String introDesc = detail.getIntroduction();
            if (!TextUtils.isEmpty(introDesc)) {
              tvDesc.setMovementMethod(ScrollingMovementMethod.getInstance());
              // Only <p> and </p> tags are stripped; any other markup stays in the text.
              tvDesc.setText(introDesc.replace("<p>", "").replace("</p>", ""));
              tvDesc.setVisibility(View.VISIBLE);
            } else {
              tvDesc.setVisibility(View.GONE);
            }
            // The panel can scroll unless both the introduction and the guest list are empty.
            if ((TextUtils.isEmpty(introDesc)) && (guests == null || guests.size() == 0)) {
              proScrollView.setCanScroll(false);
            } else {
              proScrollView.setCanScroll(true);
            }
            // The baselines read proTopLayout's height at call time, so they follow later layout
            // changes.
            proScrollView.setPositionController(new ProPullScrollView.PositionController() {
              @Override
              public int getUpBaseline() {
                return proTopLayout.getHeight();
              }

              @Override
              public int getBaseline() {
                return proTopLayout.getHeight();
              }
            });
            // Opens the panel halfway after 600 ms on the app's main handler.
            App.getInstance().myMainHandler.postDelayed(new Runnable() {
              public void run() {
                proScrollView.showHalf();
              }
            }, 600);
            bindShareData();
            btnCollect.setData(detail);
          }
          } catch (Exception e) {
            e.printStackTrace();
      }
    }
	  // Runs for cached and network responses alike, whenever a detail exists and the activity is
	  // resumed.
	  if (!isDetailNull() && isActivityAlive()) {
      initTabAndDivider();
	  		if (isLivePreNoticeStatus()) {
	  			// Preview mode disables panel scrolling and overrides the choice made above.
	  			proScrollView.setCanScroll(false);
	  		}
      // The live-room page always, then the chat and rank pages that show_part lists.
      List<String> datas = new ArrayList<String>();
      datas.add(LIVE_ROOM);
      // For example, show_part ["1","3"] gives keys [1, 3]: live at 0 and rank at 1. The live key
      // is added even when show_part lacks it; initTabAndDivider only hides its label.
      for (String part : new String[] { CHAT_ROOM, RANK_ROOM }) {
        if (detail.getShow_part() != null && detail.getShow_part().contains(part)) {
          datas.add(part);
        }
      }
      pagerAdapter.setDatas(datas);
      pager.setAdapter(pagerAdapter);
      pager.setOffscreenPageLimit(0);

      tvLiveRoom.setEnabled(true);
      tvChat.setEnabled(true);
	    tvRank.setEnabled(true);
	    btnShare.setEnabled(true);

      if (errorCode == 0 || errorCode == 2) {
        // Only network responses reset the pager to the first page, start the live fragment and
        // look for video.
        if (isNet) {
          pager.setCurrentItem(0);
	    			if (!isDetailNull() && liveFragment != null && !liveFragment.isRunning()) {
	    				liveFragment.startLive();
	    			}
          List<Media> medias = detail.getMedias();
          if (CheckUtils.isNoEmptyList(medias)) {
            int size = medias.size();
            Media media;
            for (int i = 0; i < size; i++) {
              media = medias.get(i);
              if ("video".equals(media.getType())) {
                // The first video media item of type 2 or 3 plays and ends the loop. For other
                // live types the container is hidden and the loop goes on.
                if (mLiveType == 2 || mLiveType == 3) {
                  headerLayout.setVisibility(View.GONE);
                  videoContainer.setVisibility(View.VISIBLE);
                  liveIcon.setVisibility(View.GONE);
                  VideoSource videoSource = new VideoSource();
                  videoSource.setMediaSource(media);
                  MLog.i("detailResponse videoScouce=" + videoSource);
                  // The video id is recorded even in preview mode, where playback is skipped.
                  LiveDataUtils.setCurVideoId(videoSource.getId());  
      						if(!isLivePreNoticeStatus()){
      							// Plays after a 3000 ms delay, with the dialog flag set.
      							playVideo(videoSource, 3000L, true);
      						}
                  break;
                }
                else {
                  videoContainer.setVisibility(View.GONE);
                  liveIcon.setVisibility(View.GONE);
                }
              }
            }
          }
        }
      }
	  }
	  // Preview mode replaces the video area with the reminder layout, filled by
	  // setLivePrenoticeLayout below.
	  if(isLivePreNoticeStatus()){
	  	mReminderLayout.setVisibility(View.VISIBLE);
      videoContainer.setVisibility(View.GONE);
	  }
	  if(isLivePreNoticeStatus()){
		  setLivePrenoticeLayout(detail.getId(),shortTitle,startTime);
	  }else{
		  mReminderLayout.setVisibility(View.GONE);
	  }
	  // Type 1 outside preview folds the panel after 4 s, and a visible video container folds it
	  // after 3 s; both can be scheduled.
	  if (mLiveType == 1 && mLiveStatus != 1) {
      App.getInstance().myMainHandler.postDelayed(new Runnable() {
        public void run() {
      	  proScrollView.hide();
        }
      }, 4000);
	 }
	   if(videoContainer.getVisibility()==View.VISIBLE){
	  	App.getInstance().myMainHandler.postDelayed(new Runnable() {
	        public void run() {
	      	  proScrollView.hide();
	        }
	      }, 3000);
	  }
  }

  /**
   * 
   * 设置直播状态
   * 
   */
  public void updateLiveState(String state) {
  	MLog.i("onUIChange setLiveState state="+state);
    // Also returns early during onCreate, because isAlive is only set in onResume.
    if (!isActivityAlive()) { // 页面未显示时不更改状态
      return;
    }
    
    if (CheckUtils.isNoEmptyStr(state)) {
      tvLiveStatus.setVisibility(View.VISIBLE);
      
      // Checks run in the order 预, 中, 回, and the first match wins. English categories get fixed
      // English text, and the others keep the state text (with "..." appended for 中). Each match
      // also sets its own background.
      if(state.contains("预")) {
        if (isEnglishActivity()) {
          tvLiveStatus.setText("Ongoing");
				} else {
          tvLiveStatus.setText(state);
				}
        tvLiveStatus.setVisibility(View.VISIBLE);
				tvLiveStatus.setBackgroundResource(R.drawable.live_status_pre_bg);
      } else if (state.contains("中")) {
      	if (isEnglishActivity()) {
      		tvLiveStatus.setText("Live...");
        } else {
      		tvLiveStatus.setText( state+ "...");
				}
      	tvLiveStatus.setVisibility(View.VISIBLE);
      	tvLiveStatus.setBackgroundResource(R.drawable.live_status_live_bg);
      } else if (state.contains("回")) {
        MLog.i("live stop000");
        if (isEnglishActivity()) {
        	tvLiveStatus.setText("Playback");
        } else {
        	tvLiveStatus.setText(state);
        }
        tvLiveStatus.setVisibility(View.VISIBLE);
        tvLiveStatus.setBackgroundResource(R.drawable.live_status_end_bg);
       }
      // A non-empty state that matches none of the checks is still recorded, and the label keeps
      // its previous text.
      lastLiveState = currentLiveStatus;
      currentLiveStatus = state;
    } else if (tvLiveStatus.getText() == null || "".equals(tvLiveStatus.getText())) {
      tvLiveStatus.setVisibility(View.GONE);
    }
  }

  
  @Override
  public void onUIChange(Intent intent) {
    MLog.i("onUIChange");
    Bundle bundle = intent.getExtras();
    ArrayList list = (ArrayList) bundle.getSerializable("statusData");
    // Count and status are re-read from DataCountsUtils for this article on each broadcast.
    setParticipation(DataCountsUtils.getInstance().getJoinCount(articleId));
    updateLiveState("" + DataCountsUtils.getInstance().getLiveStringStatus(articleId));
  }
  
  private void playVideo(VideoSource videoSource, long delayTime, boolean showDialog) {
    // A null source does nothing; otherwise LiveDataUtils.playVideo runs with -1L and then
    // playVideoDirect with the caller's delay and dialog flag.
    if(videoSource != null){
    	LiveDataUtils.playVideo(this, videoContainer, videoCoverView,iv_video_cover, floatingViewHelper, videoSource.getId(), videoSource.getName(), videoSource.getImage(), videoSource.getUrl(), videoSource.getReplay_url(), videoSource.getUrl(), -1L);
	  LiveDataUtils.playVideoDirect(this, videoContainer, videoCoverView, iv_video_cover, floatingViewHelper, videoSource.getId(), videoSource.getName(), videoSource.getImage(), videoSource.getUrl(), videoSource.getReplay_url(), delayTime, showDialog);
	}
  }

  private void initTabAndDivider() {
    // Shows a label for each key in show_part and hides the label and arrow of each key missing
    // from it.
    List<String> showPart = detail.getShow_part();
    if (showPart != null && showPart.size() > 0) {
      if (showPart.contains(LIVE_ROOM)) {
        tvLiveRoom.setVisibility(View.VISIBLE);
      } else {
        tvLiveRoom.setVisibility(View.GONE);
        arrowLiveLayout.setVisibility(View.GONE);
      }
      if (showPart.contains(CHAT_ROOM)) {
        tvChat.setVisibility(View.VISIBLE);
      } else {
        tvChat.setVisibility(View.GONE);
        arrowChatLayout.setVisibility(View.GONE);
      }
      if (showPart.contains(RANK_ROOM)) {
        tvRank.setVisibility(View.VISIBLE);
      } else {
        tvRank.setVisibility(View.GONE);
        arrowRankLayout.setVisibility(View.GONE);
      }
      // Divider rules: two parts including live show only the live divider; two parts without live
      // show only the chat divider; three show both; any other count shows none. For example,
      // ["2","3"] shows only the chat divider.
      if (showPart.size() == 2) {
      	if (showPart.contains(LIVE_ROOM)) {
      		tvLiveRoomDivider.setVisibility(View.VISIBLE);
      		tvChatDivider.setVisibility(View.GONE);
        } else {
      		tvLiveRoomDivider.setVisibility(View.GONE);
      		tvChatDivider.setVisibility(View.VISIBLE);
      	}
      } else if (showPart.size() == 3) {
        tvLiveRoomDivider.setVisibility(View.VISIBLE);
        tvChatDivider.setVisibility(View.VISIBLE);
      } else {
        tvLiveRoomDivider.setVisibility(View.GONE);
        tvChatDivider.setVisibility(View.GONE);
      }
    } else {
      tvLiveRoom.setVisibility(View.GONE);
      tvChat.setVisibility(View.GONE);
      tvRank.setVisibility(View.GONE);
      tvLiveRoomDivider.setVisibility(View.GONE);
      tvChatDivider.setVisibility(View.GONE);
    }
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.commentView:
        // The comment view stops the video when the status contains 直, and otherwise shows a
        // not-started or ended toast.
        if (currentLiveStatus.contains("直")) {
          PDVideoManager.getInstance().stop();	
        } else if (currentLiveStatus.contains("预")) {
          ToastUtils.show(App.getInstance(), "直播未开始，请稍后再试");
        } else if (currentLiveStatus.contains("束")) {
          ToastUtils.show(App.getInstance(), "直播已结束，感谢您的参与");
        }
        break;

      case R.id.guest_del:
        guestDescLayout.setVisibility(View.GONE);
        break;
      case R.id.live_room_expand:
        if (isExpended) {
          proScrollView.hide();
        } else {
          proScrollView.showHalf();
        }
        break;
      case R.id.live_room_new_sort:
        if (!currentTabStr.equals(LIVE_ROOM)) {
          // Labels of absent parts are hidden, so indexOf normally finds the key. The live label
          // moves the pager only when another tab is current.
          pager.setCurrentItem(pagerAdapter.getDatas().indexOf(LIVE_ROOM));
        }
        break;
      case R.id.live_room_hot_sort:
        pager.setCurrentItem(pagerAdapter.getDatas().indexOf(CHAT_ROOM));
        break;
      case R.id.live_room_rank_sort:
        pager.setCurrentItem(pagerAdapter.getDatas().indexOf(RANK_ROOM));
        break;
      case R.id.comment_edit_layout:
        // Empty ids open a top-level comment rather than a reply.
        comment("", "", "", "");
        break;
      case R.id.text_detail_back:
        back();
        break;
    }
  }

  @Override
  public void onBackPressed() {
    // Only a playing video in full screen intercepts back; every other case leaves the page.
    if (PDVideoManager.getInstance().isPlaying()) {
      // In full screen (landscape), back leaves full screen instead of leaving the page.
      if (PDVideoManager.getInstance().getMode() == OnReSizeListener.MODE_FULL_SCREEN) {
        PDVideoManager.getInstance().getCurrentVideoView().reSize(true, OnReSizeListener.MODE_EXIT_FULL_SCREEN);
      } else {
        super.onBackPressed();
      }
    } else {
      super.onBackPressed();
    }
  }

  @Override
  protected void back() {
    // Running fragments are stopped with false and the status service is stopped. Exceptions are
    // swallowed, so forward() always runs.
    isAlive = false;
    try {
    	if (liveFragment != null && liveFragment.isRunning()) {
    		liveFragment.stopLive(false);
    	}
    	if (chatFragment != null && chatFragment.isRunning()) {
    		chatFragment.stopLive(false);
    	}
    	if (rankFragment != null && rankFragment.isRunning()) {
    		rankFragment.stopLive(false);
    	}
    	LiveDataUtils.getInstance().stopStatusService(this);
    } catch (Exception e) {
    }
    forward();
  }

  @Override
  protected void next() {
  }

  @Override
  public void onHandleIntent(Intent intent) {
  }

  /**
   * Builds one page per key in the list. Chat, rank and a non-preview live page are cached in
   * activity fields and get arguments for the position where they are first created.
   */
  public class LiveRoomPagerAdapter extends FragmentPagerAdapter {

    private List<String> datas = new ArrayList<String>();

    public LiveRoomPagerAdapter(FragmentManager fm) {
      super(fm);
    }

    public List<String> getDatas() {
      return datas;
    }

    /**
     * A null list is ignored. Otherwise the keys are copied in and the pager is notified.
     */
    public void setDatas(List<String> datas) {
      if (datas != null) {
        this.datas.clear();
        this.datas.addAll(datas);
        notifyDataSetChanged();
      }
    }

    @Override
    public Fragment getItem(int position) {
      Fragment f = null;
      String s = datas.get(position);
	    if (s.equals(LIVE_ROOM)) {
		    // In preview mode each call returns a new LiveBlankFragment and leaves liveFragment
		    // null.
		    if (isLivePreNoticeStatus()) {
			    f = new LiveBlankFragment();
        } else {
			    if (liveFragment == null) {
				    liveFragment = new LiveRoomFragment();
				    liveFragment.setArguments(addParams(position));
				  }
				  f = liveFragment;
        }
      } else if (s.equals(CHAT_ROOM)) {
        if (chatFragment == null) {
          chatFragment = new ChatRoomFragment();
          chatFragment.setArguments(addParams(position));
        }
        f = chatFragment;
      } else if (s.equals(RANK_ROOM)) {
        if (rankFragment == null) {
          rankFragment = new RankRoomFragment();
          rankFragment.setArguments(addParams(position));
        }
        f = rankFragment;
      }
	    return f;
    }

    @Override
    public int getCount() {
      return datas.size();
    }

    /**
     * articletype depends on article type and tab. "live" gives 1, 4 and 6 for live, chat and
     * rank, and other types give 2, 7 and 5; for example, an interview's rank tab gets "5".
     */
    public Bundle addParams(int position) {
      String s = datas.get(position);
      Bundle b = new Bundle();
      if ("live".equals(articleType)) {
        if (s.equals(LIVE_ROOM)) {
          b.putString("articletype", "1");
        } else if (s.equals(CHAT_ROOM)) {
          b.putString("articletype", "4");
        } else if (s.equals(RANK_ROOM)) {
          b.putString("articletype", "6");
        }
      } else {
        if (s.equals(LIVE_ROOM)) {
          b.putString("articletype", "2");
        } else if (s.equals(CHAT_ROOM)) {
          b.putString("articletype", "7");
        } else if (s.equals(RANK_ROOM)) {
          b.putString("articletype", "5");
        }
      }
      return b;
    }

  }  

  /**
   * 直播进行中时打开评论编辑页面，否则提示直播未开始或已结束
   */
  public void comment(String commentid, String repcommmentid, String repuserid, String repusername) {
    // Opens the editor unless the status contains 预 or 束. The comment layout stays disabled until
    // onActivityResult.
    if (currentLiveStatus.contains("预")) {
      ToastUtils.show(App.getInstance(), "直播未开始，请稍后再试");
    } else if (currentLiveStatus.contains("束")) {
      ToastUtils.show(App.getInstance(), "直播已结束，感谢您的参与");
    } else {
      commentLayout.setEnabled(false);
      if ("interview".equals(articleType)) {
        StatisticUtils.setClickDb("INTERVIEW_COMMENT_SHOW_BTN");
      }
      startActivityToEditComment(articleId, commentid, repcommmentid, repuserid, repusername, categoryId, articleType, "");
    }
  }

  /**
   * 直播进行中时带内容打开评论编辑页面，否则提示直播未开始或已结束
   */
  public void comment(String commentid, String repcommmentid, String repuserid, String repusername, String content) {
    // Stricter than the four-argument version: the editor opens only when the status contains 直,
    // and a status with none of the three characters does nothing.
    if (currentLiveStatus.contains("直")) {
      commentLayout.setEnabled(false);
      if ("interview".equals(articleType)) {
        StatisticUtils.setClickDb("INTERVIEW_COMMENT_SHOW_BTN");
      }
      startActivityToEditComment(articleId, commentid, repcommmentid, repuserid, repusername, categoryId, articleType, "", content);
    } else if (currentLiveStatus.contains("预")) {
      ToastUtils.show(App.getInstance(), "直播未开始，请稍后再试");
    } else if (currentLiveStatus.contains("束")) {
      ToastUtils.show(App.getInstance(), "直播已结束，感谢您的参与");
    }
  }

  public boolean isDetailNull() {
    return detail == null;
  }

  private void bindShareData() {
    // The share button reads these keys. The values come straight from the detail and may be null.
    HashMap<String, String> data = new HashMap<String, String>();
    data.put("id", articleId);
    data.put("share_title", detail.getTitle());
    data.put("SHARE_DESC",detail.getShare_slogan());
    data.put("share_img_url",detail.getCover());
    data.put("shareUrl",detail.getShare_url());
    data.put("share_logo",detail.getShare_logo());
    btnShare.setData(data);
    btnShare.setOnPreClickListener(new OnPreClickListener() {
      @Override
      public void onPreClick(View v) {
        // Records a statistic before each share, with the same key for live and interview
        // articles.
        StatisticUtils.setClickDb("INTERVIEW_SHARE_BTN");
      }
    });
  }

  static class VideoSourceHolder {
    View playCover;
    MyImageView img;
    View stopCover;
    ImageView playIcon;
    TextView title;
  }

  @Override
  public boolean isLoadingCacheNow() {
    // Always reports true to the base class.
    return true;
  }

  @Override
  public void getDetailCommentsFinish(String response, String request) {
  }

  @Override
  public void doSubscribeResponse(String response, Result result) {
  }

  @Override
  public void guestItemClick(String imgUrl, String name, String introduce) {
    ImageUtils.loadBitmapOnlyWifi(imgUrl, guestHeader, isOnlyWifi, R.drawable.sliding_account_avatar);
    // Name and introduction are joined by three spaces. The close button is hidden when there is
    // only one guest, so the description stays open.
    guestName.setText(name + "   " + introduce);
    guestDesc.setVisibility(View.GONE);
    guestDescLayout.setVisibility(View.VISIBLE);
    if (guestAdapter.getDatas().size() == 1) {
      guestDel.setVisibility(View.GONE);
    }
  }

  public void praise(final String commentId,final String like_num,final boolean flag, final NetCallBack callBack) {
    // Only a true flag sends anything, with 5 as the support argument.
    if (flag) {
      CommentDataUtils.getInstance(this).supportComment(5, new NetCallBack() {

        @Override
        public void onSuccess(int taskCode, Object jsonString, Result r) {
          if (r != null && r.getErrorCode() == 0) {
          	// The caller is notified before the count is stored. For example, like_num "12" stores
          	// "13", an empty value stores "1", and a non-numeric value throws and is swallowed, so
          	// nothing is stored.
          	callBack.onSuccess(taskCode, jsonString, r);
          	try {
          	  if(TextUtils.isEmpty(like_num)){
          		  PraiseDataUtils.savePraiseCommentId(commentId,flag,"1");
          		}else{
          		  int num = Integer.parseInt(like_num);
                  PraiseDataUtils.savePraiseCommentId(commentId,flag,(num+1)+"");	
          		}
            } catch (Exception e) {
            }
          } else {
          	callBack.onFailure(taskCode, null, r);
          }
        }

        @Override
        public void onNetworkUnavailable(int taskCode) {
        	callBack.onNetworkUnavailable(taskCode);
        }

        @Override
        public void onFailure(int taskCode, Throwable throwable, Result r) {
        	callBack.onFailure(taskCode, throwable, r);
        }
      },articleId,commentId);	  
    }
  }
  
  private void moveTab(int index) {
    MLog.i("movetab");
    mCurrentTab = index;
    // Also updates currentTabStr, which the live-tab click compares against.
    currentTabStr = pagerAdapter.getDatas().get(index);
    String s = pagerAdapter.getDatas().get(index);
    // The selected tab gets the red or pressed color and the other two the normal color, with
    // night mode choosing its own palette.
    if (isNightMode) {
	    if (s.equals(LIVE_ROOM)) {
			  tvLiveRoom.setTextColor(getResources().getColor(R.color.night_red));
			  tvChat.setTextColor(getResources().getColor(R.color.night_main_title_color));
			  tvRank.setTextColor(getResources().getColor(R.color.night_main_title_color));
      } else if (s.equals(CHAT_ROOM)) {
        tvLiveRoom.setTextColor(getResources().getColor(R.color.night_main_title_color));
        tvChat.setTextColor(getResources().getColor(R.color.night_red));
        tvRank.setTextColor(getResources().getColor(R.color.night_main_title_color));
      } else if (s.equals(RANK_ROOM)) {
        tvLiveRoom.setTextColor(getResources().getColor(R.color.night_main_title_color));
        tvChat.setTextColor(getResources().getColor(R.color.night_main_title_color));
        tvRank.setTextColor(getResources().getColor(R.color.night_red));
      }
    } else {
	    if (s.equals(LIVE_ROOM)) {
			  tvLiveRoom.setTextColor(getResources().getColor(R.color.tab_text_press));
			  tvChat.setTextColor(getResources().getColor(R.color.tab_item_text_normal));
			  tvRank.setTextColor(getResources().getColor(R.color.tab_item_text_normal));
      } else if (s.equals(CHAT_ROOM)) {
        tvLiveRoom.setTextColor(getResources().getColor(R.color.tab_item_text_normal));
        tvChat.setTextColor(getResources().getColor(R.color.tab_text_press));
        tvRank.setTextColor(getResources().getColor(R.color.tab_item_text_normal));
      } else if (s.equals(RANK_ROOM)) {
        tvLiveRoom.setTextColor(getResources().getColor(R.color.tab_item_text_normal));
        tvChat.setTextColor(getResources().getColor(R.color.tab_item_text_normal));
        tvRank.setTextColor(getResources().getColor(R.color.tab_text_press));
      }
    }
    // The selected tab's arrow becomes visible. The other present parts go INVISIBLE and keep
    // their space, and absent parts stay GONE from initTabAndDivider.
    List<String> showPart = pagerAdapter.getDatas();
	  if (s.equals(LIVE_ROOM)) {
  		arrowLiveLayout.setVisibility(View.VISIBLE);
  		if (showPart.contains(CHAT_ROOM)) {
        arrowChatLayout.setVisibility(View.INVISIBLE);
      }
      if (showPart.contains(RANK_ROOM)) {
        arrowRankLayout.setVisibility(View.INVISIBLE);
      }
    } else if (s.equals(CHAT_ROOM)) {
  		if (showPart.contains(LIVE_ROOM)) {
        arrowLiveLayout.setVisibility(View.INVISIBLE);
      }
  		arrowChatLayout.setVisibility(View.VISIBLE);
      if (showPart.contains(RANK_ROOM)) {
        arrowRankLayout.setVisibility(View.INVISIBLE);
      }
    } else if (s.equals(RANK_ROOM)) {
      if (showPart.contains(LIVE_ROOM)) {
        arrowLiveLayout.setVisibility(View.INVISIBLE);
      }
      if (showPart.contains(CHAT_ROOM)) {
        arrowChatLayout.setVisibility(View.INVISIBLE);
      }
      arrowRankLayout.setVisibility(View.VISIBLE);
    }
  }

  public void setParticipation(int count) {
    // The count only grows: 120 followed by 80 keeps 120. A nonzero count updates the label text.
    if(particNum < count){
      particNum = count;
    }
    if(particNum == 0){
    	tvCount.setVisibility(View.GONE);
    }else{
    	tvCount.setText("" +particNum + "人参与");
    	tvCount.setVisibility(View.GONE);
    }
  }

  public String getCurrentTabStr() {
    return currentTabStr;
  }

	public boolean isActivityAlive() {
    return isAlive;
  }


	public boolean isLivePreNoticeStatus() {
		// Status 1 is the only value that turns on preview mode.
		if (mLiveStatus == 1) {
			return true;
		}
		return false;
	}



	public boolean isEnglishActivity() {
		// Categories "33", "34" and "35" switch status and reminder text to English.
		if("33".equals(categoryId)|| "34".equals(categoryId) || "35".equals(categoryId)){
			return true;
		}else{
			return false;
		}
	}
	
	public void setLivePrenoticeLayout(final String id,final String shortTitle,String t){
		
		// The time is in seconds. This fixed fallback is used when t is empty, and it is kept when
		// parsing t throws.
		long time = Long.valueOf("1477908049") * 1000L;
		if(CheckUtils.isNoEmptyStr(t)){
			try {
			  time = Long.valueOf(t) * 1000L;
      } catch (Exception e) {
	      e.printStackTrace();
      }
		}
		SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd-HH-mm",Locale.getDefault());
		// Formats with the default locale into five dash-separated fields and splits them into
		// year, month, day, hour and minute; month becomes an int such as 3 from "03".
		String [] times = sdf.format(new Date(time)).split("-");
		final  int	year = Integer.valueOf(times[0]);
		final int  month = Integer.valueOf(times[1]);
		final int day = Integer.valueOf(times[2]);
		final int hour = Integer.valueOf(times[3]);
		final int minute = Integer.valueOf(times[4]);
		videoContainer.setVisibility(View.GONE);
		mReminderLayout.setVisibility(View.VISIBLE);
		// The Chinese notice uses the padded field strings as they are.
		String noticeText = MessageFormat.format("本直播将于{0}年{1}月{2}日{3}:{4}开始", times[0],times[1],times[2],times[3],times[4]);
		if(isEnglishActivity()){
			// English text replaces times[1] with a month abbreviation and orders the fields as
			// hour:minute month/day/year.
			switch (month) {
			case 1:
				times[1] = "Jan.";
				break;
			case 2:
				times[1] = "Feb.";
				break;
			case 3:
				times[1] = "Mar.";
				break;
			case 4:
				times[1] = "Apr.";
				break;
			case 5:
				times[1] = "May.";
				break;
			case 6:
				times[1] = "Jun.";
				break;
			case 7:
				times[1] = "Jul.";
				break;
			case 8:
				times[1] = "Aug.";
				break;
			case 9:
				times[1] = "Sept.";
				break;
			case 10:
				times[1] = "Oct.";
				break;
			case 11:
				times[1] = "Nov.";
				break;
			case 12:
				times[1] = "Dec.";
				break;

			default:
			  break;
      }
			noticeText = MessageFormat.format("live online will begin on: {0}:{1} {2}/{3}/{4}", times[3],times[4],times[1],times[2],times[0]);
		}		
		mReminderText.setText(noticeText);
		//initReminder
		mReminderButton.setTag(id);
		// The reminder button gets the numeric fields, and its tag is the article id.
		mReminderButton.setTime(year, month, day, hour, minute);
		mReminderButton.setReminderMessage(id, "", shortTitle);
		mReminderButton.setOnPreClickListener(new OnPreClickListener() {
			
			@Override
			public void onPreClick(View v) {
				// Each press first sends a local broadcast carrying the article id as LIVEID.
				Intent intent = new Intent();
				intent.setAction("com.dorbetor.reminderbutton");
				intent.putExtra("LIVEID", id);
				LocalBroadcastManager.getInstance(App.getInstance()).sendBroadcast(intent);
			}
		});
	}
}
