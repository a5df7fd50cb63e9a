/*
 * Hides the soft keyboard for the comment input when the dialog it is attached to is cancelled,
 * using the InputMethodManager passed in by the activity.
 */
package com.drabetro.androidpad;

import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;
import android.view.inputmethod.InputMethodManager;

class InputCancelListener implements OnCancelListener {
	final PadLinktoDetail activity;
	private final InputMethodManager inputMethod;

	InputCancelListener(PadLinktoDetail activity,
			InputMethodManager inputMethod) {
		this.activity = activity;
		this.inputMethod = inputMethod;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		inputMethod.hideSoftInputFromWindow(activity.commentInput
				.getWindowToken(), 0);
	}
}
