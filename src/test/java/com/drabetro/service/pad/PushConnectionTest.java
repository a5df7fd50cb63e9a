/*
 * Runs an in-process Moquette MQTT broker on a free local port for each test and points
 * PushService's static host and port at it before the service is created. With a device id stored
 * in the service's preferences, onCreate is expected to open a connection, and a Paho client then
 * publishes a JSON message to "drabetro/" plus that id. The test polls Robolectric's notification
 * manager until the notification appears and checks its title, text and content id.
 */
package com.drabetro.service.pad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import io.moquette.broker.Server;
import io.moquette.broker.config.MemoryConfig;

import java.net.ServerSocket;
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

/**
 * The push job: a message published on a local broker to the device's topic reaches the push
 * service's notification through the app's PushConnection.
 */
@RunWith(RobolectricTestRunner.class)
public class PushConnectionTest {

	private Server broker;
	private int port;

	@Before
	public void startBroker() throws Exception {
		// Binding to port 0 lets the system choose a free port, and closing the socket frees it
		// for the broker.
		ServerSocket socket = new ServerSocket(0);
		port = socket.getLocalPort();
		socket.close();
		Properties config = new Properties();
		config.setProperty("host", "127.0.0.1");
		config.setProperty("port", String.valueOf(port));
		config.setProperty("websocket_port", "disabled");
		// Anonymous access is allowed because the test publisher connects without credentials;
		// persistence is off so no broker state is written to disk.
		config.setProperty("allow_anonymous", "true");
		config.setProperty("persistence_enabled", "false");
		config.setProperty("telemetry_enabled", "false");
		broker = new Server();
		broker.startServer(new MemoryConfig(config));
		// These are static fields, so they must be set before the service is created and stay set
		// for later tests in the same JVM.
		PushService.host = "127.0.0.1";
		PushService.port = port;
	}

	@After
	public void stopBroker() {
		broker.stopServer();
	}

	@Test
	public void messageOnDeviceTopicIsShownAsNotification() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		// The topic is built from this id, so a message to "drabetro/device42" should reach this
		// service.
		context.getSharedPreferences("DrabeTroService", Context.MODE_PRIVATE).edit().putString("deviceID", "device42").commit();
		PushService service = Robolectric.buildService(PushService.class).create().get();
		assertNotNull(service.connection);

		MqttClient publisher = new MqttClient("tcp://127.0.0.1:" + port, "publisher", new MemoryPersistence());
		publisher.connect();
		publisher.publish("drabetro/device42",
				"{\"aps\":{\"title\":\"早报\",\"alert\":\"新闻来了\",\"contentid\":7,\"modelid\":1}}".getBytes("UTF-8"), 1, false);
		publisher.disconnect();

		NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		List<Notification> shown = shadowOf(manager).getAllNotifications();
		// Delivery happens on the MQTT client's own threads, so this polls up to 100 times, 50 ms
		// apart, about 5 seconds in all.
		for (int i = 0; i < 100 && shown.isEmpty(); i++) {
			Thread.sleep(50);
			shown = shadowOf(manager).getAllNotifications();
		}
		assertEquals(1, shown.size());
		assertEquals("早报", shadowOf(shown.get(0)).getContentTitle());
		assertEquals("新闻来了", shadowOf(shown.get(0)).getContentText());
		// The content id 7 from the JSON is expected as an extra of the notification's saved
		// intent.
		assertEquals(7, shadowOf(shown.get(0).contentIntent).getSavedIntent().getIntExtra("contentid", 0));
		// Stopping the connection keeps the client's threads from running on after the test.
		service.stopConnection();
	}
}
