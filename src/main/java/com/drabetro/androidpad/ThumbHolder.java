/*
 * Caches a thumbnail cell's image and progress bar so recycled cells skip the view lookups.
 */
package com.drabetro.androidpad;

import android.widget.ImageView;
import android.widget.ProgressBar;

class ThumbHolder
{
  ImageView image;
  ProgressBar progressBar;

  ThumbHolder()
  {
  }
}
