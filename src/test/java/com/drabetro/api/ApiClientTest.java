/*
 * Tests the data manager's calls one by one against the news server, started for each test on the
 * port NewsServer.start(0) returns and stopped after it. A created Activity gives the calls a
 * Context for caching and files. Tests check the server's refusals as well as its successes,
 * reading the refusal text from the returned result, from a JSON reply or from
 * DrabeTro.getAppTitle(). Writes are checked by reading them back through the API or through
 * NewsServer.stored.
 */
package com.drabetro.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.drabetro.androidpad.DrabeTro;
import com.drabetro.cache.DbUtils;
import com.drabetro.exception.NoMoreDataException;
import com.drabetro.model.ChannelResult;
import com.drabetro.model.CommentList;
import com.drabetro.model.CommentList2;
import com.drabetro.model.ContentItem;
import com.drabetro.model.ResultMessage;
import com.drabetro.model.ShareConfig;
import com.drabetro.model.SurveyContent;
import com.drabetro.model.TopicComment;
import com.drabetro.model.UploadResult;
import com.drabetro.model.UserInfo;
import com.drabetro.model.UserInfo2;
import com.drabetro.model.VoteTopic;
import com.drabetro.model.WeatherInfo;
import com.drabetro.stub.server.NewsServer;
import com.drabetro.util.AppUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The data manager against the stand-in news server, started in-process on a free port.
 */
@RunWith(RobolectricTestRunner.class)
public class ApiClientTest {

	private Activity activity;
	private ApiClient api;

	@Before
	public void setUp() throws Exception {
		// The server URL is set before the data manager is fetched, so the calls below go to this
		// test's server.
		ApiClient.setServerUrl("http://127.0.0.1:" + NewsServer.start(0));
		activity = Robolectric.buildActivity(Activity.class).create().get();
		api = DrabeTro.getDataManager();
	}

	@After
	public void tearDown() {
		// Stopping the server after each test lets the next test start one of its own.
		NewsServer.stop();
	}

	/**
	 * ShareConfig serves as a name/value pair for form answers: shareText holds the field name and
	 * shareImage holds its value.
	 */
	private static ShareConfig field(String name, String value) {
		ShareConfig field = new ShareConfig();
		field.setShareText(name);
		field.setShareImage(value);
		return field;
	}

	/**
	 * Writes four bytes into the cache dir, so each upload sends a real, non-empty file.
	 */
	private File file(String name) throws Exception {
		File file = new File(activity.getCacheDir(), name);
		FileOutputStream out = new FileOutputStream(file);
		out.write(new byte[] {1, 2, 3, 4});
		out.close();
		return file;
	}

	@Test
	public void splashAndChannels() throws Exception {
		UserInfo splash = api.getSplashInfo(1280, 800);
		assertEquals("1.0.0", splash.getVersion());
		assertEquals(3, api.getCategories().size());
		ChannelResult banners = api.getChannelResult(1, "要闻", "");
		assertTrue(banners.getStatus() != 0);
		assertEquals(2, banners.getItems().size());
	}

	@Test
	public void articlePagesEndWithNoMoreData() {
		// The first argument is the page. Page 1 gives a full 2 items and leaves the channel's
		// refresh info enabled, page 2 gives the 1 remaining item and turns it off, and page 3 is
		// empty, so the channel holds 3 articles.
		List first = api.getArticles(activity, 1, "", 1, 2, false);
		assertEquals(2, first.size());
		assertTrue(DbUtils.getNewsRefreshInfo(activity, 1).isEnabled());
		assertEquals(1, api.getArticles(activity, 2, "", 1, 2, false).size());
		assertFalse(DbUtils.getNewsRefreshInfo(activity, 1).isEnabled());
		assertEquals(0, api.getArticles(activity, 3, "", 1, 2, false).size());
	}

	@Test
	public void articleAndLinkDetail() throws Exception {
		assertEquals(101, api.getArticleDetail(101).getContentId());
		assertEquals("春节假期出行指南", api.getLinkDetail(103).getTitle());
	}

	@Test
	public void postedCommentIsListedAndSupportedOnce() throws Exception {
		// The posted comment comes back first in the list. Supporting it returns a result the
		// first time and null the second time.
		assertTrue(api.submitComment(activity, 102, 1, 0, "坐过了，很方便", 0));
		List comments = api.getComments(activity, 102, 1, "");
		TopicComment comment = (TopicComment) comments.get(0);
		assertEquals("坐过了，很方便", comment.getContent());
		assertTrue(api.supportComment(activity, comment.getCommentId(), 1).isSupported());
		assertNull(api.supportComment(activity, comment.getCommentId(), 1));
		// The server's refusal message is read back from DrabeTro.getAppTitle() after the null
		// result.
		assertEquals("您已经表过态了", DrabeTro.getAppTitle());
	}

	@Test
	public void commentOnClosedContentIsRefused() throws Exception {
		// Content 105 refuses comments: submitComment returns false, and the message again lands
		// in getAppTitle().
		assertFalse(api.submitComment(activity, 105, 1, 0, "评论", 0));
		assertEquals("该内容不允许评论", DrabeTro.getAppTitle());
	}

	@Test
	public void picturesAndVideos() throws Exception {
		assertEquals(2, api.loadGroupPics(activity, 1, "", 80).size());
		assertEquals(2, api.getGroupPics(201).getImages().size());
		assertEquals(2, api.getVideoList(activity, 1, 80, "").size());
		assertEquals(1, api.loadVideos(activity, "0").size());
		assertTrue(api.requestVideoDetail(301).getVideoUrl().endsWith("/video/v301.mp4"));
	}

	@Test
	public void voteChangesCountsOncePerUser() throws Exception {
		// Choosing options 2 and 3 adds 2 to the vote's total, so a total of 10 before would read
		// 12 after.
		int before = api.getVoteTopic(501).getTotal();
		JSONObject reply = api.getVoteDetail(501, "[2,3]", 1);
		assertEquals(before + 2, new VoteTopic(reply.getJSONObject("data")).getTotal());
		// A second vote by user 1 is refused with state false and a message.
		JSONObject again = api.getVoteDetail(501, "[1]", 1);
		assertFalse(again.getBoolean("state"));
		assertEquals("您已经投过票了", again.getString("message"));
	}

	@Test
	public void surveyRefusesMissingAnswerThenCounts() throws Exception {
		ArrayList answers = new ArrayList();
		// The survey first gets an empty answer for way and is refused with its message. The same
		// slot is then filled with metro, and the survey's total becomes 1.
		answers.add(field("way", ""));
		ResultMessage refused = api.submitSurvey(601, 1, answers);
		assertFalse(refused.isState());
		assertEquals("请填写出行方式", refused.getMessage());
		answers.set(0, field("way", "metro"));
		assertTrue(api.submitSurvey(601, 1, answers).isState());
		SurveyContent survey = api.getSurveyDetail(601);
		assertEquals(1, survey.getTotal());
	}

	@Test
	public void signUpWithUploadedPhoto() throws Exception {
		// The upload returns a positive aid, which is sent as the photo field's value in the
		// sign-up form.
		UploadResult photo = api.uploadFile(file("me.jpg"));
		assertTrue(photo.getAid() > 0);
		ArrayList fields = new ArrayList();
		fields.add(field("name", "小李"));
		fields.add(field("phone", "13900000000"));
		fields.add(field("photo", String.valueOf(photo.getAid())));
		assertTrue(api.submitSignUp(701, 1, fields).isState());
		assertEquals(1, api.getActionDetail(701).getSigned());
		// Event 702 refuses sign-ups with its closed message, even with the same fields.
		assertEquals("报名已结束", api.submitSignUp(702, 1, fields).getMessage());
	}

	@Test
	public void specialGroups() throws Exception {
		assertEquals(2, api.loadSpecialItems(activity, 1, "").size());
		assertEquals("要闻", api.getSpecialDetail(401).getGroups().get(0).getName());
		assertEquals(2, api.getSpecialContent(401).getGroups().get(1).getItems().size());
	}

	@Test
	public void weiboTimelineCommentsAndAccounts() throws Exception {
		// The timeline holds three posts, and asking for the page after its last id and time
		// returns null.
		CommentList page = api.getWeiboPage("", "");
		assertEquals(3, page.getList().size());
		assertNull(api.fetchWeiboList(page.getLastId(), page.getLastTime()));
		CommentList2 comments = api.fetchWeiboComments("9003", "", "");
		assertEquals(2, comments.getComments().size());
		List accounts = api.getWeiboList("0", 0, 2);
		assertEquals(2, accounts.size());
		// Accounts come back as AuthorInfo objects, and the first has source "2".
		assertEquals("2", ((com.drabetro.model.AuthorInfo) accounts.get(0)).getSource());
	}

	@Test
	public void wrongPasswordIsRefusedAndNewUserLogsIn() throws Exception {
		// A wrong password is refused with state false; loginWithToken then registers the new
		// user, who can log in by email.
		JSONObject refused = api.login("xiaowang", "000000");
		assertFalse(refused.getBoolean("state"));
		assertEquals("用户名或密码错误", refused.getString("message"));
		assertTrue(api.loginWithToken("小张", "xiaozhang@example.com", "abc123").getBoolean("state"));
		JSONObject login = api.login("xiaozhang@example.com", "abc123");
		// The login reply's data field holds a JSON string, which is parsed again into UserInfo2.
		// Its auth value must be set, and the avatar upload uses that user's id.
		UserInfo2 user = new UserInfo2(new JSONObject(login.getString("data")));
		assertFalse(AppUtils.isNullOrEmptyString(user.getUserAuth()));
		assertTrue(api.uploadAvatar(file("avatar.png"), user.getUserId()).getAvatar().contains("/upload/"));
	}

	@Test
	public void weatherAndCitiesAreCached() throws Exception {
		// Loading the city list also stores the cities, which AppUtils.getAllCity reads back;
		// loading the weather stores a refresh time above 0.
		assertEquals(2, api.getCityList(activity).size());
		assertFalse(AppUtils.isNullOrEmptyString(AppUtils.getAllCity(activity)));
		WeatherInfo weather = api.loadWeather(activity, "101020100", "上海");
		assertEquals("大风蓝色预警", weather.getAlert());
		assertTrue(AppUtils.getWeatherRefreshTime(activity) > 0);
	}

	@Test
	public void newsTipAndFeedbackAreStored() throws Exception {
		ArrayList images = new ArrayList();
		images.add(file("tip.jpg"));
		// The tip is sent with one image file, and the server stores it with a non-empty images
		// value.
		assertTrue(api.uploadContent("路灯坏了", "中山路路灯不亮", "小李", "139", "a@b.c", images, "").isState());
		assertFalse(NewsServer.stored("baoliao").get(0).getString("images").isEmpty());
		// Empty feedback is refused and not stored, so after one good submission the server holds
		// exactly one feedback record.
		assertEquals("反馈内容不能为空", api.submitFeedBack(1, "", "", "").getMessage());
		assertTrue(api.submitFeedBack(1, "很好用", "qq", "").isState());
		assertEquals(1, NewsServer.stored("feedback").size());
	}

	@Test(expected = NoMoreDataException.class)
	public void serverDownThrowsNoMoreData() throws Exception {
		// With the server stopped, the test passes once either call throws NoMoreDataException. If
		// getNewsList returns instead, its list must be empty for login to be reached.
		NewsServer.stop();
		assertEquals(0, api.getNewsList(activity, 1, 1, "", "", true).size());
		api.login("xiaowang", "123456");
	}
}
