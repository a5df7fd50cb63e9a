/*
 * Reports failed thumbnail loads for the action grid as a toast whose text depends on the
 * library's failure type. Start and completion need no work.
 */
package com.drabetro.androidpad;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;

class ActionImageListener extends SimpleImageLoadingListener
{
  final ActionListAdapter adapter;

  ActionImageListener(ActionListAdapter paramActionListAdapter)
  {
    super();
    this.adapter = paramActionListAdapter;
  }

  @Override
  public void onLoadingComplete(String paramString, View paramView, Bitmap paramBitmap)
  {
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
    // The context is padAction's activity, reached through the adapter, and duration 0 is the
    // short toast length.
    Toast.makeText(this.adapter.action.activity, str, 0).show();
  }

  @Override
  public void onLoadingStarted(String paramString, View paramView)
  {
  }
}
