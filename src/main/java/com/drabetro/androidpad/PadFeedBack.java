/*
 * Shows a feedback form as a popup window pinned to the top-right of the screen, with a message
 * field and an optional contact field. onCreate builds the view, fills the contact field with the
 * saved user's email and forces the soft keyboard open. The right button checks the network and
 * the input, then hands the submission to a FeedBackSubmitTask on a new thread. Offline results
 * are reported through the FeedBackHandler bound to this activity. The left button and the back
 * key both close the popup with the same transition.
 */
package com.drabetro.androidpad;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.drabetro.model.LayoutSizes;
import com.drabetro.model.ResultMessage;
import com.drabetro.model.UserInfo2;
import com.drabetro.util.ActivityTracker;
import com.drabetro.util.AppUtils;
import com.drabetro.util.ThemeHelper;
import com.drabetro.util.ShareHelper;
import com.drabetro.view.MyRelativeLayout;
import com.umeng.analytics.MobclickAgent;

public class PadFeedBack extends PadAbscractActivity implements View.OnClickListener {
	Activity activity;
	
	EditText etContent;
	EditText etContact;
	UserInfo2 user;
	Toast toast;
	ResultMessage result=new ResultMessage();
	/**
	 * Created when the activity is constructed, so it exists before any click can post to it; the
	 * offline branch sends it message 4.
	 */
	Handler handler = new FeedBackHandler(this);

	private TextView tvTitle;
	/**
	 * The decor view only has WindowManager layout params once it is attached, so the popup is
	 * resized here rather than in onCreate. It is anchored top-right, 10 px in from each of those
	 * edges, at the configured popup width and full height.
	 */
	@Override
	public void onAttachedToWindow()
	{
		super.onAttachedToWindow(); 
		  View decorView = this.getWindow().getDecorView();
		  WindowManager.LayoutParams params = (WindowManager.LayoutParams) decorView.getLayoutParams();  
		  params.gravity = Gravity.TOP|Gravity.RIGHT;  
		  //如果为Gravity.TOP|Gravity.LEFT，则窗口显示在左上角 
		  params.x=10;
		  params.y=10;      
		  params.width=LayoutSizes.popupWidth;         
		  params.height=WindowManager.LayoutParams.FILL_PARENT;    
		  this.getWindowManager().updateViewLayout(decorView, params); 
	} 
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.middle_btnLeft:
			// The keyboard is hidden before finishing so it does not stay open after the popup
			// closes.
			InputMethodManager m = (InputMethodManager) this
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			m.hideSoftInputFromWindow(etContact.getWindowToken(), 0);
			activity.finish();
			ShareHelper.setActivityTransition(activity, 1);
			break;
		case R.id.middle_btnRight:
			// The network is checked first, so an offline tap reports through the handler and
			// skips validation entirely.
			if (!AppUtils.isNetworkAvailable(activity)) {
				AppUtils.sendMessageWhat(handler, 4);
			}
			else {
				// The message is required; contact is optional but must pass isEmail when present.
				// For example, an empty contact submits, while "abc" shows the email error and
				// focuses that field.
				if (AppUtils.isNullOrEmptyString(etContent.getText().toString())) {
					toast.setText(R.string.feed_back_content_hint);
					toast.setGravity(Gravity.CENTER, 80, 80);
					toast.show();
					etContent.requestFocus();
				}else if(!AppUtils.isNullOrEmptyString(etContact.getText().toString())
						&&!AppUtils.isEmail(etContact.getText().toString())){
					toast.setText(R.string.feed_back_email_error);
					toast.setGravity(Gravity.CENTER, 80, 80);
					toast.show();
					etContact.requestFocus();
				}
				else {
					// The submission runs on its own thread so the network call does not block the
					// UI thread.
					new Thread(new FeedBackSubmitTask(this)).start();
				}
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before content is set, so this comes before
		// initActivity.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.initActivity(savedInstanceState);
		ActivityTracker.register(this);
		activity = this;
		// A single Toast is reused and retexted on each error, so repeated taps replace the
		// message instead of queueing new toasts.
		toast = Toast.makeText(activity, "", Toast.LENGTH_SHORT);
		// A theming failure is only logged, so the form still opens.
		try
		{
			ThemeHelper.setBackgroundById(activity, R.id.middle_btnRight);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		findViewById(R.id.middle_btnLeft).setOnClickListener(this);
		findViewById(R.id.middle_btnRight).setOnClickListener(this);
		tvTitle = (TextView) findViewById(R.id.middle_textTitleV);
		tvTitle.setText(getString(R.string.feed_back));
		etContent = (EditText) findViewById(R.id.content);

		etContact = (EditText) findViewById(R.id.linkman);
		
		user = AppUtils.getUserInfo(activity);
		if (!AppUtils.isNullOrEmptyString(user.getEmail())) {
			etContact.setText(user.getEmail());
		}
		etContact.requestFocus();
		InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
		// Forces the keyboard up so the focused contact field can be typed into at once.
		imm.toggleSoftInput(InputMethodManager.SHOW_FORCED,InputMethodManager.HIDE_IMPLICIT_ONLY);

		MyRelativeLayout main = (MyRelativeLayout) findViewById(R.id.myLayout);
		main.setActivity(activity);
		main.setEditText(etContact);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.menu_feedback;
	}

	@Override
	protected void onDestroy() {
		ActivityTracker.unregister(this);
		System.gc();
		super.onDestroy();
	}

	/**
	 * 屏蔽back
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		// Returning true consumes the back key; the default back handling never runs.
		case KeyEvent.KEYCODE_BACK:
			finish();
			ShareHelper.setActivityTransition(activity, 1);
			return true;
		}
		// Other keys go to the default handling.
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onPause() {
		super.onPause();
		// Analytics pause and resume are paired with the lifecycle calls.
		MobclickAgent.onPause(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}
}
