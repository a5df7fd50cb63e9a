/*
 * Closes the soft keyboard by passing the window token of padGroupPicsDetail's commentInput to the
 * InputMethodManager it was given.
 */
package com.drabetro.androidpad;

import android.content.DialogInterface;
import android.view.inputmethod.InputMethodManager;

//评论对话框取消监听器，将在退出对话框时隐藏输入法
class CommentDialogCancelListener implements DialogInterface.OnCancelListener {
	final padGroupPicsDetail detail;
	private final InputMethodManager inputMethodManager;
	
	CommentDialogCancelListener(padGroupPicsDetail detail, InputMethodManager imm) {
		this.detail = detail;
		inputMethodManager = imm;
	}
	
	@Override
	public void onCancel(DialogInterface dialog) {
		// Flag 0 hides the keyboard however it was opened, whether implicitly or on request.
		inputMethodManager.hideSoftInputFromWindow(detail.commentInput.getWindowToken(), 0);
	}

}
