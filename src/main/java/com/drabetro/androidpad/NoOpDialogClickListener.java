/*
 * A dialog button listener that does nothing when clicked.
 */
package com.drabetro.androidpad;

import android.content.DialogInterface;

class NoOpDialogClickListener
  implements DialogInterface.OnClickListener
{
  @Override
  public void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
  }
}
