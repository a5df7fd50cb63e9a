/*
 * Drives the account screens under Robolectric against the local news server. Each test types into
 * fields, clicks buttons, and then checks the latest toast, which panels are visible, the user
 * info stored through AppUtils, and what the server recorded. Registration shows its validation
 * order: email first, then password, then the terms checkbox. The avatar test serves a gallery
 * pick through a fake content-resolver cursor, so the screen can turn the picked URI into a file
 * path and upload it.
 */
package com.drabetro.androidpad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.drabetro.model.UserInfo2;
import com.drabetro.stub.server.NewsServer;
import com.drabetro.util.AppUtils;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Job 37: sign in, register, reset the password; the avatar upload of the signed-in user. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest extends ServerTestBase {

	/**
	 * The id may name a container; edit finds the EditText inside it.
	 */
	static void type(Activity screen, int id, String text) {
		((EditText) edit(screen.findViewById(id))).setText(text);
	}

	/** The view itself, or the text field inside it. */
	static View edit(View view) {
		// Searches depth-first and returns the first EditText found. If there is none, the view
		// itself comes back, so type throws ClassCastException unless the id leads to an EditText.
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				View found = edit(((ViewGroup) view).getChildAt(i));
				// A child with no EditText returns itself, so only a real EditText ends the
				// search.
				if (found instanceof EditText) {
					return found;
				}
			}
		}
		return view;
	}

	static String toast() {
		// Only the newest toast is read, so each assertion checks what the last click produced.
		return ShadowToast.getTextOfLatestToast();
	}

	@Test
	public void registerFromSettingsKeepsTheNewAccount() throws Exception {
		PadSetting setting = SettingsJobsTest.openSettings();
		SettingsJobsTest.tap(setting.findViewById(R.id.userInfoRedirectBtn));
		PadLoginActivity login = follow(setting, PadLoginActivity.class);
		// The user-info button in settings opens the login screen with the register panel showing.
		assertEquals(View.VISIBLE, login.registerPanel.getVisibility());
		// the terms link opens the intro page
		login.findViewById(R.id.register_about).performClick();
		assertEquals(1, follow(login, PadAboutUs.class).aboutType);
		type(login, R.id.register_username, "xiaoli");
		type(login, R.id.register_email, "xiaoli@example");
		type(login, R.id.register_password, "abc_123");
		login.findViewById(R.id.register_button).performClick();
		// An email without a domain suffix is refused before the password is checked.
		assertEquals(login.getString(R.string.user_email_invalid), toast());
		type(login, R.id.register_email, "xiaoli@example.com");
		type(login, R.id.register_password, "abc12");
		login.findViewById(R.id.register_button).performClick();
		// "abc12" is refused here, while "abc_123" passes the password check in the next step.
		assertEquals(login.getString(R.string.password_invalid), toast());
		type(login, R.id.register_password, "abc_123");
		login.findViewById(R.id.register_button).performClick();
		assertEquals(login.getString(R.string.agree_terms), toast());

		login.findViewById(R.id.agreeCheckBox).performClick();
		login.findViewById(R.id.register_button).performClick();
		// The result arrives after the click returns, so the test waits until the screen finishes.
		waitFor(login::isFinishing);
		assertEquals(login.getString(R.string.register_success), toast());
		UserInfo2 user = AppUtils.getUserInfo(setting);
		assertEquals("xiaoli", user.getName());
		assertTrue(user.getUserId() > 1);
		// the panel shows the account when it comes back
		setting.onPause();
		setting.onResume();
		assertEquals(View.VISIBLE, setting.findViewById(R.id.userHaveSignInLayout).getVisibility());
		assertEquals("xiaoli", SettingsJobsTest.text(setting, R.id.userName));
	}

	@Test
	public void signInRefusesEmptyFieldsAndAWrongPassword() throws Exception {
		// The extra isRegistActivity set to 0 opens the screen on its login panel.
		PadLoginActivity login = Robolectric.buildActivity(PadLoginActivity.class,
				new Intent().putExtra("isRegistActivity", 0)).setup().get();
		assertEquals(View.VISIBLE, login.loginPanel.getVisibility());
		login.findViewById(R.id.login).performClick();
		assertEquals(login.getString(R.string.user_nickname_required), toast());
		// the name field keeps at most 15 characters
		type(login, R.id.mobileinput, "xiaowang1234567890");
		// Typing 18 characters keeps the first 15 and shows the limit toast.
		assertEquals("xiaowang1234567", ((EditText) login.findViewById(R.id.mobileinput)).getText().toString());
		assertEquals("15个字符以内有效", toast());
		type(login, R.id.mobileinput, "xiaowang");
		login.findViewById(R.id.login).performClick();
		assertEquals(login.getString(R.string.password_required), toast());
		type(login, R.id.codeinput, "000000");
		login.findViewById(R.id.login).performClick();
		waitFor(() -> "用户名或密码错误".equals(toast()));
		// A user id of 0 means the refused sign-in stored no account.
		assertEquals(0, AppUtils.getUserInfo(login).getUserId());

		type(login, R.id.codeinput, "123456");
		login.findViewById(R.id.login).performClick();
		waitFor(login::isFinishing);
		assertEquals(login.getString(R.string.login_ok), toast());
		assertEquals("xiaowang@example.com", AppUtils.getUserInfo(login).getEmail());
	}

	@Test
	public void resetPasswordIsAskedOfTheServer() throws Exception {
		PadSetting setting = SettingsJobsTest.openSettings();
		// This button opens the login screen on its reset panel.
		SettingsJobsTest.tap(setting.findViewById(R.id.create_account_button));
		PadLoginActivity login = follow(setting, PadLoginActivity.class);
		assertEquals(View.VISIBLE, login.resetPanel.getVisibility());
		type(login, R.id.registered_mobile, "xiaowang");
		// A name typed into the email field fails the email format check locally, before the
		// server is asked.
		type(login, R.id.registered_mobile_email, "xiaowang");
		login.findViewById(R.id.reset_button).performClick();
		assertEquals(login.getString(R.string.user_email_invalid), toast());
		type(login, R.id.registered_mobile_email, "other@example.com");
		login.findViewById(R.id.reset_button).performClick();
		// A well-formed email that does not match the name is refused by the server, and the reset
		// panel stays open.
		waitFor(() -> "用户名与邮箱不匹配".equals(toast()));
		assertEquals(View.VISIBLE, login.resetPanel.getVisibility());

		type(login, R.id.registered_mobile_email, "xiaowang@example.com");
		login.findViewById(R.id.reset_button).performClick();
		waitFor(() -> "密码重置邮件已发送到您的邮箱".equals(toast()));
		// A successful reset switches back to the login panel.
		assertEquals(View.VISIBLE, login.loginPanel.getVisibility());
		assertEquals(View.GONE, login.resetPanel.getVisibility());
		assertEquals("xiaowang@example.com", NewsServer.stored("resetpwd").get(0).getString("email"));
	}

	@Test
	public void avatarPickedInSettingsIsUploaded() throws Exception {
		PadSetting setting = SettingsJobsTest.openSettings();
		type(setting, R.id.username_input, "xiaowang");
		type(setting, R.id.password_input, "123456");
		SettingsJobsTest.tap(setting.findViewById(R.id.login_button));
		// This account is expected to get user id 1 once sign-in completes.
		waitFor(() -> AppUtils.getUserInfo(setting).getUserId() == 1);

		// a picture in the gallery
		File picture = new File(setting.getFilesDir(), "me.png");
		// A real 40 by 40 PNG is written so that the path returned by the cursor points to a
		// readable image.
		try (FileOutputStream out = new FileOutputStream(picture)) {
			Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		Uri uri = Uri.parse("content://gallery.example/images/7");
		RoboCursor row = new RoboCursor();
		row.setColumnNames(java.util.Arrays.asList(MediaStore.Images.Media.DATA));
		row.setResults(new Object[][] { { picture.getAbsolutePath() } });
		// A query on this URI returns one row whose DATA column holds the file path.
		shadowOf(setting.getContentResolver()).setCursor(uri, row);

		SettingsJobsTest.tap(setting.avatarView);
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		// Item 1 of the avatar dialog starts a pick for result with request code 1.
		shadowOf(dialog).clickOnItem(1);
		ShadowActivity.IntentForResult pick = shadowOf(setting).getNextStartedActivityForResult();
		assertEquals(1, pick.requestCode);
		shadowOf(setting).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(uri));

		waitFor(() -> setting.getString(R.string.message_avatar_uploading).equals(toast()));
		// The uploaded avatar URL and the local file path are both stored on the user.
		assertTrue(AppUtils.getUserInfo(setting).getAvatar().contains("/upload/"));
		assertEquals(picture.getAbsolutePath(), AppUtils.getUserInfo(setting).getAvatarPath());
		assertTrue(setting.avatarChanged);

		// a picture over 1 MB is refused before any upload
		File large = new File(setting.getFilesDir(), "large.png");
		try (java.io.RandomAccessFile out = new java.io.RandomAccessFile(large, "rw")) {
			// The file is 1200 × 1024 = 1,228,800 bytes, which is over 1 MB (1,048,576 bytes); it
			// holds no image data.
			out.setLength(1200 * 1024);
		}
		Uri largeUri = Uri.parse("content://gallery.example/images/8");
		RoboCursor largeRow = new RoboCursor();
		largeRow.setColumnNames(java.util.Arrays.asList(MediaStore.Images.Media.DATA));
		largeRow.setResults(new Object[][] { { large.getAbsolutePath() } });
		shadowOf(setting.getContentResolver()).setCursor(largeUri, largeRow);
		SettingsJobsTest.tap(setting.avatarView);
		shadowOf((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		pick = shadowOf(setting).getNextStartedActivityForResult();
		shadowOf(setting).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(largeUri));
		assertEquals(setting.getString(R.string.pic_too_large),
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		// The refused pick leaves the previous avatar path in place.
		assertEquals(picture.getAbsolutePath(), AppUtils.getUserInfo(setting).getAvatarPath());
	}
}
