/*
 * Talks to the news server through one entry URL. Every request carries app, controller and action
 * query parameters, plus name/value pairs passed as alternating varargs. send converts every
 * failure into the ERROR sentinel. parse turns that sentinel, or any non-JSON body, into null, and
 * parseOrThrow turns it into NoMoreDataException. data and array read the payload only when the
 * reply's state flag is true. Several list calls also write raw bodies or refresh info into
 * caches, mostly only for page 1.
 */
package com.drabetro.api;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.util.Log;

import com.drabetro.androidpad.DrabeTro;
import com.drabetro.cache.DbUtils;
import com.drabetro.exception.DataException;
import com.drabetro.exception.HttpResponseException;
import com.drabetro.exception.NoMoreDataException;
import com.drabetro.exception.NoNewDataException;
import com.drabetro.exception.ServiceException;
import com.drabetro.model.AdLink;
import com.drabetro.model.AppItem;
import com.drabetro.model.Article;
import com.drabetro.model.AuthorInfo;
import com.drabetro.model.Category;
import com.drabetro.model.ChannelResult;
import com.drabetro.model.CityGroup;
import com.drabetro.model.CommentList;
import com.drabetro.model.CommentList2;
import com.drabetro.model.CommentVote;
import com.drabetro.model.ContentCard;
import com.drabetro.model.ContentItem;
import com.drabetro.model.ContentItem2;
import com.drabetro.model.ContentModel;
import com.drabetro.model.IconText;
import com.drabetro.model.NewsDetail;
import com.drabetro.model.ResultMessage;
import com.drabetro.model.ShareConfig;
import com.drabetro.model.SignActivity;
import com.drabetro.model.SpecialContent;
import com.drabetro.model.SpecialItem;
import com.drabetro.model.SurveyContent;
import com.drabetro.model.ToggleSetting;
import com.drabetro.model.TopicComment;
import com.drabetro.model.TopicItem;
import com.drabetro.model.UploadResult;
import com.drabetro.model.UserInfo;
import com.drabetro.model.UserInfo2;
import com.drabetro.model.VideoContent;
import com.drabetro.model.VideoItem;
import com.drabetro.model.VoteTopic;
import com.drabetro.model.WeatherInfo;
import com.drabetro.model.WeiboStatus;
import com.drabetro.request.BaseRequest;
import com.drabetro.request.GetRequest;
import com.drabetro.request.PostRequest;
import com.drabetro.util.AppUtils;
import com.drabetro.util.MultipartUploader;
import com.drabetro.util.UploadFile;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 数据管理器<br>
 * 所有与新闻平台服务器的交互: 通过 GetRequest/PostRequest 发请求, 用各 model 解析返回的 JSON,
 * 并写入只有它写的缓存(首页信息、刷新信息、城市、应用、天气)。<br>
 * 服务器地址只有一处设置: {@link #getServerUrl()}, 默认 {@link #DEFAULT_SERVER},
 * 可用系统属性 drabetro.server 或 {@link #setServerUrl(String)} 改指本机。
 */
public class ApiClient {

	/** 服务器默认地址 */
	public static final String DEFAULT_SERVER = "http://api.newsportal.example";
	/**
	 * The system property is read once, when the class loads. The field is volatile, so a later
	 * setServerUrl is seen by the worker threads that issue requests.
	 */
	private static volatile String serverUrl = System.getProperty("drabetro.server", DEFAULT_SERVER);

	private static final String TAG = "ApiClient";
	private static final String ERROR = "ERROR";

	private final Context context;

	public ApiClient(Context context) {
		this.context = context;
	}

	/** 服务器根地址, 如 http://api.newsportal.example */
	public static String getServerUrl() {
		return serverUrl;
	}

	public static void setServerUrl(String url) {
		serverUrl = url;
	}

	/** 接口入口地址: 根地址 + /mobile/index.php */
	public static String getApiUrl() {
		// The URL is rebuilt on every call, so a changed server address applies to the next
		// request.
		return serverUrl + "/mobile/index.php";
	}

	/* ---------------- 请求与解析 ---------------- */

	private static Uri.Builder uri(String controller, String action) {
		// For example, uri("content", "list") gives the entry URL with query app=mobile,
		// controller=content and action=list. Callers then append their own parameters.
		return Uri.parse(getApiUrl()).buildUpon().appendQueryParameter("app", "mobile")
				.appendQueryParameter("controller", controller).appendQueryParameter("action", action);
	}

	/** 发出请求, 失败时返回 "ERROR" */
	private String send(BaseRequest request, String controller, String action, Object[] params) {
		request.setUriBuilder(uri(controller, action));
		// params alternate name and value. For example, {"page", 2, "pagesize", 20} adds two
		// parameters. The i + 1 < length test drops a trailing name that has no value.
		for (int i = 0; i + 1 < params.length; i += 2) {
			// A null value is sent as an empty string, so the parameter is still present.
			Object value = params[i + 1] == null ? "" : params[i + 1];
			// send is called only from get and post, so the request is either a GetRequest or a
			// PostRequest.
			if (request instanceof GetRequest) {
				((GetRequest) request).addParam((String) params[i], value);
			} else {
				((PostRequest) request).addParam((String) params[i], value);
			}
		}
		try {
			// A null result and any thrown exception both become ERROR. The exception is only
			// logged with its controller/action, so callers never see a network exception from
			// here.
			Object result = request.execute();
			return result == null ? ERROR : (String) result;
		} catch (Exception e) {
			Log.d(TAG, controller + "/" + action + ": " + e);
			return ERROR;
		}
	}

	private String get(String controller, String action, Object... params) {
		return send(new GetRequest(), controller, action, params);
	}

	private String post(String controller, String action, Object... params) {
		return send(new PostRequest(), controller, action, params);
	}

	/** 解析返回, 网络失败或不是 JSON 时返回 null */
	private static JSONObject parse(String body) {
		// null and the ERROR sentinel both mean no response. A body that is not a JSON object also
		// yields null.
		if (body == null || ERROR.equals(body)) {
			return null;
		}
		try {
			return new JSONObject(body);
		} catch (Exception e) {
			return null;
		}
	}

	private static JSONObject parseOrThrow(String body) throws NoMoreDataException {
		JSONObject json = parse(body);
		if (json == null) {
			// The exception message is the raw body. After a network failure it is the ERROR
			// sentinel.
			throw new NoMoreDataException(body);
		}
		return json;
	}

	/** state 为 true 时的 data 对象(也可能是 JSON 字符串), 否则 null */
	private static JSONObject data(JSONObject json) {
		if (json == null || !json.optBoolean("state")) {
			return null;
		}
		// data may arrive as an object or as a JSON string. For example, "data":"{\"id\":1}" is
		// parsed from the string. If data is missing, optString returns an empty string, the parse
		// fails and null is returned.
		JSONObject data = json.optJSONObject("data");
		if (data == null) {
			try {
				data = new JSONObject(json.optString("data"));
			} catch (Exception e) {
				return null;
			}
		}
		return data;
	}

	private static JSONArray array(JSONObject json) {
		// This never returns null. Failure, state false or a non-array data all give an empty
		// array, so callers can loop without checks.
		if (json == null || !json.optBoolean("state")) {
			return new JSONArray();
		}
		JSONArray array = json.optJSONArray("data");
		return array == null ? new JSONArray() : array;
	}

	private static ResultMessage result(JSONObject json) {
		// The result is never null. Without a reply it reports state false and an empty message.
		ResultMessage message = new ResultMessage();
		message.setState(false);
		message.setMessage("");
		if (json != null) {
			message.setState(json.optBoolean("state"));
			message.setMessage(json.optString("message", ""));
		}
		return message;
	}

	/** 刷新信息: 是否有更多、当前页、列表时间 */
	private static ToggleSetting refreshInfo(JSONObject json, int page) {
		ToggleSetting setting = new ToggleSetting();
		// more is true only when the reply's more field equals 1. Both enabled and stateFlag carry
		// it, order holds the requested page and label holds the reply's time string.
		boolean more = json != null && json.optInt("more") == 1;
		setting.setEnabled(more);
		setting.setStateFlag(more);
		setting.setOrder(page);
		setting.setLabel(json == null ? "" : json.optString("time"));
		return setting;
	}

	private static List contentItems(JSONObject json) {
		List list = new ArrayList();
		JSONArray array = array(json);
		// An element that fails to build is printed and skipped. The rest of the list is kept.
		for (int i = 0; i < array.length(); i++) {
			try {
				list.add(new ContentItem(array.getJSONObject(i)));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return list;
	}

	private static List contentItems2(JSONObject json) {
		List list = new ArrayList();
		JSONArray array = array(json);
		// The reply-level time is handed to every item, and is empty when there is no reply.
		String time = json == null ? "" : json.optString("time");
		for (int i = 0; i < array.length(); i++) {
			try {
				list.add(new ContentItem2(array.getJSONObject(i), time));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return list;
	}

	/** 提交失败时把服务器的提示交给界面显示 */
	private static boolean submitted(JSONObject json) {
		ResultMessage message = result(json);
		if (!message.isState()) {
			// The server's message is passed to DrabeTro.setAppTitle only when state is false.
			// Success passes nothing.
			DrabeTro.setAppTitle(message.getMessage());
		}
		return message.isState();
	}

	/* ---------------- 闪屏、版本、设备 ---------------- */

	public UserInfo getSplashInfo(int widthPx, int heightPx) throws NoMoreDataException {
		// The screen size is sent with the request. An unparseable reply throws, and state false
		// returns null.
		JSONObject data = data(parseOrThrow(get("system", "startup", "width", widthPx, "height", heightPx)));
		if (data == null) {
			return null;
		}
		UserInfo info = new UserInfo();
		// The same app_version value fills both the version and the version name.
		info.setAppVersion(data.optString("app_version"));
		info.setVersionName(data.optString("app_version"));
		info.setAppVersionUrl(data.optString("app_version_url"));
		info.setAppVersionDesc(data.optString("app_version_decs"));
		info.setLowestId(data.optString("force_version"));
		info.setCategoryVersion(data.optInt("category_version"));
		info.setSquareVersion(data.optInt("guide_version"));
		info.setWeatherVersion(data.optInt("weather_version"));
		info.setImage(data.optString("splash_image"));
		info.setCommentLogin(data.optInt("isCommentLogin"));
		info.setIsOpen(data.optInt("isOpen"));
		info.setBaoliaoLogin(data.optInt("isBaoliaoLogin"));
		info.setBaoliaoMaxPicNum(data.optInt("baoliao_max_picnum"));
		info.setBaoliaoMaxPicSize(data.optInt("baoliao_max_picsize"));
		info.setBaoliaoMaxVideoSize(data.optInt("baoliao_max_videosize"));
		info.setWeiboEnabled(data.optInt("weibo_enabled"));
		info.setWeiboNickname(data.optString("weibo_nickname"));
		info.setWeiboPlatform(data.optString("weibo_platform"));
		info.setWeiboUserId(data.optString("weibo_userid"));
		info.setWeiboUsername(data.optString("weibo_username"));
		info.setThumbAlign(data.optString("thumb_align"));
		info.setMenuApp(data.optString("menuapp"));
		info.setNav(data.optString("nav"));
		info.setBackground(data.optString("background"));
		info.setButton0(data.optString("button0"));
		info.setButton1(data.optString("button1"));
		info.setScreenDuration(data.optString("screen_duration"));
		// shareApi defaults to an empty string and is parsed only when non-empty. A parse failure
		// keeps the raw string but leaves the parsed share info unset.
		String shareApi = data.optString("shareApi", "");
		info.setShareApi(shareApi);
		try {
			if (!AppUtils.isNullOrEmptyString(shareApi)) {
				info.setShareApiInfo(UserInfo.parseShareApi(shareApi));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		IconText headline = new IconText();
		try {
			// A missing or malformed headline falls back to an IconText with an empty icon URL and
			// empty text.
			headline = new IconText(data.getJSONObject("headline"));
		} catch (Exception e) {
			headline.setIconUrl("");
			headline.setText("");
		}
		info.setHeadline(headline);
		return info;
	}

	public List getCategories() {
		List list = new ArrayList();
		// A failed request gives an empty list rather than an exception. Each Category receives
		// its array index i.
		JSONArray array = array(parse(get("category", "list")));
		for (int i = 0; i < array.length(); i++) {
			try {
				list.add(new Category(array.getJSONObject(i), i));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return list;
	}

	public void reportDevice(String androidId, Activity activity) {
		// The reply is discarded, and nothing reports whether the device report reached the
		// server.
		post("system", "device", "deviceid", androidId, "model", android.os.Build.MODEL,
				"os", "android " + android.os.Build.VERSION.RELEASE);
	}

	/* ---------------- 首页、频道、内容列表 ---------------- */

	public ChannelResult getChannelResult(int catId, String catName, String lastTime) throws NoMoreDataException {
		// Only catId is sent. The reply is built into ChannelResult, and any model error becomes
		// NoMoreDataException carrying the error text.
		JSONObject json = parseOrThrow(get("content", "slide", "catid", catId));
		try {
			ChannelResult result = new ChannelResult(json);
			// 幻灯片缓存按 catid 存取
			List items = result.getItems();
			for (int i = 0; i < items.size(); i++) {
				((ContentItem) items.get(i)).setCatId(catId);
				((ContentItem) items.get(i)).setCatName(catName);
			}
			return result;
		} catch (Exception e) {
			throw new NoMoreDataException(e.toString());
		}
	}

	public ChannelResult loadTopResult(int catId, String catName, String lastTime) throws NoMoreDataException {
		return getChannelResult(catId, catName, lastTime);
	}

	public List getBannerList(Activity activity, int catId, int page, String position)
			throws NoMoreDataException, NoNewDataException {
		// position, catid and page select the ads. An unparseable reply throws, and state false
		// gives an empty list.
		JSONArray array = array(parseOrThrow(get("ad", "list", "position", position, "catid", catId, "page", page)));
		List list = new ArrayList();
		for (int i = 0; i < array.length(); i++) {
			list.add(new AdLink(array.optJSONObject(i)));
		}
		return list;
	}

	public ArrayList loadItems(Activity activity) throws NoMoreDataException {
		// The raw body is saved through saveAllApp only after parseOrThrow accepts it. A reply
		// with state false is therefore still stored.
		String body = get("app", "list");
		JSONArray array = array(parseOrThrow(body));
		AppUtils.saveAllApp(activity, body);
		ArrayList list = new ArrayList();
		for (int i = 0; i < array.length(); i++) {
			try {
				list.add(new AppItem(array.getJSONObject(i)));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return list;
	}

	private JSONObject contentPage(int catId, int page, int pageSize, String keyword, String lastTime) {
		// A shared list request that returns null when there is no usable reply. Most callers pass
		// a page size of 20.
		return parse(get("content", "list", "catid", catId, "page", page, "pagesize", pageSize,
				"keyword", keyword, "lasttime", lastTime));
	}

	public List getContentList(Activity activity, int catId, int page, String keyword, String lastTime,
			boolean refresh) throws NoMoreDataException {
		// This overload throws when there is no reply. The overloads below return an empty list
		// instead.
		JSONObject json = contentPage(catId, page, 20, keyword, lastTime);
		if (json == null) {
			throw new NoMoreDataException();
		}
		return contentItems(json);
	}

	public List getContentList(Activity activity, int catId, int page, String keyword, String lastTime,
			String catName) {
		JSONObject json = contentPage(catId, page, 20, keyword, lastTime);
		List list = contentItems(json);
		if (json != null) {
			// Refresh info goes to the detail refresh store for catId. This happens only when a
			// reply was parsed.
			DbUtils.saveDetailRefreshInfo(activity, catId, refreshInfo(json, page));
		}
		return list;
	}

	public List getNewsList(Activity activity, int catId, int page, String keyword, String lastTime,
			boolean refresh) {
		// No refresh info is stored here. A failure simply yields an empty list.
		return contentItems(contentPage(catId, page, 20, keyword, lastTime));
	}

	public List loadContentList(Activity activity, int catId, int page, String keyword, String lastTime,
			boolean refresh) {
		return getNewsList(activity, catId, page, keyword, lastTime, refresh);
	}

	public List getContentListCached(Activity activity, int catId, int page, String keyword,
			String lastRefreshTime, boolean loadMore) {
		JSONObject json = contentPage(catId, page, 20, keyword, lastRefreshTime);
		List list = contentItems(json);
		if (json != null) {
			// Unlike the catName overload, refresh info is written to the news refresh store.
			DbUtils.saveNewsRefreshInfo(activity, catId, refreshInfo(json, page));
		}
		return list;
	}

	public List getArticles(Activity activity, int page, String lastRefreshTime, int catId, int pageSize,
			boolean refresh) {
		JSONObject json = contentPage(catId, page, pageSize, "", lastRefreshTime);
		List list = contentItems(json);
		if (json != null) {
			// Page 1 replaces the cached slides for catId with this list. Later pages leave the
			// slides alone.
			if (page == 1) {
				DbUtils.replaceSlides(activity, list, catId);
			}
			DbUtils.saveNewsRefreshInfo(activity, catId, refreshInfo(json, page));
		}
		return list;
	}

	/* ---------------- 文章与链接 ---------------- */

	public Article getArticleDetail(int contentId) throws NoMoreDataException {
		// Returns null when state is false or when Article rejects the data with a DataException.
		// A missing reply throws.
		JSONObject data = data(parseOrThrow(get("content", "show", "contentid", contentId)));
		try {
			return data == null ? null : new Article(data);
		} catch (DataException e) {
			return null;
		}
	}

	public TopicItem getLinkDetail(int contentId) throws NoMoreDataException {
		JSONObject data = data(parseOrThrow(get("link", "show", "contentid", contentId)));
		try {
			return data == null ? null : new TopicItem(data);
		} catch (DataException e) {
			return null;
		}
	}

	/* ---------------- 评论 ---------------- */

	public List getComments(Activity activity, int topicId, int page, String lastTime) {
		// The page size is fixed at 20. Refresh info is stored under the fixed id -6, keyed by the
		// topic id as a string, so each topic keeps its own paging state.
		JSONObject json = parse(get("comment", "list", "topicid", topicId, "page", page, "pagesize", 20));
		List list = new ArrayList();
		JSONArray array = array(json);
		for (int i = 0; i < array.length(); i++) {
			try {
				list.add(new TopicComment(array.getJSONObject(i)));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		if (json != null) {
			DbUtils.saveDetailRefreshInfoByKey(activity, -6, refreshInfo(json, page), String.valueOf(topicId));
		}
		return list;
	}

	public boolean submitComment(Activity activity, int topicId, int userId, int followId, String content,
			int anonymous) throws NoMoreDataException {
		// Returns the reply's state. On failure the server message is also surfaced through
		// submitted.
		return submitted(parseOrThrow(post("comment", "post", "topicid", topicId, "userid", userId,
				"followid", followId, "content", content, "anonymous", anonymous)));
	}

	public boolean sendComment(Activity activity, int contentId, int userId, int followId, String content,
			int anonymous) throws NoMoreDataException {
		return submitComment(activity, contentId, userId, followId, content, anonymous);
	}

	private CommentVote vote(String action, int commentId, int userId, boolean support) throws NoMoreDataException {
		// action is support or oppose, so the path is comment/support or comment/oppose. Without
		// data, the failure message is surfaced and null is returned.
		JSONObject json = parseOrThrow(post("comment", action, "commentid", commentId, "userid", userId));
		JSONObject data = data(json);
		if (data == null) {
			submitted(json);
			return null;
		}
		try {
			CommentVote vote = new CommentVote(data);
			// the vote was counted: CommentSupportTask and CommentOpposeTask read isSupported() so
			vote.setSupported(true);
			return vote;
		} catch (Exception e) {
			return null;
		}
	}

	public CommentVote supportComment(Activity activity, int commentId, int userId) throws NoMoreDataException {
		return vote("support", commentId, userId, true);
	}

	public CommentVote opposeComment(Activity activity, int commentId, int userId) throws NoMoreDataException {
		return vote("oppose", commentId, userId, false);
	}

	/* ---------------- 图片 ---------------- */

	public List loadGroupPics(Activity activity, int page, String lastTime, int pageSize)
			throws NoMoreDataException, HttpResponseException, ServiceException {
		// Only page 1 has its raw body cached, under first_page_group_info.
		String body = get("picture", "list", "page", page, "pagesize", pageSize, "lasttime", lastTime);
		JSONObject json = parseOrThrow(body);
		if (page == 1) {
			AppUtils.saveFirstPageInfo(activity, body, "first_page_group_info");
		}
		List list = new ArrayList();
		JSONArray array = array(json);
		for (int i = 0; i < array.length(); i++) {
			try {
				// Each card receives the reply-level time string.
				list.add(new ContentCard(array.getJSONObject(i), json.optString("time")));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return list;
	}

	public NewsDetail getGroupPics(int contentId) throws NoMoreDataException {
		JSONObject data = data(parseOrThrow(get("picture", "show", "contentid", contentId)));
		try {
			return data == null ? null : new NewsDetail(data);
		} catch (DataException e) {
			return null;
		}
	}

	/* ---------------- 视频 ---------------- */

	private List videoItems(String body, Activity activity, String cacheKey, boolean cache) throws NoMoreDataException {
		// cache decides whether the raw body is stored under cacheKey. getVideoList saves only
		// page 1, while loadVideos always saves its hot list.
		JSONObject json = parseOrThrow(body);
		if (cache) {
			AppUtils.saveFirstPageInfo(activity, body, cacheKey);
		}
		List list = new ArrayList();
		JSONArray array = array(json);
		for (int i = 0; i < array.length(); i++) {
			try {
				list.add(new VideoItem(array.getJSONObject(i), json.optString("time")));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return list;
	}

	public List getVideoList(Activity activity, int page, int pageSize, String lastTime) throws NoMoreDataException {
		return videoItems(get("video", "list", "page", page, "pagesize", pageSize), activity,
				"first_page_video_info", page == 1);
	}

	public List loadVideos(Activity activity, String channelId) throws NoMoreDataException {
		return videoItems(get("video", "hot", "catid", channelId), activity, "first_page_hot_video_info", true);
	}

	public List requestVideos(Activity activity, int page, int pageSize, String lastTime) throws NoMoreDataException {
		return getVideoList(activity, page, pageSize, lastTime);
	}

	public VideoContent requestVideoDetail(int contentId) throws NoMoreDataException {
		JSONObject json = parseOrThrow(get("video", "show", "contentid", contentId));
		JSONObject data = data(json);
		if (data == null) {
			// Unlike the other detail calls, a missing data object throws with the server's
			// message instead of returning null.
			throw new NoMoreDataException(json.optString("message"));
		}
		try {
			return new VideoContent(data);
		} catch (Exception e) {
			throw new NoMoreDataException(e.toString());
		}
	}

	/* ---------------- 投票 ---------------- */

	public List getVoteList(Activity activity, int page, String lastTime, int type, int pageSize)
			throws NoMoreDataException {
		String body = get("vote", "list", "page", page, "pagesize", pageSize);
		JSONObject json = parseOrThrow(body);
		// Page 1 replies are cached under first_page_vote_info, and every page is parsed with the
		// shared time string.
		if (page == 1) {
			AppUtils.saveFirstPageInfo(activity, body, "first_page_vote_info");
		}
		return contentItems2(json);
	}

	public VoteTopic getVoteTopic(int contentId) throws NoMoreDataException {
		// The stored user's id is sent with the content id.
		JSONObject data = data(parseOrThrow(get("vote", "show", "contentid", contentId,
				"userid", AppUtils.getUserInfo(context).getUserId())));
		try {
			return data == null ? null : new VoteTopic(data);
		} catch (DataException e) {
			return null;
		}
	}

	/** 提交投票, 返回服务器原始回复(成功时 data 为更新后的投票) */
	public JSONObject getVoteDetail(int contentId, String optionIds, int userId) throws NoMoreDataException {
		// The reply is returned unparsed into a model, so the caller checks state and reads data
		// itself.
		return parseOrThrow(post("vote", "post", "contentid", contentId, "optionid", optionIds, "userid", userId));
	}

	/* ---------------- 调查 ---------------- */

	public List getSurveyList(Activity activity, int page, String lastTime, int type, int pageSize)
			throws NoMoreDataException {
		String body = get("survey", "list", "page", page, "pagesize", pageSize);
		JSONObject json = parseOrThrow(body);
		if (page == 1) {
			AppUtils.saveFirstPageInfo(activity, body, "first_page_survey_info");
		}
		return contentItems2(json);
	}

	public SurveyContent getSurveyDetail(int contentId) throws NoMoreDataException {
		JSONObject data = data(parseOrThrow(get("survey", "show", "contentid", contentId,
				"userid", AppUtils.getUserInfo(context).getUserId())));
		try {
			return data == null ? null : new SurveyContent(data);
		} catch (DataException e) {
			return null;
		}
	}

	/** 表单字段: 字段名 = getShareText(), 值 = getShareImage() */
	private Object[] formParams(int contentId, int userId, ArrayList fields) {
		List params = new ArrayList();
		// The array begins with contentid and userid. Each field then adds getShareText as a name
		// and getShareImage as its value, with null sent as an empty string. Two fields give 8
		// entries, and a null list gives only the first 4.
		params.add("contentid");
		params.add(contentId);
		params.add("userid");
		params.add(userId);
		for (int i = 0; fields != null && i < fields.size(); i++) {
			ShareConfig field = (ShareConfig) fields.get(i);
			params.add(field.getShareText());
			params.add(field.getShareImage() == null ? "" : field.getShareImage());
		}
		return params.toArray();
	}

	public ResultMessage submitSurvey(int contentId, int userId, ArrayList answers) throws NoMoreDataException {
		// The result is never null. An unparseable reply throws, and otherwise the state and
		// message are copied.
		return result(parseOrThrow(post("survey", "post", formParams(contentId, userId, answers))));
	}

	/* ---------------- 活动与报名 ---------------- */

	private List actionPage(Activity activity, int page, int pageSize) throws NoMoreDataException {
		String body = get("activity", "list", "page", page, "pagesize", pageSize);
		JSONObject json = parseOrThrow(body);
		// Both public activity-list methods come here. Only page 1 is cached, under
		// first_page_action_info.
		if (page == 1) {
			AppUtils.saveFirstPageInfo(activity, body, "first_page_action_info");
		}
		return contentItems2(json);
	}

	public List getActionList(Activity activity, int page, String lastTime, int pageSize) throws NoMoreDataException {
		return actionPage(activity, page, pageSize);
	}

	public List getActionListPage(Activity activity, int page, String lastTime, int pageSize)
			throws NoMoreDataException {
		return actionPage(activity, page, pageSize);
	}

	public SignActivity getActionDetail(int contentId) throws NoMoreDataException {
		JSONObject data = data(parseOrThrow(get("activity", "show", "contentid", contentId,
				"userid", AppUtils.getUserInfo(context).getUserId())));
		try {
			return data == null ? null : new SignActivity(data);
		} catch (DataException e) {
			return null;
		}
	}

	public ContentModel loadSignUpDetail(int contentId) throws NoMoreDataException {
		// The sign-up form is requested by content id alone, without a user id.
		JSONObject data = data(parseOrThrow(get("activity", "form", "contentid", contentId)));
		try {
			return data == null ? null : new ContentModel(data);
		} catch (DataException e) {
			return null;
		}
	}

	/** 上传一个文件, 返回服务器原始回复 */
	private String upload(String controller, String action, Map params, File file)
			throws HttpResponseException {
		// Uploads also carry type=pad on top of the usual controller and action parameters.
		String url = uri(controller, action).appendQueryParameter("type", "pad").build().toString();
		String body;
		try {
			// The file is sent as a part named file with type application/octet-stream. Without
			// params a plain upload is made, and otherwise the map is sent as extra fields.
			UploadFile upload = new UploadFile(new FileInputStream(file), file.getName(), "file",
					"application/octet-stream");
			body = params == null ? MultipartUploader.upload(url, upload)
					: MultipartUploader.uploadWithParams(url, params, upload);
		} catch (Exception e) {
			// Any failure, including an unreadable file, becomes HttpResponseException, as does a
			// null body.
			throw new HttpResponseException();
		}
		if (body == null) {
			throw new HttpResponseException();
		}
		return body;
	}

	public UploadResult uploadFile(File file) throws HttpResponseException, NoMoreDataException, ServiceException {
		// A body that is not JSON raises ServiceException("upload"). A model error raises
		// ServiceException with the error text.
		JSONObject json = parse(upload("upload", "file", null, file));
		if (json == null) {
			throw new ServiceException("upload");
		}
		try {
			return new UploadResult(json);
		} catch (Exception e) {
			throw new ServiceException(e.toString());
		}
	}

	public ResultMessage submitSignUp(int contentId, int userId, ArrayList fields)
			throws HttpResponseException, NoMoreDataException, ServiceException {
		// Sign-up uses the same name/value layout as survey answers, built by formParams.
		return result(parseOrThrow(post("activity", "signup", formParams(contentId, userId, fields))));
	}

	/* ---------------- 专题 ---------------- */

	public List loadSpecialItems(Activity activity, int page, String lastTime) throws NoMoreDataException {
		String body = get("special", "list", "page", page, "pagesize", 20, "lasttime", lastTime);
		JSONObject json = parseOrThrow(body);
		JSONArray array = array(json);
		// Page 1 caches the whole body and, under a second key, the data array's JSON text.
		// Refresh info for the fixed id -5 is saved on every page.
		if (page == 1) {
			AppUtils.saveFirstPageInfo(activity, body, "first_page_special_info");
			AppUtils.saveFirstPageInfo(activity, array.toString(), "last_request_special_news_time");
		}
		DbUtils.saveDetailRefreshInfo(activity, -5, refreshInfo(json, page));
		List list = new ArrayList();
		for (int i = 0; i < array.length(); i++) {
			try {
				list.add(new SpecialItem(array.getJSONObject(i), json.optString("time")));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return list;
	}

	public SpecialContent getSpecialContent(int contentId) throws NoMoreDataException {
		JSONObject data = data(parseOrThrow(get("special", "show", "contentid", contentId)));
		try {
			return data == null ? null : new SpecialContent(data);
		} catch (DataException e) {
			return null;
		}
	}

	public SpecialContent getSpecialDetail(int contentId) throws NoMoreDataException {
		return getSpecialContent(contentId);
	}

	/* ---------------- 微博 ---------------- */

	public CommentList getWeiboPage(String lastId, String lastTime) throws NoMoreDataException {
		JSONObject json = parseOrThrow(get("weibo", "timeline", "lastid", lastId, "lasttime", lastTime));
		try {
			// When state is true, CommentList is built from the whole reply, not just data. State
			// false or a DataException gives null.
			return json.optBoolean("state") ? new CommentList(json) : null;
		} catch (DataException e) {
			return null;
		}
	}

	public CommentList fetchWeiboList(String lastId, String lastTime) {
		try {
			// NoMoreDataException is swallowed here, so callers get null for both failure and an
			// empty reply.
			return getWeiboPage(lastId, lastTime);
		} catch (NoMoreDataException e) {
			return null;
		}
	}

	public List getWeiboList(String cursor, int tabMode, int pageSize) throws NoMoreDataException {
		// The reply's source field, or "0" when it is absent, is handed to every AuthorInfo.
		JSONObject json = parseOrThrow(get("weibo", "accounts", "source", cursor, "tab", tabMode, "pagesize", pageSize));
		JSONArray array = array(json);
		List list = new ArrayList();
		for (int i = 0; i < array.length(); i++) {
			list.add(new AuthorInfo(array.optJSONObject(i), json.optString("source", "0")));
		}
		return list;
	}

	public WeiboStatus getWeibo(String id) throws NoMoreDataException {
		JSONObject data = data(parseOrThrow(get("weibo", "show", "id", id)));
		try {
			return data == null ? null : new WeiboStatus(data);
		} catch (DataException e) {
			return null;
		}
	}

	public CommentList2 fetchWeiboComments(String weiboId, String lastId, String lastTime) {
		// Returns null for no reply, state false or any model error. Nothing is thrown.
		JSONObject json = parse(get("weibo", "comments", "id", weiboId, "lastid", lastId, "lasttime", lastTime));
		try {
			return json != null && json.optBoolean("state") ? new CommentList2(json) : null;
		} catch (Exception e) {
			return null;
		}
	}

	/* ---------------- 用户 ---------------- */

	public JSONObject login(String account, String password) throws NoMoreDataException {
		// The parsed reply is returned as is, so the caller checks state and reads data.
		return parseOrThrow(post("member", "login", "username", account, "password", password));
	}

	/** 注册 */
	public JSONObject loginWithToken(String nickname, String email, String password) throws NoMoreDataException {
		// Posts nickname, email and password to member/register and returns the parsed reply.
		return parseOrThrow(post("member", "register", "nickname", nickname, "email", email, "password", password));
	}

	/** 找回密码 */
	public ResultMessage fetchUserInfo(String account, String email) throws NoMoreDataException {
		// Posts to member/resetpwd. The result carries the state and server message, and is never
		// null.
		return result(parseOrThrow(post("member", "resetpwd", "username", account, "email", email)));
	}

	public UserInfo2 uploadAvatar(File file, int userId)
			throws HttpResponseException, NoMoreDataException, ServiceException {
		Map params = new HashMap();
		// userid is sent as a string form field next to the file part.
		params.put("userid", String.valueOf(userId));
		JSONObject json = parse(upload("member", "avatar", params, file));
		if (json == null) {
			throw new ServiceException("avatar");
		}
		// State false gives null. A reply that cannot be built into UserInfo2 raises
		// ServiceException.
		JSONObject data = data(json);
		try {
			return data == null ? null : new UserInfo2(data);
		} catch (Exception e) {
			throw new ServiceException(e.toString());
		}
	}

	/* ---------------- 天气与城市 ---------------- */

	public ArrayList getCityList(Activity activity) throws NoMoreDataException {
		String body = get("weather", "city");
		JSONArray array = array(parseOrThrow(body));
		// The raw city body is saved only after it parses as JSON, even when state is false.
		AppUtils.saveAllCity(activity, body);
		ArrayList list = new ArrayList();
		for (int i = 0; i < array.length(); i++) {
			try {
				list.add(new CityGroup(array.getJSONObject(i)));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return list;
	}

	public WeatherInfo loadWeather(Activity activity, String weatherCode, String cityName) throws NoMoreDataException {
		String body = get("weather", "forecast", "weatherid", weatherCode, "city", cityName);
		JSONObject data = data(parseOrThrow(body));
		// The weather body and the refresh time, in milliseconds, are saved only when state is
		// true and data is present.
		if (data == null) {
			return null;
		}
		AppUtils.saveWeatherInfo(activity, body);
		AppUtils.saveWeatherRefreshTime(activity, System.currentTimeMillis());
		try {
			return new WeatherInfo(data);
		} catch (DataException e) {
			return null;
		}
	}

	/* ---------------- 爆料、反馈 ---------------- */

	public ResultMessage uploadContent(String title, String content, String name, String phone, String email,
			ArrayList images, String videoId) throws HttpResponseException, NoMoreDataException, ServiceException {
		StringBuilder aids = new StringBuilder();
		// Each image is uploaded before the post. An aid of zero or below aborts with
		// ServiceException, and the post is never sent. Aids 12 and 15 join as 12,15.
		for (int i = 0; images != null && i < images.size(); i++) {
			UploadResult uploaded = uploadFile((File) images.get(i));
			if (uploaded.getAid() <= 0) {
				throw new ServiceException("upload");
			}
			aids.append(aids.length() > 0 ? "," : "").append(uploaded.getAid());
		}
		return result(parseOrThrow(post("baoliao", "post", "title", title, "content", content, "name", name,
				"phone", phone, "email", email, "videoid", videoId, "images", aids.toString())));
	}

	public ResultMessage submitFeedBack(int userId, String content, String contact, String extra)
			throws NoMoreDataException {
		// Sends user id, content and contact to feedback/post. The result is never null.
		return result(parseOrThrow(post("feedback", "post", "userid", userId, "content", content, "contact", contact)));
	}
}
