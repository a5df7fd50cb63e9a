package com.drabetro.androidpad;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Toast;

/**
 * Limits the login screen's edit field to maxLength characters. It deletes the last character
 * while the text is too long and shows a short toast that starts with the limit.
 */
class MaxLengthTextWatcher implements TextWatcher {
    final PadLoginActivity activity;
    int maxLength;

    public MaxLengthTextWatcher(PadLoginActivity activity, int maxLength) {
        this.activity = activity;
        this.maxLength = maxLength;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (s.length() > 0) {
            // The character removed is the last one in the field, not necessarily the one just
            // typed.
            int position = s.length() - 1;
            if (s.length() > maxLength) {
                // Deleting inside afterTextChanged makes the watcher run again, so pasted text
                // longer than the limit is cut down one character per pass, with one toast each
                // pass.
                s.delete(position, position + 1);
                Toast.makeText(activity.activity, maxLength + "个字符以内有效", Toast.LENGTH_SHORT)
                        .show();
            }
        }
    }
}
