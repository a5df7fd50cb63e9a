/*
 * Runnable that the detail handler posts once the pager and thumbnail grid are built. It moves the
 * pager to item 1, then loads the thumbnails of the neighbouring items into the previous and next
 * preview views.
 */
package com.drabetro.androidpad;

import com.drabetro.model.ContentCard;

class DetailPageInitRunnable implements Runnable {
	final PicsDetailHandler handler;
	
	DetailPageInitRunnable(PicsDetailHandler handler) {
		this.handler = handler;
	}
	
	@Override
	public void run() {
		handler.detail.pager.setCurrentItem(1);
		// frontId and nextId index into detail.items, and each preview loads only when its flag is
		// set. Each load gets a listener that holds a reference back to this task.
		if (handler.detail.hasFront) {
			handler.detail.imageLoader.displayImage(((ContentCard)handler.detail.items.get(handler.detail.frontId)).getThumb(), handler.detail.prevImage, handler.detail.displayOptions, new DetailPrevImageListener(this));
		}
		if (handler.detail.hasNext) {
			handler.detail.imageLoader.displayImage(((ContentCard)handler.detail.items.get(handler.detail.nextId)).getThumb(), handler.detail.nextImage, handler.detail.displayOptions, new DetailNextImageListener(this));
		}
	}
}
