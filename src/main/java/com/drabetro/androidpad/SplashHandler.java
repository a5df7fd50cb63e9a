/*
 * Main-thread handler that sequences the splash screen by message code. Code 3 schedules
 * SplashDeviceIdTask after 100 ms, and that task posts 0. Code 0 shows the cached splash image or
 * starts a new download, then starts SplashCheckThread, which posts 2 for the update dialog when
 * the check fails. Codes 1, 5 and 6 show the retry, download-failure and error dialogs.
 */
package com.drabetro.androidpad;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

import com.drabetro.util.AppUtils;
import com.drabetro.util.ImageUtils;

import java.io.File;
import java.util.Timer;

class SplashHandler extends Handler{

	final PadSplashActivity activity;

	SplashHandler(PadSplashActivity padSplashActivity){
		activity = padSplashActivity;
	}

	public void handleMessage(Message msg) {
		
		switch (msg.what) {
		case 0:
			
			String name = AppUtils.getSplashImageInfo(activity.activity).getImagePath();
			
			// Any exception while handling the image is swallowed, so the check thread below still
			// starts.
			try {
				if(!AppUtils.isNullOrEmptyString(name)){
					File file = new File(name);
					// A valid path whose file is missing also starts a download, so both branches
					// fetch a new image when nothing usable is on disk.
					if(ImageUtils.isValidImage(name)){
						if(file.exists()){
							Bitmap b = ImageUtils.decodeFile(file);
							activity.splashImage.setScaleType(ImageView.ScaleType.FIT_XY);
							activity.splashImage.setImageBitmap(b);
						}else{
							AppUtils.startSplashDownload(AppUtils.getSplashData(activity.activity), activity.activity);
						}
					}else{
						if(file.exists()){
							file.delete();
						}
						AppUtils.startSplashDownload(AppUtils.getSplashData(activity.activity), activity.activity);
					}
				}
			} catch (Exception e) {
				
			}
			
			new SplashCheckThread(this).start();
			
			break;
		case 1:
			AppUtils.saveVersionUpTime(activity);
			activity.showRetryDialog(activity.updateInfo.getUpdateMessage());
			break;
		case 2:
			activity.showUpdateDialog();
			break;
		case 3:
			new Timer().schedule(new SplashDeviceIdTask(this), 100L);
			break;

		case 5:
			AlertDialog.Builder builder0 = new AlertDialog.Builder(activity.activity);
			// Not cancelable, so only the key listener and the Close button can leave this dialog,
			// and both do nothing while the activity's downloading flag is set.
			builder0.setCancelable(false);
			builder0.setOnKeyListener(new SplashBackKeyListener(this));
			builder0.setTitle(activity.getString(R.string.download_fail));
			builder0.setMessage(activity.activity.getString(R.string.retry_download));
			builder0.setPositiveButton(activity.activity.getString(R.string.close), new SplashPositiveClickListener(this));
			AlertDialog dialog0 = builder0.create();
			dialog0.show();
			break;
		case 6:
			activity.showErrorDialog("你的版版本较低，需要升级才能使用");
			break;
		}
	}
}
