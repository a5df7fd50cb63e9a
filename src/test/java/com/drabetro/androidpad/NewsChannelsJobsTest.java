package com.drabetro.androidpad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.GridView;

import com.drabetro.androidpad.second.PadHomeNew1;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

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
		mine.performItemClick(null, 3, 3);
		assertEquals("财经\n", titles((GridView) news.findViewById(R.id.otherChannelGrid)));
		news.findViewById(R.id.complete_btn).performClick();
		assertEquals(View.GONE, news.findViewById(R.id.radio_edit_bar).getVisibility());
		assertEquals("头条\n要闻\n本地\n", titles(tabs));

		// the choice is kept: the next start shows the same tabs, and the channel can be put back
		PadHomeNew1 again = Robolectric.buildActivity(PadHomeNew1.class).setup().get();
		assertEquals("头条\n要闻\n本地\n", titles((GridView) again.findViewById(R.id.tab_grid)));
		again.findViewById(R.id.all_channel_btn).performClick();
		((GridView) again.findViewById(R.id.otherChannelGrid)).performItemClick(null, 0, 0);
		again.findViewById(R.id.complete_btn).performClick();
		assertEquals("头条\n要闻\n本地\n财经\n", titles((GridView) again.findViewById(R.id.tab_grid)));
	}
}
