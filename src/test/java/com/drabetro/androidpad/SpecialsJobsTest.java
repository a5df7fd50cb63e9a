/*
 * Covers the special-topic screens against the local NewsServer. It checks the topic list, a
 * topic's detail with its grouped sections, and how items route by type to article, link or video
 * screens. It also checks the retry behaviour while the server is down and the two-pane layout on
 * a landscape tablet. Screens are read and clicked by visible text through VotesJobsTest's tap and
 * waitForText. The two-pane test restarts the server on an enlarged copy of its data, so the list
 * needs a second page, loaded by a pull gesture.
 */
package com.drabetro.androidpad;

import static com.drabetro.androidpad.VotesJobsTest.tap;
import static com.drabetro.androidpad.VotesJobsTest.waitForText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.drabetro.api.ApiClient;
import com.drabetro.model.SpecialItem;
import com.drabetro.stub.server.NewsServer;

import java.io.File;
import java.nio.file.Files;

import org.json.JSONArray;
import org.json.JSONObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** Jobs 16–18: browse special topics, read one, and the two-pane topic screen. */
@RunWith(RobolectricTestRunner.class)
public class SpecialsJobsTest extends ServerTestBase {

	@Test
	public void browseSpecialsAndReadOne() throws Exception {
		PadSpecials specials = Robolectric.buildActivity(PadSpecials.class,
				new Intent().putExtra("isTab", false)).setup().get();
		waitForText(specials.getWindow().getDecorView(), "春运专题");
		ListView list = specials.listView;
		int row = 0;
		// The row of topic 401 is found by scanning the loaded model list; an absent id runs past
		// the end and throws.
		while (((SpecialItem) specials.specials.get(row)).getContentId() != 401) {
			row++;
		}
		// getChildAt(row) assumes the list is showing from position 0, so that the model row and
		// the child index match.
		list.performItemClick(list.getChildAt(row), row, row);
		PadSpecialsDetail detail = follow(specials, PadSpecialsDetail.class);
		View screen = detail.getWindow().getDecorView();
		String texts = waitForText(screen, "市政府召开新闻发布会");
		assertTrue(texts, texts.contains("两会专题") && texts.contains("聚焦两会热点")
				&& texts.contains("要闻") && texts.contains("民生"));
		tap(screen, "民生"); // the section index scrolls to that group
		waitForText(screen, "老城区改造工程启动");
		tap(screen, "老城区改造工程启动");
		// 104 is the id of the article tapped in that group, passed as contentid to the article
		// screen.
		assertEquals(104, follow(detail, PadArticaleDetail.class).getIntent().getIntExtra("contentid", 0));
	}

	@Test
	public void specialItemsOpenByTheirType() throws Exception {
		PadSpecialsDetail detail = Robolectric.buildActivity(PadSpecialsDetail.class,
				new Intent().putExtra("contentid", 402)).setup().get();
		View screen = detail.getWindow().getDecorView();
		waitForText(screen, "春节假期出行指南");
		// Items open different screens by type: a link item goes to PadLinktoDetail, and a video
		// in the 视频 section goes to PadVideosDetail.
		tap(screen, "春节假期出行指南");
		assertEquals(103, follow(detail, PadLinktoDetail.class).getIntent().getIntExtra("contentid", 0));
		tap(screen, "视频");
		waitForText(screen, "新年音乐会精彩回放");
		tap(screen, "新年音乐会精彩回放");
		assertEquals(301, follow(detail, PadVideosDetail.class).getIntent().getIntExtra("contentid", 0));

		// Without a contentid extra, the detail fails to load: the reload button appears and the
		// data-error toast is shown.
		PadSpecialsDetail none = Robolectric.buildActivity(PadSpecialsDetail.class).setup().get();
		waitFor(() -> none.reloadButton.isShown());
		assertEquals(none.getString(R.string.data_error), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void topicsRetriedWhileTheServerIsDownOfferRetryAgain() throws Exception {
		NewsServer.stop();
		PadSpTopic topic = Robolectric.buildActivity(PadSpTopic.class,
				new Intent().putExtra("isTab", false)).setup().get();
		View topics = topic.findViewById(R.id.specials_fragment);
		View progress = topics.findViewById(R.id.progressBar);
		View retry = topics.findViewById(R.id.retryBtn);
		waitFor(() -> retry.getVisibility() == View.VISIBLE);
		retry.performClick();
		// The retry click shows the progress bar at once. After the request fails again, the bar
		// hides and the retry button comes back.
		assertEquals(View.VISIBLE, progress.getVisibility());
		waitFor(() -> progress.getVisibility() == View.GONE && retry.getVisibility() == View.VISIBLE);
	}

	@Test
	@Config(qualifiers = "w1280dp-h800dp-land")
	public void twoPaneTopicsOpenTheTappedTopicsGroups() throws Exception {
		// 23 topics: a page of 20, and 3 on the next page
		JSONObject data = new JSONObject(new String(NewsServer.class.getResourceAsStream("newsdata.json").readAllBytes(), "UTF-8"));
		JSONArray specials = data.getJSONArray("specials");
		for (int i = 0; i < 21; i++) {
			// Each copy gets a new id from 410 to 430 and a title from 专题0 to 专题20. Its sorttime
			// counts down from 1767000000 to 1766999980, so every value is distinct.
			specials.put(new JSONObject(specials.getJSONObject(1).toString()).put("contentid", 410 + i)
					.put("title", "专题" + i).put("sorttime", String.valueOf(1767000000 - i)));
		}
		File file = File.createTempFile("newsdata", ".json");
		Files.write(file.toPath(), data.toString().getBytes("UTF-8"));
		// The property points the server at the temp file while start runs. Clearing it in finally
		// keeps later starts on the default data.
		System.setProperty("drabetro.server.data", file.getPath());
		try {
			port = NewsServer.start(0);
		} finally {
			System.clearProperty("drabetro.server.data");
		}
		// start(0) takes any free port, so the client is repointed at the port it returned.
		ApiClient.setServerUrl("http://127.0.0.1:" + port);

		PadSpTopic topic = Robolectric.buildActivity(PadSpTopic.class,
				new Intent().putExtra("isTab", false)).setup().get();
		View screen = topic.getWindow().getDecorView();
		String first = waitForText(screen, "通报上半年经济运行情况");
		assertTrue(first, first.contains("两会专题") && first.contains("春运专题") && first.contains("要闻"));
		ListView list = (ListView) screen.findViewById(R.id.listview);
		assertTrue(list.getChildCount() > 2); // the list fills its pane
		// Row 1 is the second topic. Its groups replace the first topic's in the other pane, so
		// the first topic's headline must be gone.
		list.performItemClick(list.getChildAt(1), 1, 1);
		String texts = waitForText(screen, "春节假期出行指南");
		assertTrue(texts, texts.contains("出行") && texts.contains("视频") && !texts.contains("通报上半年经济运行情况"));

		// pulling the list down loads the next page
		assertEquals(20, list.getCount());
		// This is a drag from y 100 down to 700 in 200-pixel steps, each event timed by its y
		// value, then a release. The 600-pixel pull must load the next page, adding the last 3 of
		// 23 topics.
		View pull = screen.findViewById(R.id.refresh);
		long t = SystemClock.uptimeMillis();
		pull.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
		for (int y = 300; y <= 700; y += 200) {
			pull.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 100, y, 0));
		}
		pull.dispatchTouchEvent(MotionEvent.obtain(t, t + 800, MotionEvent.ACTION_UP, 100, 700, 0));
		waitFor(() -> list.getCount() == 23);
	}
}
