/*
 * Handles a tap in PadHome's category strip by marking position i selected and redrawing the
 * strip. It then switches to the category at that same index of mainChannels, so the strip's order
 * must match mainChannels.
 */
package com.drabetro.androidpad;

import android.view.View;
import android.widget.AdapterView;

import com.drabetro.model.Category;

class CategoryItemClickListener implements AdapterView.OnItemClickListener {
    final PadHome home;

    CategoryItemClickListener(PadHome padHome) {
        home = padHome;
    }

    public void onItemClick(AdapterView<?> adapterview, View view, int i,
            long l) {
        home.categoryAdapter.setSelectedIndex(i);
        home.categoryAdapter.notifyDataSetChanged();
        home.switchCategory(
                ((Category) home.mainChannels.get(i)).getCatId(),
                ((Category) home.mainChannels.get(i)).getCatName());
    }
}
