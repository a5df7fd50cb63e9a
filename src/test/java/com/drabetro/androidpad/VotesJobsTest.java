/*
 * Tests for browsing votes and casting one, and for the ended, duplicate and failed cases, run
 * through PadVoteNew and PadVotesDetail against the news server. tap and find locate a shown
 * TextView by its exact text and click its nearest clickable ancestor. waitForText polls a
 * screen's visible text until it holds a given string, then returns that whole text so the
 * percentages can be checked after a vote.
 */
package com.drabetro.androidpad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.drabetro.model.UserInfo2;
import com.drabetro.stub.server.NewsServer;
import com.drabetro.util.AppUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Jobs 19–20: browse votes and cast one. */
@RunWith(RobolectricTestRunner.class)
public class VotesJobsTest extends ServerTestBase {

	/** Taps the view showing the text (or the nearest parent that takes taps). */
	static void tap(View root, String text) {
		// find returns null when no shown TextView has the text, and the loop then throws.
		// Otherwise the walk climbs parents until one has a click listener, such as a row wrapping
		// the label.
		View view = find(root, text);
		while (!view.hasOnClickListeners()) {
			view = (View) view.getParent();
		}
		view.performClick();
	}

	/**
	 * Depth-first search in child order: the first shown TextView whose text equals the string is
	 * returned, so among duplicates the earliest in the tree wins.
	 */
	private static View find(View view, String text) {
		// contentEquals compares characters only, so styled text matches a plain string with the
		// same characters.
		if (view.isShown() && view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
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

	/**
	 * The lambda returns null until the visible text holds the wanted string, then hands back the
	 * whole visible text.
	 */
	static String waitForText(View screen, String text) throws Exception {
		return waitFor(() -> {
			String t = visibleTexts(screen);
			return t.contains(text) ? t : null;
		});
	}

	private PadVotesDetail openVote(int contentId) throws Exception {
		return Robolectric.buildActivity(PadVotesDetail.class,
				new Intent().putExtra("contentid", contentId)).setup().get();
	}

	@Test
	public void browseVotesAndCastOne() throws Exception {
		// With isTab set to false, the vote list opens as a screen of its own.
		PadVoteNew votes = Robolectric.buildActivity(PadVoteNew.class,
				new Intent().putExtra("isTab", false)).setup().get();
		View screen = votes.getWindow().getDecorView();
		waitForText(screen, "您最喜欢的城市景点");
		tap(screen, "您最喜欢的城市景点");
		PadVotesDetail detail = follow(votes, PadVotesDetail.class);
		View panel = detail.getWindow().getDecorView();
		waitForText(panel, "博物馆");
		tap(panel, "古城墙");
		tap(panel, "西湖公园");
		tap(panel, "博物馆"); // a third choice is over the vote's limit of two
		detail.voteButton.performClick();
		// Waiting for "%" waits until the results replace the choices; each result reads as the
		// name, two spaces, then the percentage to one decimal place.
		String results = waitForText(panel, "%");
		assertTrue(results, results.contains("古城墙  66.7%") && results.contains("西湖公园  33.3%")
				&& results.contains("博物馆  0.0%"));
		// After voting, the choice list is no longer shown.
		assertFalse(detail.voteListView.isShown());
	}

	@Test
	public void anEndedVoteOnlyShowsItsResults() throws Exception {
		// 502 is an ended vote: its percentages show straight away, and neither the choices nor
		// the vote button are shown.
		PadVotesDetail detail = openVote(502);
		String texts = waitForText(detail.getWindow().getDecorView(), "%");
		assertTrue(texts, texts.contains("地铁建设  62.5%") && texts.contains("老城改造  37.5%"));
		assertFalse(detail.voteListView.isShown() || detail.voteButton.isShown());
	}

	@Test
	public void aVoteNeedsAChoiceAndIsRefusedTheSecondTime() throws Exception {
		PadVotesDetail first = openVote(501);
		// Storing user 1 makes the vote count as that user's, which the second opening below
		// relies on.
		UserInfo2 user = new UserInfo2();
		user.setUserId(1);
		AppUtils.saveUserInfo(first, user);
		View panel = first.getWindow().getDecorView();
		waitForText(panel, "博物馆");
		// With nothing chosen, the refusal toast is already there right after the click, so no
		// wait is needed.
		first.voteButton.performClick();
		assertEquals("请至少选择一项", ShadowToast.getTextOfLatestToast());
		tap(panel, "博物馆");
		first.voteButton.performClick();
		waitForText(panel, "博物馆  20.0%");

		// A second screen for the same vote and user can still choose, but the server refuses the
		// vote and the choices stay shown.
		PadVotesDetail second = openVote(501);
		waitForText(second.getWindow().getDecorView(), "古城墙");
		tap(second.getWindow().getDecorView(), "古城墙");
		second.voteButton.performClick();
		waitFor(() -> "您已经投过票了".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(second.voteListView.isShown());
	}

	@Test
	public void aVoteTheServerFailsToSendOffersAReload() throws Exception {
		// The server is stopped before the screen loads, so the request fails; the reload button
		// then shows and the progress bar is gone.
		NewsServer.stop();
		PadVotesDetail detail = openVote(501);
		waitFor(() -> detail.reloadButton.isShown());
		assertEquals(View.GONE, detail.progressBar.getVisibility());
	}
}
