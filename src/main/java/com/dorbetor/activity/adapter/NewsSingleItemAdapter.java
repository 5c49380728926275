/*
 * Feeds a pull-to-refresh news ListView. Server groups enter through setNewsGroups or addMoreData,
 * and convertData flattens them into rows. Groups with style "2" to "6" stay as one row each,
 * while every other group is split into one row per data item. The flattened list then goes to
 * NewsGroupUtils.addNewsGroup and LiveNoticeManager.insertLiveNotice, and the returned list
 * becomes the adapter's data. getItemViewType types each row first by group style and then by its
 * first data item's view_type string, and getView switches on that int to call one static template
 * getView with the recycled convertView. The fragment, the sensor and the two helpers are passed
 * into templates, so rows that need them depend on the three-argument constructor and the setters
 * having run first.
 */
package com.dorbetor.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.dorbetor.activity.adapter.template.BaseAudioFocusEmptyTemplate;
import com.dorbetor.activity.adapter.template.BaseTypeAdvert3Template;
import com.dorbetor.activity.adapter.template.BaseTypeAdvert4Template;
import com.dorbetor.activity.adapter.template.BaseTypeAsk1Template;
import com.dorbetor.activity.adapter.template.BaseTypeAsk2Template;
import com.dorbetor.activity.adapter.template.BaseTypeAsk3Template;
import com.dorbetor.activity.adapter.template.BaseTypeAudio2Template;
import com.dorbetor.activity.adapter.template.BaseTypeAudioTitle1Template;
import com.dorbetor.activity.adapter.template.BaseTypeAudioTitle2Template;
import com.dorbetor.activity.adapter.template.BaseTypeCardTemplate;
import com.dorbetor.activity.adapter.template.BaseTypeEmptyTemplate;
import com.dorbetor.activity.adapter.template.BaseTypeFlashesTemplate;
import com.dorbetor.activity.adapter.template.BaseTypeFocusImgTemplate;
import com.dorbetor.activity.adapter.template.BaseTypeFocusLocalTemplate;
import com.dorbetor.activity.adapter.template.BaseTypeGovTemplate;
import com.dorbetor.activity.adapter.template.BaseTypeGroup3Template;
import com.dorbetor.activity.adapter.template.BaseTypeGroup4Template;
import com.dorbetor.activity.adapter.template.BaseTypeHelp1Template;
import com.dorbetor.activity.adapter.template.BaseTypeHelp2Template;
import com.dorbetor.activity.adapter.template.BaseTypeHelp3Template;
import com.dorbetor.activity.adapter.template.BaseTypeImg1Template;
import com.dorbetor.activity.adapter.template.BaseTypeImgsTemplate;
import com.dorbetor.activity.adapter.template.BaseTypeLiveNoticeTemplate;
import com.dorbetor.activity.adapter.template.BaseTypeNewsTemplate;
import com.dorbetor.activity.adapter.template.BaseTypeTopic2Template;
import com.dorbetor.activity.adapter.template.BaseTypeTopicAboutByGdvTemplate;
import com.dorbetor.activity.adapter.template.BaseTypeTopicButtonTemplate;
import com.dorbetor.activity.adapter.template.BaseTypeTopicFocusTemplate;
import com.dorbetor.activity.adapter.template.BaseTypeTopicTitleTemplate;
import com.dorbetor.activity.adapter.template.BaseTypeVideo4Template;
import com.dorbetor.activity.fragment.BaseFragment;
import com.dorbetor.activity.fragment.BaseListFragment;
import com.dorbetor.activity.sensor.AccelerateSensor;
import com.dorbetor.base.App;
import com.dorbetor.entry.GroupData;
import com.dorbetor.entry.NewsGroup;
import com.dorbetor.manager.ADManager;
import com.dorbetor.manager.LiveNoticeManager;
import com.dorbetor.manager.SettingManager;
import com.dorbetor.pdframework.util.CheckUtils;
import com.dorbetor.pulltorefresh.library.PullToRefreshListView;
import com.dorbetor.utils.AudioItemHelper;
import com.dorbetor.utils.MLog;
import com.dorbetor.utils.NewsGroupUtils;
import com.dorbetor.video.FloatingViewHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 新闻列表adapter，每个条目对应一个样式
 */
public class NewsSingleItemAdapter extends BaseAdapter {
	/**
	 * Rows after convertData, one ListView item per entry; getCount, getItem, getView and
	 * getItemViewType all index it directly by list position.
	 */
	private ArrayList<NewsGroup> newsGroups; // 新闻信息列表
	private LayoutInflater inflater;
	private Context context;
	/**
	 * Image flag handed to most templates; the constructors read it from SettingManager, but
	 * getView overwrites it from App.isOnlyWifiForList on every call, so the global value wins
	 * once rendering starts.
	 */
	private boolean isOnlyWifi;
	private PullToRefreshListView listView;
	/**
	 * Read by getItemViewType for style "2" rows and handed to several templates, some of which
	 * cast it to BaseListFragment; the one-argument constructor leaves it null.
	 */
	private BaseFragment fragment;
	/**
	 * Only stored and returned through getPreviousCount and setPreviousCount; no logic in this
	 * class reads or changes it.
	 */
	private int previousCount;
	/**
	 * Passed only to the group-3 template in getView; null until setAccelerateSenor runs.
	 */
	private AccelerateSensor accelerateSenor; // 用于加速器的判断

	/**
	 * Passed to BaseTypeVideo4Template for video_2, video_4, live and interview rows; null until
	 * setFloatingViewHelper runs.
	 */
	private FloatingViewHelper floatingViewHelper;
	/**
	 * Passed only to the audio_2 template; null until setAudioItemHelper runs.
	 */
	private AudioItemHelper audioItemHelper;

	/**
	 * Each TYPE_ string is a view_type value that getItemViewType compares against the first data
	 * item, and each INT_TYPE_ value is the ListView view type it maps to, which getView then
	 * switches on.
	 */
	public static final String TYPE_IMG_8 = "img_8";
	public static final int INT_TYPE_IMG1 = 36;
	public static final String TYPE_TOPIC_WEB = "type_topic_web";
	public static final int INT_TYPE_TOPIC_WEB = 31;
	public static final String TYPE_TOPIC_TITLE = "type_topic_title";
	public static final int INT_TYPE_TOPIC_TITLE = 32;
	public static final String TYPE_AUDIO_TITLE1 = "type_audio_title1";
	public static final int INT_TYPE_AUDIO_TITLE1 = 33;

	public static final String TYPE_AUDIO_TITLE2 = "type_audio_title2";
	public static final int INT_TYPE_AUDIO_TITLE2 = 34;
	public static final String TYPE_AUDIO_8 = "audio_8";
	public static final int INT_TYPE_AUDIO_8 = 37;

	public static final String TYPE_IMG_7 = "img_7";
	public static final String TYPE_IMG_6 = "img_6";
	public static final String TYPE_IMG_5 = "img_5";
	public static final String TYPE_IMG_4 = "img_4";
	public static final String TYPE_IMG_3 = "img_3";
	public static final String TYPE_IMG_2 = "img_2";
	public static final String TYPE_IMG_1 = "img_1";

	public static final String TYPE_HELP_3 = "help_3";
	public static final int INT_TYPE_HELP_3 = 41;
	public static final String TYPE_HELP_1 = "help_1";
	public static final int INT_TYPE_HELP_1 = 17;

	public static final String TYPE_HELP_2 = "help_2";
	public static final int INT_TYPE_HELP_2 = 18;

	/**
	 * The FOCUS ints are never produced from a view_type string; getItemViewType gives them only
	 * to style "2" rows, chosen by the fragment's category id or type.
	 */
	public static final int INT_TYPE_FOCUS_LOCAL = 30;

	public static final int INT_TYPE_FOCUS_ASK = 29;

	public static final int INT_TYPE_FOCUS_VIDEO = 28;

	public static final int INT_TYPE_FOCUS_AUDIO = 27;

	public static final int INT_TYPE_FOCUS_IMG = 26;

	/**
	 * The strings img_2 through img_7 all map to this one type and share BaseTypeImgsTemplate.
	 */
	public static final int INT_TYPE_IMGS = 25;
	public static final String TYPE_GOVERNMENT_1 = "government_1";
	public static final int INT_TYPE_GOVERNMENT_1 = 24;
	public static final String TYPE_TOPIC_2 = "topic_2";
	public static final int INT_TYPE_TOPIC_2 = 23;

	public static final String TYPE_TOPIC_1 = "topic_1";
	public static final int INT_TYPE_TOPIC_1 = 22;
	// 快闪
	public static final String TYPE_FLASHES_1 = "flashes_1";
	public static final int INT_TYPE_FLASHES_1 = 21;
	public static final String TYPE_INTERVIEW_1 = "interview_1";
	public static final int INT_TYPE_INTERVIEW_1 = 20;
	public static final String TYPE_LIVE_1 = "live_1";
	public static final int INT_TYPE_LIVE_1 = 19;
	public static final String TYPE_ASK_2 = "ask_2";
	public static final int INT_TYPE_ASK_2 = 16;

	public static final String TYPE_ASK_1 = "ask_1";
	public static final int INT_TYPE_ASK_1 = 49;
	public static final String TYPE_ASK_3 = "ask_3";
	public static final int INT_TYPE_ASK_3 = 50;

	public static final String TYPE_PAPER_3 = "paper_3";
	public static final int INT_TYPE_PAPER_3 = 13;
	public static final String TYPE_PAPER_4 = "paper_4";
	public static final int INT_TYPE_PAPER_4 = 14;
	public static final String TYPE_PAPER_5 = "paper_5";

	public static final String TYPE_AUDIO_10 = "audio_10";
	public static final int INT_TYPE_AUDIO_10 = 48;
	public static final String TYPE_PAPER_2 = "paper_2";
	public static final int INT_TYPE_PAPER_2 = 12;
	public static final String TYPE_PAPER_1 = "paper_1";
	public static final int INT_TYPE_PAPER_1 = 11;

	public static final String TYPE_AUDIO_4 = "audio_4";
	public static final int INT_TYPE_AUDIO_4 = 9;

	public static final String TYPE_AUDIO_3 = "audio_3";
	public static final int INT_TYPE_AUDIO_3 = 8;

	public static final String TYPE_AUDIO_2 = "audio_2";
	public static final int INT_TYPE_AUDIO_2 = 7;

	public static final String TYPE_AUDIO_1 = "audio_1";
	public static final int INT_TYPE_AUDIO_1 = 6;

	public static final String TYPE_VIDEO_4 = "video_4";
	public static final int INT_TYPE_VIDEO_4 = 5;

	public static final String TYPE_VIDEO_3 = "video_3";
	public static final int INT_TYPE_VIDEO_3 = 4;

	public static final String TYPE_VIDEO_2 = "video_2";
	public static final int INT_TYPE_VIDEO_2 = 3;

	public static final String TYPE_VIDEO_1 = "video_1";
	public static final int INT_TYPE_VIDEO_1 = 2;

	public static final String TYPE_NORMAL_1 = "normal_1";
	public static final int INT_TYPE_NORMAL_1 = 0;

	public static final String TYPE_NORMAL_2 = "normal_2";
	public static final int INT_TYPE_NORMAL_2 = 1;

	public static final String TYPE_AUDIO_5 = "audio_5";
	public static final int INT_TYPE_AUDIO_5 = 10;

	public static final String TYPE_ADVERT_4 = "advert_4";
	public static final int INT_TYPE_ADVERT_4 = 47;

	public static final String TYPE_TOPIC_BUTTON = "type_topic_button";
	public static final int INT_TYPE_TOPIC_BUTTON = 46;

	public static final String TYPE_TOPIC_FOCUS = "type_topic_focus";
	public static final int INT_TYPE_TOPIC_FOCUS = 45;

	public static final String TYPE_ADVERT_3 = "advert_3";
	public static final int INT_TYPE_ADVERT_3 = 44;

	public static final String TYPE_ADVERT_2 = "advert_2";
	public static final int INT_TYPE_ADVERT_2 = 43;

	public static final String TYPE_ADVERT_1 = "advert_1";
	public static final int INT_TYPE_ADVERT_1 = 42;

	public static final String TYPE_ADVERT_0 = "advert_0";

	/** 加速器 **/
	public static final int INT_TYPE_GROUP_3 = 38;
	/**
	 * GROUP_3 to GROUP_6 come from group_style alone, not from view_type, and their rows are never
	 * split by convertData.
	 */
	public static final int INT_TYPE_GROUP_4 = 39;
	/** 关于GDV的专题 **/
	public static final int INT_TYPE_GROUP_5 = 40;

	/**
	 * group_style values: "2" to "6" keep a whole group as one row in convertData, and any other
	 * style is split into one row per data item.
	 */
	public static final String GROUP_STYLE1 = "1";
	public static final String GROUP_STYLE2 = "2";
	public static final String GROUP_STYLE3 = "3";
	public static final String GROUP_STYLE4 = "4";
	public static final String GROUP_STYLE5 = "5"; // 关于GDV专题
	public static final String GROUP_STYLE6 = "6"; // 直播通知样式

	// 单个item样式的数量
	public static final int SINGLE_ITEM_TOTAL_NUMS = 58;
	// 空白
	public static final String TYPE_EMPTY = "empty";
	/**
	 * The used ints run from 0 to 57 with 15, 35, 54 and 55 free, so a new type must take a free
	 * value below SINGLE_ITEM_TOTAL_NUMS or that count must be raised.
	 */
	public static final int INT_TYPE_EMPTY = 57;
	public static final String TYPE_INTERVIEW_2 = "interview_2";
	public static final int INT_TYPE_INTERVIEW_2 = 52;
	public static final String TYPE_LIVE_2 = "live_2";
	public static final int INT_TYPE_LIVE_2 = 51;
	public static final String TYPE_AUDIO_9 = "audio_8";
	public static final String TYPE_CARD_1 = "card_1";
	public static final int INT_TYPE_CARD_1 = 53;

	// 直播通知样式
	public static final int INT_TYPE_GROUP_6 = 56;

	/**
	 * Static, so shared by every adapter instance; getView writes the position of the most
	 * recently drawn advert_4 row here, and the value stays after the list changes.
	 */
	public static int advert4_postion = 0;

	/**
	 * Constructor for list screens; rows of style "2" or "6", the focus-image, focus-local,
	 * group-3 and empty templates all read the fragment, so lists with such rows need this form.
	 */
	public NewsSingleItemAdapter(Context context,
			PullToRefreshListView listView, BaseFragment fragment) {
		this.context = context;
		this.listView = listView;
		newsGroups = new ArrayList<NewsGroup>();
		inflater = LayoutInflater.from(context);
		isOnlyWifi = SettingManager.getWifiDownloadImage(context);

		this.fragment = fragment;
	}

	/**
	 * Leaves fragment, listView, sensor and helpers null, so it suits only data whose rows never
	 * reach fragment-dependent branches; convertData also hands this null fragment to
	 * NewsGroupUtils and LiveNoticeManager.
	 */
	public NewsSingleItemAdapter(Context context) {
		this.context = context;
		newsGroups = new ArrayList<NewsGroup>();
		inflater = LayoutInflater.from(context);
		isOnlyWifi = SettingManager.getWifiDownloadImage(context);
	}

	/** 获取新闻具体数据 **/
	public ArrayList<NewsGroup> getNewsGroups() {
		// Returns the adapter's own list rather than a copy, so a caller's changes to it change
		// what the adapter shows.
		return newsGroups;
	}

	/** 设置新闻具体数据 **/
	public void setNewsGroups(ArrayList<NewsGroup> newsGroups) {
		// Replaces the rows with the flattened form of the given groups; no notifyDataSetChanged
		// is issued here, so the ListView keeps the old rows until one is.
		this.newsGroups = convertData(newsGroups);
	}

	/**
	 * Appends the raw page to the already converted list and converts the whole list again. Split
	 * rows hold one item each, so splitting them again yields the same rows, but earlier rows also
	 * pass through NewsGroupUtils and LiveNoticeManager a second time. Nothing is added when
	 * newsGroups is null.
	 */
	public void addMoreData(ArrayList<NewsGroup> addNewsGroups) {
		if (newsGroups != null) {
			newsGroups.addAll(addNewsGroups);
			newsGroups = convertData(newsGroups);
		}
	}

	/**
	 * @descrption 数据类型转换，由于服务器数据是按照语义屏组数来算的，实际需要按照个数来搞
	 */
	private ArrayList<NewsGroup> convertData(ArrayList<NewsGroup> groups) {
		// startTime is taken but never read, hence the suppression.
		@SuppressWarnings("unused")
		long startTime = System.currentTimeMillis();

		// The input list goes to ADManager before the loop reads it, so whatever that call changes
		// in groups is what gets flattened.
		ADManager.getInstance().deleNewsGroupsInvalidAd(groups);
		ArrayList<NewsGroup> tempGroups = new ArrayList<NewsGroup>();
		for (NewsGroup newsGroup : groups) {
			// Null groups are dropped and produce no row.
			if (newsGroup != null) {

				// The whole-group styles are checked before the empty-data test, so such groups
				// become a row even with null or empty data.
				if (GROUP_STYLE2.equals(newsGroup.getGroup_style())) {
					tempGroups.add(newsGroup);
					continue;
				}

				// 关于GDV专题
				if (GROUP_STYLE5.equals(newsGroup.getGroup_style())) {
					tempGroups.add(newsGroup);
					continue;
				}

				if (GROUP_STYLE3.equals(newsGroup.getGroup_style())) {
					tempGroups.add(newsGroup);
					continue;
				}

				if (GROUP_STYLE4.equals(newsGroup.getGroup_style())) {
					tempGroups.add(newsGroup);
					continue;
				}

				// 直播通知样式
				if (GROUP_STYLE6.equals(newsGroup.getGroup_style())) {
					tempGroups.add(newsGroup);
					continue;
				}
				// Any other style whose data CheckUtils.isEmptyList reports empty produces no row
				// at all.
				if (CheckUtils.isEmptyList(newsGroup.getGroup_data())) {
					continue;
				}

				// 其他样式拆分成每条数据一个条目
				for (GroupData groupData : newsGroup.getGroup_data()) {
					// Example: a style "1" group with three data items becomes three rows that
					// share the group's code, card code, head, tail, topic id, area id and
					// more-data flag, each holding a one-element list with its own item.
					NewsGroup temp = new NewsGroup();
					temp.setGroup_card_code(newsGroup.getGroup_card_code());
					temp.setGroup_code(newsGroup.getGroup_code());
					temp.setGroup_data(newsGroup.getGroup_data());
					temp.setGroup_data_type(newsGroup.getGroup_data_type());
					temp.setGroup_head(newsGroup.getGroup_head());
					temp.setGroup_style(newsGroup.getGroup_style());
					temp.setTopicid(newsGroup.getTopicid());
					temp.setAreaid(newsGroup.getAreaid());
					temp.setHas_more_data(newsGroup.isHas_more_data());
					temp.setGroup_tail(newsGroup.getGroup_tail());
					ArrayList<GroupData> tempDatas = new ArrayList<GroupData>();
					tempDatas.add(groupData);
					// setGold_medal_in is called on the GroupData object itself, which the input
					// group still holds, so the change shows through both lists.
					groupData.setGold_medal_in();
					// Each row gets a fresh single-item list, which getItemViewType's get(0) and
					// getMaxId then read as the row's only item.
					temp.setGroup_data(tempDatas);

					tempGroups.add(temp);
				}
			}
		}
		// Logs the flattened rows and their count before the utility passes below change the list
		// further.
		MLog.list("~~~newsGroups==", tempGroups);
		MLog.i("~~~newsGroups size=" + tempGroups.size());
		// addNewsGroup receives the flattened rows and the fragment, insertLiveNotice then works
		// on the list it returns, and that same list is what the adapter keeps.
		ArrayList<NewsGroup> rows = NewsGroupUtils.addNewsGroup(tempGroups,
				fragment);
		LiveNoticeManager.getInstance().insertLiveNotice(rows, fragment);
		return rows;

	}

	/**
	 * A null list counts as zero rows, so the ListView draws nothing instead of failing.
	 */
	@Override
	public int getCount() {
        return newsGroups == null ? 0 : newsGroups.size();
	}

	/**
	 * No bounds or null check; position must be below getCount.
	 */
	@Override
	public Object getItem(int position) {
		return newsGroups.get(position);
	}

	/**
	 * Ids are positions, so they shift whenever rows are inserted or removed ahead of an item.
	 */
	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Chooses the template by getItemViewType and passes convertView so the template can reuse it;
	 * ListView only offers a convertView built for the same view type, which is why each type int
	 * must keep meaning the same layout.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Re-read on every call so a changed setting applies to the next rows drawn without
		// rebuilding the adapter.
		isOnlyWifi = App.isOnlyWifiForList;
		View view = null;
		if (!CheckUtils.isEmptyList(newsGroups)) {
			int view_type = getItemViewType(position);
			switch (view_type) {
			case NewsSingleItemAdapter.INT_TYPE_NORMAL_1:
			case NewsSingleItemAdapter.INT_TYPE_NORMAL_2:
			case NewsSingleItemAdapter.INT_TYPE_AUDIO_1:
			case NewsSingleItemAdapter.INT_TYPE_VIDEO_1:
			case NewsSingleItemAdapter.INT_TYPE_TOPIC_1:
			case NewsSingleItemAdapter.INT_TYPE_ADVERT_2:
				view = BaseTypeNewsTemplate.getView(convertView,
						newsGroups.get(position), inflater, isOnlyWifi, context);
				break;
			case NewsSingleItemAdapter.INT_TYPE_ADVERT_4:
				// Records this row's position in the static field each time an advert_4 row is
				// drawn.
				advert4_postion = position;
				view = BaseTypeAdvert4Template.getView(convertView,
						newsGroups.get(position), inflater, isOnlyWifi, context);
				break;

			case NewsSingleItemAdapter.INT_TYPE_ADVERT_1:
				view = BaseTypeNewsTemplate.getView(convertView,
						newsGroups.get(position), inflater, isOnlyWifi, context);
				break;
			case NewsSingleItemAdapter.INT_TYPE_ADVERT_3:
				view = BaseTypeAdvert3Template.getView(convertView,
						newsGroups.get(position), inflater, isOnlyWifi, context);
				break;

			// 嵌入视频播放功能
			case NewsSingleItemAdapter.INT_TYPE_VIDEO_2:
				// video_2 uses the embedded-video template with the flag false, while video_4
				// below passes true; both also pass the position and the floating view helper.
				view = BaseTypeVideo4Template.getView(convertView,
						newsGroups.get(position), inflater, isOnlyWifi,
						context, false, position, floatingViewHelper);
				break;

			// 视频类型
			case NewsSingleItemAdapter.INT_TYPE_VIDEO_4:
				view = BaseTypeVideo4Template.getView(convertView,
						newsGroups.get(position), inflater, isOnlyWifi,
						context, true, position, floatingViewHelper);
				break;
			// These audio types and video_3 all share the plain news template.
			case NewsSingleItemAdapter.INT_TYPE_AUDIO_10:
			case NewsSingleItemAdapter.INT_TYPE_AUDIO_5:
			case NewsSingleItemAdapter.INT_TYPE_AUDIO_3:
			case NewsSingleItemAdapter.INT_TYPE_AUDIO_4:
			case NewsSingleItemAdapter.INT_TYPE_VIDEO_3:
				view = BaseTypeNewsTemplate.getView(convertView,
						newsGroups.get(position), inflater, isOnlyWifi, context);
				break;

			case NewsSingleItemAdapter.INT_TYPE_AUDIO_2:
				view = BaseTypeAudio2Template.getView(convertView,
						newsGroups.get(position), inflater, context, fragment,
						position, audioItemHelper);
				break;
			case NewsSingleItemAdapter.INT_TYPE_AUDIO_TITLE1:
				view = BaseTypeAudioTitle1Template.getView(convertView,
						newsGroups.get(position), inflater, isOnlyWifi, context);
				break;
			case NewsSingleItemAdapter.INT_TYPE_AUDIO_TITLE2:
				view = BaseTypeAudioTitle2Template.getView(convertView,
						newsGroups.get(position), inflater, isOnlyWifi, context);
				break;
			case NewsSingleItemAdapter.INT_TYPE_ASK_2:
				view = BaseTypeAsk2Template.getView(convertView,
						newsGroups.get(position), inflater, context);
				break;
			case NewsSingleItemAdapter.INT_TYPE_LIVE_2:
			case NewsSingleItemAdapter.INT_TYPE_INTERVIEW_2:
				view = BaseTypeVideo4Template.getView(convertView,
						newsGroups.get(position), inflater, isOnlyWifi,
						context, false, position, floatingViewHelper);
				break;
			case NewsSingleItemAdapter.INT_TYPE_ASK_1:
				view = BaseTypeAsk1Template.getView(convertView,
						newsGroups.get(position), inflater, isOnlyWifi, context);
				break;
			case NewsSingleItemAdapter.INT_TYPE_ASK_3:
				view = BaseTypeAsk3Template.getView(convertView,
						newsGroups.get(position), inflater, isOnlyWifi, context);
				break;
			case NewsSingleItemAdapter.INT_TYPE_TOPIC_BUTTON:
				view = BaseTypeTopicButtonTemplate.getView(convertView,
						newsGroups.get(position), inflater, isOnlyWifi, context);
				break;
			case NewsSingleItemAdapter.INT_TYPE_TOPIC_FOCUS:
				view = BaseTypeTopicFocusTemplate.getView(convertView,
						newsGroups.get(position), inflater, isOnlyWifi, context);
				break;

			case NewsSingleItemAdapter.INT_TYPE_FOCUS_IMG:
				// Casts the fragment to BaseListFragment, so a different BaseFragment subclass
				// here throws ClassCastException.
				view = BaseTypeFocusImgTemplate.getView(convertView,
						newsGroups.get(position), inflater, context,
						(BaseListFragment) fragment);
				break;
			// 不显示视图
			case NewsSingleItemAdapter.INT_TYPE_FOCUS_VIDEO:
				// Focus rows in the video and audio categories get an empty template that receives
				// no row data.
				view = BaseAudioFocusEmptyTemplate.getView(convertView,
						inflater);
				break;
			case NewsSingleItemAdapter.INT_TYPE_FOCUS_AUDIO:
				view = BaseAudioFocusEmptyTemplate.getView(convertView,
						inflater);
				break;
			case NewsSingleItemAdapter.INT_TYPE_FOCUS_LOCAL:
				view = BaseTypeFocusLocalTemplate.getView(convertView,
						newsGroups.get(position), inflater, context, fragment);
				break;

			case NewsSingleItemAdapter.INT_TYPE_TOPIC_TITLE:
				view = BaseTypeTopicTitleTemplate.getView(convertView,
						newsGroups.get(position), inflater, isOnlyWifi, context);
				break;
			case NewsSingleItemAdapter.INT_TYPE_HELP_3:
				view = BaseTypeHelp3Template.getView(convertView,
						newsGroups.get(position), inflater, isOnlyWifi, context);
				break;
			case NewsSingleItemAdapter.INT_TYPE_HELP_2:
				view = BaseTypeHelp2Template.getView(convertView,
						newsGroups.get(position), inflater, isOnlyWifi, context);
				break;
			case NewsSingleItemAdapter.INT_TYPE_HELP_1:
				view = BaseTypeHelp1Template.getView(convertView,
						newsGroups.get(position), inflater, isOnlyWifi, context);
				break;
			case NewsSingleItemAdapter.INT_TYPE_IMGS:
				view = BaseTypeImgsTemplate.getView(convertView,
						newsGroups.get(position), inflater, isOnlyWifi, context);
				break;
			case NewsSingleItemAdapter.INT_TYPE_GOVERNMENT_1:
				view = BaseTypeGovTemplate.getView(convertView,
						newsGroups.get(position), inflater, isOnlyWifi, context);
				break;
			case NewsSingleItemAdapter.INT_TYPE_TOPIC_2:
				view = BaseTypeTopic2Template.getView(convertView,
						newsGroups.get(position), inflater, isOnlyWifi, context);
				break;
			/** 快闪 */
			case NewsSingleItemAdapter.INT_TYPE_FLASHES_1:
				view = BaseTypeFlashesTemplate.getView(convertView,
						newsGroups.get(position), inflater, isOnlyWifi, context);
				break;
			case NewsSingleItemAdapter.INT_TYPE_LIVE_1:
			case NewsSingleItemAdapter.INT_TYPE_INTERVIEW_1:
				view = BaseTypeVideo4Template.getView(convertView,
						newsGroups.get(position), inflater, isOnlyWifi,
						context, false, position, floatingViewHelper);
				break;

			// Hands the template the sensor from setAccelerateSenor and also casts the fragment to
			// BaseListFragment.
			case NewsSingleItemAdapter.INT_TYPE_GROUP_3:
				// 带加速器的
				view = BaseTypeGroup3Template.getView(convertView,
						newsGroups.get(position), inflater, context,
						accelerateSenor, (BaseListFragment) fragment);
				break;
			case NewsSingleItemAdapter.INT_TYPE_GROUP_4:
				view = BaseTypeGroup4Template.getView(convertView,
						newsGroups.get(position), inflater, context);
				break;
			case NewsSingleItemAdapter.INT_TYPE_GROUP_5:
				// 关于GDV的专题
				view = BaseTypeTopicAboutByGdvTemplate.getView(convertView,
						newsGroups.get(position), inflater, isOnlyWifi, context);
				break;

			case NewsSingleItemAdapter.INT_TYPE_IMG1:
				view = BaseTypeImg1Template.getView(convertView,
						newsGroups.get(position), inflater, isOnlyWifi, context);
				break;
			// Reads the fragment's category id, so the fragment must be non-null for live-notice
			// rows.
			case NewsSingleItemAdapter.INT_TYPE_GROUP_6:
				// 直播通知
				view = BaseTypeLiveNoticeTemplate.getView(convertView,
						newsGroups.get(position), inflater, isOnlyWifi,
						context, fragment.getCategoryid());
				break;
			case NewsSingleItemAdapter.INT_TYPE_CARD_1:
				view = BaseTypeCardTemplate.getView(convertView,
						newsGroups.get(position), inflater, context);
				break;
			// 空白模版
			case NewsSingleItemAdapter.INT_TYPE_EMPTY:
				// The empty template receives only convertView, the inflater and the fragment, not
				// the row.
				view = BaseTypeEmptyTemplate
						.getView(convertView, inflater, fragment);
				break;
			// Ask focus rows and any type without its own case, such as INT_TYPE_TOPIC_WEB, fall
			// through to the plain news template.
			case NewsSingleItemAdapter.INT_TYPE_FOCUS_ASK:
			default:
				view = BaseTypeNewsTemplate.getView(convertView,
						newsGroups.get(position), inflater, isOnlyWifi, context);
				break;
			}
		}
		// null only when newsGroups is empty; otherwise every branch, including default, assigns a
		// view from a template.
		return view;
	}

	/**
	 * Resolves in order: group style "2" by fragment category, styles "3" to "6" by style, then
	 * the first data item's view_type. A null data list, an empty view_type or an unmatched string
	 * stays INT_TYPE_NORMAL_2. Example: an item with view_type "img_4" returns 25, which getView
	 * draws with BaseTypeImgsTemplate.
	 */
	@Override
	public int getItemViewType(int position) {

		// 默认
		int defaultValue = NewsSingleItemAdapter.INT_TYPE_NORMAL_2;
		NewsGroup newsgroup = newsGroups.get(position);
		String group_style = newsgroup.getGroup_style();

		// 焦点图样式按分类选择
		if (GROUP_STYLE2.equals(group_style)) {
			// The category ids are checked before the category type, so a "local" channel with id
			// "5" still gets INT_TYPE_FOCUS_AUDIO.
			defaultValue = INT_TYPE_FOCUS_IMG;
			// Category "18" yields the ask focus type, which getView draws with the default news
			// template; with no matching id and no "local" type the focus image type stays.
			if ("18".equals(fragment.getCategoryid())) {
				defaultValue = INT_TYPE_FOCUS_ASK;
			} else if ("5".equals(fragment.getCategoryid())) {
				defaultValue = INT_TYPE_FOCUS_AUDIO;
			} else if ("7".equals(fragment.getCategoryid())) {
				defaultValue = INT_TYPE_FOCUS_VIDEO;
			} else if ("local".equals(fragment.getCategorytype())) {
				// 本地频道
				defaultValue = INT_TYPE_FOCUS_LOCAL;
			}
			return defaultValue;
		}

		/* 加速器 */
		if (GROUP_STYLE3.equals(group_style)) {
			// Whole-group styles are typed before any group data is read, so their rows are typed
			// even with empty data.
			defaultValue = INT_TYPE_GROUP_3;
			return defaultValue;
		}

		if (GROUP_STYLE4.equals(group_style)) {
			defaultValue = INT_TYPE_GROUP_4;
			return defaultValue;
		}

		/* 关于GDV的专题 */
		if (GROUP_STYLE5.equals(group_style)) {
			defaultValue = INT_TYPE_GROUP_5;
			return defaultValue;
		}

		/* 直播通知 */
		if (GROUP_STYLE6.equals(group_style)) {
			defaultValue = INT_TYPE_GROUP_6;
			return defaultValue;
		}

		// Only null is guarded; an empty list would make get(0) throw, and convertData's split
		// rows always carry exactly one item.
		if (newsgroup.getGroup_data() == null) {
			return defaultValue;
		}

		GroupData group_data = newsgroup.getGroup_data().get(0);
		String view_type = group_data.getView_type();
		if (CheckUtils.isEmptyStr(view_type)) {
			return defaultValue;
		}

		if (NewsSingleItemAdapter.TYPE_NORMAL_1.equals(view_type)) {
			defaultValue = NewsSingleItemAdapter.INT_TYPE_NORMAL_1;
		} else if (NewsSingleItemAdapter.TYPE_NORMAL_2.equals(view_type)) {
			defaultValue = NewsSingleItemAdapter.INT_TYPE_NORMAL_2;
		} else if (NewsSingleItemAdapter.TYPE_AUDIO_1.equals(view_type)) {
			defaultValue = NewsSingleItemAdapter.INT_TYPE_AUDIO_1;
		} else if (NewsSingleItemAdapter.TYPE_AUDIO_2.equals(view_type)) {
			defaultValue = NewsSingleItemAdapter.INT_TYPE_AUDIO_2;
		} else if (NewsSingleItemAdapter.TYPE_AUDIO_3.equals(view_type)) {
			defaultValue = NewsSingleItemAdapter.INT_TYPE_AUDIO_3;
		} else if (NewsSingleItemAdapter.TYPE_AUDIO_4.equals(view_type)) {
			defaultValue = NewsSingleItemAdapter.INT_TYPE_AUDIO_4;
		} else if (NewsSingleItemAdapter.TYPE_AUDIO_5.equals(view_type)) {
			defaultValue = NewsSingleItemAdapter.INT_TYPE_AUDIO_5;
		} else if (NewsSingleItemAdapter.TYPE_AUDIO_10.equals(view_type)) {
			defaultValue = NewsSingleItemAdapter.INT_TYPE_AUDIO_10;
		} else if (NewsSingleItemAdapter.TYPE_VIDEO_1.equals(view_type)) {
			defaultValue = NewsSingleItemAdapter.INT_TYPE_VIDEO_1;
		} else if (NewsSingleItemAdapter.TYPE_VIDEO_2.equals(view_type)) {
			defaultValue = NewsSingleItemAdapter.INT_TYPE_VIDEO_2;
		} else if (NewsSingleItemAdapter.TYPE_VIDEO_3.equals(view_type)) {
			defaultValue = NewsSingleItemAdapter.INT_TYPE_VIDEO_3;
		} else if (NewsSingleItemAdapter.TYPE_VIDEO_4.equals(view_type)) {
			defaultValue = NewsSingleItemAdapter.INT_TYPE_VIDEO_4;
		} else if (NewsSingleItemAdapter.TYPE_TOPIC_1.equals(view_type)) {
			defaultValue = NewsSingleItemAdapter.INT_TYPE_TOPIC_1;
		} else if (NewsSingleItemAdapter.TYPE_TOPIC_2.equals(view_type)) {
			defaultValue = NewsSingleItemAdapter.INT_TYPE_TOPIC_2;
		} else if (NewsSingleItemAdapter.TYPE_CARD_1.equals(view_type)) {
			defaultValue = NewsSingleItemAdapter.INT_TYPE_CARD_1;
		} else if (NewsSingleItemAdapter.TYPE_GOVERNMENT_1.equals(view_type)) {
			defaultValue = NewsSingleItemAdapter.INT_TYPE_GOVERNMENT_1;
		} else if (NewsSingleItemAdapter.TYPE_FLASHES_1.equals(view_type)) {
			defaultValue = NewsSingleItemAdapter.INT_TYPE_FLASHES_1;
		} else if (NewsSingleItemAdapter.TYPE_LIVE_1.equals(view_type)) {
			defaultValue = NewsSingleItemAdapter.INT_TYPE_LIVE_1;
		} else if (NewsSingleItemAdapter.TYPE_LIVE_2.equals(view_type)) {
			defaultValue = NewsSingleItemAdapter.INT_TYPE_LIVE_2;
		} else if (NewsSingleItemAdapter.TYPE_INTERVIEW_1.equals(view_type)) {
			defaultValue = NewsSingleItemAdapter.INT_TYPE_INTERVIEW_1;
		} else if (NewsSingleItemAdapter.TYPE_INTERVIEW_2.equals(view_type)) {
			defaultValue = NewsSingleItemAdapter.INT_TYPE_INTERVIEW_2;
		} else if (NewsSingleItemAdapter.TYPE_TOPIC_WEB.equals(view_type)) {
			defaultValue = NewsSingleItemAdapter.INT_TYPE_TOPIC_WEB;
		} else if (NewsSingleItemAdapter.TYPE_TOPIC_TITLE.equals(view_type)) {
			defaultValue = NewsSingleItemAdapter.INT_TYPE_TOPIC_TITLE;
		} else if (NewsSingleItemAdapter.TYPE_AUDIO_TITLE1.equals(view_type)) {
			defaultValue = NewsSingleItemAdapter.INT_TYPE_AUDIO_TITLE1;
		} else if (NewsSingleItemAdapter.TYPE_AUDIO_TITLE2.equals(view_type)) {
			defaultValue = NewsSingleItemAdapter.INT_TYPE_AUDIO_TITLE2;
		} else if (NewsSingleItemAdapter.TYPE_ASK_1.equals(view_type)) {
			defaultValue = NewsSingleItemAdapter.INT_TYPE_ASK_1;
		} else if (NewsSingleItemAdapter.TYPE_ASK_2.equals(view_type)) {
			defaultValue = NewsSingleItemAdapter.INT_TYPE_ASK_2;
		} else if (NewsSingleItemAdapter.TYPE_ASK_3.equals(view_type)) {
			defaultValue = NewsSingleItemAdapter.INT_TYPE_ASK_3;
		} else if (NewsSingleItemAdapter.TYPE_HELP_1.equals(view_type)) {
			defaultValue = NewsSingleItemAdapter.INT_TYPE_HELP_1;
		} else if (NewsSingleItemAdapter.TYPE_HELP_2.equals(view_type)) {
			defaultValue = NewsSingleItemAdapter.INT_TYPE_HELP_2;
		} else if (NewsSingleItemAdapter.TYPE_IMG_1.equals(view_type)) {
			// img_1 has its own type and template, unlike img_2 to img_7 below.
			defaultValue = NewsSingleItemAdapter.INT_TYPE_IMG1;
		} else if ((NewsSingleItemAdapter.TYPE_IMG_2.equals(view_type))
				|| (NewsSingleItemAdapter.TYPE_IMG_3.equals(view_type))
				|| (NewsSingleItemAdapter.TYPE_IMG_4.equals(view_type))
				|| (NewsSingleItemAdapter.TYPE_IMG_5.equals(view_type))
				|| (NewsSingleItemAdapter.TYPE_IMG_6.equals(view_type))
				|| (NewsSingleItemAdapter.TYPE_IMG_7.equals(view_type))) {
			defaultValue = NewsSingleItemAdapter.INT_TYPE_IMGS;
		} else if (NewsSingleItemAdapter.TYPE_HELP_3.equals(view_type)) {
			defaultValue = NewsSingleItemAdapter.INT_TYPE_HELP_3;
		} else if (NewsSingleItemAdapter.TYPE_ADVERT_1.equals(view_type)) {
			defaultValue = NewsSingleItemAdapter.INT_TYPE_ADVERT_1;
		} else if (NewsSingleItemAdapter.TYPE_ADVERT_2.equals(view_type)) {
			defaultValue = NewsSingleItemAdapter.INT_TYPE_ADVERT_2;
		} else if (NewsSingleItemAdapter.TYPE_ADVERT_3.equals(view_type)) {
			defaultValue = NewsSingleItemAdapter.INT_TYPE_ADVERT_3;
		} else if (NewsSingleItemAdapter.TYPE_ADVERT_4.equals(view_type)) {
			defaultValue = NewsSingleItemAdapter.INT_TYPE_ADVERT_4;
		} else if (NewsSingleItemAdapter.TYPE_TOPIC_BUTTON.equals(view_type)) {
			defaultValue = NewsSingleItemAdapter.INT_TYPE_TOPIC_BUTTON;
		} else if (NewsSingleItemAdapter.TYPE_TOPIC_FOCUS.equals(view_type)) {
			defaultValue = NewsSingleItemAdapter.INT_TYPE_TOPIC_FOCUS;
		} else if (NewsSingleItemAdapter.TYPE_EMPTY.equals(view_type)) {
			// Any string not listed here leaves defaultValue at INT_TYPE_NORMAL_2.
			defaultValue = NewsSingleItemAdapter.INT_TYPE_EMPTY;
		}

		return defaultValue;
	}

	/**
	 * ListView keeps one recycle pool per type and requires every getItemViewType result to be
	 * below this count of 58.
	 */
	@Override
	public int getViewTypeCount() {
		return NewsSingleItemAdapter.SINGLE_ITEM_TOTAL_NUMS;
	}

	public int getPreviousCount() {
		return previousCount;
	}

	public void setPreviousCount(int previousCount) {
		this.previousCount = previousCount;
	}

	/**
	 * Returns the id of the last data item in the last row, or "" when the list is empty or that
	 * row, its data or the item is null. Example: a list ending in a split row whose item id is
	 * "A" returns "A"; a trailing style "2" group returns its final item's id.
	 */
	public String getMaxId() {
		if (newsGroups != null && newsGroups.size() > 0) {
			NewsGroup lastNewsGroup = newsGroups.get(newsGroups.size() - 1);
			if (lastNewsGroup != null
					&& lastNewsGroup.getGroup_data() != null) {
				List<GroupData> newsGroupDatas = lastNewsGroup.getGroup_data();
				if (newsGroupDatas != null && newsGroupDatas.size() > 0) {
					GroupData groupData = newsGroupDatas
							.get(newsGroupDatas.size() - 1);
					if (groupData != null)
						return groupData.getId();
				}
			}
		}
		return "";
	}

	public AccelerateSensor getAccelerateSenor() {
		return accelerateSenor;
	}

	/**
	 * Must be set before a group-3 row is drawn, or that template receives null.
	 */
	public void setAccelerateSenor(AccelerateSensor accelerateSenor) {
		this.accelerateSenor = accelerateSenor;
	}


    /**
     * Must be set before video, live or interview rows are drawn, or BaseTypeVideo4Template
     * receives null.
     */
    public void setFloatingViewHelper(FloatingViewHelper floatingViewHelper) {
        this.floatingViewHelper = floatingViewHelper;
    }

    /**
     * Must be set before an audio_2 row is drawn, or BaseTypeAudio2Template receives null.
     */
    public void setAudioItemHelper(AudioItemHelper audioItemHelper) {
        this.audioItemHelper = audioItemHelper;
    }
}
