// Stand-in for the Tencent Weibo SDK's Configuration (com.tencent.weibo.utils), which no registry
// serves: the device's Wi-Fi address the SDK sends along.
package com.tencent.weibo.utils;

public class Configuration {

	public static String wifiIp = "127.0.0.1";
}
