/*
 * Drives the settings panel against the local NewsServer. Each test reaches PadSetting through the
 * splash and home screens, then presses its controls. It checks what follows through toasts, the
 * user and push settings read back through AppUtils, and the services the panel starts or stops as
 * Robolectric's shadows record them. Clicks go through tap(), so the tests spend real time waiting
 * out the panel's repeat guard. The about-page test also fetches the page its web view loaded and
 * passes the page's link to the download listener, then expects an install intent for a file on
 * disk.
 */
package com.drabetro.androidpad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.drabetro.service.pad.DownloadService;
import com.drabetro.service.pad.PushService;
import com.drabetro.stub.server.NewsServer;
import com.drabetro.util.AppUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Collections;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Job 36: the settings panel. */
@RunWith(RobolectricTestRunner.class)
public class SettingsJobsTest extends ServerTestBase {

	/** The home shell's settings button opens the panel. */
	static PadSetting openSettings() throws Exception {
		// Each call builds a new splash screen and follows it through home, so the panel's
		// start-up work has already happened by the time it is returned, such as starting the push
		// service.
		PadSplashActivity splash = Robolectric.buildActivity(PadSplashActivity.class).setup().get();
		PadHomeActivity home = follow(splash, PadHomeActivity.class);
		home.findViewById(R.id.pad_btn_setting).performClick();
		return follow(home, PadSetting.class);
	}

	/** A tap, after the panel's guard against fast repeated taps has passed. */
	static void tap(View view) throws InterruptedException {
		// 510 ms is just over half a second. With the six taps of the sign-in test, this adds
		// about 3.1 seconds of real waiting.
		Thread.sleep(510);
		view.performClick();
	}


	@Test
	public void signInTogglePushClearCacheAndSignOut() throws Exception {
		PadSplashActivity first = Robolectric.buildActivity(PadSplashActivity.class).setup().get();
		// The file is written into the app's cache directory before the panel opens, so the size
		// the panel reports on start includes it.
		File cached = new File(first.getCacheDir(), "page.html");
		try (FileOutputStream out = new FileOutputStream(cached)) {
			// This is 300 × 1024 = 307200 bytes. That is 307200 / 1048576 ≈ 0.29 MB, which shows
			// as 0.3M with one decimal; after clearing, the same label must read 0.0M.
			out.write(new byte[300 * 1024]);
		}
		PadSetting setting = openSettings();
		// Opening the panel has already queued a start intent for PushService. Taking it off the
		// queue here also keeps later getNextStartedService calls matched to the toggle taps.
		assertEquals(PushService.ACTION_START, shadowOf(setting).getNextStartedService().getAction());
		waitFor(() -> text(setting, R.id.cacheSize).equals("0.3M"));

		// sign in with an account of the server
		((EditText) setting.findViewById(R.id.username_input)).setText("xiaowang");
		((EditText) setting.findViewById(R.id.password_input)).setText("123456");
		tap(setting.findViewById(R.id.login_button));
		// The login reply arrives asynchronously from the server, so the test waits for the
		// signed-in layout instead of asserting right after the tap.
		waitFor(() -> setting.findViewById(R.id.userHaveSignInLayout).getVisibility() == View.VISIBLE);
		assertEquals("xiaowang", text(setting, R.id.userName));
		assertEquals(setting.getString(R.string.login_success), ShadowToast.getTextOfLatestToast());
		// The server gives this account user id 1. Sign-out below is detected by the id dropping
		// back to 0.
		assertEquals(1, AppUtils.getUserInfo(setting).getUserId());
		// The profile and avatar come after the login reply, in a further step, so they are waited
		// for separately.
		waitFor(() -> setting.profile != null && setting.avatarView.getDrawable() != null);

		// push off: kept, and the push service is told to stop; on again: started
		ToggleButton push = (ToggleButton) setting.findViewById(R.id.message_push_btn);
		tap(push);
		assertFalse(AppUtils.isPushEnabled(setting));
		// Only the target class is checked, and that the action is not ACTION_START; the exact
		// stop action is left open.
		Intent stop = shadowOf(setting).getNextStartedService();
		assertEquals(PushService.class.getName(), stop.getComponent().getClassName());
		assertFalse(PushService.ACTION_START.equals(stop.getAction()));
		tap(push);
		assertTrue(AppUtils.isPushEnabled(setting));
		assertEquals(PushService.ACTION_START, shadowOf(setting).getNextStartedService().getAction());

		// clear the cache
		tap(setting.findViewById(R.id.user_clear_cache));
		waitFor(() -> text(setting, R.id.cacheSize).equals("0.0M"));
		assertFalse(cached.exists());
		assertEquals(setting.getString(R.string.message_clear_cache_success), ShadowToast.getTextOfLatestToast());
		// With nothing left to delete, the second tap shows the no-cache toast instead of clearing
		// again.
		tap(setting.findViewById(R.id.user_clear_cache));
		assertEquals(setting.getString(R.string.no_cache_alert), ShadowToast.getTextOfLatestToast());

		// sign out after confirming
		tap(setting.findViewById(R.id.logout));
		// The sign-out button asks first. The latest shown alert is that confirmation, and
		// pressing its positive button signs the user out.
		AlertDialog confirm = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitFor(() -> AppUtils.getUserInfo(setting).getUserId() == 0);
		assertEquals(View.VISIBLE, setting.findViewById(R.id.userNullLayout).getVisibility());
		assertEquals(View.GONE, setting.findViewById(R.id.userHaveSignInLayout).getVisibility());
	}

	@Test
	public void emptyFieldsAndAWrongPasswordAreRefused() throws Exception {
		PadSetting setting = openSettings();
		EditText user = (EditText) setting.findViewById(R.id.username_input);
		EditText password = (EditText) setting.findViewById(R.id.password_input);
		// The fields are checked in order before any request: an empty user name first, then an
		// empty password. Each failure shows its hint string as the toast.
		tap(setting.findViewById(R.id.login_button));
		assertEquals(setting.getString(R.string.login_username_hint), ShadowToast.getTextOfLatestToast());
		user.setText("xiaowang");
		tap(setting.findViewById(R.id.login_button));
		assertEquals(setting.getString(R.string.login_password_hint), ShadowToast.getTextOfLatestToast());
		password.setText("654321");
		tap(setting.findViewById(R.id.login_button));
		// The wrong-password text is matched as a literal, not as a resource string.
		waitFor(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
		// A refused login stores no user: the id stays 0 and the signed-in layout stays hidden.
		assertEquals(0, AppUtils.getUserInfo(setting).getUserId());
		assertEquals(View.GONE, setting.findViewById(R.id.userHaveSignInLayout).getVisibility());
		// a server that gives no reply: the screen says so
		NewsServer.stop();
		// These are the same credentials, but with the server stopped, so the failure here is the
		// connection rather than the password.
		tap(setting.findViewById(R.id.login_button));
		waitFor(() -> setting.getString(R.string.not_connected).equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void offlineDownloadStartsAndStopsTheService() throws Exception {
		// Storage is reported as mounted before the panel opens, so downloading can be started
		// from the row.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		PadSetting setting = openSettings();
		// This drains the started-service queue so that the next entry read after the tap is the
		// one the tap caused. The loop ends at the first null.
		while (shadowOf(setting).getNextStartedService() != null) {
			// the push service started on resume
		}
		tap(setting.findViewById(R.id.downloadStartLayout));
		// A DownloadService start together with the downloading layout being shown means the row
		// took the start branch.
		Intent started = shadowOf(setting).getNextStartedService();
		assertEquals(DownloadService.class.getName(), started.getComponent().getClassName());
		assertEquals(View.VISIBLE, setting.downloadingLayout.getVisibility());

		// while the system lists it as running, the same row stops it
		ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
		running.service = new ComponentName(setting, DownloadService.class);
		ActivityManager manager = (ActivityManager) setting.getSystemService(Context.ACTIVITY_SERVICE);
		// The panel chooses between start and stop by what ActivityManager reports as running.
		// Listing DownloadService here makes the same tap take the stop branch.
		shadowOf(manager).setServices(Collections.singletonList(running));
		tap(setting.findViewById(R.id.downloadStartLayout));
		assertNotNull(shadowOf(setting).getNextStoppedService());
		assertEquals(setting.getString(R.string.download_app_real_cancel), ShadowToast.getTextOfLatestToast());
		assertEquals(View.VISIBLE, setting.downloadStartLayout.getVisibility());
	}

	@Test
	public void newerVersionOnTheAboutPageIsDownloadedAndInstalled() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		PadSetting setting = openSettings();
		// The intro row opens PadAboutUs with the intro title. The version row below opens the
		// same screen with a different title.
		tap(setting.findViewById(R.id.intro_layout));
		PadAboutUs intro = follow(setting, PadAboutUs.class);
		assertEquals(setting.getString(R.string.about_intro_title), text(intro, R.id.middle_textTitleV));
		assertTrue(page(intro).contains("用户协议"));

		// 0.9.5 is set as the installed version so that the server's 1.0.0 counts as newer and the
		// page offers it.
		shadowOf(setting.getPackageManager()).getInternalMutablePackageInfo(setting.getPackageName()).versionName = "0.9.5";
		tap(setting.findViewById(R.id.user_vesion));
		PadAboutUs about = follow(setting, PadAboutUs.class);
		assertEquals(setting.getString(R.string.about_version_title), text(about, R.id.middle_textTitleV));
		String page = page(about);
		assertTrue(page, page.contains("当前版本 0.9.5") && page.contains("新版本 1.0.0"));
		// the page's link, tapped in the web view, is handed to the screen's download listener
		Matcher link = Pattern.compile("href=\"([^\"]+)\"").matcher(page);
		assertTrue(link.find());
		// The web view's download listener is called directly with the link, an empty user agent
		// and content disposition, the APK MIME type and a length of 0.
		shadowOf(about.webView).getDownloadListener().onDownloadStart(link.group(1), "", "", "application/vnd.android.package-archive", 0);
		// The download completes away from the screen's thread, so the install intent is polled
		// for until the screen starts one.
		Intent install = waitFor(() -> shadowOf(about).getNextStartedActivity());
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		// The intent's data path must name a regular file, which shows the APK was written to
		// disk.
		assertTrue(new File(install.getData().getPath()).isFile());
	}

	/** What the screen's web view loads from the server. */
	static String page(PadAboutUs about) throws Exception {
		// The same URL the web view last loaded is fetched over HTTP and its body decoded as
		// UTF-8. If nothing was loaded, the null URL fails in the URL constructor.
		String url = shadowOf(about.webView).getLastLoadedUrl();
		try (java.io.InputStream in = new java.net.URL(url).openStream()) {
			return new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
		}
	}

	static String text(Activity screen, int id) {
		// The found view is cast to TextView. An id that is missing or not a text view fails here,
		// before any assertion runs.
		return ((TextView) screen.findViewById(id)).getText().toString();
	}
}
