package com.drabetro.androidpad;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;

import com.drabetro.model.City;
import com.drabetro.model.CityGroup;
import com.drabetro.special.CityItem;
import com.drabetro.util.AppUtils;
import com.drabetro.util.ShareHelper;

/**
 * 选择城市: the tapped city is kept (AppUtils.saveCityInfo) and the weather refresh time cleared,
 * so the More page fetches that city's weather when it shows again.
 */
class CityItemClickListener implements AdapterView.OnItemClickListener
{
  CityItemClickListener(PadChooseCity paramPadChooseCity)
  {
    this.activity = paramPadChooseCity;
  }

  public void onItemClick(AdapterView<?> parent, View view, int position, long id)
  {
    CityItem item = (CityItem) parent.getItemAtPosition(position);
    for (Object group : this.activity.cities)
    {
      for (Object city : ((CityGroup) group).getCitys())
      {
        // City keeps the display name in weatherId (see City(JSONObject)).
        if (item.name.equals(((City) city).getName()))
        {
          AppUtils.saveCityInfo(this.activity.activity, (City) city);
          AppUtils.saveWeatherRefreshTime(this.activity.activity, 0);
          this.activity.setResult(Activity.RESULT_OK);
          this.activity.finish();
          ShareHelper.setActivityTransition(this.activity.activity, 1);
          return;
        }
      }
    }
  }

  final PadChooseCity activity;
}
