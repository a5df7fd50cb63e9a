/*
 * Robolectric tests that drive the videos screens end to end against the news server on the local
 * port: the videos tab reached from the home menu, the same screen built on its own, the video
 * detail page, and the comment screen it leads to. Where a screen needs the app's startup state,
 * the helpers boot the splash and home activities first. Each started intent is then followed into
 * its activity with follow, and asynchronous loads are polled with waitFor on the screen's visible
 * text. Toast and alert shadows are reset just before the action under test, so only what that
 * action shows is read.
 */
package com.drabetro.androidpad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.Gallery;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Videos: the list with its hot videos (PadVideos) and a video's page (PadVideosDetail). */
@RunWith(RobolectricTestRunner.class)
public class VideosJobsTest extends ServerTestBase {

	private PadVideos openVideosTab() throws Exception {
		// The real startup path is taken: the splash is built with setup(), which runs its
		// lifecycle, and follow yields the home activity it starts.
		PadSplashActivity splash = Robolectric.buildActivity(PadSplashActivity.class).setup().get();
		PadHomeActivity home = follow(splash, PadHomeActivity.class);
		((ListView) home.findViewById(R.id.padMenuListView)).performItemClick(null, 2, 2);
		// The menu row at position 2 must open the videos tab, otherwise the cast to PadVideos
		// throws ClassCastException.
		return (PadVideos) openCurrentTab(home);
	}

	/**
	 * Splash and home are booted before the detail, so the detail runs with the state set up at
	 * startup. setClass retargets the caller's intent to PadVideosDetail, changing and returning
	 * that same Intent object.
	 */
	private static PadVideosDetail openDetail(Intent extras) throws Exception {
		PadSplashActivity splash = Robolectric.buildActivity(PadSplashActivity.class).setup().get();
		follow(splash, PadHomeActivity.class);
		// Toasts are cleared after startup, so a toast from the splash or home cannot pass for the
		// detail's toast.
		ShadowToast.reset();
		return Robolectric.buildActivity(PadVideosDetail.class,
				extras.setClass(RuntimeEnvironment.getApplication(), PadVideosDetail.class)).setup().get();
	}

	/**
	 * Clears toasts, runs the action, then polls until a toast appears and returns its text.
	 * Without the reset, an older toast would satisfy the wait at once.
	 */
	private static String toastAfter(Runnable action) throws Exception {
		ShadowToast.reset();
		action.run();
		return waitFor(() -> ShadowToast.getTextOfLatestToast());
	}

	/**
	 * The same pattern for alert dialogs: reset, act, wait for the latest AlertDialog, and return
	 * its message as a plain string.
	 */
	private static String alertAfter(Runnable action) throws Exception {
		ShadowAlertDialog.reset();
		action.run();
		AlertDialog alert = waitFor(() -> (AlertDialog) ShadowAlertDialog.getLatestAlertDialog());
		return shadowOf(alert).getMessage().toString();
	}

	@Test
	public void browseVideos() throws Exception {
		PadVideos videos = openVideosTab();
		View screen = videos.getWindow().getDecorView();
		// The hot video (play button, title) over the grid of all videos with their durations.
		waitFor(() -> visibleTexts(screen).contains("播放\n新年音乐会精彩回放\n新年音乐会精彩回放\n5: 20\n城市宣传片\n3: 0\n")
				&& videos.titleText.getText().toString().equals("1/1"));

		// The page after the last asks the server for more; it has none.
		assertEquals(videos.getString(R.string.no_data), toastAfter(() -> videos.homePager.setCurrentItem(1)));
		// Only one page exists ("1/1"), so after the empty load the pager is on page 0 again.
		assertEquals(0, videos.homePager.getCurrentItem());

		// Playing the hot video opens it.
		screen.findViewById(R.id.video_pager_play).performClick();
		// The play button's intent must carry contentid 301; the default of 0 makes a missing
		// extra fail this check.
		Intent next = shadowOf(videos).getNextStartedActivity();
		assertEquals(PadVideosDetail.class.getName(), next.getComponent().getClassName());
		assertEquals(301, next.getIntExtra("contentid", 0));
	}

	@Test
	public void videosOutsideTheTabShowTheHotGallery() throws Exception {
		// Built directly rather than through the home menu, this screen shows the hot videos in a
		// Gallery.
		PadVideos videos = Robolectric.buildActivity(PadVideos.class).setup().get();
		View screen = videos.getWindow().getDecorView();
		waitFor(() -> visibleTexts(screen).contains("城市宣传片"));
		Gallery gallery = (Gallery) screen.findViewById(R.id.detailGallery);
		// The click waits until the gallery has a selected view in the selected state, because
		// performItemClick is given that view and its position.
		waitFor(() -> gallery.getSelectedView() != null && gallery.getSelectedView().isSelected());
		gallery.performItemClick(gallery.getSelectedView(), gallery.getSelectedItemPosition(), 0);
		PadVideosDetail detail = follow(videos, PadVideosDetail.class);
		// 301 is the same hot video that the tab's play button opens in browseVideos.
		assertEquals(301, detail.contentId);
	}

	@Test
	public void videosWithoutNetworkOfferRetry() throws Exception {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// The current network is kept so it can be put back before the retry; a null active
		// network makes the screen see no connection.
		NetworkInfo online = cm.getActiveNetworkInfo();
		shadowOf(cm).setActiveNetworkInfo(null);
		ShadowToast.reset();
		PadVideos videos = Robolectric.buildActivity(PadVideos.class).setup().get();
		// With no network the screen shows the error_internet toast, shows the refresh view and
		// hides the list layout.
		assertEquals(videos.getString(R.string.error_internet), waitFor(() -> ShadowToast.getTextOfLatestToast()));
		assertEquals(View.VISIBLE, videos.refreshView.getVisibility());
		assertEquals(View.GONE, videos.listLayout.getVisibility());
		// The network is restored before refresh is tapped, so the reload reaches the server and
		// the list shows the video titles again.
		shadowOf(cm).setActiveNetworkInfo(online);
		videos.refreshView.performClick();
		waitFor(() -> visibleTexts(videos.getWindow().getDecorView()).contains("城市宣传片"));
		assertEquals(View.VISIBLE, videos.listLayout.getVisibility());
	}

	@Test
	public void watchVideoAndComment() throws Exception {
		PadVideos videos = openVideosTab();
		View screen = videos.getWindow().getDecorView();
		waitFor(() -> visibleTexts(screen).contains("城市宣传片"));
		GridView grid = (GridView) screen.findViewById(R.id.gridView);
		// Child 1 of the grid is the second video's cell; tapping its thumbnail starts the detail
		// that follow returns.
		grid.getChildAt(1).findViewById(R.id.video_list_item_thumbnail).performClick();
		PadVideosDetail detail = follow(videos, PadVideosDetail.class);
		// the first cell, shown again for the second video, opens the second video
		grid.getAdapter().getView(1, grid.getChildAt(0), grid).findViewById(R.id.video_list_item_thumbnail).performClick();
		// The adapter rebinds the first cell for position 1, as list recycling does. Tapping that
		// recycled cell must start the same contentid as the detail, so the click follows the
		// cell's current position and not its first binding.
		assertEquals(detail.contentId, shadowOf(videos).getNextStartedActivity().getIntExtra("contentid", 0));
		waitFor(() -> detail.loadingBar.getVisibility() == View.GONE);
		assertEquals("城市宣传片", ((TextView) detail.findViewById(R.id.video_source)).getText().toString());
		assertEquals("带你认识这座城市", ((TextView) detail.findViewById(R.id.video_summary)).getText().toString());
		// The title must end with three spaces followed by the station name.
		assertTrue(((TextView) detail.findViewById(R.id.video_title)).getText().toString().endsWith("   电视台"));
		assertEquals("0", ((TextView) detail.findViewById(R.id.comment_count)).getText().toString());

		// Play hands the video's address to a video player.
		detail.findViewById(R.id.play_button).performClick();
		Intent play = shadowOf(detail).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, play.getAction());
		assertEquals("video/*", play.getType());
		assertEquals("http://127.0.0.1:" + port + "/video/v302.mp4", play.getDataString());

		// Write a comment, then find it in the video's comments.
		detail.findViewById(R.id.comment).performClick();
		// The dialog is read from the activity's commentDialog field after the comment button has
		// opened it.
		AlertDialog dialog = detail.commentDialog;
		// Sending with an empty box gives the comment_empty toast; the box is then filled in and
		// sent again.
		assertEquals(detail.getString(R.string.comment_empty),
				toastAfter(() -> dialog.findViewById(R.id.btn_write_comment).performClick()));
		((TextView) dialog.findViewById(R.id.et_comment)).setText("很好看");
		assertEquals(detail.getString(R.string.comment_success),
				toastAfter(() -> dialog.findViewById(R.id.btn_write_comment).performClick()));
		// A successful send closes the dialog.
		assertFalse(dialog.isShowing());
		// The comments button opens PadComment with topicid set to the video's id, 302, and the
		// new comment shows there once loaded.
		detail.findViewById(R.id.btn_comment).performClick();
		PadComment comments = follow(detail, PadComment.class);
		assertEquals(302, comments.getIntent().getIntExtra("topicid", 0));
		waitFor(() -> visibleTexts(comments.getWindow().getDecorView()).contains("很好看"));
	}

	@Test
	public void videoPageErrors() throws Exception {
		// No content id: nothing to load, the refresh icon is offered.
		PadVideosDetail none = openDetail(new Intent());
		// An empty intent leaves contentid at its default, so nothing is requested, and the
		// try_again toast shows with the refresh button.
		assertEquals(none.getString(R.string.try_again), waitFor(() -> ShadowToast.getTextOfLatestToast()));
		assertEquals(View.VISIBLE, none.refreshButton.getVisibility());

		// A video the server does not have: no details are shown, the refresh icon is offered.
		PadVideosDetail missing = Robolectric.buildActivity(PadVideosDetail.class,
				new Intent(none, PadVideosDetail.class).putExtra("contentid", 999)).setup().get();
		// Id 999 is not on the server; the page stops loading and offers the refresh button.
		waitFor(() -> missing.refreshButton.getVisibility() == View.VISIBLE);

		// Content without a video address that takes no comments: play and comment are refused.
		PadVideosDetail noVideo = Robolectric.buildActivity(PadVideosDetail.class,
				new Intent(none, PadVideosDetail.class).putExtra("contentid", 105)).setup().get();
		// Id 105 is content whose comments the server refuses, as ApiClientTest also checks; it
		// loads here without a video address.
		waitFor(() -> noVideo.loadingBar.getVisibility() == View.GONE);
		// The unknown id leaves the source text empty.
		assertEquals("", ((TextView) missing.findViewById(R.id.video_source)).getText().toString());
		// Play and comment each report through an AlertDialog, with open_video_failed and
		// comment_failed, instead of opening anything.
		assertEquals(noVideo.getString(R.string.open_video_failed),
				alertAfter(() -> noVideo.findViewById(R.id.play_button).performClick()));
		assertEquals(noVideo.getString(R.string.comment_failed),
				alertAfter(() -> noVideo.findViewById(R.id.comment).performClick()));
		// The comment refusal comes before any dialog is built, so the field stays null.
		assertEquals(null, noVideo.commentDialog);
	}
}
