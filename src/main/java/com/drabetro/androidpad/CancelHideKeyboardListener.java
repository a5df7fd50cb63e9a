/*
 * Dialog cancel listener that hides the soft keyboard from the window holding the owner's comment
 * input, so cancelling the comment dialog also dismisses the keyboard.
 */
package com.drabetro.androidpad;

import android.content.DialogInterface;
import android.view.inputmethod.InputMethodManager;

class CancelHideKeyboardListener implements DialogInterface.OnCancelListener
{

	private final InputMethodManager inputManager;
	final PadVideosDetail owner;

	CancelHideKeyboardListener(PadVideosDetail owner, InputMethodManager inputManager)
	{
		this.owner = owner;
		this.inputManager = inputManager;
	}

	@Override
	public void onCancel(DialogInterface arg0)
	{
		inputManager.hideSoftInputFromWindow(owner.commentInput.getWindowToken(), 0);
	}
}
