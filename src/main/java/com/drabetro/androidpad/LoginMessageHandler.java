/*
 * Applies login and registration results on the UI thread. Codes 0 and 2 read responseJson. When
 * "state" is true, they parse "data" into UserInfo2, save it, toast success, hide the keyboard and
 * close the screen; when it is false, they toast the server "message". Code 1 applies the userData
 * result, and code 4 toasts that the network is unavailable.
 */
package com.drabetro.androidpad;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.inputmethod.InputMethodManager;

import org.json.JSONException;
import org.json.JSONObject;

import com.drabetro.exception.DataException;
import com.drabetro.model.UserInfo2;
import com.drabetro.util.AppUtils;
import com.drabetro.util.ShareHelper;

class LoginMessageHandler extends Handler {
	final PadLoginActivity activity;

	LoginMessageHandler(PadLoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			try {
				// Boolean.valueOf only boxes the value from getBoolean; a missing or unconvertible
				// "state" throws JSONException, which becomes the data-error toast.
				if (Boolean.valueOf(activity.responseJson.getBoolean("state"))) {
					// getString returns JSON text for either a nested object or a string that
					// holds one, and new JSONObject parses that text again.
					JSONObject dataObject = new JSONObject(activity.responseJson
							.getString("data"));
					activity.responseData = new UserInfo2(dataObject);
					// If the UserInfo2 result is empty, nothing is shown and the screen stays
					// open.
					if (!AppUtils.isEmpty(activity.responseData)) {
						AppUtils
								.saveUserInfo(activity.activity, activity.responseData);
						AppUtils.showToast(activity.activity,
								activity.activity.getString(R.string.login_ok));
						InputMethodManager imm = (InputMethodManager) activity
								.getSystemService(Context.INPUT_METHOD_SERVICE);
						imm.hideSoftInputFromWindow(activity.mobileInput
								.getWindowToken(), 0);
						activity.activity.finish();
						ShareHelper.setActivityTransition(activity.activity,
								1);
					}
				} else {
					AppUtils.showToast(activity.activity,
							activity.responseJson.getString("message"));
				}
			} catch (JSONException e) {
				AppUtils.showToast(activity.activity,
						activity.activity.getString(R.string.login_data_error));
			} catch (DataException e) {
				AppUtils.showToast(activity.activity,
						activity.activity.getString(R.string.login_data_error));
			}
			break;
		case 1:
			// A null userData shows nothing at all, not even a toast.
			if (!AppUtils.isEmpty(activity.userData)) {
				// When userData.isState() is true, only the login panel stays visible and resetMode
				// turns off. getMessage() is shown either way.
				if (activity.userData.isState()) {
					// Clearing resetMode while hiding the register and reset panels returns the
					// screen to plain login.
					activity.resetMode = false;
					activity.registerPanel
							.setVisibility(android.view.View.GONE);
					activity.resetPanel
							.setVisibility(android.view.View.GONE);
					activity.loginPanel
							.setVisibility(android.view.View.VISIBLE);
					activity.titleView
							.setText(activity.getString(R.string.login_panel_title));
				}
				AppUtils.showToast(activity.activity, activity.userData
						.getMessage());
			}
			break;
		// Case 2 repeats case 0 with the register-success string, so a change to the response
		// shape needs the same change in both cases.
		case 2:
			try {
				if (Boolean.valueOf(activity.responseJson.getBoolean("state"))) {
					JSONObject dataObject = new JSONObject(activity.responseJson
							.getString("data"));
					activity.responseData = new UserInfo2(dataObject);
					if (!AppUtils.isEmpty(activity.responseData)) {
						AppUtils
								.saveUserInfo(activity.activity, activity.responseData);
						AppUtils.showToast(activity.activity,
								activity.activity.getString(R.string.register_success));
						InputMethodManager imm2 = (InputMethodManager) activity
								.getSystemService(Context.INPUT_METHOD_SERVICE);
						imm2.hideSoftInputFromWindow(activity.mobileInput
								.getWindowToken(), 0);
						activity.activity.finish();
						ShareHelper.setActivityTransition(activity.activity,
								1);
					}
				} else {
					AppUtils.showToast(activity.activity,
							activity.responseJson.getString("message"));
				}
			} catch (JSONException e) {
				AppUtils.showToast(activity.activity,
						activity.activity.getString(R.string.login_data_error));
			} catch (DataException e) {
				AppUtils.showToast(activity.activity,
						activity.activity.getString(R.string.login_data_error));
			}
			break;
		case 4:
			AppUtils.showToast(activity.activity,
					activity.activity.getString(R.string.network_unavailable));
			break;
		default:
			break;
		}
	}
}
