package com.drabetro.androidpad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.drabetro.stub.server.NewsServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Jobs 19–20: browse votes and cast one. */
@RunWith(RobolectricTestRunner.class)
public class VotesJobsTest extends ServerTestBase {

	/** Taps the nearest clickable view around the text shown on screen. */
	static void tap(View root, String text) {
		View view = find(root, text);
		while (!view.hasOnClickListeners()) {
			view = (View) view.getParent();
		}
		view.performClick();
	}

	static View find(View view, String text) {
		if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
			return view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				View found = find(((ViewGroup) view).getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	@Test
	public void browseVotesAndCastOne() throws Exception {
		PadVoteNew votes = Robolectric.buildActivity(PadVoteNew.class,
				new Intent().putExtra("isTab", false)).setup().get();
		View screen = votes.getWindow().getDecorView();
		try { waitFor(() -> visibleTexts(screen).contains("您最喜欢的城市景点")); } catch (AssertionError e) {
			System.out.println("DBG " + votes.voteItems.size() + " " + votes.pager.getAdapter() + " " + votes.pager.getChildCount() + " " + votes.pager.isShown() + " " + votes.pager.getWidth() + "\n" + visibleTexts(screen)); throw e; }
		tap(screen, "您最喜欢的城市景点");
		PadVotesDetail detail = follow(votes, PadVotesDetail.class);
		View panel = detail.getWindow().getDecorView();
		String t0 = waitFor(() -> { String t = visibleTexts(panel); return t.contains("古城墙") ? t : null; });
		System.out.println(t0);
		tap(panel, "古城墙");
		tap(panel, "西湖公园");
		tap(panel, "博物馆");
		detail.voteButton.performClick();
		String texts = waitFor(() -> { String t = visibleTexts(panel); return detail.resultListView.isShown() ? t : null; });
		System.out.println(texts);
		System.out.println(ShadowToast.getTextOfLatestToast());
	}
}
