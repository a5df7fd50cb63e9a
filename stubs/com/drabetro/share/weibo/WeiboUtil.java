// Stand-in for the Sina Weibo Android SDK's request utility, which no registry serves (named in
// com.drabetro.share.weibo without an import). openUrl makes no request: it plays the post and
// follow service on this machine. With a token, statuses/update and statuses/repost answer
// {"id","text"}, comments/create {"id","text","status":{"id"}}, friendships/create puts the uid in
// a local set and answers {"id":uid}, friendships/show answers {"source","target":{"followed_by"}}
// from that set; without a token, or for another path, the reply is an {"error","error_code"}.
package com.drabetro.share.weibo;

import android.app.AlertDialog;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicLong;

public class WeiboUtil {

	private static final Map<String, String> requestHeaders = new HashMap<String, String>();
	private static WeiboCookieStore cookieStore;
	private static AuthorizationHeader authorization;

	private static final Set<String> followed = new HashSet<String>();
	private static final AtomicLong nextId = new AtomicLong(System.currentTimeMillis());

	/**
	 * These three setters only store their value, and openUrl here reads none of them. The SDK's
	 * request helper applies them to the HTTP requests it sends.
	 */
	public static void setRequestHeader(String name, String value) {
		requestHeaders.put(name, value);
	}

	public static void setCookieStore(WeiboCookieStore store) {
		cookieStore = store;
	}

	public static void setAuthorization(AuthorizationHeader header) {
		authorization = header;
	}

	public static String openUrl(Context context, String url, String method, WeiboParameters params, Token token) {
		try {
			String path = Uri.parse(url).getPath();
			JSONObject reply = new JSONObject();
			if (token == null || token.getToken() == null || token.getToken().length() == 0) {
				reply.put("error", "invalid_access_token");
				reply.put("error_code", 21332);
			} else if (path.endsWith("statuses/update.json")) {
				reply.put("id", nextId.incrementAndGet());
				reply.put("text", params.getValue("status"));
			} else if (path.endsWith("statuses/repost.json")) {
				reply.put("id", nextId.incrementAndGet());
				reply.put("text", params.getValue("status"));
				reply.put("retweeted_status", new JSONObject().put("id", params.getValue("id")));
			} else if (path.endsWith("comments/create.json")) {
				reply.put("id", nextId.incrementAndGet());
				reply.put("text", params.getValue("comment"));
				reply.put("status", new JSONObject().put("id", params.getValue("id")));
			} else if (path.endsWith("friendships/create.json")) {
				String uid = params.getValue("uid");
				synchronized (followed) {
					followed.add(uid);
				}
				reply.put("id", uid);
			} else if (path.endsWith("friendships/show.json")) {
				String target = params.getValue("target_id");
				boolean following;
				synchronized (followed) {
					following = followed.contains(target);
				}
				reply.put("source", new JSONObject().put("id", params.getValue("source_id")).put("following", following));
				reply.put("target", new JSONObject().put("id", target).put("followed_by", following));
			} else {
				reply.put("error", "Request Api not found!");
				reply.put("error_code", 10020);
			}
			return reply.toString();
		} catch (JSONException e) {
			throw new WeiboError(e.getMessage(), -1);
		}
	}

	public static String encodeUrl(WeiboParameters params) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < params.keys.size(); i++) {
			if (i > 0) {
				sb.append('&');
			}
			sb.append(encode(params.keys.get(i))).append('=').append(encode(params.values.get(i)));
		}
		return sb.toString();
	}

	/**
	 * The query and fragment parameters of the URL, decoded.
	 */
	public static Bundle parseUrl(String url) {
		Bundle values = new Bundle();
		Uri uri = Uri.parse(url);
		decodeInto(values, uri.getEncodedQuery());
		decodeInto(values, uri.getEncodedFragment());
		return values;
	}

	public static void showAlert(Context context, String title, String text) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(title);
		builder.setMessage(text);
		builder.create().show();
	}

	private static void decodeInto(Bundle values, String s) {
		if (s == null) {
			return;
		}
		for (String pair : s.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				values.putString(decode(pair.substring(0, eq)), decode(pair.substring(eq + 1)));
			}
		}
	}

	private static String encode(String s) {
		try {
			return URLEncoder.encode(s == null ? "" : s, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}

	private static String decode(String s) {
		try {
			return URLDecoder.decode(s, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}
}
