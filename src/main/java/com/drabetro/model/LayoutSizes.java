/*
 * Derives layout dimensions once, from screen size, at class initialization. For example, a screen
 * height of 1600 gives mainWidth 1440.
 */
package com.drabetro.model;

import com.drabetro.androidpad.DrabeTro;

public class LayoutSizes {
	public static final int mainWidth = DrabeTro.getScreenHeight() * 9 /10;
	public static final int popupWidth = DrabeTro.getScreenHeight() * 2 /3;
	public static final int bannerHeight = DrabeTro.getScreenWidth()/4;
	public static final int subWidth = DrabeTro.getScreenHeight() * 4 / 5;
}
