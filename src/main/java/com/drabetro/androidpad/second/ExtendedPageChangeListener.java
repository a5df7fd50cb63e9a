package com.drabetro.androidpad.second;

import android.support.v4.view.ViewPager;

/**
 * Declares no members of its own beyond those of ViewPager.OnPageChangeListener.
 */
public interface ExtendedPageChangeListener extends ViewPager.OnPageChangeListener {
}
