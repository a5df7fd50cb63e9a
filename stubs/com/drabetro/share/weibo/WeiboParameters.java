// Stand-in for the Sina Weibo Android SDK's WeiboParameters, which no registry serves (named in
// com.drabetro.share.weibo without an import): the request parameters, in the order added.
package com.drabetro.share.weibo;

import java.util.ArrayList;
import java.util.List;

public class WeiboParameters {

	final List<String> keys = new ArrayList<String>();
	final List<String> values = new ArrayList<String>();

	public WeiboParameters() {
	}

	public void add(String key, String value) {
		keys.add(key);
		values.add(value);
	}

	String getValue(String key) {
		int i = keys.indexOf(key);
		return i < 0 ? null : values.get(i);
	}
}
