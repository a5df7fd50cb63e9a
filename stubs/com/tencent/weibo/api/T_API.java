// Stand-in for the Tencent Weibo SDK's T_API (com.tencent.weibo.api), which no registry serves. No
// network: it plays the post service on this machine. A post, repost or comment made with an access
// token comes back as {"ret":0,"msg":"ok","data":{"id","time","text"[,"reid"]}} with a new id and the
// text it was given; without a token the reply is an error (ret 3), and a text longer than 140
// characters (trailing blanks not counted, as the app's counter counts only what was typed) is
// refused (ret 1).
package com.tencent.weibo.api;

import com.tencent.weibo.beans.OAuth;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.concurrent.atomic.AtomicLong;

public class T_API {

	private static final int MAX_LENGTH = 140;

	private static final AtomicLong nextId = new AtomicLong(System.currentTimeMillis());

	public T_API() {
	}

	public String add(OAuth oauth, String format, String content, String clientip) throws Exception {
		return post(oauth, content, null);
	}

	public String re_add(OAuth oauth, String format, String content, String clientip, String reid) throws Exception {
		return post(oauth, content, reid);
	}

	public String comment(OAuth oauth, String format, String content, String clientip, String reid) throws Exception {
		return post(oauth, content, reid);
	}

	private static String post(OAuth oauth, String content, String reid) throws JSONException {
		JSONObject reply = new JSONObject();
		if (oauth.getOauth_token() == null || oauth.getOauth_token().length() == 0) {
			reply.put("ret", 3);
			reply.put("msg", "check sign error");
			reply.put("data", JSONObject.NULL);
			return reply.toString();
		}
		if (content.replaceAll("\\s+$", "").length() > MAX_LENGTH) {
			reply.put("ret", 1);
			reply.put("msg", "text too long");
			reply.put("data", JSONObject.NULL);
			return reply.toString();
		}
		JSONObject data = new JSONObject();
		data.put("id", String.valueOf(nextId.incrementAndGet()));
		data.put("time", System.currentTimeMillis() / 1000);
		data.put("text", content);
		if (reid != null) {
			data.put("reid", reid);
		}
		reply.put("ret", 0);
		reply.put("msg", "ok");
		reply.put("data", data);
		return reply.toString();
	}
}
