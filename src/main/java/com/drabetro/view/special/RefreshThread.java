/*
 * Starts a FetchTopicsThread and ends. It holds the fragment and the unchanged flag that the fetch
 * thread writes.
 */
package com.drabetro.view.special;

public class RefreshThread extends Thread {
	final SpecialNewsFragment fragment;
	boolean unchanged = false;
	
	public RefreshThread(SpecialNewsFragment f) {
		fragment = f;
	}
	
	@Override
	public void run() {
		(new FetchTopicsThread(this)).start();
	}
}
