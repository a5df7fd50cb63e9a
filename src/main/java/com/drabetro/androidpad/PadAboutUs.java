/*
 * Shows one of three server pages in a WebView docked as a right-side panel, with aboutType
 * choosing both the action sent to the server and the title resource. The back key first walks
 * back through the WebView's history and closes the screen only when there is none; both ways of
 * closing apply the same transition. The activity registers with ActivityTracker on create,
 * unregisters on destroy, and pairs analytics pause and resume with the lifecycle.
 */
package com.drabetro.androidpad;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.drabetro.api.ApiClient;
import com.drabetro.model.LayoutSizes;
import com.drabetro.util.ActivityTracker;
import com.drabetro.util.AppUtils;
import com.drabetro.util.ShareHelper;
import com.drabetro.view.MyRelativeLayout;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 关于我们 / 软件介绍 / 版本信息 (extra "aboutType": 0, 1, 2). The page comes from the server; an APK
 * link on it is downloaded by PadAboutUsDownloadListener and opened for install.
 */
public class PadAboutUs extends PadAbscractActivity implements View.OnClickListener {
	Activity activity;
	WebView webView;
	int aboutType = 0;

	/**
	 * Indexed by aboutType together with TITLES, so both arrays must keep the same order and
	 * length; an extra outside 0 to 2 throws ArrayIndexOutOfBoundsException in onCreate.
	 */
	private static final String[] ACTIONS = { "about", "intro", "version" };
	private static final int[] TITLES = { R.string.about_us_title, R.string.about_intro_title,
			R.string.about_version_title };

	@Override
	protected int getLayoutId() {
		return R.layout.pad_about_us;
	}

	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
		// 与其他右侧面板相同: 靠右上, popupWidth 宽, 满高
		View decorView = this.getWindow().getDecorView();
		WindowManager.LayoutParams params = (WindowManager.LayoutParams) decorView.getLayoutParams();
		params.gravity = Gravity.TOP | Gravity.RIGHT;
		params.x = 10;
		params.y = 10;
		params.width = LayoutSizes.popupWidth;
		params.height = WindowManager.LayoutParams.FILL_PARENT;
		// The decor view is attached by this point, so its layout params exist and can be
		// rewritten in place.
		this.getWindowManager().updateViewLayout(decorView, params);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Must come before initActivity, because a window feature cannot be requested after
		// setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.initActivity(savedInstanceState);
		ActivityTracker.register(this);
		activity = this;
		aboutType = getIntent().getIntExtra("aboutType", 0);
		MyRelativeLayout main = (MyRelativeLayout) findViewById(R.id.myLayout);
		main.setActivity(activity);
		findViewById(R.id.middle_btnLeft).setOnClickListener(this);
		((TextView) findViewById(R.id.middle_textTitleV)).setText(getString(TITLES[aboutType]));
		findViewById(R.id.logo).setOnClickListener(new AboutUsClickListener(this));

		webView = (WebView) findViewById(R.id.web_details);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new WebViewClient());
		webView.setDownloadListener(new PadAboutUsDownloadListener(this));
		if (AppUtils.isNetworkAvailable(activity)) {
			// The version is URI-encoded so that characters in it cannot break the query string.
			webView.loadUrl(ApiClient.getApiUrl() + "?app=mobile&controller=system&action="
					+ ACTIONS[aboutType] + "&version=" + Uri.encode(AppUtils.getAppVersion(activity)));
		} else {
			// Without a network the page is never loaded, and only a toast is shown.
			AppUtils.showToast(activity, getString(R.string.network_error_info));
		}
	}

	/**
	 * 把下载流存到 SD 卡根目录下的 name 文件
	 */
	public void saveStreamToSdCard(String name, InputStream in) throws IOException {
		File file = new File(Environment.getExternalStorageDirectory(), name);
		// The output file is closed in finally; the input stream is not closed here and stays with
		// the caller.
		FileOutputStream out = new FileOutputStream(file);
		try {
			byte[] buffer = new byte[8192];
			int length;
			// Copies in 8 KB chunks until read returns -1, writing only the bytes each read
			// filled.
			while ((length = in.read(buffer)) != -1) {
				out.write(buffer, 0, length);
			}
		} finally {
			out.close();
		}
	}

	/**
	 * 安装下载的 APK
	 */
	public Intent createOpenFileIntent(File file) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		// The intent opens the file with the APK MIME type so that it goes to the package
		// installer; NEW_TASK starts that in its own task.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
		return intent;
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.middle_btnLeft) {
			finish();
			ShareHelper.setActivityTransition(activity, 1);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (webView.canGoBack()) {
				webView.goBack();
			} else {
				finish();
				ShareHelper.setActivityTransition(activity, 1);
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		ActivityTracker.unregister(this);
		super.onDestroy();
	}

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
