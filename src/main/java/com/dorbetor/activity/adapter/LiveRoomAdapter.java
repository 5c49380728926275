/*
 * Holds one tab's live-room messages in a list kept newest first, and binds each message to a
 * recycled row. addNewList puts newer batches on top and addMoreList puts older ones at the
 * bottom, both through notShown, so a comment id is never listed twice. getSinceId and getMaxId
 * read the two ends of that list. Rows restore their expand state from collapsedStatus. The praise
 * button calls into the activity and bumps the count on success.
 */
package com.dorbetor.activity.adapter;

import android.content.res.Resources;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * Messages of one live-room tab, newest first: avatar, user, content, picture, quoted reply,
 * praise and reply.
 */
public class LiveRoomAdapter extends ListBaseAdapter<CommentBlock> {
	private LiveRoomActivity activity;
	private LayoutInflater inflater;
	private Resources resources;
	/**
	 * Expand state of the text views, keyed by row position for a message and by (position + 1) *
	 * 9000 for its quoted reply.
	 */
	private SparseBooleanArray collapsedStatus = new SparseBooleanArray();

	/**
	 * Caches a row's views in the row's tag, so recycled rows skip findViewById.
	 */
	public static class ViewHolder {
		public RoundImageView avatar;
		public TextView userName;
		public TextView tvName;
		public TextView tvTime;
		public TextView tvTime2;
		public TextView praise;
		public TextView tvReferenceName;
		public TextView tvReferenceTime;
		public ExpandableTextView tvContent;
		public ExpandableTextView tvReferenceContent;
		public ImageView comment;
		public ImageView contentPic;
		public ImageView referenceContentPic;
		public LinearLayout referenceLayout;
	}

	public LiveRoomAdapter(LiveRoomActivity activity, String type) {
		super(activity);
		this.activity = activity;
		inflater = LayoutInflater.from(activity);
		resources = activity.getResources();
	}

	/** Puts newer messages on top, skipping ones already shown. */
	public void addNewList(ArrayList<CommentBlock> newer) {
		if (CheckUtils.isNoEmptyList(newer)) {
			// Inserted at index 0 in batch order, so the batch must itself be newest first to keep
			// the list's order.
			list.addAll(0, notShown(newer));
			notifyDataSetChanged();
		}
	}

	/** Appends older messages. */
	public void addMoreList(ArrayList<CommentBlock> older) {
		if (CheckUtils.isNoEmptyList(older)) {
			// Appended after the oldest message shown.
			list.addAll(notShown(older));
			notifyDataSetChanged();
		}
	}

	private List<CommentBlock> notShown(List<CommentBlock> blocks) {
		// Seeded with the shown ids, so ids.add below returns false for anything already listed.
		HashSet<String> ids = new HashSet<String>();
		for (CommentBlock block : list) {
			ids.add(block.getComment_id());
		}
		List<CommentBlock> result = new ArrayList<CommentBlock>();
		for (CommentBlock block : blocks) {
			// Also drops null blocks and repeats within the batch: for batch ids a, b, a with b
			// already shown, only the first a is kept. At most one block with a null id gets
			// through, because the set holds a single null.
			if (block != null && ids.add(block.getComment_id())) {
				result.add(block);
			}
		}
		return result;
	}

	/** Id of the newest message, or "". */
	public String getSinceId() {
		// Index 0 is the newest message; an empty list or a null id gives "".
		return list.isEmpty() || list.get(0).getComment_id() == null ? "" : list.get(0).getComment_id();
	}

	/** Id of the oldest message, or "". */
	public String getMaxId() {
		// The last entry is the oldest message under the newest-first order.
		String id = list.isEmpty() ? null : list.get(list.size() - 1).getComment_id();
		return id == null ? "" : id;
	}

	public void cleanList() {
		// Does not notify; the caller must refresh the view.
		list.clear();
	}

	/** Drops the message on top, which the server reported as deleted. */
	public void cleanTopList() {
		if (!list.isEmpty()) {
			list.remove(0);
			notifyDataSetChanged();
		}
	}

	public List<CommentBlock> getList() {
		return list;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		if (convertView == null) {
			// Night mode picks the layout only when a row is first inflated; a recycled row keeps
			// the layout it was made with.
			convertView = inflater.inflate(StyleManager.getInstance().isNightMode() ? R.layout.live_room_item_night
					: R.layout.live_room_item, null);
			holder = new ViewHolder();
			holder.avatar = (RoundImageView) convertView.findViewById(R.id.live_room_item_user_avatar);
			holder.userName = (TextView) convertView.findViewById(R.id.live_room_item_user_name);
			holder.tvName = (TextView) convertView.findViewById(R.id.live_room_item_fromTv);
			holder.tvContent = (ExpandableTextView) convertView.findViewById(R.id.live_room_item_contentTv);
			holder.praise = (TextView) convertView.findViewById(R.id.live_room_item_praise);
			holder.comment = (ImageView) convertView.findViewById(R.id.live_room_item_comment);
			holder.contentPic = (ImageView) convertView.findViewById(R.id.live_room_item_contentPic);
			holder.referenceLayout = (LinearLayout) convertView.findViewById(R.id.live_room_item_reference);
			holder.tvReferenceName = (TextView) convertView.findViewById(R.id.live_room_item_reference_fromTv);
			holder.tvReferenceContent = (ExpandableTextView) convertView.findViewById(R.id.live_room_item_reference_contentTv);
			holder.referenceContentPic = (ImageView) convertView.findViewById(R.id.live_room_item_reference_contentPic);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final CommentBlock data = list.get(position);
		// The avatar follows the wifi-only image setting, read from SettingManager on every bind.
		ImageUtils.loadBitmapOnlyWifi(data.getUser().getAvatar(), holder.avatar, SettingManager.getWifiDownloadImage(activity),
				R.drawable.live_account_avatar);
		holder.userName.setText(data.getUser().getUser_type());
		holder.tvName.setText(data.getUser().getName());
		// The message's expand state is keyed by its position, so row 2 uses key 2.
		holder.tvContent.setText(strip(data.getContent()), collapsedStatus, position, false);
		LiveDataUtils.setImage(activity, holder.contentPic, data.getImage(), data.getImageRatio(), false);
		// A tap opens the original image when there is one, and the shown image otherwise.
		holder.contentPic.setOnClickListener(new BigImageClick(
				CheckUtils.isEmptyStr(data.getOriginal_image()) ? data.getImage() : data.getOriginal_image()));

		List<Comment> replys = data.getReply_comment();
		// Only the first reply is quoted. An empty list or a null first entry hides the quote,
		// which also clears a quote left on a recycled row.
		if (CheckUtils.isNoEmptyList(replys) && replys.get(0) != null) {
			Comment reply = replys.get(0);
			holder.referenceLayout.setVisibility(View.VISIBLE);
			holder.tvReferenceName.setText(reply.getUser().getName());
			// Keyed apart from the message's own entry: row 2's reply uses (2 + 1) * 9000 = 27000.
			holder.tvReferenceContent.setText(strip(reply.getContent()), collapsedStatus, (position + 1) * 9000, false);
			LiveDataUtils.setImage(activity, holder.referenceContentPic, reply.getImage(), reply.getImageRatio(), true);
			holder.referenceContentPic.setOnClickListener(new BigImageClick(
					CheckUtils.isEmptyStr(reply.getOriginal_image()) ? reply.getImage() : reply.getOriginal_image()));
		} else {
			holder.referenceLayout.setVisibility(View.GONE);
		}

		// A message already praised shows the praised look, and its button is disabled.
		final boolean praised = PraiseDataUtils.isPraise(data.getComment_id());
		holder.praise.setText(data.getLike_num());
		holder.praise.setEnabled(!praised);
		showPraise(holder.praise, praised);
		holder.praise.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Disabled at once, so a second tap cannot send another praise while this one is
				// pending.
				holder.praise.setEnabled(false);
				activity.praise(data.getComment_id(), data.getLike_num(), true, new NetCallBack() {
					@Override
					public void onSuccess(int tag, Object object, Result r) {
						try {
							// Counts up by one: empty becomes "1" and "7" becomes "8"; a
							// non-numeric count is left unchanged.
							data.setLike_num(CheckUtils.isEmptyStr(data.getLike_num()) ? "1"
									: "" + (Integer.parseInt(data.getLike_num()) + 1));
						} catch (NumberFormatException e) {
						}
						showPraise(holder.praise, true);
						// Re-binds every row so the new count shows; on re-bind the enabled state
						// comes again from PraiseDataUtils.
						notifyDataSetChanged();
					}

					@Override
					public void onFailure(int tag, Throwable t, Result r) {
						// Re-enabled so the user can try again.
						holder.praise.setEnabled(true);
					}

					@Override
					public void onNetworkUnavailable(int tag) {
						holder.praise.setEnabled(true);
					}
				});
			}
		});
		holder.comment.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Passes the message id as both id arguments, an empty string, and the author's
				// name to the activity.
				activity.comment(data.getComment_id(), data.getComment_id(), "", data.getUser().getName());
			}
		});
		return convertView;
	}

	private void showPraise(TextView praise, boolean praised) {
		// Swaps the left drawable and the text colour between the praised and unpraised looks.
		praise.setCompoundDrawablesWithIntrinsicBounds(
				resources.getDrawable(praised ? R.drawable.live_praise_display : R.drawable.live_praise), null, null, null);
		praise.setTextColor(resources.getColor(praised ? R.color.red_p : R.color.home_gray));
	}

	private static String strip(String content) {
		// Removes only literal <p>, </p> and <br/> tags; other markup stays, and null becomes "".
		return content == null ? "" : content.replace("<p>", "").replace("</p>", "").replace("<br/>", "");
	}

	private class BigImageClick implements View.OnClickListener {
		private String url;

		BigImageClick(String url) {
			this.url = url;
		}

		@Override
		public void onClick(View v) {
			// An empty URL makes the tap do nothing.
			if (!CheckUtils.isEmptyStr(url)) {
				DetailsDispatcher.jumpToBigImage(activity, url);
			}
		}
	}
}
