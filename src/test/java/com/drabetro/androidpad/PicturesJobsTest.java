/*
 * Drives the app's picture screens end to end with Robolectric against the local news server that
 * ServerTestBase starts before each test and stops after it. Album tests go from the splash screen
 * to the home shell, pick a menu entry, and host the resulting tab activity by hand. They then
 * poll the main looper with waitFor while the app's background loads finish. The tests share the
 * static padGroupPics.itemsPerPage and the global connectivity and toast shadows, so any test that
 * changes one sets it back or resets it first.
 */
package com.drabetro.androidpad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.drabetro.stub.server.NewsServer;
import com.drabetro.util.AppUtils;

import java.io.File;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Picture albums (padGroupPics, padGroupPicsDetail) and the single image screen (PadSingleImageShow). */
@RunWith(RobolectricTestRunner.class)
public class PicturesJobsTest extends ServerTestBase {

	private padGroupPics openPicturesTab() throws Exception {
		return openPicturesTab(() -> { });
	}

	/** From the launcher to the home screen, then (after {@code beforeTab}) to the pictures tab. */
	private padGroupPics openPicturesTab(Runnable beforeTab) throws Exception {
		// The splash screen has to run first; follow waits for the home activity it asks for and
		// starts it.
		PadSplashActivity splash = Robolectric.buildActivity(PadSplashActivity.class).setup().get();
		PadHomeActivity home = follow(splash, PadHomeActivity.class);
		// beforeTab runs after the home shell exists but before the tab's activity is created, so
		// a changed network state or a saved cache is already in place for the tab's first load.
		beforeTab.run();
		((ListView) home.findViewById(R.id.padMenuListView)).performItemClick(null, 1, 1);
		return (padGroupPics) openCurrentTab(home);
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** Waits until the album is shown and the screen's delayed page set-up (100 ms) has run. */
	private static void waitForAlbum(padGroupPicsDetail detail, String title) throws Exception {
		// A non-null detailAdapter alone could still belong to the previous album. The date field
		// matching the title shows that the wanted album's data has arrived, for example after
		// stepping from one album into the next.
		waitFor(() -> detail.detailAdapter != null && text(detail, R.id.pic_text_date).equals(title));
		// Advancing the looper 200 ms lets the screen's 100 ms delayed set-up run. After it the
		// pager should rest on item 1, the first picture, with item 0 before it.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
		assertEquals(1, detail.pager.getCurrentItem());
	}

	private static String toastAfter(Runnable action) throws Exception {
		// Resetting first means the toast read afterwards comes from the action and not from an
		// earlier one. waitFor keeps polling while getTextOfLatestToast returns null.
		ShadowToast.reset();
		action.run();
		return waitFor(() -> ShadowToast.getTextOfLatestToast());
	}

	private static ConnectivityManager connectivity() {
		return (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
	}

	private static PadSingleImageShow showImage(String url) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), PadSingleImageShow.class).putExtra("url", url);
		return Robolectric.buildActivity(PadSingleImageShow.class, intent).setup().get();
	}

	@Test
	public void browseAlbumsPageAndRefresh() throws Exception {
		// itemsPerPage is static and shared by every test, so the old value is kept here and put
		// back in finally. With one album a page, the two albums fill two grid pages, shown as
		// "1/2" and "2/2".
		int perPage = padGroupPics.itemsPerPage;
		padGroupPics.itemsPerPage = 1;
		try {
			padGroupPics pics = openPicturesTab();
			View screen = pics.getWindow().getDecorView();
			waitFor(() -> visibleTexts(screen).contains("雪后古城美景\n") && text(pics, R.id.header_text).equals("1/2"));
			pics.viewPager.setCurrentItem(1);
			waitFor(() -> text(pics, R.id.header_text).equals("2/2") && visibleTexts(screen).contains("花展开幕\n"));
			// One album a page.
			for (int i = 0; i < pics.viewPager.getChildCount(); i++) {
				GridView grid = (GridView) pics.viewPager.getChildAt(i).findViewById(R.id.gridview);
				assertTrue(grid == null || grid.getAdapter().getCount() == 1);
			}
			// The page after the last grid asks the server for the next page; it has no more albums.
			assertEquals(pics.getString(R.string.stay_touch), toastAfter(() -> pics.viewPager.setCurrentItem(2)));
			assertEquals(1, pics.viewPager.getCurrentItem());

			// The progress bar is checked right after the click, before the looper runs, and again
			// once the reload has finished and hidden it.
			pics.findViewById(R.id.refresh_button).performClick();
			assertEquals(View.VISIBLE, pics.progressBar.getVisibility());
			waitFor(() -> pics.progressBar.getVisibility() == View.GONE);
			assertEquals(View.VISIBLE, pics.contentLayout.getVisibility());
		} finally {
			padGroupPics.itemsPerPage = perPage;
		}
	}

	@Test
	public void viewAlbumStepCommentAndSave() throws Exception {
		padGroupPics pics = openPicturesTab();
		// With the default page size, both albums sit in the first grid.
		waitFor(() -> pics.gridView != null && pics.gridView.getChildCount() == 2);
		pics.gridView.getChildAt(0).findViewById(R.id.image).performClick();
		padGroupPicsDetail detail = follow(pics, padGroupPicsDetail.class);
		waitForAlbum(detail, "雪后古城美景");
		assertEquals("城墙", text(detail, R.id.pic_text_title));
		assertEquals("1/2", text(detail, R.id.pic_text_source));
		assertEquals("0", text(detail, R.id.pic_evaluation_and_tip));
		assertEquals(2, detail.thumbGrid.getAdapter().getCount());

		// Item 2 is the second picture, because item 1 is the first.
		detail.pager.setCurrentItem(2);
		assertEquals("钟楼", text(detail, R.id.pic_text_title));
		assertEquals("2/2", text(detail, R.id.pic_text_source));
		// The menu shows the thumbnails; tap the first.
		detail.findViewById(R.id.menu_button).performClick();
		waitFor(() -> detail.thumbGrid.getChildCount() == 2);
		detail.thumbGrid.performItemClick(detail.thumbGrid.getChildAt(0), 0, 0);
		assertEquals("城墙", text(detail, R.id.pic_text_title));

		// Save the picture shown.
		String saved = toastAfter(() -> detail.findViewById(R.id.favorite_button).performClick());
		// The toast carries the saved file's path from its first slash onward. That file must
		// exist and hold some bytes.
		assertTrue(saved, new File(saved.substring(saved.indexOf('/'))).length() > 0);

		// Comment on the album, then read it in the album's comment list.
		detail.findViewById(R.id.list_button).performClick();
		AlertDialog dialog = detail.commentDialog;
		// Posting with an empty input only raises please_input_comment. The dialog stays usable
		// for the second try below.
		assertEquals(detail.getString(R.string.please_input_comment),
				toastAfter(() -> dialog.findViewById(R.id.comment_post_button).performClick()));
		((TextView) dialog.findViewById(R.id.pic_comment_input)).setText("雪景真美");
		assertEquals(detail.getString(R.string.handler_8_info),
				toastAfter(() -> dialog.findViewById(R.id.comment_post_button).performClick()));
		assertFalse(dialog.isShowing());
		detail.findViewById(R.id.comment_button).performClick();
		PadComment comments = follow(detail, PadComment.class);
		// The comment screen receives the album's id as topicid.
		assertEquals(201, comments.getIntent().getIntExtra("topicid", 0));
		waitFor(() -> visibleTexts(comments.getWindow().getDecorView()).contains("雪景真美"));

		// Past the last picture comes the next album.
		detail.pager.setCurrentItem(3);
		waitForAlbum(detail, "花展开幕");
		assertEquals("郁金香", text(detail, R.id.pic_text_title));

		// the first cell, shown again for the second album, opens the second album
		pics.gridView.getAdapter().getView(1, pics.gridView.getChildAt(0), pics.gridView).findViewById(R.id.image).performClick();
		assertEquals(1, shadowOf(pics).getNextStartedActivity().getIntExtra("curContentid", 0));
	}

	@Test
	public void albumEdgesAndNeighbours() throws Exception {
		padGroupPics pics = openPicturesTab();
		waitFor(() -> pics.gridView != null && pics.gridView.getChildCount() == 2);
		pics.gridView.getChildAt(1).findViewById(R.id.image).performClick();
		padGroupPicsDetail detail = follow(pics, padGroupPicsDetail.class);
		waitForAlbum(detail, "花展开幕");
		// The last album has no next one: its trailing page says so and swings back to the last picture.
		assertEquals(View.GONE, detail.findViewById(R.id.lPicNext).getVisibility());
		detail.pager.setCurrentItem(3);
		assertEquals(2, detail.pager.getCurrentItem());
		assertEquals("花展开幕", text(detail, R.id.pic_text_date));
		// Its leading page goes back to the previous album, which is the first: no previous there.
		detail.findViewById(R.id.lPicPrev).performClick();
		waitForAlbum(detail, "雪后古城美景");
		assertEquals(View.GONE, detail.findViewById(R.id.lPicPrev).getVisibility());
		assertEquals(View.VISIBLE, detail.findViewById(R.id.lPicNext).getVisibility());
		detail.pager.setCurrentItem(0);
		assertEquals(1, detail.pager.getCurrentItem());
	}

	@Test
	public void albumsWithoutNetworkShowRetry() throws Exception {
		// The active network is kept so it can be restored before the retry, since the shadow
		// keeps the null set below.
		NetworkInfo online = connectivity().getActiveNetworkInfo();
		// Clearing the active network before the tab opens makes the first load find no
		// connection.
		padGroupPics pics = openPicturesTab(() -> shadowOf(connectivity()).setActiveNetworkInfo(null));
		waitFor(() -> pics.getString(R.string.no_network_warning).equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(View.VISIBLE, pics.refreshImage.getVisibility());
		assertEquals(View.GONE, pics.contentLayout.getVisibility());
		shadowOf(connectivity()).setActiveNetworkInfo(online);
		pics.refreshImage.performClick();
		waitFor(() -> visibleTexts(pics.getWindow().getDecorView()).contains("雪后古城美景"));
		assertEquals(View.GONE, pics.refreshImage.getVisibility());
	}

	@Test
	public void cachedAlbumsShowUntilTheServersListDiffers() throws Exception {
		padGroupPics pics = openPicturesTab(() -> {
			// A first page is saved under the key the albums screen reads, and the server is
			// stopped. After that only the cache can supply "旧图集".
			AppUtils.saveFirstPageInfo(RuntimeEnvironment.getApplication(),
					"{\"time\":\"1\",\"data\":[{\"contentid\":9,\"title\":\"旧图集\",\"thumb\":\"\",\"description\":\"\",\"comments\":0}]}",
					"first_page_group_info");
			NewsServer.stop();
		});
		View screen = pics.getWindow().getDecorView();
		// The server is out of reach: the albums read last time stay on show.
		waitFor(() -> visibleTexts(screen).contains("旧图集"));
		// The server restarts on the same port, because ApiClient still points at it.
		NewsServer.start(port);
		pics.findViewById(R.id.refresh_button).performClick();
		waitFor(() -> visibleTexts(screen).contains("雪后古城美景"));
		// The server's list replaces the cached albums rather than being added to them.
		assertFalse(visibleTexts(screen).contains("旧图集"));
	}

	@Test
	public void viewOneImageAndSave() throws Exception {
		PadSingleImageShow show = showImage("http://127.0.0.1:" + port + "/img/p201a.png");
		waitFor(() -> show.photoView.getDrawable() != null && show.progressBar.getVisibility() == View.GONE);
		// A double tap zooms in.
		long now = SystemClock.uptimeMillis();
		// Two down and up pairs at the same point, 100 ms apart and each held 20 ms, form a double
		// tap.
		for (int i = 0; i < 2; i++) {
			show.photoView.dispatchTouchEvent(MotionEvent.obtain(now, now + i * 100, MotionEvent.ACTION_DOWN, 20, 20, 0));
			show.photoView.dispatchTouchEvent(MotionEvent.obtain(now, now + i * 100 + 20, MotionEvent.ACTION_UP, 20, 20, 0));
		}
		assertTrue(show.photoView.getScale() > 1f);
		String saved = toastAfter(() -> show.findViewById(R.id.imageButton).performClick());
		assertTrue(saved, new File(saved.substring(saved.indexOf('/'))).length() > 0);
	}

	@Test
	public void singleImageLoadFailures() throws Exception {
		// A remote image the server does not have: the image loader's failure message.
		ShadowToast.reset();
		// The server has no such upload, so the toast is the image loader's own failure message,
		// and the progress bar is hidden.
		PadSingleImageShow remote = showImage("http://127.0.0.1:" + port + "/upload/999.png");
		assertEquals("Input/Output error", waitFor(() -> ShadowToast.getTextOfLatestToast()));
		assertEquals(View.GONE, remote.progressBar.getVisibility());
		// A local file that is missing: the reload button, which tries again.
		ShadowToast.reset();
		// A path without a scheme is loaded as a local file.
		PadSingleImageShow local = showImage("/no/such/picture.png");
		assertEquals(local.getString(R.string.no_image_loaded), waitFor(() -> ShadowToast.getTextOfLatestToast()));
		assertEquals(View.VISIBLE, local.reloadButton.getVisibility());
		assertEquals(View.GONE, local.photoView.getVisibility());
		// The reload button tries the same missing file again and gets the same toast.
		assertEquals(local.getString(R.string.no_image_loaded), toastAfter(() -> local.reloadButton.performClick()));
	}
}
