package com.drabetro.androidpad.second;

import android.support.v4.view.ah;

/**
 * Declares no members of its own beyond those of ah.
 */
public interface ExtendedPageChangeListener extends ah {
}
