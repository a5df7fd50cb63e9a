/*
 * Takes over every link the article WebView tries to open and routes it to an activity chosen from
 * the URL's form. It also restores the reader's text size once a page finishes loading.
 * shouldOverrideUrlLoading hands each URL to handleUrl and always returns true, so the WebView
 * itself never navigates. onPageFinished runs the page's own font-size script, checks the matching
 * font button and swaps the loading views for the WebView.
 */
package com.drabetro.androidpad;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.drabetro.util.AppUtils;
import com.drabetro.util.ShareHelper;

class ArticleWebViewClient extends WebViewClient {
  final PadArticaleDetail detail;

  ArticleWebViewClient(PadArticaleDetail activity) {
    super();
    this.detail = activity;
  }

  private String handleUrl(String paramString) {
    Intent localIntent = new Intent();

    if ((AppUtils.isValidLocation(paramString)) && (paramString.contains(
      "://"))) {
      String[] arrayOfString = paramString.split("//", 2)[1].split(
        ",", 2);

      localIntent.putExtra("contentid", Integer.valueOf(arrayOfString[0]));
      ShareHelper.startDetailActivity(detail.activity, localIntent, Integer.valueOf(arrayOfString[1]).intValue());
    }  else if (paramString.contains("pic:")) {
      paramString = paramString.replace("pic:", "");
      if (!AppUtils.isNullOrEmptyString(paramString)) {
        localIntent.setClass(detail.activity, PadSingleImageShow.class);
        paramString = paramString.replace("file://", "");
        localIntent.putExtra("url", paramString);
        detail.activity.startActivity(localIntent);
        ShareHelper.setActivityTransition(detail.activity,0);
      }
    } else if (paramString.contains(".mp4")) {
      Uri localUri3 = Uri.parse(paramString);
      Intent localIntent2 = new Intent("android.intent.action.VIEW", localUri3);

      localIntent2.setFlags(67108864);
      // setType clears the data URI, so setDataAndType sets both the URI and the video type again.
      localIntent2.setType("video/*");
      localIntent2.setDataAndType(localUri3, "video/*");
      detail.activity.startActivity(localIntent2);
      ShareHelper.setActivityTransition(detail.activity,0);
    } else {
      // Any other link opens in the in-app link screen, with the URL under the vedioUrl key.
      localIntent.setClass(detail.activity, PadWeiboLinkDetail.class);
      localIntent.putExtra("vedioUrl", paramString);
      localIntent.putExtra("title", "内部跳转");

      detail.activity.startActivity(localIntent);
      ShareHelper.setActivityTransition(detail.activity,0);
    }
    AppUtils.logDebug(paramString);
    return paramString;
  }

  @Override
  public void onPageFinished(WebView paramWebView, String paramString)
  {
    // Positions 0 to 3 pick small, normal, big and large. Any other value runs no script and
    // checks no button, but the loading views are still swapped below.
    switch (AppUtils.getTextSizeSetting(detail.activity).getTextSizePosition())
    {
    case 0:
      detail.webView.loadUrl("javascript:$.controlFontSize.small()");
      detail.fontSmallButton.setChecked(true);
      break;
    case 1:
      detail.webView.loadUrl("javascript:$.controlFontSize.normal()");
      detail.fontNormalButton.setChecked(true);
      break;
    case 2:
      detail.webView.loadUrl("javascript:$.controlFontSize.big()");
      detail.fontBigButton.setChecked(true);
      break;
    case 3:
      detail.webView.loadUrl("javascript:$.controlFontSize.large()");
      detail.fontLargeButton.setChecked(true);
      break;
    default:
      break;
    }
    detail.backImage.setVisibility(View.GONE);
    detail.webProgress.setVisibility(View.GONE);
    detail.webView.setVisibility(View.VISIBLE);
    super.onPageFinished(paramWebView, paramString);
  }

  @Override
  public void onPageStarted(WebView paramWebView, String paramString, Bitmap paramBitmap) {
    super.onPageStarted(paramWebView, paramString, paramBitmap);
  }

  @Override
  public void onReceivedError(WebView view,int errorCode,String description,String failingUrl){
    if(errorCode==404){

      AppUtils.logDebug("error");

    }
    super.onReceivedError(view,errorCode,description,failingUrl);
  }

  @Override
  public boolean shouldOverrideKeyEvent(WebView paramWebView, KeyEvent paramKeyEvent) {
    return super.shouldOverrideKeyEvent(paramWebView, paramKeyEvent);
  }

  @Override
  public boolean shouldOverrideUrlLoading(WebView paramWebView, String paramString) {
    handleUrl(paramString);
    return true;
  }
}
