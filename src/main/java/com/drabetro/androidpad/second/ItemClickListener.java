/*
 * Handles a tap on a channel row: records the channel's name and index on home, sends message 0 to
 * home.handler, and moves the tab adapter's selection to that position before refreshing it.
 */
package com.drabetro.androidpad.second;

import android.view.View;

import com.drabetro.model.Category;
import com.drabetro.util.AppUtils;

class ItemClickListener implements View.OnClickListener {
	final TitleListAdapter adapter;
	private final int position;

	ItemClickListener(TitleListAdapter titleListAdapter, int position) {
		this.position = position;
		this.adapter = titleListAdapter;
	}

	@Override
	public void onClick(View v) {
		adapter.home.channelTitle = ((Category) adapter.items.get(position)).getCatName();
		adapter.home.currentIndex = position;
		AppUtils.sendMessageWhat(adapter.home.handler, 0);// 改变页面显示的内容
		adapter.home.tabAdapter.setSelectedIndex(position);// 改变被选择的文本标题
		adapter.home.tabAdapter.notifyDataSetChanged();
	}
}
