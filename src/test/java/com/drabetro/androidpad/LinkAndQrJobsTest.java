/*
 * Checks the in-app web page PadLinkErWeiMa when reached from the More grid, opened directly with
 * or without an address, or opened from a scanned QR code, and checks the scanner's own dialogs.
 * scan renders text as a QR bitmap with ZXing, saves it as a PNG and names that file in the system
 * property zxing.camera.frame. It then starts the scanner and calls surfaceCreated by hand. The
 * landscape 1280×800 qualifiers fix the screen, and native graphics mode gives Bitmap real pixels
 * that setPixel and compress can use.
 */
package com.drabetro.androidpad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.KeyEvent;
import android.view.SurfaceView;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ListView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

/** A web link shown in the app (from the More grid, a tab or a scan), and scanning a QR code. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LinkAndQrJobsTest extends ServerTestBase {

	@After
	public void noCamera() {
		// The property is process-wide, so clearing it after each test keeps a frame from one scan
		// from reaching the next test's scanner.
		System.clearProperty("zxing.camera.frame");
	}

	@Test
	public void moreItemShowsItsWebPage() throws Exception {
		// Starts from the splash screen and takes the home screen it opens, the same path a launch
		// follows.
		PadHomeActivity home = follow(Robolectric.buildActivity(PadSplashActivity.class).setup().get(), PadHomeActivity.class);
		ListView menu = (ListView) home.findViewById(R.id.padMenuListView);
		// The last row of the side menu is the More page, so its index is the adapter count minus
		// one.
		int more = menu.getAdapter().getCount() - 1;
		menu.performItemClick(menu.getAdapter().getView(more, null, menu), more, more);
		PadHomeMoreNew moreTab = (PadHomeMoreNew) openCurrentTab(home);
		// The lambda returns null until the adapter exists, which keeps waitFor polling; after
		// that it yields the grid.
		GridView apps = waitFor(() -> moreTab.adapter == null ? null : moreTab.gridView);
		View bus = apps.getAdapter().getView(0, null, apps);
		assertTrue(visibleTexts(bus).contains("掌上公交"));
		// Grid item 0 is the bus entry checked above; tapping its icon starts the link page.
		bus.findViewById(R.id.ivIcon).performClick();

		PadLinkErWeiMa page = follow(moreTab, PadLinkErWeiMa.class);
		// The address is built from the local server's port, so the page loads from the test
		// server.
		assertEquals("http://127.0.0.1:" + port + "/page/bus.html", shadowOf(page.webView).getLastLoadedUrl());
		// the page loads: the web view shows it under its own title
		shadowOf(page.webView).getWebViewClient().onPageFinished(page.webView, page.url);
		shadowOf(page.webView).getWebChromeClient().onReceivedTitle(page.webView, "掌上公交");
		assertEquals(View.VISIBLE, page.webView.getVisibility());
		assertEquals("掌上公交", page.titleView.getText().toString());
		page.findViewById(R.id.back_button).performClick();
		assertTrue(page.isFinishing());
	}

	@Test
	public void linkTabRulesEmptyAddressAndDoubleBack() throws Exception {
		// no address: nothing is loaded, the reload button is offered
		PadLinkErWeiMa empty = Robolectric.buildActivity(PadLinkErWeiMa.class, new Intent()).setup().get();
		assertEquals(View.VISIBLE, empty.reloadButton.getVisibility());
		assertEquals(View.GONE, empty.webView.getVisibility());
		// as a tab, the first back only warns, a second one within two seconds leaves
		String url = "http://127.0.0.1:" + port + "/page/traffic.html";
		PadLinkErWeiMa tab = Robolectric.buildActivity(PadLinkErWeiMa.class,
				new Intent().putExtra("content", url).putExtra("isTab", true)).setup().get();
		assertEquals(url, shadowOf(tab.webView).getLastLoadedUrl());
		// The two back presses come one after the other with no clock advance, so the second falls
		// inside the two-second window.
		tab.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(tab.getString(R.string.app_quit), ShadowToast.getTextOfLatestToast());
		assertFalse(tab.isFinishing());
		tab.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(tab.isFinishing());
	}

	/** Puts a QR code of the text before the camera stand-in and starts the scanner on its surface. */
	private static PadCaptureActivityPortrait scan(String text) throws Exception {
		// A 300 × 300 module matrix with a UTF-8 character-set hint, so text outside ASCII is
		// encoded as well.
		BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300,
				java.util.Collections.singletonMap(EncodeHintType.CHARACTER_SET, "UTF-8"));
		Bitmap image = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
		for (int x = 0; x < 300; x++) {
			for (int y = 0; y < 300; y++) {
				// A set module becomes opaque black (0xff000000), every other pixel opaque white,
				// so the code has full contrast.
				image.setPixel(x, y, matrix.get(x, y) ? 0xff000000 : 0xffffffff);
			}
		}
		File frame = File.createTempFile("frame", ".png");
		// The frame is a temporary file removed when the JVM exits.
		frame.deleteOnExit();
		try (FileOutputStream out = new FileOutputStream(frame)) {
			image.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.setProperty("zxing.camera.frame", frame.getPath());
		// Gives every media source a 300 ms duration and no preparation delay, because
		// Robolectric's media player shadow fails on sources without media info.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(300, 0));
		PadCaptureActivityPortrait scanner = Robolectric.buildActivity(PadCaptureActivityPortrait.class).setup().get();
		// No real surface is created under Robolectric, so the surface callback is called directly
		// with the preview view's holder.
		scanner.surfaceCreated(((SurfaceView) scanner.findViewById(R.id.preview_view)).getHolder());
		return scanner;
	}

	@Test
	public void scannedLinkOpensInTheApp() throws Exception {
		String link = "http://127.0.0.1/page/bus.html";
		PadCaptureActivityPortrait scanner = scan(link);
		// Decoding finishes asynchronously, so the test waits until the result dialog exists.
		AlertDialog dialog = waitFor(() -> (AlertDialog) ShadowAlertDialog.getLatestAlertDialog());
		assertEquals(link, shadowOf(dialog).getMessage().toString());
		// A successful scan vibrates for 200 ms, as the vibrator shadow records.
		assertEquals(200L, shadowOf(scanner.getSystemService(android.os.Vibrator.class)).getMilliseconds());
		// For a link, the negative button opens it in the app's link page, and the scanner then
		// finishes.
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		PadLinkErWeiMa page = follow(scanner, PadLinkErWeiMa.class);
		assertEquals(link, shadowOf(page.webView).getLastLoadedUrl());
		assertTrue(scanner.isFinishing());
	}

	@Test
	public void scannedTextIsShownAndCameraFailureExits() throws Exception {
		// Plain text that is no link, so the result shows under the scan-result title and the
		// negative button only closes the scanner.
		PadCaptureActivityPortrait scanner = scan("城市新闻 2026");
		AlertDialog dialog = waitFor(() -> (AlertDialog) ShadowAlertDialog.getLatestAlertDialog());
		assertEquals(scanner.getString(R.string.scan_result), shadowOf(dialog).getTitle().toString());
		assertEquals("城市新闻 2026", shadowOf(dialog).getMessage().toString());
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		waitFor(() -> scanner.isFinishing());

		// without a camera the scanner says so and closes
		System.clearProperty("zxing.camera.frame");
		// Resetting the dialog record makes the next latest dialog the one raised by the failing
		// scanner, not the earlier result dialog.
		ShadowAlertDialog.reset();
		PadCaptureActivityPortrait broken = Robolectric.buildActivity(PadCaptureActivityPortrait.class).setup().get();
		// With the frame property cleared, starting the camera fails and the scanner shows the
		// camera error dialog.
		broken.surfaceCreated(((SurfaceView) broken.findViewById(R.id.preview_view)).getHolder());
		AlertDialog exit = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(broken.getString(R.string.msg_camera_framework_bug), shadowOf(exit).getMessage().toString());
		// The positive button of the error dialog closes the scanner, which finishes
		// asynchronously.
		exit.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitFor(() -> broken.isFinishing());
	}
}
