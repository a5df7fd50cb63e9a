/*
 * Default paging hooks for list adapters: both return a new empty list on each call and ignore the
 * model, so subclasses override only the pages they can load.
 */
package com.drabetro.adapter;

import android.widget.BaseAdapter;

import com.drabetro.exception.NoMoreDataException;
import com.drabetro.model.BaseModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 分页列表适配器的基类：loadFirstPage 取第一页，loadNextPage 从上一页的模型往后取；
 * 没有更多数据时抛出 NoMoreDataException。不分页的子类不覆盖它们，得到空列表。
 */
public abstract class BaseListAdapter extends BaseAdapter {

	public List loadFirstPage(BaseModel model) throws NoMoreDataException {
		return new ArrayList();
	}

	public List loadNextPage(BaseModel model) throws NoMoreDataException {
		return new ArrayList();
	}
}
