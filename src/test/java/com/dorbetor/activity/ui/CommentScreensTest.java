/*
 * Opens the comments of article 1001 against the test server and reads the list through its
 * adapter items, with headers shown as text and comments by their content. The first test walks
 * through write, edit, send and the result handed back to the list. The second opens the editor as
 * a reply to a tapped comment. The third checks that the editor refuses empty text and restores a
 * draft left by going back.
 */
package com.dorbetor.activity.ui;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.dorbetor.TestUtils;
import com.dorbetor.activity.R;
import com.dorbetor.entry.CommentBlock;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** An article's comments (CommentsActivity) and the comment editor it opens (CommentEditActivity). */
@RunWith(RobolectricTestRunner.class)
public class CommentScreensTest {
	@Rule
	public final TestRule server = TestUtils.server();

	private CommentsActivity openComments() throws Exception {
		Intent intent = new Intent().putExtra("news_id", "1001").putExtra("tagid", "36").putExtra("news_type", "news")
				.putExtra("comment_count", "2");
		final CommentsActivity comments = Robolectric.buildActivity(CommentsActivity.class, intent).setup().get();
		// Waits until the latest-comments header is listed, so both sections have loaded.
		TestUtils.waitFor(() -> rows(comments).contains("最新评论"));
		return comments;
	}

	/** Section titles as they are, comments by their text. */
	private static List<String> rows(CommentsActivity activity) {
		ListAdapter adapter = ((ListView) activity.findViewById(R.id.screen_list)).getAdapter();
		List<String> rows = new ArrayList<>();
		for (int i = 0; i < adapter.getCount(); i++) {
			Object row = adapter.getItem(i);
			// Items that are not CommentBlock go through String.valueOf, which is how section
			// headers appear as their titles.
			rows.add(row instanceof CommentBlock ? ((CommentBlock) row).getContent() : String.valueOf(row));
		}
		return rows;
	}

	@Test
	public void listsHotAndLatestCommentsAndPostsWhatTheEditorReturns() throws Exception {
		CommentsActivity comments = openComments();
		List<String> rows = rows(comments);
		// hot first by likes, then latest newest first
		assertEquals("[热门评论, 期待四季度表现。, 数据很详实。, 最新评论, 期待四季度表现。, 数据很详实。]", rows.subList(0, 6).toString());

		comments.findViewById(R.id.comments_write).performClick();
		ShadowActivity.IntentForResult open = shadowOf(comments).getNextStartedActivityForResult();
		// The write button starts the editor for request 10001.
		assertEquals(10001, open.requestCode);
		CommentEditActivity editor = Robolectric.buildActivity(CommentEditActivity.class, open.intent).setup().get();
		((EditText) editor.findViewById(R.id.comment_edit_content)).setText("说得好");
		editor.findViewById(R.id.comment_edit_send).performClick();
		// A sent comment finishes the editor with result code 1001, carrying the article and tag
		// ids.
		assertEquals(1001, shadowOf(editor).getResultCode());
		Intent data = shadowOf(editor).getResultIntent();
		assertEquals("1001", data.getStringExtra("articleid"));
		assertEquals("36", data.getStringExtra("tagid"));

		shadowOf(comments).receiveResult(open.intent, 1001, data);
		// The hot section holds a header and two comments at 0 to 2 and the latest header is at 3,
		// so the new comment, listed newest first, lands at 4.
		TestUtils.waitFor(() -> rows(comments).indexOf("说得好") == 4);
	}

	@Test
	public void tappingACommentOpensTheEditorAsAReplyToIt() throws Exception {
		CommentsActivity comments = openComments();
		ListView list = comments.findViewById(R.id.screen_list);
		// Position 1 is the first hot comment, the row right after the header.
		list.performItemClick(null, 1, 1);
		Intent open = shadowOf(comments).getNextStartedActivity();
		CommentBlock hot = (CommentBlock) list.getAdapter().getItem(1);
		assertEquals(hot.getComment_id(), open.getStringExtra("repcommentid"));
		CommentEditActivity editor = Robolectric.buildActivity(CommentEditActivity.class, open).setup().get();
		// The editor's title names the author being replied to.
		assertEquals("回复 网友乙", editor.getTitle().toString());
	}

	@Test
	public void editorSendsNothingEmptyAndKeepsAnUnsentDraft() throws Exception {
		Intent open = new Intent().putExtra("articleid", "1001").putExtra("repcommentid", "");
		CommentEditActivity editor = Robolectric.buildActivity(CommentEditActivity.class, open).setup().get();
		editor.findViewById(R.id.comment_edit_send).performClick();
		// With no text, send sets no result and the editor stays open.
		assertNull(shadowOf(editor).getResultIntent());
		assertFalse(editor.isFinishing());

		((EditText) editor.findViewById(R.id.comment_edit_content)).setText("草稿");
		// Going back with text finishes the editor; a new editor opened with the same intent shows
		// the draft.
		editor.onBackPressed();
		assertTrue(editor.isFinishing());
		CommentEditActivity again = Robolectric.buildActivity(CommentEditActivity.class, open).setup().get();
		assertEquals("草稿", ((EditText) again.findViewById(R.id.comment_edit_content)).getText().toString());
	}
}
