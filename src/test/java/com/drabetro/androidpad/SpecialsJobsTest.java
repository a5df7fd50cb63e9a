package com.drabetro.androidpad;

import static com.drabetro.androidpad.VotesJobsTest.tap;
import static com.drabetro.androidpad.VotesJobsTest.waitForText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.drabetro.model.SpecialItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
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
		while (((SpecialItem) specials.specials.get(row)).getContentId() != 401) {
			row++;
		}
		list.performItemClick(list.getChildAt(row), row, row);
		PadSpecialsDetail detail = follow(specials, PadSpecialsDetail.class);
		View screen = detail.getWindow().getDecorView();
		String texts = waitForText(screen, "市政府召开新闻发布会");
		assertTrue(texts, texts.contains("两会专题") && texts.contains("聚焦两会热点")
				&& texts.contains("要闻") && texts.contains("民生"));
		tap(screen, "民生"); // the section index scrolls to that group
		waitForText(screen, "老城区改造工程启动");
		tap(screen, "老城区改造工程启动");
		assertEquals(104, follow(detail, PadArticaleDetail.class).getIntent().getIntExtra("contentid", 0));
	}

	@Test
	public void specialItemsOpenByTheirType() throws Exception {
		PadSpecialsDetail detail = Robolectric.buildActivity(PadSpecialsDetail.class,
				new Intent().putExtra("contentid", 402)).setup().get();
		View screen = detail.getWindow().getDecorView();
		waitForText(screen, "春节假期出行指南");
		tap(screen, "春节假期出行指南");
		assertEquals(103, follow(detail, PadLinktoDetail.class).getIntent().getIntExtra("contentid", 0));
		tap(screen, "视频");
		waitForText(screen, "新年音乐会精彩回放");
		tap(screen, "新年音乐会精彩回放");
		assertEquals(301, follow(detail, PadVideosDetail.class).getIntent().getIntExtra("contentid", 0));

		PadSpecialsDetail none = Robolectric.buildActivity(PadSpecialsDetail.class).setup().get();
		waitFor(() -> none.reloadButton.isShown());
		assertEquals(none.getString(R.string.data_error), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void twoPaneTopicsOpenTheTappedTopicsGroups() throws Exception {
		PadSpTopic topic = Robolectric.buildActivity(PadSpTopic.class,
				new Intent().putExtra("isTab", false)).setup().get();
		View screen = topic.getWindow().getDecorView();
		String first = waitForText(screen, "通报上半年经济运行情况");
		assertTrue(first, first.contains("两会专题") && first.contains("春运专题") && first.contains("要闻"));
		ListView list = (ListView) screen.findViewById(R.id.listview);
		list.performItemClick(list.getChildAt(1), 1, 1);
		String texts = waitForText(screen, "春节假期出行指南");
		assertTrue(texts, texts.contains("出行") && texts.contains("视频") && !texts.contains("通报上半年经济运行情况"));
	}
}
