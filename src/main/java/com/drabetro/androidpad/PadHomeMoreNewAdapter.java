/*
 * Feeds a grid of menu entries, each shown as an icon above a name. Views are recycled through a
 * holder kept in the view's tag. Every bind reloads the icon through the shared image loader and
 * attaches a new click listener bound to that entry, which decides what opening the entry does.
 */
package com.drabetro.androidpad;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.TextView;

import com.drabetro.util.AppUtils;

import java.util.ArrayList;

/**
 * 菜单栏适配器
 * 
 */
class PadHomeMoreNewAdapter extends BaseAdapter {
	private ArrayList items;
	
	final PadHomeMoreNew activity;

	/**
	 * 构造方法
	 * 
	 * @param activity
	 *            宿主活动实例
	 * @param appEntries
	 *            菜单栏数据列表
	 */
	public PadHomeMoreNewAdapter(final PadHomeMoreNew activity, ArrayList appEntries) {
		super();
		this.activity = activity;
		this.items = appEntries;
	}

	/**
	 * 获取应用栏目项
	 * 
	 * @param position
	 *            位置
	 * @return 应用栏目项
	 */
	public com.drabetro.model.AppItem getEntry(int position) {
		return (com.drabetro.model.AppItem) items.get(position);
	}

	public int getCount() {
		return items.size();
	}

	public Object getItem(int position) {
		return getEntry(position);
	}

	public long getItemId(int position) {
		// The position doubles as the item id, so ids are only stable while the list is unchanged.
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		final com.drabetro.model.AppItem entry = (com.drabetro.model.AppItem) items.get(position);
		PadHomeMoreNewItemHolder holder = null;
		// A view is inflated only when there is none to recycle. A recycled view already carries
		// its holder in its tag, so the lookups are skipped.
		if (convertView == null) {
			convertView = LayoutInflater.from(this.activity.activity).inflate(R.layout.widget_pad_home_more_item,null);
			holder = new PadHomeMoreNewItemHolder(this);
			holder.icon = (ImageView) convertView.findViewById(R.id.ivIcon);
			holder.title = (TextView) convertView.findViewById(R.id.tvText);
			convertView.setTag(holder);
		} else {
			holder = (PadHomeMoreNewItemHolder) convertView.getTag();
		}
		holder.title.setText(entry.getName());
		holder.icon.setScaleType(ScaleType.FIT_XY);
		com.drabetro.util.AppUtils.displayImage(com.drabetro.util.AppUtils.getImageLoader(),entry.getIconUrl(), holder.icon, AppUtils.buildDisplayOptions(R.drawable.default_square_icon_bg));
		// The listener is replaced on every bind, because a recycled view would otherwise still
		// open the entry it showed before.
		holder.icon.setOnClickListener(new PadHomeMoreNewItemClickListener(this, entry));
		return convertView;
	}
}
