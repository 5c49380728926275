/*
 * Holds the string keys, integer codes and millisecond intervals that the rest of the program
 * shares, all as public static final fields with no methods. Each string value is a key that one
 * piece of code writes into a parameter map, intent or saved record and another reads back, so
 * both sides must use the same constant. The int values tell one request or result apart from
 * another, and the long values give request intervals in milliseconds.
 */
package com.dorbetor.constants;

/**
 * Fields are compile-time constants, so code that uses them takes a copy of the value when it is
 * built; changing a value here means rebuilding every user of it.
 */
public class ActionConstants {
	
	/**
	 * ASK_CONTENT, FEEDBACK_CONTENT and CONTENT all hold "content", so a single map or bundle that
	 * gets more than one of them keeps only one entry, and the last write wins.
	 */
	public static final String ASK_CONTENT = "content";
	public static final String ASK_ID = "askid";
	public static final String ASK_EVALUATE = "evaluate";
	public static final String ASK_QUESTION = "ask_question";
	public static final String ASK_REPLYCONTENT = "replyContent";
	public static final String ASK_SECLYCONTENT = "secReplyContent";
	/**
	 * AGREE and DISAGREE are the only two evaluation values defined here, 1 and 2, so a check
	 * against either of them will not match 0.
	 */
	public static final int AGREE = 1;
	public static final int DISAGREE = 2;
	
	public static final String PARAMS_KEY = "key";
	public static final String PARAMS_IS_MORE = "isMore";
	public static final String PARAMS_PATH_DIR = "path_dir";
	
	/**
	 * PARAMS_DATA and PARAMS_SOMEDAY_LIVE_NOTICE_SOMEDAY_DATA share the value "data" and so name
	 * the same key.
	 */
	public static final String PARAMS_DATA = "data";
	public static final String PARAMS_RESULT = "result";

	/**
	 * PARAMS_NEWSGROUP_CATEGORYID and PARAMS_SOMEDAY_LIVE_NOTICE_CATEGORYID are both "categoryid",
	 * so either constant reads a value written with the other.
	 */
	public static final String PARAMS_NEWSGROUP_CATEGORYID = "categoryid";
	public static final String PARAMS_NEWSGROUP_CALENDER_DATE = "calenderdate";
	public static final String PARAMS_NEWSGROUP_CATEGORYTYPE = "categorytype";
	public static final String PARAMS_NEWSGROUP_MAXID = "maxid";
	public static final String PARAMS_NEWSGROUP_SYSTYPE = "systype";
	public static final String PARAMS_NEWSGROUP_SINCEID = "sinceid";
	public static final String PARAMS_NEWSGROUP_PARTICULAR_CHANNEL_RELEASE_TAB = "particular_channel_release_tab";

	public static final String PARAMS_SOMEDAY_LIVE_NOTICE_CATEGORYID = "categoryid";
	public static final String PARAMS_SOMEDAY_LIVE_NOTICE_SOMEDAY_DATA = "data";

	/**
	 * These values come in by-web and by-file pairs; each pair shares a resource and differs only
	 * in where it is loaded from.
	 */
	public static final String GET_NEWS_LIST_BY_WEB = "news_list_by_web";
	public static final String GET_NEWS_LIST_BY_FILE = "news_list_by_file";
	public static final String GET_NEWS_DETAIL_BY_WEB = "detail_by_web";
	public static final String GET_NEWS_DETAIL_BY_FILE = "detail_by_file";
	public static final String GET_RECOMMEND_BY_WEB = "get_recommend_by_web";
	public static final String GET_RECOMMEND_BY_FILE = "get_recommend_by_file";
	public static final String SAVE_RECOMMEND_BY_FILE = "save_recommend_by_file";
	public static final String GET_PAPER_BY_WEB = "paper_by_web";
	public static final String GET_PAPER_BY_FILE = "paper_by_file";
	public static final String GET_PAPER_HISTORY_BY_WEB = "paper_history_web";
	public static final String GET_PAPER_HISTORY_BY_FILE = "paper_history_file";

	public static final String PARAMS_TIMESTAMP_REQUEST = "time_request";
	public static final String PARAMS_TIMESTAMP_RESPONSE = "time_response";
	
	/**
	 * ID and SHARE_ID are both "id" and resolve to the same key.
	 */
	public static final String ID = "id";
	public static final String NEWS_DETAIL_FILE_PATH = "news_detail";
	public static final String NEWS_DETAIL_PRAISE_FILE_PATH = "praise_record";
	public static final String NEWS_DETAIL_SUVERY_FILE_PATH = "suvery_record";

	public static final String VIEW_TYPE = "view_type";

	public static final String USERCENTER_RESULT = "usercenter_result";
	/**
	 * These four strings are compared against the value stored under USERCENTER_RESULT, so a
	 * stored value spelled any other way matches none of them.
	 */
	public static final String USER_CENTER_RESULT_SUCCEED = "success";
	public static final String USER_CENTER_RESULT_FAILED = "fail";
	public static final String USER_CENTER_RESULT_VALID = "valid";
	public static final String USER_CENTER_RESULT_TO_CHECK = "to_check";

	public static final String PARENTCOMMENTID = "parentCommentid";
	public static final String PAGENUM = "page_num";
	public static final String COMMENTID = "commentid";
	public static final String LOGINTYPE = "loginType";
	public static final String THIRDPARTYID = "thirdpartyId";
	public static final String SESSIONID = "sessionId";

	// 问答
	public static final String ASK_STEP = "step";
	public static final String FEEDBACK_CONTACTS = "contact";
	public static final String FEEDBACK_CONTENT = "content";
	// 版本更新
	public static final String STATUS = "status";
	public static final String CODE = "code";
	public static final String TITLE = "title";
	public static final String CONTENT = "content";
	public static final String TYPE = "type";

	// 直播间
	public static final String INSTITUTION = "institution";
	public static final String INSTITUTION_ID = "institution_id";
	public static final String INSTITUTION_NAME = "institution_name";
	public static final String INSTITUTION_URL = "institution_url";
	public static final String PARTINCOUNT = "partin";

	// 系统定义
	public static final String CUSTOM_CHANNEL_CHANGE = "channel_change";

	// 请求码
	public static final int CHANGE_USERINFO_REQUEST_CODE = 10;
	/**
	 * LOGIN_REQUEST_CODE is 0, and TO_RELEASE_RULES_FOR_QUESTION_ACT shares the value 4 with
	 * REGISTER_REQUEST_CODE, so a result handler that switches on the request code cannot tell
	 * those two apart by the number alone.
	 */
	public static final int LOGIN_REQUEST_CODE = 0;
	// 相机
	public static final int PHOTOHRAPH_REQUEST_CODE = 1;
	// 裁剪
	public static final int PHOTOZOOM_REQUEST_CODE = 2;
	// 结果
	public static final int PHOTO_RESULT_CODE = 3;
	public static final String IMAGE_UNSPECIFIED = "image/*";
	// 栏目页
	public static final String COLUMN_ID = "column_id";
	public static final String IS_INSTITUTION_LEADING = "institution_leading";
	// 晴雨表 日历日期
	public static final String JUMP_CALENDER_DATE = "calender_date";

	public static final String DATE = "date";
	// 登录
	public static final int LOGIN_FAILS_EMAIL_NOT_ACTIVATION = 1204;
	public static final int LOGIN_PASSWORD_ERROR = 1202;
	public static final int USER_NOT_EXIST = 1005;

	// 进入指南页
	public static final String INTENT_NAME = "intent_name";
	public static final String INTENT_GUIDE = "guide";
	public static final String INTENT_HOME = "home";
	public static final String INTENT_MY_COMMENT = "my_comment";
	public static final String INTENT_PUSH = "push";
	public static final String INTENT_REGISTER = "register";
	public static final String INTENT_SHARE = "share";
	// 指南页
	public static final String GUIDE_CODE = "guide_code";
	// 注册
	public static final int REGISTER_REQUEST_CODE = 4;
	// 我的提问
	public static final String MY_QUESTION_FRAGMENTTYPE = "my_question_fragmenttype";
	/**
	 * The user-detail request codes run from 20 to 26 in order, right after
	 * CHANGE_USERINFO_REQUEST_CODE at 10.
	 */
	public static final int USER_GENDER_REQUEST_CODE = 20;
	public static final int USER_LOCAL_REQUEST_CODE = 21;
	public static final int USER_EMAIL_REQUEST_CODE = 22;
	public static final int USER_PHONE_REQUEST_CODE = 23;
	public static final int USER_PASSWORD_REQUEST_CODE = 24;
	public static final int USER_NICKNAME_REQUEST_CODE = 25;
	public static final int USER_FINDPWD_REQUEST_CODE = 26;

	public static final int UPADATE_REMINDER_BUTTON_REQUEST_CODE = 4444;
	public static final int TO_RELEASE_RULES_FOR_QUESTION_ACT = 4;

	// 个人中心
	public static final int USER_CENTER_EXIT_RESULT_CODE = 27;
	/**
	 * USER_CENTER_EXIT_RESULT_CODE (27) and USER_CENTER_RESULT_CODE_BACK (10000) are separate
	 * values, so a caller can tell the two outcomes apart.
	 */
	public static final int USER_CENTER_RESULT_CODE_BACK = 10000;

	// 跳转界面
	public static final String LAST_INDEX = "last_index";

	// 点赞收藏
	public static final String LISTEN = "listen";
	public static final String PRAISE_MORE = "praise_more";

	// 刷新
	public static final String START_TIME = "start_time";

	// 直播间选择
	public static final int LEADING_SELECTED_REQUEST_CODE = 2002;

	// 网络错误
	public static final int SHOW_NETWORK_ERROR = 2000;
	// 数据为空
	public static final int SHOW_DATA_EMPTY = 3000;

	// 注册完成2004
	public static final int REG_FINISH_CODE = 2004;
	// 本地选择2003
	public static final int LOCAL_SELECTED_REQUEST_CODE = 2003;

	// 帖子
	public static final int FORUM_SELECT_REQUEST_CODE = 4001;
	public static final int DOMAINS_SELECT_REQUEST_CODE = 4002;
	public static final int TYPES_SELECT_REQUEST_CODE = 4003;
	
	/**
	 * SHOW_NETWORK_ERROR 2000, SHOW_DATA_EMPTY 3000 and SHOW_POST_FAIL 4000 each start a different
	 * thousand, while the selection request codes take the numbers just above them, such as 4001
	 * to 4003.
	 */
	public static final int SHOW_POST_FAIL = 4000;

	// 分享
	public static final String SHARE_LOGO = "share_logo";
	public static final String SHARE_URL = "shareUrl";
	/**
	 * The value of SHARE_DESC is the uppercase "SHARE_DESC", unlike the lowercase keys around it,
	 * so any code that builds the key by hand must match that case exactly.
	 */
	public static final String SHARE_DESC = "SHARE_DESC";
	public static final String SHARE_TYPE_MEDIA = "share_type_media";
	public static final String SHARE_TYPE_IMG = "share_type_img";
	public static final String SHARE_MUSIC_URL = "share_music_url";
	public static final String SHARE_IMG_URL = "share_img_url";
	public static final String SHARE_EXTENSON_URL = "share_extenson_url";
	public static final String SHARE_ID = "id";
	public static final String SHARE_TITLE = "share_title";
	public static final String SHARE_FLEXIBLE_IMG = "share_flexible_img";

	// 启动页面初始化
	public static final String SCREEN_METRICS = "metrics";
	public static final String FIRST_PUBLISH = "first_publish";
	
	// 图解
	public static final float PAPER_HW_SCALE = 1.43f;
	public static final int PAPER_PADDING = 0;
	
	public static final String TAG_GET_DOMAINS = "domains";
	public static final String TAG_GET_TYPES = "types";
	public static final String TAG_ID = "tag_id";
	public static final String TAG_SORT = "sort";
	
	// 关键词
	public static final String KEY_WORD = "key_word";
	
	// 上次请求时间部分
	public static final long INTERVAL_TEN_SECOND = 10 * 1000L;
	public static final String TEN_SECOND = "ten_second";

	/**
	 * These result codes are spread by thousands (5000, 6000, 7000) and do not overlap the 2000 to
	 * 4003 codes above.
	 */
	public static final int NONUPDATE_RESULT_CODE = 5000;
	public static final int OFFLINE_RESULT_CODE = 6000;
	public static final int NONMORE_RESULT_CODE = 7000;

	public static final String NEWS_LINK = "newsLink";
	public static final String SHORT_TITLE = "short_title";

	public static final String VIDEO_URL = "video_url";
	public static final String VIDEO_STATE = "video_state";
	public static final String VIDEO_POS = "video_pos";
	public static final String VIDEO_TITLE = "video_title";
	public static final String AUDIO_LINK = "audio_link";
	
	// 请求间隔
	public static final String FIVE_MINUTE = "five_minute";
	public static final String TEN_MINUTE = "ten_minute";
	public static final String HALF_HOUR = "half_hour";
	public static final String ONE_HOUR = "one_hour";
	public static final String TWO_HOUR = "two_hour";
	public static final String SIX_HOUR = "six_hour";
	public static final String TWELVE_HOUR = "twelve_hour";
	public static final String FIVE_DAY = "five_day";
		
	/**
	 * The trailing L makes each product a long; 5 * 60 * 1000L = 300000 ms, and INTERVAL_ONE_HOUR
	 * works out to 3600000.
	 */
	public static final long INTERVAL_FIVE_MINUTE = 5 * 60 * 1000L;
	public static final long INTERVAL_TEN_MINUTE = 10 * 60 * 1000L;
	public static final long INTERVAL_HALF_HOUR = 30 * 60 * 1000L;
	public static final long INTERVAL_ONE_HOUR = 60 * 60 * 1000L;
	public static final long INTERVAL_TWO_HOUR = 2 * 60 * 60 * 1000L;
	public static final long INTERVAL_SIX_HOUR = 6 * 60 * 60 * 1000L;
	public static final long INTERVAL_TWELVE_HOUR = 12 * 60 * 60 * 1000L;
	/**
	 * 5 * 24 * 60 * 60 is first worked out as an int (432000) and then multiplied by 1000L, giving
	 * 432000000 ms, which still fits easily in a long.
	 */
	public static final long INTERVAL_FIVE_DAY = 5 * 24 * 60 * 60 * 1000L;


}
