/*
 * Fills DrabeTro's stored screen size from the activity's default display when either stored value
 * is not positive. The display height is stored as the width and the display width as the height.
 */
package com.drabetro.view.drag;

import android.app.Activity;
import android.util.DisplayMetrics;

import com.drabetro.androidpad.DrabeTro;

/**
 * 拖动网格用之前调用：DragGridView 的格子宽度在类加载时按屏幕尺寸算出，
 * 所以屏幕尺寸还没记下时先从当前窗口取（与 DrabeTro 一样宽高互换）。
 */
public class DragInitializer {

	public static void init(Activity activity) {
		if (DrabeTro.getScreenWidth() > 0 && DrabeTro.getScreenHeight() > 0)
			return;
		DisplayMetrics metrics = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		DrabeTro.setScreenWidth(metrics.heightPixels);
		DrabeTro.setScreenHeight(metrics.widthPixels);
	}
}
