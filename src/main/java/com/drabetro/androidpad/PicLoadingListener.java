/*
 * Ties one picture page's progress bar to the image loader: the bar is shown when loading starts
 * and hidden on success or failure. A failure also shows a short toast naming the library's
 * failure type, using PadWeiboPics' activity, reached through the adapter, as context.
 */
package com.drabetro.androidpad;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;

class PicLoadingListener extends SimpleImageLoadingListener
{
  final PicPagerAdapter adapter;
  /**
   * The bar belongs to the page this listener was created for, so each page needs its own
   * listener.
   */
  private final ProgressBar progressBar;

  PicLoadingListener(PicPagerAdapter paramPicPagerAdapter, ProgressBar paramProgressBar)
  {
    super();
    this.adapter = paramPicPagerAdapter;
    this.progressBar = paramProgressBar;
  }

  @Override
  public void onLoadingComplete(String paramString, View paramView, Bitmap paramBitmap)
  {
    this.progressBar.setVisibility(8);
  }

  @Override
  public void onLoadingFailed(String paramString, View paramView, FailReason paramFailReason)
  {
    String str = null;
    switch (paramFailReason.getType())
    {
    case IO_ERROR:
      str = "Input/Output error";
      break;
    case DECODING_ERROR:
      str = "Image can't be decoded";
      break;
    case NETWORK_DENIED:
      str = "Downloads are denied";
      break;
    case OUT_OF_MEMORY:
      str = "Out Of Memory error";
      break;
    case UNKNOWN:
      str = "Unknown error";
      break;
    default:
      break;
    }
    Toast.makeText(this.adapter.pics.activity, str, 0).show();
    // The bar is hidden on failure too, so a failed page does not keep showing it.
    this.progressBar.setVisibility(8);
  }

  @Override
  public void onLoadingStarted(String paramString, View paramView)
  {
    this.progressBar.setVisibility(0);
  }
}
