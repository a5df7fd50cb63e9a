package com.drabetro.service.pad;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.IBinder;
import android.os.PowerManager;
import android.util.Log;

import com.drabetro.androidpad.PadHomeActivity;
import com.drabetro.androidpad.R;
import com.drabetro.model.PushPayload;
import com.drabetro.util.AppUtils;
import com.ibm.mqtt.MqttException;
import com.ibm.mqtt.MqttPersistence;

import java.io.File;
import java.io.FileOutputStream;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Keeps the push broker connection alive across process restarts. The started flag is persisted in
 * prefs under isStarted.
 */
public class PushService extends Service {

	/* the push broker; system property drabetro.push.host points it at another machine */
	static String host = System.getProperty("drabetro.push.host", "gateway.push.newsportal.example");
	static int port = 1883;
	static MqttPersistence persistence = null;
	static boolean enabled = false;
	/**
	 * 60 * 10 = 600 seconds.
	 */
	static short keepAliveSeconds = (short) (60 * 10);
	static int[] tries = { 1 };

	static int qos = 1;

	// keep track of whether the threads should be paused (but still running)
	static boolean paused = false;
	/* service actions */
	public static String prefix = "drabetro";
	public static final String ACTION_START = prefix + ".START";
	static final String ACTION_STOP = prefix + ".STOP";
	static final String ACTION_KEEP_ALIVE = prefix + ".KEEP_ALIVE";
	static final String ACTION_RECONNECT = prefix + ".RECONNECT";

	/* application and notification attributes */
	public static String appName = "newsportal";

	/**
	 * This is static, so the request code keeps the last parsed push's content id until a new push
	 * is parsed.
	 */
	private static int notificationId = 0;

	/* notification attributes */

	Notification notification = new Notification();

	/* the network connectivity manager */
	private ConnectivityManager connectivityManager;
	/* notification manager to displaying arrived push notifications */
	private NotificationManager notificationManager;
	/* wake lock to make sure the device does not turn off while we're receiving the message */
	PowerManager.WakeLock wakeLock;

	/*
	 * Connection
	 */

	/* the current connection to the push broker */
	PushConnection connection;
	/* is the service started? */
	boolean started;
	/* the last time we connected */
	long lastConnectTime;
	Context serviceContext;

	/* the broadcast receiver registered for connectivity changes */
	private BroadcastReceiver connectivityReceiver = new PushReceiver(this);
	/* is the connectivity receiver currently registered? */
	private boolean receiverRegistered;
	/* preferences for storing the registration data */
	SharedPreferences prefs;

	/* package info map, written to the file together with the push content */
	private Map<String, String> deviceInfo = new HashMap<String, String>();
	/* the DataFormat object instance */
	private DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");

	/*
	 * Service methods
	 */

	public static void startPushService(Context ctx) {
		Intent intent = new Intent(ctx, PushService.class);
		intent.setAction(PushService.ACTION_START);
		AppUtils.logDebug("启动服务");
		ctx.startService(intent);
	}

	private void log(String message) {
		logError(message, null);
	}

	// logging is disabled
	final void logError(String message, Throwable error) {
	}

	/**
	 * The flag is persisted so that onCreate can restore the state after the process is killed.
	 */
	private void setStarted(boolean started) {
		prefs.edit().putBoolean("isStarted", started).commit();
		this.started = started;
	}

	public static void stopPushService(Context ctx) {
		Intent intent = new Intent(ctx, PushService.class);
		intent.setAction(PushService.ACTION_STOP);
		ctx.startService(intent);
	}

	/**
	 * Builds the notification from the JSON push text. If any step throws, the tap intent targets
	 * PadHomeActivity instead, and the title may stay as appName.
	 */
	void showNotification(String text) {
		String contentTitle = appName;
		boolean offline = false;
		// The single shared Notification object keeps these settings across calls.
		notification.flags |= Notification.FLAG_AUTO_CANCEL;
		notification.flags |= Notification.FLAG_SHOW_LIGHTS;
		notification.defaults = Notification.DEFAULT_ALL;
		notification.icon = R.drawable.icon;
		notification.when = System.currentTimeMillis();
		Intent intent = new Intent("com.drabetro.androidpad");
		PushPayload payload = null;
		try {
			// 推送过来的json数据
			JSONObject message = new JSONObject(text);
			AppUtils.noOp("push", text);
			collectPackageInfo(this);
			writeCrashLog(text);// 向sd卡中保存推送内容
			payload = new PushPayload(message);
			contentTitle = payload.getTitle();
			text = payload.getAlert();
			intent.putExtra("offlilne", offline);
			intent.putExtra("contentid", payload.getContentId());
			intent.putExtra("modelid", payload.getModelId());
			/*
			 * 服务器的推送ID，用作PendingIntent的请求码
			 */
			notificationId = payload.getContentId();
		} catch (Exception e) {
			intent.setClass(this, PadHomeActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}

		// 当状态栏点击某条item时，获取该item的内容，然后发送广播
		PendingIntent contentIntent = intent.getComponent() != null
				? PendingIntent.getActivity(getApplicationContext(), notificationId, intent,
						PendingIntent.FLAG_UPDATE_CURRENT)
				: PendingIntent.getBroadcast(
				getApplicationContext(), notificationId, intent,
				PendingIntent.FLAG_UPDATE_CURRENT);
		notification.setLatestEventInfo(this, contentTitle, text, contentIntent);

		// The id is always 0, so each push replaces the previous one in the status bar.
		notificationManager.notify(0, notification);
	}

	/**
	 * 将包信息和推送内容写入SD卡文件.
	 * 
	 * @param ex
	 *            要写入的内容
	 * @return return fileName, or null on failure
	 */
	private String writeCrashLog(String ex) {
	        // aggregate package info and content
	        StringBuffer sb = new StringBuffer();
	        for (Map.Entry<String, String> entry : deviceInfo.entrySet()) {
	            String key = entry.getKey();
	            String value = entry.getValue();
	            sb.append(key + "=" + value + "\n");
	        }
	        sb.append(ex);

	        String fileName = null;
	        try
	        {
	                long timestamp = System.currentTimeMillis();
	                // The name has one-second resolution, so two pushes within the same second
	                // write to the same file.
	                fileName = "crash-" + dateFormat.format(new Date()) + ".txt";
	        // When storage is not mounted, nothing is written, but the name is still returned.
	        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
	        {
	                String path = Environment.getExternalStorageDirectory() + "/drabetroPad/pushInfo/";
	                 File dir = new File(path);
	                if (!dir.exists())
	                {
	                        dir.mkdirs();
	                }
	                FileOutputStream fos = new FileOutputStream(path + fileName);
	                try {
	                        fos.write(sb.toString().getBytes());
	                } finally {
	                        fos.close();
	                }
	        }
	        return fileName;
	        } catch (Exception e) {
	                logError("Could not write push content", e);
	        }
	        return null;
	}



	/**
	 * Runs from onCreate. wasStarted defaults to true, so a first run also tries to connect.
	 */
	private void restartIfCrashed() {
		if (wasStarted()) {
			log("Handling crashed service...");
			cancelKeepAlive();
			startConnection();
		}
	}

	private boolean wasStarted() {
		return prefs.getBoolean("isStarted", true);
	}

	/*
	 * Connection
	 */

	final synchronized void startConnection() {
		log("Starting service...");
		// If already started, nothing is done and the receiver is not registered a second time.
		if (started) {
			return;
		}
		connect();
		// Paired with unregisterReceiver in stopConnection.
		if (!receiverRegistered) {
			registerReceiver(connectivityReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
			receiverRegistered = true;
		}
	}

	final synchronized void stopConnection() {
		// Tears down the connection only when started. The flag is persisted as false before the
		// alarm and connection are released. The receiver is released whenever it is registered.
		if (started) {
			setStarted(false);
			try{
				// cancel all scheduled reconnects
				cancelReconnect();
				if (connection != null) {
					connection.disconnect();
					connection = null;
				}
			}catch(Exception e){
				e.printStackTrace();
			}
			
		}
		if (receiverRegistered) {
			receiverRegistered = false;
			// unregister the broadcast receiver
			unregisterReceiver(connectivityReceiver);
		}
	}

	private synchronized void connect() {
		log("Connecting...");
		// Without a stored device ID, no connection is attempted and started is left unchanged.
		String deviceID = prefs.getString("deviceID", null);
		if (deviceID == null) {
			log("Device ID not found.");
		} else {
			try {
				connection = new PushConnection(this, host, deviceID);
				setStarted(true);
			} catch (MqttException e) {
				String msg = e.getMessage();
				log("MqttException: " + (msg != null ? msg : "NULL"));
				if (isNetworkAvailable()) {
					scheduleReconnect(lastConnectTime);
					// Marked as started while connection is still null, which is the state
					// reconnect() needs in order to retry when the alarm fires.
					setStarted(true);
				}
			}
		}
	}

	final synchronized void keepAlive() {
		try {
			if (started && connection != null) {
				connection.sendKeepAlive();
			}
		} catch (MqttException e) {
			String msg = e.getMessage();
			logError("MqttException: " + (msg != null ? msg : "NULL"), e);
			// Leaves connection null, which reconnect() requires before it connects again.
			connection.disconnect();
			connection = null;
			cancelReconnect();
		}
	}

	/**
	 * Sets a repeating wake-up alarm every 28 minutes (28 * 60000 = 1,680,000 ms), with the first
	 * one 28 minutes from now.
	 */
	final void scheduleKeepAlive() {
		try {
			Intent i = new Intent();
			i.setClass(this, PushService.class);
			i.setAction(ACTION_KEEP_ALIVE);
			// Uses the same class, action and request code as cancelKeepAlive, so that cancel
			// matches this PendingIntent.
			PendingIntent pi = PendingIntent.getService(this, 0, i, 0);
			AlarmManager alarmMgr = (AlarmManager) getSystemService(ALARM_SERVICE);
			alarmMgr.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + 28 * 60000, 28 * 60000, pi);
		} catch (Exception ex) {
			System.err.println(ex.getMessage());
		}
	}

	final void cancelKeepAlive() {
		try {
			Intent i = new Intent();
			i.setClass(this, PushService.class);
			i.setAction(ACTION_KEEP_ALIVE);
			PendingIntent pi = PendingIntent.getService(this, 0, i, 0);
			AlarmManager alarmMgr = (AlarmManager) getSystemService(ALARM_SERVICE);
			alarmMgr.cancel(pi);
		} catch (Exception ex) {
			System.err.println(ex.getMessage());
		}
	}

	final synchronized void reconnect() {
		if (started && connection == null) {
			log("Reconnecting...");
			AppUtils.logDebug("Reconnecting...");
			connect();
		}
	}

	/**
	 * Returns true when mobile or Wi-Fi is connected or connecting and the active network is
	 * connected.
	 */
	final boolean isNetworkAvailable() {
		Boolean status = false;
		connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);

		NetworkInfo mobileNetInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		NetworkInfo wifiNetInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		if (mobileNetInfo != null && mobileNetInfo.isConnectedOrConnecting() || wifiNetInfo != null && wifiNetInfo.isConnectedOrConnecting()) {
			NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
			if (networkInfo == null) {
				return false;
			}
			status = networkInfo.isConnected();
		}
		return status;
	}

	/**
	 * Holds at most one lock. A call while the field is set does nothing.
	 */
	final void acquireWakeLock() {
		if (wakeLock == null) {
			PowerManager pm = (PowerManager) getSystemService(POWER_SERVICE);
			wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, getClass().getCanonicalName());
			wakeLock.acquire();
		}
	}

	final void releaseWakeLock() {
		// The field is cleared after release so that the next acquire creates a new lock.
		if (wakeLock != null && wakeLock.isHeld()) {
			wakeLock.release();
			wakeLock = null;
		}
	}

	// Cancel the scheduled reconnect to the push service.
	public void cancelReconnect() {
		try {
			Intent i = new Intent();
			i.setClass(this, PushService.class);
			i.setAction(ACTION_RECONNECT);
			PendingIntent pi = PendingIntent.getService(this, 0, i, 0);
			AlarmManager alarmMgr = (AlarmManager) getSystemService(ALARM_SERVICE);
			alarmMgr.cancel(pi);
		} catch (Exception ex) {
			System.err.println(ex.getMessage());
		}
	}

	// Schedule application level timer object
		// / to reconnect to the push service.
		public void scheduleReconnect(long lastConnectTime) {
			// the last retry interval
			long interval = prefs.getLong("retryInterval",
					25000L);

			
	        // Calculate the elapsed time since the last connection
	        long now = System.currentTimeMillis();
	        long elapsed = now - lastConnectTime; 
	        
	        // Set an appropriate interval based on the elapsed time since the last connection
			if (elapsed < interval) {
				// Doubles the interval while reconnects come sooner than the last interval, capped
				// at 300000 ms: 25000, 50000, 100000, 200000, 300000. An elapsed time at least as
				// long as the interval resets it to 25000.
				interval = Math.min(interval * 2,
						300000L);
			} else {
				interval = 25000L;
			}
			
			log("Rescheduling connection in " + interval + "ms.");

			// Update the last retry interval
			prefs.edit().putLong("retryInterval", interval).commit();

			// Schedule a reconnect using the alarm manager.
			try {
				Intent i = new Intent();
				i.setClass(this, PushService.class);
				i.setAction(ACTION_RECONNECT);
				PendingIntent pi = PendingIntent.getService(this, 0, i, 0);
				AlarmManager alarmMgr = (AlarmManager) getSystemService(ALARM_SERVICE);
				// This is a one-shot alarm. It uses the same action and request code as
				// cancelReconnect, so that method can cancel it.
				alarmMgr.set(AlarmManager.RTC_WAKEUP, now + interval, pi);
			} catch (Exception ex) {
				System.err.println(ex.getMessage());
			}
		}

		/**
		 * Fills deviceInfo, which writeCrashLog writes ahead of the push text. A missing version
		 * name is stored as the text "null".
		 */
		public void collectPackageInfo(Context ctx) {
			try {
				// get package info given package context and flags
				PackageInfo pi = ctx.getPackageManager().getPackageInfo(
						ctx.getPackageName(), PackageManager.GET_ACTIVITIES);
				if (pi != null) {
					String versionName = pi.versionName == null ? "null"
							: pi.versionName;
					String versionCode = pi.versionCode + "";
					deviceInfo.put("pagename", pi.packageName);
					deviceInfo.put("versionName", versionName);
					deviceInfo.put("versionCode", versionCode);
				}
			} catch (PackageManager.NameNotFoundException e) {
				Log.e("NewsPortalService", "an error occured when collect package info", e);
			}

		}

	@Override
	public IBinder onBind(Intent arg0) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		serviceContext = this;
		log("Creating service");
		// Serves as the baseline for the elapsed-time check in scheduleReconnect.
		lastConnectTime = System.currentTimeMillis();

		// Get instances of preferences and notification manager
		prefs = getSharedPreferences("DrabeTroService", MODE_PRIVATE);
		notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

		/*
		 * If our process was reaped by the system for any reason we need to restore our state with merely a
		 * call to onCreate. We record the last "started" value and restore it here if necessary.
		 */
		restartIfCrashed();
	}

	// / Service onDestroy method. This stops the connection.
	@Override
	public void onDestroy() {
		log("Service destroyed (started=" + started + ")");

		// Stop the connection, if it has been started or the receiver is registered
		if (started || receiverRegistered) {
			// stopConnection checks started again itself.
			stopConnection();
		}
	}

	@Override
	public void onStart(final Intent intent, int startId) {
		super.onStart(intent, startId);
		log("Service started with intent=" + intent);
		// Each start runs on a new thread. The synchronized connection methods keep overlapping
		// starts from running connect and stop at the same time.
		PushActionThread thread = new PushActionThread(this, intent);
		thread.start();
	}

}
