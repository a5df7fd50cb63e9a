// Stand-in for the news platform server (the app's backend): a small local HTTP server that answers every request
// com.drabetro.api.ApiClient sends, from its own data file newsdata.json, and stores what the app posts (in memory).
package com.drabetro.stub.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.zip.CRC32;
import java.util.zip.Deflater;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Routes: /mobile/index.php?app=mobile&controller=C&action=A (see {@link #route}), /img/NAME (generated PNG),
 * /upload/AID (stored upload), /admin/STORE (what was posted, as JSON), anything else: 200 "ok" (the ping).
 */
public class NewsServer {

	public static final String NO_MORE = "没有更多数据了";

	private static HttpServer server;
	private static JSONObject data;

	// what the app posted
	private static final List<JSONObject> comments = new ArrayList<JSONObject>();
	private static final Set<String> commentVotes = new HashSet<String>();
	private static final Map<String, Set<String>> voters = new HashMap<String, Set<String>>();
	private static final Map<String, Set<String>> surveyUsers = new HashMap<String, Set<String>>();
	private static final Map<String, List<JSONObject>> stores = new LinkedHashMap<String, List<JSONObject>>();
	private static final Map<Integer, byte[]> uploads = new HashMap<Integer, byte[]>();
	private static final Map<Integer, String> uploadNames = new HashMap<Integer, String>();
	private static int nextId = 1000;

	/** Starts the server on the given port (0 = a free one) and returns the port. */
	public static synchronized int start(int port) throws IOException {
		stop();
		load();
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", NewsServer::handle);
		server.setExecutor(Executors.newCachedThreadPool(r -> {
			Thread t = new Thread(r, "news-server");
			t.setDaemon(true);
			return t;
		}));
		server.start();
		return server.getAddress().getPort();
	}

	public static synchronized void stop() {
		if (server != null) {
			server.stop(0);
			server = null;
		}
	}

	public static void main(String[] args) throws Exception {
		int port = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
		System.out.println("news server: http://127.0.0.1:" + port);
		Thread.currentThread().join();
	}

	/* ---------------- data ---------------- */

	private static synchronized void load() throws IOException {
		// other data than newsdata.json: -Ddrabetro.server.data=FILE
		String file = System.getProperty("drabetro.server.data");
		InputStream in = file != null ? new FileInputStream(file) : NewsServer.class.getResourceAsStream("newsdata.json");
		if (in == null) {
			in = new FileInputStream(new File("stubs/com/drabetro/stub/server/newsdata.json"));
		}
		try {
			data = new JSONObject(new String(readAll(in), StandardCharsets.UTF_8));
			comments.clear();
			JSONArray seed = data.getJSONArray("comments");
			for (int i = 0; i < seed.length(); i++) {
				comments.add(seed.getJSONObject(i));
			}
		} catch (JSONException e) {
			throw new IOException(e);
		} finally {
			in.close();
		}
		commentVotes.clear();
		voters.clear();
		surveyUsers.clear();
		stores.clear();
		uploads.clear();
		uploadNames.clear();
	}

	/** What the app posted to one store (feedback, baoliao, device, signup, survey, resetpwd), for checks. */
	public static synchronized List<JSONObject> stored(String store) {
		List<JSONObject> list = stores.get(store);
		return list == null ? new ArrayList<JSONObject>() : new ArrayList<JSONObject>(list);
	}

	private static void store(String name, JSONObject item) {
		List<JSONObject> list = stores.get(name);
		if (list == null) {
			list = new ArrayList<JSONObject>();
			stores.put(name, list);
		}
		list.add(item);
	}

	private static List<JSONObject> list(String key) throws JSONException {
		List<JSONObject> list = new ArrayList<JSONObject>();
		JSONArray array = data.getJSONArray(key);
		for (int i = 0; i < array.length(); i++) {
			list.add(array.getJSONObject(i));
		}
		return list;
	}

	private static JSONObject find(String key, int contentId) throws JSONException {
		for (JSONObject item : list(key)) {
			if (item.getInt("contentid") == contentId) {
				return item;
			}
		}
		return null;
	}

	private static List<JSONObject> contents(int modelId) throws JSONException {
		List<JSONObject> result = new ArrayList<JSONObject>();
		for (JSONObject item : list("contents")) {
			if (modelId == 0 || item.getInt("modelid") == modelId) {
				result.add(item);
			}
		}
		return result;
	}

	private static long now() {
		return System.currentTimeMillis() / 1000;
	}

	/** The article pages' text size script, which the app's size buttons call (16, 18, 20 and 30 px). */
	static final String FONT_SCRIPT = "<script>var $ = window.$ || {}; $.controlFontSize = {"
			+ "small: function() { document.body.style.fontSize = '16px'; }, normal: function() { document.body.style.fontSize = '18px'; },"
			+ " big: function() { document.body.style.fontSize = '20px'; }, large: function() { document.body.style.fontSize = '30px'; } };</script>";

	/** The content item with the common list keys, topicid = contentid, comments counted. */
	private static JSONObject item(JSONObject source) throws JSONException {
		JSONObject item = new JSONObject(source.toString());
		int contentId = item.getInt("contentid");
		item.put("topicid", contentId);
		item.put("comments", source.optInt("comments") + commentCount(contentId));
		if (!item.has("shareurl")) {
			item.put("shareurl", "{base}/page/" + contentId + ".html");
		}
		if (!item.has("linkto")) {
			item.put("linkto", "");
		}
		if (!item.has("source")) {
			item.put("source", "");
		}
		if (!item.has("allowcomment")) {
			item.put("allowcomment", 1);
		}
		if (item.has("content")) {
			item.put("content", item.getString("content") + FONT_SCRIPT);
		}
		item.remove("fields");
		item.remove("groups");
		return item;
	}

	/* ---------------- replies ---------------- */

	private static JSONObject ok(Object data) throws JSONException {
		return new JSONObject().put("state", true).put("message", "").put("data", data);
	}

	private static JSONObject fail(String message) throws JSONException {
		return new JSONObject().put("state", false).put("message", message);
	}

	private static JSONObject done(String message) throws JSONException {
		return new JSONObject().put("state", true).put("message", message);
	}

	/** A page of a list, newest first: time = newest sorttime, more = 1 while items follow. */
	private static JSONObject page(List<JSONObject> all, Map<String, String> q, int defaultSize) throws JSONException {
		final String sortKey = "sorttime";
		List<JSONObject> sorted = new ArrayList<JSONObject>(all);
		Collections.sort(sorted, (a, b) -> Long.compare(b.optLong(sortKey), a.optLong(sortKey)));
		int page = Math.max(1, num(q.get("page"), 1));
		int size = Math.max(1, num(q.get("pagesize"), defaultSize));
		int from = (page - 1) * size;
		JSONArray items = new JSONArray();
		for (int i = from; i < Math.min(sorted.size(), from + size); i++) {
			items.put(sorted.get(i));
		}
		JSONObject reply = ok(items);
		reply.put("time", sorted.isEmpty() ? "0" : sorted.get(0).optString(sortKey));
		reply.put("total", sorted.size());
		reply.put("more", from + size < sorted.size() ? 1 : 0);
		if (items.length() == 0) {
			reply.put("message", NO_MORE);
		}
		return reply;
	}

	private static int num(String value, int fallback) {
		try {
			return Integer.parseInt(value.trim());
		} catch (Exception e) {
			return fallback;
		}
	}

	private static boolean empty(String value) {
		return value == null || value.trim().length() == 0;
	}

	/* ---------------- HTTP ---------------- */

	private static void handle(HttpExchange ex) throws IOException {
		try {
			String path = ex.getRequestURI().getPath();
			String host = ex.getRequestHeaders().getFirst("Host");
			String base = "http://" + (host != null ? host : "127.0.0.1:" + server.getAddress().getPort());
			Map<String, String> q = new LinkedHashMap<String, String>();
			parseForm(ex.getRequestURI().getRawQuery(), q);
			byte[] body = readAll(ex.getRequestBody());
			Map<String, byte[]> files = new HashMap<String, byte[]>();
			String type = ex.getRequestHeaders().getFirst("Content-Type");
			if (type != null && type.startsWith("multipart/form-data")) {
				parseMultipart(body, type, q, files);
			} else if (body.length > 0) {
				parseForm(new String(body, StandardCharsets.UTF_8), q);
			}
			if (path.startsWith("/img/")) {
				send(ex, 200, "image/png", png(path));
			} else if (path.startsWith("/upload/")) {
				byte[] bytes;
				synchronized (NewsServer.class) {
					bytes = uploads.get(num(path.substring(8), -1));
				}
				send(ex, bytes == null ? 404 : 200, "application/octet-stream", bytes == null ? new byte[0] : bytes);
			} else if (path.startsWith("/admin/")) {
				send(ex, 200, "application/json", ascii(new JSONArray(stored(path.substring(7))).toString()));
			} else if (path.endsWith("/index.php") && "offline".equals(q.get("action"))) {
				byte[] zip = offline(num(q.get("catid"), 0), host != null ? host : "127.0.0.1");
				ex.getResponseHeaders().set("Content-Disposition",
						"attachment; filename=\"offline_" + num(q.get("catid"), 0) + ".zip\"");
				send(ex, 200, "application/zip", zip);
			} else if (path.endsWith("/index.php") && "system".equals(q.get("controller"))
					&& String.valueOf(q.get("action")).matches("about|intro|version")) {
				send(ex, 200, "text/html; charset=utf-8", aboutPage(q.get("action"), q.get("version"), base));
			} else if (path.endsWith("/index.php")) {
				JSONObject reply;
				synchronized (NewsServer.class) {
					reply = route(q.get("controller") + "/" + q.get("action"), q, files, base);
				}
				if (reply == null) {
					send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
				} else {
					send(ex, 200, "application/json; charset=utf-8", ascii(reply.toString().replace("{base}", base)));
				}
			} else {
				send(ex, 200, "text/plain", "ok".getBytes(StandardCharsets.UTF_8));
			}
		} catch (Exception e) {
			e.printStackTrace();
			send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
		}
	}

	private static void send(HttpExchange ex, int code, String type, byte[] bytes) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
		OutputStream out = ex.getResponseBody();
		out.write(bytes);
		out.close();
	}

	/** JSON with every non-ASCII char escaped, so byte-wise readers get it whole. */
	private static byte[] ascii(String json) {
		StringBuilder sb = new StringBuilder(json.length());
		for (char c : json.toCharArray()) {
			if (c < 128) {
				sb.append(c);
			} else {
				sb.append(String.format("\\u%04x", (int) c));
			}
		}
		return sb.toString().getBytes(StandardCharsets.US_ASCII);
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[8192];
		int n;
		while ((n = in.read(buffer)) != -1) {
			out.write(buffer, 0, n);
		}
		return out.toByteArray();
	}

	private static void parseForm(String raw, Map<String, String> q) throws IOException {
		if (raw == null) {
			return;
		}
		for (String pair : raw.split("&")) {
			if (pair.length() == 0) {
				continue;
			}
			int eq = pair.indexOf('=');
			String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
			String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
			q.put(key, value);
		}
	}

	private static void parseMultipart(byte[] body, String type, Map<String, String> q, Map<String, byte[]> files) {
		String boundary = "--" + type.substring(type.indexOf("boundary=") + 9).trim();
		String text = new String(body, StandardCharsets.ISO_8859_1);
		int pos = text.indexOf(boundary);
		while (pos >= 0) {
			int start = pos + boundary.length();
			if (text.startsWith("--", start)) {
				break;
			}
			int headerEnd = text.indexOf("\r\n\r\n", start);
			int next = text.indexOf(boundary, headerEnd);
			if (headerEnd < 0 || next < 0) {
				break;
			}
			String headers = new String(text.substring(start, headerEnd).getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
			int nameAt = headers.indexOf("name=\"") + 6;
			String name = headers.substring(nameAt, headers.indexOf('"', nameAt));
			byte[] value = text.substring(headerEnd + 4, next - 2).getBytes(StandardCharsets.ISO_8859_1);
			int fileAt = headers.indexOf("filename=\"");
			if (fileAt >= 0) {
				files.put(name, value);
				q.put(name + ".filename", headers.substring(fileAt + 10, headers.indexOf('"', fileAt + 10)));
			} else {
				q.put(name, new String(value, StandardCharsets.UTF_8));
			}
			pos = next;
		}
	}

	/* ---------------- routes ---------------- */

	static JSONObject route(String route, Map<String, String> q, Map<String, byte[]> files, String base) throws Exception {
		int contentId = num(q.get("contentid"), 0);
		int userId = num(q.get("userid"), 0);
		switch (route) {
		case "system/startup":
			return ok(data.getJSONObject("splash"));
		case "system/device":
			store("device", new JSONObject().put("deviceid", q.get("deviceid")).put("model", q.get("model")).put("os", q.get("os")));
			return done("ok");
		case "category/list":
			return ok(data.getJSONArray("categories")).put("time", "1");
		case "content/slide": {
			JSONArray slides = new JSONArray();
			for (JSONObject slide : list("slides")) {
				if (slide.getInt("catid") == num(q.get("catid"), 0)) {
					// the slide's own keys over its content's, so a banner carries every key of a content item
					JSONObject content = find("contents", slide.getInt("contentid"));
					JSONObject view = item(content != null ? content : slide);
					for (Iterator<String> keys = slide.keys(); keys.hasNext();) {
						String key = keys.next();
						view.put(key, slide.get(key));
					}
					slides.put(view);
				}
			}
			return slides.length() == 0 ? fail(NO_MORE) : ok(slides).put("time", "1");
		}
		case "content/list": {
			List<JSONObject> items = new ArrayList<JSONObject>();
			String keyword = q.get("keyword");
			for (JSONObject item : contents(0)) {
				// catid 0 is the home column (the headlines): every content, newest first
				if ((num(q.get("catid"), 0) == 0 || item.getInt("catid") == num(q.get("catid"), 0)) && (empty(keyword) || item.getString("title").contains(keyword))) {
					items.add(item(item));
				}
			}
			return page(items, q, 20);
		}
		case "ad/list":
			return ok(data.getJSONArray("ads")).put("time", "1");
		case "app/list":
			return ok(data.getJSONArray("apps")).put("time", "1");
		case "content/show":
		case "link/show":
		case "picture/show":
		case "video/show": {
			JSONObject item = find("contents", contentId);
			return item == null ? fail("内容不存在") : ok(item(item));
		}
		case "comment/list":
			return commentList(num(q.get("topicid"), 0), q);
		case "comment/post":
			return postComment(q);
		case "comment/support":
		case "comment/oppose":
			return voteComment(route.endsWith("support"), num(q.get("commentid"), 0), userId, q);
		case "picture/list":
			return itemPage(contents(2), q, 80);
		case "video/list":
			return itemPage(contents(4), q, 80);
		case "video/hot": {
			List<JSONObject> hot = new ArrayList<JSONObject>();
			for (JSONObject item : contents(4)) {
				if (item.optInt("hot") == 1) {
					hot.add(item);
				}
			}
			return itemPage(hot, q, 20);
		}
		case "vote/list":
			return listPage("votes", q);
		case "vote/show": {
			JSONObject vote = find("votes", contentId);
			return vote == null ? fail("投票不存在") : ok(voteView(vote));
		}
		case "vote/post":
			return postVote(contentId, q);
		case "survey/list":
			return listPage("surveys", q);
		case "survey/show": {
			JSONObject survey = find("surveys", contentId);
			if (survey == null) {
				return fail("调查不存在");
			}
			JSONObject view = item(survey);
			Set<String> users = surveyUsers.get(String.valueOf(contentId));
			view.put("total", survey.optInt("total") + (users == null ? 0 : users.size()));
			view.put("issubmit", users != null && userId > 0 && users.contains(String.valueOf(userId)));
			view.put("isend", survey.getLong("endtime") < now());
			view.put("fields", survey.getJSONArray("fields"));
			return ok(view);
		}
		case "survey/post":
			return postForm("survey", "surveys", contentId, userId, q);
		case "activity/list":
			return listPage("activities", q);
		case "activity/show": {
			JSONObject action = find("activities", contentId);
			return action == null ? fail("活动不存在") : ok(activityView(action));
		}
		case "activity/form": {
			JSONObject action = find("activities", contentId);
			return action == null ? fail("活动不存在") : ok(new JSONObject().put("contentid", contentId)
					.put("modelid", action.getInt("modelid")).put("title", action.getString("title"))
					.put("fields", action.getJSONArray("fields")));
		}
		case "activity/signup":
			return postForm("signup", "activities", contentId, userId, q);
		case "upload/file": {
			byte[] file = files.get("file");
			if (file == null || file.length == 0) {
				return fail("请选择要上传的文件");
			}
			int aid = saveUpload(file, q.get("file.filename"));
			return new JSONObject().put("state", true).put("message", "上传成功").put("data", new JSONObject()
					.put("aid", aid).put("filename", q.get("file.filename"))
					.put("thumb", base + "/upload/" + aid).put("url", base + "/upload/" + aid));
		}
		case "special/list":
			return listPage("specials", q);
		case "special/show": {
			JSONObject special = find("specials", contentId);
			if (special == null) {
				return fail("专题不存在");
			}
			JSONObject view = item(special);
			JSONArray groups = new JSONArray();
			JSONArray source = special.getJSONArray("groups");
			for (int i = 0; i < source.length(); i++) {
				JSONArray items = new JSONArray();
				JSONArray ids = source.getJSONObject(i).getJSONArray("items");
				for (int j = 0; j < ids.length(); j++) {
					JSONObject item = find("contents", ids.getInt(j));
					if (item != null) {
						items.put(item(item));
					}
				}
				groups.put(new JSONObject().put("name", source.getJSONObject(i).getString("name")).put("data", items));
			}
			view.put("groups", groups);
			return ok(view);
		}
		case "weibo/timeline":
			return weiboTimeline(q.get("lastid"));
		case "weibo/show": {
			for (JSONObject status : weiboStatuses()) {
				if (status.getString("id").equals(q.get("id"))) {
					return ok(status);
				}
			}
			return fail("微博不存在");
		}
		case "weibo/comments":
			return weiboComments(q.get("id"), q.get("lastid"));
		case "weibo/accounts":
			return weiboAccounts(num(q.get("source"), 0), num(q.get("tab"), 1), num(q.get("pagesize"), 60));
		case "member/login":
			return login(q.get("username"), q.get("password"));
		case "member/register":
			return register(q.get("nickname"), q.get("email"), q.get("password"));
		case "member/resetpwd": {
			JSONObject user = user(q.get("username"));
			if (user == null || !user.getString("email").equals(q.get("email"))) {
				return fail("用户名与邮箱不匹配");
			}
			store("resetpwd", new JSONObject().put("username", q.get("username")).put("email", q.get("email")));
			return done("密码重置邮件已发送到您的邮箱");
		}
		case "member/avatar": {
			JSONObject user = null;
			for (JSONObject u : list("users")) {
				if (u.getInt("userid") == userId) {
					user = u;
				}
			}
			byte[] file = files.get("file");
			if (user == null || file == null) {
				return fail("请先登录");
			}
			int aid = saveUpload(file, q.get("file.filename"));
			user.put("avatar", base + "/upload/" + aid).put("thumb", base + "/upload/" + aid);
			return ok(userView(user)).put("message", "头像已更新");
		}
		case "weather/city":
			return ok(data.getJSONArray("cities"));
		case "weather/forecast": {
			JSONObject weather = data.getJSONObject("weather").optJSONObject(String.valueOf(q.get("weatherid")));
			return weather == null ? fail("暂无该城市天气") : ok(weather);
		}
		case "baoliao/post": {
			if (empty(q.get("title")) || empty(q.get("content"))) {
				return fail("标题和内容不能为空");
			}
			store("baoliao", new JSONObject().put("title", q.get("title")).put("content", q.get("content"))
					.put("name", q.get("name")).put("phone", q.get("phone")).put("email", q.get("email"))
					.put("videoid", q.get("videoid")).put("images", q.get("images")));
			return done("爆料成功，感谢您的参与");
		}
		case "feedback/post": {
			if (empty(q.get("content"))) {
				return fail("反馈内容不能为空");
			}
			store("feedback", new JSONObject().put("userid", userId).put("content", q.get("content")).put("contact", q.get("contact")));
			return done("感谢您的反馈");
		}
		default:
			return null;
		}
	}

	private static JSONObject itemPage(List<JSONObject> source, Map<String, String> q, int size) throws JSONException {
		List<JSONObject> items = new ArrayList<JSONObject>();
		for (JSONObject item : source) {
			items.add(item(item));
		}
		return page(items, q, size);
	}

	/** Votes, surveys, activities, specials: ContentItem2 keys (isend, endtime, signed) added. */
	private static JSONObject listPage(String key, Map<String, String> q) throws JSONException {
		List<JSONObject> items = new ArrayList<JSONObject>();
		for (JSONObject source : list(key)) {
			JSONObject item = item(source);
			long end = source.optLong("signend", source.optLong("endtime", Long.MAX_VALUE / 2));
			item.put("isend", end < now());
			item.put("endtime", String.valueOf(source.optLong("endtime")));
			item.put("signed", signed(source.getInt("contentid")));
			item.remove("option");
			items.add(item);
		}
		return page(items, q, 20);
	}

	private static int signed(int contentId) {
		int count = 0;
		for (JSONObject signup : stored("signup")) {
			if (signup.optInt("contentid") == contentId) {
				count++;
			}
		}
		return count;
	}

	private static JSONObject activityView(JSONObject action) throws JSONException {
		JSONObject view = item(action);
		view.put("signed", signed(action.getInt("contentid")));
		view.put("isend", action.getLong("endtime") < now());
		return view;
	}

	/* comments */

	private static int commentCount(int topicId) {
		int count = 0;
		for (JSONObject comment : comments) {
			if (comment.optInt("topicid") == topicId) {
				count++;
			}
		}
		return count;
	}

	private static JSONObject commentView(JSONObject source) throws JSONException {
		JSONObject view = new JSONObject(source.toString());
		view.put("status", 1).put("istop", 0).put("sensitive", 0).put("ip", "127.0.0.1");
		view.put("sorttime", source.getString("created"));
		view.put("date", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm")
				.format(new java.util.Date(source.getLong("created") * 1000)));
		return view;
	}

	private static JSONObject commentList(int topicId, Map<String, String> q) throws JSONException {
		List<JSONObject> list = new ArrayList<JSONObject>();
		for (JSONObject comment : comments) {
			if (comment.getInt("topicid") == topicId) {
				JSONObject view = commentView(comment);
				view.put("sorttime", String.valueOf(comment.getLong("created") * 1000 + comment.getInt("commentid") % 1000));
				if (comment.getInt("followid") != 0) {
					for (JSONObject parent : comments) {
						if (parent.getInt("commentid") == comment.getInt("followid")) {
							view.put("followdata", new JSONArray().put(commentView(parent)));
						}
					}
				}
				list.add(view);
			}
		}
		return page(list, q, 20);
	}

	private static JSONObject postComment(Map<String, String> q) throws JSONException {
		int topicId = num(q.get("topicid"), num(q.get("contentid"), 0));
		String content = q.get("content");
		if (empty(content)) {
			return fail("评论内容不能为空");
		}
		JSONObject target = null;
		for (String key : new String[] {"contents", "votes", "surveys", "activities", "specials"}) {
			if (target == null) {
				target = find(key, topicId);
			}
		}
		if (target == null) {
			return fail("评论的内容不存在");
		}
		if (target.optInt("allowcomment", 1) == 0) {
			return fail("该内容不允许评论");
		}
		int userId = num(q.get("userid"), 0);
		int anonymous = num(q.get("anonymous"), 0);
		String nickname = "网友";
		for (JSONObject user : list("users")) {
			if (user.getInt("userid") == userId && anonymous == 0) {
				nickname = user.getString("username");
			}
		}
		JSONObject comment = new JSONObject().put("commentid", ++nextId).put("topicid", topicId)
				.put("followid", num(q.get("followid"), 0)).put("createdby", userId).put("content", content)
				.put("nickname", nickname).put("anonymous", anonymous).put("supports", 0).put("reports", 0)
				.put("created", String.valueOf(now())).put("location", "本地");
		comments.add(comment);
		return done("评论成功");
	}

	private static JSONObject voteComment(boolean support, int commentId, int userId, Map<String, String> q) throws JSONException {
		for (JSONObject comment : comments) {
			if (comment.getInt("commentid") == commentId) {
				if (!commentVotes.add(commentId + "/" + userId)) {
					return fail("您已经表过态了");
				}
				String key = support ? "supports" : "reports";
				comment.put(key, comment.getInt(key) + 1);
				return ok(new JSONObject().put("topicid", comment.getInt("topicid")).put("commentid", commentId)
						.put("supports", comment.getInt("supports")).put("report", comment.getInt("reports")));
			}
		}
		return fail("评论不存在");
	}

	/* votes */

	private static JSONObject voteView(JSONObject vote) throws JSONException {
		JSONObject view = item(vote);
		JSONArray options = vote.getJSONArray("option");
		int total = 0;
		for (int i = 0; i < options.length(); i++) {
			total += options.getJSONObject(i).getInt("votes");
		}
		JSONArray shown = new JSONArray();
		for (int i = 0; i < options.length(); i++) {
			JSONObject option = new JSONObject(options.getJSONObject(i).toString());
			option.put("percent", total == 0 ? 0.0 : Math.round(option.getInt("votes") * 1000.0 / total) / 10.0);
			shown.put(option);
		}
		view.put("option", shown);
		view.put("total", total);
		view.put("isend", vote.getLong("endtime") < now());
		return view;
	}

	private static JSONObject postVote(int contentId, Map<String, String> q) throws JSONException {
		JSONObject vote = find("votes", contentId);
		if (vote == null) {
			return fail("投票不存在");
		}
		if (vote.getLong("endtime") < now()) {
			return fail("投票已结束");
		}
		List<Integer> chosen = new ArrayList<Integer>();
		for (String id : String.valueOf(q.get("optionid")).replaceAll("[\\[\\]\\s]", "").split(",")) {
			if (id.length() > 0) {
				chosen.add(num(id, -1));
			}
		}
		if (chosen.isEmpty()) {
			return fail("请选择投票选项");
		}
		if (chosen.size() > vote.getInt("maxoptions")) {
			return fail("最多只能选择" + vote.getInt("maxoptions") + "项");
		}
		Set<String> users = voters.get(String.valueOf(contentId));
		if (users == null) {
			users = new HashSet<String>();
			voters.put(String.valueOf(contentId), users);
		}
		String userId = q.get("userid");
		if (num(userId, 0) > 0 && users.contains(userId)) {
			return fail("您已经投过票了");
		}
		users.add(userId);
		JSONArray options = vote.getJSONArray("option");
		for (int i = 0; i < options.length(); i++) {
			JSONObject option = options.getJSONObject(i);
			if (chosen.contains(option.getInt("optionid"))) {
				option.put("votes", option.getInt("votes") + 1);
			}
		}
		return ok(voteView(vote)).put("message", "投票成功");
	}

	/* forms: survey answers and activity sign-ups */

	private static JSONObject postForm(String store, String key, int contentId, int userId, Map<String, String> q) throws JSONException {
		JSONObject form = find(key, contentId);
		if (form == null) {
			return fail("内容不存在");
		}
		boolean survey = "survey".equals(store);
		if (survey ? form.getLong("endtime") < now() : form.getLong("signend") < now()) {
			return fail(survey ? "调查已结束" : "报名已结束");
		}
		JSONObject answer = new JSONObject().put("contentid", contentId).put("userid", userId);
		JSONArray fields = form.getJSONArray("fields");
		for (int i = 0; i < fields.length(); i++) {
			JSONObject field = fields.getJSONObject(i);
			String value = q.get(field.getString("name"));
			if (field.optInt("need") == 1 && empty(value)) {
				return fail("请填写" + field.getString("text"));
			}
			answer.put(field.getString("name"), value == null ? "" : value);
		}
		if (survey) {
			Set<String> users = surveyUsers.get(String.valueOf(contentId));
			if (users == null) {
				users = new HashSet<String>();
				surveyUsers.put(String.valueOf(contentId), users);
			}
			if (userId > 0 && users.contains(String.valueOf(userId))) {
				return fail("您已经提交过了");
			}
			users.add(userId > 0 ? String.valueOf(userId) : UUID.randomUUID().toString());
		}
		store(store, answer);
		return done(survey ? "提交成功，感谢您的参与" : "报名成功");
	}

	private static int saveUpload(byte[] file, String name) {
		int aid = ++nextId;
		uploads.put(aid, file);
		uploadNames.put(aid, name);
		return aid;
	}

	/* weibo */

	private static List<JSONObject> weiboStatuses() throws JSONException {
		JSONObject weibo = data.getJSONObject("weibo");
		List<JSONObject> list = new ArrayList<JSONObject>();
		JSONArray statuses = weibo.getJSONArray("statuses");
		for (int i = 0; i < statuses.length(); i++) {
			JSONObject status = new JSONObject(statuses.getJSONObject(i).toString());
			status.put("user", weiboUser(weibo.getJSONObject("user")));
			if (status.has("source")) {
				status.getJSONObject("source").put("user", weiboUser(status.getJSONObject("source").getJSONObject("user")));
			}
			status.put("comments", weiboCommentList(status.getString("id")).size());
			list.add(status);
		}
		return list;
	}

	/** A weibo user with every key the app reads (feed rows: nickname; a post: info, counts, id, name), missing ones from the nickname. */
	private static JSONObject weiboUser(JSONObject source) throws JSONException {
		JSONObject user = new JSONObject(source.toString());
		return user.put("info", user.optString("info")).put("followers", user.optInt("followers"))
				.put("following", user.optInt("following")).put("id", user.optString("id", user.getString("nickname")))
				.put("name", user.optString("name", user.getString("nickname")));
	}

	private static List<JSONObject> weiboCommentList(String statusId) throws JSONException {
		List<JSONObject> list = new ArrayList<JSONObject>();
		JSONArray all = data.getJSONObject("weibo").getJSONArray("comments");
		for (int i = 0; i < all.length(); i++) {
			if (all.getJSONObject(i).getString("status").equals(statusId)) {
				list.add(all.getJSONObject(i));
			}
		}
		return list;
	}

	/** Cursor paging by id: items after lastid, 10 a page; past the end: state false, "no more data". */
	private static JSONObject cursorPage(List<JSONObject> all, String lastId) throws JSONException {
		int from = 0;
		for (int i = 0; i < all.size() && !empty(lastId); i++) {
			if (all.get(i).getString("id").equals(lastId)) {
				from = i + 1;
			}
		}
		int to = Math.min(all.size(), from + 10);
		if (from >= to) {
			return fail(NO_MORE);
		}
		JSONArray items = new JSONArray();
		for (int i = from; i < to; i++) {
			items.put(all.get(i));
		}
		return new JSONObject().put("state", true).put("message", "").put("total", all.size())
				.put("lastid", all.get(to - 1).getString("id")).put("lasttime", all.get(to - 1).getString("created"))
				.put("more", to < all.size() ? 1 : 0).put("data", items);
	}

	private static JSONObject weiboTimeline(String lastId) throws JSONException {
		JSONObject reply = cursorPage(weiboStatuses(), lastId);
		return reply.optBoolean("state") ? reply.put("user", data.getJSONObject("weibo").getJSONObject("user")) : reply;
	}

	private static JSONObject weiboComments(String statusId, String lastId) throws JSONException {
		return cursorPage(weiboCommentList(String.valueOf(statusId)), lastId);
	}

	private static JSONObject weiboAccounts(int cursor, int tab, int size) throws JSONException {
		List<JSONObject> accounts = new ArrayList<JSONObject>();
		JSONArray all = data.getJSONObject("weibo").getJSONArray("accounts");
		for (int i = 0; i < all.length(); i++) {
			accounts.add(all.getJSONObject(i));
		}
		if (tab == 0) {
			Collections.sort(accounts, (a, b) -> b.optInt("hot") - a.optInt("hot"));
		}
		int to = Math.min(accounts.size(), cursor + size);
		JSONArray items = new JSONArray();
		for (int i = cursor; i < to; i++) {
			items.put(accounts.get(i));
		}
		if (items.length() == 0) {
			return fail(NO_MORE).put("source", "0");
		}
		return ok(items).put("source", to < accounts.size() ? String.valueOf(to) : "0");
	}

	/** The about / intro / version pages PadAboutUs shows; the version page links the APK when the config's version is newer. */
	private static synchronized byte[] aboutPage(String action, String version, String base) throws JSONException {
		JSONObject splash = data.getJSONObject("splash");
		String body;
		if ("about".equals(action)) {
			body = "<h3>关于我们</h3><p>" + splash.optString("weibo_nickname") + "新闻客户端</p><p>官方微博：@" + splash.optString("weibo_username") + "</p>";
		} else if ("intro".equals(action)) {
			body = "<h3>软件介绍</h3><p>新闻、图片、视频、专题、投票、活动、调查与爆料。</p><h3>用户协议</h3><p>请文明发言，遵守法律法规。</p>";
		} else {
			String latest = splash.optString("app_version");
			body = "<h3>版本信息</h3><p>当前版本 " + version + "</p>";
			if (newer(latest, version)) {
				body += "<p>新版本 " + latest + "：" + splash.optString("app_version_decs") + "</p><a href=\"" + splash.optString("app_version_url") + "\">下载新版本</a>";
			} else {
				body += "<p>已是最新版本</p>";
			}
		}
		String page = "<html><head><meta charset=\"utf-8\"></head><body>" + body + "</body></html>";
		return page.replace("{base}", base).getBytes(StandardCharsets.UTF_8);
	}

	/** Whether dotted version a is above b (missing parts count as 0). */
	private static boolean newer(String a, String b) {
		String[] x = String.valueOf(a).split("\\."), y = String.valueOf(b).split("\\.");
		for (int i = 0; i < Math.max(x.length, y.length); i++) {
			int u = i < x.length ? num(x[i], 0) : 0, v = i < y.length ? num(y[i], 0) : 0;
			if (u != v) {
				return u > v;
			}
		}
		return false;
	}

	/* members */

	private static JSONObject user(String account) throws JSONException {
		for (JSONObject user : list("users")) {
			if (user.getString("username").equals(account) || user.getString("email").equals(account)) {
				return user;
			}
		}
		return null;
	}

	private static JSONObject userView(JSONObject user) throws JSONException {
		JSONObject view = new JSONObject(user.toString());
		view.remove("password");
		return view;
	}

	private static JSONObject login(String account, String password) throws JSONException {
		if (empty(account) || empty(password)) {
			return fail("用户名和密码不能为空");
		}
		JSONObject user = user(account);
		if (user == null || !user.getString("password").equals(password)) {
			return fail("用户名或密码错误");
		}
		user.put("userauth", UUID.randomUUID().toString().replace("-", ""));
		return ok(userView(user)).put("message", "登录成功");
	}

	private static JSONObject register(String nickname, String email, String password) throws JSONException {
		if (empty(nickname) || empty(email) || empty(password)) {
			return fail("请填写完整的注册信息");
		}
		if (user(email) != null || user(nickname) != null) {
			return fail("该用户名或邮箱已被注册");
		}
		JSONObject user = new JSONObject().put("userid", ++nextId).put("username", nickname).put("email", email)
				.put("password", password).put("avatar", "").put("thumb", "").put("url", "").put("telephone", "");
		data.getJSONArray("users").put(user);
		return login(email, password).put("message", "注册成功");
	}

	/* offline package */

	private static byte[] offline(int catId, String host) throws Exception {
		String base = "http://" + host;
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		ZipOutputStream zip = new ZipOutputStream(bytes);
		Map<String, String> q = new HashMap<String, String>();
		q.put("catid", String.valueOf(catId));
		JSONObject list;
		JSONObject slides;
		synchronized (NewsServer.class) {
			list = route("content/list", q, null, base);
			slides = route("content/slide", q, null, base);
		}
		zipEntry(zip, catId + "/json/list.json", ascii(list.toString().replace("{base}", base)));
		zipEntry(zip, catId + "/json/slide.json", ascii(slides.toString().replace("{base}", base)));
		Set<String> images = new HashSet<String>();
		JSONArray items = list.getJSONArray("data");
		for (int i = 0; i < items.length(); i++) {
			JSONObject item = items.getJSONObject(i);
			images.add(item.optString("thumb"));
			if (item.getInt("modelid") == 1) {
				zipEntry(zip, catId + "/json/" + item.getInt("contentid") + "_" + item.getInt("comments") + ".json",
						ascii(ok(item).toString().replace("{base}", base)));
			}
		}
		for (String image : images) {
			if (image.startsWith("{base}/")) {
				zipEntry(zip, host + image.substring(6), png(image));
			}
		}
		zip.close();
		return bytes.toByteArray();
	}

	private static void zipEntry(ZipOutputStream zip, String name, byte[] content) throws IOException {
		zip.putNextEntry(new ZipEntry(name));
		zip.write(content);
		zip.closeEntry();
	}

	/* placeholder images */

	/** A small solid PNG whose colour comes from the name. */
	static byte[] png(String name) throws IOException {
		int w = 160, h = 120, rgb = name.hashCode() & 0xffffff | 0x404040;
		byte[] raw = new byte[(w * 3 + 1) * h];
		for (int y = 0; y < h; y++) {
			for (int x = 0; x < w; x++) {
				int at = y * (w * 3 + 1) + 1 + x * 3;
				raw[at] = (byte) (rgb >> 16);
				raw[at + 1] = (byte) (rgb >> 8);
				raw[at + 2] = (byte) rgb;
			}
		}
		Deflater deflater = new Deflater();
		deflater.setInput(raw);
		deflater.finish();
		ByteArrayOutputStream idat = new ByteArrayOutputStream();
		byte[] buffer = new byte[8192];
		while (!deflater.finished()) {
			idat.write(buffer, 0, deflater.deflate(buffer));
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		out.write(new byte[] {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
		ByteArrayOutputStream ihdr = new ByteArrayOutputStream();
		ihdr.write(new byte[] {0, 0, (byte) (w >> 8), (byte) w, 0, 0, (byte) (h >> 8), (byte) h, 8, 2, 0, 0, 0});
		chunk(out, "IHDR", ihdr.toByteArray());
		chunk(out, "IDAT", idat.toByteArray());
		chunk(out, "IEND", new byte[0]);
		return out.toByteArray();
	}

	private static void chunk(ByteArrayOutputStream out, String type, byte[] body) throws IOException {
		byte[] len = {(byte) (body.length >> 24), (byte) (body.length >> 16), (byte) (body.length >> 8), (byte) body.length};
		out.write(len);
		byte[] t = type.getBytes(StandardCharsets.US_ASCII);
		out.write(t);
		out.write(body);
		CRC32 crc = new CRC32();
		crc.update(t);
		crc.update(body);
		long c = crc.getValue();
		out.write(new byte[] {(byte) (c >> 24), (byte) (c >> 16), (byte) (c >> 8), (byte) c});
	}
}
