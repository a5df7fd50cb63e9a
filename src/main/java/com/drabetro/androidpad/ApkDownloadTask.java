/*
 * Downloads a file over HTTP on a background thread into the root of external storage, naming it
 * after the URL-decoded last path segment of the URL. doInBackground returns that name on success,
 * or null on a non-200 status or any exception. onPostExecute hands the result to
 * onDownloadFinished. For null it shows a centered error toast; otherwise it asks the owning
 * PadAboutUs for an open-file intent and starts it. Writing the bytes is delegated to
 * aboutUs.saveStreamToSdCard, and a centered toast is shown before the work begins.
 */
package com.drabetro.androidpad;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Environment;
import android.util.Log;
import android.view.Gravity;
import android.widget.Toast;

import java.io.File;
import java.io.InputStream;
import java.net.URLDecoder;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

class ApkDownloadTask extends AsyncTask<String, Void, String> {

	final PadAboutUs aboutUs;
	public ApkDownloadTask( PadAboutUs aboutUs) {
		this.aboutUs = aboutUs;
	}

	@Override
	protected String doInBackground(String... params) {

		String urlString = params[0];
		// Takes the text after the last '/', e.g. "dir/my%20app.apk" gives "my%20app.apk", decoded
		// below to "my app.apk"; with no '/' lastIndexOf is -1 and the whole string is used.
		String filename = urlString.substring(urlString.lastIndexOf("/") + 1);
		filename = URLDecoder.decode(filename);
		File tmpFile = new File(Environment
				.getExternalStorageDirectory(), filename);
		// An existing file of the same name is deleted first, so the save below writes a fresh
		// copy.
		if (tmpFile.exists()) {
			Log.i("tag", "The file has already exists.");
			tmpFile.delete();
		}
		HttpClient client = new DefaultHttpClient();
		try {

			HttpGet get = new HttpGet(urlString);
			HttpResponse response = client.execute(get);

			int statusCode = response.getStatusLine().getStatusCode();
			// Only status 200 saves anything; any other status makes the result null, which
			// onDownloadFinished reports as a connection error.
			if (200 == statusCode) {
				HttpEntity entity = response.getEntity();
				InputStream inputStream = entity.getContent();
				try {
					aboutUs.saveStreamToSdCard(filename,
							inputStream);
				} finally {
					// The stream is closed even when saving throws; that exception is then caught
					// below and the result becomes null.
					inputStream.close();
				}
			} else {
				filename = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
			filename = null;
		} finally {
			// Runs on every path, including failures, releasing the client's connections.
			client.getConnectionManager().shutdown();
		}

		return filename;
	}

	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		onDownloadFinished(result);
	}

	/**
	 * 处理文件下载结果
	 * 
	 * @param filename
	 *            下载的文件名
	 */
	protected void onDownloadFinished(String filename) {
		if (filename == null) {
			Toast toast = Toast.makeText(aboutUs.activity, "连接错误！请稍后再试！",
					Toast.LENGTH_LONG);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
		} else {
			// Rebuilds the same path doInBackground wrote to, from the returned name.
			File tmpFile = new File(Environment
					.getExternalStorageDirectory(), filename);
			Log.i("tag", "Path=" + tmpFile.getAbsolutePath());
			Intent intent = aboutUs.createOpenFileIntent(tmpFile);
			aboutUs.startActivity(intent);
		}
	}

	@Override
	protected void onProgressUpdate(Void... values) {
		super.onProgressUpdate(values);
	}

	@Override
	protected void onCancelled() {
		super.onCancelled();
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		Toast toast = Toast.makeText(aboutUs.activity, "下载中，下载完毕会自动安装", Toast.LENGTH_LONG);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();

	}
}
