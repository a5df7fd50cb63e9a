/*
 * Shows the first picture: caption takes its original-image URL, which names saved files, and the
 * pager and the "1/N" indicator move to it. picList must not be empty.
 */
package com.drabetro.androidpad;

import com.drabetro.model.ImageInfo;

class PicsInitRunnable implements Runnable {
	final PadWeiboPics pics;

	PicsInitRunnable(PadWeiboPics pics) {
		this.pics = pics;
	}

	@Override
	public void run() {
		this.pics.caption = ((ImageInfo) this.pics.picList.get(0)).getOriginalJpg();
		this.pics.picturePager.setCurrentItem(0);
		this.pics.pageIndicator.setText("1/" + this.pics.picList.size());
	}
}
