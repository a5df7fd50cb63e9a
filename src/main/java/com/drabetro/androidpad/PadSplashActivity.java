/*
 * Splash screen that stores the display size in DrabeTro, initialises the application's data
 * manager, posts message 3 to a SplashHandler and starts a DeviceReportRunnable thread. It
 * provides error, retry and network-settings dialogs whose listeners each receive this activity,
 * and pingServer, a server reachability probe bounded by timeouts. startHomeActivity opens
 * PadHomeActivity and closes the splash. After the user returns from network settings (request
 * code 0), onActivityResult chooses between the update check and going straight home.
 */
package com.drabetro.androidpad;

import android.app.Activity;
import android.app.AlertDialog.Builder;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.drabetro.api.ApiClient;
import com.drabetro.model.UserInfo;
import com.drabetro.util.ActivityTracker;
import com.drabetro.util.AppUtils;
import com.umeng.analytics.MobclickAgent;

import java.io.File;

import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.MultiThreadedHttpConnectionManager;
import org.apache.commons.httpclient.methods.GetMethod;

public class PadSplashActivity extends Activity {

	Activity activity;
	DisplayMetrics metrics;
	private DrabeTro app;
	String androidId;
	boolean connected = true;
	boolean upgradeRequired = true;
	UserInfo updateInfo = null;
	boolean reachable = false;
	boolean downloading = false;
	ImageView splashImage;
	/**
	 * Static, so it keeps its value across splash instances within one process and starts true.
	 */
	static boolean firstRun = true;

	Handler handler = new SplashHandler(this);

	File apkFile;
	File saveFile;

	/**
	 * The dialog cannot be cancelled; keys go to SplashExitKeyListener, and its only button uses
	 * RetryClickListener.
	 */
	final void showErrorDialog(String reason) {
		Builder builder = new Builder(activity);
		builder.setCancelable(false);
		builder.setOnKeyListener(new SplashExitKeyListener(this));
		builder.setTitle(activity.getString(R.string.dialog_error_title));
		builder.setMessage(reason);
		builder.setPositiveButton(activity.getString(R.string.dialog_confirm), new RetryClickListener(this));
		builder.create().show();
	}

	/**
	 * Unlike showErrorDialog, keys go to SplashCloseKeyListener and a cancel button uses
	 * CancelLogClickListener.
	 */
	final void showRetryDialog(String reason) {
		Builder builder = new Builder(this);
		builder.setCancelable(false);
		builder.setOnKeyListener(new SplashCloseKeyListener(this));
		builder.setTitle(getString(R.string.dialog_error_title));
		builder.setMessage(reason);
		builder.setPositiveButton(getString(R.string.dialog_confirm), new RetryClickListenerAlt(this));
		builder.setNegativeButton(getString(R.string.dialog_just_cancel), new CancelLogClickListener(this));
		builder.create().show();
	}

	/**
	 * Blocks for up to 6 s, so it must not run on the UI thread. It resets reachable to false and
	 * never sets it true itself, so a true result comes only from NetworkPingRunnable, which holds
	 * this activity. The client uses a 3 s connect timeout and a 4 s socket timeout. Any exception
	 * is swallowed and the current value is returned.
	 */
	final boolean pingServer() {
		reachable = false;
		try {
			MultiThreadedHttpConnectionManager httpConnectionManager = new MultiThreadedHttpConnectionManager();
			final HttpClient client = new HttpClient(httpConnectionManager);
			client.setConnectionTimeout(3 * 1000);
			client.setTimeout(4 * 1000);
			final GetMethod get = new GetMethod(ApiClient.getServerUrl());
			Thread thread = new Thread(new NetworkPingRunnable(this, client, get), "Timeout guard");
			// As a daemon thread, the probe cannot keep the process alive if it hangs.
			thread.setDaemon(true);
			thread.start();
			try {
				thread.join(6000);
			} catch (InterruptedException e) {
				reachable = false;
				AppUtils.logDebug("out finally start");
				((MultiThreadedHttpConnectionManager) client.getHttpConnectionManager()).shutdown();
				AppUtils.logDebug("out finally end");
			}
			// Still alive after join means the 6 s wait ran out, so the connection manager is shut
			// down and the thread interrupted to abandon the request.
			if (thread.isAlive()) {
				reachable = false;
				AppUtils.logDebug("out finally start");
				((MultiThreadedHttpConnectionManager) client.getHttpConnectionManager()).shutdown();
				AppUtils.logDebug("out finally end");
				thread.interrupt();
			}
			AppUtils.logDebug("done");
		} catch (Exception e) {
		}
		return reachable;
	}

	/**
	 * Offers the network settings screen through SettingsClickListener, or cancels through
	 * SplashCancelClickListener; back is handled by BackKeyCloseListener.
	 */
	public void showUpdateDialog() {
		Builder builder = new Builder(this);
		builder.setCancelable(false);
		builder.setOnKeyListener(new BackKeyCloseListener(this));
		builder.setIcon(android.R.drawable.ic_dialog_alert);
		builder.setTitle(R.string.setting_network_title);
		builder.setMessage(R.string.setting_network_message);
		builder.setPositiveButton(R.string.dialog_confirm, new SettingsClickListener(this));
		builder.setNegativeButton(R.string.dialog_just_cancel, new SplashCancelClickListener(this));
		builder.create();
		builder.show();
	}

	public void startHomeActivity() {
		Intent intent = new Intent();
		intent.setClass(this, PadHomeActivity.class);
		startActivity(intent);
		// Finishing keeps the splash out of the back stack.
		finish();
	}

	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// requestCode 0 comes back from network settings. pingServer, which can wait up to 6 s,
		// runs on a background thread. The update check runs only if the server answers, otherwise
		// home opens directly.
		if (requestCode == 0) {
			AppUtils.logDebug("设置网络返回");
			if (AppUtils.isAnyNetworkConnected(this)) {
				new Thread(new Runnable() {
					public void run() {
						if(pingServer()) {
							AppUtils.logDebug("设置网络返回true");
							new SplashUpdateThread(PadSplashActivity.this).start();
						}else{
							AppUtils.logDebug("设置网络返回false");
							startHomeActivity();
						}
					}
				}).start();
			} else {
				AppUtils.logDebug("设置网络返回false");
				startHomeActivity();
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	protected void onCreate(Bundle savedInstanceState) {
		// The window feature must be requested before super.onCreate and setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE); // 隐藏标题
		super.onCreate(savedInstanceState);
		activity = this;
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		ActivityTracker.register(this);
		MobclickAgent.onError(this);
		setContentView(R.layout.pad_splash);

		metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		
		// Width receives heightPixels and height receives widthPixels: for widthPixels 1280 and
		// heightPixels 800, screenWidth becomes 800 and screenHeight becomes 1280.
		DrabeTro.setScreenWidth(metrics.heightPixels);
		DrabeTro.setScreenHeight(metrics.widthPixels);

		AppUtils.logDebug(metrics.heightPixels + "");
		AppUtils.logDebug(metrics.widthPixels + "");
		androidId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);

		// The cast requires the application class to be DrabeTro.
		app = (DrabeTro) getApplicationContext();
		app.initDataManager();
		splashImage = (ImageView) findViewById(R.id.splashImage);
		// Message 3 starts the handler's flow while the device report runs separately on its own
		// thread.
		AppUtils.sendMessageWhat(handler, 3);
		new Thread(new DeviceReportRunnable(this)).start();
	}

	@Override
	protected void onDestroy() {
		ActivityTracker.unregister(this);
		System.gc();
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
