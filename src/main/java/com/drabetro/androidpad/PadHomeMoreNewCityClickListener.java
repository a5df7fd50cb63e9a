/*
 * On a click, switches the city flag to its pressed image, opens the city chooser for a result
 * with request code 1, and then applies the shared activity transition. The handler installs it on
 * the footer once weather data has arrived.
 */
package com.drabetro.androidpad;

import android.content.Intent;
import android.view.View;

//城市点击监听类
class PadHomeMoreNewCityClickListener implements View.OnClickListener {
	final PadHomeMoreNewHandler owner;
	
	PadHomeMoreNewCityClickListener(final PadHomeMoreNewHandler padHomeMoreNewHandler) {
		super();
		this.owner = padHomeMoreNewHandler;
	}

	public void onClick(View v) {
		owner.activity.labelThree.setBackgroundResource(R.drawable.choose_city_over_flag);
		
		Intent intent = new Intent();
		intent.setClass(owner.activity.activity, PadChooseCity.class);
		owner.activity.activity.startActivityForResult(intent, 1);
		com.drabetro.util.ShareHelper.setActivityTransition(this.owner.activity.activity, 0);
	}
}
