/*
 * Shows a category's ContentItem news, each row with title, description, status text and an
 * optional thumbnail, and loads pages through the ApiClient's cached content call. Both loaders
 * read the category's ToggleSetting from a NewsRefreshInfoCache opened and closed per call. The
 * first page uses that setting's label, or defaultKeyword when none is stored. The next page uses
 * the stored order plus one, only when the setting exists and is enabled. getView chooses a
 * right-thumb or left-thumb layout from the splash data, keeps views in a CategoryNewsHolder and
 * highlights titles that NewsDealInfoCache has an entry for.
 */
package com.drabetro.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drabetro.exception.NoMoreDataException;
import com.drabetro.androidpad.DrabeTro;
import com.drabetro.androidpad.R;
import com.drabetro.api.ApiClient;
import com.drabetro.cache.NewsDealInfoCache;
import com.drabetro.cache.NewsRefreshInfoCache;
import com.drabetro.model.BaseModel;
import com.drabetro.model.ContentItem;
import com.drabetro.model.ToggleSetting;
import com.drabetro.util.AppUtils;
import com.drabetro.util.ImageUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class CategoryNewsAdapter extends BaseListAdapter {

	private List items;
	private Context context;
	Activity activity;
	ApiClient dataSource;
	int categoryId;
	String keyword;
	String defaultKeyword;
	private int page = 2;
	private ColorStateList normalColors;
	private ColorStateList highlightColors;
	/**
	 * Passed as the last argument of every content request; nothing in this class changes it.
	 */
	boolean loadMore = true;

	/**
	 * c is used only to inflate rows, while activity serves the caches, settings and resources;
	 * keyword goes with every request and _defaultKeyword is sent as the label when no refresh
	 * setting is stored.
	 */
	public CategoryNewsAdapter(Activity activity, Context c, List items,
			int cid, String _defaultKeyword, String keyword) {
		this.context = c;
		this.items = items;
		this.activity = activity;
		this.dataSource = DrabeTro.getDataManager();
		this.categoryId = cid;
		this.keyword = keyword;
		defaultKeyword = _defaultKeyword;
		Resources resource = activity.getBaseContext().getResources();
		normalColors = resource.getColorStateList(R.color.newsitem_title);
		highlightColors = resource
				.getColorStateList(R.color.newsitem_title_high);
	}

	public ContentItem getItemAt(int index) {
		return (ContentItem) items.get(index);
	}

	@Override
	public List loadFirstPage(BaseModel baseModel) throws NoMoreDataException {
		List<ContentItem> list = new ArrayList<ContentItem>();
		// The cache is closed right after the lookup, so it is not held open while the request
		// runs.
		NewsRefreshInfoCache cache = new NewsRefreshInfoCache(this.activity);
		ToggleSetting item = cache.findByCategory(categoryId);
		cache.close();
		// A stored setting filters page 1 by its label; without one, defaultKeyword is sent in
		// that place.
		if (!AppUtils.isEmpty(item)) {
			list = dataSource.getContentListCached(this.activity,
					this.categoryId, 1, this.keyword, item.getLabel(), loadMore);
		} else {
			list = dataSource.getContentListCached(this.activity,
					this.categoryId, 1, this.keyword, this.defaultKeyword,
					loadMore);
		}
		return list;
	}

	@Override
	public List loadNextPage(BaseModel baseModel) throws NoMoreDataException {
		List<ContentItem> list = new ArrayList<ContentItem>();
		NewsRefreshInfoCache cache = new NewsRefreshInfoCache(this.activity);
		ToggleSetting item = cache.findByCategory(categoryId);
		cache.close();
		// A missing or disabled setting skips the request and returns the empty list above; a
		// stored order of 2 requests page 3.
		if (!AppUtils.isEmpty(item) && item.isEnabled() == true) {
			list = dataSource.getContentListCached(this.activity,
					this.categoryId, item.getOrder() + 1, this.keyword,
					item.getLabel(), loadMore);
		}

		return list;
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
		CategoryNewsHolder holder = null;
		ContentItem info = (ContentItem) items.get(index);
		if (content == null) {

			holder = new CategoryNewsHolder(this);

			// The thumb side is read only when a row is first inflated, so a recycled row keeps
			// the layout it was built with.
			if ("right".equals(AppUtils.getSplashData(activity).getThumbPosition())) {
				content = LayoutInflater.from(context).inflate(
						R.layout.category_news_item, null);
			} else {
				content = LayoutInflater.from(context).inflate(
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
			holder = (CategoryNewsHolder) content.getTag();
		}
		// Rows without a thumb hide both image and frame; the else branch shows them again because
		// a recycled row may have hidden them for an earlier item.
		if (AppUtils.isNullOrEmptyString(info.getThumb())) {
			holder.thumbView.setVisibility(View.GONE);
			holder.thumbLayout.setVisibility(View.GONE);
		} else {
			holder.thumbView.setVisibility(View.VISIBLE);
			holder.thumbLayout.setVisibility(View.VISIBLE);
			holder.thumbView.setScaleType(ImageView.ScaleType.FIT_XY);
			try {
				// http addresses not containing offline go to the image loader with options built
				// from news_default; any other string is taken as a local path, decoded if the
				// file exists or replaced by news_default if not. If any of this throws, the
				// string goes to the image loader anyway.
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

		holder.titleView.setText(info.getTitle());
		holder.descriptionView.setText(info.getDescription());

		// A fresh NewsDealInfoCache per row picks the title color and is closed in finally; an
		// exception is logged and leaves the color the recycled row had.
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
			Log.i("test", "同步异常");
		}

		return content;
	}
}
