/*
 * Holds the four child views of one vote grid cell, so VoteListAdapter can rebind a reused cell
 * without looking them up again.
 */
package com.drabetro.androidpad;

import android.widget.ImageView;
import android.widget.TextView;

class VoteViewHolder {
    final VoteListAdapter owner;
    ImageView thumbnail;
    TextView countText;
    TextView statusText;
    TextView titleText;

    VoteViewHolder( VoteListAdapter voterlistadapter0 ) {
        super();
        owner = voterlistadapter0;
    }
}
