/*
 * Runs push as the device would, against a Moquette broker started on a free local port before
 * each test and stopped after it, together with any service connection a test opened. One test
 * follows the whole path: the splash stores the device id from ANDROID_ID, the boot broadcast asks
 * for PushService, START reconnects, and a published message becomes a notification whose
 * PendingIntent opens the article. The others check the tap when no screen of the app is open, the
 * network receiver and the push setting, a broker that goes away and a message body that is not
 * JSON. The publish helper and the waitFor polls keep each step in order.
 */
package com.drabetro.service.pad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.provider.Settings;
import android.widget.TextView;

import com.drabetro.androidpad.PadArticaleDetail;
import com.drabetro.androidpad.PadHomeActivity;
import com.drabetro.androidpad.PadSetting;
import com.drabetro.androidpad.PadSplashActivity;
import com.drabetro.androidpad.R;
import com.drabetro.androidpad.ServerTestBase;

import io.moquette.broker.Server;
import io.moquette.broker.config.MemoryConfig;

import java.net.ServerSocket;
import java.util.Collections;
import java.util.List;
import java.util.Properties;

import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

/**
 * Push as the host runs it: the boot broadcast starts PushService, which connects to a local broker
 * with the device id the splash stored; a published message becomes a notification whose tap opens
 * the content's screen. Then the rules around it: the push setting, the network receiver, a missing
 * device id and a lost broker.
 */
@RunWith(RobolectricTestRunner.class)
public class PushJobTest extends ServerTestBase {

	/**
	 * The broker is replaced when a test restarts it, so it is held in a field; the service is
	 * kept so that tearDown can close its connection.
	 */
	private Server broker;
	private int brokerPort;
	private Application app;
	private PushService service;

	@Before
	public void startBroker() throws Exception {
		ServerSocket socket = new ServerSocket(0);
		brokerPort = socket.getLocalPort();
		socket.close();
		// The broker setup lives in its own method so a test can start a new broker on the same
		// port after stopping the first one.
		startBrokerOnPort();
		PushService.host = "127.0.0.1";
		PushService.port = brokerPort;
		app = RuntimeEnvironment.getApplication();
	}

	private void startBrokerOnPort() throws Exception {
		Properties config = new Properties();
		config.setProperty("host", "127.0.0.1");
		config.setProperty("port", String.valueOf(brokerPort));
		config.setProperty("websocket_port", "disabled");
		config.setProperty("allow_anonymous", "true");
		config.setProperty("persistence_enabled", "false");
		config.setProperty("telemetry_enabled", "false");
		broker = new Server();
		broker.startServer(new MemoryConfig(config));
	}

	@After
	public void stopBroker() {
		// Tests that never create a PushService leave this field null.
		if (service != null) {
			service.stopConnection();
		}
		broker.stopServer();
	}

	private void publish(String deviceId, String json) throws Exception {
		// A new client is made for each message and closed after disconnecting, so repeated calls
		// do not pile up open clients.
		MqttClient publisher = new MqttClient("tcp://127.0.0.1:" + brokerPort, "publisher", new MemoryPersistence());
		publisher.connect();
		publisher.publish("drabetro/" + deviceId, json.getBytes("UTF-8"), 1, false);
		publisher.disconnect();
		publisher.close();
	}

	/** The next service the app asks to start. */
	private Intent nextStartedService() throws Exception {
		// Each call takes the next queued service start and removes it from the queue.
		return waitFor(() -> shadowOf(app).getNextStartedService());
	}

	@Test
	public void pushAfterBootOpensTheArticleWhenTapped() throws Exception {
		// The test then publishes to "pad42", so it expects the stored device id to be this
		// ANDROID_ID value.
		Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "pad42");
		Robolectric.buildActivity(PadSplashActivity.class).setup();
		// the splash stores the device id for push
		waitFor(() -> app.getSharedPreferences("DrabeTroService", Context.MODE_PRIVATE).getString("deviceID", null));

		app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		// Robolectric only records the start request, so the service is built from that intent by
		// hand below.
		Intent start = nextStartedService();
		assertEquals(PushService.ACTION_START, start.getAction());
		ServiceController<PushService> controller = Robolectric.buildService(PushService.class, start).create();
		service = controller.get();
		// The connection opened by onCreate is kept so the wait below can tell the new one apart
		// from it.
		PushConnection restored = service.connection;
		// START drops the connection that onCreate restored and connects again
		controller.startCommand(0, 1);
		waitFor(() -> service.connection != null && service.connection != restored);

		publish("pad42", "{\"aps\":{\"title\":\"快讯\",\"alert\":\"市政府召开新闻发布会\",\"contentid\":101,\"modelid\":1}}");
		NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		// The notification is looked up under id 0.
		Notification shown = waitFor(() -> shadowOf(manager).getNotification(0));
		assertEquals("快讯", shadowOf(shown).getContentTitle());

		// the app is in front: its task is the top one
		ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
		task.topActivity = new ComponentName(app, PadHomeActivity.class);
		shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
		// Sending the PendingIntent does what a tap on the notification would.
		shown.contentIntent.send();
		// (the splash's own start of the home screen is passed over)
		Intent open = waitFor(() -> {
			Intent next = shadowOf(app).getNextStartedActivity();
			// Returning null for any other activity keeps the wait going, and each rejected intent
			// is taken off the queue.
			return next != null && next.getComponent().getClassName().equals(PadArticaleDetail.class.getName()) ? next : null;
		});
		assertEquals(101, open.getIntExtra("contentid", 0));
		// The detail screen is built from the intent that was actually started, so its content id
		// 101 must load that article.
		PadArticaleDetail detail = Robolectric.buildActivity(PadArticaleDetail.class, open).setup().get();
		TextView title = (TextView) detail.findViewById(R.id.head_title);
		waitFor(() -> "市政府召开新闻发布会".equals(title.getText().toString()));
	}

	@Test
	public void tapWithNoScreenOfTheAppOpenStartsItThenOpensTheContent() throws Exception {
		// only the push process runs: the top task is another app's, and none is ours
		ActivityManager.RunningTaskInfo other = new ActivityManager.RunningTaskInfo();
		other.topActivity = new ComponentName("com.android.launcher", "com.android.launcher.Launcher");
		shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(other));
		// The broadcast carries the action and the content and model ids that the test treats as
		// the notification tap.
		Intent tap = new Intent("com.drabetro.androidpad").putExtra("contentid", 104).putExtra("modelid", 1);
		app.sendBroadcast(tap);
		Intent launch = waitFor(() -> shadowOf(app).getNextStartedActivity());
		// The splash is expected first, because no screen of the app is open, and the detail
		// screen only after it.
		assertEquals(PadSplashActivity.class.getName(), launch.getComponent().getClassName());
		Intent open = waitFor(() -> shadowOf(app).getNextStartedActivity());
		assertEquals(PadArticaleDetail.class.getName(), open.getComponent().getClassName());
		assertEquals(104, open.getIntExtra("contentid", 0));
	}

	@Test
	public void pushFollowsTheSettingAndTheNetwork() throws Exception {
		// no device id: nothing connects
		ServiceController<PushService> controller = Robolectric.buildService(PushService.class).create();
		service = controller.get();
		assertNull(service.connection);
		assertFalse(service.started);

		// a new connected network starts push while the setting is on
		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Background data is allowed, which the receiver needs before it asks for a push start.
		shadowOf(cm).setBackgroundDataSetting(true);
		NetConnectionReceiver receiver = new NetConnectionReceiver();
		receiver.onReceive(app, new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		assertEquals(PushService.ACTION_START, shadowOf(app).getNextStartedService().getAction());
		receiver.onReceive(app, new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		// A second identical network event is expected to ask for no further start.
		assertNull(shadowOf(app).getNextStartedService());

		// the settings toggle turns push off, and so does the next network change
		PadSetting setting = Robolectric.buildActivity(PadSetting.class).setup().get();
		// The settings screen asks for a push start on resume; the loop takes all queued starts so
		// that the next one read comes from the toggle.
		while (shadowOf(app).getNextStartedService() != null) {
			// the push start on resume
		}
		setting.findViewById(R.id.message_push_btn).performClick();
		assertEquals(PushService.ACTION_STOP, shadowOf(app).getNextStartedService().getAction());
		// A new receiver instance also asks for STOP, so the off choice is not held in the first
		// receiver's instance fields.
		new NetConnectionReceiver().onReceive(app, new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		assertEquals(PushService.ACTION_STOP, shadowOf(app).getNextStartedService().getAction());

		// with the setting off, START leaves push disconnected even with a device id
		app.getSharedPreferences("DrabeTroService", Context.MODE_PRIVATE).edit().putString("deviceID", "pad7").commit();
		controller.withIntent(new Intent(PushService.ACTION_START)).startCommand(0, 1);
		// START would connect on another thread, so the test waits half a second before checking
		// that nothing connected.
		Thread.sleep(500);
		assertNull(service.connection);
	}

	@Test
	public void lostBrokerIsReconnectedByTheAlarm() throws Exception {
		// The device id is stored before the service is created, so onCreate can connect at once.
		app.getSharedPreferences("DrabeTroService", Context.MODE_PRIVATE).edit().putString("deviceID", "pad9").commit();
		ServiceController<PushService> controller = Robolectric.buildService(PushService.class).create();
		service = controller.get();
		assertNotNull(service.connection);

		broker.stopServer();
		AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
		// The lambda scans the scheduled alarms for a PendingIntent with the RECONNECT action and
		// returns null until one is found.
		Intent reconnect = waitFor(() -> {
			List<ScheduledAlarm> all = shadowOf(alarms).getScheduledAlarms();
			for (ScheduledAlarm alarm : all) {
				Intent i = shadowOf(alarm.operation).getSavedIntent();
				if (PushService.ACTION_RECONNECT.equals(i.getAction())) {
					return i;
				}
			}
			return null;
		});
		assertNull(service.connection);
		// The connection is gone but started stays true, so the service still counts push as on.
		assertTrue(service.started);

		// The new broker uses the old port, because PushService.port still points at it.
		startBrokerOnPort();
		// The alarm's intent is delivered as a start command, with start id 2 after the first.
		controller.withIntent(reconnect).startCommand(0, 2);
		waitFor(() -> service.connection != null);
		publish("pad9", "{\"aps\":{\"title\":\"重连\",\"alert\":\"又收到了\",\"contentid\":102,\"modelid\":1}}");
		NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification shown = waitFor(() -> shadowOf(manager).getNotification(0));
		assertEquals("重连", shadowOf(shown).getContentTitle());
	}

	@Test
	public void aPushThatIsNotJsonOpensTheHomeScreenWhenTapped() throws Exception {
		app.getSharedPreferences("DrabeTroService", Context.MODE_PRIVATE).edit().putString("deviceID", "pad5").commit();
		service = Robolectric.buildService(PushService.class).create().get();
		assertNotNull(service.connection);

		// The body is plain text rather than JSON, so there is no content id to open.
		publish("pad5", "市政府召开新闻发布会");
		NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification shown = waitFor(() -> shadowOf(manager).getNotification(0));
		// The tap is expected to start PadHomeActivity directly as an activity PendingIntent.
		assertTrue(shadowOf(shown.contentIntent).isActivityIntent());
		assertEquals(PadHomeActivity.class.getName(),
				shadowOf(shown.contentIntent).getSavedIntent().getComponent().getClassName());
	}
}
