/*
 * Handles OK on the dialog shown for a JavaScript confirm; it does nothing, as the chrome client
 * confirmed the result when showing it.
 */
package com.drabetro.androidpad;

import android.content.DialogInterface;

class JsConfirmButtonListener implements DialogInterface.OnClickListener {
  final ArticleWebChromeClient chromeClient;

  JsConfirmButtonListener(ArticleWebChromeClient client) {
    this.chromeClient = client;
  }

  @Override
  public void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
  }
}
