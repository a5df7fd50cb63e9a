/*
 * Carries out PushService start commands on a background thread. Stop tears down the connection
 * and ends the service. Start connects if push is enabled, keep-alive pings the broker, and
 * reconnect retries only when a network is available.
 */
package com.drabetro.service.pad;

import android.content.Context;
import android.content.Intent;

import com.drabetro.util.AppUtils;

class PushActionThread extends Thread {
	final PushService service;
	private final Intent intent;

	PushActionThread(PushService service, final Intent intent) {
		super();
		this.service = service;
		this.intent = intent;
	}

	@Override
	public void run() {
		
		if (intent.getAction().equals(PushService.ACTION_STOP)) {
			service.stopConnection();
			service.stopSelf();

		} else if (intent.getAction().equals(PushService.ACTION_START)) {
			if (AppUtils.isPushEnabled((Context) service.serviceContext)) {
				// A started connection is stopped first, since startConnection returns early while
				// started; a start therefore always opens a fresh connection.
				if (service.started) {
					service.stopConnection();
					service.startConnection();
				} else {
					service.startConnection();
				}

			}

		} else if (intent.getAction().equals(PushService.ACTION_KEEP_ALIVE)) {
			service.keepAlive();

		} else if (intent.getAction().equals(PushService.ACTION_RECONNECT)) {
			if (service.isNetworkAvailable()) {
				service.reconnect();
			}
		}
	}
}
