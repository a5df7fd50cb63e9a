/*
 * Refreshes the stored splash image when updateInfo carries a non-empty URL that differs from the
 * saved record's URL: it downloads and compresses the image, then saves the new record. An
 * exception is only logged, so a failed download keeps the previous image and record.
 */
package com.drabetro.androidpad;

import com.drabetro.model.ShareTarget;
import com.drabetro.util.AppUtils;
import com.drabetro.util.ImageUtils;

import java.io.File;

class PicDownloadTask implements Runnable{

	final SplashUpdateThread updater;
	PicDownloadTask(SplashUpdateThread u)
	{
		this.updater = u;
	}
	
	@Override
	public void run() {
		try{
			if(!AppUtils.isNullOrEmptyString(updater.activity.updateInfo.getSplashImageUrl())){
				ShareTarget stk = AppUtils.getSplashImageInfo(updater.activity);
				if(!AppUtils.isSameString(stk.getUrl(), updater.activity.updateInfo.getSplashImageUrl()))
				{
					// The saved record is replaced only after download and compression both
					// succeed; the old file is removed afterwards.
					ShareTarget stack = ImageUtils.downloadImage(updater.activity.updateInfo.getSplashImageUrl());
					ImageUtils.compressImageFile(new File(stack.getPath()));
					AppUtils.saveSplashImageInfo(updater.activity, stack);
					
					File old = new File(stk.getPath());
					// Checking the path keeps the new image if it was written to the old file's
					// path.
					if(old.exists() && !old.equals(new File(stack.getPath())))
					{
						old.delete();
					}
				}
			}
		}
		catch(Exception ex)
		{
			AppUtils.logDebug("pic error");
		}
	}

}
