package com.drabetro.androidpad;

import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class VideosJobsTest extends ServerTestBase {

	private PadVideos openVideosTab() throws Exception {
		PadSplashActivity splash = Robolectric.buildActivity(PadSplashActivity.class).setup().get();
		PadHomeActivity home = follow(splash, PadHomeActivity.class);
		ListView menu = (ListView) home.findViewById(R.id.padMenuListView);
		menu.performItemClick(null, 2, 2);
		return (PadVideos) openCurrentTab(home);
	}

	@Test
	public void browseVideos() throws Exception {
		PadVideos videos = openVideosTab();
		View screen = videos.getWindow().getDecorView();
		String texts = waitFor(() -> {
			String t = visibleTexts(screen);
			return t.contains("城市宣传片") ? t : null;
		});
		System.out.println(texts);
	}
}
