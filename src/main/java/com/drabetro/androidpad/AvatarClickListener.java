/*
 * Shows the avatar-source dialog when the avatar view is tapped. Each tap first installs a new
 * ImagePickListener on handler.activity.imageHelper, then builds an AlertDialog whose item taps go
 * to that listener, so the choice is handled against the view that was tapped.
 */
package com.drabetro.androidpad;

import android.app.AlertDialog;
import android.view.View;

import com.drabetro.cmsview.DrabeTroImageView;

class AvatarClickListener implements View.OnClickListener {
    final MessageHandler handler;
    private final DrabeTroImageView view;

    AvatarClickListener(MessageHandler handler, DrabeTroImageView view) {
        this.handler = handler;
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        // A new listener is made on every tap and replaces the previous one, so a later dialog
        // never reports to the listener of an earlier view.
        handler.activity.imageHelper = new ImagePickListener(handler.activity, view);
        // The item list depends on the view: the with_download array is used only when the view
        // reports it already has an image.
        if (view.getHasImage()) {
            new AlertDialog.Builder(handler.activity.activity).setTitle(
                    handler.activity.activity.getString(R.string.source_chooser)).setItems(
                    R.array.image_source_chooser_with_download, handler.activity.imageHelper).show();
        } else {
            new AlertDialog.Builder(handler.activity.activity).setTitle(
                    handler.activity.activity.getString(R.string.source_chooser)).setItems(
                    R.array.image_source_chooser, handler.activity.imageHelper).show();
        }
    }
}
