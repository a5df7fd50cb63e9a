package com.drabetro.androidpad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;

import com.drabetro.view.HorizontalListView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Jobs 40–42: the other home screens, started as the host starts them (no extras). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
public class OtherHomesJobsTest extends ServerTestBase {

	private static void layout(View screen) {
		screen.measure(View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		screen.layout(0, 0, 1280, 800);
	}

	/** A finger drags the view by dy pixels (down when positive) and lets go. */
	private static void pull(View view, int dy) {
		long t = SystemClock.uptimeMillis();
		float x = view.getWidth() / 2f, y = dy > 0 ? 10 : view.getHeight() - 10;
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		for (int i = 1; i <= 10; i++) {
			view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, y + dy * i / 10f, 0));
		}
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, x, y + dy, 0));
	}

	/** The news card (in either card row, after the banners) that shows the given title. */
	private static View card(PadHome home, String title) {
		for (int id : new int[] {R.id.rows_top, R.id.rows_bottom}) {
			ViewGroup rows = (ViewGroup) home.findViewById(id);
			for (int i = 0; i < rows.getChildCount(); i++) {
				if (rows.getChildAt(i) != home.headerView && visibleTexts(rows.getChildAt(i)).contains(title + "\n")) {
					return rows.getChildAt(i);
				}
			}
		}
		return null;
	}

	@Test
	public void cardHomeShowsTheHeadlinesAndPullsBothWays() throws Exception {
		follow(Robolectric.buildActivity(PadSplashActivity.class).setup().get(), PadHomeActivity.class); // the launcher keeps the channels
		PadHome home = Robolectric.buildActivity(PadHome.class).setup().get();
		View screen = home.getWindow().getDecorView();
		// the home column's banners and headlines, as cards that open the article
		View card = waitFor(() -> card(home, "市政府召开新闻发布会"));
		layout(screen);
		// the first cards fill the lower row (four units, two for a card with a picture), the rest stay on top
		assertEquals(2, ((ViewGroup) home.findViewById(R.id.rows_bottom)).getChildCount());
		assertEquals(1 + 8, ((ViewGroup) home.findViewById(R.id.rows_top)).getChildCount());
		String texts = visibleTexts(screen);
		assertTrue(texts, texts.contains("一季度消费市场回暖\n") && texts.contains("城市宣传片\n"));
		assertEquals(1, home.guideGallery.getAdapter().getCount());
		assertTrue(texts, texts.contains("雪后古城美景\n"));
		assertTrue(visibleTexts(card), visibleTexts(card).contains("1 "));
		card.performClick();
		Intent detail = shadowOf(home).getNextStartedActivity();
		assertEquals(PadArticaleDetail.class.getName(), detail.getComponent().getClassName());
		assertEquals(101, detail.getIntExtra("contentid", 0));

		// pulling down reloads the cards: a comment posted meanwhile is counted
		DrabeTro.getDataManager().submitComment(home, 101, 0, 0, "好消息", 0);
		pull(home.refreshScrollView, 400);
		waitFor(() -> visibleTexts(card(home, "市政府召开新闻发布会")).contains("2 "));

		// pulling up at the end asks for the next page; the server has no more, so the cards stay
		home.refreshScrollView.getRefreshableView().scrollTo(0, 100000);
		layout(screen);
		pull(home.refreshScrollView, -400);
		assertEquals(2, home.refreshScrollView.getCurrentMode());
		waitFor(() -> !home.refreshScrollView.isPullLoading());
		assertEquals(10, home.cardList.size());
		assertEquals(1, home.currentPage);

		// choosing 本地 in the channel bar shows that channel's cards only
		HorizontalListView channels = (HorizontalListView) home.findViewById(R.id.category);
		assertEquals("头条\n要闻\n本地\n财经\n", visibleTexts(channels));
		channels.performItemClick(channels.getChildAt(2), 2, 2);
		waitFor(() -> card(home, "老城区改造工程启动") != null && card(home, "市政府召开新闻发布会") == null);
		assertTrue(card(home, "社区图书馆免费开放") != null);
		assertEquals(2, home.cardList.size());
	}

	@Test
	public void listHomeShowsTheHeadlinesAndPullsBothWays() throws Exception {
		follow(Robolectric.buildActivity(PadSplashActivity.class).setup().get(), PadHomeActivity.class); // the launcher keeps the channels
		PadHomeNew home = Robolectric.buildActivity(PadHomeNew.class).setup().get();
		View screen = home.getWindow().getDecorView();
		ListView list = home.contentList;
		// header (banners) + the home column's ten headlines, newest first
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 11);
		assertEquals(1, home.guideGallery.getAdapter().getCount());
		String first = visibleTexts(list.getAdapter().getView(1, null, list));
		assertTrue(first, first.contains("市政府召开新闻发布会\n") && first.contains("1 "));
		assertTrue(visibleTexts(list.getAdapter().getView(10, null, list)).contains("一季度消费市场回暖\n"));
		// the second headline is an album: it opens the album's screen
		list.performItemClick(null, 2, 2);
		Intent detail = shadowOf(home).getNextStartedActivity();
		assertEquals(padGroupPicsNewsDetail.class.getName(), detail.getComponent().getClassName());
		assertEquals(201, detail.getIntExtra("contentid", 0));

		// pulling up at the end reloads page 1: a comment posted meanwhile is counted
		DrabeTro.getDataManager().submitComment(home, 101, 0, 0, "好消息", 0);
		list.setSelection(10);
		layout(screen);
		pull(home.refreshView, -400);
		waitFor(() -> visibleTexts(list.getAdapter().getView(1, null, list)).contains("2 "));

		// pulling down at the top asks for the next page: the server has no more, so the list stays on page 1
		list.setSelection(0);
		layout(screen);
		pull(home.refreshView, 400);
		assertTrue(home.refreshView.getScrollY() < 0); // the header stays open until the load takes it
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals(0, home.refreshView.getScrollY());
		Thread.sleep(500);
		waitFor(() -> true);
		assertEquals(11, list.getAdapter().getCount());
		assertEquals(1, home.pageNumber);

		// choosing 财经 in the channel bar lists that channel's headline only
		HorizontalListView channels = (HorizontalListView) home.findViewById(R.id.category_gallery);
		assertEquals("头条\n要闻\n本地\n财经\n", visibleTexts(channels));
		channels.performItemClick(channels.getChildAt(3), 3, 3);
		waitFor(() -> list.getAdapter().getCount() == 2);
		assertTrue(visibleTexts(list.getAdapter().getView(1, null, list)).contains("一季度消费市场回暖\n"));
	}

	@Test
	public void morePageShowsTheServersAppsAndBannersAndOpensThem() throws Exception {
		PadHomeMore more = Robolectric.buildActivity(PadHomeMore.class).setup().get();
		GridView grid = more.gridView;
		waitFor(() -> grid.getAdapter() != null && more.viewPager.getAdapter() != null);
		StringBuilder apps = new StringBuilder();
		for (int i = 0; i < grid.getAdapter().getCount(); i++) {
			apps.append(visibleTexts(grid.getAdapter().getView(i, null, grid)));
		}
		assertEquals("掌上公交\n违章查询\n我要爆料\n", apps.toString());
		assertEquals(2, more.viewPager.getAdapter().getCount());

		// a link app opens its page, a module app its screen, a banner its link
		grid.getAdapter().getView(0, null, grid).findViewById(R.id.ivAppIcon).performClick();
		Intent link = shadowOf(more).getNextStartedActivity();
		assertEquals(PadLinkErWeiMa.class.getName(), link.getComponent().getClassName());
		assertEquals("http://127.0.0.1:" + port + "/page/bus.html", link.getStringExtra("content"));
		grid.getAdapter().getView(2, null, grid).findViewById(R.id.ivAppIcon).performClick();
		assertEquals(PadBaoLiao.class.getName(), shadowOf(more).getNextStartedActivity().getComponent().getClassName());
		View banner = (View) more.pagerAdapter.instantiateItem(more.viewPager, 1);
		banner.findViewById(R.id.bannerImage).performClick();
		assertEquals("http://127.0.0.1:" + port + "/page/ad2.html",
				shadowOf(more).getNextStartedActivity().getStringExtra("content"));
	}
}
