/*
 * Process-wide static slot for a Context. getContext returns null until setContext runs, and
 * BaseRequest.execute calls getString on it when a request gets 404, which would throw
 * NullPointerException if it were still unset.
 */
package com.drabetro.request;

import android.content.Context;

/**
 * 网络请求时需要用到context,在需要获得context的地方调用ContextHolder.getContext()方法即可.
 */

public class ContextHolder {

	private static Context context;
	
	public static Context getContext()
	{
		return context;
	}

	/** 应用启动时（Application.onCreate）设置 */
	public static void setContext(Context appContext)
	{
		context = appContext;
	}
}
