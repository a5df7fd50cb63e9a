package com.drabetro.androidpad;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Jobs 16–18: browse special topics, read one, and the two-pane topic screen. */
@RunWith(RobolectricTestRunner.class)
public class SpecialsJobsTest extends ServerTestBase {

	@Test
	public void browseSpecialsAndReadOne() throws Exception {
		PadSpecials specials = Robolectric.buildActivity(PadSpecials.class,
				new Intent().putExtra("isTab", false)).setup().get();
		View screen = specials.getWindow().getDecorView();
		waitFor(() -> visibleTexts(screen).contains("春运专题"));
		ListView list = specials.listView;
		int row = specials.specials.indexOf(specials.specials.stream()
				.filter(s -> ((com.drabetro.model.SpecialItem) s).getContentId() == 401).findFirst().get());
		list.performItemClick(list.getChildAt(row), row, row);
		PadSpecialsDetail detail = follow(specials, PadSpecialsDetail.class);
		String texts = waitFor(() -> {
			String t = visibleTexts(detail.getWindow().getDecorView());
			return t.contains("民生") ? t : null;
		});
		System.out.println(texts);
	}

	@Test
	public void twoPaneTopicsOpenTheTappedTopicsGroups() throws Exception {
		PadSpTopic topic = Robolectric.buildActivity(PadSpTopic.class,
				new Intent().putExtra("isTab", false)).setup().get();
		View screen = topic.getWindow().getDecorView();
		String t0 = waitFor(() -> {
			String t = visibleTexts(screen);
			return t.contains("春运专题") && t.contains("要闻") ? t : null;
		});
		System.out.println(t0);
		ListView list = (ListView) screen.findViewById(R.id.listview);
		list.performItemClick(list.getChildAt(1), 1, 1);
		String texts = waitFor(() -> {
			String t = visibleTexts(screen);
			return t.contains("出行") ? t : null;
		});
		System.out.println(texts);
	}
}
