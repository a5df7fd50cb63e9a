/*
 * Describes one pager page: the fragment class to create, its argument Bundle and a tag, built per
 * channel by ChannelPagerAdapter.
 */
package com.drabetro.androidpad.second;

import android.os.Bundle;

final class FragmentInfo { 

	private String tag; 
	final Class fragmentClass;
	final Bundle arguments;
	final ChannelPagerAdapter adapter; 
	FragmentInfo( ChannelPagerAdapter adapter, String tag, Class fragmentClass, Bundle arguments) { 
		this.adapter = adapter; 
		this.tag = tag; 
		this.fragmentClass = fragmentClass; 
		this.arguments = arguments; 
		} 
	}
