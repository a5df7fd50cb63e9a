/*
 * Handles image files on external storage under one root folder. cacheImage and getBitmap map a
 * URL to a file named from its hash, download it there if it is missing, then decode it scaled
 * down. Other methods compress, save, check and measure those files. Downloads and re-encodes
 * write a ".tmp" file first and only rename it over the target once it has succeeded.
 */
package com.drabetro.util;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import com.drabetro.model.ShareTarget;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.DecimalFormat;

/**
 * 图片工具：本地缓存路径、下载、解码、保存和大小。
 */
public final class ImageUtils
{
	private static final String ROOT = "drabetroPad";
	/** 解码时的最大边长（像素） */
	private static final int MAX_SIDE = 1024;
	/** 拍照、保存前要求的剩余空间：5M */
	private static final long MIN_FREE_SPACE = 5L * 1024 * 1024;

	private ImageUtils()
	{
	}

	public static boolean isSdCardAvailable()
	{
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	public static boolean hasEnoughSpace()
	{
		// Both conditions are needed: free space is measured only when the card is mounted.
		return isSdCardAvailable()
				&& Environment.getExternalStorageDirectory().getUsableSpace() >= MIN_FREE_SPACE;
	}

	private static String dir(String name)
	{
		// The folder is created on first use; dir returns the path even when mkdirs fails.
		File dir = new File(Environment.getExternalStorageDirectory(), ROOT + "/" + name);
		if (!dir.exists())
			dir.mkdirs();
		return dir.getAbsolutePath();
	}

	/** 图片缓存目录 */
	public static String getCacheDirPath()
	{
		return dir("cache");
	}

	/** 离线下载目录 */
	public static String getDownloadDir()
	{
		return dir("download");
	}

	/** 拍照输出文件的路径 */
	public static String createImageFilePath(String name) throws FileNotFoundException
	{
		// The FileNotFoundException here stands for "no mounted storage", not for a missing file.
		if (!isSdCardAvailable())
			throw new FileNotFoundException(name);
		return new File(dir("photo"), name).getAbsolutePath();
	}

	private static File cacheFile(String url)
	{
		String name = AppUtils.md5(url);
		int dot = url.lastIndexOf('.');
		// A suffix is kept only if the last dot comes after the last slash and is at most 5
		// characters long with the dot. "…/pic.jpeg" keeps ".jpeg"; "…/a.b/pic" keeps none.
		if (dot > url.lastIndexOf('/') && url.length() - dot <= 5)
			name += url.substring(dot);
		return new File(getCacheDirPath(), name);
	}

	/** 已缓存的本地文件路径，没有则返回"" */
	public static String getLocalPath(String url)
	{
		if (AppUtils.isNullOrEmptyString(url))
			return "";
		File file = cacheFile(url);
		return file.exists() ? file.getAbsolutePath() : "";
	}

	/** 下载到缓存目录并返回本地路径，失败返回"" */
	public static String cacheImage(String url)
	{
		String local = getLocalPath(url);
		// Returns the cached path at once, or "" at once for an empty url, so nothing is
		// downloaded.
		if (!AppUtils.isNullOrEmptyString(local) || AppUtils.isNullOrEmptyString(url))
			return local;
		File file = cacheFile(url);
		return download(url, file) ? file.getAbsolutePath() : "";
	}

	private static boolean download(String url, File file)
	{
		// The temporary file keeps a half-written download from ever showing up under the cache
		// name, which getLocalPath would treat as a hit.
		File tmp = new File(file.getAbsolutePath() + ".tmp");
		HttpURLConnection conn = null;
		try
		{
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(5000);
			conn.setReadTimeout(10000);
			// A non-200 answer returns false. The outer finally still disconnects.
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK)
				return false;
			InputStream in = conn.getInputStream();
			OutputStream out = null;
			try
			{
				out = new FileOutputStream(tmp);
				byte[] buf = new byte[8192];
				int n;
				while ((n = in.read(buf)) != -1)
					out.write(buf, 0, n);
			}
			finally
			{
				if (out != null)
					out.close();
				in.close();
			}
			// The file only appears under its cache name through this rename. A failed rename
			// counts as a failed download.
			return tmp.renameTo(file);
		}
		catch (Exception e)
		{
			// Any failure, including a timeout, removes the partial temporary file.
			tmp.delete();
			return false;
		}
		finally
		{
			if (conn != null)
				conn.disconnect();
		}
	}

	/** 下载图片：title = url，subtitle = 本地路径，imageUri = 文件URI；失败返回null */
	public static ShareTarget downloadImage(String url)
	{
		// Uses the cached file if there is one. Otherwise it downloads first.
		String path = cacheImage(url);
		if (AppUtils.isNullOrEmptyString(path))
			return null;
		ShareTarget target = new ShareTarget();
		target.setTitle(url);
		target.setSubtitle(path);
		target.setImageUri(Uri.fromFile(new File(path)));
		return target;
	}

	/** 按最大边长缩小采样解码 */
	public static Bitmap decodeFile(File file)
	{
		if (file == null || !file.exists())
			return null;
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inJustDecodeBounds = true;
		// The first pass reads only the image size into opts and allocates no pixels.
		BitmapFactory.decodeFile(file.getAbsolutePath(), opts);
		int sample = 1;
		// Halves until both sides fit. A 3000×2000 image gives 1500, then 750×500, so sample is 4.
		while (opts.outWidth / sample > MAX_SIDE || opts.outHeight / sample > MAX_SIDE)
			sample *= 2;
		// A fresh Options object, so inJustDecodeBounds is off for the real decode.
		opts = new BitmapFactory.Options();
		opts.inSampleSize = sample;
		try
		{
			return BitmapFactory.decodeFile(file.getAbsolutePath(), opts);
		}
		catch (OutOfMemoryError e)
		{
			return null;
		}
	}

	public static Bitmap decodeBitmap(Activity activity, String path)
	{
		if (AppUtils.isNullOrEmptyString(path))
			return null;
		return decodeFile(new File(path));
	}

	/** 压缩图片文件（JPEG 80%） */
	public static void compressImageFile(File file)
	{
		// Re-encodes the downsampled bitmap, so files with a side over the limit also shrink in
		// pixels.
		Bitmap bitmap = decodeFile(file);
		if (bitmap == null)
			return;
		File tmp = new File(file.getAbsolutePath() + ".tmp");
		try
		{
			FileOutputStream out = new FileOutputStream(tmp);
			boolean ok;
			try
			{
				ok = bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
			}
			finally
			{
				out.close();
			}
			// On success the temporary file has been renamed away, so the return skips the delete
			// below.
			if (ok && tmp.renameTo(file))
				return;
		}
		catch (Exception e)
		{
		}
		// Reached on a failed compress, a failed rename or an exception. The original file stays
		// unchanged.
		tmp.delete();
	}

	public static boolean isValidImage(String path)
	{
		if (AppUtils.isNullOrEmptyString(path) || !new File(path).exists())
			return false;
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, opts);
		// Only the header is decoded. Any positive size counts as a valid image.
		return opts.outWidth > 0 && opts.outHeight > 0;
	}

	/** 目录大小（字节） */
	public static long getDirSize(String path)
	{
		// Recurses into subfolders and adds up file lengths. A missing path counts as 0.
		File file = new File(path);
		if (!file.exists())
			return 0;
		if (file.isFile())
			return file.length();
		long size = 0;
		File[] files = file.listFiles();
		if (files != null)
			for (File f : files)
				size += getDirSize(f.getAbsolutePath());
		return size;
	}

	/** 字节数转成M（不带单位） */
	public static String formatSize(float bytes)
	{
		// One decimal place, e.g. 5242880 bytes gives "5.0".
		return new DecimalFormat("0.0").format(bytes / 1024f / 1024f);
	}

	/** 文件大小（M） */
	public static String getFileSizeMb(String path)
	{
		// Unlike formatSize, the float is not rounded, e.g. "1.5" or "0.2345".
		return String.valueOf(new File(path).length() / 1024f / 1024f);
	}

	/** 保存到相册目录，返回提示文字；文件建不了时抛出 FileNotFoundException */
	public static String saveImage(String fileName, Bitmap bitmap) throws FileNotFoundException
	{
		if (bitmap == null)
			return "保存失败";
		File file = new File(dir("gallery"), fileName);
		FileOutputStream out = new FileOutputStream(file);
		// Names ending in ".png" in any case get PNG. All others get JPEG at quality 100.
		bitmap.compress(fileName.toLowerCase().endsWith(".png") ? Bitmap.CompressFormat.PNG
				: Bitmap.CompressFormat.JPEG, 100, out);
		try
		{
			out.close();
		}
		catch (IOException e)
		{
			return "保存失败";
		}
		return "图片已保存到 " + file.getAbsolutePath();
	}

	/** 图片地址对应的Bitmap：先找缓存，没有就下载 */
	public static Bitmap getBitmap(String url)
	{
		if (AppUtils.isNullOrEmptyString(url))
			return null;
		File file = null;
		try
		{
			// The Universal Image Loader disc cache is tried first. Any exception from it is
			// ignored, so the code falls back to downloading.
			file = com.nostra13.universalimageloader.core.ImageLoader.getInstance().getDiscCache()
					.get(url);
		}
		catch (Exception e)
		{
		}
		// Falls back to this class's own cache folder and downloads the image if needed.
		if (file == null || !file.exists())
		{
			String path = cacheImage(url);
			file = AppUtils.isNullOrEmptyString(path) ? null : new File(path);
		}
		return decodeFile(file);
	}

	public static Drawable loadDrawableFromUrl(String url)
	{
		Bitmap bitmap = getBitmap(url);
		return bitmap == null ? null : new BitmapDrawable(bitmap);
	}

	public static Bitmap drawableToBitmap(Drawable drawable)
	{
		if (drawable == null)
			return null;
		if (drawable instanceof BitmapDrawable)
			return ((BitmapDrawable) drawable).getBitmap();
		// Drawables without an intrinsic size report -1, so the bitmap is at least 1×1.
		int w = Math.max(1, drawable.getIntrinsicWidth());
		int h = Math.max(1, drawable.getIntrinsicHeight());
		Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		drawable.setBounds(0, 0, w, h);
		drawable.draw(canvas);
		return bitmap;
	}

	public static Bitmap getVideoThumbnail(Activity activity, String path)
	{
		// Builds a small (MINI_KIND) thumbnail from the video file. The activity argument is not
		// used.
		return ThumbnailUtils.createVideoThumbnail(path, MediaStore.Images.Thumbnails.MINI_KIND);
	}
}
