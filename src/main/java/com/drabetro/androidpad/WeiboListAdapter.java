/*
 * Grid adapter over PadWeibo.selectedList that shows each AuthorInfo's name and photo. Every call
 * reads the field afresh, so when WeiboListTask replaces the list, the next notifyDataSetChanged
 * uses the new one. Rows are recycled through a WeiboViewHolder kept as each view's tag.
 */
package com.drabetro.androidpad;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.drabetro.model.AuthorInfo;
import com.drabetro.util.AppUtils;

class WeiboListAdapter extends BaseAdapter {
	final PadWeibo weibo;

	WeiboListAdapter(PadWeibo weibo) {
		this.weibo = weibo;
	}

	@Override
	public int getCount() {
		return this.weibo.selectedList.size();
	}

	@Override
	public Object getItem(int position) {
		return this.weibo.selectedList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are positions, so they change whenever items shift.
		return (long) position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		AuthorInfo info = (AuthorInfo) this.weibo.selectedList.get(position);
		WeiboViewHolder holder;
		// A new row is inflated and its two views looked up once; recycled rows reuse the holder
		// from the tag and skip findViewById.
		if (convertView == null) {
			holder = new WeiboViewHolder(this);
			convertView = LayoutInflater.from(this.weibo.activity).inflate(
					R.layout.weibo_list_item, null);
			holder.contentText = (TextView) convertView.findViewById(R.id.name);
			holder.avatar = (ImageView) convertView.findViewById(R.id.image);
			convertView.setTag(holder);
		} else {
			holder = (WeiboViewHolder) convertView.getTag();
		}

		holder.contentText.setText(info.getName());
		AppUtils.displayImage(AppUtils.getImageLoader(), info.getPhoto(), holder.avatar,
				AppUtils.buildDisplayOptions(R.drawable.tx));
		return convertView;
	}
}
