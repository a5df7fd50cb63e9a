/*
 * Dialog button callback that puts the owner's image slot back to its empty state. It clears the
 * bitmap, restores the up_img placeholder background, blanks the stored path and hides the delete
 * control.
 */
package com.drabetro.androidpad;

import android.content.DialogInterface;

class ClearImageClickListener implements android.content.DialogInterface.OnClickListener {
    final ImagePickListener owner;

    ClearImageClickListener( ImagePickListener imageselector ) {
        super();
        owner = imageselector;
    }

    public void onClick( DialogInterface dialoginterface, int i ) {
        owner.imageView.setHasImage( false );
        owner.imageView.getImageView().setImageBitmap( null );
        owner.imageView.getImageView().setBackgroundResource( R.drawable.up_img );
        owner.imageView.setImagePath( "" );
        // 8 is View.GONE, so the delete control is hidden and takes no layout space.
        owner.imageView.getImageViewDel().setVisibility( 8 );
    }
}
