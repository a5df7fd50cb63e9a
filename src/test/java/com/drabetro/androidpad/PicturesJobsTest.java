package com.drabetro.androidpad;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PicturesJobsTest extends ServerTestBase {

	private padGroupPics openPicturesTab() throws Exception {
		PadSplashActivity splash = Robolectric.buildActivity(PadSplashActivity.class).setup().get();
		PadHomeActivity home = follow(splash, PadHomeActivity.class);
		ListView menu = (ListView) home.findViewById(R.id.padMenuListView);
		menu.performItemClick(null, 1, 1);
		return (padGroupPics) openCurrentTab(home);
	}

	@Test
	public void browseAlbums() throws Exception {
		padGroupPics pics = openPicturesTab();
		View screen = pics.getWindow().getDecorView();
		String texts = waitFor(() -> {
			String t = visibleTexts(screen);
			return t.contains("雪后古城美景") ? t : null;
		});
		System.out.println(texts);
	}
}
