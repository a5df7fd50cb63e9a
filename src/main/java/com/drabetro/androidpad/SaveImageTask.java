/*
 * Saves the current page's image under a name made of the MD5 of its URL plus the URL's extension,
 * such as ".jpg". It stores the saver's returned text in loadingMessage and posts message 5 so the
 * handler toasts it.
 */
package com.drabetro.androidpad;

import java.io.FileNotFoundException;

import com.drabetro.model.GalleryImage;
import com.drabetro.util.AppUtils;
import com.drabetro.util.ImageUtils;

class SaveImageTask implements Runnable {

	final padGroupPicsNewsDetail detail;

	SaveImageTask(padGroupPicsNewsDetail detail) {
		this.detail = detail;
	}

	public void run() {
		String imageUrl = ((GalleryImage) this.detail.picList.get(this.detail.position)).getImage();
		try {
			String nickName = new StringBuilder(String.valueOf(AppUtils
					.md5(imageUrl)))
					.append(
							imageUrl.substring(imageUrl.lastIndexOf("."))).toString();
			this.detail.loadingMessage = ImageUtils.saveImage(nickName, ImageUtils.getBitmap(imageUrl));
			AppUtils.sendMessageWhat(this.detail.uiHandler, 5);
		} catch (FileNotFoundException e) {
			// A missing file also posts message 5, so the toast repeats whatever loadingMessage
			// held before.
			AppUtils.sendMessageWhat(this.detail.uiHandler, 5);
		}
	}
}
