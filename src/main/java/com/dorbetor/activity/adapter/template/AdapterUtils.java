/*
 * Static helpers and view-holder types for list-row templates. The holders are plain containers of
 * view references with no behaviour of their own. Their package-private fields let template
 * classes in this package fill them once and read them on later binds. The static methods bind one
 * row's data into those views. They switch visibility, single-line mode, text and colour spans
 * according to string style codes, tags and counts. Colours come from a fixed hex value, app
 * resources through App.getInstance() and the StyleManager singleton, so resources must be loaded
 * before any binding call.
 */
package com.dorbetor.activity.adapter.template;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.dorbetor.activity.R;
import com.dorbetor.activity.widget.AudioPlayerView;
import com.dorbetor.activity.widget.CollectView;
import com.dorbetor.activity.widget.DonutProgress;
import com.dorbetor.activity.widget.DonutProgressNew;
import com.dorbetor.activity.widget.HelpButton;
import com.dorbetor.activity.widget.MyImageView;
import com.dorbetor.activity.widget.ReminderButton;
import com.dorbetor.activity.widget.RoundImageView;
import com.dorbetor.activity.widget.ShareButton;
import com.dorbetor.activity.widget.ShareDialog;
import com.dorbetor.activity.widget.TwoTipTwoBtnDialog;
import com.dorbetor.activity.widget.cycleviewpager.CycleViewPager;
import com.dorbetor.base.App;
import com.dorbetor.manager.StyleManager;
import com.dorbetor.pdframework.util.CheckUtils;
import com.dorbetor.pdframework.util.CommonUtils;
import com.dorbetor.pdframework.util.DeviceParameter;
import com.dorbetor.pdframework.util.TimeUtils;

/**
 * Has only static members, so callers use the nested holder types and helper methods directly
 * without creating an instance.
 */
public class AdapterUtils {

	/**
	 * Holds the child views of a paged header row: the pager itself, the current and total page
	 * text views, a title, a status image and a mask layout.
	 */
	static class ViewHolder {
		TextView currentTv;
		TextView countTv;
		TextView mTitle;
		ViewPager mViewPager;
		RelativeLayout mMasklayout;
		ImageView mStatusFlag;
		LinearLayout mTipGroupLayout;
		View divid_line;
	}

	static class BaseTypeFocusViewHolder {
		TextView currentTv;
		TextView countTv;
		RelativeLayout mMasklayout;
		TextView mStatusFlag;
		TextView mTitle;
		ViewPager mViewPager;
		LinearLayout mTipGroupLayout;
	}

	/**
	 * Uses CycleViewPager rather than the plain ViewPager of the two holders above, and adds
	 * references for channel option groups and ask tabs in the same row.
	 */
	static class BaseTypeFocusViewHolder2 {
		CycleViewPager mViewPager;
		LinearLayout ll_focus_bottom;
		ImageView iv_big_focus;
		TextView tv_focus_bottom_title;
		RelativeLayout rl_focus;
		LinearLayout recommendChannelOptions;
		LinearLayout recommendChannelOptionEconomicData;
		LinearLayout recommendChannelOptionSpokesman;
		LinearLayout recommendChannelOptionNotice;
		LinearLayout particularChannelOptions;
		TextView particularChannelOptionNews;
		TextView particularChannelOptionRelease;
		RelativeLayout mAsk_tab_asking;
		RelativeLayout mAsk_tab_local;
		TextView mAsk_tv_asking;
		TextView mAsk_tv_local;
		View mAsk_tab;
		View vline;
	}

	static class MyQuestionViewHolder {
		TextView mQuestionTitle;
		TextView mReply;
		TextView mGovernment;
		TextView mState;
		Button mAction1;
		Button mAction2;
		Button mAction3;
		Button mAction4;
		LinearLayout mActionLayout;
		TwoTipTwoBtnDialog mTipDialog;
		View mDivider2;
		RelativeLayout mParent;
		ImageView mStatus;
		ShareDialog mShareDialog;
		ImageView iv_praise;
		TextView tv_praise;
		LinearLayout ll_praise;
		View line3;
	}

	static class BaseOlympicViewHolder {
		TextView text1;
		TextView text2;
		TextView text3;
		TextView text4;
		TextView text5;
	}

	static class BaseOlympicViewHolder2 {
		RelativeLayout layout;
		ImageView medalTable;
		TextView sportMan;
		TextView winTime;
		TextView goldNum1;
		ImageView icon1;
		TextView goldNum2;
		TextView distanceTime;
		RelativeLayout dateLayout;
		TextView date;
		RelativeLayout newsLayout;
		MyImageView image;
		TextView title;
		MyImageView avatar;

	}

	static class BaseType2ViewHolder {
		RelativeLayout layout;
		TextView mTitle;
	}

	static class BaseTypeLiveNoticeHolder {
		TextView mTitle;
		TextView mSumLive;
	}

	static class BaseTypeLiveNoticeTitleTimeHolder {
		TextView mLiveNoticeTitleTime;
	}

	static class BaseTypeLiveNoticeItemHolder {
		TextView mLiveNoticeTitle;
		TextView mLiveStartTime;
		ReminderButton mLiveReminderButton;
	}

	static class BaseTypeCardViewHolder {
		View headerContainer;
		TextView title;
		TextView left;
		TextView right;
		View leftRightDivider;
		MyImageView img;
		View titleContainer;
		TextView hotTag;
		ImageView cardDivier;
		LinearLayout content_view;
		View mLine;
	}
	
	static class BaseTypeAdvert3ViewHolder{
		TextView mTitle;
		MyImageView mImg;
		TextView mTag;
		RelativeLayout mTitle_layout;
		RelativeLayout mImg_layout;
		TextView mComment_count;
		View mLine;
	}
	
	static class BaseTypeAdvert4ViewHolder{
		RelativeLayout mAdvert;
		ImageView mImg;
		TextView mTag;
		View mLine;
	}
	
	static class BaseTypeLiveAndInterViewViewHolder{
		ImageView mIv_title;
		TextView mTv_title;
		TextView mTv_subTitle2;
		TextView mTv_tag;
		TextView mTv_time;
		RoundImageView mIv_inviteImg;
		CollectView mIv_collect;
		ShareButton mIv_share;

		RelativeLayout mRl_title;
		RelativeLayout mRl_author;
		LinearLayout ll_join;
		View mLine;
		View mV_divider1;
		TextView tv_keyword;
		TextView tv_join ;
		TextView tv_join_p;
		RelativeLayout layout1;
	
	}
	
	static class BaseTypeAsk1ViewHolder{
		TextView mTv_title;
		TextView mTv_subTitle1;
		RelativeLayout mLayout1;
		ImageView mIv_left_icons;
		TextView mTv_name;
		TextView mTv_tag;
		ImageView mIv_like;
		TextView mTv_like_num;
		ShareButton mIv_share;
		View view_line;
		View mLine;
		View mDivider1;
	}
	
	static class BaseTypeAsk2ViewHolder{
		ImageView mHeadPic;
		TextView mGovName;
		TextView mDate;
		TextView mType;
		TextView mTitle;
		TextView mCommCount;
		TextView mReplay;
		RelativeLayout mGovLayout;
		TextView mReplyCount;
		View ask_item_divid_line;
		View view_bg;
		
		ImageView base_type8_line1;
		ImageView base_type8_line2;
		ImageView base_type8_line3;
		View ask_item_line;
		View ask_item_line2;
		View ask_item_line3;
		View ask_item_line4;
		View ask_item_line5;
		View ask_item_line6;
	
		TextView base_type8_type;
		TextView base_type8_gover;

	}
	
	
	static class BaseTypeAudio2ViewHolder{
		RelativeLayout mLayout_parent;
		TextView mTv_title;
		ImageView mIv_left_icons;
		ImageView mIv_line;
		TextView mTv_name;
		TextView mTv_time;
		TextView mTv_tag;
		DonutProgress mView_progress;
		CollectView mCollect;
		ShareButton mShare;
		View view_line;
		View mLine;
		View mDivider1;
	}
	
	static class BaseTypeAudio2NewViewHolder{
		TextView mTitle;
		TextView mTime;
		DonutProgressNew mAudioProgress;
	}
	
	static class BaseTypeGovViewHolder{
        TextView mTitle;
        ImageView mImg;
        ImageView mImg_layout_p;
        TextView mTag;
        TextView mGovsub;
        RelativeLayout mTitle_layout;
        RelativeLayout mImg_layout;
        TextView mComment_count;
        TextView mSource;
        View mLine;
        LinearLayout mButtom_group_layout;
    }
	
	static class BaseTypeNewsViewHolder{
		TextView mTitle;
		TextView mSurvey;
		MyImageView mImg;
		ImageView mImg_layout_p;
		TextView mTag;
		RelativeLayout mTitle_layout;
		RelativeLayout mImg_layout;
		TextView mComment_count;
		TextView mDate;
		TextView mSource;
		ImageView mImg_video;
		ImageView mImg_audio;
		TextView mAudio_time_tv;
		LinearLayout mButtom_group_layout;
		View mLine;
	}
	
	static class GroupStyle2ViewHolder{
		TextView pageName;
		ImageView iv_1;
		ImageView iv_2;
		View divid_line;
		View bottom_line;
		View view_bg;
		View view_bg2;
	}
	
	static class BaseTypeImg1ViewHolder{
		TextView mTv_comment_count;
		TextView tv_pic_count;
		TextView mTv_title;
		ImageView mIv_1;
		ImageView mIv_2;
		ImageView iv_count;
		View _count_bg;
		View mLine;
	}
	
	static class BaseTypeAboutImgViewHolder{
		ImageView img0;
		TextView title0;
		TextView mImg_count;
		View view_bg;
		View bg_lay2;
		View bg_lay3;
		View view1;
	}
	
	static class BaseTypeAboutVideoViewHolder{
		 RelativeLayout mLay0;
		 ImageView mImg0;
		 TextView mTitle0;
		 TextView mTime;
		 RelativeLayout mImg_lay0;
		 ImageView mVideo_icon;
		 View bg_lay2;
		 View bg_lay3;
		 View view1;
		 View line;
		 View line2;
		 View view_bg;
	}
	
	static class	BaseTypeVideo4ViewHolder{
		LinearLayout layout;
		ImageView iv_live_tag;
		ImageView iv_live_tag_dot;
		TextView tvTitle;
		TextView tvTime;
		TextView tvJoinCount;
		TextView tv_join;
		TextView tv_join_p;
		ViewGroup layout_comment;
		ImageView iv_comment;
		TextView mComment_count;	
		CollectView collect;
		ShareButton share;
		MyImageView myImg;
		ImageView videoPlay;
		TextView tv_tag;
		ImageView videoPic;
		RelativeLayout rLayout;
		ProgressBar mProgressBar;
		RelativeLayout down_lay;
		ImageView down;
		ImageView downloading;
		ImageView time_icon;
		ReminderButton mLiveReminderButton;

		RelativeLayout ll_join;
		LinearLayout time_ly;
		View mLine;
		View time_lay;
		View bgView;
	}
	
	/**
	 * Each array is sized for exactly four sub-items, allocated when the holder is created, so
	 * valid indexes are 0 to 3 and slots stay null until filled.
	 */
	static class BaseTypeGroup3ViewHolder{
		TextView tv_changeGroup;
		AudioPlayerView mAudioPlayer;
		TextView mTitle[]=new TextView[4];
		TextView mplayTime[]=new TextView[4];
		DonutProgress mProgress[]=new DonutProgress[4];
		RelativeLayout mLayout[]=new RelativeLayout[4];
		MyImageView mImage[]=new MyImageView[4];
		ImageView mLine[]=new ImageView[4];
		View singleView1;
		View singleView2;
		View singleView3;
		View singleView4;
		View line[]=new View[4];
		View view_divider;
	}
	
	static class BaseTypeGroup4ViewHolder{
		LinearLayout ll_other;
		View view1;
		View view2;
		View view3;
	}
	
	static class BaseTypeHelp1ViewHolder{
		HelpButton mIv_help;
		ImageView mIv_help_love;
		ImageView mIv_image;
		TextView mTv_des;
		TextView mTv_title;
		TextView mTv_donation;
		TextView num_before;
		TextView num_after;
		TextView tv_number;
		LinearLayout peopleNum;
		RelativeLayout mLayout_1;
		RelativeLayout rl_number;
		ImageView iv_status;
		View mLine;
	}
	
	static class BaseTypeHelp2ViewHolder{
		HelpButton mIv_help;
		ImageView mIv_help_love;
		ImageView mIv_recom;
		ImageView mIv_image;
		TextView mTv_des;
		TextView mTv_title;
		TextView mTv_donation;
		TextView num_before;
		TextView num_after;
		TextView tv_number;
		TextView tv_status;
		LinearLayout peopleNum;
		RelativeLayout mLayout_1;
		RelativeLayout rl_number;
		View mLine;
		View view_divider;
	}
	
	static class BaseTypeHelp3Viewholder{
		ImageView mImg;
        TextView mTitle;
        HelpButton mIv_help;
        TextView mDes;
        TextView mPraise_count;
        ImageView mImg_praise;
        ImageView mIv_help_love;
        RelativeLayout mPraise_lay;
        View mLine;
        View mVline;
	}
	
	static class BaseTypeSubjectViewHolder{
		ImageView mIv_image;
		TextView mTv_title;
		TextView mTv_comment;
		TextView mTv_tag;
		View mLine;
	}
	
	static class BaseTypeFlashesViewHolder{
		TextView mBreakingTv;
		TextView mTitle;
		TextView mData;
	}
	
	static class BaseTypeFocusAudioViewHolder{
		TextView mIv_date;
		TextView mTv_time;
		MyImageView mIv_image;
		DonutProgress mView_progress;
		ImageView mline;
	}
	
	/**
	 * The only public holder, and only the download button, download text and go-ahead check box
	 * are public, so code outside this package can reach those three controls but no other field.
	 */
	public static class BaseTypeAudioPlayerViewHolder{
		CheckBox playOrstop;
		SeekBar seekBar;
		TextView tv_time;
		ImageView btn_previous;
		ImageView btn_next;
		MyImageView mIv_image;
		TextView mListen_player_title;
		public ImageView btn_download;
		public TextView tv_download;
		public CheckBox cb_go_ahead;
		AudioPlayerView mPlayerView;
		View view_bg;
	}
	
	static class PicsTypeViewHolder{
        TextView title;
        TextView commentCount;
        TextView description;
        TextView imgCounts;
        LinearLayout imgsLayout;
        ImageView iv_count;
        View _count_bg;
        View view_bg;
        View line_1;
        View line_2;
        View line;
        View line2;
        RelativeLayout title_rl;
    }
	
	/**
	 * Only the exact value "title_style1" gives a single-line title cut with an ellipsis at the
	 * end. Any other value, including null (equals on a literal returns false), explicitly turns
	 * single-line off, so a recycled view never keeps the previous row's mode.
	 */
	public static void showTitleView(String title_style,String title,TextView titleView){
		if("title_style1".equals(title_style)){
			titleView.setSingleLine(true);
			titleView.setEllipsize(TextUtils.TruncateAt.END);
		}else{
			titleView.setSingleLine(false);
		}
		titleView.setText(title);
	}
	
	/**
	 * Returns true only for "audio_1", "video_1" and "video_3", the three cases that make the time
	 * view visible. Callers can use the result to decide whether to fill in the duration text.
	 */
	public static boolean showTypeView(ImageView audioView,ImageView videoView,TextView timeView,View pic_layout,String style){
		boolean isShowTime=false;
		// "normal_1" hides only the picture layout and leaves the video, audio and time views in
		// whatever state a recycled row had; they are not visible anyway while their container is
		// gone.
		if("normal_1".equals(style)){
			pic_layout.setVisibility(View.GONE);
		}else if("normal_2".equals(style)){
			pic_layout.setVisibility(View.VISIBLE);
			videoView.setVisibility(View.GONE);
			audioView.setVisibility(View.GONE);
			timeView.setVisibility(View.GONE);
		}else if("audio_1".equals(style)){
			pic_layout.setVisibility(View.VISIBLE);
			videoView.setVisibility(View.GONE);
			audioView.setVisibility(View.VISIBLE);
			timeView.setVisibility(View.VISIBLE);
			isShowTime=true;
		}else if("video_1".equals(style) || "video_3".equals(style)){
			pic_layout.setVisibility(View.VISIBLE);
			videoView.setVisibility(View.VISIBLE);
			audioView.setVisibility(View.GONE);
			timeView.setVisibility(View.VISIBLE);
			isShowTime=true;
		}else{
			pic_layout.setVisibility(View.VISIBLE);
			videoView.setVisibility(View.GONE);
			audioView.setVisibility(View.GONE);
			timeView.setVisibility(View.GONE);
		}
		return isShowTime;
	}

	/**
	 * With tag "test" the title gets the three-character prefix "话题：" in blue and the rest in the
	 * list title colour. For example, title "AB" builds "话题：AB\n", length 6, with blue on 0-3 and
	 * title colour on 3-6. A newline is appended in both branches, so the text view always ends
	 * with an empty last line.
	 */
	public static void showTitleView(TextView titleView,String title,String tags){
		if("test".equals(tags)){
			String tagTitle="话题："+title+"\n";
			SpannableStringBuilder style=new SpannableStringBuilder(tagTitle);
			ForegroundColorSpan foregroundColorSpan0=new ForegroundColorSpan(Color.parseColor("#314AA9"));
			ForegroundColorSpan foregroundColorSpan1 = new ForegroundColorSpan(App.getInstance().getResources().getColor(R.color.list_news_title_color));
			// SPAN_EXCLUSIVE_INCLUSIVE lets text inserted at index 3 take the blue colour, while
			// the title span is exclusive at both ends.
			style.setSpan(foregroundColorSpan0, 0,3, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
			style.setSpan(foregroundColorSpan1, 3, tagTitle.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			titleView.setText(style);
		}else{
			title = title+"\n";
			titleView.setText(title);
		}		
	}
	
	/**
	 * The blue span always covers the first three characters, which is the whole "tag：" prefix
	 * only when the tag is two characters long. For example, tag "问政" and title "X" give "问政：X",
	 * length 4, blue on 0-3 and title colour on 3-4. When CheckUtils.isEmptyStr reports the title
	 * empty, the view is hidden and its old text is left in place.
	 */
	public static void setDifText(TextView mTextTag,String title,String tag){
		if(!CheckUtils.isEmptyStr(title)){
			title=tag+"：" + title;
			SpannableStringBuilder style=new SpannableStringBuilder(title);
			ForegroundColorSpan foregroundColorSpan0=new ForegroundColorSpan(Color.parseColor("#314AA9"));
			ForegroundColorSpan foregroundColorSpan1 = new ForegroundColorSpan(App.getInstance().getResources().getColor(R.color.list_news_title_color));
			style.setSpan(foregroundColorSpan0, 0,3, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
			style.setSpan(foregroundColorSpan1, 3, title.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			mTextTag.setText(style);
			mTextTag.setVisibility(View.VISIBLE);
		}else{
			mTextTag.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Hides the comment count view whatever value is passed, so this call always leaves it gone.
	 */
	public static void showCommentCountView(String comment_count,TextView commentCount_view){
		commentCount_view.setVisibility(View.GONE);
	}
	
	/**
	 * Visibility is switched on the enclosing layout, not the text view. The raw string is shown
	 * unformatted, unlike showJoinCountSameCommentCount. Only the exact string "0" counts as zero,
	 * so a value such as "00" is still shown.
	 */
	public static void showJoinCountView(String comment_count,ViewGroup comment_count_layout,TextView comment_count_view){	
		if(CheckUtils.isNoEmptyStr(comment_count) && !"0".equals(comment_count)){
			 comment_count_layout.setVisibility(View.VISIBLE);
			 comment_count_view.setText(comment_count);
		 }else{
			 comment_count_layout.setVisibility(View.GONE);
		 }
	}
	
	/**
	 * Here the text view itself is shown or hidden, and the count passes through
	 * CommonUtils.getNumberFormat before display. Empty input and the exact string "0" both hide
	 * it.
	 */
	public static void showLikeView(String like_count,TextView comment_count_view){
		if(CheckUtils.isNoEmptyStr(like_count) && !"0".equals(like_count)){
			 comment_count_view.setVisibility(View.VISIBLE);
			 comment_count_view.setText(CommonUtils.getNumberFormat(like_count));
		 }else{
			 comment_count_view.setVisibility(View.GONE);
		 }
	}
	
	/**
	 * Same visibility rule as showJoinCountView, on the layout, but the displayed count is
	 * formatted with CommonUtils.getNumberFormat.
	 */
	public static void showJoinCountSameCommentCount(String comment_count,ViewGroup comment_count_layout,TextView comment_count_view){	
		if(CheckUtils.isNoEmptyStr(comment_count) && !"0".equals(comment_count)){
			 comment_count_layout.setVisibility(View.VISIBLE);
			 comment_count_view.setText(CommonUtils.getNumberFormat(comment_count));
		 }else{
			 comment_count_layout.setVisibility(View.GONE);
		 }
	}
	
	/**
	 * Any tag containing "推广" gets the advert text colour from StyleManager. Other tags get no
	 * colour call, so the view keeps whatever colour it already had.
	 */
	public static void showTagView(String tag,TextView TagView){
		if(CheckUtils.isNoEmptyStr(tag)){
			 TagView.setVisibility(View.VISIBLE);
			 if(tag.contains("推广")){
				 StyleManager.getInstance().setAdvertItemTagTextColor(TagView);
			 }
			 TagView.setText(tag);
		 }else{
			 TagView.setVisibility(View.GONE);
		 }
	}
	
	/**
	 * The view is made visible before formatting. Any exception from TimeUtils.getFormatTime or
	 * setText is swallowed, which leaves the view visible with its previous text.
	 */
	public static void showDateView(String date,TextView dateTag){
		try{
			dateTag.setVisibility(View.VISIBLE);
			String strTime = TimeUtils.getFormatTime(date);
			dateTag.setText(strTime);
		}catch(Exception e){}
		
	}
	
	/**
	 * Draws the count as one red-background box per character, padded to at least five characters
	 * by formatMyCount. For example, "123" becomes "00123" and yields five boxes. Removing all
	 * children first keeps repeated binds on a recycled row from piling up digits.
	 */
	public static void showDonateCountView(Context mContext,LinearLayout  linearLayout_donate_count_numbers,String donateCount){
		linearLayout_donate_count_numbers.removeAllViews();
		// A single LayoutParams instance with a 2dp left margin is shared by every digit view
		// added in the loop.
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
		ViewGroup.LayoutParams.WRAP_CONTENT);
		lp.setMargins(DeviceParameter.dip2px(mContext, 2), 0, 0, 0);
 		donateCount = formatMyCount(donateCount);
		for (int j = 0; j < donateCount.length(); j++) {
			char s = donateCount.charAt(j);
			TextView tv = new TextView(mContext);
			tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);

			tv.setBackgroundResource(R.drawable.digital_red_bg);
			tv.setGravity(Gravity.CENTER);

			tv.setText(String.valueOf(s));
			// 3dp horizontal padding per box; with font padding off, each box's height follows the
			// 11sp glyph more closely.
			int space = DeviceParameter.dip2px(mContext, 3);

			tv.setPadding(space, 0, space, 0);

			tv.setIncludeFontPadding(false);

			tv.setTextColor(mContext.getResources().getColor(R.color.white));

			tv.setLayoutParams(lp);

			linearLayout_donate_count_numbers.addView(tv);
		}
	}
	
	/**
	 * Performs the same steps as showDonateCountView, producing identical zero-padded digit boxes
	 * in the given container.
	 */
	public static void showDonateCountViewForClick(Context mContext,LinearLayout  linearLayout_donate_count_numbers,String donateCount){
		linearLayout_donate_count_numbers.removeAllViews();
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
		ViewGroup.LayoutParams.WRAP_CONTENT);
		lp.setMargins(DeviceParameter.dip2px(mContext, 2), 0, 0, 0);
 		donateCount = formatMyCount(donateCount);

		for (int j = 0; j < donateCount.length(); j++) {
			char s = donateCount.charAt(j);
			TextView tv = new TextView(mContext);
			tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);

			tv.setBackgroundResource(R.drawable.digital_red_bg);
			tv.setGravity(Gravity.CENTER);

			tv.setText(String.valueOf(s));
			int space = DeviceParameter.dip2px(mContext, 3);

			tv.setPadding(space, 0, space, 0);

			tv.setIncludeFontPadding(false);

			tv.setTextColor(mContext.getResources().getColor(R.color.white));

			tv.setLayoutParams(lp);

			linearLayout_donate_count_numbers.addView(tv);
		}
	}
	
	/**
	 * Left-pads with zeros to a minimum of five characters and leaves longer strings unchanged.
	 * For example, "42" gives "00042", "" gives "00000" and "123456" stays "123456". append(0)
	 * adds the character '0', because StringBuffer.append(int) appends the decimal text of the
	 * int.
	 */
	public static String formatMyCount(String donateCount) {
		StringBuffer cBuffer = new StringBuffer("");
		if (donateCount.length() < 5) {
			int r = 5 - donateCount.length();
			for (int i = 0; i < r; i++) {
				cBuffer.append(0);
			}
		}
		cBuffer.append(donateCount);
		return cBuffer.toString();
	}
}
