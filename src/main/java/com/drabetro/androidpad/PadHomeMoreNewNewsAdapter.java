/*
 * Shows the forecast days from the host's cachedList in a grid, one cell per day, with date,
 * weather, temperature and a coloured weather icon. It reads the host's list on every call instead
 * of keeping its own copy. Replacing or trimming that list and then notifying the adapter is
 * therefore enough to refresh it.
 */
package com.drabetro.androidpad;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.drabetro.model.ForecastDay;

/**
 * 天气预报信息适配器
 * 
 * 
 *
 */
class PadHomeMoreNewNewsAdapter extends BaseAdapter {
	final PadHomeMoreNew activity;

	/**
	 * 构造方法
	 * 
	 * @param padHomeMoreNew
	 *            宿主活动实例
	 */
	PadHomeMoreNewNewsAdapter(final PadHomeMoreNew padHomeMoreNew) {
		super();
		this.activity = padHomeMoreNew;
	}
	
	public int getCount() {
		return activity.cachedList.size();
	}

	public Object getItem(int location) {
		return activity.cachedList.get(location);
	}

	public long getItemId(int id) {
		return id;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ForecastDay data = (ForecastDay) activity.cachedList.get(position);
		PadHomeMoreNewNewsHolder holder = null;
		if (convertView == null) {
			holder = new PadHomeMoreNewNewsHolder(this);
			convertView = LayoutInflater.from(this.activity.activity).inflate(R.layout.widget_pad_home_more_new_news_item,null);
			holder.titleView = (TextView) convertView.findViewById(R.id.tvTitle);
			holder.sourceView = (TextView) convertView.findViewById(R.id.tvSource);
			holder.summaryView = (TextView) convertView.findViewById(R.id.tvSummary);
			holder.thumbView = (TextView) convertView.findViewById(R.id.tvThumb);
			holder.dividerView = (ImageView) convertView.findViewById(R.id.divider);
			convertView.setTag(holder);
		} else {
			holder = (PadHomeMoreNewNewsHolder) convertView.getTag();
		}
		
		holder.titleView.setText(data.getDate());
		// The divider is hidden only under the last day. It is set on every bind because a
		// recycled cell may have been the last one before. With 2 days, position 1 hides it.
		if (position == activity.cachedList.size() - 1) {
			holder.dividerView.setVisibility(View.GONE);
		} else {
			holder.dividerView.setVisibility(View.VISIBLE);
		}
		
		holder.summaryView.setText(data.getWeather());
		holder.sourceView.setText(data.getTemp());
		// The day's img code picks the colour resource used for the icon text.
		com.drabetro.util.ThemeHelper.setIconTextColorStyle(this.activity.activity,holder.thumbView, com.drabetro.util.ThemeHelper.getColorResIdByCode(data.getImg()),R.integer.colorHome);
		return convertView;
	}
}
