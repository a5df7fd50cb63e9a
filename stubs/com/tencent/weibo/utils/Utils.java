// Stand-in for the Tencent Weibo SDK's Utils (com.tencent.weibo.utils), which no registry serves:
// turns the int address WifiInfo gives (lowest byte first) into dotted text.
package com.tencent.weibo.utils;

public class Utils {

	public static String intToIp(int i) {
		return (i & 0xFF) + "." + ((i >> 8) & 0xFF) + "." + ((i >> 16) & 0xFF) + "." + ((i >> 24) & 0xFF);
	}
}
