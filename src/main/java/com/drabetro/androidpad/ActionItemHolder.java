/*
 * Caches the four views of one grid cell so a recycled cell skips the findViewById lookups.
 */
package com.drabetro.androidpad;

import android.widget.ImageView;
import android.widget.TextView;

class ActionItemHolder
{
  ImageView image;
  TextView countView;
  TextView titleView;
  TextView summaryView;

  ActionItemHolder()
  {
  }
}
