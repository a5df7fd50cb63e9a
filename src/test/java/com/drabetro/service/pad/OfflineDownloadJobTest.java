package com.drabetro.service.pad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.view.View;

import com.drabetro.androidpad.PadHomeActivity;
import com.drabetro.androidpad.PadSetting;
import com.drabetro.androidpad.PadSplashActivity;
import com.drabetro.androidpad.R;
import com.drabetro.androidpad.ServerTestBase;
import com.drabetro.cache.DbUtils;
import com.drabetro.model.ContentItem;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowEnvironment;

/**
 * Offline download: the settings screen starts DownloadService, which fetches each chosen
 * channel's package from the server, reports progress back to the screen, and stores the lists
 * that the home screen then shows without a network.
 */
@RunWith(RobolectricTestRunner.class)
public class OfflineDownloadJobTest extends ServerTestBase {

	@Test
	public void channelsDownloadedInSettingsAreShownOffline() throws Exception {
		// a fresh process: the service's static flags may stand from an earlier test in this JVM
		DownloadService.finished = false;
		DownloadService.running = false;
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		PadSplashActivity splash = Robolectric.buildActivity(PadSplashActivity.class).setup().get();
		PadHomeActivity home = follow(splash, PadHomeActivity.class);
		home.findViewById(R.id.pad_btn_setting).performClick();
		PadSetting setting = follow(home, PadSetting.class);

		// 财经 is taken off the chosen channels (as the channel editor does)
		DbUtils.updateColumnVisibility(setting, 3, 0);
		while (shadowOf(setting).getNextStartedService() != null) {
			// the push service that the screen starts on resume
		}
		setting.findViewById(R.id.downloadStartLayout).performClick();
		Intent started = shadowOf(setting).getNextStartedService();
		assertEquals(DownloadService.class.getName(), started.getComponent().getClassName());
		assertEquals(View.VISIBLE, setting.findViewById(R.id.downloadingLayout).getVisibility());
		ServiceController<DownloadService> service = Robolectric.buildService(DownloadService.class, started).create();

		waitFor(() -> DownloadService.finished);
		assertEquals("100%", ((android.widget.TextView) setting.findViewById(R.id.progressText)).getText().toString());
		assertEquals(View.VISIBLE, setting.findViewById(R.id.downloadStartLayout).getVisibility());
		assertTrue(shadowOf(service.get()).isStoppedBySelf());

		// every chosen channel's list and banners are stored, with the server's titles
		List<?> local = DbUtils.loadNewsList(setting, 2);
		assertEquals("老城区改造工程启动", ((ContentItem) local.get(0)).getTitle());
		assertEquals("老城区改造工程启动", ((ContentItem) DbUtils.getComments(setting, 2).get(0)).getTitle());
		assertEquals(0, DbUtils.loadNewsList(setting, 3).size());

		// without a network the home screen reads the downloaded headlines
		ConnectivityManager cm = (ConnectivityManager) setting.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(null);
		PadHomeActivity offlineHome = Robolectric.buildActivity(PadHomeActivity.class).setup().get();
		openCurrentTab(offlineHome);
		View screen = offlineHome.getWindow().getDecorView();
		waitFor(() -> visibleTexts(screen).contains("市政府召开新闻发布会"));
	}
}
