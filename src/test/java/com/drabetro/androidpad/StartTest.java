/*
 * Runs the launcher against the local NewsServer and checks how it reaches the home screen. The
 * first test waits for both headlines before rendering and saving, then switches module from the
 * left menu. The other tests cover a server that is down and one that accepts a connection but
 * never replies. A last test covers an installed version that differs from the one in the server's
 * config.
 */
package com.drabetro.androidpad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.ListView;

import com.drabetro.api.ApiClient;
import com.drabetro.stub.server.NewsServer;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The start: the launcher runs to the home screen against the stand-in server, and its error paths.
 * The first test is also the README's start command: it saves what the home screen shows as
 * target/start.png and target/start.txt.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
public class StartTest extends ServerTestBase {

	@Test
	public void launcherOpensHomeWithTheServersHeadlines() throws Exception {
		PadSplashActivity splash = Robolectric.buildActivity(PadSplashActivity.class).setup().get();
		PadHomeActivity home = follow(splash, PadHomeActivity.class);
		openCurrentTab(home);
		View screen = home.getWindow().getDecorView();
		// Polls the visible texts until both headlines appear, then returns that text; a null
		// result means not yet.
		String texts = waitFor(() -> {
			String t = visibleTexts(screen);
			return t.contains("市政府召开新闻发布会") && t.contains("地铁三号线开通运营") ? t : null;
		});
		waitFor(() -> true);
		// The mdpi qualifier makes 1280×800 dp equal 1280×800 pixels, so the view is measured and
		// laid out exactly to the bitmap's size before drawing.
		screen.measure(View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		screen.layout(0, 0, 1280, 800);
		Bitmap shot = Bitmap.createBitmap(1280, 800, Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(shot));
		new File("target").mkdirs();
		try (FileOutputStream out = new FileOutputStream("target/start.png")) {
			// PNG is lossless, so the quality argument of 100 does not change the output.
			shot.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		Files.write(new File("target/start.txt").toPath(), texts.getBytes(StandardCharsets.UTF_8));
		assertTrue(texts, texts.contains("地铁三号线开通运营"));

		// A module switched from the left menu: row 1 is the config's second tab, the albums.
		ListView menu = (ListView) home.findViewById(R.id.padMenuListView);
		// A fresh row view is made from the adapter for position 1, so the click does not depend
		// on the list having laid out its children.
		menu.performItemClick(menu.getAdapter().getView(1, null, menu), 1, 1);
		assertTrue(openCurrentTab(home) instanceof padGroupPics);
	}

	@Test
	public void serverDownAsksForTheNetworkThenGoesHome() throws Exception {
		NewsServer.stop();
		PadSplashActivity splash = Robolectric.buildActivity(PadSplashActivity.class).setup().get();
		AlertDialog dialog = waitFor(() -> (AlertDialog) ShadowAlertDialog.getLatestAlertDialog());
		assertEquals(splash.getString(R.string.setting_network_title),
				shadowOf(dialog).getTitle().toString());
		// The negative button skips the network settings, and the splash still continues home.
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		follow(splash, PadHomeActivity.class);
	}

	@Test
	public void backFromTheNetworkSettingsTheServerIsAskedOffTheScreensThread() throws Exception {
		NewsServer.stop();
		PadSplashActivity splash = Robolectric.buildActivity(PadSplashActivity.class).setup().get();
		AlertDialog dialog = waitFor(() -> (AlertDialog) ShadowAlertDialog.getLatestAlertDialog());
		// The positive button opens the system network settings for a result.
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowActivity.IntentForResult settings = waitFor(() -> shadowOf(splash).getNextStartedActivityForResult());
		// The same intent appears both as started for a result and as a plain started activity.
		assertEquals(settings.intent, shadowOf(splash).getNextStartedActivity());
		// Port 0 picks a free port. The socket listens but is never read, so a request sent to it
		// waits with no reply until the socket closes.
		try (ServerSocket silent = new ServerSocket(0)) {
			ApiClient.setServerUrl("http://127.0.0.1:" + silent.getLocalPort());
			// Returning from settings makes the splash ping the server again. Because that ping
			// waits, the next line shows that the screen's thread is not blocked by it.
			shadowOf(splash).receiveResult(settings.intent, Activity.RESULT_OK, null);
			// a server that takes the call and does not answer holds only the ping's thread
			assertNull(shadowOf(splash).getNextStartedActivity());
		}
		// Closing the socket at the end of the block lets the waiting ping fail, after which the
		// splash goes home.
		follow(splash, PadHomeActivity.class);
	}

	@Test
	public void newerVersionOnTheServerShowsTheUpdateDialog() throws Exception {
		// The first start stores the config; versions are compared from the second start on.
		PadSplashActivity first = Robolectric.buildActivity(PadSplashActivity.class).setup().get();
		// By the time the first splash starts the next screen, it has stored the config.
		waitFor(() -> shadowOf(first).getNextStartedActivity());
		// 0.9.5 makes the installed version differ from the server's, so the second splash shows
		// the server's update note.
		shadowOf(first.getPackageManager()).getInternalMutablePackageInfo(first.getPackageName()).versionName = "0.9.5";
		Robolectric.buildActivity(PadSplashActivity.class).setup();
		AlertDialog dialog = waitFor(() -> (AlertDialog) ShadowAlertDialog.getLatestAlertDialog());
		assertEquals("修复已知问题，提升稳定性", shadowOf(dialog).getMessage().toString());
	}
}
