/*
 * Orders share platforms by id, then by sort id when ids match. For example, ids 3 and 5 give -2,
 * which places 3 first.
 */
package com.drabetro.model;

import cn.sharesdk.framework.Platform;

import java.util.Comparator;

public class PlatformComparator implements Comparator{

	@Override
	public int compare(Object lhs, Object rhs) {
		Platform platform_1 = (Platform)lhs;
		Platform platform_2 = (Platform)rhs;
		int id_deviation = platform_1.getId() - platform_2.getId();
		if (id_deviation == 0) {
			return platform_1.getSortId() - platform_2.getSortId();
		} else {
			return id_deviation;
		}
	}

}
