/*
 * Loads the weather for one city off the UI thread through the data manager, stores it in the
 * host's weatherInfo, and sends code 9 so the handler can show it. With no network it sends code 5
 * instead. An empty result sends nothing, and any exception is only printed.
 */
package com.drabetro.androidpad;

import com.drabetro.util.AppUtils;

/**
 * 查询天气信息线程
 * 	
 *
 */
public class PadHomeMoreNewWeatherThread extends Thread {
	final PadHomeMoreNew activity;
	String cityCode;
	String cityName;

	/**
	 * 构造方法
	 * 
	 * @param homeMoreNew
	 *            宿主活动实例
	 */
	public PadHomeMoreNewWeatherThread(final PadHomeMoreNew homeMoreNew, String code, String name) {
		super();
		this.activity = homeMoreNew;
		this.cityCode = code;
		this.cityName = name;
	}

	public void run() {
		try {
			if (AppUtils.isNetworkAvailable(this.activity.activity)) {
				this.activity.weatherInfo = DrabeTro.getDataManager().loadWeather(this.activity.activity,cityCode,cityName);
				if (!AppUtils.isEmpty(this.activity.weatherInfo)) {
					com.drabetro.util.AppUtils.sendMessageWhat( this.activity.handler, 9);
				}
			} else {
				com.drabetro.util.AppUtils.sendMessageWhat(this.activity.handler, 5);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
