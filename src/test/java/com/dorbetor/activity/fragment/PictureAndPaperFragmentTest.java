package com.dorbetor.activity.fragment;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dorbetor.TestUtils;
import com.dorbetor.activity.R;
import com.dorbetor.activity.ui.BigImageActivity;
import com.dorbetor.activity.widget.WebImageView;
import com.dorbetor.entry.DetailImage;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The paper channel's page (PaperFragment) and the picture pages of the big-image viewer (PictureDetailFragment). */
@RunWith(RobolectricTestRunner.class)
public class PictureAndPaperFragmentTest {
	@Rule
	public final TestRule server = TestUtils.server();

	private static List<String> rows(ListView list) {
		ListAdapter adapter = list.getAdapter();
		List<String> out = new ArrayList<>();
		for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
			out.addAll(TestUtils.texts(adapter.getView(i, null, list), false));
		}
		return out;
	}

	@Test
	public void paperChannelShowsTodaysEditionPageByPage() throws Exception {
		PaperFragment paper = new PaperFragment();
		Bundle args = new Bundle();
		// as HomePagerAdapter builds a channel with alias "paper"
		for (String[] kv : new String[][] { { "pDir", "pDir99" }, { "key", "tagId99" }, { "eName", "paper" },
				{ "name", "电子报" }, { "categoryid", "99" }, { "categorytype", "normal" }, { "systype", "cms" }, { "sinceid", "" } }) {
			args.putString(kv[0], kv[1]);
		}
		paper.setArguments(args);
		FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, paper).commit();
		TestUtils.waitFor(() -> paper.listView != null && rows(paper.listView.getRefreshableView()).contains("第二版：视听"));
		List<String> rows = rows(paper.listView.getRefreshableView());
		int first = rows.indexOf("第一版：要闻"), second = rows.indexOf("第二版：视听");
		assertTrue(rows.toString(), first >= 0 && first < rows.indexOf("经济数据发布：三季度运行稳中有进")
				&& rows.indexOf("通知：政务公开工作新规定") < second && second < rows.indexOf("视频：发布会实录"));
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE) // decodes pictures as the device and the start command do
	public void bigImageOpensAtTheGivenPicturePagesAndTogglesItsBarOnTap() throws Exception {
		ArrayList<DetailImage> images = new ArrayList<>();
		for (String name : new String[] { "a", "b", "c" }) {
			images.add(new DetailImage("http://api.newsapp.example/img/" + name + ".png"));
		}
		Intent intent = new Intent().putExtra(BigImageActivity.DETAIL_IMAGE, images).putExtra(BigImageActivity.START_POSITION, 2);
		BigImageActivity viewer = Robolectric.buildActivity(BigImageActivity.class, intent).setup().get();
		ViewPager pager = viewer.findViewById(R.id.image_list);
		TextView count = viewer.findViewById(R.id.count_small);
		TestUtils.waitFor(() -> "2/3".contentEquals(count.getText()));
		assertEquals(1, pager.getCurrentItem());
		pager.setCurrentItem(2);
		TestUtils.waitFor(() -> "3/3".contentEquals(count.getText()));
		TestUtils.waitFor(() -> ((BitmapDrawable) TestUtils.find(pager, WebImageView.class).getDrawable()).getBitmap()
				.getWidth() == 320); // the server's picture, not the placeholder

		View bar = viewer.findViewById(R.id.buttom_layout);
		int shown = bar.getVisibility();
		viewer.onSingleTap(pager, 0, 0);
		assertTrue(bar.getVisibility() != shown);
	}
}
