/*
 * Shows a news item's comments as one list built from two sources: hot comments and the latest
 * comments. Both loads start in onCreate. Each reply to onSuccess rebuilds rows as an optional
 * header string followed by the hot blocks, then a header and the latest blocks. The adapter draws
 * String rows as headers and CommentBlock rows as comments. The footer loads the next page of
 * latest comments, using the last loaded comment id. Tapping a comment starts a reply, the bottom
 * bar starts a new comment, and a successful submit reloads the first page of latest comments.
 */
package com.dorbetor.activity.ui;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dorbetor.activity.R;
import com.dorbetor.activity.adapter.ListBaseAdapter;
import com.dorbetor.entry.Comment;
import com.dorbetor.entry.CommentBlock;
import com.dorbetor.entry.CommentData;
import com.dorbetor.entry.Result;
import com.dorbetor.http.HttpRequestUtils;
import com.dorbetor.http.NetCallBack;
import com.dorbetor.http.NetTaskBase;
import com.dorbetor.manager.comment.CommentDataUtils;
import com.dorbetor.manager.praise.PraiseDataUtils;
import com.dorbetor.pdframework.util.CheckUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 一篇新闻的评论：热门评论与最新评论（可加载更多），点击评论回复，点赞数点赞，底栏写评论
 */
public class CommentsActivity extends MActivity implements NetCallBack {
	/**
	 * Each tag serves both as the NetTaskBase callback tag and as the list kind passed to
	 * getComment.
	 */
	private static final int TAG_NEW = 1;
	private static final int TAG_HOT = 2;
	private String newsId;
	private String tagId;
	private String newsType;
	/**
	 * hot is replaced on every reply, while latest grows page by page.
	 */
	private final List<CommentBlock> hot = new ArrayList<CommentBlock>();
	private final List<CommentBlock> latest = new ArrayList<CommentBlock>();
	/**
	 * rows mixes String headers and CommentBlock items. It is the adapter's list, so list
	 * positions index it directly.
	 */
	private final List<Object> rows = new ArrayList<Object>();
	private BaseAdapter adapter;
	private TextView more;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		hideNextBtn();
		newsId = getIntent().getStringExtra("news_id");
		tagId = getIntent().getStringExtra("tagid");
		newsType = getIntent().getStringExtra("news_type");
		String count = getIntent().getStringExtra("comment_count");
		setTitle("评论" + (CheckUtils.isEmptyStr(count) ? "" : "(" + count + ")"));
		ListView list = (ListView) findViewById(R.id.screen_list);
		more = (TextView) inflater.inflate(R.layout.comments_more, list, false);
		// The footer stays hidden until a page of latest comments reports more data.
		list.addFooterView(more);
		more.setVisibility(View.GONE);
		more.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// For example, if the last loaded comment has id "900", the next page is requested
				// with max id "900". An empty list sends "", which restarts from the first page.
				load(TAG_NEW, latest.isEmpty() ? "" : latest.get(latest.size() - 1).getComment_id());
			}
		});
		adapter = new CommentAdapter();
		list.setAdapter(adapter);
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The size check excludes the footer, whose position equals rows.size(); header
				// rows fail the instanceof test.
				if (position < rows.size() && rows.get(position) instanceof CommentBlock) {
					CommentBlock c = (CommentBlock) rows.get(position);
					// The reply targets the tapped comment's id and the name of its author, or ""
					// when there is no user.
					startActivityToEditComment(newsId, c.getComment_id(), c.getComment_id(), "",
							c.getUser() == null ? "" : c.getUser().getName(), tagId, newsType, "");
				}
			}
		});
		findViewById(R.id.comments_write).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				startActivityToEditComment(newsId, "", "", "", "", tagId, newsType, "");
			}
		});
		load(TAG_HOT, "");
		load(TAG_NEW, "");
	}

	/** tag 1 最新评论（commentlist），2 热门评论（hotcomments） */
	private void load(final int tag, final String maxId) {
		new NetTaskBase(tag, this, this) {
			@Override
			protected Object doInBackground(Object... params) {
				try {
					return new HttpRequestUtils().getComment(newsId, maxId, 20, tag, false);
				} catch (Exception e) {
					mThrowable = e;
					return null;
				}
			}
		}.execute();
		// A first-page request (empty max id) empties latest so that the reply replaces the list
		// rather than adding to it; later pages append.
		if (tag == TAG_NEW && CheckUtils.isEmptyStr(maxId)) {
			latest.clear();
		}
	}

	@Override
	public void onSuccess(int tag, Object obj, Result result) {
		// Replies that arrive after the screen is finishing are dropped.
		if (isFinishing()) {
			return;
		}
		// A reply that is not CommentData counts as no comments. For the hot list, this still
		// clears what was shown before.
		ArrayList<CommentBlock> comments = obj instanceof CommentData ? ((CommentData) obj).getComments() : null;
		if (tag == TAG_HOT) {
			hot.clear();
		}
		if (comments != null) {
			(tag == TAG_HOT ? hot : latest).addAll(comments);
		}
		if (tag == TAG_NEW) {
			// The footer shows only when the server reports more data and this page was not empty.
			more.setVisibility(result.isHasMoreData() && comments != null && !comments.isEmpty() ? View.VISIBLE : View.GONE);
		}
		// rows is rebuilt completely. For example, 2 hot and 3 latest comments give 7 rows: a
		// header, 2 comments, a header and 3 comments.
		rows.clear();
		if (!hot.isEmpty()) {
			rows.add("热门评论");
			rows.addAll(hot);
		}
		if (!latest.isEmpty()) {
			rows.add("最新评论");
			rows.addAll(latest);
		}
		// The empty view appears only when both lists are empty.
		findViewById(R.id.screen_empty).setVisibility(rows.isEmpty() ? View.VISIBLE : View.GONE);
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onFailure(int tag, Throwable t, Result result) {
		// Only failures of the latest-comments load are reported; a failed hot load stays silent.
		if (tag == TAG_NEW) {
			toast(getString(R.string.error_web_notify_text));
		}
	}

	@Override
	public void onNetworkUnavailable(int tag) {
		if (tag == TAG_NEW) {
			toast(getString(R.string.error_web_notify_text));
		}
	}

	@Override
	public void onSubmitCommentSuccess(Result result, String articleid, String commentid, String repcommentid,
			String content, String replyuserid, String replyuserName, String categoryid, String articleType,
			String floor) {
		super.onSubmitCommentSuccess(result, articleid, commentid, repcommentid, content, replyuserid,
				replyuserName, categoryid, articleType, floor);
		// After a successful submit, the first page of latest comments is reloaded so the new
		// comment can appear.
		load(TAG_NEW, "");
	}

	/** 点赞，每条评论只能赞一次 */
	private void praise(final CommentBlock c) {
		// The local praise record blocks a second like of the same comment, without a network
		// call.
		if (PraiseDataUtils.isPraise(c.getComment_id())) {
			toast("已经赞过了");
			return;
		}
		CommentDataUtils.getInstance(this).supportComment(5, new NetCallBack() {

			@Override
			public void onSuccess(int tag, Object obj, Result result) {
				// Only error code 0 counts as success. The count is raised locally rather than
				// fetched again; a missing or non-numeric like_num counts as 0, so it becomes "1".
				if (result.getErrorCode() == 0) {
					int likes = 0;
					try {
						likes = Integer.parseInt(c.getLike_num());
					} catch (Exception e) {
					}
					c.setLike_num("" + (likes + 1));
					// Once this is stored, isPraise is true for the comment, which blocks further
					// likes and marks its like button as selected.
					PraiseDataUtils.savePraiseCommentId(c.getComment_id(), true, c.getLike_num());
					adapter.notifyDataSetChanged();
				}
			}

			@Override
			public void onFailure(int tag, Throwable t, Result result) {
				toast("点赞失败");
			}

			@Override
			public void onNetworkUnavailable(int tag) {
				toast(getString(R.string.error_web_notify_text));
			}
		}, newsId, c.getComment_id());
	}

	class CommentAdapter extends ListBaseAdapter<Object> {

		CommentAdapter() {
			super(CommentsActivity.this);
			setList(rows);
		}

		@Override
		public int getViewTypeCount() {
			// Two view types keep header views and comment views from being recycled into each
			// other: 0 is a header and 1 is a comment.
			return 2;
		}

		@Override
		public int getItemViewType(int position) {
			return rows.get(position) instanceof CommentBlock ? 1 : 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			Object row = rows.get(position);
			if (!(row instanceof CommentBlock)) {
				if (convertView == null) {
					convertView = inflater.inflate(R.layout.comments_more, parent, false);
				}
				((TextView) convertView).setText((String) row);
				return convertView;
			}
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.comments_item, parent, false);
			}
			final CommentBlock c = (CommentBlock) row;
			((TextView) convertView.findViewById(R.id.comments_name)).setText(c.getUser() == null ? "" : c.getUser().getName());
			((TextView) convertView.findViewById(R.id.comments_content)).setText(c.getContent());
			TextView reply = (TextView) convertView.findViewById(R.id.comments_reply);
			boolean hasReply = CheckUtils.isNoEmptyList(c.getReply_comment());
			reply.setVisibility(hasReply ? View.VISIBLE : View.GONE);
			if (hasReply) {
				Comment r = c.getReply_comment().get(0);
				// Only the first reply is shown. Its "name：" prefix is left out when the reply has
				// no user.
				reply.setText((r.getUser() == null ? "" : r.getUser().getName() + "：") + r.getContent());
			}
			TextView like = (TextView) convertView.findViewById(R.id.comments_like);
			like.setText("赞 " + (c.getLike_num() == null ? "0" : c.getLike_num()));
			like.setSelected(PraiseDataUtils.isPraise(c.getComment_id()));
			// The listener is set again on every bind, because a recycled view may have shown a
			// different comment.
			like.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					praise(c);
				}
			});
			return convertView;
		}
	}

	@Override
	protected void next() {

	}

	@Override
	protected View getCenterView() {
		return inflater.inflate(R.layout.screen_list_layout, null);
	}

	@Override
	protected View getBottomView() {
		return inflater.inflate(R.layout.comments_bottom, null);
	}
}
