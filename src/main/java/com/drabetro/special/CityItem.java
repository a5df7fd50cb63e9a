/*
 * Plain holder for a city name and its group name. toString gives only the name.
 */
package com.drabetro.special;

/**
 * 城市列表的一项：城市名和所属分组名。
 */
public class CityItem {
	public String name;
	public String groupName;

	public CityItem(String name, String groupName) {
		this.name = name;
		this.groupName = groupName;
	}

	@Override
	public String toString() {
		return name;
	}
}
