/*
 * Tests for the weibo account page (PadWeibo), a post's detail, its picture viewer and the in-app
 * link page, run in a landscape 1280×800 configuration. openWeibo boots splash and home, then
 * waits for the feed's first post. openPost builds a feed row through the adapter, clicks it and
 * follows the detail it starts. The follow-us check drives the auth dialog's web view through
 * signIn.
 */
package com.drabetro.androidpad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.text.Spanned;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ListView;

import com.drabetro.share.weibo.WeiboAuthDialog;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The official weibo account page, a post with its comments, its pictures and its links. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land")
public class WeiboJobsTest extends ServerTestBase {

	/** Starts the app (which stores the server's config) and opens the weibo page as the More grid does. */
	private PadWeibo openWeibo() throws Exception {
		// Splash and home are followed first; PadWeibo is then built on its own with isTab false
		// and returned only once its first post's text shows.
		follow(Robolectric.buildActivity(PadSplashActivity.class).setup().get(), PadHomeActivity.class);
		PadWeibo weibo = Robolectric.buildActivity(PadWeibo.class, new Intent().putExtra("isTab", false)).setup().get();
		waitFor(() -> visibleTexts(weibo.getWindow().getDecorView()).contains("地铁三号线今日开通"));
		return weibo;
	}

	/** Taps the feed row of the given post and opens the detail it asks for. */
	private PadWeiboDetail openPost(PadWeibo weibo, int row, String text) throws Exception {
		ListView list = weibo.listView;
		// Adapter positions count the header views, so the header count is added to the feed row.
		// The row view's own click handler starts the detail, which is returned once the post's
		// text shows.
		list.getAdapter().getView(row + list.getHeaderViewsCount(), null, list).performClick();
		PadWeiboDetail detail = follow(weibo, PadWeiboDetail.class);
		waitFor(() -> visibleTexts(detail.getWindow().getDecorView()).contains(text));
		return detail;
	}

	@Test
	public void weiboPageShowsFeedAccountsAndFollowsUs() throws Exception {
		PadWeibo weibo = openWeibo();
		View screen = weibo.getWindow().getDecorView();
		String texts = waitFor(() -> {
			String t = visibleTexts(screen);
			return t.contains("城市公安") ? t : null;
		});
		// The header shows the account's follower count and introduction above the accounts grid.
		assertTrue(texts, texts.contains("粉丝 (12000)") && texts.contains("简介：本市新闻官方微博"));
		// the latest accounts are listed first, and their tab is the highlighted one
		assertEquals(weibo.selectedTabColor.getDefaultColor(), weibo.latestTab.getCurrentTextColor());
		// Tab highlighting is checked by comparing each tab's current text color with the default
		// color of the selected and normal color lists.
		assertEquals(weibo.normalTabColor.getDefaultColor(), weibo.hotTab.getCurrentTextColor());
		// the accounts grid in the server's order
		assertTrue(texts, texts.indexOf("城市天气") < texts.indexOf("城市公安"));
		// the feed: a post with two pictures, and a repost with its author
		ListView list = weibo.listView;
		// The first row after the headers is the first post: its second picture is shown and its
		// third is gone, so it shows two pictures.
		View pictures = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
		assertTrue(visibleTexts(pictures).contains("地铁三号线今日开通"));
		assertEquals(View.VISIBLE, pictures.findViewById(R.id.second_Image).getVisibility());
		assertEquals(View.GONE, pictures.findViewById(R.id.third_Image).getVisibility());
		// Feed row 2 is a repost whose text starts with the original author's name after @.
		View repost = list.getAdapter().getView(list.getHeaderViewsCount() + 2, null, list);
		assertTrue(visibleTexts(repost).contains("@城市交通:三号线首班车六点发车"));

		// the other tab lists the accounts by the server's ranking
		weibo.hotTab.performClick();
		// The hot tab reloads the grid in the server's ranking, so the two accounts swap places;
		// the wait ends once 城市公安 comes before 城市天气.
		waitFor(() -> {
			String t = visibleTexts(weibo.findViewById(R.id.refreshGridView));
			return t.indexOf("城市公安") < t.indexOf("城市天气");
		});
		assertEquals(weibo.selectedTabColor.getDefaultColor(), weibo.hotTab.getCurrentTextColor());
		assertEquals(weibo.normalTabColor.getDefaultColor(), weibo.latestTab.getCurrentTextColor());

		// follow us: Sina sign-in (the stand-in grants a token), then the follow is posted
		shadowOf(weibo.getApplication()).grantPermissions(android.Manifest.permission.INTERNET);
		// INTERNET is granted before the share button is tapped, and the test then waits for a
		// WeiboAuthDialog among the shown dialogs.
		weibo.shareButton.performClick();
		WeiboAuthDialog dialog = waitFor(() -> (WeiboAuthDialog) ShadowDialog.getShownDialogs().stream()
				.filter(d -> d instanceof WeiboAuthDialog).findFirst().orElse(null));
		// After sign-in the follow is posted, and the button turns to pad_weibo_notagain and stops
		// taking clicks.
		signIn(findWebView(dialog.getWindow().getDecorView()));
		waitFor(() -> weibo.getString(R.string.pad_weibo_notagain).equals(weibo.shareButton.getText().toString()));
		assertFalse(weibo.shareButton.isClickable());
	}

	@Test
	public void postShowsItsCommentsAndReplyOpensTheCommentBox() throws Exception {
		PadWeibo weibo = openWeibo();
		// Row 0 opens post 9003, whose comments include the text checked next.
		PadWeiboDetail detail = openPost(weibo, 0, "终于等到了");
		assertTrue(visibleTexts(detail.getWindow().getDecorView()).contains("坐了一站，很快"));

		// Reply opens PadShare for weibo 9003 with transmitOrComent 1, and the update button opens
		// it with 2, so the one screen serves both uses.
		detail.findViewById(R.id.feedReplyBtn).performClick();
		Intent reply = shadowOf(detail).getNextStartedActivity();
		assertEquals(PadShare.class.getName(), reply.getComponent().getClassName());
		assertEquals("9003", reply.getStringExtra("weiboid"));
		assertEquals(1, reply.getIntExtra("transmitOrComent", 0));
		detail.findViewById(R.id.updateBtn).performClick();
		assertEquals(2, shadowOf(detail).getNextStartedActivity().getIntExtra("transmitOrComent", 0));
	}

	@Test
	public void postPicturesPageAndSaveOne() throws Exception {
		PadWeiboDetail detail = openPost(openWeibo(), 0, "终于等到了");
		GridView pics = detail.imageGrid;
		// The first picture in the post's image grid opens PadWeiboPics at "1/2".
		pics.getAdapter().getView(0, null, pics).performClick();
		PadWeiboPics viewer = follow(detail, PadWeiboPics.class);
		waitFor(() -> "1/2".equals(viewer.pageIndicator.getText().toString()));
		// Moving the pager updates the page indicator at once, without a wait.
		viewer.picturePager.setCurrentItem(1);
		assertEquals("2/2", viewer.pageIndicator.getText().toString());

		// Download saves the shown picture and toasts its path after the prefix; the path is cut
		// from the toast text, and the file there must not be empty.
		viewer.findViewById(R.id.btn_download).performClick();
		String toast = waitFor(() -> ShadowToast.getTextOfLatestToast());
		assertTrue(toast, toast.startsWith("图片已保存到 "));
		assertTrue(new File(toast.substring("图片已保存到 ".length())).length() > 0);
	}

	@Test
	public void postVideoAndLinkOpenInTheApp() throws Exception {
		PadWeibo weibo = openWeibo();
		// Row 1 is the video post; tapping its picture area opens PadWeiboLinkDetail, whose web
		// view loads the v301.mp4 address.
		PadWeiboDetail video = openPost(weibo, 1, "新年音乐会精彩回放");
		video.picLayout.performClick();
		PadWeiboLinkDetail page = follow(video, PadWeiboLinkDetail.class);
		WebView web = (WebView) page.findViewById(R.id.webView);
		assertEquals("http://127.0.0.1:" + port + "/video/v301.mp4", shadowOf(web).getLastLoadedUrl());

		PadWeiboDetail repost = openPost(weibo, 2, "三号线首班车六点发车");
		assertTrue(repost.repostText.getText().toString().startsWith("@城市交通:"));
		Spanned text = (Spanned) repost.repostText.getText();
		// The repost text is a Spanned holding LinkSpan entries; calling the first one's onClick
		// opens the linked page in PadWeiboLinkDetail.
		LinkSpan[] links = text.getSpans(0, text.length(), LinkSpan.class);
		links[0].onClick(repost.repostText);
		page = follow(repost, PadWeiboLinkDetail.class);
		web = (WebView) page.findViewById(R.id.webView);
		assertEquals("http://127.0.0.1:" + port + "/page/metro.html", shadowOf(web).getLastLoadedUrl());
	}

	@Test
	public void withoutAPostOrANetworkTheScreensOfferToRetry() throws Exception {
		String offline = RuntimeEnvironment.getApplication().getString(R.string.network_unavailable);
		// a post screen opened without a post id loads nothing
		PadWeiboDetail detail = Robolectric.buildActivity(PadWeiboDetail.class, new Intent()).setup().get();
		// Idling the main looper runs the posted work, so the toast is there before it is read.
		// With no post id the screen shows network_unavailable and its more button.
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertEquals(offline, ShadowToast.getTextOfLatestToast());
		assertEquals(View.VISIBLE, detail.moreButton.getVisibility());
		// the account page without a network
		ConnectivityManager connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
		// Without an active network, the account page shows the same toast and the load-more
		// button, and hides its loading bar.
		shadowOf(connectivity).setActiveNetworkInfo(null);
		ShadowToast.reset();
		PadWeibo weibo = Robolectric.buildActivity(PadWeibo.class, new Intent().putExtra("isTab", false)).setup().get();
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertEquals(offline, ShadowToast.getTextOfLatestToast());
		assertEquals(View.VISIBLE, weibo.loadMoreButton.getVisibility());
		assertEquals(View.GONE, weibo.loadingBar.getVisibility());
	}

	/**
	 * Depth-first search that returns the first WebView under the view, or null when there is
	 * none.
	 */
	private static WebView findWebView(View view) {
		if (view instanceof WebView) {
			return (WebView) view;
		}
		if (view instanceof android.view.ViewGroup) {
			android.view.ViewGroup group = (android.view.ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				WebView found = findWebView(group.getChildAt(i));
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** The host's part of the sign-in page: the web view goes to the URL it was given. */
	private static void signIn(WebView web) {
		// shouldOverrideUrlLoading is called by hand with the URL the dialog last loaded, as if
		// the page had navigated there.
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, shadowOf(web).getLastLoadedUrl());
	}
}
