/*
 * Handles OK on the dialog shown for a JavaScript alert; it does nothing, as the result was
 * already confirmed.
 */
package com.drabetro.androidpad;

import android.content.DialogInterface;

class JsAlertButtonListener implements DialogInterface.OnClickListener {
  final ArticleWebChromeClient chromeClient;

  JsAlertButtonListener(ArticleWebChromeClient client) {
    this.chromeClient = client;
  }

  @Override
  public void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
  }
}
