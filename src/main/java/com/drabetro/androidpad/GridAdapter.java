/*
 * Backs the more screen's app grid with a list of AppItem, binding each cell's name and icon and
 * giving the icon an AppItemClickListener. A cell is inflated only when convertView is null, and
 * its ViewHolder is kept as the view tag for reuse. The list is held by reference, so changes to
 * it show after notifyDataSetChanged.
 */
package com.drabetro.androidpad;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.drabetro.model.AppItem;
import com.drabetro.util.AppUtils;

import java.util.ArrayList;

class GridAdapter extends BaseAdapter {
    final PadHomeMore more;
    private ArrayList<AppItem> items;

    public GridAdapter(PadHomeMore padHomeMore, ArrayList<AppItem> list1) {
        more = padHomeMore;
        items = list1;
    }

    public AppItem getAppItem(int index) {
        return (AppItem) items.get(index);
    }

    public int getCount() {
        return items.size();
    }

    public Object getItem(int i) {
        return getAppItem(i);
    }

    public long getItemId(int i) {
        // Position doubles as the id, so ids do not follow an item when the list changes.
        return i;
    }

    public View getView(final int position, View convertView, ViewGroup viewgroup) {
        final AppItem item = (AppItem) items.get(position);
        ViewHolder viewHolder = null;
        if (null == convertView) {
            convertView = LayoutInflater.from(more.activity)
                    .inflate(R.layout.bottom_item, null);
            viewHolder = new ViewHolder(this);
            viewHolder.icon = (ImageView) convertView.findViewById(R.id.ivAppIcon);
            viewHolder.title = (TextView) convertView
                    .findViewById(R.id.tvAppName);
            convertView.setTag(viewHolder);
        }
        else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.title.setText(item.getName());
        // FIT_XY stretches the icon to the view bounds, and ic_stub is shown while the image loads
        // on each bind.
        viewHolder.icon.setScaleType(ImageView.ScaleType.FIT_XY);
        AppUtils.displayImage(AppUtils.getImageLoader(), item.getIconUrl(), viewHolder.icon, AppUtils.buildDisplayOptions(R.drawable.ic_stub));
        // A new listener per bind replaces the one left from the item this recycled view showed
        // before, so taps reach the current item.
        viewHolder.icon.setOnClickListener(new AppItemClickListener(this, item));
        return convertView;
    }
}
