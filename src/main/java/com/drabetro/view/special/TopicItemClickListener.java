/*
 * Handles a tap on a special topic row. It records the row as selected, opens its details through
 * showDetail, and moves the highlighted icon background from the previously selected row to the
 * tapped one.
 */
package com.drabetro.view.special;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.drabetro.androidpad.R;

class TopicItemClickListener implements AdapterView.OnItemClickListener {
	final SpecialNewsFragment fragment;

	TopicItemClickListener(SpecialNewsFragment f) {
		fragment = f;
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		// For any row but 0, the icon of the list's first child view, the top visible row, is
		// reset to the normal background.
		if (position != 0) ((ImageView)parent.getChildAt(0).getTag(R.string.tag_topic_icon)).setBackgroundResource(R.drawable.level_favorite_point_bg);
		fragment.selectedIndex = position;
		fragment.showDetail(fragment.selectedIndex);
		fragment.adapter.setPosition(position);
		// selectedView is null until the first tap, so there is nothing to reset then.
		if (fragment.selectedView != null) fragment.selectedView.setBackgroundResource(R.drawable.level_favorite_point_bg);
		fragment.selectedView = (ImageView)view.getTag(R.string.tag_topic_icon);
		fragment.selectedView.setBackgroundResource(R.drawable.level_favorite_point_bg2);
	}
}
