/*
 * Handler that refreshes its GalleryAdapter on message 0; every message then reaches the base
 * handleMessage.
 */
package com.drabetro.adapter;

import android.os.Handler;
import android.os.Message;

class GalleryHandler extends Handler {
	final GalleryAdapter owner;

	GalleryHandler(GalleryAdapter owner) {
		this.owner = owner;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0: {
			this.owner.self.notifyDataSetChanged();
			break;
		}

		}
		super.handleMessage(msg);
	}
}
