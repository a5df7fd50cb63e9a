package com.drabetro.androidpad;

import static com.drabetro.androidpad.VotesJobsTest.tap;
import static com.drabetro.androidpad.VotesJobsTest.waitForText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.drabetro.stub.server.NewsServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Jobs 21–23: browse events, see one and its place, and sign up. */
@RunWith(RobolectricTestRunner.class)
public class EventsJobsTest extends ServerTestBase {

	@Test
	public void browseEventsSeeOneAndItsPlaceThenSignUp() throws Exception {
		padAction events = Robolectric.buildActivity(padAction.class,
				new Intent().putExtra("isTab", false)).setup().get();
		View screen = events.getWindow().getDecorView();
		waitForText(screen, "读书分享会");
		tap(screen, "读书分享会");
		padActionDetail detail = follow(events, padActionDetail.class);
		View panel = detail.getWindow().getDecorView();
		String t = waitForText(panel, "市图书馆二楼报告厅");
		System.out.println(t);
		detail.mapButton.performClick();
		PadActionMapShow map = follow(detail, PadActionMapShow.class);
		System.out.println(visibleTexts(map.getWindow().getDecorView()));
		detail.signUpButton.performClick();
		PadActionSignUpDetail signUp = follow(detail, PadActionSignUpDetail.class);
		View form = signUp.getWindow().getDecorView();
		System.out.println(waitForText(form, "手机"));
		java.util.List<EditText> edits = edits(signUp.imageContainer, new java.util.ArrayList<EditText>());
		edits.get(0).setText("张三");
		edits.get(1).setText("13900000000");
		com.drabetro.cmsview.DrabeTroImageView photo = null;
		for (int i = 0; i < signUp.imageContainer.getChildCount(); i++) {
			if (signUp.imageContainer.getChildAt(i) instanceof com.drabetro.cmsview.DrabeTroImageView) {
				photo = (com.drabetro.cmsview.DrabeTroImageView) signUp.imageContainer.getChildAt(i);
			}
		}
		photo.getImageView().performClick();
		android.app.AlertDialog choose = org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
		org.robolectric.Shadows.shadowOf(choose).clickOnItem(0);
		Intent camera = org.robolectric.Shadows.shadowOf(signUp).getNextStartedActivity();
		System.out.println(camera + " " + photo.getImagePath() + " " + ShadowToast.getTextOfLatestToast() + " " + java.util.Arrays.toString(org.robolectric.Shadows.shadowOf(choose).getItems()));
		android.graphics.Bitmap shot = android.graphics.Bitmap.createBitmap(40, 30, android.graphics.Bitmap.Config.ARGB_8888);
		try (java.io.FileOutputStream out = new java.io.FileOutputStream(photo.getImagePath())) {
			shot.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
		}
		org.robolectric.Shadows.shadowOf(signUp).receiveResult(camera, android.app.Activity.RESULT_OK, null);
		signUp.findViewById(R.id.navbarButton02).performClick();
		waitFor(() -> signUp.isFinishing());
		System.out.println(ShadowToast.getTextOfLatestToast() + " " + NewsServer.stored("signup"));
	}

	private static java.util.List<EditText> edits(View view, java.util.List<EditText> found) {
		if (view instanceof EditText) {
			found.add((EditText) view);
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				edits(((ViewGroup) view).getChildAt(i), found);
			}
		}
		return found;
	}
}
