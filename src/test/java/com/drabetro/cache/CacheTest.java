/*
 * Tests DbUtils round trips: each value is written through DbUtils and read back by a fresh query.
 * The checks cover which columns survive, how repeated saves avoid duplicate rows and how refresh
 * settings are keyed. Each test uses a created Activity as the Context for the database.
 */
package com.drabetro.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.drabetro.model.ContentItem;
import com.drabetro.model.ToggleSetting;

import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Write-then-read through DatabaseHelper's tables.
 */
@RunWith(RobolectricTestRunner.class)
public class CacheTest {

	private Activity activity;

	@Before
	public void setUp() {
		activity = Robolectric.buildActivity(Activity.class).create().get();
	}

	/**
	 * Fills every field that the read-back checks, so a column the table drops shows up as a
	 * changed value.
	 */
	private static ContentItem item(int contentId, int catId) {
		ContentItem item = new ContentItem();
		item.setContentId(contentId);
		item.setCatId(catId);
		item.setTitle("t" + contentId);
		item.setIsReaded(1);
		item.setRefreshTime("100");
		item.setLocalImagePath("/tmp/" + contentId + ".jpg");
		return item;
	}

	@Test
	public void newsListKeepsItsColumnsAndSkipsKnownItems() {
		DbUtils.saveNewsList(activity, Arrays.asList(item(1, 4), item(2, 4)), 4, "要闻");
		// Saving item 2 again under the same category adds no second row, so the category holds 2
		// rows with t1 first. Category 5 was never written and comes back empty.
		DbUtils.saveNewsList(activity, Arrays.asList(item(2, 4)), 4, "要闻");
		List list = DbUtils.getNewsList(activity, 4);
		assertEquals(2, list.size());
		ContentItem first = (ContentItem) list.get(0);
		assertEquals("t1", first.getTitle());
		assertEquals(1, first.getIsReaded());
		assertEquals("100", first.getRefreshTime());
		assertEquals("要闻", first.getCatName());
		assertEquals("/tmp/1.jpg", first.getLocalImagePath());
		assertEquals(0, DbUtils.getNewsList(activity, 5).size());
	}

	@Test
	public void newsListStoredAgainUnderItsChannelKeepsOneRowPerItem() {
		// items read from a channel's list carry no catid of their own; the channel's id is passed in
		List<ContentItem> headlines = Arrays.asList(item(101, 0), item(102, 0));
		// Both saves pass items with catid 0 together with channel 1; the second save must add no
		// rows, leaving 2.
		DbUtils.saveNewsList(activity, headlines, 1, "要闻");
		DbUtils.saveNewsList(activity, headlines, 1, "要闻");
		assertEquals(2, DbUtils.loadNewsList(activity, 1).size());
	}

	@Test
	public void refreshInfoIsUpdatedInPlace() {
		ToggleSetting first = new ToggleSetting();
		first.setLabel("t1");
		first.setOrder(1);
		first.setEnabled(true);
		// The second save for id 9 replaces the first. The label reads back as the last refresh
		// time, the order as the current page and the enabled flag as hasMoreNews.
		DbUtils.saveNewsRefreshInfo(activity, 9, first);
		ToggleSetting second = new ToggleSetting();
		second.setLabel("t2");
		second.setOrder(2);
		second.setEnabled(false);
		DbUtils.saveNewsRefreshInfo(activity, 9, second);

		ToggleSetting stored = DbUtils.getNewsRefreshInfo(activity, 9);
		assertEquals("t2", stored.getLastRefreshTime());
		assertEquals(2, stored.getCurrentPage());
		assertFalse(stored.hasMoreNews());
		// Id 10 was never saved, so the lookup returns null rather than a default setting.
		assertNull(DbUtils.getNewsRefreshInfo(activity, 10));
	}

	@Test
	public void keyedRefreshInfoIsFoundByItsKeyOnly() {
		ToggleSetting setting = new ToggleSetting();
		setting.setEnabled(true);
		setting.setStateFlag(true);
		// The setting is stored under id -6 with key "12", and the flag set by setStateFlag reads
		// back through isOn. Key "13" under the same id finds nothing.
		DbUtils.saveDetailRefreshInfoByKey(activity, -6, setting, "12");

		ToggleSetting stored = DbUtils.getDetailRefreshInfoByKey(activity, -6, "12");
		assertTrue(stored.isEnabled());
		assertTrue(stored.isOn());
		assertNull(DbUtils.getDetailRefreshInfoByKey(activity, -6, "13"));
	}
}
