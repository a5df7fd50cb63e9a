// Stand-in for the IBM WebSphere MQ Telemetry (wmqtt) client's MqttPersistence (com.ibm.mqtt), which
// no registry serves. Name only (PushService's persistence field, always null: no persistence).
package com.ibm.mqtt;

public interface MqttPersistence {
}
