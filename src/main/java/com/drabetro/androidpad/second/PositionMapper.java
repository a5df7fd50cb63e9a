/*
 * Declares a single mapping from one int position to another.
 */
package com.drabetro.androidpad.second;

public interface PositionMapper {
	public int mapPosition(int position);
}
