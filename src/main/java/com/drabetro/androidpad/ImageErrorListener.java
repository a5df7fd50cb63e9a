/*
 * Image-loading callback that VoteListAdapter attaches to each thumbnail. Only failures are
 * handled: the loader's FailReason type becomes a short toast on the host activity. The start and
 * complete callbacks do nothing.
 */
package com.drabetro.androidpad;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;

class ImageErrorListener extends SimpleImageLoadingListener {
    final VoteListAdapter adapter;

    ImageErrorListener( VoteListAdapter voterlistadapter0 ) {
        super();
        adapter = voterlistadapter0;
    }

    public void onLoadingComplete( String s, View view, Bitmap bitmap ) { }

    public void onLoadingFailed( String s, View view, FailReason failreason ) {
        // s1 stays null for any failure type that has no case below.
        String s1 = null;
        switch( failreason.getType() ) {
        default:
            break;

        case IO_ERROR:
            s1 = "Input/Output error";
            break;

        case DECODING_ERROR:
            s1 = "Image can't be decoded";
            break;

        case NETWORK_DENIED:
            s1 = "Downloads are denied";
            break;

        case OUT_OF_MEMORY:
            s1 = "Out Of Memory error";
            break;

        case UNKNOWN:
            s1 = "Unknown error";
            break;
        }
        // 0 is Toast.LENGTH_SHORT; the toast uses the activity of the adapter's host.
        Toast.makeText( adapter.host.activity, s1, 0 ).show();
    }

    public void onLoadingStarted( String s, View view ) { }
}
