/*
 * Feeds an expandable list with up to two groups of question entries, a hot list and a newest
 * list, and binds each entry to a row with its author, collapsible text, an optional image, the
 * first quoted reply and a praise toggle. getGroupCount decides which groups exist and stores that
 * in hotFlag, chatFlag and groupTitles. getGroup, getGroupView, getChildrenCount, getChild and
 * getChildView then read those fields, so it must run before them. The two setters replace a list,
 * refresh the view and report the new group count through ExpandCallBack. addMoreList appends
 * further pages to the newest list, and getSinceId and getMaxId return the first and last comment
 * ids of that list.
 */
package com.dorbetor.activity.adapter;

import android.content.res.Resources;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorbetor.activity.R;
import com.dorbetor.activity.listener.DetailsDispatcher;
import com.dorbetor.activity.ui.LiveRoomActivity;
import com.dorbetor.activity.widget.ExpandableTextView;
import com.dorbetor.activity.widget.RoundImageView;
import com.dorbetor.entry.Comment;
import com.dorbetor.entry.CommentBlock;
import com.dorbetor.entry.Result;
import com.dorbetor.http.NetCallBack;
import com.dorbetor.manager.SettingManager;
import com.dorbetor.manager.StyleManager;
import com.dorbetor.manager.live.LiveDataUtils;
import com.dorbetor.manager.praise.PraiseDataUtils;
import com.dorbetor.pdframework.util.CheckUtils;
import com.dorbetor.utils.ImageUtils;
import com.dorbetor.utils.StatisticUtils;

import java.util.ArrayList;
import java.util.List;

public class LiveInterviewAdapter extends BaseExpandableListAdapter {
	private LiveRoomActivity context;
	private LayoutInflater inflater;
	private List<CommentBlock> hotList;
	private List<CommentBlock> chatList;
	/**
	 * Shared by both ExpandableTextView calls in getChildView: body text and quoted replies use
	 * separate integer key ranges in this one map, so their expanded states do not clash.
	 */
	SparseBooleanArray mCollapsedStatus;
	private Resources resources;
	private ExpandCallBack callBack;
	private boolean hotFlag;
	private boolean chatFlag;

	/**
	 * Replaced on every getGroupCount call to match the groups shown, so this initial value only
	 * holds until the first count.
	 */
	private String[] groupTitles = new String[] { "最热提问", "最新提问" };

	public LiveInterviewAdapter(LiveRoomActivity context) {
		this.context = context;
		hotList = new ArrayList<CommentBlock>();
		chatList = new ArrayList<CommentBlock>();
		inflater = LayoutInflater.from(context);
		resources = context.getResources();
		mCollapsedStatus = new SparseBooleanArray();
		// Both settings are read once here, so a change made while the adapter is alive does not
		// reach getGroupView or the avatar loading.
		isOnlyWifi = SettingManager.getWifiDownloadImage(context);
		isNightMode = SettingManager.getNightMode2(context);
	}

	@Override
	public int getGroupCount() {
		int count = 0;
		// The newest group appears only with at least five entries, and the hot group only
		// alongside it, so hot entries alone yield no groups. With 3 hot and 6 newest entries the
		// count is 2, with hot at position 0; with 3 hot and 4 newest it is 0.
		chatFlag = CheckUtils.isNoEmptyList(chatList) && chatList.size() >= 5;
		hotFlag = CheckUtils.isNoEmptyList(hotList) && hotList.size() >= 1;
		if (!chatFlag && !hotFlag) {
			groupTitles = new String[] {};
		} else if (chatFlag && !hotFlag) {
			groupTitles = new String[] { "最新提问" };
			count = 1;
		} else if (chatFlag && hotFlag) {
			groupTitles = new String[] { "最热提问", "最新提问" };
			count = 2;
		} else {
			groupTitles = new String[] {};
		}
		return count;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// Position 0 is the hot list only while hotFlag holds. Any other position, or 0 when hot
		// is hidden, maps to the newest list; getMaxId relies on this by passing 2.
		return groupPosition == 0 && hotFlag ? hotList.size() : chatList.size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return groupTitles[groupPosition];
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	static public class InterViewholder {
		TextView title;
		ImageView line;
	};

	private boolean isOnlyWifi;
	private boolean isNightMode;

	@Override
	public View getGroupView(final int groupPosition, final boolean isExpanded,
			View convertView, ViewGroup parent) {
		InterViewholder holder;
		// Colours are applied only when the view is first inflated; a recycled view keeps them and
		// only its title text is rebound.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.live_interview_title, null);
			holder = new InterViewholder();
			holder.title = (TextView) convertView
					.findViewById(R.id.interview_hot_title);
			holder.line = (ImageView) convertView
					.findViewById(R.id.interview_hot_p_line);
			if (isNightMode) {
				holder.title.setTextColor(resources
						.getColor(R.color.night_red_p));
				holder.line.setBackgroundColor(resources
						.getColor(R.color.night_red_p));
			} else {
				holder.title.setTextColor(context.getResources().getColor(
						R.color.red_p));
				holder.line.setBackgroundColor(context.getResources().getColor(
						R.color.red_p));
			}
			convertView.setTag(holder);
		} else {
			holder = (InterViewholder) convertView.getTag();
		}
		holder.title.setText(groupTitles[groupPosition]);

		return convertView;
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return groupPosition == 0 && hotFlag ? hotList.get(childPosition)
				: chatList.get(childPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

	@Override
	public View getChildView(final int groupPosition, final int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		// Reuses the row holder of LiveRoomAdapter, so every id looked up below must exist in both
		// the day and night row layouts.
		LiveRoomAdapter.ViewHolder viewHolder = null;
		if (convertView == null) {
			viewHolder = new LiveRoomAdapter.ViewHolder();
			// Night mode is read from StyleManager at inflate time, not from isNightMode; a
			// recycled view keeps whichever layout it was inflated with.
			if (StyleManager.getInstance().isNightMode()) {
				convertView = inflater.inflate(R.layout.live_room_item_night,
						null);
			} else {
				convertView = inflater.inflate(R.layout.live_room_item, null);
			}
			viewHolder.avatar = (RoundImageView) convertView
					.findViewById(R.id.live_room_item_user_avatar);
			viewHolder.userName = (TextView) convertView
					.findViewById(R.id.live_room_item_user_name);
			viewHolder.tvName = (TextView) convertView
					.findViewById(R.id.live_room_item_fromTv);
			viewHolder.tvTime = (TextView) convertView
					.findViewById(R.id.live_room_item_timeTv);
			viewHolder.tvTime2 = (TextView) convertView
					.findViewById(R.id.live_room_item_timeTv2);
			viewHolder.tvContent = (ExpandableTextView) convertView
					.findViewById(R.id.live_room_item_contentTv);
			viewHolder.praise = (TextView) convertView
					.findViewById(R.id.live_room_item_praise);
			viewHolder.comment = (ImageView) convertView
					.findViewById(R.id.live_room_item_comment);
			viewHolder.contentPic = (ImageView) convertView
					.findViewById(R.id.live_room_item_contentPic);
			viewHolder.referenceLayout = (LinearLayout) convertView
					.findViewById(R.id.live_room_item_reference);
			viewHolder.tvReferenceName = (TextView) convertView
					.findViewById(R.id.live_room_item_reference_fromTv);
			viewHolder.tvReferenceTime = (TextView) convertView
					.findViewById(R.id.live_room_item_reference_timeTv);
			viewHolder.tvReferenceContent = (ExpandableTextView) convertView
					.findViewById(R.id.live_room_item_reference_contentTv);
			viewHolder.referenceContentPic = (ImageView) convertView
					.findViewById(R.id.live_room_item_reference_contentPic);

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (LiveRoomAdapter.ViewHolder) convertView.getTag();
		}

		final LiveRoomAdapter.ViewHolder holder = viewHolder;

		// Same group-to-list mapping as getChildrenCount and getChild.
		List<CommentBlock> list = groupPosition == 0 && hotFlag ? hotList
				: chatList;

		if (CheckUtils.isNoEmptyList(list)) {

			final CommentBlock data = list.get(childPosition);

			ImageUtils.loadBitmapOnlyWifi(data.getUser().getAvatar(),
					viewHolder.avatar, isOnlyWifi, R.drawable.live_account_avatar);
			String userType = data.getUser().getUser_type();
			viewHolder.userName.setText(userType);
			viewHolder.tvName.setText(data.getUser().getName());

			// Strips only these three paragraph and line-break tags; any other markup stays in the
			// text.
			String content = data.getContent().replace("<p>", "")
					.replace("</p>", "").replace("<br/>", "");

			// The collapsed-state key is the row's place across both groups: with 3 hot entries,
			// group 1, child 0 gives 3.
			viewHolder.tvContent.setText(content, mCollapsedStatus,
					groupPosition * getChildrenCount(0) + childPosition, false);

			LiveDataUtils.setImage(context, viewHolder.contentPic,
					data.getImage(), data.getImageRatio(), false);

			final List<Comment> replys = data.getReply_comment();

			if (CheckUtils.isNoEmptyList(replys)) {
				// Only the first reply is shown in the quoted block.
				final Comment relComment = replys.get(0);
				if (relComment != null) {
					viewHolder.referenceLayout.setVisibility(View.VISIBLE);

					viewHolder.tvReferenceName.setText(relComment.getUser()
							.getName());

					// Example: group 0, child 2 gives (2 + 1) * 9000 = 27000.
					String contentReference = relComment.getContent()
							.replace("<p>", "").replace("</p>", "")
							.replace("<br/>", "");
					// separate key range for the collapsed state of quoted replies
					viewHolder.tvReferenceContent.setText(contentReference,
							mCollapsedStatus, (groupPosition * getChildrenCount(0)
									+ childPosition + 1) * 9000, false);

					LiveDataUtils.setImage(context,
							viewHolder.referenceContentPic,
							relComment.getImage(), relComment.getImageRatio(),
							true);

					viewHolder.referenceLayout
							.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View arg0) {

								}
							});
					holder.referenceContentPic
							.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									// Opens the original image when the reply has one, otherwise
									// the displayed image.
									if (CheckUtils.isEmptyStr(relComment
											.getOriginal_image())) {
										DetailsDispatcher.jumpToBigImage(
												context, relComment.getImage());
									} else {
										DetailsDispatcher
												.jumpToBigImage(
														context,
														relComment
																.getOriginal_image());
									}
								}
							});

				}
			} else {
				// The listener is cleared because this row may be a recycled view that showed a
				// quoted reply before.
				viewHolder.referenceLayout.setVisibility(View.GONE);
				viewHolder.referenceLayout.setOnClickListener(null);
			}

			viewHolder.praise.setVisibility(View.VISIBLE);
			viewHolder.comment.setVisibility(View.VISIBLE);
			viewHolder.praise.setText(data.getLike_num());
			// Re-enabled on every bind, since a recycled view may still be disabled from an
			// earlier praise request.
			holder.praise.setEnabled(true);

			boolean praised = PraiseDataUtils.isPraise(data.getComment_id());
			if (praised) {
				viewHolder.praise
						.setCompoundDrawablesWithIntrinsicBounds(
								resources
										.getDrawable(R.drawable.live_praise_display),
								null, null, null);
				viewHolder.praise.setTextColor(resources
						.getColor(R.color.red_p));
			} else {
				viewHolder.praise.setCompoundDrawablesWithIntrinsicBounds(
						resources.getDrawable(R.drawable.live_praise), null,
						null, null);
				viewHolder.praise.setTextColor(resources
						.getColor(R.color.home_gray));
			}
			// The tag holds the current praise state. The click handler reads the tag rather than
			// praised, so the state stays right after a toggle without a rebind.
			viewHolder.praise.setTag(praised);

			viewHolder.praise.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// The tag gives the current state, and !flag is the state requested from the
					// server.
					final boolean flag = (Boolean) v.getTag();
					// Disabled until the request answers, so a second tap cannot send a duplicate
					// request for the same entry.
					holder.praise.setEnabled(false);

					context.praise(data.getComment_id(), data.getLike_num(),
							!flag, new NetCallBack() {

								@Override
								public void onSuccess(int tag, Object object,
										Result r) {
									// flag false means the entry has just been praised; only that
									// direction records a click statistic.
									if (!flag) {
										holder.praise
												.setCompoundDrawablesWithIntrinsicBounds(
														resources
																.getDrawable(R.drawable.live_praise_display),
														null, null, null);
										holder.praise.setTextColor(resources
												.getColor(R.color.red_p));

										StatisticUtils
												.setClickDb("INTERVIEW_HOT_PRAISE_BTN");
									} else {
										holder.praise
												.setCompoundDrawablesWithIntrinsicBounds(
														resources
																.getDrawable(R.drawable.live_praise),
														null, null, null);
										holder.praise
												.setTextColor(resources
														.getColor(R.color.home_gray));
									}
									// An empty count becomes "1" and a numeric one goes up by one
									// ("12" -> "13"), or down by one when the praise is cancelled.
									// A value that does not parse is left unchanged.
									try {
										if (CheckUtils.isEmptyStr(data
												.getLike_num())) {
											data.setLike_num("1");
										} else {
											int praiseNum = Integer
													.parseInt(data
															.getLike_num()) + (flag ? -1 : 1);
											data.setLike_num(praiseNum + "");
										}
									} catch (Exception e) {
									}

									// Rebinds the rows so the updated count in data is shown. The
									// tag is then flipped so the next tap sends the reverse
									// request.
									notifyDataSetChanged();

									holder.praise.setTag(!flag);

									// Stays off here; getChildView turns it back on when
									// notifyDataSetChanged rebinds the row.
									holder.praise.setEnabled(false);
								}

								@Override
								public void onNetworkUnavailable(int tag) {
									// On failure the tag and icon keep their old state, so the
									// same action can be retried.
									holder.praise.setEnabled(true);
								}

								@Override
								public void onFailure(int tag, Throwable t,
										Result r) {
									holder.praise.setEnabled(true);
								}
							});
				}
			});

			viewHolder.comment.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					StatisticUtils.setClickDb("INTERVIEW_HOT_REPLY_BTN");
				}
			});

			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
				}
			});

			holder.contentPic.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					// Prefers the original image and falls back to the displayed one when it is
					// empty.
					if (CheckUtils.isEmptyStr(data.getOriginal_image())) {
						DetailsDispatcher.jumpToBigImage(context,
								data.getImage());
					} else {
						DetailsDispatcher.jumpToBigImage(context,
								data.getOriginal_image());
					}
				}
			});

		}

		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	/**
	 * Empty or null lists are ignored and the previous list stays. The given list is kept by
	 * reference. callBack must be set beforehand, because it is used here without a null check.
	 */
	public void setHotList(List<CommentBlock> hotList) {
		if (CheckUtils.isNoEmptyList(hotList)) {
			this.hotList = hotList;
			notifyDataSetChanged();
			callBack.expand(getGroupCount());
		}
	}

	public void setChatList(List<CommentBlock> chatList) {
		if (CheckUtils.isNoEmptyList(chatList)) {
			this.chatList = chatList;
			notifyDataSetChanged();
			callBack.expand(getGroupCount());
		}
	}

	public List<CommentBlock> getHotList() {
		return hotList;
	}

	public List<CommentBlock> getChatList() {
		return chatList;
	}

	/**
	 * Appends in place to the current newest list, which is the list last passed to setChatList.
	 * Unlike the setters, it does not call the expand callback.
	 */
	public void addMoreList(List<CommentBlock> moreList) {
		if (!CheckUtils.isEmptyList(moreList)) {
			chatList.addAll(moreList);
			notifyDataSetChanged();
		}
	}

	/**
	 * Returns an empty string both when the newest list is empty and when its first entry has no
	 * id.
	 */
	public String getSinceId() {
		String sinceId = "";
		if (CheckUtils.isNoEmptyList(chatList)) {
			CommentBlock block = chatList.get(0);
			if (block != null) {
				sinceId = block.getComment_id();
			}
		}
		if (sinceId == null) {
			sinceId = "";
		}
		return sinceId;
	}

	public String getMaxId() {
		String maxId = "";
		if (CheckUtils.isNoEmptyList(chatList)) {
			// getChildrenCount(2) always resolves to the newest list, so this is its size: with 7
			// entries the last index is 6.
			int size = getChildrenCount(2);
			CommentBlock block = chatList.get(size - 1);
			if (block != null) {
				maxId = block.getComment_id();
			}
		}
		if (maxId == null) {
			maxId = "";
		}
		return maxId;
	}

	public void setCallBack(ExpandCallBack callBack) {
		this.callBack = callBack;
	}

	public ExpandCallBack getCallBack() {
		return callBack;
	}

	/**
	 * Receives the group count computed after a setter replaces a list.
	 */
	public interface ExpandCallBack {
		void expand(int i);
	}

}
