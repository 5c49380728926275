/*
 * Keeps the signed-in user's session and profile in the app's key-value preferences through
 * PreferenceUtils, using static getter and setter pairs and no in-memory state, so every read goes
 * back to storage. saveUser is the entry point after a login response. It wipes the previous
 * user's keys with logOff, then writes the account and profile fields and sets the logged-in flag.
 * Last, it sets one login-source flag and a stored user-type code chosen from the login type.
 * updateUser refreshes account fields without clearing anything. getUserInfoList and
 * saveUserInfo(List, Context) turn the stored session into a fixed 14-entry string list and back,
 * by position. The avatar key is built from the stored user id, so the id must be written before
 * the avatar.
 */
package com.dorbetor.manager.usercenter;

import android.content.Context;
import android.text.TextUtils;

import com.dorbetor.manager.usercenter.Utils.PreferenceUtils;
import com.dorbetor.manager.usercenter.Utils.UserCenterUtils;
import com.dorbetor.manager.usercenter.entry.UserCenterResponse;
import com.dorbetor.pdframework.util.CheckUtils;

import java.util.ArrayList;
import java.util.List;

/*****
 * 
 * 用户中心管理类，sp存储用户信息
 *
 *
 */

public class UserCenterManager {
	
	/**
	 * Request codes. The values run from 0 to 28 with no repeats, so a new code needs a fresh
	 * number to stay distinguishable from the rest.
	 */
	public static final int REQUEST_USERINFO_EXPEND=1;
	
	public static final int REQUEST_BASE=0;
	public static final int REQUEST_CHANGE_HEADER=2;
	public static final int REQUEST_CHANGE_NAME=3;
	public static final int REQUEST_CHANGE_GENDER=4;
	public static final int REQUEST_CHANGE_REGION=5;
	public static final int REQUEST_BIND_EMAIL=6;
	public static final int REQUEST_BIND_PHONE=7;
	public static final int REQUEST_CHANGE_PASSWORD=8;
	
	/*****
	 * 
	 * 邮箱激活邮件
	 * 
	 * **/
	public static final int REQUEST_SEND_ACT_EMAIL=9;
	/*****
	 * 
	 * 获取用户信息
	 * 
	 * **/
	public static final int REQUEST_USERINFO=10;
	/*****
	 * 
	 * 普通用户登录
	 * 
	 * **/
	public static final int REQUEST_LOGIN=11;
	/*****
	 * 
	 * 短信注册
	 * 
	 * **/
	public static final int REQUEST_REGISTER_PHONE=12;
	/*****
	 * 
	 * 邮箱注册
	 * 
	 * **/
	public static final int REQUEST_REGISTER_EMAIL=13;
	/*****
	 * 
	 * 游客注册
	 * 
	 * **/
	public static final int REQUEST_REGISTER_FAKE=14;
	/*****
	 * 
	 * 获取短信验证码
	 * 
	 * **/
	public static final int REQUEST_GET_VERFYCODE=15;
	/*****
	 * 
	 * 校验短信验证码
	 * 
	 * **/
	public static final int REQUEST_CHECK_VERFYCODE=16;
	/*****
	 * 
	 * 第三方登录
	 * 
	 * **/
	public static final int REQUEST_THIRD_LOGIN=17;
	/*****
	 * 
	 * 人大专属登录
	 * 
	 * **/
	public static final int REQUEST_PEOPLE_LOGIN=18;
	/*****
	 * 
	 * 检查用户名有效性接口
	 * 
	 * **/
	public static final int REQUEST_CHECK_USERNAME=19;
	/*****
	 * 
	 * 重置密码（手机）
	 * 
	 * **/
	public static final int REQUEST_RESET_PWD_PHONE=20;
	/*****
	 * 
	 * 重设密码（手机）
	 * 
	 * **/
	public static final int REQUEST_CHANGE_PWD_PHONE=21;
	/*****
	 * 
	 * 编辑密码（新密码）
	 * 
	 * **/
	public static final int REQUEST_CHANGE_PWD_OLD=22;
	/*****
	 * 
	 * 重置密码（邮箱）
	 * 
	 * **/
	public static final int REQUEST_FIND_PWD_EMAIL=23;
	/*****
	 * 
	 * 获取城市列表
	 * 
	 * **/
	public static final int REQUEST_GET_LOCAL_LIST=24;
	/*****
	 * 
	 * 更新用户身份信息
	 * 
	 * **/
	public static final int REQUEST_UPDATE_ALIPAYINFO = 25;
	/*****
	 * 
	 * 获取用户身份信息
	 * 
	 * **/
	public static final int REQUEST_GET_ALIPAYINFO = 26;
	/*****
	 * 
	 * 清除用户身份信息
	 * 
	 * **/
	public static final int REQUEST_CLEAR_ALIPAYINFO = 27;
	/*****
	 * 
	 * 记者登录
	 * 
	 * **/
	public static final int REQUEST_LOGIN_REPORTER = 28;
	
	/**
	 * Preference keys for the reporter credentials. Their getters take the caller's fallback as
	 * the default instead of a fixed empty string.
	 */
	public static final String KEY_REPORTOR_OPENID="reportorOpenId";
	public static final String KEY_REPORTOR_ACCESS_TOKEN="reportorAccessToken";
	public static final String KEY_REPORTOR_REFRESH_TOKEN="reportorRefreshToken";
	
	/**
	 * Keys of the boolean login-source flags. saveUser sets at most one of them to true after
	 * logOff has removed them. getUserInfoList checks them in the order USER_PEOPLE_LOGIN,
	 * USER_WEIBO_LOGIN, USER_QQ_LOGIN, USER_WECHAT_LOGIN, USER_FALSE_LOGIN, USER_REPORTOR_LOGIN.
	 */
	public static final String USER_WEIBO_LOGIN="isWeiboLogin";
	public static final String USER_QQ_LOGIN="isQQLogin";
	public static final String USER_WECHAT_LOGIN="isWeChatLogin";
	public static final String USER_REPORTOR_LOGIN="isReportorLogin";
	public static final String USER_FALSE_LOGIN="isFalseLogin";
	public static final String USER_PEOPLE_LOGIN="isPeopleLogin";
	
	/**
	 * isLogined reads this flag, and a missing entry reads as false, which is the state logOff
	 * leaves behind.
	 */
	public static final String KEY_LOGINED="isLogined";
	public static final String KEY_USERNAME="user_name";
	public static final String KEY_LOGIN_NAME="loginname";
	public static final String KEY_USERID="user_id";
	/**
	 * This is only a prefix: the avatar is stored under this string joined with the current user
	 * id, so user id "1001" gives the key "useravatar1001" and each account keeps its own avatar
	 * entry.
	 */
	public static final String KEY_USERAVATAR="useravatar";
	public static final String KEY_TOKEN="user_token";
	public static final String KEY_TYPE="user_type";
	
	/**
	 * Holds the same string as KEY_TYPE, so reading or writing through either constant touches the
	 * same stored entry.
	 */
	public static final String key_ask_type="user_type";
	
	public static final String KEY_PASSWORD = "user_password";
	
	/**
	 * Gender is stored twice: as an int under KEY_GENDER and as a display name under
	 * KEY_GENDER_NAME. Only saveUserInfo(Context, UserCenterResponse) writes both from one source.
	 */
	public static final String KEY_GENDER="user_gender";
	public static final String KEY_GENDER_NAME="gender_name";
	
	public static final String KEY_LOCAL="user_localPro";
	
	public static final String KEY_EMAIL="user_email";
	public static final String KEY_AUTH_EMAIL="auth_email";
	public static final String KEY_PHONE="user_phone";
	
	public static final String KEY_PEOPLE_ID="user_uid";
	
	public static final String KEY_BIRTHDAY="user_birthday";
	
	/**
	 * The home region is kept as a parent id, a child id and a display name. The int getters
	 * return 0 when nothing is stored.
	 */
	public static final String KEY_HOME_REGION_UP_ID="home_region_up_id";
	public static final String KEY_HOME_REGION_CHILD_ID="home_region_child_id";
	public static final String KEY_REGION_NAME="region_name";
	
	public static final String KEY_JOB_UP_ID="job_up_id";
	public static final String KEY_JOB_CHILD_ID="job_child_id";
	public static final String KEY_JOB_NAME="job_name";
	
	public static final String KEY_EDUCATION_LEVEL_ID="education_level_id";
	public static final String KEY_EDUCATION_LEVEL_NAME="education_level_name";
	
	public static final String KEY_INCOME_LEVEL_ID="income_level_id";
	public static final String KEY_INCOME_LEVEL_NAME="income_level_name";
	
	/**
	 * Holds a comma-joined list. saveEditedUserIds builds it by appending, and
	 * saveEditedUserIdByClear overwrites it whole.
	 */
	public static final String KEY_EDITED_USERS="edited_users";
	/*****
	 * 
	 * 人大用户
	 * 
	 * **/
	public static final String KEY_TYPE_PEOPLE="0";
	/*****
	 * 
	 * 邮箱登陆
	 * 
	 * **/
	public static final String KEY_TYPE_EMAIL="1";
	/*****
	 * 
	 * 手机登陆
	 * 
	 * **/
	public static final String KEY_TYPE_PHONE="2";
	/*****
	 * 
	 * 微博登陆
	 * 
	 * **/
	public static final String KEY_TYPE_WEIBO="4";
	/*****
	 * 
	 * 微信登陆
	 * 
	 * **/
	public static final String KEY_TYPE_WECHAT="5";
	/*****
	 * 
	 * QQ登陆
	 * 
	 * **/
	public static final String KEY_TYPE_QQ="6";
	/*****
	 * 
	 * 虚假用户
	 * 
	 * **/
	public static final String KEY_TYPE_FALSE="3";
	/*****
	 * 
	 * 记者用户
	 * 
	 * **/
	public static final String KEY_TYPE_REPORTER="8";
	/**
	 * Maps an action number to a label. Only 1, 2 and 5 to 9 have names; 3, 4 and every other
	 * value fall through the switch and return "UNKNOWN".
	 */
	public static String actionToString(int action) {
		String result="UNKNOWN";
		switch (action) {
		case 1:
			result="ACTION_AUTHORIZING";
			break;
		case 2:
			result="ACTION_GETTING_FRIEND_LIST";
			break;
		/*****
		 * 
		 * 私信
		 * 
		 * **/
		case 5:
			result="ACTION_SENDING_DIRECT_MESSAGE";
			break;
		case 6:
			result="ACTION_FOLLOWING_USER";
			break;
		case 7:
			result="ACTION_TIMELINE";
			break;
		case 8:
			result="ACTION_USER_INFOR";
			break;
		case 9:
			result="ACTION_SHARE";
			break;
		}
		return result;
	}
	
	public static boolean isWeiboLogin(Context context) {
		return PreferenceUtils.getBoolPreference(USER_WEIBO_LOGIN, false, context);
	}
	public static void setWeiboLogin(Context context,boolean loginState) {
		PreferenceUtils.saveBoolPreference(USER_WEIBO_LOGIN, loginState, context);
	}
	public static boolean isQQLogin(Context context) {
		return PreferenceUtils.getBoolPreference(USER_QQ_LOGIN, false, context);
	}
	public static void setQQLogin(Context context,boolean loginState) {
		PreferenceUtils.saveBoolPreference(USER_QQ_LOGIN, loginState, context);
	}
	public static boolean isWechatLogin(Context context){
		return PreferenceUtils.getBoolPreference(USER_WECHAT_LOGIN, false, context);
	}
	public static void setWeChatLogin(Context context,boolean loginState) {
		PreferenceUtils.saveBoolPreference(USER_WECHAT_LOGIN, loginState, context);
	}
	public static boolean isReporterLogin(Context context){
		return PreferenceUtils.getBoolPreference(USER_REPORTOR_LOGIN, false, context);
	}
	public static void setReporterLogin(Context context,boolean loginState) {
		PreferenceUtils.saveBoolPreference(USER_REPORTOR_LOGIN, loginState, context);
	}
	public static boolean isFalseLogin(Context context){
		return PreferenceUtils.getBoolPreference(USER_FALSE_LOGIN, false, context);
	}
	public static void setFlaseLogin(Context context,boolean loginState) {
		PreferenceUtils.saveBoolPreference(USER_FALSE_LOGIN, loginState, context);
	}
	/*****
	 * 
	 * 是否是人大用户
	 * 
	 * **/
	public static boolean isPeopleLogin(Context context){
		return PreferenceUtils.getBoolPreference(USER_PEOPLE_LOGIN, false, context);
	}
	/*****
	 * 
	 * 设置人大用户
	 * 
	 * **/
	public static void setPeopleLogin(Context context,boolean loginState) {
		PreferenceUtils.saveBoolPreference(USER_PEOPLE_LOGIN, loginState, context);
	}
	/*****
	 * 
	 * 是否登录
	 * 
	 * **/
	public static boolean isLogined(Context context){
		// An absent entry counts as not logged in. saveUser, updateUser and saveUserInfo(List,
		// Context) set it to true, and logOff removes it.
		return PreferenceUtils.getBoolPreference(KEY_LOGINED, false, context);
	}
	/*****
	 * 
	 * 设置登录
	 * 
	 * **/
	public static void setLogined(Context context,boolean loginState) {
		PreferenceUtils.saveBoolPreference(KEY_LOGINED, loginState, context);
	}

	/**
	 * saveUser stores the response's nickname under this key, while the response's user name goes
	 * under KEY_LOGIN_NAME.
	 */
	public static String getUserName(Context context) {
		return PreferenceUtils.getStringPreference(KEY_USERNAME, "", context);
	}
	public static void saveUserName(Context context,String value) {
		PreferenceUtils.saveStringPreference(KEY_USERNAME, value,context);
	}
	
	public static String getLoginName(Context context){
		return PreferenceUtils.getStringPreference(KEY_LOGIN_NAME, "", context);
	}
	public static void saveLoginName(Context context,String value) {
		PreferenceUtils.saveStringPreference(KEY_LOGIN_NAME, value,context);
	}
	
	
	/**
	 * Any exception thrown by the read is swallowed and the empty string is returned, so a failing
	 * read looks the same as having no stored id.
	 */
	public static String getUserId(Context context) {
		String result="";
		try {
			result=PreferenceUtils.getStringPreference(KEY_USERID, "", context);
		} catch (Exception e) {
		}
		return result;
	}
	/**
	 * Returns the user id only when the stored user type is "1", the code saveUser writes for a
	 * KEY_TYPE_PEOPLE login. Any other type, including none, returns the empty string.
	 */
	public static String getRmwId(Context context) {
		String id=getUserId(context);
		if("1".equals(getUserType(context))){
			return id;
		}else {
			return "";
		}
	}
	public static String getEditedUserIds(Context context) {
		return PreferenceUtils.getStringPreference(KEY_EDITED_USERS, "",context);
	}
	/**
	 * Overwrites the list with value as given and discards earlier entries.
	 */
	public static void saveEditedUserIdByClear(Context context,String value) {
		PreferenceUtils.saveStringPreference(KEY_EDITED_USERS, value,context);
	}
	/**
	 * Appends by reading the stored string and adding a comma plus the new value. There is no
	 * check for duplicates or for an empty start: stored "" plus "42" becomes ",42", and adding
	 * "57" next gives ",42,57".
	 */
	public static void saveEditedUserIds(Context context,String value) {
		value=getEditedUserIds(context)+","+value;
		PreferenceUtils.saveStringPreference(KEY_EDITED_USERS, value,context);
	}
	public static void saveUserId(Context context,String value) {
		PreferenceUtils.saveStringPreference(KEY_USERID, value,context);
	}
	
	/**
	 * The key is rebuilt from getUserId on every call, so the avatar read or written follows
	 * whichever id is stored at that moment. With no stored id the key is just the bare prefix.
	 */
	public static String getUserAvatar(Context context) {
		return PreferenceUtils.getStringPreference(KEY_USERAVATAR+getUserId(context), "", context);
	}
	public static void saveUserAvatar(Context context,String value) {
		PreferenceUtils.saveStringPreference(KEY_USERAVATAR+getUserId(context), value,context);
	}
	
	/**
	 * Holds the session id that saveUser takes from the login response. updateUser leaves it
	 * untouched.
	 */
	public static String getUserToken(Context context) {
		return PreferenceUtils.getStringPreference(KEY_TOKEN, "", context);
	}
	public static void saveUserToken(Context context,String value) {
		PreferenceUtils.saveStringPreference(KEY_TOKEN, value,context);
	}
	/*****
	 * 
	 * 用户类型
	 * 
	 * **/
	public static String getUserType(Context context) {
		return PreferenceUtils.getStringPreference(KEY_TYPE, "", context);
	}
	public static void saveUserType(Context context,String value) {
		PreferenceUtils.saveStringPreference(KEY_TYPE, value,context);
	}
	
/*****
 * 
 * 用户性别
 * 
 * **/
	public static int getUserGender(Context context) {
		// Defaults to 2 when nothing is stored, and getGenderName(2) turns that into "女".
		return PreferenceUtils.getIntPreference(KEY_GENDER, 2, context);
	}
	public static void saveUserGender(Context context,int gender) {
		PreferenceUtils.saveIntPreference(KEY_GENDER, gender,context);
	}
	/*****
	 * 
	 * 用户性别名称
	 * 
	 * **/
	public static String getUserGenderName(Context context) {
		return PreferenceUtils.getStringPreference(KEY_GENDER_NAME, "", context);
	}
	public static void saveUserGenderName(Context context,String value) {
		PreferenceUtils.saveStringPreference(KEY_GENDER_NAME, value,context);
	}
	/*****
	 * 
	 * 家乡大区域
	 * 
	 * **/
	public static int getUserHomeRegionUpId(Context context) {
		return PreferenceUtils.getIntPreference(KEY_HOME_REGION_UP_ID, 0, context);
	}
	public static void saveHomeRegionUpId(Context context,int value) {
		PreferenceUtils.saveIntPreference(KEY_HOME_REGION_UP_ID, value,context);
	}
	/*****
	 * 
	 * 用户家乡小区域
	 * 
	 * **/
	public static void saveHomeRegionChildId(Context context,int value) {
		PreferenceUtils.saveIntPreference(KEY_HOME_REGION_CHILD_ID, value,context);
	}
	public static int getUserHomeRegionChileId(Context context) {
		return PreferenceUtils.getIntPreference(KEY_HOME_REGION_CHILD_ID, 0, context);
	}
	/*****
	 * 
	 * 家乡地名称
	 * 
	 * **/
	public static void saveRegionName(Context context,String region) {
		PreferenceUtils.saveStringPreference(KEY_REGION_NAME, region, context);
	}
	public static String getRegionName(Context context) {
		return PreferenceUtils.getStringPreference(KEY_REGION_NAME, "", context);
	}
	
	/*****
	 * 
	 * 用户职业大区
	 * 
	 * **/
	public static void saveJobUpId(Context context,int value) {
		PreferenceUtils.saveIntPreference(KEY_JOB_UP_ID, value,context);
	}
	public static int getJobUpId(Context context) {
		return PreferenceUtils.getIntPreference(KEY_JOB_UP_ID, 0, context);
	}
	/*****
	 * 
	 * 职业小区域
	 * 
	 * **/
	public static void saveJobChildId(Context context,int value) {
		PreferenceUtils.saveIntPreference(KEY_JOB_CHILD_ID, value,context);
	}
	public static int getJobChildId(Context context) {
		return PreferenceUtils.getIntPreference(KEY_JOB_CHILD_ID, 0, context);
	}
	/*****
	 * 
	 * 职业名称
	 * 
	 * **/
	public static void saveJobName(Context context,String value) {
		PreferenceUtils.saveStringPreference(KEY_JOB_NAME, value,context);
	}
	public static String getJobName(Context context) {
		return PreferenceUtils.getStringPreference(KEY_JOB_NAME, "", context);
	}
	/*****
	 * 
	 * 教育程度ID
	 * 
	 * **/
	public static void saveEducationLevelId(Context context,int value) {
		PreferenceUtils.saveIntPreference(KEY_EDUCATION_LEVEL_ID, value,context);
	}
	public static int getEducationLevelId(Context context) {
		return PreferenceUtils.getIntPreference(KEY_EDUCATION_LEVEL_ID, 0, context);
	}
	/*****
	 * 
	 * 教育程度名称
	 * 
	 * **/
	public static void saveEducationLevelName(Context context,String value) {
		PreferenceUtils.saveStringPreference(KEY_EDUCATION_LEVEL_NAME, value,context);
	}
	public static String getEducationLevelName(Context context) {
		return PreferenceUtils.getStringPreference(KEY_EDUCATION_LEVEL_NAME, "", context);
	}
	/*****
	 * 
	 * 收入ID
	 * 
	 * **/
	public static void saveIncomeLevelId(Context context,int value) {
		PreferenceUtils.saveIntPreference(KEY_INCOME_LEVEL_ID, value,context);
	}
	public static int getIncomeLevelId(Context context) {
		return PreferenceUtils.getIntPreference(KEY_INCOME_LEVEL_ID, 0, context);
	}
	/*****
	 * 
	 * 收入名称
	 * 
	 * **/
	public static void saveIncomeLevelName(Context context,String value) {
		PreferenceUtils.saveStringPreference(KEY_INCOME_LEVEL_NAME, value,context);
	}
	public static String getIncomeLevelName(Context context) {
		return PreferenceUtils.getStringPreference(KEY_INCOME_LEVEL_NAME, "", context);
	}
	/*****
	 * 
	 * 用户生日
	 * 
	 * **/
	public static String getBirthday(Context context) {
		return PreferenceUtils.getStringPreference(KEY_BIRTHDAY, "", context);
	}
	public static void saveBirthday(Context context,String value) {
		PreferenceUtils.saveStringPreference(KEY_BIRTHDAY, value,context);
	}
	/*****
	 * 
	 * 用户E-mail
	 * 
	 * **/
	public static String getUserEmail(Context context) {
		return PreferenceUtils.getStringPreference(KEY_EMAIL, "", context);
	}
	public static void saveUserEmail(Context context,String value) {
		PreferenceUtils.saveStringPreference(KEY_EMAIL, value,context);
	}
	
	public static String getAuthEmail(Context context) {
		return PreferenceUtils.getStringPreference(KEY_AUTH_EMAIL, "", context);
	}
	public static void saveAuthEmail(Context context,String value) {
		PreferenceUtils.saveStringPreference(KEY_AUTH_EMAIL, value,context);
	}
	/*****
	 * 
	 * 用户电话号码
	 * 
	 * **/
	public static String getUserPhone(Context context) {
		return PreferenceUtils.getStringPreference(KEY_PHONE, "", context);
	}
	public static void saveUserPhone(Context context,String value) {
		PreferenceUtils.saveStringPreference(KEY_PHONE, value,context);
	}
	/*****
	 * 
	 * 人大uid
	 * 
	 * **/
	public static String getPeopleId(Context context) {
		return PreferenceUtils.getStringPreference(KEY_PEOPLE_ID, "", context);
	}
	public static void savePeopleId(Context context,String value) {
		PreferenceUtils.saveStringPreference(KEY_PEOPLE_ID, value,context);
	}
	/*****
	 * 
	 * 记者openId
	 * 
	 * **/
	public static void saveReporterOpenId(Context context,String value) {
		PreferenceUtils.saveStringPreference(KEY_REPORTOR_OPENID, value,context);
	}
	/**
	 * The value argument is the fallback returned when no openId has been saved; it is not stored.
	 */
	public static String getReporterOpenId(Context context,String value) {
		return PreferenceUtils.getStringPreference(KEY_REPORTOR_OPENID, value, context);
	}
	/*****
	 * 
	 * 记者accessToken
	 * 
	 * **/
	public static void saveReporterAccessToken(Context context,String value) {
		PreferenceUtils.saveStringPreference(KEY_REPORTOR_ACCESS_TOKEN, value,context);
	}
	public static String getReporterAccessToken(Context context,String value) {
		return PreferenceUtils.getStringPreference(KEY_REPORTOR_ACCESS_TOKEN, value, context);
	}
	/*****
	 * 
	 * 记者refreshToken
	 * 
	 * **/
	public static void saveReporterRefreshToken(Context context,String value) {
		PreferenceUtils.saveStringPreference(KEY_REPORTOR_REFRESH_TOKEN, value,context);
	}
	public static String getReporterRefreshToken(Context context,String value) {
		return PreferenceUtils.getStringPreference(KEY_REPORTOR_REFRESH_TOKEN, value, context);
	}
	/*****
	 * 
	 *保存用户 
	 * 
	 * **/
	public static void saveUser(Context context,UserCenterResponse user,String type){
		// Removes the previous user's keys first. Fields this response leaves out, and flags from
		// an earlier login source, therefore do not carry into the new session.
		logOff(context);
		
		saveLoginName(context, user.getUserName());
		saveUserName(context,user.getNickName());
		// Must run before saveUserAvatar below, because the avatar key is built from the stored
		// user id. Called later, the avatar would be keyed by whatever id was stored before.
		saveUserId(context,user.getUserId());
		
		saveUserEmail(context,user.getEmail());
		saveAuthEmail(context, user.getAuthEmail());
		// The phone entry comes from the response's auth phone. Email keeps both the plain and the
		// auth value, under separate keys.
		saveUserPhone(context, user.getAuthPhone());
		saveUserToken(context,user.getSessionId());
		// 性别、地区等资料随登录应答保存（logOff刚清除了上一位用户的）
		saveUserInfo(context, user);
		
		setLogined(context, true);
		
		// TextUtils.isEmpty is true for null and for "", so an absent avatar leaves the avatar
		// entry unwritten instead of blanking it.
		if(!TextUtils.isEmpty(user.getAvatar())){
			saveUserAvatar(context,user.getAvatar());
		}
		//根据不同的登录方式保存信息
		if(KEY_TYPE_EMAIL.equals(type)||KEY_TYPE_PHONE.equals(type)){
			// Login type codes are translated into separate stored user-type codes. KEY_TYPE_EMAIL
			// "1" and KEY_TYPE_PHONE "2" both become "0", KEY_TYPE_PEOPLE "0" becomes "1",
			// KEY_TYPE_WEIBO "4" becomes "2", KEY_TYPE_QQ "6" becomes "3", KEY_TYPE_WECHAT "5"
			// becomes "4", KEY_TYPE_FALSE "3" becomes "5", and KEY_TYPE_REPORTER "8" becomes "6".
			// A type matching none of these writes no user type and sets no source flag, so both
			// stay as logOff left them.
			saveUserType(context, "0");
		}else if(KEY_TYPE_PEOPLE.equals(type)){
			//是人大登录
			setPeopleLogin(context, true);
			//用户类型
			saveUserType(context, "1");
			// Only the KEY_TYPE_PEOPLE branch stores the response's third-party id.
			savePeopleId(context, user.getThirdpartyId());
		}else if(KEY_TYPE_WEIBO.equals(type)){
			//是微博登录
			setWeiboLogin(context, true);
			//用户类型
			saveUserType(context, "2");
		}else if(KEY_TYPE_QQ.equals(type)){
			//是qq登录
			setQQLogin(context, true);
			//用户类型
			saveUserType(context, "3");
		}else if(KEY_TYPE_WECHAT.equals(type)){
			//是微信登录
			setWeChatLogin(context, true);
			//用户类型
			saveUserType(context, "4");
		}else if(KEY_TYPE_FALSE.equals(type)){
			//是虚假用户登录
			setFlaseLogin(context, true);
			//用户类型
			saveUserType(context, "5");
		}else if(KEY_TYPE_REPORTER.equals(type)){
			//是记者用户登录
			setReporterLogin(context, true);
			//用户类型
			saveUserType(context, "6");
		}
		
	}
	/*****
	 * 
	 *更新用户信息
	 * 
	 * **/
	public static void updateUser(Context context,UserCenterResponse user){
		
		// Unlike saveUser, this calls no logOff and writes neither the token, the user type, the
		// profile fields nor the login-source flags, so all of those keep their current values.
		// saveUserId still runs before saveUserAvatar, so the avatar goes under the refreshed id.
		saveLoginName(context, user.getUserName());
		saveUserName(context,user.getNickName());
		saveUserId(context,user.getUserId());
		
		saveUserEmail(context,user.getEmail());
		saveAuthEmail(context, user.getAuthEmail());
		saveUserPhone(context, user.getAuthPhone());
		
		setLogined(context, true);
		
		if(!TextUtils.isEmpty(user.getAvatar())){
			saveUserAvatar(context,user.getAvatar());
		}
	}
	/**
	 * This overload writes profile fields from a response. The other saveUserInfo restores a
	 * session from a list. Each region, job, education and income id is written together with its
	 * display name.
	 */
	public static void saveUserInfo(Context context, UserCenterResponse user) {
		saveUserGender(context, user.getGender());
		saveUserGenderName(context, user.getGenderName());
		saveBirthday(context, user.getBirthday());
		
		saveHomeRegionUpId(context, user.getHomeRegionUpId());
		saveHomeRegionChildId(context, user.getHomeRegionChildId());
		saveRegionName(context, user.getRegionName());
		
		saveJobUpId(context, user.getJobUpId());
		saveJobChildId(context, user.getJobChildId());
		saveJobName(context, user.getJobName());
		
		saveEducationLevelId(context, user.getEducationLevelId());
		saveEducationLevelName(context, user.getEducationLevelName());
		
		saveIncomeLevelId(context, user.getIncomeLevelId());
		saveIncomeLevelName(context, user.getIncomeLevelName());
		
	}
	/*****
	 * 
	 * 用户注销
	 * 
	 * **/
	public static void logOff(Context context){
		// Removes each session and profile key one at a time. The edited-users list and the three
		// reporter credential keys are not removed here, so they persist across logOff and across
		// the logOff inside saveUser.
		PreferenceUtils.removePreference(KEY_LOGIN_NAME, context);
		PreferenceUtils.removePreference(KEY_USERNAME, context);
		PreferenceUtils.removePreference(KEY_USERAVATAR, context);
		PreferenceUtils.removePreference(KEY_USERID, context);
		PreferenceUtils.removePreference(KEY_TOKEN, context);
		PreferenceUtils.removePreference(KEY_TYPE, context);
		
		PreferenceUtils.removePreference(KEY_LOGINED, context);
		PreferenceUtils.removePreference(USER_PEOPLE_LOGIN, context);
		PreferenceUtils.removePreference(USER_WEIBO_LOGIN, context);
		PreferenceUtils.removePreference(USER_QQ_LOGIN, context);
		PreferenceUtils.removePreference(USER_WECHAT_LOGIN, context);
		PreferenceUtils.removePreference(USER_FALSE_LOGIN, context);
		
		PreferenceUtils.removePreference(KEY_GENDER, context);
		PreferenceUtils.removePreference(KEY_LOCAL, context);
		PreferenceUtils.removePreference(KEY_EMAIL, context);
		PreferenceUtils.removePreference(KEY_PHONE, context);
		PreferenceUtils.removePreference(KEY_PEOPLE_ID, context);
		
		PreferenceUtils.removePreference(KEY_GENDER_NAME, context);
		PreferenceUtils.removePreference(KEY_HOME_REGION_UP_ID, context);
		PreferenceUtils.removePreference(KEY_HOME_REGION_CHILD_ID, context);
		PreferenceUtils.removePreference(KEY_REGION_NAME, context);
		PreferenceUtils.removePreference(KEY_JOB_UP_ID, context);
		PreferenceUtils.removePreference(KEY_JOB_CHILD_ID, context);
		PreferenceUtils.removePreference(KEY_JOB_NAME, context);
		PreferenceUtils.removePreference(KEY_EDUCATION_LEVEL_ID, context);
		PreferenceUtils.removePreference(KEY_EDUCATION_LEVEL_NAME, context);
		PreferenceUtils.removePreference(KEY_INCOME_LEVEL_ID, context);
		PreferenceUtils.removePreference(KEY_INCOME_LEVEL_NAME, context);
		PreferenceUtils.removePreference(USER_REPORTOR_LOGIN, context);
	}
	/**
	 * Maps the stored gender int to a label. 1, 2 and 0 have labels, and any other value yields
	 * the empty string.
	 */
	public static String getGenderName(int type) {
		String result="";
		switch (type) {
		case 1:
			result="男";
			break;
		case 2:
			result="女";
			break;
		case 0:
			result="保密";
			break;

		default:
			break;
		}
		return result;
	}
	/**
	 * Builds a snapshot of the stored session as 14 strings in a fixed order: 0 login name, 1
	 * nickname, 2 user id, 3 avatar, 4 token, 5 user type, 6 gender name, 7 region name, 8 email,
	 * 9 phone, 10 people id, 11 edited users, 12 reporter flag, 13 login-source code.
	 * saveUserInfo(List, Context) reads the values back by these positions, so any change in order
	 * must be made on both sides.
	 */
	public static List<String> getUserInfoList(Context context) {
		List<String> userInfo_list=new ArrayList<>();
		
		String loginName=getLoginName(context);
		String nickName=getUserName(context);
		// The avatar is read through the key of whichever user id is stored now, so it matches the
		// id at index 2.
		String avatar=getUserAvatar(context);
		String userId=getUserId(context);
		String token=getUserToken(context);
		String type=getUserType(context);
		String gender=getUserGenderName(context);
		String local=getRegionName(context);
		// Reads through getUserEmail, and saveUserInfo(List, Context) writes index 8 back through
		// saveUserEmail, so both ends use the same key.
		String email=getUserEmail(context);
		String phone=getUserPhone(context);
		String peopleId=getPeopleId(context);
		String editedUsers=getEditedUserIds(context);
		
		
		boolean isPeople = isPeopleLogin(context);
		boolean isWeibo=isWeiboLogin(context);
		boolean isQQ=isQQLogin(context);
		boolean isWeChat=isWechatLogin(context);
		boolean isFalse=isFalseLogin(context);
		boolean isReporter=isReporterLogin(context);
		
		userInfo_list.add(loginName);
		userInfo_list.add(nickName);
		userInfo_list.add(userId);
		userInfo_list.add(avatar);
		userInfo_list.add(token);
		userInfo_list.add(type);
		userInfo_list.add(gender);
		userInfo_list.add(local);
		userInfo_list.add(email);
		userInfo_list.add(phone);
		userInfo_list.add(peopleId);
		userInfo_list.add(editedUsers);
		// Index 12 holds the reporter flag as the text "true" or "false".
		if(isReporter){
			userInfo_list.add("true");
		}else {
			userInfo_list.add("false");
		}
		// Index 13 takes the first flag found true in this chain, so if several flags are true the
		// earliest one decides. With none set the code is "0". Codes 1 to 6 are the same numbers
		// saveUser stores as the user type for those sources.
		if(isPeople) {
			userInfo_list.add("1");
		}else if(isWeibo) {
			userInfo_list.add("2");
		}else if(isQQ) {
			userInfo_list.add("3");
		}else if(isWeChat) {
			userInfo_list.add("4");
		}else if(isFalse) {
			userInfo_list.add("5");
		}else if(isReporter) {
			userInfo_list.add("6");
		}else {
			userInfo_list.add("0");
		}
		return userInfo_list;
	}
	/*****
	 * 
	 * 按getUserInfoList的顺序恢复用户信息
	 * 
	 * **/
	public static void saveUserInfo(List<String> userInfo_list,Context context) {
		// Positions 0 to 13 are read with no size check, so a non-empty list shorter than 14
		// entries makes List.get throw IndexOutOfBoundsException.
		if(UserCenterUtils.isNoEmptyList(userInfo_list)){
			userInfo_list.size();
			
			saveLoginName(context, userInfo_list.get(0));
			saveUserName(context, userInfo_list.get(1));
			// Index 2 is saved before index 3 so the avatar is stored under the restored user id
			// and not the previous one.
			saveUserId(context, userInfo_list.get(2));
			saveUserAvatar(context, userInfo_list.get(3));
			saveUserToken(context, userInfo_list.get(4));
			saveUserType(context, userInfo_list.get(5));
			saveUserGenderName(context, userInfo_list.get(6));
			saveRegionName(context, userInfo_list.get(7));
			saveUserEmail(context, userInfo_list.get(8));
			saveUserPhone(context, userInfo_list.get(9));
			savePeopleId(context, userInfo_list.get(10));
			// Replaces the edited-users list whole instead of appending to it.
			saveEditedUserIdByClear(context, userInfo_list.get(11));
			// Nothing here calls logOff or sets any flag to false, so flags already true in
			// storage stay true next to the one restored from index 13.
			setLogined(context, true);
			String isReporter=userInfo_list.get(12);
			if("true".equals(isReporter)){
				
			}
			// Reverses the index-13 code written by getUserInfoList. "0" or any other value sets
			// no login-source flag.
			String type=userInfo_list.get(13);
			if("1".equals(type)){
				setPeopleLogin(context, true);
			}else if("2".equals(type)){
				setWeiboLogin(context, true);
			}else if("3".equals(type)){
				setQQLogin(context, true);
			}else if("4".equals(type)){
				setWeChatLogin(context, true);
			}else if("5".equals(type)){
				setFlaseLogin(context, true);
			}else if("6".equals(type)){
				setReporterLogin(context, true);
			}
		}
	}
	/**
	 * Turns the stored user-type code into a display label. Code "0" is split by whether a phone
	 * number is stored: a non-empty phone gives the phone label, otherwise the email label. Code
	 * "5" and any unknown code give the empty string.
	 */
	public static String getUserTypeTxt(Context context) {
		String typeTxt="";
		String type=getUserType(context);
		if("0".equals(type)){
			if(CheckUtils.isNoEmptyStr(getUserPhone(context))){
				typeTxt="手机号码";
			}else {
				typeTxt="邮箱";
			}
		}else if("1".equals(type)){
			typeTxt="人民网通行证";
		}else if("2".equals(type)){
			typeTxt="新浪微博";
		}else if("3".equals(type)){
			typeTxt="QQ";
		}else if("4".equals(type)){
			typeTxt="微信";
		}else if("6".equals(type)){
			typeTxt="记者用户";
		}
		return typeTxt;
	}
	/**
	 * Decides from the response's numeric user type alone and returns true only when it equals 4.
	 */
	public static boolean isReportorOfUser(UserCenterResponse response) {
		return response.getUserType()==4;
	}
}
