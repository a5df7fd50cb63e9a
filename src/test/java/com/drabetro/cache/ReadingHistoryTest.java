/*
 * Drives the app under Robolectric from the splash to the home tab's news list and checks that
 * opening an article changes that row's title colour. The list is reached through the current page
 * of a fragment pager, and colours are read from freshly drawn rows. openHomeList starts the app
 * from the splash on each call, so its second use in the test stands for a restart. A second test
 * writes the same content twice through DbUtils and reads it back through NewsDealInfoCache.
 */
package com.drabetro.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.drabetro.adapter.PagedNewsAdapter;
import com.drabetro.androidpad.PadArticaleDetail;
import com.drabetro.androidpad.PadHomeActivity;
import com.drabetro.androidpad.PadSplashActivity;
import com.drabetro.androidpad.R;
import com.drabetro.androidpad.ServerTestBase;
import com.drabetro.androidpad.second.PadHomeNew1;
import com.drabetro.model.ContentItem;
import com.drabetro.model.Version;
import com.drabetro.view.refresh.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Reading history: an article opened from the home list is recorded, and the list shows its title
 * in the read colour, also after the app is started again.
 */
@RunWith(RobolectricTestRunner.class)
public class ReadingHistoryTest extends ServerTestBase {

	/** The list of the news pager's current page. */
	private static ListView newsList(PadHomeNew1 news) {
		ViewPager pager = (ViewPager) news.findViewById(R.id.view_pager);
		// On a FragmentStatePagerAdapter, instantiateItem returns the fragment it already holds
		// for that position, so this reaches the live page instead of adding a second one.
		Fragment page = (Fragment) ((FragmentStatePagerAdapter) pager.getAdapter()).instantiateItem(pager, pager.getCurrentItem());
		// The fragment's view is null until it is created, and returning null here lets the
		// polling in openHomeList try again.
		return page.getView() == null ? null
				: ((PullToRefreshListView) page.getView().findViewById(R.id.pull_refresh_list)).getRefreshableView();
	}

	/** The title colour the list gives the row with this title (the row as the adapter draws it). */
	private static int titleColor(ListView list, String title) {
		// The range skips the header rows at the start and the footer rows at the end: with 1
		// header, 10 items and 1 footer the count is 12 and i runs from 1 to 10.
		for (int i = list.getHeaderViewsCount(); i < list.getAdapter().getCount() - list.getFooterViewsCount(); i++) {
			// With a null convertView the adapter builds a new row, so the colour reflects the
			// current read state rather than a reused view.
			View row = list.getAdapter().getView(i, null, list);
			TextView titleView = (TextView) row.findViewById(R.id.titleView);
			if (title.equals(titleView.getText().toString())) {
				return titleView.getCurrentTextColor();
			}
		}
		throw new AssertionError("no row " + title);
	}

	/** The list position of the row showing this content, or 0. */
	private static int position(ListView list, int contentId) {
		// Footers are not cut from this range, but the instanceof test passes over any item that
		// is not a ContentItem; callers read 0 as not found.
		for (int i = list.getHeaderViewsCount(); i < list.getAdapter().getCount(); i++) {
			Object item = list.getAdapter().getItem(i);
			if (item instanceof ContentItem && ((ContentItem) item).getContentId() == contentId) {
				return i;
			}
		}
		return 0;
	}

	private ListView openHomeList() throws Exception {
		PadSplashActivity splash = Robolectric.buildActivity(PadSplashActivity.class).setup().get();
		PadHomeActivity home = follow(splash, PadHomeActivity.class);
		PadHomeNew1 tab = (PadHomeNew1) openCurrentTab(home);
		View screen = tab.getWindow().getDecorView();
		// The window is measured and laid out at 1280 by 800 because a GridView creates its child
		// views only during layout, and getChildAt(1) needs them.
		screen.measure(View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		screen.layout(0, 0, 1280, 800);
		// the 要闻 tab
		((GridView) tab.findViewById(R.id.tab_grid)).getChildAt(1).performClick();
		// The lambda yields the list only once the page exists and holds content 102, and null
		// before then.
		return waitFor(() -> {
			ListView list = newsList(tab);
			return list != null && position(list, 102) > 0 ? list : null;
		});
	}

	@Test
	public void openedArticleIsShownAsReadAlsoAfterARestart() throws Exception {
		ListView list = openHomeList();
		Activity tab = (Activity) list.getContext();
		// The unread colour is taken before the click, while no row has been opened.
		int unread = titleColor(list, "地铁三号线开通运营");
		int position = position(list, 102);
		// The row view, position and id passed here are the same values a real tap would report
		// for that row.
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
		PadArticaleDetail detail = follow(tab, PadArticaleDetail.class);
		TextView title = (TextView) detail.findViewById(R.id.head_title);
		// Waiting for the detail's heading to show the article's title makes sure the article has
		// loaded before the colours are compared.
		waitFor(() -> "地铁三号线开通运营".equals(title.getText().toString()));

		int read = detail.getResources().getColorStateList(R.color.newsitem_title_high).getDefaultColor();
		// If both colours were equal, the checks below could not tell a read row from an unread
		// one.
		assertTrue(unread != read);
		assertEquals(read, titleColor(list, "地铁三号线开通运营"));
		assertEquals(unread, titleColor(list, "市政府召开新闻发布会"));

		// A new splash and home screen are built here, so the read colour must come from what was
		// stored and not from the old list.
		ListView again = openHomeList();
		assertEquals(read, titleColor(again, "地铁三号线开通运营"));
		assertEquals(unread, titleColor(again, "市政府召开新闻发布会"));
	}

	@Test
	public void eachContentIsRecordedOnce() {
		Activity activity = Robolectric.buildActivity(Activity.class).create().get();
		DbUtils.saveFav(activity, new Version(7, 0, 1));
		// The same content id 7 is saved twice; only id 7 is then expected to be known, and 8 not.
		DbUtils.saveFav(activity, new Version(7, 0, 1));
		NewsDealInfoCache cache = new NewsDealInfoCache(activity);
		assertTrue(cache.hasDealInfo(7));
		assertFalse(cache.hasDealInfo(8));
		// A Version with the same first value 7 but a different second is refused, so a content is
		// recorded once whatever its other values.
		assertFalse(cache.insertDealInfo(new Version(7, 1, 1)));
		cache.close();
	}
}
