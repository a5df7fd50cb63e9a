/*
 * Shows ContentItem articles in a list and fetches pages of ten for one category from the shared
 * data manager. The first page is page 1 with an empty label. A next page is requested only when
 * DbUtils holds a refresh ToggleSetting for the category and it is enabled; it uses that setting's
 * order plus one and its label. getView reuses rows through an ArticleViewHolder kept in the view
 * tag, shows the expand container only on the selected row, and picks the title color by whether
 * NewsDealInfoCache has an entry for the item.
 */
package com.drabetro.adapter;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drabetro.exception.NoMoreDataException;
import com.drabetro.androidpad.DrabeTro;
import com.drabetro.androidpad.R;
import com.drabetro.cache.DbUtils;
import com.drabetro.cache.NewsDealInfoCache;
import com.drabetro.model.BaseModel;
import com.drabetro.model.ContentItem;
import com.drabetro.model.ToggleSetting;
import com.drabetro.util.AppUtils;
import com.drabetro.util.DateUtils;

import java.util.ArrayList;
import java.util.List;

public class ArticleListAdapter extends BaseListAdapter {

	/**
	 * 数据列表
	 */
	private List items;
	/**
	 * Row whose container is shown; the initial -1 matches no index, so every container starts
	 * hidden.
	 */
	private int selectedPosition = -1;
	Activity activity;
	private int pageSize = 2;
	private int categoryId;
	private ColorStateList normalColor;
	private ColorStateList highlightColor;

	/**
	 * cid fixes the category for both loaders; items is kept by reference, so getCount and getView
	 * see whatever the caller later puts in that list.
	 */
	public ArticleListAdapter(Activity activity, List items, int cid) {
		this.categoryId = cid;
		this.activity = activity;
		this.items = items;
		Resources resource = activity.getBaseContext().getResources();
		normalColor = resource.getColorStateList(R.color.newsitem_title);
		highlightColor = resource.getColorStateList(R.color.newsitem_title_high);
	}

	/**
	 * 指定位置的阅读对象
	 */
	public ContentItem getItemAt(int index) {
		// Casts without checking, so every element of items must be a ContentItem.
		return (ContentItem) items.get(index);
	}

	/**
	 * 首次加载数据
	 */
	@Override
	public List loadFirstPage(BaseModel baseModel) throws NoMoreDataException {
		List<ContentItem> list = new ArrayList<ContentItem>();
		// Whatever the stored setting holds, the first page is requested as page 1 with an empty
		// label and a size of 10.
		ToggleSetting setting = DbUtils.getNewsRefreshInfo(this.activity,
				categoryId);
		if (!AppUtils.isEmpty(setting)) {
			list = DrabeTro.getDataManager().getArticles(activity, 1, "",
					categoryId, 10, false);
		} else {
			list = DrabeTro.getDataManager().getArticles(activity, 1, "",
					categoryId, 10, false);
		}
		return list;
	}

	/**
	 * 绑定评论数到展示界面
	 */
	public void bindCount(ContentItem item,TextView view){
		// A count of zero hides the view; otherwise 5 comments show as "5", two spaces and the
		// comment_open string.
		if(item.getComments()==0){
			view.setVisibility(View.GONE);
		}else{
			view.setVisibility(View.VISIBLE);
        	view.setText(item.getComments()+"  "+activity.getString(R.string.comment_open));
		}
	}
	/**
	 * 下一页加载数据
	 */
	@Override
	public List loadNextPage(BaseModel baseModel) throws NoMoreDataException {
		List<ContentItem> list = new ArrayList<ContentItem>();
		ToggleSetting setting = DbUtils.getNewsRefreshInfo(this.activity,
				categoryId);
		// With no stored setting, or a disabled one, no request is made and the empty list above
		// is returned; a stored order of 3 asks for page 4 with the stored label.
		if (!AppUtils.isEmpty(setting) && setting.isEnabled() == true) {
			list = DrabeTro.getDataManager().getArticles(activity,
					setting.getOrder() + 1, setting.getLabel(), categoryId, 10,
					false);
		}

		return list;
	}

	public void setSelectedPosition(int position) {
		this.selectedPosition = position;
	}

	public void setPageSize(int page) {
		pageSize = page;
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
		ArticleViewHolder holder = null;
		ContentItem info = (ContentItem) items.get(index);
		// Inflation and the view lookups happen only for a new row; a recycled row gets its holder
		// back from the tag set below.
		if (content == null) {
			holder = new ArticleViewHolder(this);
			content = LayoutInflater.from(activity).inflate(
					R.layout.article_list_item, null);
			holder.titleView = (TextView) content.findViewById(R.id.titleView);
			holder.countView = (TextView) content.findViewById(R.id.countView);
			holder.sourceView = (TextView) content
					.findViewById(R.id.dateView);
			holder.container = (RelativeLayout) content
					.findViewById(R.id.container);

			content.setTag(holder);
		} else {
			holder = (ArticleViewHolder) content.getTag();
		}
		
		// The else branch is needed because a recycled row may still carry the visibility set for
		// an earlier position.
		if(selectedPosition == index){
			holder.container.setVisibility(View.VISIBLE);
		}else{
			holder.container.setVisibility(View.GONE);
		}
					
		bindCount(info, holder.countView);
		holder.titleView.setText(info.getTitle());
		// The date is written only when a published time exists; otherwise the view is cleared.
		if (!AppUtils.isNullOrEmptyString(info.getPublished())) {
			holder.sourceView.setText(DateUtils.formatTime(info.getPublished()));
		} else {
			holder.sourceView.setText("");
		}
		// A cache is opened for each row and closed in finally; any failure is only logged and
		// leaves the title color the recycled row already had.
		try {
		NewsDealInfoCache cache = new NewsDealInfoCache(this.activity);
		
			try {
				if (cache.hasDealInfo(info.getContentId())) {
					holder.titleView.setTextColor(highlightColor);
				} else {
					holder.titleView.setTextColor(normalColor);
				}
			} finally {
				cache.close();
			}
		} catch (Exception e) {
			Log.i("test","同步异常");
		}
		return content;
	}
}
