/*
 * Turns a topic-detail response into a TopicResult whose data carries share fields, the raw
 * layouts and one flat list of NewsGroup rows for display. getTopicResult walks the layouts in
 * order and, by each layout's type, reads the JSON stored under its key. Focus and button entries
 * become single synthetic rows via focusToNewsGroup and buttonToNewsGroup, while group entries are
 * appended after an optional header row built by titleToNewsGroup. Layout types other than focus,
 * button and group add nothing, and any exception returns null for the whole response.
 */
package com.dorbetor.manager.parser.json;

import com.google.gson.reflect.TypeToken;
import com.dorbetor.entry.Button;
import com.dorbetor.entry.Focus;
import com.dorbetor.entry.GroupData;
import com.dorbetor.entry.Layouts;
import com.dorbetor.entry.NewsGroup;
import com.dorbetor.entry.Result;
import com.dorbetor.entry.TopicObject;
import com.dorbetor.entry.TopicResult;
import com.dorbetor.http.HttpParseUtils;
import com.dorbetor.pdframework.util.CheckUtils;
import com.dorbetor.utils.MLog;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * 专题详情解析
 */
public class TopicJsonParser extends BaseJsonParser {

	@Override
	public Object getObject(String str) {
		return getTopicResult(str);
	}

	/**
	 * Builds a one-row header group, with group_style picking the view_type: 1 and 5 give
	 * type_topic_title and also copy the item type, 3 and 4 give the two audio titles, and 2 or
	 * any other value leaves view_type unset. The header group itself is always style 1 and
	 * carries topicid, areaid and the has-more flag.
	 */
	public static NewsGroup titleToNewsGroup(String title, String group_style, String type, String topicid, String areaid, boolean isHasMoreData) {
		MLog.i("titleToNewsGroup title=" + title);
		MLog.i("titleToNewsGroup isHasMoreData=" + isHasMoreData);
		NewsGroup data = new NewsGroup();
		GroupData groupData = new GroupData();
		groupData.setShort_title(title);
		if ("1".equals(group_style) || "5".equals(group_style)) {
			groupData.setView_type("type_topic_title");
			groupData.setType(type);
		} else if ("2".equals(group_style)) {
			// 样式2不设置view_type
		} else if ("3".equals(group_style)) {
			groupData.setView_type("type_audio_title1");
		} else if ("4".equals(group_style)) {
			groupData.setView_type("type_audio_title2");
		}
		List<GroupData> groupDatas = new ArrayList<GroupData>();
		groupDatas.add(groupData);
		data.setGroup_data(groupDatas);
		data.setGroup_style("1");
		data.setTopicid(topicid);
		data.setAreaid(areaid);
		data.setHas_more_data(isHasMoreData);
		return data;
	}

	public static TopicResult getTopicResult(String str) {
		MLog.i("~~getTopicResult=" + str);
		TopicResult topicResult = null;
		try {
			// Empty input returns null.
			if (CheckUtils.isEmptyStr(str)) {
				topicResult = null;
			} else {
				JSONTokener jsonParser = new JSONTokener(str);
				JSONObject jsonObject = (JSONObject) jsonParser.nextValue();
				topicResult = new TopicResult();
				String resultStr = jsonObject.optString("result");
				Result result = new Result();
				if (CheckUtils.isNoEmptyStr(resultStr)) {
					result = HttpParseUtils.getGsonInstance().fromJson(resultStr, Result.class);
				}
				topicResult.setResult(result);

				TopicObject topicObject = new TopicObject();
				String data = jsonObject.optString("data");
				if (CheckUtils.isNoEmptyStr(data)) {
					JSONObject jsonData = new JSONObject(data);
					String shareUrl = jsonData.optString("share_url");
					String show_title = jsonData.optString("show_title");
					String shareLogo = jsonData.optString("share_logo");

					// An empty show_title defaults to 1 and is passed only to the focus row.
					if (CheckUtils.isEmptyStr(show_title)) {
						show_title = "1";
					}

					topicObject.setShare_url(shareUrl);
					topicObject.setShare_logo(shareLogo);

					String layoutStr = jsonData.optString("layouts");
					Type type1 = new TypeToken<ArrayList<Layouts>>() {
					}.getType();
					// data must hold a layouts array; without one Gson returns null, the loop
					// throws, and the method returns null.
					ArrayList<Layouts> layoutList = HttpParseUtils.getGsonInstance().fromJson(layoutStr, type1);
					topicObject.setLayouts(layoutList);

					// 把layout的title和list列表合并解析
					ArrayList<NewsGroup> groups = new ArrayList<NewsGroup>();
					for (int i = 0; i < layoutList.size(); i++) {
						Layouts layout = layoutList.get(i);
						String itemType = layout.getType();
						String key = layout.getKey();
						String title = layout.getTitle();
						String topicid = layout.getTopicid();
						String areaid = layout.getAreaid();
						boolean isHasMoreData = layout.isHas_more_data();

						MLog.i("DDD title=" + title);
						MLog.i("DDD hasMoreData=" + isHasMoreData);
						if ("focus".equals(itemType)) { // 焦点图
							String focusStr = jsonData.optString(key);
							if (CheckUtils.isNoEmptyStr(focusStr)) {
								Focus focus = HttpParseUtils.getGsonInstance().fromJson(focusStr, Focus.class);
								topicObject.setFocus(focus);
								// The parsed Focus is kept on topicObject and also turned into a
								// display row at this layout's position.
								groups.add(focusToNewsGroup(focus, show_title));
							}
						} else if ("button".equals(itemType)) { // 按钮部分
							String buttonStr = jsonData.optString(key);
							if (CheckUtils.isNoEmptyStr(buttonStr)) {
								Type type2 = new TypeToken<ArrayList<Button>>() {
								}.getType();
								ArrayList<Button> button = HttpParseUtils.getGsonInstance().fromJson(buttonStr, type2);
								topicObject.setButton(button);
								groups.add(buttonToNewsGroup(button));
							}
						} else if ("group".equals(itemType)) { // group里的title和list
							String groupStr = jsonData.optString(key);
							if (CheckUtils.isNoEmptyStr(groupStr)) {
								Type type3 = new TypeToken<ArrayList<NewsGroup>>() {
								}.getType();
								ArrayList<NewsGroup> newsGroups = HttpParseUtils.getGsonInstance().fromJson(groupStr, type3);
								if (newsGroups != null && newsGroups.size() > 0) {
									// Only the first group's style and its first item's type shape
									// the header. For example, title News with a first group of
									// style 1 whose first item has type x gives a header with
									// type_topic_title and type x, followed by all parsed groups.
									String group_style = newsGroups.get(0).getGroup_style();
									// No header is added when title is empty or the first group
									// has no items; the groups are still appended.
									if (!CheckUtils.isEmptyStr(title) && (newsGroups.get(0).getGroup_data() != null) && (newsGroups.get(0).getGroup_data().size() > 0)) {
										// 把title添加为datas里的一个数据
										NewsGroup titleGroup = titleToNewsGroup(title, group_style, newsGroups.get(0).getGroup_data().get(0).getType(), topicid, areaid, isHasMoreData);
										groups.add(titleGroup);
									}
									groups.addAll(newsGroups);
								}

							}
						}
					}
					topicObject.setNewsGroups(groups);
				}
				topicResult.setData(topicObject);
			}
		} catch (Exception e) {
			e.printStackTrace();
			topicResult = null;
		}
		return topicResult;
	}

	/**
	 * Wraps a Focus as a single type_topic_focus row; the focus title goes into short_title and
	 * the cover into the copyfrom field.
	 */
	public static NewsGroup focusToNewsGroup(Focus focus, String show_title) {
		NewsGroup newsGroup = new NewsGroup();
		List<GroupData> groupDatas = new ArrayList<GroupData>();
		GroupData data = new GroupData();

		data.setView_type("type_topic_focus");
		data.setShort_title(focus.getTitle());
		data.setShow_title(show_title);
		data.setCopyfrom(focus.getCover());
		data.setDescription(focus.getDescription());

		groupDatas.add(data);
		newsGroup.setGroup_style("1");
		newsGroup.setGroup_data(groupDatas);
		return newsGroup;
	}

	/**
	 * Wraps the whole button list in one type_topic_button row, so all buttons render as a single
	 * item.
	 */
	public static NewsGroup buttonToNewsGroup(List<Button> buttons) {
		NewsGroup newsGroup = new NewsGroup();
		List<GroupData> groupDatas = new ArrayList<GroupData>();
		GroupData data = new GroupData();

		data.setButtons(buttons);
		data.setView_type("type_topic_button");

		groupDatas.add(data);
		newsGroup.setGroup_data(groupDatas);
		newsGroup.setGroup_style("1");
		return newsGroup;
	}

}
