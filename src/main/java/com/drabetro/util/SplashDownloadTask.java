/*
 * Runs off the caller's thread to replace the locally stored splash image when the user info names
 * a new URL. It does nothing when the URL is empty or matches the saved one. Otherwise it deletes
 * the old file, downloads and compresses the new image, and saves its info only after the download
 * succeeds.
 */
package com.drabetro.util;

import android.content.Context;

import com.drabetro.model.ShareTarget;
import com.drabetro.model.UserInfo;

import java.io.File;

/**
 * 闪屏图片地址变了时，删掉旧文件，下载并压缩新图片，再保存图片信息。
 */
class SplashDownloadTask implements Runnable
{
	private final UserInfo userInfo;
	private final Context context;

	SplashDownloadTask(UserInfo userInfo, Context context)
	{
		this.userInfo = userInfo;
		this.context = context;
	}

	public void run()
	{
		String url = userInfo.getSplashImageUrl();
		if (AppUtils.isNullOrEmptyString(url))
			return;
		ShareTarget saved = AppUtils.getSplashImageInfo(context);
		// An unchanged URL means the stored image is still current, so nothing is deleted or
		// fetched.
		if (AppUtils.isSameString(saved.getUrl(), url))
			return;
		// The old file is removed before the download, so a failed download leaves no splash file
		// while the old info stays saved.
		File old = new File(saved.getPath());
		if (old.exists())
			old.delete();
		ShareTarget target = ImageUtils.downloadImage(url);
		if (target == null)
			return;
		// Shrinks the image in place with ImageUtils.compressImageFile before its info is saved.
		ImageUtils.compressImageFile(new File(target.getPath()));
		AppUtils.saveSplashImageInfo(context, target);
	}
}
