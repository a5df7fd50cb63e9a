/*
 * Syncs a menu tap with the tab bar by checking tabGroup's RadioButton at the same index, so menu
 * order must match child order. It then stores selectedTab and redraws the menu to move the
 * highlight.
 */
package com.drabetro.androidpad;

import android.view.View;
import android.widget.AdapterView;
import android.widget.RadioButton;

class MenuItemClickListener implements AdapterView.OnItemClickListener {
    final PadHomeActivity activity;

    MenuItemClickListener(PadHomeActivity padHomeActivity) {
        activity = padHomeActivity;
    }

    public void onItemClick(AdapterView<?> adapterview, View view, int i,
            long l) {
        ((RadioButton) PadHomeActivity.tabGroup
                .getChildAt(i)).setChecked(true);
        activity.selectedTab = i;
        activity.menuAdapter.notifyDataSetChanged();
    }
}
