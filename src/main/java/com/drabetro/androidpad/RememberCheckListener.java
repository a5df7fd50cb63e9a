/*
 * Mirrors the checkbox state into activity.agreed, setting it true when checked and false when
 * unchecked.
 */
package com.drabetro.androidpad;

import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;

class RememberCheckListener implements OnCheckedChangeListener {
	final PadLoginActivity activity;

	RememberCheckListener(PadLoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (isChecked) {
			activity.agreed = true;
		} else {
			activity.agreed = false;
		}
	}
}
