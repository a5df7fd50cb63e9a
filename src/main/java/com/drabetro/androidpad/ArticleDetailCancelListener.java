/*
 * Hides the soft keyboard when the dialog it is attached to is cancelled, using the comment input
 * field's window token to name the window.
 */
package com.drabetro.androidpad;

import android.content.DialogInterface;
import android.view.inputmethod.InputMethodManager;

class ArticleDetailCancelListener implements DialogInterface.OnCancelListener {
  final PadArticaleDetail detail;
  private final InputMethodManager inputMethod;

  ArticleDetailCancelListener(PadArticaleDetail paramPadArticaleDetail, InputMethodManager paramInputMethodManager) {
    this.detail = paramPadArticaleDetail;
    this.inputMethod = paramInputMethodManager;
  }

  @Override
  public void onCancel(DialogInterface paramDialogInterface) {
    // Flags value 0 asks for a plain hide with no extra conditions.
    this.inputMethod.hideSoftInputFromWindow(detail.commentInput.getWindowToken(), 0);
  }
}
