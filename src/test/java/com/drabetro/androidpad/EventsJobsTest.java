/*
 * Drives the event list, the event detail with its map, and the sign-up form against the local
 * server. Form fields are found by walking the view tree for EditTexts that are showing, in layout
 * order, so index 0 is the name and index 1 the phone. A photo pick is completed by serving a
 * gallery row through a fake cursor. The tests check what the server stored, refusal after the
 * deadline, field length limits, and the failure path when the server is down.
 */
package com.drabetro.androidpad;

import static com.drabetro.androidpad.VotesJobsTest.tap;
import static com.drabetro.androidpad.VotesJobsTest.waitForText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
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

import com.drabetro.cmsview.DrabeTroImageView;
import com.drabetro.stub.server.NewsServer;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Jobs 21–23: browse events, see one and its place, and sign up. */
@RunWith(RobolectricTestRunner.class)
public class EventsJobsTest extends ServerTestBase {

	/**
	 * Walks depth-first in child order and collects only EditTexts that are showing. It fills and
	 * returns the list it is given.
	 */
	private static List<EditText> edits(View view, List<EditText> found) {
		if (view instanceof EditText && view.isShown()) {
			found.add((EditText) view);
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				edits(((ViewGroup) view).getChildAt(i), found);
			}
		}
		return found;
	}

	private padActionDetail openEvent(int contentId, String shown) throws Exception {
		padActionDetail detail = Robolectric.buildActivity(padActionDetail.class,
				new Intent().putExtra("contentid", contentId)).setup().get();
		// Waiting for text known to be on the page makes sure the event has loaded.
		waitForText(detail.getWindow().getDecorView(), shown);
		return detail;
	}

	/** Picks a picture from the gallery for the form's photo field. */
	private static void pickPhoto(PadActionSignUpDetail signUp) throws Exception {
		DrabeTroImageView photo = null;
		// Keeps the last image field among the container's direct children. If there is none,
		// photo stays null and the wait below throws.
		for (int i = 0; i < signUp.imageContainer.getChildCount(); i++) {
			if (signUp.imageContainer.getChildAt(i) instanceof DrabeTroImageView) {
				photo = (DrabeTroImageView) signUp.imageContainer.getChildAt(i);
			}
		}
		// Copied into a local that is never reassigned, since the lambda cannot capture photo,
		// which the loop reassigns.
		DrabeTroImageView field = photo;
		// The image view is clicked only after layout has given it a width.
		waitFor(() -> field.getImageView().getWidth() > 0);
		field.getImageView().performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1); // from the gallery
		// Item 1 of the picture dialog starts the gallery; its intent is used below to hand back
		// the result.
		Intent gallery = shadowOf(signUp).getNextStartedActivity();
		// The gallery's part: a picture on the device and its row in the gallery's provider.
		File picture = new File(signUp.getCacheDir(), "me.png");
		try (FileOutputStream out = new FileOutputStream(picture)) {
			Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		Uri picked = Uri.parse("content://gallery.test/images/7");
		RoboCursor row = new RoboCursor();
		row.setColumnNames(Arrays.asList(MediaStore.Images.Media.DATA));
		row.setResults(new Object[][] {{picture.getAbsolutePath()}});
		shadowOf(signUp.getContentResolver()).setCursor(picked, row);
		// Returning RESULT_OK with the URI makes the form resolve the URI through the cursor to
		// the cached PNG.
		shadowOf(signUp).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(picked));
	}

	/** The sign-up form of the reading event (701), once its fields are shown. */
	private PadActionSignUpDetail openSignUpForm() throws Exception {
		padActionDetail detail = openEvent(701, "市图书馆二楼报告厅");
		detail.signUpButton.performClick();
		PadActionSignUpDetail signUp = follow(detail, PadActionSignUpDetail.class);
		// Waiting for the phone label makes sure the form fields have been built.
		waitForText(signUp.getWindow().getDecorView(), "手机");
		return signUp;
	}

	@Test
	public void browseEventsSeeOneAndItsPlaceThenSignUp() throws Exception {
		padAction events = Robolectric.buildActivity(padAction.class,
				new Intent().putExtra("isTab", false)).setup().get();
		View screen = events.getWindow().getDecorView();
		waitForText(screen, "读书分享会");
		tap(screen, "读书分享会");
		padActionDetail detail = follow(events, padActionDetail.class);
		String shown = waitForText(detail.getWindow().getDecorView(), "市图书馆二楼报告厅");
		assertTrue(shown, shown.contains("与作家面对面") && shown.contains("我要报名"));
		detail.mapButton.performClick();
		PadActionMapShow map = follow(detail, PadActionMapShow.class);
		// The map screen shows the place, then latitude and longitude.
		assertEquals("市图书馆二楼报告厅\n30.25, 120.16", map.placeView.getText().toString());

		detail.signUpButton.performClick();
		PadActionSignUpDetail signUp = follow(detail, PadActionSignUpDetail.class);
		String form = waitForText(signUp.getWindow().getDecorView(), "照片");
		assertTrue(form, form.contains("读书分享会") && form.contains("姓名") && form.contains("手机"));
		List<EditText> edits = edits(signUp.imageContainer, new ArrayList<EditText>());
		edits.get(0).setText("张三");
		edits.get(1).setText("13900000000");
		pickPhoto(signUp);
		// This navbar button submits the form; the screen finishing marks success.
		signUp.findViewById(R.id.navbarButton02).performClick();
		waitFor(() -> signUp.isFinishing());
		assertEquals("报名成功", ShadowToast.getTextOfLatestToast());
		JSONObject stored = NewsServer.stored("signup").get(0);
		assertEquals("张三", stored.getString("name"));
		assertEquals("13900000000", stored.getString("phone"));
		// The server stored the photo as a positive number.
		assertTrue(stored.toString(), Integer.parseInt(stored.getString("photo")) > 0);

		// the sign-up count the event shows next time
		padActionDetail again = openEvent(701, "市图书馆二楼报告厅");
		again.signUpButton.performClick();
		PadActionSignUpDetail next = follow(again, PadActionSignUpDetail.class);
		// The count shows with a space on each side; one sign-up gives " 1 ".
		assertEquals(" 1 ", ((android.widget.TextView) next.findViewById(R.id.total)).getText().toString());

		// the first cell, shown again for the second event, opens the second event
		events.gridView.getAdapter().getView(1, events.gridView.getChildAt(0), events.gridView).performClick();
		assertEquals(702, shadowOf(events).getNextStartedActivity().getIntExtra("contentid", 0));
	}

	@Test
	public void emptyRequiredFieldsAndAPassedDeadlineAreRefused() throws Exception {
		PadActionSignUpDetail signUp = openSignUpForm();
		edits(signUp.imageContainer, new ArrayList<EditText>()).get(0).setText("张三");
		signUp.findViewById(R.id.navbarButton02).performClick();
		// With only the name filled in, the form names a missing required field and nothing
		// reaches the server.
		assertEquals("简介不能为空", String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()));
		assertTrue(NewsServer.stored("signup").isEmpty());

		padActionDetail closed = openEvent(702, "体育中心"); // its sign-up deadline has passed
		// Once the deadline has passed, the button text changes, and a click shows an alert and
		// starts no screen.
		assertEquals("报名已截止", closed.signUpButton.getText().toString());
		closed.signUpButton.performClick();
		assertEquals("报名已截止", String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()));
		assertNull(shadowOf(closed).getNextStartedActivity());
	}

	@Test
	public void aFieldKeepsNoMoreCharactersThanItsLimit() throws Exception {
		PadActionSignUpDetail signUp = openSignUpForm();
		EditText phone = edits(signUp.imageContainer, new ArrayList<EditText>()).get(1);
		assertEquals("11字以内", phone.getHint().toString());
		phone.setText("139000000001234");
		// 15 digits are typed and only the first 11 are kept.
		assertEquals("13900000000", phone.getText().toString());
	}

	@Test
	public void aSignUpTheServerCannotTakeSaysSoAndKeepsTheFormOpen() throws Exception {
		PadActionSignUpDetail signUp = openSignUpForm();
		List<EditText> edits = edits(signUp.imageContainer, new ArrayList<EditText>());
		edits.get(0).setText("张三");
		edits.get(1).setText("13900000000");
		// The server is stopped after the form is filled in, so the submit fails with an alert,
		// the progress bar is hidden, and the form stays open.
		NewsServer.stop();
		signUp.findViewById(R.id.navbarButton02).performClick();
		AlertDialog alert = waitFor(() -> (AlertDialog) ShadowAlertDialog.getLatestAlertDialog());
		assertEquals("提交失败，请重试", String.valueOf(shadowOf(alert).getMessage()));
		assertEquals(View.GONE, signUp.progressBar.getVisibility());
		assertFalse(signUp.isFinishing());
	}
}
