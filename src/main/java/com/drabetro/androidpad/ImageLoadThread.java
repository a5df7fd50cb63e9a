/*
 * Loads one picture off the main thread from pics.caption. It converts the picture to a bitmap
 * stored on PadWeiboPics and sends message 0 to that screen's handler.
 */
package com.drabetro.androidpad;

import android.graphics.drawable.Drawable;

import com.drabetro.util.AppUtils;
import com.drabetro.util.ImageUtils;

class ImageLoadThread extends Thread
{
  final PadWeiboPics pics;

  ImageLoadThread(PadWeiboPics paramPadWeiboPics)
  {
    super();
    this.pics = paramPadWeiboPics;
  }

  @Override
  public void run()
  {
    // remote images are downloaded, anything else is read as a local file path
    if (this.pics.caption.contains("http"))
      this.pics.placeholder = ImageUtils.loadDrawableFromUrl(this.pics.caption);
    else
      this.pics.placeholder = Drawable.createFromPath(this.pics.caption);
    // The drawable and the bitmap are both set before message 0 is sent, so the handler sees them.
    this.pics.bitmap = ImageUtils.drawableToBitmap(this.pics.placeholder);
    AppUtils.sendMessageWhat(this.pics.handler, 0);
  }
}
