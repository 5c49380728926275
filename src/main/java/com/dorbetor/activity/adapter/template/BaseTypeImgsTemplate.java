/*
 * Builds a picture-gallery row whose layout is chosen by the number of image URLs in the first
 * GroupData entry, then fills the image slots from that list in order. getView inflates a new
 * layout through getConvertView on every call, then initView caches the children, initStyle
 * applies theme colours, and setData walks the image container. setData and getImageIndex share a
 * running index into the URL list, so slots beyond the list's end get the placeholder and a click
 * index of "0". Each image and the title area attach a PictureItemClickListener with the entry and
 * an index string.
 */
package com.dorbetor.activity.adapter.template;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorbetor.activity.R;
import com.dorbetor.activity.listener.PictureItemClickListener;
import com.dorbetor.base.App;
import com.dorbetor.entry.GroupData;
import com.dorbetor.entry.ImageIndex;
import com.dorbetor.entry.NewsGroup;
import com.dorbetor.manager.StyleManager;
import com.dorbetor.utils.ImageUtils;
import com.dorbetor.utils.MLog;

import java.util.List;

public class BaseTypeImgsTemplate {

	/**
	 * Precondition: newsGroup, its group data list, its first entry and that entry's image list
	 * must all be non-null and the group data list non-empty, because they are dereferenced
	 * without checks.
	 */
	public static View getView(View convertView, NewsGroup newsGroup,
			LayoutInflater inflater, boolean isOnlyWifi, Context context) {

		GroupData groupData = newsGroup.getGroup_data().get(0);
		int imgsLength = groupData.getImage().size();
		AdapterUtils.PicsTypeViewHolder viewHolder = new AdapterUtils.PicsTypeViewHolder();
		// The passed convertView is replaced unconditionally, so every call creates a new view
		// tree and a new holder.
		convertView = getConvertView(inflater, imgsLength);
		initView(viewHolder, convertView, imgsLength);
		initStyle(viewHolder,convertView);
		viewHolder.title.setText(groupData.getShort_title());
		// Tapping the title area opens the picture listener at index "0".
		viewHolder.title_rl
				.setOnClickListener(new PictureItemClickListener(context,
						groupData, "0"));
		viewHolder.imgCounts.setText(groupData.getImg_count());
		AdapterUtils.showCommentCountView(groupData.getComment_count(),
				viewHolder.commentCount);
		setData(context, viewHolder.imgsLayout, groupData, inflater,
				isOnlyWifi);
		return convertView;
	}
	
	/**
	 * Both theme branches run on a freshly inflated view. The count background and icon drawables
	 * are set only in day mode, while night mode changes just the count text colour.
	 */
	private static void initStyle(AdapterUtils.PicsTypeViewHolder viewHolder,View convertView) {
		StyleManager.getInstance().setItemTitleTextColor(viewHolder.title);
		StyleManager.getInstance().setItemDescriptionTextColor(viewHolder.description);
		StyleManager.getInstance().setItemCommentnumTextColor(viewHolder.commentCount);
		StyleManager.getInstance().setItemBackground(convertView,6);
		StyleManager.getInstance().setHomeTopLine(viewHolder.line_1);
		StyleManager.getInstance().setHomeTopLine(viewHolder.line_2);
		StyleManager.getInstance().setItemDividBackground(viewHolder.view_bg);
		StyleManager.getInstance().setItemDividLine(viewHolder.line);
		StyleManager.getInstance().setItemDividLine(viewHolder.line2);
		if (StyleManager.getInstance().isNightMode()) {
			viewHolder.imgCounts.setTextColor(
					App.getInstance().getResources().getColor(R.color.night_banner_color));
		} else {
			viewHolder._count_bg.setBackgroundResource(R.drawable.pic_icon_bg);
			viewHolder.iv_count.setImageResource(R.drawable.icon_pic_number);
			viewHolder.imgCounts.setTextColor(
					App.getInstance().getResources().getColor(R.color.white));
		}
		
	}
	
	private static void initView(AdapterUtils.PicsTypeViewHolder viewHolder,
			View convertView, int imgsLength) {
		viewHolder.title = (TextView) convertView
				.findViewById(R.id.pics_type_title);
		viewHolder.imgCounts = (TextView) convertView
				.findViewById(R.id.pics_type_imgs_count);
		viewHolder.commentCount = (TextView) convertView
				.findViewById(R.id.pics_type_comment_count);
		viewHolder.imgsLayout = (LinearLayout) convertView
				.findViewById(R.id.pics_type_imgs_layout);
		viewHolder.line_1 = convertView.findViewById(R.id.line_1);
		viewHolder.line_2 = convertView.findViewById(R.id.line_2);
		viewHolder.view_bg = convertView.findViewById(R.id.view_bg);
		viewHolder._count_bg = convertView.findViewById(R.id.count_bg);
		viewHolder.iv_count = (ImageView) convertView.findViewById(R.id.iv_pic_image_number);
		viewHolder.line = convertView.findViewById(R.id.line);
		viewHolder.line2 = convertView.findViewById(R.id.line2);
		viewHolder.title_rl = (RelativeLayout) convertView
				.findViewById(R.id.title_rl);
		convertView.setTag(viewHolder);
	}

	/**
	 * Fresh RelativeLayout params are built from ImageUtils' top-image width and height, replacing
	 * whatever params the inflated layout gave the single slot.
	 */
	private static void setLayoutParamsSingle(Context context,
			ImageView imageView) {
		int imgWidth = ImageUtils.getTopImageWidth(context);
		int imgHeight = ImageUtils.getTopImageHeight(context);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(imgWidth,
				imgHeight);
		imageView.setLayoutParams(params);
	}

	/**
	 * Double slots use LinearLayout params with the shared both-image size; the context argument
	 * isn't used for this size.
	 */
	private static void setLayoutParamsDouble(Context context,
			ImageView imageView) {
		int imgWidth = ImageUtils.getBothImageWidth();
		int imgHeight = ImageUtils.getBothImageHeight();
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(imgWidth, imgHeight);
		imageView.setLayoutParams(params);
	}

	/**
	 * A null imageIndex marks a slot with no URL: it gets an empty URL with the placeholder, and
	 * its click opens index "0". Otherwise the click passes the index parsed by
	 * ImageUtils.formatImage, converted to a string.
	 */
	private static void loadData(Context context, ImageView imageView,
			ImageIndex imageIndex, GroupData groupData, boolean isOnlyWifi) {
		if (imageIndex != null) {
			ImageUtils.loadBitmapOnlyWifi(imageIndex.getUrl(), imageView,
					isOnlyWifi, R.drawable.pic_default_list_common);
			imageView.setOnClickListener(new PictureItemClickListener(context,
					groupData, imageIndex.getIndex() + ""));
		} else {
			ImageUtils.loadBitmapOnlyWifi("", imageView, isOnlyWifi,
					R.drawable.pic_default_list_common);
			imageView.setOnClickListener(new PictureItemClickListener(context,
					groupData, "0"));
		}
	}

	/**
	 * Each child of imgsLayout is a single-image row (layout_pis_single) or a double-image row,
	 * and index advances by one or two per child. For example, children single, double, double
	 * consume URLs 0, 1–2 and 3–4, so a four-URL list leaves the last slot on the placeholder.
	 */
	private static void setData(Context context, LinearLayout imgsLayout,
			GroupData groupData, LayoutInflater inflater, boolean isOnlyWifi) {
		int index = 0;
		List<String> imageUrls = groupData.getImage();
		MLog.i("GGG  imageUrls size=" + imageUrls.size());
		MLog.i("GGG  imageLayout child size=" + imgsLayout.getChildCount());
		for (int i = 0; i < imgsLayout.getChildCount(); i++) {
			ImageView imageView;
			ViewGroup viewGroup = (ViewGroup) imgsLayout.getChildAt(i);
			View layoutSingle = viewGroup
					.findViewById(R.id.layout_pis_single);
			if (layoutSingle != null) {
				imageView = (ImageView) layoutSingle
						.findViewById(R.id.pics_one_img);
				setLayoutParamsSingle(context, imageView);
				loadData(context, imageView, getImageIndex(imageUrls, index),
						groupData, isOnlyWifi);
				index++;
			} else {
				View layoutDouble = viewGroup
						.findViewById(R.id.layout_pis_double);
				imageView = (ImageView) layoutDouble
						.findViewById(R.id.pics_double_img1);
				setLayoutParamsDouble(context, imageView);
				loadData(context, imageView, getImageIndex(imageUrls, index),
						groupData, isOnlyWifi);
				index++;
				imageView = (ImageView) layoutDouble
						.findViewById(R.id.pics_double_img2);
				setLayoutParamsDouble(context, imageView);
				loadData(context, imageView, getImageIndex(imageUrls, index),
						groupData, isOnlyWifi);
				index++;
			}
		}
	}

	/**
	 * Returns null when the URL list is null or index is at or past its end, and loadData treats
	 * that as an empty slot.
	 */
	private static ImageIndex getImageIndex(List<String> imageUrls, int index) {
		ImageIndex imageIndex = null;
		if (null != imageUrls && index < imageUrls.size()) {
			String tmpUrl = imageUrls.get(index);
			imageIndex = ImageUtils.formatImage(tmpUrl);
		}
		return imageIndex;
	}

	/**
	 * Counts 1 to 6 map to the pics_one through pics_six layouts; 0, negative values or more than
	 * 6 fall back to pics_one. For example, seven URLs use pics_one, and setData fills only the
	 * slots that layout provides.
	 */
	private static View getConvertView(LayoutInflater inflater, int imgsLength) {
		View convertView;
		switch (imgsLength) {
		case 1:
			convertView = inflater.inflate(R.layout.pics_one, null);
			break;
		case 2:
			convertView = inflater.inflate(R.layout.pics_two, null);
			break;
		case 3:
			convertView = inflater.inflate(R.layout.pics_three, null);
			break;
		case 4:
			convertView = inflater.inflate(R.layout.pics_four, null);
			break;
		case 5:
			convertView = inflater.inflate(R.layout.pics_five, null);
			break;
		case 6:
			convertView = inflater.inflate(R.layout.pics_six, null);
			break;
		default:
			convertView = inflater.inflate(R.layout.pics_one, null);
			break;
		}
		return convertView;
	}
}
