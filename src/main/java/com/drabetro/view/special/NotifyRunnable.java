/*
 * Tells the fragment's sectioned adapter that its data changed; TopicHandler posts this one second
 * after it attaches that adapter.
 */
package com.drabetro.view.special;

class NotifyRunnable implements Runnable {
	final TopicHandler topicHandler;
	
	NotifyRunnable(TopicHandler h) {
		topicHandler = h;
	}
	@Override
	public void run(){
		topicHandler.fragment.adapter1.notifyDataSetChanged();
	}
}
