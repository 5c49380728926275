/*
 * Edits a comment or a reply, optionally with one picked image, and hands it back to the starting
 * screen. send forwards the ids named in KEYS from the starting Intent, adds the content and image
 * path, and finishes with LiveRoomActivity.COMMENT_EDIT_RESPONSE_CODE. Only one draft is kept in
 * preferences, together with the id of what it belongs to. It is restored only when the Intent
 * brings no text and that id matches. Both send and back save the draft.
 */
package com.dorbetor.activity.ui;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.dorbetor.activity.R;
import com.dorbetor.pdframework.util.CheckUtils;
import com.dorbetor.pdframework.util.PreferenceUtils;

/**
 * 评论编辑：写评论或回复（可带一张图片），内容以结果码1001交回启动者，由BaseActivity提交。
 * 未提交成功的内容作为草稿保存在commentEditHistory，提交成功后由BaseActivity清除。
 */
public class CommentEditActivity extends MActivity {
	/**
	 * These extras are copied unchanged from the starting Intent into the result, so the receiver
	 * gets the same article and reply ids back.
	 */
	private static final String[] KEYS = { "articleid", "comment_id", "repcommentid", "repuserid", "repusername",
			"tagid", "article_type", "floor" };
	private EditText content;
	private ImageView pic;
	private String picPath;
	private String draftId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		hideNextBtn();
		Intent intent = getIntent();
		String repusername = intent.getStringExtra("repusername");
		if (CheckUtils.isNoEmptyStr(repusername)) {
			setTitle("回复 " + repusername);
		} else {
			// Without a reply target, the title depends on whether the editor was opened from a
			// live room.
			setTitle(intent.getBooleanExtra("isFromLive", false) ? "参与互动" : "写评论");
		}
		content = (EditText) findViewById(R.id.comment_edit_content);
		pic = (ImageView) findViewById(R.id.comment_edit_pic);
		// The draft id joins the article id and the replied comment id, e.g. "123_456". A missing
		// extra becomes "null", giving e.g. "123_null".
		draftId = intent.getStringExtra("articleid") + "_" + intent.getStringExtra("repcommentid");
		String text = intent.getStringExtra("content_str");
		if (CheckUtils.isEmptyStr(text)
				&& draftId.equals(PreferenceUtils.getStringPreference("commentEditHistoryId", "", this))) {
			text = PreferenceUtils.getStringPreference("commentEditHistory", "", this);
		}
		// text stays null when content_str is missing and no draft matches; the box is then left
		// empty.
		if (text != null) {
			content.setText(text);
			content.setSelection(text.length());
		}
		pic.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Request code 1 is the one onActivityResult checks for.
				startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), 1);
			}
		});
		findViewById(R.id.comment_edit_send).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				send();
			}
		});
	}

	private void send() {
		String text = content.getText().toString().trim();
		// An image alone with empty text is enough to send.
		if (CheckUtils.isEmptyStr(text) && picPath == null) {
			toast("请输入评论内容");
			return;
		}
		Intent data = new Intent();
		for (String key : KEYS) {
			data.putExtra(key, getIntent().getStringExtra(key));
		}
		data.putExtra("content", text);
		data.putExtra("pic_path", picPath);
		// The draft is saved with the untrimmed text, while the result carries the trimmed text.
		saveDraft();
		setResult(LiveRoomActivity.COMMENT_EDIT_RESPONSE_CODE, data);
		// Calling super.back directly skips this class's back, which would save the draft a second
		// time.
		super.back();
	}

	/** 保存草稿，内容为空时清除 */
	private void saveDraft() {
		String text = content.getText().toString();
		// Whitespace-only text counts as empty and removes both keys, so a later open restores
		// nothing.
		if (CheckUtils.isEmptyStr(text.trim())) {
			PreferenceUtils.removePreference("commentEditHistory", this);
			PreferenceUtils.removePreference("commentEditHistoryId", this);
		} else {
			PreferenceUtils.saveStringPreference("commentEditHistory", text, this);
			PreferenceUtils.saveStringPreference("commentEditHistoryId", draftId, this);
		}
	}

	@Override
	protected void back() {
		saveDraft();
		super.back();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 1 && resultCode == RESULT_OK && data != null && data.getData() != null) {
			Uri uri = data.getData();
			// The URI's own path is the fallback if the media store query gives no row or no DATA
			// value.
			picPath = uri.getPath();
			// The DATA column holds a file path for media store image URIs, and that path is
			// preferred.
			Cursor cursor = getContentResolver().query(uri, new String[] { MediaStore.Images.Media.DATA }, null, null, null);
			if (cursor != null) {
				if (cursor.moveToFirst() && cursor.getString(0) != null) {
					picPath = cursor.getString(0);
				}
				cursor.close();
			}
			// The preview is loaded from the URI itself, whichever path was chosen.
			pic.setImageURI(uri);
		}
	}

	@Override
	protected void next() {

	}

	@Override
	protected View getCenterView() {
		return inflater.inflate(R.layout.comment_editor_layout, null);
	}

	@Override
	protected View getBottomView() {
		return null;
	}
}
