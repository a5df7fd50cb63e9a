// Stand-in for the Umeng analytics SDK's MobclickAgent (com.umeng.analytics), which no registry serves.
// Only the calls the app makes; it records nothing and sends nothing.
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {

	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}

	public static void onError(Context context) {
	}
}
