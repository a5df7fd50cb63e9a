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
		// The file name is the MD5 of the URL plus its extension, e.g. ".jpg". Both outcomes post
		// code 5, which toasts statusText; after FileNotFoundException it keeps its previous
		// value.
		String urlpath = ((GalleryImage)detail.itemList.get(detail.position)).getImage();
		try {
			detail.statusText = ImageUtils.saveImage(AppUtils.md5(urlpath) + urlpath.substring(urlpath.lastIndexOf(".")), ImageUtils.getBitmap(urlpath));
			AppUtils.sendMessageWhat(detail.handler, 5);
		} catch (FileNotFoundException e) {
			AppUtils.sendMessageWhat(detail.handler, 5);
		}
	}
}
