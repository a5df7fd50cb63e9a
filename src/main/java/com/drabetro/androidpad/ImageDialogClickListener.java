/*
 * Click listener for an image view that opens a dialog for choosing a photo source. It first
 * stores a fresh ImagePickListener for that view on the activity reached through the
 * MessageHandler, and that listener handles the chosen item. The item list comes from
 * image_choice2 when the view already has an image and from image_choice otherwise.
 */
package com.drabetro.androidpad;

import android.app.AlertDialog;
import android.view.View;

import com.drabetro.cmsview.DrabeTroImageView;

class ImageDialogClickListener implements View.OnClickListener{

	final MessageHandler activity;

	private final DrabeTroImageView view;

	ImageDialogClickListener(MessageHandler signUpMessageHandler, DrabeTroImageView drabeTroImageView){
		activity = signUpMessageHandler;
		view = drabeTroImageView;
	}

	@Override
	public void onClick(View v) {
		activity.activity.imageHelper = new ImagePickListener(activity.activity, view);
		if(view.getHasImage()){
            new AlertDialog.Builder(activity.activity.activity)  
            .setTitle(activity.activity.activity.getString(R.string.choose_photo_method))  
            .setItems(R.array.image_choice2, activity.activity.imageHelper)  
            .show();
		}else{
            new AlertDialog.Builder(activity.activity.activity)  
            .setTitle(activity.activity.activity.getString(R.string.choose_photo_method))  
            .setItems(R.array.image_choice, activity.activity.imageHelper)  
            .show();
		}
	}

}
