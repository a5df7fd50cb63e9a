/*
 * ArrayAdapter over the given list that also keeps the owning PadChooseCity and exposes the same
 * list reference as cityList.
 */
package com.drabetro.androidpad;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.List;

public class ChooseCityAdapter extends ArrayAdapter {

	final PadChooseCity city;
	public final List cityList;
	public ChooseCityAdapter( PadChooseCity city, Context paramContext, int paramInt, List paramList) {
		super(paramContext, paramInt, paramList);
		this.city = city;
		this.cityList = paramList;
	}

}
