/*
 * Runnable that hands the splash activity's stored Android id and its activity field to the data
 * manager's device report.
 */
package com.drabetro.androidpad;

class DeviceReportRunnable implements Runnable {

	final PadSplashActivity activity;
	

	DeviceReportRunnable(PadSplashActivity padSplashActivity) {
		activity = padSplashActivity;
	}

	public void run() {
		DrabeTro.getDataManager().reportDevice(activity.androidId, activity.activity);
	}
}
