/*
 * Grid adapter for the survey screen. Each cell shows an ended or underway status, the entry's
 * signed text, its title and a thumbnail that the survey screen's image loader fetches
 * asynchronously. Cells are recycled through a SurveyViewHolder stored as the view tag. A new
 * click listener and a new image-failure listener are created on every bind.
 */
package com.drabetro.androidpad;

import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.drabetro.model.ContentItem2;

import java.util.List;

@SuppressWarnings("deprecation")
class SurveyListAdapter extends BaseAdapter {
    /**
     * Raw list whose elements getView casts to ContentItem2. The adapter reads it by reference, so
     * a change to it shows only after notifyDataSetChanged.
     */
    List items;
    List extraItems;

    final PadSurveryNew  survey;

    /**
     * Both color lists are read once, in the constructor, from the activity's base context.
     */
    private ColorStateList colorActive;
    private ColorStateList colorInactive;

    public SurveyListAdapter(PadSurveryNew padSurveryNew, List items, List extraItems) {
        survey = padSurveryNew;
        this.items = items;
        this.extraItems = extraItems;
        Resources resources = padSurveryNew.activity.getBaseContext().getResources();
        // The class-level @SuppressWarnings covers this deprecated Resources call.
        this.colorActive = resources.getColorStateList(R.color.color_active);
        this.colorInactive = resources.getColorStateList(R.color.color_inactive);
    }

    public int getCount() {
        return items.size();
    }

    public Object getItem(int position) {
        return this.items.get(position);
    }

    public long getItemId(int position) {
        // Ids are plain positions, so they do not stay stable when the list changes.
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        SurveyViewHolder viewHolder;
        ContentItem2 entry = (ContentItem2) this.items.get(position);
        // Only a fresh cell is inflated and sized, to halfWidth - 10 in both directions: a
        // halfWidth of 400 gives a 390 by 390 cell.
        if (convertView == null) {
            viewHolder = new SurveyViewHolder(this);
            convertView = LayoutInflater.from(this.survey.activity).inflate(R.layout.survey_gridview_item, null);
            convertView.setLayoutParams(new AbsListView.LayoutParams(PadHomeActivity.halfWidth - 10, PadHomeActivity.halfWidth - 10));
            viewHolder.titleView = (TextView) convertView.findViewById(R.id.survey_gridview_item_title);
            viewHolder.subtitleView = (TextView) convertView.findViewById(R.id.survey_gridview_item_subtitle);
            viewHolder.thumbnail = (ImageView) convertView.findViewById(R.id.gridview_item_logo);
            viewHolder.countView = (TextView) convertView.findViewById(R.id.survey_count);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (SurveyViewHolder) convertView.getTag();
        }
        // A recycled cell opens the survey it now shows.
        convertView.setOnClickListener(new SurveyItemClickListener(this, entry));
        // Both branches set the text and the color, so a recycled cell never keeps the previous
        // entry's status.
        if (entry.isEnd()) {
            (viewHolder.titleView).setText(this.survey.getString(R.string.end));
            (viewHolder.titleView).setTextColor(this.colorActive);
        } else {
            (viewHolder.titleView).setTextColor(this.colorInactive);
            (viewHolder.titleView).setText(this.survey.getString(R.string.underway));
        }
        (viewHolder.subtitleView).setText("  " + entry.getSigned());
        (viewHolder.countView).setText(new StringBuilder(String.valueOf(entry.getTitle())).toString());
        // Runs on every bind, so a recycled cell's thumbnail view is pointed at the current
        // entry's image. Failures are reported through a new ImageLoadErrorListener.
        this.survey.imageLoader.displayImage(entry.getThumb(), viewHolder.thumbnail, this.survey.displayOptions, new ImageLoadErrorListener(this));
        return convertView;
    }
}
