/*
 * Parses a group of cities from JSON, building one City per element of the citys array with this
 * group as its owner. Two groups are equal when their ids match as strings, and a null id compares
 * as the text null. getCityNames walks the stored list and returns a new list of names.
 */
package com.drabetro.model;

import java.util.ArrayList;
import java.util.List;

import com.drabetro.exception.DataException;
import com.drabetro.exception.NoNewDataException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CityGroup extends BaseModel{
	private String id;
	private String name;
	private ArrayList citys;

	public CityGroup(){}
	
	public CityGroup(JSONObject json) throws DataException{
		super(json);
		try {
			setId(json.getString("id"));
			setName(json.getString("name"));
			try {
				JSONArray citysJson = json.getJSONArray("citys");
				int citysCount = citysJson.length();
				// Zero elements throws into the catch below, so an empty or absent array leaves
				// citys null while id and name are kept.
				if (citysCount == 0) throw new NoNewDataException();
				if (citysCount != 0) {
					ArrayList cities = new ArrayList();
					for (int i = 0; i < citysCount; i++) {
						// An element that is not an object throws, which discards the cities built
						// so far because setCitys is never reached.
						cities.add(new City(this, citysJson.getJSONObject(i)));
					}
					setCitys(cities);
				}	
			} catch (Exception e) {
			}
			
		} catch (JSONException e) {
		}
	}
	
	public City createCity() {
		return new City(this);
	}
	
	public void setId(String id) {
		this.id = id;
	}

	
	public void setCitys(ArrayList citys) {
		this.citys = citys;
	}

	public String getId() {
		return id;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	
	
	public ArrayList getCitys() {
		return citys;
	}
	
	@Override
	public boolean equals(Object o) {
		if (o instanceof CityGroup) {
			return String.valueOf(((CityGroup)o).getId()).equals(String.valueOf(getId()));
		} else return super.equals(o);
	}

	// 调用处用的其他名字

	public List<String> getCityNames() {
		// City 的 weatherId 存的是 JSON 的 name（显示名）
		List<String> names = new ArrayList<String>();
		// A group with no cities yields an empty list rather than null.
		if (citys != null)
			for (Object city : citys)
				names.add(((City) city).getName());
		return names;
	}
}
