/*
 * Backs a list of SpecialItem rows held in a list the caller passes in; the paging calls return
 * each new page rather than adding it to that list. loadFirstPage always asks for page 1 with an
 * empty label. loadNextPage asks for the current page only when the detail refresh setting stored
 * under key -5 exists and is enabled, then advances the counter. setPosition marks one row and
 * redraws the list, and getView shows the container view only on that row.
 */
package com.drabetro.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drabetro.androidpad.DrabeTro;
import com.drabetro.androidpad.R;
import com.drabetro.cache.DbUtils;
import com.drabetro.exception.NoMoreDataException;
import com.drabetro.model.BaseModel;
import com.drabetro.model.SpecialItem;
import com.drabetro.model.ToggleSetting;
import com.drabetro.util.AppUtils;
import com.drabetro.util.DateUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 专题列表的适配器：每行显示专题的标题、简介和时间，选中的行显示高亮背景。
 * loadFirstPage 取第一页；loadNextPage 取 page 页（带上次刷新记下的时间），成功后 page 加一。
 */
public class ArticleAdapter extends BaseListAdapter {
	private final Activity activity;
	private final List items;
	/** 下一次 loadNextPage 要取的页 */
	private int page;
	private final boolean isPortrait;
	/** 高亮的行，-1 表示没有 */
	private int position = -1;

	public ArticleAdapter(Activity activity, List items, int page, boolean isPortrait) {
		this.activity = activity;
		this.items = items;
		this.page = page;
		this.isPortrait = isPortrait;
	}

	public int getPage() {
		return page;
	}

	public void setPage(int page) {
		this.page = page;
	}

	public void setPosition(int position) {
		this.position = position;
		notifyDataSetChanged();
	}

	@Override
	public List loadFirstPage(BaseModel model) throws NoMoreDataException {
		return DrabeTro.getDataManager().loadSpecialItems(activity, 1, "");
	}

	@Override
	public List loadNextPage(BaseModel model) throws NoMoreDataException {
		// Stays empty when the setting is missing or disabled, so the caller gets no rows and page
		// does not advance.
		List list = new ArrayList();
		ToggleSetting setting = DbUtils.getDetailRefreshInfo(activity, -5);
		if (!AppUtils.isEmpty(setting) && setting.isEnabled()) {
			list = DrabeTro.getDataManager().loadSpecialItems(activity, page, setting.getLabel());
			// Advanced only after loadSpecialItems returns; if it throws NoMoreDataException, the
			// same page is asked for again next time.
			page++;
		}
		return list;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int index) {
		return items.get(index);
	}

	@Override
	public long getItemId(int index) {
		return index;
	}

	@Override
	public View getView(int index, View content, ViewGroup parent) {
		if (content == null) {
			// A row is inflated only when no recycled view is passed in; recycled rows are rebound
			// below, so every field is set on each call.
			content = LayoutInflater.from(activity).inflate(R.layout.article_list_item, null);
			// 话题列表点选时按这个键取行首的标记图标
			content.setTag(R.string.tag_topic_icon, content.findViewById(R.id.icon));
		}
		SpecialItem item = (SpecialItem) items.get(index);
		((TextView) content.findViewById(R.id.titleView)).setText(item.getTitle());
		((TextView) content.findViewById(R.id.countView)).setText(item.getDescription());
		((TextView) content.findViewById(R.id.dateView)).setText(
				AppUtils.isNullOrEmptyString(item.getSortTime()) ? "" : DateUtils.formatTime(item.getSortTime()));
		((RelativeLayout) content.findViewById(R.id.container)).setVisibility(index == position ? View.VISIBLE : View.GONE);
		return content;
	}
}
