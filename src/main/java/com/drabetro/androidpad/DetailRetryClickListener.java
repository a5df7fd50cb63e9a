/*
 * Reload button listener that posts message 3, so the detail handler rechecks the network and
 * either starts a new load or reports being offline.
 */
package com.drabetro.androidpad;

import android.view.View;

import com.drabetro.util.AppUtils;

class DetailRetryClickListener implements View.OnClickListener{

	final PadSpecialsDetail detail;

	DetailRetryClickListener(PadSpecialsDetail padSpecialsDetail){
		detail = padSpecialsDetail;
	}

	public void onClick(View arg0) {
		AppUtils.sendMessageWhat(detail.handler, 3);
	}
}
