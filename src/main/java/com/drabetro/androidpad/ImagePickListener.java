/*
 * Handles the choice made in an image-source dialog on a sign-up detail screen. Option 0 starts
 * the camera, 1 opens a gallery chooser, 2 asks for confirmation before clearing the image, and
 * any other value closes the dialog. The camera and gallery paths hand off through
 * startActivityForResult with request codes 0 and 1, which the detail screen must tell apart when
 * it handles the result.
 */
package com.drabetro.androidpad;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import com.drabetro.cmsview.DrabeTroImageView;
import com.drabetro.util.AppUtils;
import com.drabetro.util.ImageUtils;

import java.io.File;
import java.io.FileNotFoundException;

class ImagePickListener implements DialogInterface.OnClickListener
{
	DrabeTroImageView imageView;
	final PadActionSignUpDetail detail;

	public ImagePickListener(final PadActionSignUpDetail detail, DrabeTroImageView imageView)
	{
		this.detail = detail;
		this.imageView = imageView;
	}

	private void launchGallery()
	{
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
		intent.addCategory(Intent.CATEGORY_OPENABLE);
		// 指定显示的类型为图片
		intent.setType("image/*");
		detail.startActivityForResult(Intent.createChooser(intent, detail.activity.getString(R.string.choose_image)),
				1);
	}

	private void launchCamera(ImagePickListener listener)
	{
		if (ImageUtils.isSdCardAvailable())
		{
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			// A millisecond timestamp in the name keeps successive photos from reusing one file
			// name.
			String filename = System.currentTimeMillis() + ".jpg";

			try
			{
				String imagePath = ImageUtils.createImageFilePath(filename);
				Uri imageUri = Uri.fromFile(new File(imagePath));
				// The planned path is stored on the image view before the camera starts, because a
				// camera given EXTRA_OUTPUT writes the photo to that file.
				listener.imageView.setImagePath(imagePath);
				intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
			}
			catch (FileNotFoundException e)
			{
				// capture without an output file
			}

			detail.startActivityForResult(intent, 0);
		}
		else
		{
			// Without an SD card nothing is launched and only a toast is shown.
			AppUtils.showToast(detail.activity, detail.activity.getString(R.string.sdcard_not_available));
		}
	}

	public void onClick(DialogInterface dialog, int which)
	{
		switch (which)
		{
		// Take a photo
		case 0:
			launchCamera(this);
			break;
		case 1:
			launchGallery();
			break;
		case 2:
			AlertDialog.Builder builder = new AlertDialog.Builder(detail.activity);
			builder.setTitle(detail.getString(R.string.info));
			builder.setMessage(detail.activity.getString(R.string.clear_image_confirm));
			builder.setPositiveButton(detail.activity.getString(R.string.ok),
					new ClearImageClickListener(this));
			builder.setNegativeButton(detail.activity.getString(R.string.cancel),
					new NoOpDialogClickListener());
			AlertDialog alertDialog = builder.create();
			alertDialog.show();
			break;
		default:
			dialog.dismiss();
			break;
		}
	}
}
