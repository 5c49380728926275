/*
 * Wraps the app's HTTP endpoints. Each method builds a parameter map, a query string or a JSON
 * array and sends it through HttpBot. Some calls use the object from getInstance, others a new
 * HttpBot, and some go through the retrying getJsonStr helper. The response text is turned into
 * entity objects with HttpParseUtils, the shared Gson instance or a dedicated JSON parser. Most
 * failures are caught and end as a null return, though a few methods declare and rethrow. Several
 * calls also refresh manager singletons from the response, and the collection and subscription
 * sync calls record pending changes offline when the request cannot complete.
 */
package com.dorbetor.http;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.dorbetor.base.App;
import com.dorbetor.base.FileCache;
import com.dorbetor.entry.AllParam;
import com.dorbetor.entry.BaseResult;
import com.dorbetor.entry.CollectionItem;
import com.dorbetor.entry.Cover;
import com.dorbetor.entry.DataCount;
import com.dorbetor.entry.FlexibleFormItem;
import com.dorbetor.entry.GovRecommendRequestResult;
import com.dorbetor.entry.GroupData;
import com.dorbetor.entry.HotWordRequestResult;
import com.dorbetor.entry.Institution;
import com.dorbetor.entry.InstitutionAbout;
import com.dorbetor.entry.InstitutionChild;
import com.dorbetor.entry.InstitutionParent;
import com.dorbetor.entry.LifeServiceData;
import com.dorbetor.entry.LocalCity;
import com.dorbetor.entry.LoveQuantity;
import com.dorbetor.entry.LoveRecommendResult;
import com.dorbetor.entry.MyComment;
import com.dorbetor.entry.PaperData;
import com.dorbetor.entry.PaperHistoryData;
import com.dorbetor.entry.Photo;
import com.dorbetor.entry.Question;
import com.dorbetor.entry.Result;
import com.dorbetor.entry.Result2;
import com.dorbetor.entry.SearchRecommend;
import com.dorbetor.entry.Subscription;
import com.dorbetor.entry.SubscriptionRequestResult;
import com.dorbetor.entry.TopicResult;
import com.dorbetor.entry.Weather;
import com.dorbetor.entry.result.AskDetailResult;
import com.dorbetor.entry.result.AskQuestionRankResult;
import com.dorbetor.entry.result.AskRankResult;
import com.dorbetor.entry.result.CalenderAllLiveStatesResult;
import com.dorbetor.entry.result.CommentResult;
import com.dorbetor.entry.result.FlexibleFormResult;
import com.dorbetor.entry.result.LiveNoticeResult;
import com.dorbetor.entry.result.LoveQuantityResult;
import com.dorbetor.manager.AskManager;
import com.dorbetor.manager.CollectManager;
import com.dorbetor.manager.MyAskManager;
import com.dorbetor.manager.MyLoveManager;
import com.dorbetor.manager.SubscribeManager;
import com.dorbetor.manager.comment.MyCommentManager;
import com.dorbetor.manager.live.LiveDataUtils;
import com.dorbetor.manager.parser.json.CalenderLiveStateJSonParser;
import com.dorbetor.manager.parser.json.CommentJsonParser;
import com.dorbetor.manager.parser.json.DataCountsJsonParser;
import com.dorbetor.manager.parser.json.LiveNoticeJSonParser;
import com.dorbetor.manager.parser.json.NewsGroupResultJsonParser;
import com.dorbetor.manager.parser.json.TopChannelJsonParser;
import com.dorbetor.manager.parser.json.TopicJsonParser;
import com.dorbetor.manager.usercenter.UserCenterManager;
import com.dorbetor.pdframework.util.CheckUtils;
import com.dorbetor.pdframework.util.CommonUtils;
import com.dorbetor.utils.EnityUtils;
import com.dorbetor.utils.ImageUtils;
import com.dorbetor.utils.MLog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.SocketTimeoutException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import org.apache.http.conn.ConnectTimeoutException;
import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Holds no state of its own, so any instance can serve any call; all shared state lives in HttpBot
 * and the manager singletons it updates.
 */
public class HttpRequestUtils {
	/**
	 * Parameter and JSON key names shared by the request builders below: some become form
	 * parameters, others are keys in the JSON arrays built by the sync methods.
	 */
	public static final String TAG_REQUESTBODY = "requestBody";
	public static final String TAG_ID = "id";
	public static final String TAG_USERNAME = "username";
	public static final String TAG_EMAIL = "email";
	public static final String TAG_SUBTYPE = "subtype";
	public static final String TAG_ORG_ID = "org_id";
	public static final String TAG_ITEMID = "itemid";
	public static final String TAG_ITERMIDS = "itermids";
	public static final String TAG_TIMESTAMP = "timestamp";
	public static final String TAG_IS_DEL = "is_del";
	public static final String TAG_REDIRECTS = "redirects";
	public static final String TAG_REDIRECT_URL = "redirect_url";
	public static final String TAG_REDIRECT_URLS = "redirect_urls";
	public static final String TAG_REDIRECT_TYPE = "redirect_type";
	public static final String TAG_REDIRECT_TYPES = "redirect_types";
	public static final String TAG_FAVTYPE = "favtype";
	public static final String TAG_FLAG = "flag";
	public static final String TAG_TITLES = "titles";
	public static final String TAG_TAGID = "tagid";
	public static final String TAG_TAGIDS = "tagids";
	public static final String TAG_COUNT = "count";
	public static final String TAG_TYPE = "type";
	public static final String TAG_SINCEID = "sinceid";
	public static final String TAG_MAXID = "maxid";
	public static final String TAG_ADTYPE = "adtype";
	public static final String TAG_UNITIDS = "unitids";
	public static final String TAG_RELATIONID = "relationid";
	public static final String TAG_SUPPORTTIMES = "supporttimes";
	public static final String TAG_TIMES = "times";
	public static final String TAG_CATEGORYID = "categoryid";
	public static final String TAG_POLLID = "pollid";
	public static final String TAG_ASKID = "askid";
	public static final String TAG_STEP = "step";
	public static final String TAG_CONTENT = "content";
	public static final String TAG_EVALUATE = "evaluate";
	public static final String TAG_RMWUID = "rmw_uid";
	public static final String TAG_UPLOAD_FILE = "uploadfile";
	public static final String TAG_LIVEID = "liveid";
	public static final String TAG_UID = "uid";
	public static final String TAG_ACTIVITY_ID = "activityid";
	public static final String TAG_COMMENTID = "commentid";
	public static final String TAG_REPCOMMENTID = "repcommentid";
	public static final String TAG_REPLYUSERID = "replyuserid";
	public static final String TAG_ARTICLEID = "articleid";
	public static final String TAG_PUSHID = "pushid";
	public static final String TAG_IMEI = "imei";
	public static final String TAG_LIVE_TYPE="live_type";//直播类型
	public static final String TAG_NEWS_ID="news_id";//新闻的id
	public static final String TAG_NEWS_TITLE="news_title";//新闻标题
	public static final String TAG_NEWS_TYPE="news_type";//新闻类型
	public static final String TAG_NEWS_REDIRECT_URL="news_redirect_url";//新闻跳转地址
	public static final String TAG_NEWS_TAGET_ID="news_taget_id";//新闻taget_id
	public static final String TAG_NEWS_REDIRECT_TYPE="news_redirect_type";//新闻跳转类型
	public static final String TAG_TIME="time";//时间戳
	public static final String TAG_LIVE_SORT="sort";//排序方式
	public static final String TAG_AUDIO_URL = "audiourls";// 音频地址
	public static final String TAG_SOURCES="sources";//搜索的来源站点
	/**
	 * The search keyword is sent under the key "name", not under a key spelled after the constant.
	 */
	public static final String TAG_KEYWORD = "name";

	/**
	 * type 13 selects the plain menu request and type 14 adds type=area; any other type leaves url
	 * null, and the resulting exception is caught, so the method returns null.
	 */
	public InstitutionParent getInstitutionParent(int type) {
		InstitutionParent tempList = null;
		try {
			String url = null;
			switch (type) {
			case 13:
				url = "http://scioapi.people.cn:80/government/get?apiname=gov_menu";
				break;
			case 14:
				url = "http://scioapi.people.cn:80/government/get?apiname=gov_menu&type=area";
				break;
			default:
				break;
			}
			// No body parameters are sent; the selection is carried entirely in the query string
			// chosen above.
			String json = HttpBot.getInstance().post(url, null);
			Log.i("", "==============parseInstitutionParentjson="+json);
			tempList = HttpParseUtils.parseInstitutionParent(json);
			Log.i("", "==============parseInstitutionParent="+tempList);
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return tempList;
	}

	/**
	 * Posts the caller's URL and parameters unchanged and parses the reply; any failure, network
	 * or parsing, ends in a null return.
	 */
	public InstitutionChild getInstitutionChild(String url,
			Map<String, String> paramMap) {
		InstitutionChild tempList = null;
		try {
			String json = HttpBot.getInstance().post(url, paramMap);
			tempList = HttpParseUtils.parseInstitutionChild(json);
			Log.i("", "==============parseInstitutionChild="+tempList);
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return tempList;
	}

	/**
	 * Same pattern as getInstitutionChild but parsed with paseInstitutionAbout; the URL and raw
	 * JSON are logged for inspection.
	 */
	public InstitutionAbout getInstitutionAbout(String url,
			Map<String, String> paramMap) {
		InstitutionAbout institution = null;
		try {
			Log.i("", "------------abouturl"+url);
			String json = HttpBot.getInstance().post(url, paramMap);
			Log.i("", "------------aboutjson"+json);
			institution = HttpParseUtils.paseInstitutionAbout(json);
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return institution;
	}

	/***
	 * 赞
	 * 
	 * @param articleId
	 * @param type
	 * @return
	 */
	public Result2 sendSupport(String articleId, String type) {
		// Every exception, including a malformed reply, is swallowed silently, so null means
		// either an empty response or any failure.
		String url = "http://scioapi.people.cn/content/support";
		Result2 result = null;
		try {
			HashMap<String, String> param = new HashMap<String, String>();
			param.put("articleid", articleId);
			param.put("type", type);
			String json = HttpBot.getInstance().post(url, param);
			if (CheckUtils.isNoEmptyStr(json)) {
				JSONTokener jsonParser = new JSONTokener(json);
				JSONObject jsonObject = (JSONObject) jsonParser.nextValue();
				// Only the nested "result" member is kept: it is read back as text and handed to
				// Gson as a Result2, and the rest of the reply is ignored.
				String resultStr = jsonObject.optString("result");
				result = HttpParseUtils.getGsonInstance().fromJson(resultStr,
						Result2.class);
			}
		} catch (Exception e) {
		}
		return result;
	}
	/***
	 * 搜索转对应的关注机构列表
	 * @param key
	 * @return
	 */
	public ArrayList<Institution> getSearchSubscribeList(String key) {
		ArrayList<Institution> tempList = null;
		// Only IOException is caught here, so a runtime error thrown while parsing the reply
		// reaches the caller.
		try {
			HashMap<String, String> param = new HashMap<String, String>();
			param.put(TAG_KEYWORD, key);
			String json = HttpBot.getInstance().post(
					        "http://scioapi.people.cn:80/government/get?apiname=org_search", param);
			tempList = HttpParseUtils.parseInstitutionList(json);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return tempList;
	}

	public void sendSueryChoices(HashMap<String, String> param) {
		// The reply is discarded; callers cannot tell whether the answers were accepted, only that
		// no exception escaped.
		try {
			HttpBot.getInstance().post("http://scioapi.people.cn/views/addanswer", param);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public BaseResult getLiveData(String articleid, String type, String since,
			String maxid) {
		// Builds the live-list request: article id and live type are always sent, the sort order
		// is derived from the current live status, and paging ids are added only when present.
		BaseResult mResult = null;
		try {
			HashMap<String, String> param = new HashMap<String, String>();
			param.put(TAG_ARTICLEID, articleid);
			param.put(TAG_LIVE_TYPE, type);
			
			// Status 0 or 1 maps to sort 0, 2 to sort 2 and 3 to sort 1. Any other non-negative
			// status, for example 4, matches no case and keeps 0, and a negative status also gives
			// 0.
			int sort = 0;
			  if(LiveDataUtils.getCurLiveStatus() >= 0){
              	  switch(LiveDataUtils.getCurLiveStatus()){
                    case 0:
                    case 1:
                  	  sort= 0;
                         break;
                    case 2:
                  	  sort= 2;
                  	  break;
                    case 3:
                  	  sort= 1;
                  	  break;
                  }
              }else{
              	sort= 0;
              }
			param.put(TAG_LIVE_SORT,""+sort);

			
			
			// Empty or null since/maxid values are left out rather than sent blank, so a first
			// page sends neither.
			if (CheckUtils.isNoEmptyStr(since)) {
				param.put(TAG_SINCEID, since);
			}
			if (CheckUtils.isNoEmptyStr(maxid)) {
				param.put(TAG_MAXID, maxid);
			}

			// Only live type "3" limits the page size, to 3 items; other types let the server
			// choose.
			if("3".equals(type)){
				param.put(TAG_COUNT, "3");
			}
			// getJsonStr retries once on failure and returns null if both attempts fail, which
			// leaves mResult null.
			String json = getJsonStr("http://scioapi.people.cn:80/live/live", param,
					"POST");
			if (CheckUtils.isNoEmptyStr(json)) {
				CommentJsonParser parser = new CommentJsonParser();
				mResult = parser.parserComments(json, false);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return mResult;
	}
	/***
	 * 同步我的收藏。无网络或同步失败时存为离线操作。
	 * @param mCollectionList 当前选择的这些可能是打上选中标记还原服务器数据本来就存在的
	 */
	public Result synCollections(ArrayList<CollectionItem> mCollectionList) {
		// Two paths: when online it uploads the merged changes and, on success, replaces the local
		// collection cache; when offline, or when any exception occurs, it records the changes for
		// a later sync and returns null.
		try{
			JSONArray array = new JSONArray();
			
			// The network check comes first so that an obviously offline device skips the request
			// and goes straight to the offline-recording code after the try block.
			if (CommonUtils.isNetworkConnected(App.getInstance())) {
			//1.先同步本地离线数据
				ArrayList<CollectionItem> offLineCollectionList = CollectManager.getInstance().getOffineCollectionList();
				// mTempList starts with the caller's items, which win over older offline entries
				// for the same news item.
				ArrayList<CollectionItem> mTempList = new ArrayList<CollectionItem>();
				if(CheckUtils.isNoEmptyList(mCollectionList)){
	        		mTempList.addAll(mCollectionList);
	        	}
				if(CheckUtils.isNoEmptyList(offLineCollectionList)){
					// Previously queued offline entries are added only when CollectManager.isIn
					// finds no matching item in the current list, so one news item is never sent
					// twice.
					for(CollectionItem intent: offLineCollectionList){
	        			boolean isIn = CollectManager.getInstance().isIn(intent, mCollectionList);
	        			if(isIn){
        					//在本次离线操作里了
						}else{
							mTempList.add(intent);
						}
	        		}
				}
				if(CheckUtils.isNoEmptyList(mTempList)){
					// Each item becomes one JSON object; is_del carries the item's collect state,
					// so a single array expresses both additions and removals.
					for(CollectionItem item: mTempList){
						JSONObject temp = new JSONObject();
						temp.put(TAG_NEWS_ID, item.getNews_id());
						temp.put(TAG_TIME, item.getTime());
						temp.put(TAG_IS_DEL, item.getCollectState());
						temp.put(TAG_NEWS_TITLE, item.getNews_title());
						temp.put(TAG_NEWS_REDIRECT_URL, item.getNews_redirect_url());
						temp.put(TAG_NEWS_TYPE,item.getNews_type());
						
						array.put(temp);
					}
				}
				//2.获取同步信息
				String json = HttpBot.getInstance().postJS("http://sciouser.people.cn/userinfo/api/v2/favor/sync", null, array.toString(), "POST");
				Result result = HttpParseUtils.parseMyCollection(json);
				
				// The cache is rebuilt from the reply only when errorCode is 0; on a server-side
				// error the cache is left as it was.
				if (result != null && result.getErrorCode() == 0) {
					CollectManager.getInstance().init(HttpParseUtils.parseCollectionList(json));
				}
				// Returned even when it reports an error or is null; in both of those cases
				// nothing is saved offline, since only the catch block or the offline branch
				// reaches the code below.
				return result;
			}
		}catch (Exception e) {
		}
		//设置为离线操作
		ArrayList<CollectionItem> mCollectionSynList = CollectManager.getInstance().getSyn();
		ArrayList<CollectionItem> mOffLineCollectionList = new ArrayList<CollectionItem>();
    	if(CheckUtils.isNoEmptyList(mCollectionList)){
    		int size = mCollectionList.size();
			for(int i = 0; i < size; i++){
				CollectionItem intent = mCollectionList.get(i);
				// Mutates the caller's items: each one's offline intent is set to the state
				// currently selected in the UI.
				intent.setOffLineIntent(intent.getCollectState());//以UI上实际选中的状态为准
				mOffLineCollectionList.add(intent);
			}
    	}
		// Older pending entries survive only if the current list does not already cover the same
		// item, so the newest intent per item is the one stored.
		if(CheckUtils.isNoEmptyList(mCollectionSynList)){
			for(CollectionItem intent: mCollectionSynList){
    			boolean isIn = CollectManager.getInstance().isIn(intent, mCollectionList);
    			if(isIn){
    				//在本次离线操作里了
    			}else{
    				mOffLineCollectionList.add(intent);
    			}
    		}
		}
    	// Replaces what is stored offline with the merged list; this branch always returns null.
    	CollectManager.getInstance().saveInOffLine(mOffLineCollectionList);
		return null;
	}

	/*****
	 * 同步我的关注
	 * 
	 * @param items
	 */
	public SubscriptionRequestResult synSubscription(ArrayList<Subscription> items,String flag) {
		// Sends the given subscription changes plus any queued offline ones as one JSON array,
		// then resets the SubscribeManager cache from the server's list.
		SubscriptionRequestResult result = null;
		try {
			JSONArray array = new JSONArray();
			if (items != null) {
				for (Subscription item : items) {
					JSONObject temp = new JSONObject();
					temp.put(TAG_ORG_ID, item.getOrg_id());
					temp.put(TAG_TIME, item.getTime());
					temp.put(TAG_IS_DEL, item.getIs_del());
					array.put(temp);
				}
			}
			// Queued offline subscriptions already present in items are skipped with continue, so
			// the caller's entry wins and no organisation is sent twice.
			ArrayList<Subscription> offineSubscriptionList = SubscribeManager.getInstance().getOffLineSubscriptionList();
			// 2.1请求同步
			if (offineSubscriptionList != null) {
				for (Subscription item : offineSubscriptionList) {
					boolean isIn = SubscribeManager.getInstance().isIn(item,items);
					if (isIn) {
						// 选中和原来结果一致，不重复同步
						continue;
					} else {
						JSONObject temp = new JSONObject();
						temp.put(TAG_ORG_ID, item.getOrg_id());
						temp.put(TAG_IS_DEL, item.getIs_del());
						temp.put(TAG_TIME, item.getTime());
						array.put(temp);
					}
				}
			}

			String url = "http://sciouser.people.cn/userinfo/api/v2/sub/sync";
			// A non-empty flag is appended as a query parameter; for example, flag "1" gives
			// .../sub/sync?flag=1. Null or empty adds nothing.
			if(CheckUtils.isNoEmptyStr(flag)){
				StringBuffer sb = new StringBuffer();
				sb.append(url);
				sb.append("?");
				sb.append(TAG_FLAG);
				sb.append("=");
				sb.append(flag);
				url = sb.toString();
			}
			// A new HttpBot is created for this call, unlike most methods here, which use
			// getInstance.
			HttpBot http = new HttpBot();
			String json = http.postJS(url, null, array.toString(),"POST");
			result = HttpParseUtils.parseSubscriptionRequestResult(json);
			// Any non-null parsed result replaces the cache with its data list, without checking
			// an error code.
			if (result != null) {
				ArrayList<Subscription> temp = result.getData();
				SubscribeManager.getInstance().init(temp);
			}
		} catch (Exception e) {
			// On any failure, the caller's items are marked as offline subscriptions and Syn is
			// called so they can be retried later; queued entries that came from storage are not
			// re-added here.
			if (items != null && items.size() > 0) {
				for (Subscription item : items) {
					SubscribeManager.getInstance().setOffLineSubscription(item);
				}
				SubscribeManager.getInstance().Syn();
			}
			result = null;
		}
		return result;
	}

	public SubscriptionRequestResult addOrDelSubscription(Subscription item) {
		SubscriptionRequestResult result = null;
		// Wraps a single item in a list and syncs it with an empty flag, so no flag parameter is
		// sent; a null item returns null without a request.
		if (item != null) {
			ArrayList<Subscription> items = new ArrayList<Subscription>();
			items.add(item);
			result = synSubscription(items,"");
		}
		return result;
	}

	/**
	 * 同步我的问政关注
	 */
	public void synMyAskAttention() {
		HttpBot.getInstance();
		// Fetches the followed questions for the logged-in user and stores them in MyAskManager;
		// the session token is always sent.
		String url = "http://sciouser.people.cn/userinfo/api/v3/ask/concern/list";
		Map<String, String> paramMap = new HashMap<String, String>();
		paramMap.put("sessionId",UserCenterManager.getUserToken(App.getInstance()));//sessionId        
				
		// thirdpartyId and loginType "0" are added only when a people id is known, so accounts
		// without one send just the session id.
		if(CheckUtils.isNoEmptyStr(UserCenterManager.getPeopleId(App.getInstance()))){
			paramMap.put("thirdpartyId", UserCenterManager.getPeopleId(App.getInstance()));
			paramMap.put("loginType","0");
		}

		// Whatever getMyQuestion returns, including null, is passed to setMyAttention unchanged.
		List<Question> questions = AskManager.getInstance().getMyQuestion(url,paramMap);
		MyAskManager.getInstance().setMyAttention(questions);
	}
	/**
	 * 请求本地的天气
	 * @param map
	 * @return 返回null说明出错了
	 */
	public Weather requestLocalWeather(Map<String, String> map){
		Weather weather = null;
		String url = "http://scioapi.people.cn:80/views/weather";
		try {
		    // This call uses the object from getInstance, and the setAddLonLat(false) call below
		    // is made on that same object rather than on a new HttpBot.
		    HttpBot http = HttpBot.getInstance();
		    http.setAddLonLat(false);
			String json = http.post(url, map);
				weather = HttpParseUtils.parseWeather(json);	
		} catch (ConnectTimeoutException e) {
			e.printStackTrace();
		} catch (SocketTimeoutException e) {
			e.printStackTrace();
		}catch (IOException e) {
			e.printStackTrace();
		}
		return weather;
	}
	/**
	 * 请求本地所有的城市
	 * @param map
	 * @return
	 */
	public LocalCity requestLocalCity(Map<String, String> map){
		// Same flow as requestLocalWeather but without changing setAddLonLat; only I/O failures
		// are turned into a null return.
		LocalCity localCity = null;
		String url = "http://scioapi.people.cn:80/menu/getcitylist";
		try {
		    HttpBot http = HttpBot.getInstance();
			String json = http.post(url, map);
			localCity = HttpParseUtils.parseLocalCity(json);	
		} catch (ConnectTimeoutException e) {
			e.printStackTrace();
		} catch (SocketTimeoutException e) {
			e.printStackTrace();
		}catch (IOException e) {
			e.printStackTrace();
		}
		return localCity;
	}
	
	/**
	 * 我的评论
	 * @param pageId  为0时不传页码
	 * @return
	 */
	public List<MyComment> getMyCommentData(int pageId){
		List<MyComment> dataList = null;
		try {
			// A pageId of 0 sends no parameters at all, so the server applies its own default
			// page; any other value is sent as "pageId".
			HashMap<String, String> param = null;
			if(pageId != 0){
				param  = new HashMap<String, String>();
				param.put("pageId", "" + pageId);
			}
			HttpBot httpBot = HttpBot.getInstance();
			String json = httpBot.post("http://sciouser.people.cn/userinfo/api/v2/comment/list", param);
			BaseResult result = CommentJsonParser.parserMyComments(json);
			// Every page that parses refreshes MyCommentManager, so the cache always holds the
			// most recently fetched page, not an accumulated list.
			if (result != null) {
					dataList = (List<MyComment>)result.getData(); 
					MyCommentManager.getInstance().init(dataList);
			}
			return dataList;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	
	/**
	 * 删除一个或多个评论
	 * @param dataSet
	 * @return
	 */
	public Result delMyComments(HashSet<String> dataSet){
		// Returns null for a null or empty set or on any failure; otherwise it returns the parsed
		// delete result.
		try {
			if(dataSet!=null && dataSet.size() > 0){
				StringBuilder sb = new StringBuilder();
				for (String cid : dataSet) {
					sb.append(cid);
					sb.append(",");// 逗号拼接
				}
				// 去掉逗号
				String strCommentid = sb.substring(0, sb.lastIndexOf(","));
				HashMap<String, String> param  = new HashMap<String, String>();
				param.put("commentIds", strCommentid);		
				HttpBot httpBot = HttpBot.getInstance();
				String json = httpBot.post("http://sciouser.people.cn/userinfo/api/v2/comment/delete", param);
				// Parsed with the same result parser as the comment-delete reply.
				return HttpParseUtils.parseMyCommentDelResult(json);
			}
		} catch (Exception e) {
		}
		return null;
	}
	
	/**
	 * 我的爱心数据量获得
	 * @param pageId
	 * @return
	 */
	public BaseResult getMyLoveQuantity(int pageId){
		// Fetches one page of love records and parses it with Gson into LoveQuantityResult; any
		// failure returns null.
		BaseResult baseResult;
		try {
			Map<String, String> params  = new HashMap<String, String>();
			params.put("pageId", "" + pageId);
			HttpBot httpBot = new HttpBot();
			String json = httpBot.post("http://sciouser.people.cn/userinfo/api/v2/help", params);
			Log.i("tttttt", "http://sciouser.people.cn/userinfo/api/v2/help?pageId="+pageId);
		    Log.i("tttttt", "love-----"+json);
			Gson gson = HttpParseUtils.getGsonInstance();
			baseResult = gson.fromJson(json, LoveQuantityResult.class);

			// Only page 1 refreshes MyLoveManager, so loading later pages does not overwrite the
			// cached first page.
			if (pageId == 1 && baseResult != null) {
				LoveQuantity datas = (LoveQuantity) baseResult.getData();
				MyLoveManager.getInstance().init(datas);
			}
			return baseResult;
			} catch (Exception e) {
			e.printStackTrace();
		}			
		return null;
		
	}
	
	/**
	 * 我的爱心内容推荐
	 * @return
	 */
	public BaseResult getMyLoveRecommend(){
		// Uses the retrying getJsonStr helper; a non-null parse always replaces MyLoveManager's
		// recommendation list, and exceptions are swallowed, leaving null.
		BaseResult baseResult;
		try {
			String json = getJsonStr("http://scioapi.people.cn/views/recommendhelp", null, "POST");
			Gson gson = HttpParseUtils.getGsonInstance();
			baseResult = gson.fromJson(json, LoveRecommendResult.class);
			
			if (baseResult != null) {
				List<GroupData> datas = (List<GroupData>) baseResult.getData();
				MyLoveManager.getInstance().initRecom(datas);
			}
			return baseResult;
			} catch (Exception e) {
		}			
		return null;
		
	}
	
	/**
	 * 删除一个或多个爱心
	 * @param dataSet
	 * @return
	 */
	public BaseResult delMyLoveQuantity(HashSet<String> dataSet){
		// Joins the ids the same way as delMyComments, for example {"7","9"} to "7,9", and wraps
		// the parsed Result in a new BaseResult. A null or empty set, or any failure, returns
		// null.
		BaseResult baseResult = new BaseResult();
		try {
			if(dataSet!=null && dataSet.size() > 0){
				StringBuilder sb = new StringBuilder();
				for (String cid : dataSet) {
					sb.append(cid);
					sb.append(",");// 逗号拼接
				}
				// 去掉逗号
				String strLoveid = sb.substring(0, sb.lastIndexOf(","));
				HashMap<String, String> param  = new HashMap<String, String>();
				param.put("ids", strLoveid);		
				HttpBot httpBot = new HttpBot();
				String json = httpBot.post("http://sciouser.people.cn/userinfo/api/v2/help/delete", param);
				Result result = HttpParseUtils.parseMyCommentDelResult(json);
				baseResult.setResult(result);
				return baseResult;
			}
		} catch (Exception e) {
		}
		return null;
	}
	
	
	public BaseResult getAdvert(String adtyp,String categoryid){
		// adtype is always sent, even when null; categoryid is added only when it is non-empty.
		BaseResult mResult = null;
		try {
			Map<String, String> params  = new HashMap<String, String>();
			params.put("adtype", adtyp);
			if(CheckUtils.isNoEmptyStr(categoryid)){
				params.put("categoryid", categoryid);
			}
			String json = getJsonStr("http://scioapi.people.cn:80/advert/getlist", params, "POST");
			if (CheckUtils.isNoEmptyStr(json)) {
				NewsGroupResultJsonParser parser = new NewsGroupResultJsonParser();
				mResult = parser.getParse(json);
			}
		} catch (Exception e) {
		}
		return mResult;
	}
	
	/***
	 * 获取便民服务
	 * @return
	 * @throws IOException
	 */
	public BaseResult getLifeService() throws IOException{
		// Not wrapped in try: network errors surface as IOException and Gson errors as runtime
		// exceptions, so the caller must handle both.
		String json = HttpBot.getInstance().post("http://scioapi.people.cn/views/lifeservice", null);
		return HttpParseUtils.getGsonInstance().fromJson(json,LifeServiceData.class);
	}
	
	
	
	/**
	 * 取得搜索的初始基础数据[热门推荐]
	 * @return
	 */
	public SearchRecommend getSearchRecommend(){
		// Sends no parameters; an empty reply or any exception leaves the result null.
		SearchRecommend mSearchRecommend = null;
		try {
			String json = HttpBot.getInstance().post("http://scioapi.people.cn:80/search/info", null);
			if (CheckUtils.isNoEmptyStr(json)) {
					mSearchRecommend = HttpParseUtils.getGsonInstance().fromJson(json,
									SearchRecommend.class);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return mSearchRecommend;
	}
	
	/***
	 * 获取政务推荐【机构】
	 * @return
	 */
	public GovRecommendRequestResult getGovRecommendInstitution(){
		// Uses a new HttpBot rather than the shared instance; an empty reply or any failure gives
		// null.
		GovRecommendRequestResult mGovRecommendRequestResult = null;
		try {
			HttpBot  httpBot = new HttpBot();
			String json = httpBot.post("http://scioapi.people.cn:80/government/recommendnews", null);
			if (CheckUtils.isNoEmptyStr(json)) {
				mGovRecommendRequestResult = HttpParseUtils.getGsonInstance().fromJson(json,
						GovRecommendRequestResult.class);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return mGovRecommendRequestResult;
	}
	
	/***
	 * 获取热词
	 * @return
	 */
	public HotWordRequestResult getHotWord(){
		// Same shape as getSearchRecommend, parsed into HotWordRequestResult.
		HotWordRequestResult mHotWordRequestResult = null;
		try {
			String json = HttpBot.getInstance().post("http://scioapi.people.cn:80/search/hotword", null);
			if (CheckUtils.isNoEmptyStr(json)) {
				mHotWordRequestResult = HttpParseUtils.getGsonInstance().fromJson(json,
						HotWordRequestResult.class);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return mHotWordRequestResult;
	}
	
	/***
	 * 政务首页焦点图
	 * @return
	 */
	public BaseResult getFocusData(){
		// Fetched with GET through getJsonStr, so it gets one retry. Failures are logged without
		// the exception, and the method returns null.
		BaseResult mResult = null;
		String url = "http://scioapi.people.cn:80/views/focusimg";
		MLog.i("getFocusData url="+url);
		try {
			String json = getJsonStr(url, null, "GET");
			MLog.i("getFocusData json="+json);
			if (CheckUtils.isNoEmptyStr(json)) {
				mResult = HttpParseUtils.parserFocusData(json);
			}
		} catch (Exception e) {
			MLog.i("getFocusData Exception=");
		}
		return mResult;
	}
	/***
	 * 获取某天新闻信息内容.
	 * @param date 一天的时间
	 * @param page_size 版号
	 * @return
	 */
	public PaperData getPaper(String date, String page_size){
		PaperData mPaperData = null;
		try {
			// The page-size argument is sent under the key "pages_size".
			HashMap<String, String> param = new HashMap<String, String>();
			param.put("date", date);
			param.put("pages_size", page_size);
			String json = HttpBot.getInstance().post("http://scioapi.people.cn:80/paper/getlist", param);
			mPaperData = HttpParseUtils.parsePaperData(json);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return mPaperData;
	}
	/***
	 * 获取历史新闻
	 * @return
	 */
	public PaperHistoryData getPaperHistory(){
		PaperHistoryData mPaperHistoryData = null;
		try {
			// An empty map is passed instead of null, so the request carries no parameters either
			// way.
			HashMap<String, String> param = new HashMap<String, String>();
			HttpBot  httpBot = new HttpBot();
			String json = httpBot.post("http://scioapi.people.cn:80/paper/prepaper", param);
			mPaperHistoryData = HttpParseUtils.parsePaperHistoryData(json);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return mPaperHistoryData;
	}
	
	/***
	 * 获取评论.
	 * @param articleid 新闻id  
	 * @param maxid 评论id  
	 * @param count 每次获取评论的条数  
	 * @param mTag 评论列表类型：1 评论列表，2 热门评论，3 详细评论
	 * @return
	 */
	public BaseResult getComment(String articleid,String maxid,int count,int mTag,boolean isforse) throws Exception{
		// Unlike most methods here, failures propagate: getJsonStr declares Exception and nothing
		// is caught.
		BaseResult mResult = null;
		String url = null;
		// mTag picks the endpoint: 1 the normal list, 2 hot comments, 3 detailed comments. Any
		// other value leaves url null before the request is built.
		switch (mTag) {
		case 1:
			url = "http://scioapi.people.cn:80/comments/commentlist";
			break;
		case 2:
			url = "http://scioapi.people.cn:80/comments/hotcomments";
			break;
			
		case 3:
			url = "http://scioapi.people.cn:80/comments/getdetailcomments";
			break;

		default:
			break;
		}

		// maxid is put in even when null, and count is sent as text, for example 20 becomes "20".
		HashMap<String, String> param = new HashMap<String, String>();
		param.put(TAG_ARTICLEID, articleid);
		param.put(TAG_MAXID, maxid);
		param.put(TAG_COUNT,""+count);
		String json = getJsonStr(url, param, "POST");
		if(CheckUtils.isNoEmptyStr(json)){
		   CommentJsonParser parser = new CommentJsonParser();
		   mResult = parser.parserComments(json,isforse);
		}
		return mResult;
	}
	/***************************************************
	 * 获取柔性表单信息
	 * 
	 * @param articleid 活动id
	 * @return
	 */
	public BaseResult getFlexibleData(String articleid) {
		// Sends the activity id under "activityid" and parses the form description with Gson; an
		// empty reply or failure returns null.
		BaseResult mResult = null;
	
		    HashMap<String, String> param = new HashMap<String, String>();
			param.put(TAG_ACTIVITY_ID, articleid);
			try {
				String json = getJsonStr("http://scioapi.people.cn:80/menu/examen", param, "POST");

				if (CheckUtils.isNoEmptyStr(json)) {
					mResult = HttpParseUtils.getGsonInstance().fromJson(json,
							FlexibleFormResult.class);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

		return mResult;
	}

	/***************************************************
	 * 提交柔性表单信息，图片压缩到500KB以内后上传
	 * 
	 * @param articleid
	 * @param datas
	 * @return
	 */
	public BaseResult submitFlexibleData(String articleid,
			List<FlexibleFormItem> datas) {
		// Text fields go into the form parameters and picture fields into compressed JPEG files,
		// and everything is posted in one multipart request. datas must be non-null, and every
		// item's style must be non-null, because equals is called on it.
		BaseResult mResult = null;
		List<File> photoFiles = null;

		HashMap<String, String> param = new HashMap<String, String>();
		param.put(TAG_ACTIVITY_ID, articleid);
		// Items with a style other than textarea, textinput or picture are ignored.
		for(FlexibleFormItem item: datas){
		    if(item.getStyle().equals("textarea") || item.getStyle().equals("textinput")){
		       param.put(item.getName(), item.getStringValue());
		    }else if(item.getStyle().equals("picture")){
		       // A picture field with no value is skipped. photoFiles stays null when no picture
		       // field has a value.
		       if(item.getValue()==null)
		    	   continue;
		       if(photoFiles==null)
		    	   photoFiles = new ArrayList<File>();
		       List<Photo> photos = (List<Photo>)item.getValue();
		       for(Photo photo:photos){
		    	   // Photos whose file no longer exists are skipped silently rather than failing
		    	   // the submission.
		    	   File file = new File(photo.getPath());
			       if(!file.exists()){
			    	   continue;
			       }
			       
			       try {
					   // Any failure while reading, compressing or writing one photo drops just
					   // that photo; the others and the text fields are still submitted.
					   Bitmap bitmap = ImageUtils.readImageFromFile(file);
					   
					   ByteArrayOutputStream baos = new ByteArrayOutputStream();
					   bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
					   
						// Re-encodes at falling quality until the size in whole KB is at most 500,
						// which means the bytes are under 501*1024 = 513024. The first pass
						// repeats quality 100, then 90, 80 and so on down to 0. If even quality 0
						// is too large, that last output is written anyway.
						int options = 100;  
						while(baos.toByteArray().length / 1024 > 500 && options >= 0) {
							baos.reset();  
							bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);  
							options -= 10;
						}
					   // Files are named "compress_" plus the original name in the image cache
					   // directory, so resubmitting the same photo overwrites the earlier copy.
					   File dstFile = new File(FileCache.getAppImageCacheDirectory(), "compress_"+file.getName());
					   FileOutputStream fos = new FileOutputStream(dstFile);
					   try {
						   fos.write(baos.toByteArray());
						   fos.flush();
					   } finally {
						   fos.close();
					   }
					   photoFiles.add(dstFile);
				    } catch (Exception e) {
					   e.printStackTrace();
				    }
		       }
		    }
		}
		
		try {
				// All photos are sent under the single key "uploadfile"; photoFiles may be null
				// when there are no pictures.
				String json = HttpBot.getInstance().postFilesWithOneKey(
							"http://scioapi.people.cn:80/menu/submitexamen", param, "uploadfile", photoFiles);
				if (CheckUtils.isNoEmptyStr(json)) {
					String resultJson = HttpParseUtils.getResult(json);
					Result result = HttpParseUtils.getGsonInstance().fromJson(
							resultJson, Result.class);
					mResult = new BaseResult();
					mResult.setResult(result);
					MLog.s("Result::" + result.toString());
				}
			} catch (Exception e) {
				e.printStackTrace();
		}
		return mResult;
	}
	

	/***************************************************
	 * 问政点赞
	 * 
	 * @param id
	 * @return
	 */
	public BaseResult supportAsk(String id) {
		BaseResult mResult = null;
		// id is a String, so MessageFormat inserts it as-is, without the digit grouping it would
		// apply to a number argument; the type is fixed to "ask".
		String url = MessageFormat.format("http://scioapi.people.cn/ask/support?type={0}&id={1}","ask",id);
		try {
			String json = getJsonStr(url, null, "GET");
			if (CheckUtils.isNoEmptyStr(json)) {
				mResult = HttpParseUtils.getGsonInstance().fromJson(json,
						BaseResult.class);
			}
		} catch (Exception e) {				
			e.printStackTrace();
		}
		return mResult;
	}

	/***************************************************
	 * 问政专题点赞
	 * 
	 * @param id
	 * @return
	 */
	public BaseResult supportAskTopic(String id) {
		BaseResult mResult = null;
		// Same request as supportAsk with type "asktopic".
		String url = MessageFormat.format("http://scioapi.people.cn/ask/support?type={0}&id={1}","asktopic",id);
		try {
			String json = getJsonStr(url, null, "GET");
			if (CheckUtils.isNoEmptyStr(json)) {
				mResult = HttpParseUtils.getGsonInstance().fromJson(json,
						BaseResult.class);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return mResult;
	}
	
	public BaseResult followAsk(String id) {
		BaseResult mResult = null;
		// Follows one question through a GET request with questionId in the query; the reply is
		// parsed into a plain BaseResult.
		String url = MessageFormat.format("http://sciouser.people.cn/userinfo/api/v3/ask/concern/add?questionId={0}",id);
		try {
			String json = getJsonStr(url, null, "GET");
			if (CheckUtils.isNoEmptyStr(json)) {
				mResult = HttpParseUtils.getGsonInstance().fromJson(json,
						BaseResult.class);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return mResult;
	}
	
	public BaseResult unFollowAsk(String id) {
		BaseResult mResult = null;
		// The parameter name is plural, questionIds, but this method passes a single id.
		String url = MessageFormat.format("http://sciouser.people.cn/userinfo/api/v3/ask/concern/delete?questionIds={0}",id);
		try {
			String json = getJsonStr(url, null, "GET");
			if (CheckUtils.isNoEmptyStr(json)) {
				mResult = HttpParseUtils.getGsonInstance().fromJson(json,
						BaseResult.class);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return mResult;
	}
	
	/***************************************************
	 * 问政详情
	 * 
	 */
	public BaseResult getAskDetail(String id) {
		BaseResult mResult = null;
		// A GET request through getJsonStr parsed into AskDetailResult; any failure gives null.
		String url = MessageFormat.format("http://scioapi.people.cn/ask/detail?id={0}",id);
		try {
			String json = getJsonStr(url, null, "GET");
			if (CheckUtils.isNoEmptyStr(json)) {
				mResult = HttpParseUtils.getGsonInstance().fromJson(json,
						AskDetailResult.class);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return mResult;
	}
	

	/***************************************************
	 * 问政机构排名
	 * 
	 */
	public BaseResult getAskRank(String id) {
		BaseResult baseResult = null;
		String url;
		// An empty or null id requests the overall ranking without gid; otherwise gid narrows it
		// to one institution.
		if(CheckUtils.isEmptyStr(id)){
			url = "http://scioapi.people.cn/ask/governmentsort";
		}else{
			url = "http://scioapi.people.cn/ask/governmentsort"+"?gid="+id;
		}
		try {
			String json = getJsonStr(url, null, "GET");
			if (CheckUtils.isNoEmptyStr(json)) {
				baseResult = HttpParseUtils.getGsonInstance().fromJson(json,
						AskRankResult.class);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return baseResult;
	}
	
	public BaseResult getAskQuestionRank(String gid) {
		BaseResult baseResult = null;
		// Hits the same endpoint as getAskRank but always sends gid and parses the reply into
		// AskQuestionRankResult instead.
		String url = "http://scioapi.people.cn/ask/governmentsort"+"?gid="+gid;
		try {
			String json = getJsonStr(url, null, "GET");
			if (CheckUtils.isNoEmptyStr(json)) {
				baseResult = HttpParseUtils.getGsonInstance().fromJson(json,
						AskQuestionRankResult.class);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return baseResult;
	}
	
	/***************************************************
	 * 问政评论
	 * 
	 */
	public BaseResult getAskComments(String id) {
		BaseResult baseResult = null;
		// The article id is composed from the question id twice: id "42" gives
		// articleid=42_ask_42.
		String url = "http://scioapi.people.cn/comments/lastestcomments"+"?articleid="+id+"_ask_"+id;
		try {
			String json = getJsonStr(url, null, "GET");
			if (CheckUtils.isNoEmptyStr(json)) {
				baseResult = HttpParseUtils.getGsonInstance().fromJson(json,
						CommentResult.class);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return baseResult;
	}
	
	/***************************************************
	 * 提交评论
	 * 
	 * @return
	 */
	public BaseResult submitComment(String articleid,String commentid,String repcommentid,String content,String replyuserid,String categoryid,String type,File file) {
		// Posts a comment as multipart form data, with an optional image. It returns null when the
		// reply is empty and otherwise returns a BaseResult holding only the parsed result part.
		BaseResult mResult = null;
		String url = "http://scioapi.people.cn:80/comments/comment";
		HashMap<String, String> param = new HashMap<String, String>();
		param.put(TAG_ARTICLEID,""+articleid);
		// When commentid equals articleid, the comment is treated as top-level and commentid is
		// sent empty.
		if(articleid!=null&&articleid.equals(commentid)){
			param.put(TAG_COMMENTID,"");
		}else{
			param.put(TAG_COMMENTID,""+commentid);
		}
		// The ""+ concatenation turns a null argument into the text "null" rather than omitting
		// the parameter.
		param.put(TAG_REPCOMMENTID,""+repcommentid);		
		param.put(TAG_CONTENT,""+content);
		param.put(TAG_REPLYUSERID,""+replyuserid);
		param.put(TAG_CATEGORYID,""+categoryid);
		param.put(TAG_TYPE,""+type);
		
	    Map<String, File> mapFile = new HashMap<String, File>();  
	    // With no file, the map stays empty and the request carries only the text fields.
	    if(file!=null){
		    mapFile.put(TAG_UPLOAD_FILE, file);  
	    }
	    String json = new HttpBot().postFile(url, param, mapFile);
		if (CheckUtils.isNoEmptyStr(json)) {
			String resultJson = HttpParseUtils.getResult(json);
			Result result = HttpParseUtils.getGsonInstance().fromJson(
					resultJson, Result.class);
			mResult = new BaseResult();
			mResult.setResult(result);
		}
		return mResult;
	}
	
	/***************************************************
	 * 评论点赞
	 * 
	 * @return
	 */
	BaseResult supportComment(String articleid,String commentid) throws Exception {
		// Package-private and not catching: exceptions from getJsonStr reach the caller. Only the
		// result part of the reply is kept.
		BaseResult mResult = null;
		HashMap<String, String> param = new HashMap<String, String>();
		param.put(TAG_ARTICLEID, articleid);
		param.put(TAG_COMMENTID, commentid);
		String json = getJsonStr("http://scioapi.people.cn:80/comments/support", param, "POST");
		if (CheckUtils.isNoEmptyStr(json)) {
			String resultJson = HttpParseUtils.getResult(json);
			Result result = HttpParseUtils.getGsonInstance().fromJson(
					resultJson, Result.class);
			mResult = new BaseResult();
			mResult.setResult(result);
		}
		return mResult;
	}

	public BaseResult getCommentDetail(String commnetId,
			boolean isforse) throws Exception {
		// Fetches one comment by id, passing isforse through to the parser; exceptions propagate.
		BaseResult mResult = null;
		
		HashMap<String, String> param = new HashMap<String, String>();
		param.put(TAG_COMMENTID, commnetId);
		String json = getJsonStr("http://scioapi.people.cn:80/comments/getcommentbyid", param, "POST");
		if (CheckUtils.isNoEmptyStr(json)) {
			CommentJsonParser parser = new CommentJsonParser();
		    mResult = parser.parserCommentDetail(json,isforse);
		}
		return mResult;
	}

	public TopicResult getSubject(String articleId, String categoryId) {
		// Posts article and category ids; both IOException and other failures give null.
		Map<String, String> map = new HashMap<String, String>();
		map.put(TAG_ARTICLEID, articleId);
		map.put(TAG_CATEGORYID, categoryId);
		TopicResult topicResult = null;
		try {
			HttpBot httpBot = HttpBot.getInstance();
			String json = httpBot.post("http://scioapi.people.cn:80/content/getlistbytopicid",
					map);
			topicResult = TopicJsonParser.getTopicResult(json);
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return topicResult;

	}

	public LiveNoticeResult getLiveNotice(String articleId, String categoryId) {
		Map<String, String> map = new HashMap<String, String>();
		map.put(TAG_ARTICLEID, articleId);
		map.put(TAG_CATEGORYID, categoryId);
		LiveNoticeResult liveNoticeResult = null;
		try {
			HttpBot httpBot = HttpBot.getInstance();
			// categoryid is sent both in the query string and in the posted body.
			String json = httpBot.post("http://scioapi.people.cn:80/live/alllives"+"?categoryid="+categoryId,
					map);
			liveNoticeResult = LiveNoticeJSonParser.getLiveNoticeResult(json);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return liveNoticeResult;

	}

	public CalenderAllLiveStatesResult getCalenderSomeMonthLiveStatus(String categoryId, String dateTime) {
		Map<String, String> map = new HashMap<String, String>();
		map.put(TAG_CATEGORYID, categoryId);
		CalenderAllLiveStatesResult calenderAllLiveStatesResult = null;
		// The category id and the date text are placed into the query through MessageFormat, and
		// categoryid is also posted in the body.
		String url = MessageFormat.format("http://scioapi.people.cn:80/live/livenotices?systype=cms&categoryid={0}&date={1}", categoryId,dateTime);
		try {
			HttpBot httpBot = HttpBot.getInstance();
			String json = httpBot.post(url, map);
			calenderAllLiveStatesResult = CalenderLiveStateJSonParser
					.getCalenderAllLiveStatesResult(json);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return calenderAllLiveStatesResult;

	}

	/****************************************************
	 * 获取频道列表
	 * 
	 */
	public BaseResult getChannels() {
		// Any failure is swallowed silently and yields null.
		BaseResult mResult = null;
		String url = "http://scioapi.people.cn:80/menu/gettaglist";
			try {
				String json = getJsonStr(url, null, "POST");
				if (CheckUtils.isNoEmptyStr(json)) {
					mResult = TopChannelJsonParser.parserChannels(json);
				}
			} catch (Exception e) {
			}
		return mResult;
	}
	
	public BaseResult getDataCounts(List<String> ids,String videoId){
		BaseResult mResult = null;
		// Requests counters for several articles at once. A null ids list throws inside the try
		// and returns null.
		String url = "http://scioapi.people.cn:80/views/counts";
			try {
				int size = ids.size();
				StringBuffer b = new StringBuffer();
				for(int i = 0; i < size; i++){
					b.append( ids.get(i));
					if(i < size -1){
						b.append(",");
					}
				}
				
				Map<String, String> params  = new HashMap<String, String>();
				// The article ids sent come from EnityUtils.getArticleIds, not from the
				// comma-joined buffer built above.
				params.put("articleid",EnityUtils.getArticleIds(ids));
				// relationid is added only when a video id is given.
				if(!TextUtils.isEmpty(videoId))
					params.put("relationid",videoId);
				
				String json = getJsonStr(url, params, "POST");
				if (CheckUtils.isNoEmptyStr(json)) {
					mResult = DataCountsJsonParser.parserCounts(json);
				}
			} catch (Exception e) {
			}
		return mResult;
	}
	
	/****************************************************
	 * 获取信息
	 * 
	 */
	public BaseResult getMessageData() {
		// Posts an empty body through postJS; a failure or empty reply gives null.
		BaseResult mResult = null;
		String url = "http://sciouser.people.cn/userinfo/api/v2/reddot";
			try {
				HttpBot  httpBot = new HttpBot();
				
				String json = httpBot.postJS(url, null, "", "POST");

				if (CheckUtils.isNoEmptyStr(json)) {
					mResult = HttpParseUtils.parseMessage(json);
				}
			} catch (Exception e) {
			}
		return mResult;
	}

	/****************************************************
	 * 清除全部信息
	 * 
	 */
	public BaseResult delMessageDataAll() {
		// Never returns null: on failure the caller gets a BaseResult with no result set.
		BaseResult mResult = new BaseResult();
		String url = "http://sciouser.people.cn/userinfo/api/v2/reddot/clearAll";
			try {
				HttpBot  httpBot = new HttpBot();
				
				String json = httpBot.postJS(url, null, "", "POST");

				if (CheckUtils.isNoEmptyStr(json)) {
					String resultJson = HttpParseUtils.getResult(json);
					Result result = HttpParseUtils.getGsonInstance().fromJson(resultJson, Result.class);
					mResult.setResult(result);
				}
			} catch (Exception e) {
			}
		return mResult;
	}
	
	// 取得全局参数
	public BaseResult getOverAll() {
		// Always returns a BaseResult. The result and data parts of one reply are extracted
		// separately and parsed into Result and AllParam; on failure neither is set.
		BaseResult mResult = new BaseResult();
		try {
			String json = getJsonStr("http://scioapi.people.cn:80/views/overall",
					null, "POST");
			if (CheckUtils.isNoEmptyStr(json)) {
				Gson gson = HttpParseUtils.getGsonInstance();
				String resultJson = HttpParseUtils.getResult(json);
				Result result = gson.fromJson(resultJson,
						Result.class);
				mResult.setResult(result);

				// Data is parsed only after the result part succeeded; an exception in either
				// leaves the later fields unset.
				String dataJson = HttpParseUtils.getData(json);
				AllParam data = gson.fromJson(dataJson,AllParam.class);
				mResult.setData(data);
			}
		} catch (Exception e) {
		}
		return mResult;
	}

	// 取得封面图
	public BaseResult getCoverPage() {
		// Same structure as getOverAll, with the data part parsed as Cover; the method never
		// returns null.
		BaseResult mResult = new BaseResult();
		try {
			String json = getJsonStr("http://scioapi.people.cn:80/views/coverpages", null, "POST");
			if (CheckUtils.isNoEmptyStr(json)) {
				Gson gson = HttpParseUtils.getGsonInstance();
				String resultJson = HttpParseUtils.getResult(json);
				Result result = gson.fromJson(resultJson, Result.class);
				mResult.setResult(result);

				String dataJson = HttpParseUtils.getData(json);
				Cover data = gson.fromJson(dataJson, Cover.class);
				mResult.setData(data);
			}
		} catch (Exception e) {

		}
		return mResult;
	}

	/**
	 * 构造请求地址,获取数据
	 * 
	 * @param url
	 * @param params
	 * @param httpType "POST" 或 "GET"
	 * @return
	 * @throws Exception
	 */
	protected String getJsonStr(String url, Map<String, String> params,
			String httpType) throws Exception {
		// Every call gets a new HttpBot, so getJsonStr does not share the client from getInstance.
		HttpBot http = new HttpBot();
		// Allows two attempts. If the first throws, tryNum drops to 1 and the request runs again;
		// if the second also throws, tryNum reaches 0, the loop ends and null is returned.
		int tryNum = 2;// 重新尝试次数
		String json = null;
		while (tryNum > 0) {
			try {
				if ("POST".equalsIgnoreCase(httpType)) {
					json = http.post(url, params);
					// A successful response leaves the loop at once, without using the remaining
					// attempt.
					break;
				} else if ("GET".equalsIgnoreCase(httpType)) {
					json = http.get(url);
					break;
				}
			} catch (Exception e) {
				// The exception itself is dropped, so callers see only a null return after two
				// failures.
				tryNum--;
			} finally {
				// The client is closed after every attempt, successful or not, including before a
				// retry.
				http.close();
			}
		}
		return json;
	}

	
	/***************************************************
	 * 问政催办
	 * 
	 */
	public BaseResult doQuestionUrge(String questionId) {
		// Posts the question id to the urge endpoint through getJsonStr and parses the reply as a
		// plain BaseResult; any failure gives null.
		BaseResult mResult = null;
		HashMap<String, String> param = new HashMap<String, String>();
		param.put("questionId",questionId);
		String url = "http://sciouser.people.cn/userinfo/api/v3/ask/urge";
		try {
			String json = getJsonStr(url, param, "POST");
			if (CheckUtils.isNoEmptyStr(json)) {
				mResult = HttpParseUtils.getGsonInstance().fromJson(json,
						BaseResult.class);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return mResult;
	}
	
	public BaseResult submitEvaluate(String askid, String step,String evaluate,String content, File uploadfile) {
		// Posts the evaluation of one step of a question as multipart data with an optional file.
		// An empty reply gives null; otherwise the result is the parsed result part.
		BaseResult mResult = null;
		String url = "http://scioapi.people.cn/ask/pump";
		UserCenterManager.getUserId(App.getInstance());
		HashMap<String, String> param = new HashMap<String, String>();
		param.put(TAG_ASKID, "" + askid);
		param.put(TAG_STEP, "" + step);
		param.put(TAG_CONTENT, "" + content);
		param.put(TAG_EVALUATE, "" + evaluate);
		// The rmw_uid value comes straight from UserCenterManager without the ""+ wrapping used
		// for the other fields.
		param.put(TAG_RMWUID, UserCenterManager.getRmwId(App.getInstance()));

		Map<String, File> mapFile = new HashMap<String, File>();  
	    if(uploadfile!=null){
	    	mapFile.put(TAG_UPLOAD_FILE, uploadfile);  
	    }
	    String json = new HttpBot().postFile(url, param, mapFile);
		if (CheckUtils.isNoEmptyStr(json)) {
			String resultJson = HttpParseUtils.getResult(json);
			Result result = HttpParseUtils.getGsonInstance().fromJson(
					resultJson, Result.class);
			mResult = new BaseResult();
			mResult.setResult(result);
			MLog.s("Result::" + result);
		}
		return mResult;
	}
	
	public BaseResult getLiveStatus(String articleId,String videoId,String type){
		// Reuses getDataCounts to fetch the live status and also broadcasts the counts inside the
		// app, so listeners on STATUS_ACTION update without waiting for this return value.
		MLog.i("HttpRequestUtil getLiveStatus"+articleId);
		List<String> ids = new ArrayList<String>();
		// The single id joins article and type with an underscore: article 123 with type 2 gives
		// "123_2".
		ids.add(articleId+"_"+type);
		BaseResult result = getDataCounts(ids, videoId);
		// The broadcast is sent only when the reply carries a non-empty DataCount list; the result
		// is returned either way.
		if(result != null){
			ArrayList<DataCount> dataCounts = (ArrayList<DataCount>) result.getData();
			if(CheckUtils.isNoEmptyList(dataCounts)){
				Bundle b = new Bundle();
				b.putSerializable("statusData", dataCounts);
				
				// The list travels as the serializable extra "statusData" and is sent through
				// LocalBroadcastManager, so only receivers inside this app get it.
				Intent i = new Intent(LiveDataUtils.STATUS_ACTION);
				i.putExtras(b);
				LocalBroadcastManager.getInstance(App.getInstance()).sendBroadcast(i);
			}
		}
		return result;
	}
	


}
