/*
 * Drives the feedback screen and the news-tip screen (PadBaoLiao) against the local NewsServer,
 * checking the toast each rule gives, what the server stores and how each form recovers. The
 * helpers turn a picked file into what the screen expects. picked registers a content URI whose
 * cursor row names a real file. pickInto taps a grid cell, chooses a dialog item and returns the
 * picker request. The test answers that request with receiveResult. Most checks read only the
 * latest toast, so each assertion must follow the click that raised it before another toast
 * appears.
 */
package com.drabetro.androidpad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.drabetro.model.UserInfo;
import com.drabetro.stub.server.NewsServer;
import com.drabetro.util.AppUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.RandomAccessFile;
import java.util.Arrays;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Jobs 38 and 26: send feedback; send a news tip with photos and a video. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackAndTipJobsTest extends ServerTestBase {

	/**
	 * Casts the found view to EditText, so an id that names no EditText fails here with a cast or
	 * null error rather than at a later assertion.
	 */
	static void type(Activity screen, int id, String text) {
		((EditText) screen.findViewById(id)).setText(text);
	}

	static String toast() {
		// Robolectric keeps only the text of the most recent toast, so this reads what the last
		// click produced, not a history.
		return ShadowToast.getTextOfLatestToast();
	}

	@Test
	public void feedbackFromSettingsIsStoredByTheServer() throws Exception {
		// Reaches the settings screen through the other test class's helper, so this test runs the
		// same start-up path that one does.
		PadSetting setting = SettingsJobsTest.openSettings();
		SettingsJobsTest.tap(setting.findViewById(R.id.user_suggestion));
		PadFeedBack feedback = follow(setting, PadFeedBack.class);
		assertEquals("发送", ((TextView) feedback.findViewById(R.id.middle_btnRight)).getText().toString());
		// The first send has an empty content field, so the content hint toast is expected before
		// anything else is checked.
		feedback.findViewById(R.id.middle_btnRight).performClick();
		assertEquals(feedback.getString(R.string.feed_back_content_hint), toast());
		type(feedback, R.id.content, "夜间模式的字太小");
		// The address has no domain after the at sign, so the send below is refused with the email
		// error and nothing reaches the server.
		type(feedback, R.id.linkman, "reader@");
		feedback.findViewById(R.id.middle_btnRight).performClick();
		assertEquals(feedback.getString(R.string.feed_back_email_error), toast());
		assertTrue(NewsServer.stored("feedback").isEmpty());

		type(feedback, R.id.linkman, "reader@example.com");
		feedback.findViewById(R.id.middle_btnRight).performClick();
		// Sending runs off the main thread; waitFor polls until the screen finishes itself, and
		// only then is the thank-you toast in place.
		waitFor(feedback::isFinishing);
		assertEquals("感谢您的反馈", toast());
		// The refused sends stored nothing, so entry 0 is this test's single feedback.
		JSONObject stored = NewsServer.stored("feedback").get(0);
		assertEquals("夜间模式的字太小", stored.getString("content"));
		assertEquals("reader@example.com", stored.getString("contact"));
	}

	/** A file the picker hands back under a content URI. */
	static Uri picked(Activity screen, String name, File file) {
		// Any URI string works, because the resolver shadow returns the cursor registered for
		// exactly this URI.
		Uri uri = Uri.parse("content://gallery.example/" + name);
		RoboCursor row = new RoboCursor();
		row.setColumnNames(Arrays.asList("_data"));
		// One row whose _data column holds the file's absolute path, so a query on the URI lets
		// the screen turn it into a local file path.
		row.setResults(new Object[][] { { file.getAbsolutePath() } });
		// This runs while the receiveResult arguments are evaluated, so the cursor exists before
		// the screen's result handler queries it.
		shadowOf(screen.getContentResolver()).setCursor(uri, row);
		return uri;
	}

	/** Taps a cell of the picture grid, picks the dialog item and returns the picker's request. */
	static ShadowActivity.IntentForResult pickInto(PadBaoLiao tip, int cell, int item) {
		GridView grid = (GridView) tip.findViewById(R.id.baoliao_by_pictures);
		// The cell's position is passed as both position and id, and getView builds a fresh cell
		// view for the click.
		grid.performItemClick(grid.getAdapter().getView(cell, null, grid), cell, cell);
		// The grid tap shows a choice dialog; item 1 is the entry whose picker request the callers
		// then answer.
		shadowOf((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
		// Returns the activity-for-result the dialog choice started, with its intent and request
		// code, so the caller can send back a result.
		return shadowOf(tip).getNextStartedActivityForResult();
	}

	@Test
	public void tipWithAPhotoAndAVideoIsUploadedAndStored() throws Exception {
		// Grid item 2 of the More page is the tip module, as the More page test also shows; the
		// adapter must exist before getView can be called.
		PadHomeMoreNew more = MoreAndCityJobsTest.openMore();
		waitFor(() -> more.adapter != null);
		more.adapter.getView(2, null, more.gridView).findViewById(R.id.ivIcon).performClick();
		PadBaoLiao tip = follow(more, PadBaoLiao.class);

		type(tip, R.id.baoliao_title_edit, "路灯坏了");
		type(tip, R.id.baoliao_bytext_edittext, "解放路口的路灯一周没亮");
		type(tip, R.id.user_name_edit, "老李");
		type(tip, R.id.user_email_edit, "laoli@example.com");
		type(tip, R.id.user_phone_edit, "13912345678");

		// A real 60 by 40 PNG in the app's files directory, so the path the cursor hands back
		// points at a decodable image.
		File photo = new File(tip.getFilesDir(), "lamp.png");
		try (FileOutputStream out = new FileOutputStream(photo)) {
			Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		ShadowActivity.IntentForResult pick = pickInto(tip, 0, 1);
		// Cell 0 with item 1 asks with request code 1; the video pick below, from the last cell,
		// asks with code 3.
		assertEquals(1, pick.requestCode);
		shadowOf(tip).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picked(tip, "lamp", photo)));
		// The cleared form further down holds two entries, so one picked photo raises the list
		// from two to three.
		assertEquals(3, tip.imageList.size());

		File video = new File(tip.getFilesDir(), "lamp.mp4");
		try (RandomAccessFile out = new RandomAccessFile(video, "rw")) {
			// setLength makes a 64 KiB (65,536-byte) file of zeros, well under any megabyte limit,
			// so only its size and presence matter.
			out.setLength(64 * 1024);
		}
		// The last cell of the grid is the one whose item 1 starts the video picker.
		pick = pickInto(tip, tip.imageList.size() - 1, 1);
		assertEquals(3, pick.requestCode);
		shadowOf(tip).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picked(tip, "clip", video)));
		assertEquals(video.getAbsolutePath(), tip.videoPath);

		tip.findViewById(R.id.submit_btn).performClick();
		// Upload and submit run asynchronously, so the test polls the toast text until the success
		// message appears.
		waitFor(() -> "爆料成功，感谢您的参与".equals(toast()));
		JSONObject stored = NewsServer.stored("baoliao").get(0);
		assertEquals("路灯坏了", stored.getString("title"));
		assertEquals("老李", stored.getString("name"));
		assertEquals("13912345678", stored.getString("phone"));
		// The stored record carries a 16-character video id and an all-digit images value, so both
		// uploads reached the server before the tip did.
		assertEquals(16, stored.getString("videoid").length());
		assertTrue(stored.getString("images").matches("\\d+"));
		// the form is cleared for the next tip
		assertEquals("", tip.titleInput.getText().toString());
		assertEquals("", tip.videoPath);
		// Clearing returns the list to its two base entries, dropping the picked photo.
		assertEquals(2, tip.imageList.size());

		// a video that is gone before it is sent fails to upload: the screen says so and takes the tip again
		type(tip, R.id.baoliao_title_edit, "路灯又坏了");
		type(tip, R.id.baoliao_bytext_edittext, "还是解放路口");
		File gone = new File(tip.getFilesDir(), "gone.mp4");
		try (RandomAccessFile out = new RandomAccessFile(gone, "rw")) {
			out.setLength(1024);
		}
		pick = pickInto(tip, tip.imageList.size() - 1, 1);
		shadowOf(tip).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picked(tip, "gone", gone)));
		// The path is already set on the screen when the file is removed, so the failure happens
		// at upload time, not at picking.
		gone.delete();
		tip.findViewById(R.id.submit_btn).performClick();
		waitFor(() -> "提交失败，请重试".equals(toast()));
		// After the failure the submit button is clickable again, and the stored count stays at
		// the one tip from before.
		assertTrue(tip.submitButton.isClickable());
		assertEquals(1, NewsServer.stored("baoliao").size());
	}

	@Test
	public void tipRulesFromTheFormAndTheConfig() throws Exception {
		UserInfo config = AppUtils.getSplashData(RuntimeEnvironment.getApplication());
		// Saved before the screen is built, so the 20 MB limit is already in the config the new
		// screen reads.
		config.setBaoliaoMaxVideoSize(20);
		AppUtils.saveSplashData(Robolectric.buildActivity(Activity.class).get(), config);
		PadBaoLiao tip = Robolectric.buildActivity(PadBaoLiao.class,
				new Intent().putExtra("isTab", false)).setup().get();
		// An empty form is refused first for the title; each later step fixes one field, so the
		// order shown is title, text, email, phone, then name.
		tip.findViewById(R.id.submit_btn).performClick();
		assertEquals(tip.getString(R.string.pob_title), toast());
		type(tip, R.id.baoliao_title_edit, "路灯坏了");
		tip.findViewById(R.id.submit_btn).performClick();
		assertEquals(tip.getString(R.string.pob_text), toast());
		type(tip, R.id.baoliao_bytext_edittext, "解放路口的路灯一周没亮");
		type(tip, R.id.user_email_edit, "laoli");
		tip.findViewById(R.id.submit_btn).performClick();
		assertEquals(tip.getString(R.string.pob_email_error), toast());
		type(tip, R.id.user_email_edit, "laoli@example.com");
		type(tip, R.id.user_phone_edit, "12");
		tip.findViewById(R.id.submit_btn).performClick();
		assertEquals(tip.getString(R.string.pob_phone_error), toast());
		type(tip, R.id.user_phone_edit, "13912345678");
		tip.findViewById(R.id.submit_btn).performClick();
		assertEquals(tip.getString(R.string.user_name), toast());
		type(tip, R.id.user_name_edit, "老李");
		// a video at or over the configured size is refused
		File video = new File(tip.getFilesDir(), "long.mp4");
		try (RandomAccessFile out = new RandomAccessFile(video, "rw")) {
			// 20 × 1024 × 1024 = 20,971,520 bytes, exactly 20 MiB, so the refusal shows the limit
			// also applies at equality.
			out.setLength(20L * 1024 * 1024);
		}
		ShadowActivity.IntentForResult pick = pickInto(tip, tip.imageList.size() - 1, 1);
		shadowOf(tip).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picked(tip, "long", video)));
		tip.findViewById(R.id.submit_btn).performClick();
		// The message is the resource text with the configured size and "M" appended, here "20M".
		assertEquals(tip.getString(R.string.video_maxsize) + "20M", toast());
		assertTrue(NewsServer.stored("baoliao").isEmpty());

		// where the config asks for an account, a signed-out user is sent to sign in
		config.setBaoliaoLogin(1);
		// The changed config is saved first, so only the screen built after this reads the login
		// rule; the earlier screen is left as it is.
		AppUtils.saveSplashData(tip, config);
		PadBaoLiao strict = Robolectric.buildActivity(PadBaoLiao.class,
				new Intent().putExtra("isTab", false)).setup().get();
		type(strict, R.id.baoliao_title_edit, "路灯坏了");
		type(strict, R.id.baoliao_bytext_edittext, "解放路口的路灯一周没亮");
		strict.findViewById(R.id.submit_btn).performClick();
		assertEquals(strict.getString(R.string.please_login), toast());
		PadLoginActivity login = follow(strict, PadLoginActivity.class);
		assertEquals(android.view.View.VISIBLE, login.loginPanel.getVisibility());
		// After sending the user to sign in, the strict screen leaves its submit button
		// unclickable.
		assertFalse(strict.submitButton.isClickable());
	}

	@Test
	public void aTipTheServerCannotTakeSaysSoAndCanBeSentAgain() throws Exception {
		PadBaoLiao tip = Robolectric.buildActivity(PadBaoLiao.class,
				new Intent().putExtra("isTab", false)).setup().get();
		assertTrue(tip.submitButton.isClickable());
		type(tip, R.id.baoliao_title_edit, "路灯坏了");
		type(tip, R.id.baoliao_bytext_edittext, "解放路口的路灯一周没亮");
		// With the server stopped, the submit request fails instead of being stored.
		NewsServer.stop();
		tip.findViewById(R.id.submit_btn).performClick();
		waitFor(() -> "提交失败，请重试".equals(toast()));
		// On failure the loading bar is hidden, the button works again and the typed title is
		// kept, so the same tip can be sent again.
		assertEquals(View.GONE, tip.loadingBar.getVisibility());
		assertTrue(tip.submitButton.isClickable());
		assertEquals("路灯坏了", tip.titleInput.getText().toString());

	}
}
