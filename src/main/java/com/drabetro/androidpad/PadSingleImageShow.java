/*
 * Shows one image, passed as the "url" intent extra, in a zoomable PhotoView, and lets the user
 * save it to storage. onCreate builds the image-loader options, reads the URL and posts message 2
 * to an ImageShowHandler. loadImage and the click handlers post further numeric codes to that same
 * handler. showImage hands the URL to the universal image loader with a PhotoLoadingListener. The
 * bitmap field is shared state: loadImage fills it from a local file, the save button writes it
 * out when present, and the back button recycles it.
 */
package com.drabetro.androidpad;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.drabetro.photoview.PhotoView;
import com.drabetro.util.ActivityTracker;
import com.drabetro.util.AppUtils;
import com.drabetro.util.ImageUtils;
import com.drabetro.util.ShareHelper;
import com.drabetro.view.MyRelativeLayout;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.FileNotFoundException;

public class PadSingleImageShow extends PadAbscractActivity implements View.OnClickListener {
	Activity activity;
	String imageUrl;
	PhotoView photoView;
	ProgressBar progressBar;
	/**
	 * Starts empty; onClick assigns it before every toast it shows.
	 */
	String toastText = "";
	Toast toast;
	ImageView reloadButton;
	DisplayImageOptions displayOptions;
	/**
	 * Stays null unless loadImage decodes a local file, so for http URLs the save button takes the
	 * background-download branch.
	 */
	Bitmap bitmap = null;
	protected ImageLoader imageLoader = ImageLoader.getInstance();

	/**
	 * Built at construction with this activity, so every UI step routed through messages runs on
	 * the thread that created the activity.
	 */
	Handler handler = new ImageShowHandler(this);

	void showImage(PhotoView imageView) {
		// Display, caching and fallback icons follow displayOptions; the listener is given this
		// activity so its callbacks can reach the progress bar and bitmap fields.
		imageLoader.displayImage(imageUrl, imageView, displayOptions, new PhotoLoadingListener(this));
	}

	/**
	 * Any URL containing "http" anywhere counts as remote and posts 1 when online or 3 when
	 * offline. Anything else is a file path: "/sdcard/a.jpg" that exists is decoded on the calling
	 * thread before posting 0, and a missing file posts 6. An empty URL is a path that does not
	 * exist, so it ends in 6.
	 */
	final void loadImage() {
		if (imageUrl.contains("http")) {
			if (AppUtils.isNetworkAvailable(activity)) {
				AppUtils.sendMessageWhat(handler, 1);
			} else {
				AppUtils.sendMessageWhat(handler, 3);
			}
		} else {
			File file = new File(imageUrl);
			if (file.exists()) {
				bitmap = ImageUtils.decodeFile(file);
				AppUtils.sendMessageWhat(handler, 0);
			} else {
				AppUtils.sendMessageWhat(handler, 6);
			}
		}
	}

	@Override
	protected int getLayoutId() {
		return R.layout.pad_image_show;
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imageButton:
			// Set first; a failed save replaces it with image_save_failed.
			toastText = this.getString(R.string.title_save_image);
			// A held bitmap is saved at once; without one, the image is fetched and saved by
			// ImageSaveRunnable on a new thread when online, or message 4 is posted when offline.
			if (!AppUtils.isEmpty(bitmap)) {
				try {
					// The file name is the md5 of the URL plus the extension of its last path segment, if any.
					// For example, ".../a.jpg" becomes "<md5>.jpg".
					String lastSegment = new File(imageUrl).getName();
					int dotIndex = lastSegment.lastIndexOf(".");
					String fileName = AppUtils.md5(imageUrl) + (dotIndex >= 0 ? lastSegment.substring(dotIndex) : "");
					// The value returned by saveImage becomes the toast text directly.
					toastText = ImageUtils.saveImage(fileName, bitmap);
				} catch (FileNotFoundException e) {
					e.printStackTrace();
					toastText = getString(R.string.image_save_failed);
				}
				Toast.makeText(activity, toastText, Toast.LENGTH_SHORT).show();
			} else {
				if (AppUtils.isNetworkAvailable(activity)) {
					Thread thread = new Thread(new ImageSaveRunnable(this));
					thread.start();
				} else {
					AppUtils.sendMessageWhat(handler, 4);
				}
			}
			break;
		case R.id.backButton:
			// The isRecycled check stops a second recycle, and after recycling the bitmap must not
			// be drawn again.
			if (!AppUtils.isEmpty(bitmap) && !bitmap.isRecycled()) {
				bitmap.recycle();
				System.gc();
			}
			activity.finish();
			ShareHelper.setActivityTransition(activity, 1);
			break;
		case R.id.panBackView:
			// Reposts the same message as onCreate, so the reload view restarts the whole load
			// flow.
			AppUtils.sendMessageWhat(handler, 2);
			break;
		default:
			break;
		}
	}

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ActivityTracker.register(this);
		activity = this;
		toast = Toast.makeText(activity, "", Toast.LENGTH_SHORT);
		// RGB_565 uses 2 bytes per pixel instead of 4, which halves memory for large photos; the
		// default icon covers both an empty URI and a failed load.
		displayOptions = new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.app_default_icon).showImageOnFail(R.drawable.app_default_icon)
				.imageScaleType(ImageScaleType.EXACTLY).bitmapConfig(Bitmap.Config.RGB_565).resetViewBeforeLoading().cacheOnDisc().cacheInMemory()
				.displayer(new SimpleBitmapDisplayer()).build();
		// A missing extra yields "", which loadImage treats as a nonexistent file.
		imageUrl = AppUtils.getStringExtraOrDefault(getIntent(), "url", "");

		((MyRelativeLayout) findViewById(R.id.rootview)).setActivity(activity);

		reloadButton = (ImageView) findViewById(R.id.panBackView);
		reloadButton.setVisibility(View.GONE);
		reloadButton.setOnClickListener(this);

		progressBar = (ProgressBar) findViewById(R.id.image_loading);
		progressBar.setVisibility(View.GONE);
		photoView = (PhotoView) findViewById(R.id.image_showimage);
		findViewById(R.id.imageButton).setOnClickListener(this);
		findViewById(R.id.backButton).setOnClickListener(this);
		// Posted only after every view field is assigned; the message is handled on a later loop
		// pass, not inside onCreate.
		AppUtils.sendMessageWhat(handler, 2);
	}

	@Override
	protected void onDestroy() {
		ActivityTracker.unregister(this);
		System.gc();
		super.onDestroy();
	}

	public boolean onKeyDown(final int keyCode, final KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			activity.finish();
			ShareHelper.setActivityTransition(activity, 1);
		}
		// Back is always consumed (returns true) after finishing with transition 1; other keys go
		// to the superclass.
		return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}
}
