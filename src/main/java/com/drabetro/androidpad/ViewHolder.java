/*
 * Caches a grid cell's icon and title views for GridAdapter to reuse.
 */
package com.drabetro.androidpad;

import android.widget.ImageView;
import android.widget.TextView;

class ViewHolder {
    final GridAdapter adapter;
    ImageView icon;
    TextView title;

    ViewHolder(GridAdapter adapter) {
        this.adapter = adapter;
    }
}
