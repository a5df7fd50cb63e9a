/*
 * Scan result kinds; ScanResultListener closes the screen only for NONE and ZXING_LINK.
 */
package com.drabetro.androidpad;

enum ResultType
{
  NATIVE_APP_INTENT,
  PRODUCT_SEARCH_LINK,
  ZXING_LINK,
  NONE
}
