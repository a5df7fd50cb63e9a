// Stand-in for the Tencent Weibo SDK's Friends_API (com.tencent.weibo.api), which no registry
// serves. No network: follows are kept in a set on this machine. check answers
// {"ret":0,"msg":"ok","data":{name:followed}} for each comma-separated name; add puts the name in
// the set and answers the same shape. Without an access token the reply is an error (ret 3).
package com.tencent.weibo.api;

import com.tencent.weibo.beans.OAuth;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashSet;
import java.util.Set;

public class Friends_API {

	private static final Set<String> followed = new HashSet<String>();

	public Friends_API() {
	}

	public String check(OAuth oauth, String format, String names, String flag) throws Exception {
		if (!signedIn(oauth)) {
			return error();
		}
		JSONObject data = new JSONObject();
		synchronized (followed) {
			for (String name : names.split(",")) {
				data.put(name, followed.contains(name));
			}
		}
		return ok(data);
	}

	public String add(OAuth oauth, String format, String name, String clientip) throws Exception {
		if (!signedIn(oauth)) {
			return error();
		}
		synchronized (followed) {
			followed.add(name);
		}
		JSONObject data = new JSONObject();
		data.put(name, true);
		return ok(data);
	}

	private static boolean signedIn(OAuth oauth) {
		return oauth.getOauth_token() != null && oauth.getOauth_token().length() > 0;
	}

	private static String ok(JSONObject data) throws JSONException {
		JSONObject reply = new JSONObject();
		reply.put("ret", 0);
		reply.put("msg", "ok");
		reply.put("data", data);
		return reply.toString();
	}

	private static String error() throws JSONException {
		JSONObject reply = new JSONObject();
		reply.put("ret", 3);
		reply.put("msg", "check sign error");
		reply.put("data", JSONObject.NULL);
		return reply.toString();
	}
}
