/*
 * Builds one news row from a ContentItem, inflating a horizontal layout when the splash data's
 * layout mode is "right" and a vertical one otherwise. setData fills the thumbnail, status texts,
 * title and description. It then colors the title by whether NewsDealInfoCache holds the item's
 * content id. The constructor calls setData once and attaches a NewsClickListener for the same
 * item.
 */
package com.drabetro.cmsview;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drabetro.R;
import com.drabetro.cache.NewsDealInfoCache;
import com.drabetro.model.ContentItem;
import com.drabetro.util.AppUtils;
import com.drabetro.util.ImageUtils;

import java.io.File;

public class DrabeTroNewsView extends LinearLayout {

	private TextView dateView;
	private TextView titleView;
	private TextView sourceView;
	private TextView commentView;
	private ImageView imageView;
	private RelativeLayout container;
	Activity activity;
	private ColorStateList normalColor;
	private ColorStateList highlightColor;

	public DrabeTroNewsView(Activity activity, AttributeSet attrs,
			ContentItem item) {

		super(activity, attrs);
		this.activity = activity;
		Resources r = activity.getBaseContext().getResources();
		// Both color lists are read once here, and setData swaps them on the title.
		normalColor = r.getColorStateList(R.color.homepage_title_color);
		highlightColor = r.getColorStateList(R.color.news_already_read_color);
		setOrientation(LinearLayout.VERTICAL);

		View v = null;
		// With the literal first, a null layout mode selects the vertical layout instead of
		// throwing.
		if (("right").equals(AppUtils.getSplashData(activity).getLayoutMode())) {
			v = LayoutInflater.from(activity).inflate(
					R.layout.content_news_item_horizontal, null, true);
		} else {
			v = LayoutInflater.from(activity).inflate(
					R.layout.content_news_item_vertical, null, true);
		}

		this.container=(RelativeLayout) v.findViewById(R.id.container);
		dateView = (TextView) v.findViewById(R.id.date);
		titleView = (TextView) v.findViewById(R.id.title);
		sourceView = (TextView) v.findViewById(R.id.news_list_item_gentie);
		commentView = (TextView) v.findViewById(R.id.total_lovers_and_comments);
		imageView = (ImageView) v.findViewById(R.id.thumb);
		// set layout params for this LinearLayout
		LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);

		v.setLayoutParams(params);
		addView(v);

		setData(item);
		setOnClickListener(new NewsClickListener(this, item, activity));
	}

	public void setData(ContentItem item) {
		// An empty or missing thumbnail hides both the image and its container, so the row shows
		// text only.
		if (AppUtils.isNullOrEmptyString(item.getThumb())) {
			// 没有缩略图
			imageView.setVisibility(View.GONE);
			container.setVisibility(View.GONE);
		} else {
			// 有缩略图
			imageView.setVisibility(View.VISIBLE);
			container.setVisibility(View.VISIBLE);
			imageView.setScaleType(ImageView.ScaleType.FIT_XY);
			try {
				// Only a path that has "http" and lacks "offline" is loaded remotely; anything
				// else is read as a local file, and a missing file leaves the image as it was.
				if (item.getThumb().contains("http")
						&& !item.getThumb().contains("offline")) {
					AppUtils.displayImage(AppUtils.getImageLoader(),
							item.getThumb(), imageView, AppUtils
									.buildDisplayOptions(
											R.drawable.home_page_default));
				} else {
					File f = new File(item.getThumb());
					if (f.exists()) {
						Bitmap map = ImageUtils.decodeFile(f);
						imageView.setImageBitmap(map);
					}
				}
			} catch (Exception exception) {
				// Any failure in either branch falls back to the image loader with the default
				// drawable.
				AppUtils.displayImage(AppUtils.getImageLoader(), item
						.getThumb(), imageView, AppUtils.buildDisplayOptions(
						R.drawable.home_page_default));
			}
		}
		AppUtils.bindNewsStatus(activity, item, sourceView, commentView);
		titleView.setText(item.getTitle());
		dateView.setText(item.getDescription());
		NewsDealInfoCache dealInfo = null;
		try {
			dealInfo = new NewsDealInfoCache(this.activity);
			// The highlight color is used when the cache has a record for this content id, and the
			// normal color otherwise; an error leaves the title color unchanged.
			if (dealInfo.hasDealInfo(item.getContentId())) {

				titleView.setTextColor(this.highlightColor);
			} else {
				titleView.setTextColor(this.normalColor);
			}

		} catch (Exception e) {
			Log.i("test", "同步异常");
		} finally {
			// The cache is closed whenever it was created, even after an exception, and a failing
			// close is only logged.
			if (dealInfo != null) {
				try {
					dealInfo.close();
				} catch (Exception e) {
					Log.i("test", "同步异常");
				}
			}
		}
	}
}
