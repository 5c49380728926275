package com.dorbetor.activity.ui;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dorbetor.TestUtils;
import com.dorbetor.activity.R;
import com.dorbetor.activity.fragment.BaseListFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import localserver.LocalServer;

/** A topic opens as one list: its focus, then each section's title and items. */
@RunWith(RobolectricTestRunner.class)
public class SubjectActivityTest {

	@Test
	public void showsTopicSectionsFromServer() throws Exception {
		LocalServer server = LocalServer.start();
		try {
			Intent intent = new Intent(RuntimeEnvironment.getApplication(), SubjectActivity.class)
					.putExtra(DetailActivity.ARTICLE_ID, "1006").putExtra(DetailActivity.CATEGORY_ID, "36")
					.putExtra("short_title", "专题：数字经济");
			SubjectActivity activity = Robolectric.buildActivity(SubjectActivity.class, intent).setup().get();
			final BaseListFragment list = (BaseListFragment) activity.getSupportFragmentManager()
					.findFragmentById(R.id.second_news_list_fl);
			TestUtils.waitFor(() -> list.getAdapter().getCount() > 0);
			BaseAdapter adapter = list.getAdapter();
			List<String> firsts = new ArrayList<String>();
			for (int i = 0; i < adapter.getCount(); i++) {
				firsts.add(firstText(adapter.getView(i, null, new FrameLayout(activity))));
			}
			assertEquals("专题：数字经济", ((TextView) activity.findViewById(R.id.ui_title)).getText().toString());
			assertEquals("[专题：数字经济, 要闻, 经济数据发布：三季度运行稳中有进, 通知：政务公开工作新规定, 音视频, 视频：发布会实录, 音频：今日要闻播报]",
					firsts.toString());
		} finally {
			server.stop();
		}
	}

	private static String firstText(View view) {
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			return ((TextView) view).getText().toString().trim();
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			String text = firstText(((ViewGroup) view).getChildAt(i));
			if (text != null) {
				return text;
			}
		}
		return null;
	}
}
