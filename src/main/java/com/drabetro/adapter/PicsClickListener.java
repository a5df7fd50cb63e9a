/*
 * Opens PadWeiboPics with the adapter's whole picture list, stored in the intent under the key
 * listItem; the tapped position is not sent.
 */
package com.drabetro.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.drabetro.androidpad.PadWeiboPics;

class PicsClickListener implements View.OnClickListener {
	final PicsAdapter adapter;

	PicsClickListener(PicsAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		intent.setClass(adapter.activity, PadWeiboPics.class);
		Bundle bundle = new Bundle();
		// putSerializable requires every ImageInfo in the list to be Serializable when the intent
		// is marshalled.
		bundle.putSerializable("listItem", adapter.pics);
		intent.putExtras(bundle);
		adapter.activity.startActivity(intent);
	}
}
