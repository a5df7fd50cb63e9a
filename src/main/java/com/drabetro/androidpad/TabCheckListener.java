/*
 * Switches PadHomeActivity's tab host when a tab RadioButton is checked, then recolors every
 * button so only the checked one uses the click color. Each button's tag must hold its LinkItem,
 * whose URL serves as the tab tag.
 */
package com.drabetro.androidpad;

import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.drabetro.model.LinkItem;
import com.drabetro.util.AppUtils;

class TabCheckListener implements android.widget.RadioGroup.OnCheckedChangeListener {
    final PadHomeActivity activity;

    TabCheckListener(PadHomeActivity padHomeActivity) {
        activity = padHomeActivity;
    }

    public void onCheckedChanged(RadioGroup radiogroup, int i) {
        LinkItem item = (LinkItem) ((RadioButton) activity
                .findViewById(i)).getTag();
        // A failed switch only shows an error dialog; the recoloring below still runs.
        try {
            activity.tabHost.setCurrentTabByTag(item.getUrl());
        } catch (Exception e) {
            AppUtils.showAlertDialog(activity.activity, activity.getString(R.string.error), activity.getString(R.string.error_tip));
        }
        for (int j = 0; j < PadHomeActivity.tabGroup
                .getChildCount(); j++) {
            RadioButton radiobutton = (RadioButton) PadHomeActivity.tabGroup
                    .getChildAt(j);
            // Buttons are matched by view id, which is the id passed in as i.
            if (radiobutton.getId() == i)
                radiobutton.setTextColor(activity.activity.getResources()
                        .getColor(R.color.text_color_click));
            else
                radiobutton.setTextColor(activity.activity.getResources()
                        .getColor(R.color.text_color));
        }
    }
}
