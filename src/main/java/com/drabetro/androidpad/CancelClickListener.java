/*
 * Negative button of the clear-avatar confirmation; it changes nothing, and the AlertDialog button
 * closes the dialog itself.
 */
package com.drabetro.androidpad;

import android.content.DialogInterface;

class CancelClickListener implements DialogInterface.OnClickListener {
    final AvatarPickerClickListener picker;

    CancelClickListener(AvatarPickerClickListener pickerClickListener) {
        this.picker = pickerClickListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // no action
    }
}
