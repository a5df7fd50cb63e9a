/*
 * Runnable that runs one prepared GET through the given HttpClient and reads the whole response
 * body. It then sets the splash activity's reachable flag to true, or to false if any exception
 * was thrown.
 */
package com.drabetro.androidpad;

import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.methods.GetMethod;

class NetworkPingRunnable implements Runnable {
	private final HttpClient client;
	private final GetMethod method;
	final PadSplashActivity activity;
	
	NetworkPingRunnable(PadSplashActivity padSplashActivity, HttpClient client,
			GetMethod method) {
		activity = padSplashActivity;
		this.client = client;
		this.method = method;
	}

	public void run() {
		try {
			client.executeMethod(method);
			// The body is read and dropped, so a failure while reading it also counts as
			// unreachable.
			method.getResponseBodyAsString();
			activity.reachable = true;
		} catch (Exception e) {
			activity.reachable = false;
		}
	}
}
