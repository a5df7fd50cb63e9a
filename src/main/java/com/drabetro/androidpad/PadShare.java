/*
 * Runs a compose-and-post screen for sharing text. The shareType extra picks the route: "sina",
 * "qq", or the system share chooser for any other value. The transmitOrComent extra picks whether
 * the button means share, comment, or repost with comment. onCreate reads the extras, finishes
 * with an alert if shareType is missing, and prepares the input with a character counter and a
 * forced soft keyboard. A send tap either posts on a background thread or hands off to an auth
 * step. Results come back through the ShareHandler in handler, and pendingShare lets onResume post
 * once the "qq" auth check passes.
 */
package com.drabetro.androidpad;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.drabetro.model.SharePlatform;
import com.drabetro.model.UserInfo;
import com.drabetro.share.ShareSession;
import com.drabetro.share.ShareManager;
import com.drabetro.share.QqWeiboHelper;
import com.drabetro.share.ShareDialog;
import com.drabetro.util.ActivityTracker;
import com.drabetro.util.AppUtils;
import com.drabetro.util.CharCounterWatcher;
import com.drabetro.util.ShareHelper;
import com.drabetro.view.MyRelativeLayout;
import com.umeng.analytics.MobclickAgent;

public class PadShare extends PadAbscractActivity implements View.OnClickListener {
	/**
	 * 0 means share, 1 comment, 2 repost with comment; any non-zero value also causes the weiboid
	 * extra to be read.
	 */
	int actionMode;
	Activity activity;
	String lastShareText = "";
	boolean shareReady = false;
	String weiboId;
	private TextView hintView;
	private Button shareButton;
	private EditText contentInput;
	private String defaultContent = "";
	String shareType = "";
	/**
	 * Holds per-platform app key and secret; posting to either platform is refused with an
	 * oauth_check toast when either value is empty.
	 */
	private UserInfo oauthStore;
	
	@Override
	protected int getLayoutId() {
		return R.layout.youkanav_sharedlg;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The window feature must be requested before any content is set, so it comes ahead of
		// setupContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Build.VERSION.SDK is the API level as a string; the app theme is applied only above
		// level 14.
		if (Integer.parseInt(Build.VERSION.SDK) > 14) {
			setTheme(R.style.Apptheme);
		}
		super.setupContentView(savedInstanceState);
		ActivityTracker.register(this);
		activity = this;
		oauthStore = AppUtils.getSplashData(activity);
		shareType = AppUtils
				.getStringExtraOrDefault(getIntent(), "shareType", "");
		if (!AppUtils.isNullOrEmptyString(shareType)) {
			defaultContent = AppUtils.getStringExtraOrDefault(getIntent(),
					"defaultContent", "");
			actionMode = AppUtils.getIntExtraOrDefault(getIntent(),
					"transmitOrComent", 0);
			if (actionMode != 0) {
				weiboId = AppUtils.getStringExtraOrDefault(getIntent(),
						"weiboid", "");
			}
		} else {
			// With no shareType, the screen finishes with the exit transition and an alert. The
			// rest of onCreate still runs on the finishing activity.
			activity.finish();
			ShareHelper.setActivityTransition(activity, 1);
			AppUtils.showAlertDialog(activity, getString(R.string.alert_title),
					getString(R.string.share_initial_fail));
		}
		MyRelativeLayout dialog = (MyRelativeLayout) findViewById(R.id.padMainLayout);
		dialog.setActivity(activity);
		Button cancelBtn = (Button) findViewById(R.id.cancel_btn);
		shareButton = (Button) findViewById(R.id.ok_btn);
		shareButton.setText(getString(R.string.share_short_info));
		cancelBtn.setOnClickListener(this);
		shareButton.setOnClickListener(this);
		hintView = (TextView) findViewById(R.id.hint);
		hintView.setText(getString(R.string.share_info_hint));
		// Replaces the button and hint text set just above with text chosen by actionMode and
		// shareType.
		updateShareButtonText();
		contentInput = (EditText) findViewById(R.id.content_input);
		contentInput.requestFocus();
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.toggleSoftInput(InputMethodManager.SHOW_FORCED,
				InputMethodManager.HIDE_IMPLICIT_ONLY);
		final TextView wordsNum = (TextView) findViewById(R.id.wordno);
		// The counter shows the remaining count before any typing. defaultContent is set after the
		// watcher is attached, so the count includes it, and the cursor is moved to the end.
		CharCounterWatcher wordsWatcher = new CharCounterWatcher(contentInput,
				wordsNum);
		wordsNum.setText(wordsWatcher.getRemainingCount() + "");
		contentInput.addTextChangedListener(wordsWatcher);
		if (!AppUtils.isNullOrEmptyString(defaultContent)) {
			contentInput.setText(defaultContent);
			contentInput.setSelection(contentInput.getText().toString()
					.length());
		}
	}
	
	/**
	 * Button label and hint follow actionMode. Modes 0 and 1 also vary the hint by shareType, mode
	 * 2 uses one hint for every type, and any other mode leaves both texts unchanged.
	 */
	public void updateShareButtonText() {
		switch (actionMode) {
		case 0:
			shareButton.setText(getString(R.string.share_short_info));
			if ("sina".equals(shareType) || shareType == "sina") {
				hintView.setText(getString(R.string.transmit_sina_info_hint));
			} else if ("qq".equals(shareType) || shareType == "qq") {
				hintView.setText(getString(R.string.transmit_qq_info_hint));
			} else {
				hintView.setText(getString(R.string.transmit_info_hint));
			}
			break;
		case 1:
			shareButton.setText(getString(R.string.comment_short_info));
			if ("sina".equals(shareType) || shareType == "sina") {
				hintView.setText(getString(R.string.comment_sina_info_hint));
			} else if ("qq".equals(shareType) || shareType == "qq") {
				hintView.setText(getString(R.string.comment_qq_info_hint));
			} else {
				hintView.setText(getString(R.string.comment_info_hint));
			}
			break;
		case 2:
			shareButton.setText(getString(R.string.repost_comment_short_info));
			hintView.setText(getString(R.string.repost_comment_info_hint));
			break;
		default:
			break;
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes with the exit transition; other keys reach the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			ShareHelper.setActivityTransition(activity, 1);
		}
		return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
	}
	
	@Override
	public void onClick(View v) {
		// Any tap first hides the soft keyboard.
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(contentInput.getWindowToken(), 0);
		switch (v.getId()) {
		case R.id.cancel_btn:
			activity.finish();
			ShareHelper.setActivityTransition(activity, 1);
			break;
		case R.id.ok_btn:
			if (!AppUtils.isNetworkAvailable(activity)) {
				// Without a network, message 4 goes to the handler and nothing is posted.
				AppUtils.sendMessageWhat(handler, 4);
				break;
			}
			// Two spaces are appended to the posted text, while the emptiness check uses the raw
			// input, so an empty field only gets focus back.
			String text = contentInput.getText().toString() + "  ";
			if (AppUtils.isNullOrEmptyString(contentInput.getText().toString())) {
				contentInput.requestFocus();
			} else {
				if ("sina".equals(shareType) || shareType == "sina") {
					SharePlatform p = UserInfo.getSharePlatform(oauthStore,
							"SinaWeibo");
					if (AppUtils.isNullOrEmptyString(p.getAppKey())
							|| AppUtils.isNullOrEmptyString(p.getAppSecret()))
						AppUtils.showToast(activity,
								activity.getString(R.string.oauth_check));
					else {
						// A stored token is first restored into ShareManager, so the session check
						// below can find it.
						boolean isRestored = ShareDialog.isRestored();
						// With a stored access token, the post runs on ShareThread behind a
						// cancellable spinner. Without one, ShareDialog.authorize handles it with
						// the handler.
						if (isRestored) {
							ShareDialog.restore(activity);
						}
						ShareSession accessToken = ShareManager.getInstance(activity).getSession();
						if (accessToken != null) {
							ShareDialog.progressDialog = new ProgressDialog(activity);
							ShareDialog.progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
							ShareDialog.progressDialog
									.setMessage(activity
											.getString(R.string.retry_later));
							ShareDialog.progressDialog.setCancelable(true);
							ShareDialog.progressDialog.show();
							Thread newThread = new ShareThread(this,
									accessToken, text);
							newThread.start();
						} else {
							ShareDialog.authorize(activity, text, actionMode, weiboId, handler);
						}
					}
				} else if ("qq".equals(shareType) || shareType == "qq") {
					SharePlatform p = UserInfo.getSharePlatform(oauthStore,
							"TencentWeibo");
					if (AppUtils.isNullOrEmptyString(p.getAppKey())
							|| AppUtils.isNullOrEmptyString(p.getAppSecret()))
						AppUtils.showToast(activity,
								activity.getString(R.string.oauth_check));
					else {
						// If auth is still needed, QqAuthRunnable runs on a new thread; otherwise
						// the text is posted straight away.
						if (QqWeiboHelper.needsAuth(activity)) {
							QqAuthRunnable runnable = new QqAuthRunnable(this);
							Thread thread = new Thread(runnable);
							thread.start();
						} else {
							postShareInBackground(text);
						}
						return;
					}
				} else {
					// Other share types go to the system chooser as plain text, and this screen
					// stays open behind it.
					Intent share = new Intent();
					share.setType("text/plain");
					share.putExtra(Intent.EXTRA_TEXT, text);
					startActivity(Intent.createChooser(share,
							activity.getString(R.string.thirdparty_share)));
					ShareHelper.setActivityTransition(activity, 0);
				}
			}
			break;
		default:
			break;
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		// Two spaces are appended here too, matching the text that onClick posts.
		String text = contentInput.getText().toString() + "  ";
		if (pendingShare && !QqWeiboHelper.needsAuth(activity) &&
				!AppUtils.isNullOrEmptyString(text)) {
			postShareInBackground(text);
		}
	}
	
	@Override
	protected void onDestroy() {
		// Pairs with the ActivityTracker.register call in onCreate.
		ActivityTracker.unregister(this);
		System.gc();
		super.onDestroy();
	}
	
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
	
	/**
	 * Field initialised at construction, so it exists before onCreate and before any background
	 * thread needs it.
	 */
	Handler handler = new ShareHandler(this);
	
	/**
	 * Each call starts a new thread with QqShareRunnable for the given text.
	 */
	private void postShareInBackground(String s) {
		new Thread(new QqShareRunnable(this, s)).start();
	}
	
	/**
	 * Checked by onResume; while set and the "qq" auth check no longer reports that auth is
	 * needed, each resume posts the current input.
	 */
	boolean pendingShare = false;
}
