/*
 * Copies an edit view's text into its settings after each change, cut to the comment-count limit.
 */
package com.drabetro.cmsview;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 把输入框的文字写进表单项的 settings（shareImage）；有字数限制时只取限制以内的部分。
 */
class InputWatcher implements TextWatcher {
	final DrabeTroEditView view;

	InputWatcher(DrabeTroEditView view) {
		this.view = view;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		String text = s.toString();
		int limit = view.settings.getCommentsCount();
		// A limit of zero or less means no cap; with limit 5, "abcdefg" is stored as "abcde",
		// while the field itself keeps all seven characters.
		if (limit > 0 && text.length() > limit)
			text = text.substring(0, limit);
		view.settings.setShareImage(text);
	}
}
