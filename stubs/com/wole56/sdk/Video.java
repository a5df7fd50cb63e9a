// Stand-in for the 56.com video SDK's Video helper (com.wole56.sdk), which no registry serves:
// resolves a picked video's URI to its file path (file: URIs directly, content: URIs through the
// MediaStore DATA column).
package com.wole56.sdk;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

public class Video {

	public static String getFilePath(Context context, Uri uri) {
		if (uri == null) {
			return null;
		}
		String scheme = uri.getScheme();
		if (scheme == null || "file".equals(scheme)) {
			return uri.getPath();
		}
		if ("content".equals(scheme)) {
			Cursor cursor = context.getContentResolver().query(uri, new String[] { MediaStore.Video.Media.DATA }, null, null, null);
			if (cursor == null) {
				return null;
			}
			try {
				if (cursor.moveToFirst()) {
					return cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA));
				}
			} finally {
				cursor.close();
			}
		}
		return null;
	}
}
