package com.drabetro.share.qq;

/**
 * 以 "Methods" 的名字交给授权页的 JavaScript 的对象；页面没有调用它的方法。
 */
class JsMethods {
	final WebviewActivity activity;

	JsMethods(WebviewActivity activity) {
		this.activity = activity;
	}
}
