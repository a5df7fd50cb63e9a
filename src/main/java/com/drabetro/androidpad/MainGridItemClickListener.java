/*
 * Moves the tapped category out of PadHome's main adapter into its sub adapter, then redraws both
 * grids; SubGridItemClickListener does the reverse move.
 */
package com.drabetro.androidpad;

import android.view.View;
import android.widget.AdapterView;

import com.drabetro.model.Category;

class MainGridItemClickListener implements AdapterView.OnItemClickListener {
    final PadHome home;

    MainGridItemClickListener(PadHome padHome) {
        home = padHome;
    }

    public void onItemClick(AdapterView<?> adapterview, View view, int i,
            long l) {
        Category category = home.mainAdapter.removeItem(i);
        home.subAdapter.addItem(category);
        home.subAdapter.notifyDataSetChanged();
        home.mainAdapter.notifyDataSetChanged();
    }
}
