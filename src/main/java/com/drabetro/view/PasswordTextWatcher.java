/*
 * Caps EditPasswordView's text at 20 characters by removing the last character and showing a short
 * toast whenever the length goes over.
 */
package com.drabetro.view;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Toast;

class PasswordTextWatcher implements TextWatcher {
	final EditPasswordView editView;

	PasswordTextWatcher(EditPasswordView editPasswordView) {
		editView = editPasswordView;
	}

	@Override
	public void afterTextChanged(Editable s) {
		if (s.length() > 0) {
			int editStart = s.length() - 1;
			// Deleting from s fires this watcher again. A 21-character text loses index 20, and
			// longer text is cut one character per call down to 20.
			if (s.length() > 20) {
				s.delete(editStart, editStart + 1);
				Toast.makeText(editView.context, "20个字符以内有效", Toast.LENGTH_SHORT).show();
			}
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}
