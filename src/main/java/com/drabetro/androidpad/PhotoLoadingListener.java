/*
 * Image loading callbacks for PadSingleImageShow. The progress bar shows while a load runs and
 * hides when it completes or fails. A failure also toasts a short English message for its
 * FailReason type.
 */
package com.drabetro.androidpad;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;

class PhotoLoadingListener extends SimpleImageLoadingListener {
    final PadSingleImageShow show;

    PhotoLoadingListener(PadSingleImageShow show) {
        this.show = show;
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
        show.progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        show.progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        // Stays null for any failure type that none of the cases below match.
        String message = null;
        switch (failReason.getType()) {
            case IO_ERROR:
                message = "Input/Output error";
                break;
            case DECODING_ERROR:
                message = "Image can't be decoded";
                break;
            case NETWORK_DENIED:
                message = "Downloads are denied";
                break;
            case OUT_OF_MEMORY:
                message = "Out Of Memory error";
                break;
            case UNKNOWN:
                message = "Unknown error";
                break;
        }
        Toast.makeText(show.activity, message, Toast.LENGTH_SHORT).show();
        // Hidden after the toast, as in onLoadingComplete, so a failed load never leaves the
        // spinner up.
        show.progressBar.setVisibility(View.GONE);
    }
}
