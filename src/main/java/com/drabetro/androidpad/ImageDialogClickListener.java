package com.drabetro.androidpad;

import android.app.AlertDialog;
import android.view.View;

import com.drabetro.cmsview.DrabeTroImageView;

/**
 * Opens the photo method dialog. The choice list depends on whether the view already holds an
 * image.
 */
class ImageDialogClickListener implements View.OnClickListener{

	final SignUpMessageHandler activity;

	private final DrabeTroImageView view;

	ImageDialogClickListener(SignUpMessageHandler signUpMessageHandler, DrabeTroImageView drabeTroImageView){
		activity = signUpMessageHandler;
		view = drabeTroImageView;
	}

	@Override
	public void onClick(View v) {
		// A new selector on each click ties the chosen item to this view.
		activity.activity.imageSelector = new ImageSelector(activity.activity, view);
		if(view.getHasImage()){
            new AlertDialog.Builder(activity.activity.context)  
            .setTitle(activity.activity.context.getString(R.string.choose_photo_method))  
            .setItems(R.array.image_choice2, activity.activity.imageSelector)  
            .show();
		}else{
            new AlertDialog.Builder(activity.activity.context)  
            .setTitle(activity.activity.context.getString(R.string.choose_photo_method))  
            .setItems(R.array.image_choice, activity.activity.imageSelector)  
            .show();
		}
	}

}
