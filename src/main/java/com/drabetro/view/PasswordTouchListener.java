/*
 * Shows EditPasswordView's text in clear while a touch is held and masks it again on release. It
 * keeps the caret after the last character of any non-empty text.
 */
package com.drabetro.view;

import android.text.Selection;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.MotionEvent;
import android.view.View;

import com.drabetro.util.AppUtils;

class PasswordTouchListener implements View.OnTouchListener {
	final EditPasswordView passwordView;

	PasswordTouchListener(EditPasswordView editPasswordView) {
		passwordView = editPasswordView;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// 按下时显示明文，抬起时恢复密码显示
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			passwordView.passwordEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
			break;
		case MotionEvent.ACTION_UP:
			passwordView.passwordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
			break;
		default:
			break;
		}
		// Setting the selection to the text length places the caret at the end; empty text skips
		// this.
		if (!AppUtils.isNullOrEmptyString(passwordView.passwordEdit.getText().toString()))
			Selection.setSelection(passwordView.passwordEdit.getText(), passwordView.passwordEdit.getText().toString().length());
		// Returning true consumes the touch, so the view's own onTouchEvent does not run for it.
		return true;
	}
}
