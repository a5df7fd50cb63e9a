package com.drabetro.androidpad;

import java.io.FileNotFoundException;

import com.drabetro.model.GalleryImage;
import com.drabetro.util.AppUtils;
import com.drabetro.util.ImageUtils;

class FavoriteTask implements Runnable {
	final padGroupPicsDetail detail;
	
	FavoriteTask(padGroupPicsDetail detail) {
		this.detail = detail;
	}
	
	@Override
	public void run() {
		// The file name is the MD5 of the URL plus the extension of its last path segment, e.g.
		// ".jpg", if any. Both outcomes post code 5, which toasts statusText; after
		// FileNotFoundException it holds the image_save_failed text.
		String urlpath = ((GalleryImage)detail.itemList.get(detail.position)).getImage();
		String path = urlpath.split("[?#]", 2)[0];
		String lastSegment = path.substring(path.lastIndexOf('/') + 1);
		int dot = lastSegment.lastIndexOf('.');
		try {
			detail.statusText = ImageUtils.saveImage(AppUtils.md5(urlpath) + (dot >= 0 ? lastSegment.substring(dot) : ""), ImageUtils.getBitmap(urlpath));
			AppUtils.sendMessageWhat(detail.handler, 5);
		} catch (FileNotFoundException e) {
			detail.statusText = detail.getString(R.string.image_save_failed);
			AppUtils.sendMessageWhat(detail.handler, 5);
		}
	}
}
