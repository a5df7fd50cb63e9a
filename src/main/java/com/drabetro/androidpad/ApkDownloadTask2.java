package com.drabetro.androidpad;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.util.Log;

import com.drabetro.util.ApkDownloader;
import com.drabetro.util.AppUtils;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;

/**
 * Gets the APK for updateInfo's version, reusing a file already under drabetroPad, and installs it
 * only if it is signed like this app.
 */
class ApkDownloadTask2 extends AsyncTask<String, Integer, String> {
	final PadSplashActivity activity;
	ApkDownloadTask2(PadSplashActivity ac)
	{
		this.activity = ac;
	}
	@Override
	protected String doInBackground(String... params) {
		try{
			activity.apkFile = new File(Environment.getExternalStorageDirectory().getPath()
					+"/drabetroPad/"+activity.updateInfo.getVersion()+".apk");
			File apkDir = new File(Environment.getExternalStorageDirectory().getPath()+"/drabetroPad");
			// The version string is part of the file name, so a version like "../x" would resolve
			// outside drabetroPad; such a path is downloaded rather than reused.
			if(isInsideDir(apkDir, activity.apkFile) && activity.apkFile.exists())
			{
				activity.saveFile = activity.apkFile;
			}
			else{
				activity.saveFile = ApkDownloader.downloadApk(activity.updateInfo.getApkUrl(),
						activity.updateInfo.getVersion());
			}
		}
		catch(Throwable ex)
		{
			// On failure saveFile keeps its earlier value; onPostExecute rejects null or non-file
			// values.
			ex.printStackTrace();
		}
		return null;
	}
	
	@Override
	protected void onProgressUpdate(Integer... values) {
		super.onProgressUpdate(values);
	}

	@Override
	protected void onPostExecute(String result) {
		// Rejected archives are deleted and the screen closes without installing.
		if(!isSignedLikeThisApp(activity.saveFile))
		{
			if(activity.saveFile != null)
			{
				activity.saveFile.delete();
			}
			activity.finish();
			return;
		}
		//安装应用
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(activity.saveFile), "application/vnd.android.package-archive");
		activity.startActivity(intent);
		//关闭当前界面
		activity.finish();
	}
	
	private static boolean isInsideDir(File dir, File file) {
		try {
			// Trailing separator keeps a sibling such as "drabetroPadX" from matching the
			// "drabetroPad" prefix.
			String base = dir.getCanonicalPath() + File.separator;
			return file.getCanonicalPath().startsWith(base);
		} catch (IOException e) {
			return false;
		}
	}

	/**
	 * True only when the archive's package name matches this app's and its signature array equals
	 * the installed one element by element. Any lookup failure gives false.
	 */
	private boolean isSignedLikeThisApp(File apk) {
		if (apk == null || !apk.isFile()) {
			return false;
		}
		try {
			PackageManager pm = activity.getPackageManager();
			PackageInfo archive = pm.getPackageArchiveInfo(apk.getPath(), PackageManager.GET_SIGNATURES);
			PackageInfo installed = pm.getPackageInfo(activity.getPackageName(), PackageManager.GET_SIGNATURES);
			if (archive == null || installed == null || archive.signatures == null
					|| installed.signatures == null || archive.signatures.length == 0) {
				return false;
			}
			return installed.packageName.equals(archive.packageName)
					&& Arrays.equals(installed.signatures, archive.signatures);
		} catch (Exception e) {
			return false;
		}
	}

	@Override
	protected void onPreExecute() {
		Log.i("DrabeTroTag", "to downloading");
		// Message 5 reaches the handler before doInBackground starts.
		AppUtils.sendMessageWhat(activity.handler, 5);
		super.onPreExecute();
	}

}
