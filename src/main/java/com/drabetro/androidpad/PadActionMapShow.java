package com.drabetro.androidpad;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.TextView;

import com.drabetro.util.AppUtils;
import com.drabetro.util.ShareHelper;
import com.umeng.analytics.MobclickAgent;

/**
 * The event's place, opened from padActionDetail with the extras lat, lng and address. No map
 * library is at hand, so the place is shown as its address and coordinates.
 */
public class PadActionMapShow extends Activity {
	Activity activity;
	TextView placeView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = this;
		Intent intent = getIntent();
		double lat = intent.getDoubleExtra("lat", 0);
		double lng = intent.getDoubleExtra("lng", 0);
		String address = AppUtils.getStringExtraOrDefault(intent, "address", "");
		placeView = new TextView(activity);
		placeView.setPadding(20, 20, 20, 20);
		placeView.setText(address + "\n" + lat + ", " + lng);
		setContentView(placeView);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back closes the screen with the closing transition, as on the detail screen.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			activity.finish();
			ShareHelper.setActivityTransition(activity, 1);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}
}
