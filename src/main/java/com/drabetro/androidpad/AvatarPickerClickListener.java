package com.drabetro.androidpad;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.Toast;

import com.drabetro.util.ImageUtils;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * Handles a tap in the avatar source dialog. Item 0 starts the camera with request code 0. Item 1
 * starts a gallery chooser with request code 1. Item 2 asks for confirmation before clearing the
 * avatar. Results of the first two come back through setting's activity-result handling, keyed by
 * those request codes.
 */
class AvatarPickerClickListener implements DialogInterface.OnClickListener {
    final PadSetting setting;
    /**
     * Starts empty and changes only through setImagePath.
     */
    private String imagePath = "";

    AvatarPickerClickListener(PadSetting setting) {
        this.setting = setting;
    }

    private void takePhoto() {
        boolean sdCardAvailable = ImageUtils.isSdCardAvailable();
        // Without an SD card, only a long toast is shown and no activity is started.
        if (!sdCardAvailable) {
            Toast.makeText(setting.activity,
                    setting.getString(R.string.message_sd_card_unavailable),
                    Toast.LENGTH_LONG).show();
        } else {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // The file name is the current time in milliseconds plus ".jpg"; for example, a time
            // of 123456 gives "123456.jpg".
            String temp = System.currentTimeMillis() + ".jpg";
            try {
                String imageUrl = ImageUtils.createImageFilePath(temp);
                Uri uri = Uri.fromFile(new File(imageUrl));
                // The path is stored on setting.photoPicker before the camera starts, because with
                // EXTRA_OUTPUT the camera writes the picture to that URI and returns no path of
                // its own.
                setting.photoPicker.setImagePath(imageUrl);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            } catch (FileNotFoundException e) {
                Toast.makeText(setting.activity,
                        setting.getString(R.string.message_sd_card_unavailable),
                        Toast.LENGTH_LONG).show();
                return;
            }
            // If createImageFilePath throws, the camera does not start. Request code 0 marks a
            // camera result.
            setting.startActivityForResult(intent, 0);
        }
    }

    private void pickFromGallery() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("image/*");
        // Request code 1 lets the result handler tell a gallery pick apart from a camera result,
        // which uses code 0.
        setting.startActivityForResult(Intent.createChooser(intent,
                setting.activity.getString(R.string.avatar_chooser_title)), 1);
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // which is the index of the tapped item in the dialog's item array.
        switch (which) {
            case 0:
                takePhoto();
                break;
            case 1:
                pickFromGallery();
                break;
            case 2:
                AlertDialog.Builder builder = new AlertDialog.Builder(setting.activity);
                builder.setTitle(setting.getString(R.string.dialog_title_message));
                builder.setMessage(setting.activity.getString(R.string.message_confirm_clear_avatar));
                // Clearing happens only on the positive button; the negative button's listener
                // does nothing.
                builder.setPositiveButton(setting.getString(R.string.ok_button),
                        new ClearAvatarClickListener(this));
                builder.setNegativeButton(setting.getString(R.string.cancel_button),
                        new CancelClickListener(this));
                builder.create().show();
                break;
            default:
                // Any other index only dismisses the dialog.
                dialog.dismiss();
                break;
        }
    }
}
