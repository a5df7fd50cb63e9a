// Stand-in for the IBM WebSphere MQ Telemetry (wmqtt) client's MqttException (com.ibm.mqtt), which
// no registry serves. Name only: the app's PushConnection does the MQTT work over Eclipse Paho and
// reports its failures as this exception.
package com.ibm.mqtt;

public class MqttException extends Exception {

	public MqttException(Throwable cause) {
		super(cause == null ? null : cause.getMessage(), cause);
	}
}
