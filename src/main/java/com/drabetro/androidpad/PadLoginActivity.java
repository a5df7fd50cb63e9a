/*
 * Lets the user log in, register or reset a password, using three panels of one layout, of which
 * onClick and onCreate show one at a time. The "isRegistActivity" intent extra picks the first
 * panel, and resetMode records whether the reset panel came from the login panel. Each submit
 * button validates its fields in a fixed order, stopping at the first failure with focus and a
 * toast. Only then does it start LoginThread, LoginWithTokenThread or FetchUserInfoRunnable, which
 * get this activity and report through LoginMessageHandler. After attaching, the window is re-laid
 * out as a full-height panel at the top right.
 */
package com.drabetro.androidpad;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drabetro.model.LayoutSizes;
import com.drabetro.model.ResultMessage;
import com.drabetro.model.UserInfo2;
import com.drabetro.util.ActivityTracker;
import com.drabetro.util.AppUtils;
import com.drabetro.util.ShareHelper;
import com.drabetro.util.ThemeHelper;
import com.drabetro.view.EditPasswordView;
import com.drabetro.view.MyRelativeLayout;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONObject;

public class PadLoginActivity extends PadAbscractActivity implements
		View.OnClickListener {
	LinearLayout registerPanel;
	private EditText phoneInput;
	private EditText usernameInput;
	private EditPasswordView passwordInput;
	private TextView aboutLink;
	private CheckBox agreeCheckBox;
	LinearLayout loginPanel;
	EditText mobileInput;
	private EditText codeInput;
	private TextView sendCodeButton;
	private TextView switchToResetLink;
	LinearLayout resetPanel;
	private EditText loginPhoneInput;
	private EditText loginPasswordInput;
	TextView titleView;

	Activity activity;
	/**
	 * Checked last in the register validation. onCreate seeds it from the checkbox's initial
	 * state.
	 */
	boolean agreed = true;
	/**
	 * Set true only by sendcode_button. back_btn then returns to the login panel instead of
	 * finishing. Opening directly on the reset panel (type 2) leaves it false, so back_btn
	 * finishes from there.
	 */
	boolean resetMode = false;
	JSONObject responseJson = null;
	ResultMessage userData;
	UserInfo2 responseData;
	/**
	 * Both limits go to MaxLengthTextWatcher: 15 for the nickname, mobile and reset-phone fields,
	 * 20 for the code field.
	 */
	private int maxUsernameLength = 15;
	private int maxCodeLength = 20;
	Handler handler = new LoginMessageHandler(this);

	@Override
	protected int getLayoutId() {
		return R.layout.login_page;
	}

	/**
	 * Runs after attach because updateViewLayout needs the decor view already added to the window
	 * manager. The window goes to the top-right corner, offset 10 px, LayoutSizes.popupWidth wide
	 * and full height.
	 */
	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
		Window win = this.getWindow();
		View view = win.getDecorView();

		WindowManager.LayoutParams wl = (WindowManager.LayoutParams) view.getLayoutParams();
		wl.gravity = Gravity.TOP | Gravity.RIGHT;
		wl.x = 10;
		wl.y = 10;
		wl.width = LayoutSizes.popupWidth;
		wl.height = WindowManager.LayoutParams.FILL_PARENT;
		this.getWindowManager().updateViewLayout(view, wl);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_btn:
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			// Any view's window token identifies this window, so mobileInput serves for hiding the
			// keyboard whichever panel is visible.
			imm.hideSoftInputFromWindow(mobileInput.getWindowToken(), 0);
			if (resetMode) {
				resetMode = false;
				registerPanel.setVisibility(View.GONE);
				resetPanel.setVisibility(View.GONE);
				loginPanel.setVisibility(View.VISIBLE);
				titleView.setText(getString(R.string.login_title));
			} else {
				activity.finish();
				ShareHelper.setActivityTransition(activity, 1);
			}
			break;
		case R.id.register_about:
			Intent intent = new Intent();
			intent.putExtra("aboutType", 1);
			intent.setClass(activity, PadAboutUs.class);
			activity.startActivity(intent);
			ShareHelper.setActivityTransition(activity, 0);
			break;
		// The sendCode view switches to the register panel without setting resetMode, so back_btn
		// from here finishes the activity.
		case R.id.sendCode:
			resetPanel.setVisibility(View.GONE);
			loginPanel.setVisibility(View.GONE);
			registerPanel.setVisibility(View.VISIBLE);
			titleView.setText(getString(R.string.register_title));
			break;
		case R.id.login:
			// Checks run mobile first, then code. The first empty field gets focus and a toast.
			// With both filled, LoginThread receives them.
			String mobileCode = mobileInput.getText().toString();
			String verifyCode = codeInput.getText().toString();
			if (AppUtils.isNullOrEmptyString(mobileCode)) {
				mobileInput.requestFocus();
				AppUtils.showToast(activity,
						activity.getString(R.string.user_nickname_required));
			} else if (AppUtils.isNullOrEmptyString(verifyCode)) {
				codeInput.requestFocus();
				AppUtils.showToast(activity,
						activity.getString(R.string.password_required));
			} else
				new LoginThread(this, mobileCode, verifyCode).start();
			break;
		case R.id.register_button:
			// Checks in order: nickname, then the phoneInput value non-empty and passing isEmail,
			// then password non-empty, at least 6 characters, and passing isValidUsername, then
			// agreed. For example, "abc12" stops at the length check and shows password_invalid.
			String phoneNumber = phoneInput.getText().toString();
			String nicknameText = usernameInput.getText().toString();
			String passWordText = passwordInput.getText().toString();
			if (AppUtils.isNullOrEmptyString(nicknameText)) {
				usernameInput.requestFocus();
				AppUtils.showToast(activity,
						activity.getString(R.string.user_nickname_required));
			} else if (AppUtils.isNullOrEmptyString(phoneNumber)) {
				AppUtils.showToast(activity,
						activity.getString(R.string.user_email_required));
				phoneInput.requestFocus();
			} else if (!AppUtils.isEmail(phoneNumber)) {
				AppUtils.showToast(activity,
						activity.getString(R.string.user_email_invalid));
				phoneInput.requestFocus();
			} else if (AppUtils.isNullOrEmptyString(passWordText)) {
				AppUtils.showToast(activity,
						activity.getString(R.string.password_required));
				passwordInput.requestFocus();
			} else if (passWordText.length() < 6) {
				AppUtils.showToast(activity,
						activity.getString(R.string.password_invalid));
				passwordInput.requestFocus();
			} else if (!AppUtils.isValidUsername(passWordText)) {
				AppUtils.showToast(activity,
						activity.getString(R.string.password_invalid2));
				passwordInput.requestFocus();
			} else if (!agreed) {
				AppUtils.showToast(activity,
						activity.getString(R.string.agree_terms));
				agreeCheckBox.requestFocus();
			} else
				new LoginWithTokenThread(this, nicknameText, phoneNumber,
						passWordText).start();
			break;
		case R.id.sendcode_button:
			// Besides showing the reset panel, this sets resetMode so back_btn can return to
			// login.
			resetMode = true;
			resetPanel.setVisibility(View.VISIBLE);
			loginPanel.setVisibility(View.GONE);
			registerPanel.setVisibility(View.GONE);
			titleView.setText(getString(R.string.reset_title));
			break;
		case R.id.reset_button:
			// Both reset fields must be non-empty, and the second must pass isEmail, before
			// FetchUserInfoRunnable runs on a new thread.
			String phoneNumber2 = loginPhoneInput.getText().toString();
			String passWordText2 = loginPasswordInput.getText().toString();
			if (AppUtils.isNullOrEmptyString(phoneNumber2)) {
				loginPhoneInput.requestFocus();
				AppUtils.showToast(activity,
						activity.getString(R.string.user_nickname_required));
			} else if (AppUtils.isNullOrEmptyString(passWordText2)) {
				loginPasswordInput.requestFocus();
				AppUtils.showToast(activity,
						activity.getString(R.string.user_email_required));
			} else if (!AppUtils.isEmail(passWordText2)) {
				loginPasswordInput.requestFocus();
				AppUtils.showToast(activity,
						activity.getString(R.string.user_email_invalid));
			} else
				new Thread(new FetchUserInfoRunnable(this, phoneNumber2,
						passWordText2)).start();
			break;
		default:
			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ActivityTracker.register(this);
		activity = this;
		((MyRelativeLayout) findViewById(R.id.myRelativeLayout))
				.setActivity(activity);
		findViewById(R.id.back_btn).setOnClickListener(this);
		titleView = (TextView) findViewById(R.id.login_title);
		/*
		 * 注册
		 */
		registerPanel = (LinearLayout) findViewById(R.id.registerPanel);
		phoneInput = (EditText) findViewById(R.id.register_email);
		usernameInput = (EditText) findViewById(R.id.register_username);
		usernameInput
				.addTextChangedListener(new MaxLengthTextWatcher(this,
						maxUsernameLength));
		passwordInput = (EditPasswordView) findViewById(R.id.register_password);
		aboutLink = (TextView) findViewById(R.id.register_about);
		aboutLink.setOnClickListener(this);
		findViewById(R.id.register_button).setOnClickListener(this);
		agreeCheckBox = (CheckBox) findViewById(R.id.agreeCheckBox);
		// The checkbox listener is given this activity, and agreed is read when registering.
		agreed = agreeCheckBox.isChecked();
		agreeCheckBox.setOnCheckedChangeListener(new RememberCheckListener(
				this));
		/*
		 * 登录
		 */
		loginPanel = (LinearLayout) findViewById(R.id.loginPanel);
		mobileInput = (EditText) findViewById(R.id.mobileinput);
		mobileInput
				.addTextChangedListener(new MaxLengthTextWatcher(this,
						maxUsernameLength));
		codeInput = (EditText) findViewById(R.id.codeinput);
		codeInput.addTextChangedListener(new MaxLengthTextWatcher(this,
				maxCodeLength));
		sendCodeButton = (TextView) findViewById(R.id.sendCode);
		switchToResetLink = (TextView) findViewById(R.id.sendcode_button);
		switchToResetLink.setOnClickListener(this);
		sendCodeButton.setOnClickListener(this);
		findViewById(R.id.login).setOnClickListener(this);
		// A theming failure is only printed, so the screen still opens with default backgrounds.
		try {
			ThemeHelper.setBackgroundById(activity,
					R.id.register_button);
			ThemeHelper.setBackgroundById(activity, R.id.login);
			ThemeHelper.setBackgroundById(activity, R.id.reset_button);
		} catch (Exception e) {
			e.printStackTrace();
		}
		/*
		 * 密码重置
		 */
		resetPanel = (LinearLayout) findViewById(R.id.resetPanel);
		loginPhoneInput = (EditText) findViewById(R.id.registered_mobile);
		loginPhoneInput.addTextChangedListener(new MaxLengthTextWatcher(this,
				maxUsernameLength));
		loginPasswordInput = (EditText) findViewById(R.id.registered_mobile_email);
		findViewById(R.id.reset_button).setOnClickListener(this);

		try {
			ThemeHelper.setBackgroundById(activity,
					R.id.reset_button);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The default 3 matches no case, so panels keep their visibility from the layout file.
		// PadLinktoDetail passes 0 to open on the login panel.
		int type = AppUtils
				.getIntExtraOrDefault(getIntent(), "isRegistActivity",
						3);
		switch (type) {
		case 0:
			mobileInput.requestFocus();
			resetMode = false;
			resetPanel.setVisibility(View.GONE);
			registerPanel.setVisibility(View.GONE);
			loginPanel.setVisibility(View.VISIBLE);
			titleView.setText(getString(R.string.login_title));
			break;
		case 1:
			resetMode = false;
			usernameInput.requestFocus();
			resetPanel.setVisibility(View.GONE);
			loginPanel.setVisibility(View.GONE);
			registerPanel.setVisibility(View.VISIBLE);
			titleView.setText(getString(R.string.register_title));

			break;
		case 2:
			resetMode = false;
			resetPanel.setVisibility(View.VISIBLE);
			loginPanel.setVisibility(View.GONE);
			registerPanel.setVisibility(View.GONE);
			titleView.setText(getString(R.string.reset_title));

			break;
		default:
			break;
		}
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// Flag 2 is SHOW_FORCED's value. With HIDE_IMPLICIT_ONLY, this toggles the soft keyboard
		// when the screen opens.
		imm.toggleSoftInput(2,
				InputMethodManager.HIDE_IMPLICIT_ONLY);
	}

	@Override
	protected void onDestroy() {
		ActivityTracker.unregister(this);
		System.gc();
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Back closes the activity even in reset mode, unlike back_btn. Other keys reach the
		// default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			activity.finish();
			ShareHelper.setActivityTransition(activity, 1);
		}

		return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
	}
	
	 /**
	  * Analytics pause and resume are paired with the lifecycle callbacks, matching
	  * PadLinktoDetail.
	  */
	 @Override
	 public void onPause() {
	  super.onPause();
	  MobclickAgent.onPause(this);
	 }
	 
	 @Override
	  public void onResume() {
	  super.onResume();
	  MobclickAgent.onResume(this);
	 }
}
