/*
 * Image-loading callback used by SurveyListAdapter. It ignores the start and success events, and
 * on a failure it maps the loader's FailReason type to a short message and shows it as a toast,
 * using the survey screen's activity as context.
 */
package com.drabetro.androidpad;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;

class ImageLoadErrorListener extends SimpleImageLoadingListener {

    final SurveyListAdapter adapter;

    ImageLoadErrorListener(SurveyListAdapter surveyListAdapter) {
        this.adapter = surveyListAdapter;
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        // Stays null if the failure type matches none of the cases below.
        String errorType = null;
        switch (failReason.getType()) {
            case IO_ERROR:
                errorType = "Input/Output error";
                break;
            case DECODING_ERROR:
                errorType = "Image can't be decoded";
                break;
            case NETWORK_DENIED:
                errorType = "Downloads are denied";
                break;
            case OUT_OF_MEMORY:
                errorType = "Out Of Memory error";
                break;
            case UNKNOWN:
                errorType = "Unknown error";
                break;
        }
        // The literal 0 is the duration argument, the value of Toast.LENGTH_SHORT.
        Toast.makeText(this.adapter.survey.activity, errorType, 0).show();
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
    }
}
