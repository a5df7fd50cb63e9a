/*
 * Callback that reports a selected position as an int index.
 */
package com.drabetro.androidpad.second;

public interface OnIndexSelectedListener {
    void onIndexSelected(int index); 
}
