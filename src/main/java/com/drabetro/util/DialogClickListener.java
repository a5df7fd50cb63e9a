/*
 * Dismisses the dialog, whichever button was pressed.
 */
package com.drabetro.util;

import android.content.DialogInterface;

/**
 * 提示框的确定按钮：关闭对话框
 */
class DialogClickListener implements DialogInterface.OnClickListener
{
	public void onClick(DialogInterface dialog, int which)
	{
		dialog.dismiss();
	}
}
