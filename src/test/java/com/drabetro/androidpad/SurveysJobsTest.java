/*
 * Checks the survey list and the survey form against the local NewsServer. It covers answering a
 * public survey, the required questions, and a members-only survey that asks for sign-in. It also
 * covers a signed-in user answering twice and a survey that fails to load. Results are checked at
 * both ends: by the toast or alert the form shows, and by the bodies the server stored under
 * "survey".
 */
package com.drabetro.androidpad;

import static com.drabetro.androidpad.VotesJobsTest.tap;
import static com.drabetro.androidpad.VotesJobsTest.waitForText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.drabetro.model.UserInfo2;
import com.drabetro.stub.server.NewsServer;
import com.drabetro.util.AppUtils;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Jobs 24–25: browse surveys and answer one. */
@RunWith(RobolectricTestRunner.class)
public class SurveysJobsTest extends ServerTestBase {

	private static EditText firstEdit(View view) {
		// The search is depth-first, and only an EditText that is currently shown counts, so
		// hidden fields are passed over.
		if (view instanceof EditText && view.isShown()) {
			return (EditText) view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				EditText found = firstEdit(((ViewGroup) view).getChildAt(i));
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	private PadSurveryDetail openSurvey(int contentId, String shown) throws Exception {
		PadSurveryDetail detail = Robolectric.buildActivity(PadSurveryDetail.class,
				new Intent().putExtra("contentid", contentId)).setup().get();
		// The form is returned once the given text is on screen, so its questions have loaded.
		waitForText(detail.getWindow().getDecorView(), shown);
		return detail;
	}

	private static String alertMessage() {
		// String.valueOf turns a null message into the text "null", so a missing message fails the
		// comparison instead of throwing.
		return String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
	}

	@Test
	public void browseSurveysAndAnswerOne() throws Exception {
		PadSurveryNew surveys = Robolectric.buildActivity(PadSurveryNew.class,
				new Intent().putExtra("isTab", false)).setup().get();
		View screen = surveys.getWindow().getDecorView();
		waitForText(screen, "市民出行方式调查");
		tap(screen, "市民出行方式调查");
		PadSurveryDetail detail = follow(surveys, PadSurveryDetail.class);
		View panel = detail.getWindow().getDecorView();
		String form = waitForText(panel, "地铁");
		assertTrue(form, form.contains("您平时怎样出行？") && form.contains("出行方式") && form.contains("意见建议"));
		// Tapping the option label selects it, but the server records the value metro, not the
		// label.
		tap(panel, "地铁");
		firstEdit(detail.itemsLayout).setText("多开夜班车");
		detail.submitButton.performClick();
		waitFor(() -> detail.isFinishing());
		assertEquals("提交成功，感谢您的参与", ShadowToast.getTextOfLatestToast());
		// The first stored survey body holds the answers, keyed by question.
		JSONObject answer = NewsServer.stored("survey").get(0);
		assertEquals("metro", answer.getString("way"));
		assertEquals("多开夜班车", answer.getString("advice"));

		// the first cell, shown again for the second survey, opens the second survey
		surveys.gridView.getAdapter().getView(1, surveys.gridView.getChildAt(0), surveys.gridView).performClick();
		assertEquals(602, shadowOf(surveys).getNextStartedActivity().getIntExtra("contentid", 0));
	}

	@Test
	public void requiredAnswersAndLoginAreAskedFor() throws Exception {
		PadSurveryDetail open = openSurvey(601, "地铁");
		open.submitButton.performClick();
		// Survey 601, submitted with nothing chosen, is refused with an alert.
		assertEquals("请完成所有必答题", alertMessage());

		PadSurveryDetail members = openSurvey(602, "每月读书");
		// Entering 3 fills the field, so the login prompt that follows comes from survey 602
		// needing a signed-in user.
		firstEdit(members.itemsLayout).setText("3");
		members.submitButton.performClick();
		AlertDialog login = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("参与调查需要先登录，是否现在登录？", alertMessage());
		// The negative button is the one that leads to sign-in, and no answer reaches the server.
		login.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		follow(members, PadLoginActivity.class);
		assertTrue(NewsServer.stored("survey").isEmpty());
	}

	@Test
	public void aSignedInUserAnswersOnlyOnce() throws Exception {
		PadSurveryDetail first = openSurvey(602, "每月读书");
		UserInfo2 user = new UserInfo2();
		user.setUserId(1);
		// Saving user 1 before submitting makes the form send as that user, and the stored body
		// carries userid 1.
		AppUtils.saveUserInfo(first, user);
		firstEdit(first.itemsLayout).setText("3");
		first.submitButton.performClick();
		waitFor(() -> first.isFinishing());
		assertEquals(1, NewsServer.stored("survey").get(0).getInt("userid"));

		PadSurveryDetail again = openSurvey(602, "每月读书");
		firstEdit(again.itemsLayout).setText("4");
		// A second answer from the same user is refused with an alert, and the server still holds
		// one body.
		again.submitButton.performClick();
		assertEquals("您已经提交过该调查", alertMessage());
		assertEquals(1, NewsServer.stored("survey").size());
	}

	@Test
	public void aSurveyTheServerFailsToSendOffersARetry() throws Exception {
		NewsServer.stop();
		PadSurveryDetail detail = Robolectric.buildActivity(PadSurveryDetail.class,
				new Intent().putExtra("contentid", 601)).setup().get();
		// With the server stopped, the form shows its retry image, hides the loading bar and
		// alerts the load error.
		waitFor(() -> detail.retryImage.isShown());
		assertEquals(View.GONE, detail.loadingBar.getVisibility());
		assertEquals(detail.getString(R.string.load_error), alertMessage());
	}
}
