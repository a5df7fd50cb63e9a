/*
 * Wraps one Paho MQTT client for PushService. The constructor connects with a clean session and
 * subscribes; only after both succeed does it record the connect time and start keep-alives on the
 * service. connectionLost clears the service's connection field if it still points here, closes
 * the client and asks for a reconnect when a network is available. Paho exceptions are rethrown as
 * com.ibm.mqtt MqttException.
 */
package com.drabetro.service.pad;

import com.ibm.mqtt.MqttException;

import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.MqttCallback;
import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;

/**
 * 推送服务与MQTT服务器之间的连接. Connects as prefix/deviceID, subscribes to the device's topic
 * prefix/deviceID and hands each message to the service's notification. Keep-alives are published
 * to prefix/keepalive; a lost connection is dropped and rebuilt by the service.
 */
class PushConnection implements MqttCallback {
	final PushService service;
	private final String deviceId;
	private MqttClient mqttClient;

	PushConnection(PushService service, String brokerHostName, String deviceId) throws MqttException {
		this.service = service;
		this.deviceId = deviceId;
		String clientId = PushService.prefix + "/" + deviceId;
		try {
			mqttClient = new MqttClient("tcp://" + brokerHostName + ":" + PushService.port, clientId, new MemoryPersistence());
			MqttConnectOptions options = new MqttConnectOptions();
			// A clean session keeps no subscriptions across connections, so every new connection
			// has to subscribe again.
			options.setCleanSession(true);
			options.setKeepAliveInterval(PushService.keepAliveSeconds);
			// The callback is registered before connect and subscribe, so it is in place before
			// any message can arrive.
			mqttClient.setCallback(this);
			mqttClient.connect(options);
			// 订阅本设备的主题
			mqttClient.subscribe(new String[] { PushService.prefix + "/" + deviceId }, PushService.tries);
		} catch (org.eclipse.paho.client.mqttv3.MqttException e) {
			try {
				// On failure the partly set up client is disconnected if connected, then closed
				// before the error is rethrown, so no client is left open.
				if (mqttClient != null && mqttClient.isConnected()) {
					mqttClient.disconnect();
				}
			} catch (org.eclipse.paho.client.mqttv3.MqttException ex) {
				service.logError("disconnect", ex);
			}
			close();
			throw new MqttException(e);
		}
		// Reached only after both connect and subscribe have succeeded.
		service.lastConnectTime = System.currentTimeMillis();
		service.scheduleKeepAlive();
	}

	/**
	 * Publishes the device id to the keep-alive topic; fails when the connection is down.
	 */
	void sendKeepAlive() throws MqttException {
		try {
			// Sent with the retained flag false, so the broker does not keep it for later
			// subscribers.
			mqttClient.publish(PushService.prefix + "/keepalive", deviceId.getBytes(), PushService.qos, false);
		} catch (org.eclipse.paho.client.mqttv3.MqttException e) {
			throw new MqttException(e);
		}
	}

	void disconnect() {
		// Keep-alives are cancelled first, so none are scheduled against a closing client.
		service.cancelKeepAlive();
		try {
			if (mqttClient.isConnected()) {
				mqttClient.disconnect();
			}
		} catch (org.eclipse.paho.client.mqttv3.MqttException e) {
			service.logError("disconnect", e);
		}
		close();
	}

	private void close() {
		try {
			if (mqttClient != null) {
				mqttClient.close();
			}
		} catch (org.eclipse.paho.client.mqttv3.MqttException e) {
			service.logError("close", e);
		}
	}

	@Override
	public void connectionLost(Throwable cause) {
		service.logError("Loss of connection", cause);
		service.cancelKeepAlive();
		synchronized (service) {
			// The field is cleared only if it still refers to this object, so a newer connection
			// stored on the service is left alone. The check runs under the service's monitor.
			if (service.connection == this) {
				service.connection = null;
			}
		}
		close();
		// A reconnect is attempted only when the network is available.
		if (service.isNetworkAvailable()) {
			service.reconnect();
		}
	}

	@Override
	public void messageArrived(String topic, MqttMessage message) {
		// The wake lock is held while the notification is shown and released in finally, even when
		// decoding fails.
		service.acquireWakeLock();
		try {
			service.showNotification(new String(message.getPayload(), "UTF-8"));
		} catch (java.io.UnsupportedEncodingException e) {
			service.logError("payload", e);
		} finally {
			service.releaseWakeLock();
		}
	}

	@Override
	public void deliveryComplete(IMqttDeliveryToken token) {
	}
}
