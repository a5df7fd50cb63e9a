/*
 * Callback through which BladeView reports the letter just touched.
 */
package com.drabetro.special;

/**
 * BladeView 上选中一个字母时回调。
 */
public interface OnLetterChangedListener {
	void onLetterSelected(String letter);
}
