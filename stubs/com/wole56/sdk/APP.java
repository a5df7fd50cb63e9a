// Stand-in for the 56.com video SDK's APP (com.wole56.sdk), which no registry serves: keeps the app
// id and key given at start; Uploader refuses to upload before init.
package com.wole56.sdk;

import android.content.Context;

public class APP {

	static String appId;
	static String appKey;

	public static void init(Context ctx, String id, String key) {
		appId = id;
		appKey = key;
	}
}
