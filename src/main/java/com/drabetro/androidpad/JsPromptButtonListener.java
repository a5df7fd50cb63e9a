/*
 * Handles OK on the dialog shown for a JavaScript prompt; it does nothing, since the prompt result
 * was confirmed when the dialog appeared.
 */
package com.drabetro.androidpad;

import android.content.DialogInterface;

class JsPromptButtonListener implements DialogInterface.OnClickListener {
  final ArticleWebChromeClient chromeClient;

  JsPromptButtonListener(ArticleWebChromeClient client) {
    this.chromeClient = client;
  }

  @Override
  public void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
  }
}
