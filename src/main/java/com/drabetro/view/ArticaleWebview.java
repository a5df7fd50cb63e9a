/*
 * A WebView that can mark http and https as local URL schemes by reaching into private platform
 * WebView fields through reflection. Below API 16 it calls the core object's one-argument native
 * registration method. From API 16 on it goes through the provider object and also passes that
 * provider's native handle.
 */
package com.drabetro.view;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.webkit.WebView;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class ArticaleWebview extends WebView{

	public ArticaleWebview(Context context) {
		super(context);
		
	}

	public ArticaleWebview(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ArticaleWebview(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	

    public void registerLocalUrlSchemes() {
        // The private field layout differs by API level, which is why there are two lookup paths.
        if (Build.VERSION.SDK_INT < 16) {
            try {
                Field field = WebView.class.getDeclaredField("mWebViewCore");
                field.setAccessible(true);
                Object webView = field.get(this);
                Method method = webView.getClass().getDeclaredMethod(
                        "nativeRegisterURLSchemeAsLocal", String.class);
                method.setAccessible(true);
                method.invoke(webView, "http");
                method.invoke(webView, "https");
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            try {
                Field field = WebView.class.getDeclaredField("mProvider");
                field.setAccessible(true);
                Object webView = field.get(this);

                field = webView.getClass().getDeclaredField("mWebViewCore");
                field.setAccessible(true);
                Object webViewCore = field.get(webView);

                // The native handle is read from the provider object, not the core, and reflection
                // unboxes it for the int parameter.
                field = webView.getClass().getDeclaredField("mNativeClass");
                field.setAccessible(true);
                Object nativeClass = field.get(webView);

                Method method = webViewCore.getClass().getDeclaredMethod(
                        "nativeRegisterURLSchemeAsLocal", int.class,
                        String.class);
                method.setAccessible(true);
                method.invoke(webViewCore, nativeClass, "http");
                method.invoke(webViewCore, nativeClass, "https");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
