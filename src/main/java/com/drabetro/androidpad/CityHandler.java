/*
 * Builds the city chooser's list on the main thread once CityLoadThread reports. Message 1
 * flattens the loaded city groups into CityItem rows and buckets the names by first letter into
 * cityItems and cityIndexMap. It then sorts the letters, records each letter's starting offset in
 * sectionIndexMap and installs a pinned-header adapter. Messages 2 and 3 show the refresh button
 * and hide the list; 3 also shows a network-unavailable toast. CityLetterListener later reads
 * sectionIndexMap to jump to a letter.
 */
package com.drabetro.androidpad;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import com.drabetro.model.CityGroup;
import com.drabetro.special.CityItem;
import com.drabetro.special.PinnedHeaderAdapter;
import com.drabetro.util.AppUtils;

class CityHandler extends Handler
{
	final PadChooseCity activity;
    CityHandler(PadChooseCity activity){
    	this.activity = activity;
    }
    
    public void handleMessage(Message message)
    {
         switch (message.what)
        {
        default:
          return;

        case 1:
        	   this.activity.refreshButton.setVisibility(View.GONE);
        	   this.activity.progressBar.setVisibility(View.GONE);
        	   this.activity.cityListView.setVisibility(View.VISIBLE);
    	       // Rows are added group by group in the order of activity.cities, and each row is
    	       // tagged with its group's name.
    	       List<CityItem> listCities = new ArrayList<CityItem>();

    	      int cityNum = this.activity.cities.size();
    	      int citysNum = 0;
    	      for (int n=0; n<cityNum; n++)
    	      {
    	        citysNum = ((CityGroup) this.activity.cities.get(n)).getCityNames().size();

    	        for (int m=0; m<citysNum; m++)
    	        {

    	          listCities.add(new CityItem(((CityGroup) this.activity.cities.get(n)).getCityNames().get(m), ((CityGroup) this.activity.cities.get(n)).getName()));
    	        }

    	      }

    	      // group the cities by their first letter, everything else under "#"
    	      for (int i=0; i<listCities.size(); i++)
    	      {
    	        // An empty city name would make substring throw here.
    	        String letter = listCities.get(i).name.substring(0, 1);
    	        // Letters are bucketed case-sensitively, so "a" and "A" become separate sections;
    	        // names starting with digits or other scripts fall to "#".
    	        if (letter.matches("^[a-z,A-Z].*$"))
    	        {
    	          // cityItems holds each bucket key once: the first name seen for a letter creates
    	          // its list, and later names append to it.
    	          if (this.activity.cityItems.contains(letter))
    	          {
    	            ((List<String>)this.activity.cityIndexMap.get(letter)).add((listCities.get(i)).name);
    	          }
    	          else
    	          {
    	            this.activity.cityItems.add(letter);
    	            List<String> cityIndex = new ArrayList<String>();
    	            cityIndex.add(listCities.get(i).toString());
    	           
    	            this.activity.cityIndexMap.put(letter, cityIndex);
    	          }
    	        }
    	        else if (this.activity.cityItems.contains("#"))
    	        {
    	          ((List<String>)this.activity.cityIndexMap.get("#")).add((listCities.get(i)).name);
    	        }
    	        else
    	        {
    	          this.activity.cityItems.add("#");
    	          List<String> cityIndex = new ArrayList<String>();
  	              cityIndex.add(listCities.get(i).toString());
    	          this.activity.cityIndexMap.put("#", cityIndex);
    	        }
    	      }

    	        // String order puts "#" before any letter because its char value is lower, and
    	        // puts uppercase keys before lowercase ones.
    	        Collections.sort(this.activity.cityItems);
    	        // count is a running offset: with bucket A holding 3 names and B holding 2, A maps
    	        // to 0, B to 3, and a next bucket would start at 5.
    	        int count = 0;
    	        for (int section=0; section<this.activity.cityItems.size(); section++)
    	        {
    	          this.activity.sectionIndexMap.put((String) this.activity.cityItems.get(section), count);
    	          this.activity.sortedCities.add(count);
    	          count += ((List<String>)this.activity.cityIndexMap.get(this.activity.cityItems.get(section))).size();
    	        }
    	      // ChooseCityAdapter wraps listCities, and PinnedHeaderAdapter wraps that and also
    	      // serves as the scroll listener, so the pinned header can follow scrolling.
    	      ChooseCityAdapter cc = new ChooseCityAdapter(this.activity, this.activity.activity, R.id.city_item, listCities);
    	      PinnedHeaderAdapter aa = new PinnedHeaderAdapter(this.activity.getLayoutInflater(), cc,this.activity.activity);
    	      this.activity.cityListView.setAdapter(aa);
    	      this.activity.cityListView.setOnScrollListener(aa);
    	      this.activity.cityListView.setPinnedHeaderView(this.activity.getLayoutInflater().inflate(
    	      	  R.layout.city_list_header, this.activity.cityListView, false));
    	      return;
      // Code 2 is what CityLoadThread sends when loading throws.
      case 2:
    	  this.activity.refreshButton.setVisibility(0);
          this.activity.progressBar.setVisibility(8);
          this.activity.cityListView.setVisibility(8);
          return;
      case 3:
          this.activity.refreshButton.setVisibility(0);
          this.activity.progressBar.setVisibility(8);
          this.activity.cityListView.setVisibility(8);
          AppUtils.showToast(this.activity.activity, this.activity.getString(R.string.network_unavailable));
          return;
        }   
      }
}
