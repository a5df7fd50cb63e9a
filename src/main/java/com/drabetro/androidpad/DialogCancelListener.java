/*
 * When the comment dialog is cancelled, hides the soft keyboard using the comment edit text's
 * window token and the given input manager.
 */
package com.drabetro.androidpad;

import android.content.DialogInterface;
import android.view.inputmethod.InputMethodManager;

class DialogCancelListener implements DialogInterface.OnCancelListener {

	private final InputMethodManager inputMethodManager;
	final PadComment comment;
	DialogCancelListener( PadComment comment, InputMethodManager inputMethodManager) {
		this.comment = comment;
		this.inputMethodManager = inputMethodManager;
	}

	public void onCancel(DialogInterface dialog) {
		System.out.println("测试");
		// Relies on commentEditText, which is assigned when the reply dialog opens.
		inputMethodManager.hideSoftInputFromWindow(
				comment.commentEditText.getWindowToken(), 0);
	}
}
