/*
 * Stops DownloadService and sets finished once a what-1 message reports overall progress of 100;
 * other messages are ignored.
 */
package com.drabetro.service.pad;

import android.os.Handler;
import android.os.Message;

class DownloadHandler extends Handler {
	final DownloadService service;

	DownloadHandler(DownloadService service) {
		super();
		this.service = service;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			if(msg.arg1>=100){
				service.stopSelf();
				DownloadService.finished = true;
			}
			break;
		default:
			break;
		}
	}
}
