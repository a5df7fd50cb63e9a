/*
 * Runs UI work for PadWeiboPics by message code: 0 saves the current bitmap and toasts the
 * outcome, 2 resets the indicator to "1/N", and 4 toasts that the network is unavailable.
 */
package com.drabetro.androidpad;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.drabetro.util.AppUtils;
import com.drabetro.util.ImageUtils;

import java.io.FileNotFoundException;

class PicsHandler extends Handler {
	final PadWeiboPics pics;

	PicsHandler(PadWeiboPics pics) {
		this.pics = pics;
	}

	@Override
	public void handleMessage(Message message) {
		switch (message.what) {
			case 0: {
				String result = this.pics.activity.getString(R.string.image_save_failed);
				this.pics.caption.split("/");
				try {
					// The file name is the MD5 of caption plus caption's extension, so a caption
					// ending "/b.jpg" gives the md5 text + ".jpg". Caption must contain a '.',
					// since substring(-1) throws. If the file can't be opened, the failure text is
					// kept.
					result = ImageUtils.saveImage(String.valueOf(AppUtils.md5(this.pics.caption))
							+ this.pics.caption.substring(this.pics.caption.lastIndexOf(".")), this.pics.bitmap);
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				}
				Toast.makeText(this.pics.activity, result, 0).show();
				break;
			}
			case 2:
				this.pics.pageIndicator.setText("1/" + this.pics.picList.size());
				break;
			case 4:
				Toast.makeText(this.pics.activity, this.pics.getString(R.string.network_unavailable), 0).show();
				break;
			default:
				break;
		}

	}
}
