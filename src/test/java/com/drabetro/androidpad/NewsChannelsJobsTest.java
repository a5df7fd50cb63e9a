package com.drabetro.androidpad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;

import com.drabetro.cache.DbUtils;
import com.drabetro.view.refresh.PullToRefreshListView;

import com.drabetro.androidpad.second.HomeChannelFragment;
import com.drabetro.androidpad.second.PadHomeNew1;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** Jobs 3 and 4: choose and arrange the news channels; read a channel's headlines. */
@RunWith(RobolectricTestRunner.class)
public class NewsChannelsJobsTest extends ServerTestBase {

	/** The launcher's path to the news tab (as StartTest takes it). */
	private PadHomeNew1 openNews() throws Exception {
		PadSplashActivity splash = Robolectric.buildActivity(PadSplashActivity.class).setup().get();
		return (PadHomeNew1) openCurrentTab(follow(splash, PadHomeActivity.class));
	}

	private static String titles(GridView grid) {
		StringBuilder out = new StringBuilder();
		for (int i = 0; i < grid.getAdapter().getCount(); i++) {
			out.append(visibleTexts(grid.getAdapter().getView(i, null, grid)));
		}
		return out.toString();
	}

	@Test
	public void movingChannelsChangesTheTabsAndIsKept() throws Exception {
		PadHomeNew1 news = openNews();
		GridView tabs = (GridView) news.findViewById(R.id.tab_grid);
		GridView mine = (GridView) news.findViewById(R.id.myChannelGrid);
		assertEquals("头条\n要闻\n本地\n财经\n", titles(tabs));

		news.findViewById(R.id.all_channel_btn).performClick();
		assertEquals(View.VISIBLE, news.findViewById(R.id.radio_edit_bar).getVisibility());
		mine.performItemClick(null, 0, 0); // the headline column stays
		assertEquals("头条不可以移动", ShadowToast.getTextOfLatestToast());
		mine.performItemClick(null, 3, 3);
		assertEquals("财经\n", titles((GridView) news.findViewById(R.id.otherChannelGrid)));
		news.findViewById(R.id.complete_btn).performClick();
		assertEquals(View.GONE, news.findViewById(R.id.radio_edit_bar).getVisibility());
		assertEquals("头条\n要闻\n本地\n", titles(tabs));
		assertEquals(3, ((ViewPager) news.findViewById(R.id.view_pager)).getAdapter().getCount());

		// the choice is kept: the next start shows the same tabs, and the channel can be put back
		PadHomeNew1 again = Robolectric.buildActivity(PadHomeNew1.class).setup().get();
		assertEquals("头条\n要闻\n本地\n", titles((GridView) again.findViewById(R.id.tab_grid)));
		again.findViewById(R.id.all_channel_btn).performClick();
		((GridView) again.findViewById(R.id.otherChannelGrid)).performItemClick(null, 0, 0);
		again.findViewById(R.id.complete_btn).performClick();
		assertEquals("头条\n要闻\n本地\n财经\n", titles((GridView) again.findViewById(R.id.tab_grid)));
	}

	private static int[] centre(View view) {
		int[] point = new int[2];
		view.getLocationOnScreen(point);
		return new int[] { point[0] + view.getWidth() / 2, point[1] + view.getHeight() / 2 };
	}

	/** One finger event at a screen point; the window's offset is taken off, the raw point stays. */
	private static void touch(View screen, int action, int[] at) {
		long now = SystemClock.uptimeMillis();
		MotionEvent event = MotionEvent.obtain(now, now, action, at[0], at[1], 0);
		int[] origin = new int[2];
		screen.getLocationOnScreen(origin);
		event.offsetLocation(-origin[0], -origin[1]);
		screen.dispatchTouchEvent(event);
	}

	/** Long-presses a cell, drags it to a screen point and lets go there. */
	private static void drag(View screen, View cell, int[] to) {
		touch(screen, MotionEvent.ACTION_DOWN, centre(cell));
		shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
		touch(screen, MotionEvent.ACTION_MOVE, to);
		touch(screen, MotionEvent.ACTION_UP, to);
		shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
	}

	@Test
	@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
	public void draggingReordersWithinAGridAndMovesAChannelAcrossOutsideIt() throws Exception {
		PadHomeNew1 news = openNews();
		View screen = news.getWindow().getDecorView();
		GridView mine = (GridView) news.findViewById(R.id.myChannelGrid);
		news.findViewById(R.id.all_channel_btn).performClick();
		shadowOf(android.os.Looper.getMainLooper()).idle();
		drag(screen, mine.getChildAt(3), centre(mine.getChildAt(1)));
		assertEquals("头条\n财经\n要闻\n本地\n", titles(mine));
		drag(screen, mine.getChildAt(3), centre(news.findViewById(R.id.other_channel_label)));
		assertEquals("本地\n", visibleTexts(news.findViewById(R.id.otherChannelGrid)));
		news.findViewById(R.id.complete_btn).performClick();
		assertEquals("头条\n财经\n要闻\n", titles((GridView) news.findViewById(R.id.tab_grid)));

		// from the other channels, a release above their grid brings the channel back
		news.findViewById(R.id.all_channel_btn).performClick();
		shadowOf(android.os.Looper.getMainLooper()).idle();
		drag(screen, ((GridView) news.findViewById(R.id.otherChannelGrid)).getChildAt(0), centre(mine));
		assertEquals("头条\n财经\n要闻\n本地\n", titles(mine));
	}

	/** The fragment of the pager's current page. */
	private static HomeChannelFragment currentPage(PadHomeNew1 news) {
		ViewPager pager = (ViewPager) news.findViewById(R.id.view_pager);
		return (HomeChannelFragment) ((android.support.v4.app.FragmentStatePagerAdapter) pager
				.getAdapter()).instantiateItem(pager, pager.getCurrentItem());
	}

	/** The list of the pager's current page (the fragment's view whose list the page holds). */
	private static ListView currentList(PadHomeNew1 news) {
		return ((PullToRefreshListView) currentPage(news).getView().findViewById(R.id.pull_refresh_list)).getRefreshableView();
	}

	/** Taps the banner shown first and returns the screen it asks for. */
	private static Intent tapBanner(PadHomeNew1 news) throws Exception {
		HomeChannelFragment page = currentPage(news);
		waitFor(() -> page.guideGallery.getAdapter() != null && page.guideGallery.getAdapter().getCount() > 0);
		page.guideGallery.performItemClick(null, 0, 0);
		return shadowOf(news).getNextStartedActivity();
	}

	private static void layout(View screen) {
		screen.measure(View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		screen.layout(0, 0, 1280, 800);
	}

	@Test
	public void aChannelShowsItsBannersAndHeadlinesAndOpensOne() throws Exception {
		PadHomeNew1 news = openNews();
		layout(news.getWindow().getDecorView());
		// the headline column's banner is a photo story
		Intent story = tapBanner(news);
		assertEquals(padGroupPicsNewsDetail.class.getName(), story.getComponent().getClassName());
		assertEquals(201, story.getIntExtra("contentid", 0));
		((GridView) news.findViewById(R.id.tab_grid)).getChildAt(1).performClick();
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertEquals(1, ((ViewPager) news.findViewById(R.id.view_pager)).getCurrentItem());

		ListView list = waitFor(() -> {
			ListView l = currentList(news);
			layout(news.getWindow().getDecorView());
			return visibleTexts(l).contains("春节假期出行指南") ? l : null;
		});
		String texts = visibleTexts(list);
		// the banners (gallery and the selected one's title), then the headlines, then the end of the list
		assertTrue(texts, texts.startsWith("市政府召开新闻发布会\n地铁三号线开通运营\n市政府召开新闻发布会\n"));
		assertTrue(texts, texts.contains("地铁三号线开通运营\n全长二十八公里，设站二十座\n春节假期出行指南"));
		assertTrue(texts, texts.endsWith(news.getString(R.string.no_more_data) + "\n"));
		assertFalse(texts, texts.contains("老城区改造工程启动"));

		// the banner opens its article; the header (banner and title strip) is no headline the list can tap
		Intent banner = tapBanner(news);
		assertEquals(PadArticaleDetail.class.getName(), banner.getComponent().getClassName());
		assertEquals(101, banner.getIntExtra("contentid", 0));
		assertFalse(list.getAdapter().isEnabled(0));

		int row = 2; // the second headline (the banner gallery is the list's header)
		list.performItemClick(list.getChildAt(row - list.getFirstVisiblePosition()), row, row);
		Intent detail = shadowOf(news).getNextStartedActivity();
		assertEquals(PadArticaleDetail.class.getName(), detail.getComponent().getClassName());
		assertEquals(102, detail.getIntExtra("contentid", 0));
	}

	@Test
	public void withoutNetworkTheCachedHeadlinesShowAndTheEmptyPageRetries() throws Exception {
		PadHomeNew1 news = openNews();
		// what the offline download keeps for 要闻
		DbUtils.saveNewsList(news, DrabeTro.getDataManager().getContentList(news, 1, 1, "", "", false), 1, "要闻");
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		android.net.NetworkInfo online = cm.getActiveNetworkInfo();
		shadowOf(cm).setActiveNetworkInfo(null);

		PadHomeNew1 offline = Robolectric.buildActivity(PadHomeNew1.class).setup().get();
		layout(offline.getWindow().getDecorView());
		((GridView) offline.findViewById(R.id.tab_grid)).getChildAt(1).performClick();
		shadowOf(android.os.Looper.getMainLooper()).idle();
		layout(offline.getWindow().getDecorView());
		assertEquals(offline.getString(R.string.no_network), ShadowToast.getTextOfLatestToast());
		assertTrue(visibleTexts(currentList(offline)).contains("地铁三号线开通运营"));

		// 本地 has nothing cached: the empty image, which loads the page once the network is back
		((GridView) offline.findViewById(R.id.tab_grid)).getChildAt(2).performClick();
		shadowOf(android.os.Looper.getMainLooper()).idle();
		ViewGroup page = (ViewGroup) currentList(offline).getParent().getParent();
		View empty = page.findViewById(R.id.news_page_empty);
		assertEquals(View.VISIBLE, empty.getVisibility());
		shadowOf(cm).setActiveNetworkInfo(online);
		empty.performClick();
		waitFor(() -> {
			layout(offline.getWindow().getDecorView());
			return visibleTexts(currentList(offline)).contains("老城区改造工程启动");
		});
		assertEquals(View.GONE, empty.getVisibility());
	}
}
