/*
 * Applies results to the more-screen on the UI thread, keyed by message code. Code 2 binds the
 * menu grid, 3 and 4 report no data or a network error, and 5 shows the shared toast. Code 8
 * starts the weather thread, and code 9, sent by that thread, fills the weather header and the
 * forecast grid. The handler and the threads exchange data through the host's fields.
 */
package com.drabetro.androidpad;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.drabetro.model.City;
import com.drabetro.model.ForecastDay;
import com.drabetro.util.AppUtils;

/**
 * 首页消息提示处理器
 * 
 */
class PadHomeMoreNewHandler extends Handler {
	final PadHomeMoreNew activity;

	/**
	 * 构造方法
	 * 
	 * @param activity
	 *            宿主活动实例
	 */
	PadHomeMoreNewHandler(final PadHomeMoreNew activity) {
		super();
		this.activity = activity;
	}

	public void handleMessage(Message message) {
		switch (message.what) {
		case 2:
			this.activity.adapter = new PadHomeMoreNewAdapter(this.activity, this.activity.items);
			this.activity.gridView.setAdapter(this.activity.adapter);
			this.activity.adapter.notifyDataSetChanged();
			break;
		case 3:
			this.activity.backButton.setVisibility(View.VISIBLE);
            com.drabetro.util.AppUtils.showToast(this.activity.activity, this.activity.getString(R.string.noData));
            break;
		case 4:
			this.activity.backButton.setVisibility(View.VISIBLE);
			// The back button is shown first and then hidden again when menu items exist, so it
			// stays visible only when the grid would be empty.
			if (this.activity.items.size() > 0) {
				this.activity.backButton.setVisibility(View.GONE);
			}
			com.drabetro.util.AppUtils.showToast(this.activity.activity, this.activity.getString(R.string.network_error_info));
			break;
		case 5:
			this.activity.toast.setText(R.string.network_error_info);
			this.activity.toast.show();
			break;
		case 8:// 获取城市天气信息
			City cityData = AppUtils.getCityInfo(this.activity.activity);
			if (AppUtils.isNetworkAvailable(this.activity.activity)) {
				new PadHomeMoreNewWeatherThread(this.activity,cityData.getWeatherId(), cityData.getName()).start();
			} else {
				com.drabetro.util.AppUtils.sendMessageWhat(this.activity.handler, 5);
			}
			break;
		case 9:
			if (!com.drabetro.util.AppUtils.isEmpty(this.activity.weatherInfo)) {
				// A new ArrayList is made here, so the trimming below leaves the list held by
				// weatherInfo unchanged.
				this.activity.cachedList = new java.util.ArrayList(this.activity.weatherInfo.getForecastDays());
				if (this.activity.cachedList.size() > 0) {
					// The first day is read before trimming, because the trimming drops index 0
					// and the header shows that day.
					ForecastDay data = (ForecastDay) this.activity.cachedList.get(0);
					
					// For 5 days both trims apply, leaving original days 2 and 3 (counting from
					// 0). A list of 4 days becomes 3 and a list of 3 becomes 2, each losing its
					// first day. Other sizes are kept whole.
					if (this.activity.cachedList.size() == 5) {
						this.activity.cachedList.remove(4);
						this.activity.cachedList.remove(0);
					}
					
					if (this.activity.cachedList.size() == 4 || this.activity.cachedList.size() == 3) {
						this.activity.cachedList.remove(0);
					}
					
					this.activity.userNameView.setText(this.activity.weatherInfo.getCurrentTemp()+"  "+data.getDate());
					com.drabetro.util.ThemeHelper.setIconTextColorStyle(this.activity.activity, this.activity.labelOne, com.drabetro.util.ThemeHelper.getColorResIdByCode(data.getImg()),R.integer.colorHome);
					this.activity.tipView.setText(data.getWeather());
					this.activity.loginView.setText(data.getTemp());
					this.activity.labelThree.setBackgroundResource(R.drawable.choose_city_flag);
					this.activity.footerLayout.setOnClickListener(new PadHomeMoreNewCityClickListener(this));
					
					if (!AppUtils.isEmpty(this.activity.weatherInfo) && !AppUtils.isNullOrEmptyString(this.activity.weatherInfo.getAlert())) {
						this.activity.labelTwo.setVisibility(View.VISIBLE);
						this.activity.labelTwo.setText(this.activity.weatherInfo.getAlert());
					}else{
						this.activity.labelTwo.setVisibility(View.GONE);
					}
					
					// The column count follows the trimmed size, so the remaining days sit in a
					// single row.
					this.activity.appGrid.setNumColumns(this.activity.cachedList.size());
					this.activity.gridAdapter.notifyDataSetChanged();
				}
			}
			break;
		}
	}
}
