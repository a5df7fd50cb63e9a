/*
 * Holds a city name and weather identifier tied to the CityGroup that created it; the final group
 * reference is set in both constructors. A missing name also skips weatherid, leaving both null.
 */
package com.drabetro.model;

import org.json.JSONException;
import org.json.JSONObject;

public class City{
	private String name;
	private String weatherId;
	final CityGroup group;
	
	public City(CityGroup group){
		this.group = group;
	}
	
	public City(CityGroup group, JSONObject json){
		this.group = group;
		try {
			setName(json.getString("name"));
			setWeatherId(json.getString("weatherid"));
		} catch (JSONException e) {}
	}
	
	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getWeatherId() {
		return weatherId;
	}

	public void setWeatherId(String weatherId) {
		this.weatherId = weatherId;
	}
}
