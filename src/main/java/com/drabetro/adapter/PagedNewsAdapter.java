/*
 * Shows ContentItem news in a paged list, fetching through the data manager's getContentList with
 * a fixed category, keyword and filter and an empty label. A counter starting at 2 drives
 * loadNextPage and steps back after an empty page, so the same page is asked for again next time.
 * getView puts the thumb on the side given by the splash data and reuses views through a
 * PagedNewsHolder. It hides the thumbnail when the thumb is empty or equals offline, and
 * highlights titles that NewsDealInfoCache has an entry for.
 */
package com.drabetro.adapter;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drabetro.exception.NoMoreDataException;
import com.drabetro.androidpad.DrabeTro;
import com.drabetro.androidpad.R;
import com.drabetro.cache.NewsDealInfoCache;
import com.drabetro.model.BaseModel;
import com.drabetro.model.ContentItem;
import com.drabetro.util.AppUtils;
import com.drabetro.util.ImageUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PagedNewsAdapter extends BaseListAdapter {

	/**
	 * 数据列表
	 */
	private List items;
	Activity activity;
	/**
	 * Starts at 2 since loadFirstPage requests page 1 itself; setPage lets the caller reset it.
	 */
	private int page = 2;
	int categoryId;
	String keyword;
	String title;
	String filter;
	private ColorStateList normalColors;
	private ColorStateList highlightColors;

	/**
	 * t is stored as title; keyword and filter are sent unchanged with every request.
	 */
	public PagedNewsAdapter(Activity activity, List items, int cid, String t,
			String keyword, String filter) {
		this.items = items;
		this.filter = filter;
		this.activity = activity;
		this.categoryId = cid;
		this.keyword = keyword;
		this.title = t;
		Resources resource = activity.getBaseContext().getResources();
		normalColors = resource.getColorStateList(R.color.newsitem_title);
		highlightColors = resource
				.getColorStateList(R.color.newsitem_title_high);
	}

	/**
	 * 指定位置的阅读对象
	 */
	public ContentItem getItemAt(int index) {
		return (ContentItem) items.get(index);
	}

	/**
	 * 首次加载数据
	 */
	@Override
	public List loadFirstPage(BaseModel baseModel) throws NoMoreDataException {

		// Always page 1; the counter is untouched, so after a reload it keeps its old value until
		// setPage is called.
		return DrabeTro.getDataManager().getContentList(this.activity,
				this.categoryId, 1, this.keyword, "", this.filter);
	}

	/**
	 * 下一页加载数据
	 */
	@Override
	public List loadNextPage(BaseModel baseModel) throws NoMoreDataException {
		List<ContentItem> list = new ArrayList<ContentItem>();
		// The post-increment requests the current page and advances in one step: with page at 2 it
		// asks for page 2 and leaves 3.
		list = DrabeTro.getDataManager().getContentList(this.activity,
				this.categoryId, this.page++, this.keyword, "", this.filter);
		// A null or empty result undoes the increment, so with page at 3 the call asks for page 3,
		// then returns the counter to 3 and the next call asks again.
		if (AppUtils.isEmpty(list) || list.size() == 0) {
			page--;
		}
		return list;
	}

	public void setPage(int page) {
		this.page = page;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int arg0) {
		return getItemAt(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public View getView(int index, View content, ViewGroup arg2) {
		PagedNewsHolder holder = null;
		ContentItem info = (ContentItem) items.get(index);
		if (content == null) {
			holder = new PagedNewsHolder(this);
			if ("right".equals(AppUtils.getSplashData(activity).getThumbPosition())) {
				content = LayoutInflater.from(activity).inflate(
						R.layout.category_news_item, null);
			} else {
				content = LayoutInflater.from(activity).inflate(
						R.layout.category_news_item_left, null);
			}

			holder.thumbLayout = (RelativeLayout) content
					.findViewById(R.id.thumbLayout);

			holder.descriptionView = (TextView) content
					.findViewById(R.id.descriptionView);
			holder.titleView = (TextView) content.findViewById(R.id.titleView);

			holder.countView = (TextView) content.findViewById(R.id.countView);
			holder.sourceView = (TextView) content
					.findViewById(R.id.sourceView);
			holder.thumbView = (ImageView) content.findViewById(R.id.thumbView);

			content.setTag(holder);

		} else {
			holder = (PagedNewsHolder) content.getTag();
		}
		// Empty thumbs and the value offline hide the thumbnail area; the else branch shows it
		// again on recycled rows.
		if (AppUtils.isNullOrEmptyString(info.getThumb())
				|| "offline".equals(info.getThumb())
				|| "offline" == info.getThumb()) {
			holder.thumbView.setVisibility(View.GONE);
			holder.thumbLayout.setVisibility(View.GONE);
		} else {
			holder.thumbView.setVisibility(View.VISIBLE);
			holder.thumbLayout.setVisibility(View.VISIBLE);
			holder.thumbView.setScaleType(ImageView.ScaleType.FIT_XY);
			// http addresses without offline go to the image loader; other strings are decoded as
			// local files or fall back to news_default, and an exception hands the string to the
			// image loader.
			try {
				if(info.getThumb().contains("http") && !info.getThumb().contains("offline")){
					AppUtils.displayImage(AppUtils.getImageLoader(), info.getThumb(), holder.thumbView, AppUtils.buildDisplayOptions(R.drawable.news_default));
				}else{
					File f = new File(info.getThumb());
					if (f.exists()) {
						Bitmap bitmap = ImageUtils.decodeFile(f);
					holder.thumbView.setImageBitmap(bitmap);
					} else {
						holder.thumbView.setImageResource(R.drawable.news_default);
					}
				}
			} catch (Exception e) {
				AppUtils.displayImage(AppUtils.getImageLoader(), info.getThumb(), holder.thumbView, AppUtils.buildDisplayOptions(R.drawable.news_default));
			}

		}

		AppUtils.bindNewsStatus(activity, info, holder.countView,
				holder.sourceView);
		// Appending "" makes a null title or description show as the text null.
		holder.titleView.setText(info.getTitle() + "");
		holder.descriptionView.setText(info.getDescription() + "");
		// An entry in NewsDealInfoCache picks the highlight color; the cache is opened per row and
		// closed in finally, and an exception is ignored, leaving the color the recycled row had.
		try {
		NewsDealInfoCache cache = new NewsDealInfoCache(this.activity);
		try {
		if (cache.hasDealInfo(info.getContentId())) {
			holder.titleView.setTextColor(highlightColors);
		} else {
			holder.titleView.setTextColor(normalColors);
		}
		} finally {
			cache.close();
		}
		} catch (Exception e) {
		}

		return content;
	}
}
