/*
 * Lists the attribute ids of two custom attribute sets, with index constants pointing into each
 * array.
 */
package com.drabetro.androidpad;

public final class R$styleable {
    public static final int[] PullToRefresh = {
        0x7f010000, 0x7f010001, 0x7f010002, 0x7f010003
    };
    /**
     * Each index names a position in the array above, e.g. PullToRefresh_mode = 3 selects the
     * fourth entry of a TypedArray read with PullToRefresh.
     */
    public static final int PullToRefresh_adapterViewBackground = 0;
    public static final int PullToRefresh_headerBackground = 1;
    public static final int PullToRefresh_headerTextColor = 2;
    public static final int PullToRefresh_mode = 3;
    public static final int[] ViewPagerIndicator = {
        0x7f010004, 0x7f010005
    };
    public static final int ViewPagerIndicator_vpiTabPageIndicatorStyle = 0;
    public static final int ViewPagerIndicator_vpiUnderlinePageIndicatorStyle = 1;
}
