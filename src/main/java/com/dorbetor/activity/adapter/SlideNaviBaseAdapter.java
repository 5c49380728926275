/*
 * Supplies the views for the channel tabs of a SlideNavigationView; it is not an Android Adapter
 * and has no observers. setDatas stores the channels and asks the bound navigation view to lay
 * itself out again. getView inflates a tab once per position, caches it and re-binds it on each
 * call. Binding sets the category id as the tag, shows the channel name, and sizes an underline to
 * the width of that name. changeTabViewStyle re-applies the StyleManager colours to a tab built
 * from the same layout.
 */
package com.dorbetor.activity.adapter;

import android.content.Context;
import android.net.Uri;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorbetor.activity.R;
import com.dorbetor.activity.widget.SlideNavigationView;
import com.dorbetor.entry.TopChannel;
import com.dorbetor.manager.StyleManager;
import com.dorbetor.pdframework.util.CheckUtils;
import com.dorbetor.pdframework.util.DeviceParameter;
import com.dorbetor.utils.ViewUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 侧边栏上视图适配器
 */
public class SlideNaviBaseAdapter {

	private Context context; // 上下文对象
	private List<TopChannel> datas; // 数据集
	/**
	 * The one layout inflated for every tab position.
	 */
	private int mResource;
	/**
	 * Order matters: index 0 is the text view and index 1 the underline. bindView, changeTabView
	 * and changeTabViewStyle all rely on this order.
	 */
	private int[] mTo;
	private int[] mTo2;
	private LayoutInflater mInflater;
	private SlideNavigationView navigationView;
	// 用于存储View的数据，主要便于进行避免重新加载处理，提升处理速度
	private Map<Integer, View> convertViews;
	/**
	 * A second cache, keyed by an id rather than a position.
	 */
	private Map<Integer, View> convertImageViews;

	/**
	 * 构造函数，此时未进行数据绑定
	 * 
	 * @param context
	 */
	public SlideNaviBaseAdapter(Context context) {
		this.context = context;
		this.datas = new ArrayList<TopChannel>();
		convertViews = new HashMap<Integer, View>();
		convertImageViews = new HashMap<Integer, View>();
		mResource = R.layout.select_channel_item;
		mTo = new int[] { R.id.select_channel_item, R.id.select_channel_line };
		mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	/**
	 * Without a bound navigation view this does nothing, so setDatas before setNavigationView only
	 * stores the data.
	 */
	private void notifyDataSetChanged() {
		if (navigationView != null) {
			navigationView.layoutByData();
		}
	}

	/**
	 * 给适配器绑定navigationView
	 * 
	 * @param navigationView
	 */
	public void setNavigationView(SlideNavigationView navigationView) {
		if (this.navigationView != navigationView) {
			this.navigationView = navigationView;
		}
	}

	/**
	 * 设置数据
	 * 
	 * @param mData
	 */
	public void setDatas(List<TopChannel> mData) {
		// Cached views stay keyed by position, so a new channel at a known position is bound into
		// the view already made for it.
		this.datas = mData;
		notifyDataSetChanged();
	}

	/**
	 * 获取数据
	 * 
	 * @return
	 */
	public List<TopChannel> getDatas() {
		return this.datas;
	}

	/**
	 * 获取用户数据的数量
	 */
	public int getCount() {
		return datas.size();
	}

	/**
	 * 获取item的值
	 */
	public Object getItem(int position) {
		return datas.get(position);
	}

	/**
	 * 获取item的id号
	 */
	public long getItemId(int position) {
		return position;
	}

	public View getView(int position) {

		// Returns the same View object for a position on every call, re-bound to the current
		// channel.
		return createViewFromResource(position, mResource);

	}

	private View getCacheView(int position, int resource) {
		// Keyed only by position. After the first inflation the resource argument is ignored for
		// that position.
		View v = convertViews.get(position);
		if (v == null) {
			v = mInflater.inflate(resource, null);
			convertViews.put(position, v);
		}
		return v;
	}

	private View getImageCacheView(int id, int resource) {
		View v = convertImageViews.get(id);
		if (v == null) {
			v = mInflater.inflate(resource, null);
			convertImageViews.put(id, v);
		}
		return v;
	}

	private View createViewFromResource(int position, int resource) {
		View v;

		v = getCacheView(position, resource);

		bindView(position, v);

		return v;
	}

	private void bindView(int position, View view) {
		TopChannel dataSet = datas.get(position);
		if (dataSet == null) {
			return;
		}

		// 给item的view设置tag，tag值为栏目的category_id
		view.setTag("" + dataSet.getCategory_id());

		// Trace of the loop: at i = 0 the text is replaced by the name, and at i = 1 it is also
		// the name. So the text view shows the name and the underline is measured from it.
		final String[] from = new String[] { dataSet.getAlias_name(), dataSet.getName(), "" };

		final int[] to = mTo;
		int count = to.length;

		for (int i = 0; i < count; i++) {
			final View v = view.findViewById(to[i]);
			if (v != null) {
				String text = (from[i] == null) ? "" : from[i];
				if (i == 0) {
					text = from[1];
				}
				// A null name becomes an empty string, giving an underline measured from no text.
				if (text == null) {
					text = "";
				}
				if (v instanceof TextView) {
					setViewText((TextView) v, text);
				} else if (v instanceof ImageView) {
					// The width is the name measured at size 14, matching the 14sp set in
					// setViewText, and the height is 4dp in pixels. The layout params assume the
					// underline sits in a RelativeLayout.
					int width = ViewUtils.getTextViewWidth(context, 14, text);
					int height = DeviceParameter.dip2px(context, 4.0F);
					RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);
					params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
					v.setLayoutParams(params);
					setViewImage((ImageView) v);
				} else {
					// Any other view type at these ids stops binding with an exception.
					throw new IllegalStateException(v.getClass().getName() + " is not a "
							+ " view that can be bounds by this SimpleAdapter");
				}
			}
		}

	}

	private void bindView2(int position, View view, int draw) {
		TopChannel dataSet = datas.get(position);
		if (dataSet == null) {
			return;
		}

		// 给item的view设置tag，tag值为栏目的category_id
		view.setTag("" + dataSet.getCategory_id());

		final int[] to = mTo2;
		int count = to.length;

		for (int i = 0; i < count; i++) {
			final View v = view.findViewById(to[i]);
			if (v != null) {
				if (v instanceof ImageView) {
					setViewImage((ImageView) v, draw);
				} else {
					throw new IllegalStateException(v.getClass().getName() + " is not a "
							+ " view that can be bounds by this SimpleAdapter");
				}
			}
		}

	}

	public void setViewImage(ImageView v) {
		StyleManager.getInstance().setHomeTitleLine(v);
	}

	public void setViewImage(ImageView v, int value) {
		v.setImageResource(value);
	}

	public void setViewImage(ImageView v, String value) {
		try {
			// A numeric string is used as a resource id. Any other string is parsed as a Uri.
			v.setImageResource(Integer.parseInt(value));
		} catch (NumberFormatException nfe) {
			v.setImageURI(Uri.parse(value));
		}
	}

	public void setViewText(TextView v, String text) {
		if (CheckUtils.isEmptyStr(text)) {
			v.setText("");
		}
		// Kept at 14sp so the text matches the width bindView measures for the underline.
		v.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);

		StyleManager.getInstance().setHomeTitleTextColor(v);
		v.setText(text);
	}

	public void changeTabView(boolean isCheck, View view) {
		if (view instanceof TextView) {
			// Only reached when the passed view is itself a TextView, which is then searched for
			// the text id.
			TextView tv = (TextView) view.findViewById(mTo[0]);
			tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
		} else if (view instanceof ImageView) {

		}
	}

	public SlideNavigationView getNavigationView() {
		return navigationView;
	}

	/**
	 * 供外部接口直接调用实现标题文字和下划线样式的重新设置
	 * 
	 * @param view
	 * 
	 */
	public void changeTabViewStyle(View view) {
		// Expects a view inflated from the tab layout, so both ids are present.
		TextView v1 = (TextView) view.findViewById(mTo[0]);
		ImageView iv = (ImageView) view.findViewById(mTo[1]);
		StyleManager.getInstance().setHomeTitleTextColor(v1);
		StyleManager.getInstance().setHomeTitleLine(iv);
	}
}
