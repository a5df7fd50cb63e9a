package com.drabetro.util;

import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;

/**
 * AppUtils.displayImage 的图片加载回调（不做额外处理）
 */
class ImageLoadListener extends SimpleImageLoadingListener
{
}
