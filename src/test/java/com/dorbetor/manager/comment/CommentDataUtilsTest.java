/*
 * Checks that a comment draft stored under commentEditHistory and commentEditHistoryId survives a
 * comment the server refuses and is cleared once one is accepted. AboutActivity is used as the
 * screen; calling onActivityResultForEditComment directly takes the place of the comment editor's
 * result. The toast text is the only sign that each request has come back, so every check waits
 * for its toast first. The refused comment is sent first, so the draft is still there for the
 * accepted one to clear.
 */
package com.dorbetor.manager.comment;

import android.content.Context;

import com.dorbetor.TestUtils;
import com.dorbetor.activity.ui.AboutActivity;
import com.dorbetor.pdframework.util.PreferenceUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;

/** A comment sent from a screen (BaseActivity is the listener): its draft goes only once the server takes it. */
@RunWith(RobolectricTestRunner.class)
public class CommentDataUtilsTest {
	private final Context app = RuntimeEnvironment.getApplication();

	@Rule
	public final TestRule server = TestUtils.server();

	@Test
	public void draftStaysWhenTheServerRefusesAndGoesWhenItTakesTheComment() throws Exception {
		PreferenceUtils.saveStringPreference("commentEditHistory", "说得好", app);
		PreferenceUtils.saveStringPreference("commentEditHistoryId", "1001", app);
		AboutActivity screen = Robolectric.buildActivity(AboutActivity.class).setup().get();
		// Article id 9999 is answered with the failure toast and 1001 with the success toast; the
		// other arguments stay the same in both calls.
		screen.onActivityResultForEditComment("9999", "", "", "说得好", "", "", "36", null, "news", "");
		TestUtils.waitFor(() -> "评论失败".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("说得好", PreferenceUtils.getStringPreference("commentEditHistory", "", app));

		screen.onActivityResultForEditComment("1001", "", "", "说得好", "", "", "36", null, "news", "");
		TestUtils.waitFor(() -> "评论成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("", PreferenceUtils.getStringPreference("commentEditHistory", "", app));
		assertEquals("", PreferenceUtils.getStringPreference("commentEditHistoryId", "", app));
	}
}
