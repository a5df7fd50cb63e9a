/*
 * Image-loading listener for the next item's preview thumbnail on the detail screen. It keeps the
 * init task that created it and inherits every library callback unchanged.
 */
package com.drabetro.androidpad;

import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;

class DetailNextImageListener extends SimpleImageLoadingListener {
	final DetailPageInitRunnable initTask;
	
	DetailNextImageListener(DetailPageInitRunnable initTask) {
		this.initTask = initTask;
	}
}
