/*
 * Walks the More page and the weather-city chooser against the local NewsServer, then checks the
 * fallbacks. openMore goes from the splash screen to the home screen, picks the menu's last row
 * and returns the More tab. Tests then read the visible texts, switch the network off through the
 * connectivity shadow or stop the server to check cache and refresh paths. The chosen city is
 * stored through AppUtils, and the More page shows its weather only after a pause and resume.
 * Tests that go offline save the earlier network info first, so they can put it back.
 */
package com.drabetro.androidpad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.drabetro.stub.server.NewsServer;
import com.drabetro.util.AppUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Jobs 34–35: the More page (weather, module grid) and picking the weather city. */
@RunWith(RobolectricTestRunner.class)
public class MoreAndCityJobsTest extends ServerTestBase {

	/** From the start to the home shell's last tab, the More page. */
	static PadHomeMoreNew openMore() throws Exception {
		// Built and set up to its resumed state; follow takes the home screen the splash starts.
		PadSplashActivity splash = Robolectric.buildActivity(PadSplashActivity.class).setup().get();
		PadHomeActivity home = follow(splash, PadHomeActivity.class);
		ListView menu = (ListView) home.findViewById(R.id.padMenuListView);
		// The last menu row opens the More page; its index is the count minus one, so it follows
		// the menu however many rows come before.
		int last = menu.getAdapter().getCount() - 1;
		menu.performItemClick(menu.getAdapter().getView(last, null, menu), last, last);
		// openCurrentTab returns the activity of the tab now shown, cast to the More page type.
		return (PadHomeMoreNew) openCurrentTab(home);
	}

	@Test
	public void morePageShowsTheWeatherAndOpensModules() throws Exception {
		PadHomeMoreNew more = openMore();
		View screen = more.getWindow().getDecorView();
		// Returns null until both the temperature text and the grid adapter are present, so
		// waitFor keeps polling until both loads finish.
		String texts = waitFor(() -> {
			String t = visibleTexts(screen);
			return t.contains("3℃") && more.adapter != null ? t : null;
		});
		// today's forecast of the default city (北京) and its weather glyph
		assertTrue(texts, texts.contains("5℃~-4℃") && texts.contains("晴") && texts.contains("掌上公交"));
		assertEquals("☀", more.labelOne.getText().toString());
		// Three modules come from the server's app list, and the grid shows each as one cell.
		assertEquals(3, more.adapter.getCount());
		// a module item opens its screen, a web item the link page
		more.adapter.getView(2, null, more.gridView).findViewById(R.id.ivIcon).performClick();
		// Opened from the grid rather than as a tab, the tip screen reports fromTab as false.
		assertFalse(follow(more, PadBaoLiao.class).fromTab);
		more.adapter.getView(0, null, more.gridView).findViewById(R.id.ivIcon).performClick();
		PadLinkErWeiMa link = follow(more, PadLinkErWeiMa.class);
		// A web item carries its address in the content extra, which the link page loads.
		assertTrue(link.getIntent().getStringExtra("content").endsWith("/page/bus.html"));
	}

	@Test
	public void chosenCityIsKeptAndTheWeatherFollowsIt() throws Exception {
		PadHomeMoreNew more = openMore();
		waitFor(() -> visibleTexts(more.getWindow().getDecorView()).contains("3℃"));
		// The footer opens the city chooser, which the More page starts with follow able to pick
		// it up.
		more.footerLayout.performClick();
		PadChooseCity choose = follow(more, PadChooseCity.class);
		ListView list = choose.cityListView;
		// The list is hidden until the city data arrives, so the test waits for it to be visible
		// and to have an adapter.
		waitFor(() -> list.getVisibility() == View.VISIBLE && list.getAdapter() != null);
		assertEquals(3, list.getAdapter().getCount());
		int shanghai = 1;
		assertEquals("上海", list.getAdapter().getItem(shanghai).toString());
		list.performItemClick(list.getAdapter().getView(shanghai, null, list), shanghai, shanghai);
		// Picking a row finishes the chooser with RESULT_OK and stores the row's weather id for
		// later reads.
		assertTrue(choose.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(choose).getResultCode());
		assertEquals("101020100", AppUtils.getCityInfo(more).getWeatherId());

		// back on the More page: the weather of the chosen city
		more.onPause();
		more.onResume();
		String texts = waitFor(() -> {
			String t = visibleTexts(more.getWindow().getDecorView());
			return t.contains("9℃") ? t : null;
		});
		assertTrue(texts, texts.contains("大风蓝色预警") && texts.contains("小雨"));
		assertEquals("☂", more.labelOne.getText().toString());

		// the list now comes from the cache, the letter index jumps to its section
		PadChooseCity again = Robolectric.buildActivity(PadChooseCity.class).setup().get();
		waitFor(() -> again.cityListView.getAdapter() != null);
		// The cached list maps the "#" section to row 0, so the letter index jumps to the top for
		// it.
		assertEquals(0, (int) (Integer) again.sectionIndexMap.get("#"));
	}

	@Test
	public void offlineCityListOffersRefresh() throws Exception {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// The current network info is kept so it can be restored after the offline part.
		NetworkInfo online = cm.getActiveNetworkInfo();
		// A null active network makes the app see no connection.
		shadowOf(cm).setActiveNetworkInfo(null);
		PadChooseCity choose = Robolectric.buildActivity(PadChooseCity.class).setup().get();
		// Running the main looper's queued work lets the chooser finish its offline check before
		// the assertions.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.VISIBLE, choose.refreshButton.getVisibility());
		assertEquals(View.GONE, choose.cityListView.getVisibility());
		assertEquals(choose.getString(R.string.network_unavailable), ShadowToast.getTextOfLatestToast());
		// back online, the refresh button loads the list
		shadowOf(cm).setActiveNetworkInfo(online);
		// Once the network info is restored, the refresh button loads the list, hides itself and
		// shows the list.
		choose.refreshButton.performClick();
		waitFor(() -> choose.cityListView.getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, choose.refreshButton.getVisibility());
	}

	@Test
	public void aCityListTheServerFailsToSendOffersRefresh() throws Exception {
		// With the server stopped, the city request fails; the chooser hides its progress bar and
		// offers refresh.
		NewsServer.stop();
		PadChooseCity choose = Robolectric.buildActivity(PadChooseCity.class).setup().get();
		waitFor(() -> choose.refreshButton.getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, choose.progressBar.getVisibility());
	}

	@Test
	public void offlineMorePageShowsWhatWasCached() throws Exception {
		PadHomeMoreNew online = openMore();
		// The first, online visit fills the cache with the weather and the module list that the
		// offline visit then shows.
		waitFor(() -> online.adapter != null && visibleTexts(online.getWindow().getDecorView()).contains("3℃"));
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(null);
		PadHomeMoreNew more = Robolectric.buildActivity(PadHomeMoreNew.class,
				new android.content.Intent().putExtra("isTab", true)).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		String texts = visibleTexts(more.getWindow().getDecorView());
		assertTrue(texts, texts.contains("3℃") && texts.contains("5℃~-4℃"));
		assertEquals(3, more.adapter.getCount());
		// Offline, the page shows the cached data and still raises the network error toast.
		assertEquals(more.getString(R.string.network_error_info), ShadowToast.getTextOfLatestToast());
		assertEquals(View.GONE, more.backButton.getVisibility());
	}

	@Test
	public void moduleItemsThatCannotOpenSaySo() throws Exception {
		// Three modules are saved straight into the cache, and the page is opened offline, so it
		// shows these instead of the server's list.
		AppUtils.saveAllApp(Robolectric.buildActivity(Activity.class).get(), "{\"state\":true,\"data\":["
				+ "{\"appid\":7,\"iconurl\":\"\",\"name\":\"扫一扫\",\"url\":\"app:qrcode\"},"
				+ "{\"appid\":8,\"iconurl\":\"\",\"name\":\"微博\",\"url\":\"app:weibo\"},"
				+ "{\"appid\":9,\"iconurl\":\"\",\"name\":\"新功能\",\"url\":\"app:future\"}]}");
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(null);
		PadHomeMoreNew more = Robolectric.buildActivity(PadHomeMoreNew.class,
				new android.content.Intent().putExtra("isTab", true)).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		// no camera on this device
		more.adapter.getView(0, null, more.gridView).findViewById(R.id.ivIcon).performClick();
		assertEquals(more.getString(R.string.noCamera), ShadowToast.getTextOfLatestToast());
		// the Weibo account is not bound in the config
		more.adapter.getView(1, null, more.gridView).findViewById(R.id.ivIcon).performClick();
		assertEquals(more.getString(R.string.binding_before_use),
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		// an item this version does not know
		more.adapter.getView(2, null, more.gridView).findViewById(R.id.ivIcon).performClick();
		assertEquals(more.getString(R.string.function_not_valid),
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		// None of the three refused taps started an activity.
		assertEquals(null, shadowOf(more).getNextStartedActivity());
	}
}
