// Stand-in for the 56.com video SDK's Uploader (com.wole56.sdk), which no registry serves. It plays
// the video host on this machine: on a background thread it copies the file into the store
// directory (system property "wole56.store.dir", default <app files dir>/wole56), reporting
// progress in percent, and writes the info beside it; the id it assigns is the SHA-1 of the file's
// content (first 16 hex digits). onSuccess gets {"videoId":id,"size":bytes}; onFail gets the reason
// (SDK not initialised, file missing or unreadable, store not writable).
package com.wole56.sdk;

import android.content.Context;

import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.MessageDigest;

public class Uploader {

	public interface UploadCallback {
		void onFail(String message);

		void onProgress(int percent);

		void onSuccess(String json);
	}

	public static void uploadVideo(Context context, final String path, final JSONObject info, final UploadCallback callback) {
		if (APP.appId == null || APP.appKey == null) {
			callback.onFail("SDK not initialised: call APP.init first");
			return;
		}
		String dir = System.getProperty("wole56.store.dir");
		final File store = dir != null ? new File(dir) : new File(context.getFilesDir(), "wole56");
		new Thread("wole56-upload") {
			@Override
			public void run() {
				try {
					callback.onSuccess(store(store, path, info, callback));
				} catch (Exception e) {
					callback.onFail(String.valueOf(e.getMessage()));
				}
			}
		}.start();
	}

	private static String store(File store, String path, JSONObject info, UploadCallback callback) throws Exception {
		File source = path == null ? null : new File(path);
		if (source == null || !source.isFile()) {
			throw new IOException("file not found: " + path);
		}
		if (!store.isDirectory() && !store.mkdirs()) {
			throw new IOException("cannot write to " + store);
		}
		MessageDigest sha1 = MessageDigest.getInstance("SHA-1");
		File part = File.createTempFile("upload", ".part", store);
		long total = source.length();
		long done = 0;
		int lastPercent = -1;
		InputStream in = new FileInputStream(source);
		OutputStream out = new FileOutputStream(part);
		try {
			byte[] buf = new byte[8192];
			int n;
			while ((n = in.read(buf)) != -1) {
				out.write(buf, 0, n);
				sha1.update(buf, 0, n);
				done += n;
				int percent = total > 0 ? (int) (done * 100 / total) : 100;
				if (percent != lastPercent) {
					callback.onProgress(percent);
					lastPercent = percent;
				}
			}
		} finally {
			in.close();
			out.close();
		}
		if (lastPercent != 100) {
			callback.onProgress(100);
		}
		StringBuilder id = new StringBuilder();
		for (byte b : sha1.digest()) {
			id.append(String.format("%02x", b));
		}
		String videoId = id.substring(0, 16);
		String name = source.getName();
		String ext = name.lastIndexOf('.') > 0 ? name.substring(name.lastIndexOf('.')) : "";
		File target = new File(store, videoId + ext);
		if (target.exists()) {
			target.delete();
		}
		if (!part.renameTo(target)) {
			part.delete();
			throw new IOException("cannot write to " + store);
		}
		OutputStream infoOut = new FileOutputStream(new File(store, videoId + ".json"));
		try {
			infoOut.write((info == null ? "{}" : info.toString()).getBytes("UTF-8"));
		} finally {
			infoOut.close();
		}
		JSONObject reply = new JSONObject();
		reply.put("videoId", videoId);
		reply.put("size", done);
		return reply.toString();
	}
}
