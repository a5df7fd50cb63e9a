/*
 * Holds the four views of a survey grid cell, so SurveyListAdapter can rebind a recycled cell
 * without calling findViewById again.
 */
package com.drabetro.androidpad;

import android.widget.ImageView;
import android.widget.TextView;

class SurveyViewHolder {
    ImageView thumbnail;
    final SurveyListAdapter owner;
    TextView titleView;
    TextView subtitleView;
    TextView countView;

    SurveyViewHolder(SurveyListAdapter surveyListAdapter) {
        this.owner = surveyListAdapter;
    }
}
