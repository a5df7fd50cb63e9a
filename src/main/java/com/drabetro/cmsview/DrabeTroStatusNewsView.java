/*
 * Builds one activity row from a ContentItem with a fixed horizontal layout. setData loads the
 * thumbnail and calls applyStatus to fill the count text and kind icon from the item's model id.
 * It then sets the title and description and colors the title by whether NewsDealInfoCache has the
 * content id. The constructor runs setData once and attaches a StatusClickListener for the same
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

public class DrabeTroStatusNewsView extends LinearLayout {

	private TextView dateView;
	private TextView titleView;
	private TextView sourceView;
	private ImageView imageView;
	private ImageView statusIcon;
	private RelativeLayout container;
	Activity activity;
	private ColorStateList normalColor;
	private ColorStateList highlightColor;

	public DrabeTroStatusNewsView(final Activity activity, AttributeSet attrs,
			ContentItem item) {

		super(activity, attrs);
		this.activity = activity;
		Resources r = activity.getBaseContext().getResources();
		normalColor = r.getColorStateList(R.color.homepage_title_color);
		highlightColor = r.getColorStateList(R.color.news_already_read_color);
		setOrientation(LinearLayout.VERTICAL);

		View v = LayoutInflater.from(activity).inflate(
				R.layout.content_activity_item_horizontal, null, true);

		this.container = (RelativeLayout) v.findViewById(R.id.container);
		dateView = (TextView) v.findViewById(R.id.date);
		titleView = (TextView) v.findViewById(R.id.title);
		sourceView = (TextView) v.findViewById(R.id.news_list_item_gentie);
		// The view under this id is used as an ImageView for the kind icon.
		statusIcon = (ImageView) v.findViewById(R.id.total_lovers_and_comments);
		imageView = (ImageView) v.findViewById(R.id.thumb);
		// set layout params for this LinearLayout
		LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);

		v.setLayoutParams(params);
		addView(v);

		setData(item);
		
		setOnClickListener(new StatusClickListener(this, item, activity));
	}

	/**
	 * Each call starts from hidden text and a visible icon, so every case only has to turn on or
	 * off what it needs.
	 */
	public void applyStatus(ContentItem item, TextView view, ImageView img) {
		view.setVisibility(View.GONE);
		img.setVisibility(View.VISIBLE);
		switch (item.getModelId()) {
		// Model ids 1 and 3 show no icon and show the text only when there are comments, e.g. 5
		// comments give "5  " followed by item_comments; a count of 0 leaves neither visible.
		case 1:
			img.setVisibility(View.GONE);
			if (item.getComments() != 0) {
				view.setVisibility(View.VISIBLE);
				view.setText((new StringBuilder(
						String.valueOf(item.getComments()))).append("  ")
						.append(activity.getString(R.string.item_comments))
						.toString());
			}
			break;
		// For ids 2, 4, 7, 8, 9 and 10 the count text is filled while its view keeps the hidden
		// state set above, and the icon background marks the kind.
		case 2:
			view.setText((new StringBuilder(String.valueOf(item.getComments())))
					.append(activity.getString(R.string.actvity_news))
					.toString());
			img.setBackgroundResource(R.drawable.top_vote);
			break;
		case 3:
			img.setVisibility(View.GONE);
			if (item.getComments() != 0) {
				view.setVisibility(View.VISIBLE);
				view.setText((new StringBuilder(
						String.valueOf(item.getComments()))).append("  ")
						.append(activity.getString(R.string.item_comments))
						.toString());
			}
			break;
		case 4:
			view.setText((new StringBuilder(String.valueOf(item.getComments())))
					.append(activity.getString(R.string.actvity_contribution))
					.toString());
			img.setBackgroundResource(R.drawable.top_cont);
			break;
		case 7:
			view
					.setText((new StringBuilder(String.valueOf(item
							.getComments()))).append(
							activity.getString(R.string.actvity_attention))
							.toString());
			img.setBackgroundResource(R.drawable.top_attention);
			break;
		case 8:
			view.setText((new StringBuilder(String.valueOf(item.getComments())))
					.append(activity.getString(R.string.actvity_questionnaire))
					.toString());
			img.setBackgroundResource(R.drawable.top_question);
			break;
		case 9:
			view.setText((new StringBuilder(String.valueOf(item.getComments())))
					.append(activity.getString(R.string.actvity_map))
					.toString());
			img.setBackgroundResource(R.drawable.top_map);
			break;
		case 10:
			view
					.setText((new StringBuilder(String.valueOf(item
							.getComments()))).append(
							activity.getString(R.string.actvity_anchor))
							.toString());
			img.setBackgroundResource(R.drawable.top_anchor);
			break;
		// Other ids leave the text hidden and the icon visible with whatever background it already
		// had.
		default:
			break;
		}
	}

	public void setData(ContentItem item) {
		// An empty or missing thumbnail hides both the image and its container.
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
				// Remote loading happens only for "http" without "offline"; otherwise the path is
				// a local file, decoded only if it exists.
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
				// Any failure falls back to the image loader with the default drawable.
				AppUtils.displayImage(AppUtils.getImageLoader(), item
						.getThumb(), imageView, AppUtils.buildDisplayOptions(
						R.drawable.home_page_default));
			}
		}
		applyStatus(item, this.sourceView, statusIcon);
		titleView.setText(item.getTitle());
		dateView.setText(item.getDescription());
		try {
			// The inner finally closes the cache only once it was created. A failure in creation,
			// lookup or close is caught below and logged, leaving the title color as it was.
			NewsDealInfoCache dealInfo = new NewsDealInfoCache(this.activity);
			try {
				if (dealInfo.hasDealInfo(item.getContentId())) {
					titleView.setTextColor(this.highlightColor);
				} else {
					titleView.setTextColor(this.normalColor);
				}
			} finally {
				dealInfo.close();
			}
		} catch (Exception e) {
			Log.i("test", "同步异常");
		}
	}
}
