/*
 * Click handler bound to one survey grid cell. It opens PadSurveryDetail with the entry's content
 * id as the "contentid" extra, then applies the shared activity transition. An entry whose id is 0
 * gets a busy toast instead.
 */
package com.drabetro.androidpad;

import android.content.Intent;
import android.view.View;

import com.drabetro.model.ContentItem2;
import com.drabetro.util.AppUtils;
import com.drabetro.util.ShareHelper;

class SurveyItemClickListener implements View.OnClickListener {

    private final ContentItem2 entry;

    final SurveyListAdapter adapter;

    SurveyItemClickListener(SurveyListAdapter surveyListAdapter, ContentItem2 contentItem) {
        this.adapter = surveyListAdapter;
        this.entry = contentItem;
    }

    public void onClick(View view) {
        // A content id of 0 means there is nothing to open.
        if (entry.getContentId() != 0) {
            Intent intent = new Intent();
            intent.putExtra("contentid", this.entry.getContentId());
            intent.setClass(this.adapter.survey.activity, PadSurveryDetail.class);
            this.adapter.survey.activity.startActivity(intent);
            // Runs after startActivity, with 0 as the transition argument.
            ShareHelper.setActivityTransition(this.adapter.survey.activity, 0);
            return;
        }
        AppUtils.showToast(this.adapter.survey.activity, this.adapter.survey.getString(R.string.system_busy));
    }
}
