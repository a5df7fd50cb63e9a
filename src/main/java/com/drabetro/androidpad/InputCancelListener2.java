/*
 * Hides the soft keyboard of the comment input's window when the dialog this is registered on is
 * cancelled, using the input method manager given at construction.
 */
package com.drabetro.androidpad;

import android.content.DialogInterface;
import android.view.inputmethod.InputMethodManager;

class InputCancelListener2 implements DialogInterface.OnCancelListener {
	private final InputMethodManager inputManager;
	final padGroupPicsNewsDetail detail;

	InputCancelListener2(padGroupPicsNewsDetail detail, InputMethodManager inputMethodManager) {
		this.detail = detail;
		this.inputManager = inputMethodManager;
	}

	public void onCancel(DialogInterface dialog) {
		this.inputManager.hideSoftInputFromWindow(this.detail.commentInput
				.getWindowToken(), 0);
	}
}
