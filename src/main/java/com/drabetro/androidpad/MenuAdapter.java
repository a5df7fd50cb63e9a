/*
 * Builds one side-menu row per entry in PadHomeActivity.tabItems, showing the item's text and a
 * themed icon label. The row at selectedTab gets the clicked background and an indicator colored
 * from the splash theme color, and the other rows have both cleared. MenuItemClickListener updates
 * selectedTab and calls notifyDataSetChanged to move the highlight.
 */
package com.drabetro.androidpad;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.drabetro.model.LinkItem;
import com.drabetro.model.UserInfo;
import com.drabetro.util.AppUtils;
import com.drabetro.util.ThemeHelper;

class MenuAdapter extends BaseAdapter {
    final PadHomeActivity activity;
    private Context context;
    int color;

    public MenuAdapter(PadHomeActivity padHomeActivity, Context context) {
        activity = padHomeActivity;
        this.context = context;
        color = context.getResources()
                .getColor(R.color.home_menu_bg);
    }

    public LinkItem getTabItem(int index) {
        return (LinkItem) activity.tabItems
                .get(index);
    }

    public int getCount() {
        return activity.tabItems.size();
    }

    public Object getItem(int i) {
        return getTabItem(i);
    }

    public long getItemId(int i) {
        return i;
    }

    /**
     * A new row is inflated on every call, ignoring convertView, and the splash user info is
     * reread each time.
     */
    public View getView(final int position, View convertView, ViewGroup viewgroup) {
        convertView = LayoutInflater.from(context)
                .inflate(R.layout.tab_item, null);
        UserInfo userinfo = AppUtils
                .getSplashData(context);
        TextView titleText = (TextView) convertView
                .findViewById(R.id.title);
        TextView icon = (TextView) convertView
                .findViewById(R.id.icon);
        activity.activity.getResources()
                .getColor(R.color.text_color_click);
        TextView indicator = (TextView) convertView
                .findViewById(R.id.indicator);
        LinkItem item = (LinkItem) activity.tabItems
                .get(position);
        titleText.setText(item.getText());
        // The icon is a TextView whose label text ThemeHelper sets from getTabLabelId of the
        // item's URL.
        ThemeHelper.setIconText(context, icon, activity.getTabLabelId(item.getUrl()));
        titleText.setTextColor(activity.activity.getResources()
                .getColor(R.color.text_color_menu));
        icon.setTextColor(activity.activity.getResources()
                .getColor(R.color.text_color_menu));
        if (position == this.activity.selectedTab) {
            convertView.setBackgroundResource(R.color.menu_background_click);
            // When parseColor's result equals R.color.default_theme it is resolved through
            // getColor as a resource; otherwise it is used directly as a color value.
            int color = ThemeHelper.parseColor(userinfo.getThemeColor());
            indicator.setBackgroundDrawable(new ColorDrawable(color == R.color.default_theme
                    ? activity.activity.getResources().getColor(color) : color));
        }
        else {
            // Color 0 is fully transparent, and resource id 0 removes the indicator background.
            convertView.setBackgroundColor(0);
            indicator.setBackgroundResource(0);
        }

        return convertView;
    }

}
