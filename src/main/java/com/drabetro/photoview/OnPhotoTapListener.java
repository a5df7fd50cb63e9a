/*
 * Callback that PhotoView invokes on a confirmed single tap inside the drawn image.
 */
package com.drabetro.photoview;

import android.view.View;

/**
 * 单击图片时回调；x、y 是点击处在图片中的相对位置（0 到 1）。
 */
public interface OnPhotoTapListener {
	void onPhotoTap(View view, float x, float y);
}
