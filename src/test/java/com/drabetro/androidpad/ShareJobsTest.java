/*
 * Exercises the share box, the weibo screen's follow button and the WeChat callback activity on a
 * landscape tablet configuration. Tests first run the app so its stored config is in place, then
 * build PadShare with a platform name and a mode. Sign-in pages are driven by handing URLs
 * straight to each web view's WebViewClient. Sina's dialog is given its own last loaded URL, and
 * Tencent's page gets a redirect carrying the token it was loaded with plus a verifier. Success is
 * judged by the box or page finishing and by the toast it leaves.
 */
package com.drabetro.androidpad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.drabetro.androidpad.wxapi.WXEntryActivity;
import com.drabetro.share.qq.WebviewActivity;
import com.drabetro.share.weibo.WeiboAuthDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Sharing, commenting and reposting on Sina or Tencent Weibo, and the WeChat share callback. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land")
public class ShareJobsTest extends ServerTestBase {

	/** Starts the app, which stores the server's config (weibo platform, share keys). */
	private void startApp() throws Exception {
		follow(Robolectric.buildActivity(PadSplashActivity.class).setup().get(), PadHomeActivity.class);
	}

	/** The share box as PadWeiboDetail opens it for a post (1 reply, 2 repost). */
	private static ActivityController<PadShare> shareBox(String type, int mode) {
		// setup() runs the full create, start and resume cycle. The controller is returned so a
		// test can later pause and resume the box.
		return Robolectric.buildActivity(PadShare.class, new Intent().putExtra("shareType", type)
				.putExtra("transmitOrComent", mode).putExtra("weiboid", "9003")).setup();
	}

	private static void type(Activity box, String text) {
		((EditText) box.findViewById(R.id.content_input)).setText(text);
	}

	private static WebView findWebView(View view) {
		// The search is depth-first, with children in order. The first WebView met is returned, or
		// null if the tree holds none.
		if (view instanceof WebView) {
			return (WebView) view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				WebView found = findWebView(((ViewGroup) view).getChildAt(i));
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** The host's part of a sign-in page: the web view goes to the given address. */
	private static void go(WebView web, String url) {
		// The client's URL hook is called directly, with no real page load. Its boolean result is
		// ignored, so callers check side effects such as the page finishing.
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, url);
	}

	/** Tencent's authorisation page, as the user allows the app: the page redirects with a verifier. */
	private static void authoriseTencent(Activity from) throws Exception {
		WebviewActivity page = follow(from, WebviewActivity.class);
		WebView web = findWebView(page.getWindow().getDecorView());
		// The token is read back from the address the page loaded, so the redirect below carries
		// the same token the request began with.
		String token = android.net.Uri.parse(shadowOf(web).getLastLoadedUrl()).getQueryParameter("oauth_token");
		go(web, "unew://WebviewActivity?oauth_token=" + token + "&oauth_verifier=8123");
		waitFor(() -> page.isFinishing());
		assertEquals(page.getString(R.string.qq_auth_success), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void sinaCommentOnAPostAfterSignIn() throws Exception {
		startApp();
		PadShare box = shareBox("sina", 1).get();
		// Mode 1 on Sina sets the comment hint, which shows the mode reached the box.
		assertEquals(box.getString(R.string.comment_sina_info_hint), ((TextView) box.findViewById(R.id.hint)).getText().toString());
		type(box, "说得好");
		shadowOf(box.getApplication()).grantPermissions(android.Manifest.permission.INTERNET);
		box.findViewById(R.id.ok_btn).performClick();
		// The dialogs shown so far are filtered for the first WeiboAuthDialog; that dialog is
		// returned once one has appeared.
		WeiboAuthDialog dialog = waitFor(() -> (WeiboAuthDialog) ShadowDialog.getShownDialogs().stream()
				.filter(d -> d instanceof WeiboAuthDialog).findFirst().orElse(null));
		// The dialog's client is fed the dialog's own last loaded URL, as if the page had
		// navigated there.
		go(findWebView(dialog.getWindow().getDecorView()), findUrl(dialog));
		waitFor(() -> box.isFinishing());
		// the session is kept: the next share posts at once, without signing in again
		PadShare next = shareBox("sina", 0).get();
		type(next, "地铁三号线今日开通");
		next.findViewById(R.id.ok_btn).performClick();
		waitFor(() -> next.isFinishing());
	}

	private static String findUrl(android.app.Dialog dialog) {
		return shadowOf(findWebView(dialog.getWindow().getDecorView())).getLastLoadedUrl();
	}

	@Test
	public void anEmptyBoxPostsNothingAndStaysOpen() throws Exception {
		startApp();
		PadShare box = shareBox("sina", 1).get();
		shadowOf(box.getApplication()).grantPermissions(android.Manifest.permission.INTERNET);
		box.findViewById(R.id.ok_btn).performClick();
		// Runs the work posted to the main thread, so any dialog or finish triggered by the tap
		// would already be visible.
		shadowOf(Looper.getMainLooper()).idle();
		// neither a sign-in nor a sending dialog: the cursor stays in the empty box
		assertTrue(ShadowDialog.getShownDialogs().isEmpty());
		// Focus back in the input shows the empty text was refused without leaving the box.
		assertTrue(box.findViewById(R.id.content_input).hasFocus());
		assertFalse(box.isFinishing());
	}

	@Test
	public void tencentRepostAfterAuthorisationAndTheLengthLimit() throws Exception {
		startApp();
		ActivityController<PadShare> controller = shareBox("qq", 2);
		PadShare box = controller.get();
		type(box, "转发一下");
		// With no Tencent session yet, the send tap opens the authorisation page instead of
		// posting.
		box.findViewById(R.id.ok_btn).performClick();
		authoriseTencent(box);
		// The box is paused then resumed, as when the authorisation page closes over it; it is
		// expected to finish only after this.
		controller.pause().resume();
		waitFor(() -> box.isFinishing());
		assertEquals(box.getString(R.string.share_action_desc_success), ShadowToast.getTextOfLatestToast());

		// 140 characters as the counter counts them: one more is refused by the service
		PadShare next = shareBox("qq", 0).get();
		TextView left = (TextView) next.findViewById(R.id.wordno);
		// The text is 141 copies of one character, so the counter shows 140 − 141 = −1.
		type(next, new String(new char[141]).replace('\0', '城'));
		assertEquals("-1", left.getText().toString());
		next.findViewById(R.id.ok_btn).performClick();
		// The send is still attempted over the limit. The failure toast comes back and the box
		// stays open.
		waitFor(() -> next.getString(R.string.share_action_desc_fail).equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(next.isFinishing());
		// Exactly 140 characters bring the counter to 0, and this post goes through.
		type(next, new String(new char[140]).replace('\0', '城'));
		assertEquals("0", left.getText().toString());
		next.findViewById(R.id.ok_btn).performClick();
		waitFor(() -> next.isFinishing());
	}

	@Test
	public void tencentFollowUsSignsInFirstThenFollows() throws Exception {
		startApp();
		Activity any = Robolectric.buildActivity(Activity.class).get();
		// This overwrites the stored weibo platform in the same preferences file, after startApp
		// wrote it, so PadWeibo takes the Tencent path. commit() writes synchronously, before the
		// screen is built.
		any.getSharedPreferences("SplashData_info", Context.MODE_PRIVATE).edit().putString("weiboPlatform", "qq").commit();
		ActivityController<PadWeibo> controller = Robolectric.buildActivity(PadWeibo.class, new Intent().putExtra("isTab", false)).setup();
		PadWeibo weibo = controller.get();
		// The follow button becomes visible once the screen has loaded, so it is waited for before
		// clicking.
		waitFor(() -> weibo.shareButton.getVisibility() == View.VISIBLE);
		weibo.shareButton.performClick();
		authoriseTencent(weibo);
		controller.pause().resume();
		// After the follow succeeds, the button text changes to the not-again string.
		waitFor(() -> weibo.getString(R.string.pad_weibo_notagain).equals(weibo.shareButton.getText().toString()));
		assertEquals(weibo.getString(R.string.weibo_follow_success), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void shareTypeDecidesTheRoute() throws Exception {
		startApp();
		// none: the box closes with an alert
		PadShare none = Robolectric.buildActivity(PadShare.class, new Intent()).setup().get();
		assertTrue(none.isFinishing());
		AlertDialog alert = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(none.getString(R.string.share_initial_fail), shadowOf(alert).getMessage().toString());
		// another platform: the text goes to the system's share chooser
		PadShare other = shareBox("weixin", 0).get();
		type(other, "新年音乐会");
		other.findViewById(R.id.ok_btn).performClick();
		Intent chooser = shadowOf(other).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// The text is wrapped in the chooser's EXTRA_INTENT. The expected value is the typed text
		// followed by two spaces.
		assertEquals("新年音乐会  ", ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void wechatCallbackShowsTheAppMessage() throws Exception {
		Intent fromWechat = new Intent().setClassName("com.drabetro.androidpad", "com.drabetro.androidpad.wxapi.WXEntryActivity");
		// The manifest must export this activity so that WeChat can start it from outside the app.
		assertTrue(org.robolectric.RuntimeEnvironment.getApplication().getPackageManager()
				.getActivityInfo(fromWechat.getComponent(), 0).exported);
		WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class,
				fromWechat.putExtra("_wxapi_command_type", 4).putExtra("_wxobject_message_ext", "contentid=101")).setup().get();
		assertEquals("contentid=101", ShadowToast.getTextOfLatestToast());
		assertTrue(entry.isFinishing());
		// a message of another kind is ignored
		ShadowToast.reset();
		// Same command type, but with no message ext extra.
		Robolectric.buildActivity(WXEntryActivity.class, new Intent().putExtra("_wxapi_command_type", 4)).setup();
		assertNull(ShadowToast.getTextOfLatestToast());
	}
}
