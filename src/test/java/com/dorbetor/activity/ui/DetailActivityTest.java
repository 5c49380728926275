package com.dorbetor.activity.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.dorbetor.TestUtils;
import com.dorbetor.activity.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.util.ArrayList;
import java.util.List;

/** The article screen shows an article from the server in its page, with the comment count. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = DetailActivityTest.PageShadow.class)
public class DetailActivityTest {
	@Rule
	public final TestRule server = TestUtils.server();

	/** Keeps every script handed to the page (the stock shadow keeps only the last). */
	@Implements(WebView.class)
	public static class PageShadow extends ShadowWebView {
		static final List<String> scripts = new ArrayList<String>();

		@Implementation
		@Override
		protected void loadUrl(String url) {
			scripts.add(url);
			super.loadUrl(url);
		}
	}

	@Before
	public void setUp() throws Exception {
		PageShadow.scripts.clear();
	}

	private DetailActivity open(String id) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), DetailActivity.class)
				.putExtra(DetailActivity.ARTICLE_ID, id).putExtra(DetailActivity.ARTICLE_TYPE, "news")
				.putExtra(DetailActivity.CATEGORY_ID, "36");
		DetailActivity activity = Robolectric.buildActivity(DetailActivity.class, intent).setup().get();
		WebView page = (WebView) ((ViewGroup) activity.findViewById(R.id.ui_center_layout)).getChildAt(0);
		page.getWebViewClient().onPageFinished(page, shadowOf(page).getLastLoadedUrl());
		return activity;
	}

	@Test
	public void showsArticleAndCommentCount() throws Exception {
		DetailActivity activity = open("1001");
		final TextView count = (TextView) activity.findViewById(R.id.good_num);
		TestUtils.waitFor(() -> "2评".equals(count.getText().toString()));
		String render = null;
		for (String script : PageShadow.scripts) {
			if (script.startsWith("javascript:indexRender.render.detail(")) {
				render = script;
			}
		}
		assertTrue(render, render.contains("经济数据发布：三季度运行稳中有进") && render.contains("三季度主要经济指标保持稳定"));
	}

	@Test
	public void unknownArticleTellsOfFailure() throws Exception {
		open("9999");
		TestUtils.waitFor(() -> ShadowToast.getLatestToast() != null);
		assertEquals(RuntimeEnvironment.getApplication().getString(R.string.error_web_notify_text),
				ShadowToast.getTextOfLatestToast());
	}
}
