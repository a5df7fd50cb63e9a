/*
 * Moves the tapped category out of PadHome's sub adapter back into its main adapter and redraws
 * both grids, mirroring MainGridItemClickListener.
 */
package com.drabetro.androidpad;

import android.view.View;
import android.widget.AdapterView;

import com.drabetro.model.Category;

class SubGridItemClickListener implements AdapterView.OnItemClickListener {
    final PadHome home;

    SubGridItemClickListener(PadHome padHome) {
        home = padHome;
    }

    public void onItemClick(AdapterView<?> adapterview, View view, int i,
            long l) {
        Category category = home.subAdapter.removeItem(i);
        home.mainAdapter.addItem(category);
        home.subAdapter.notifyDataSetChanged();
        home.mainAdapter.notifyDataSetChanged();
    }
}
