/*
 * Turns a tap on the retry image into MSG_REFRESH. TopicHandler then checks the network and starts
 * a LoadTopicsThread.
 */
package com.drabetro.view.special;

import android.view.View;

import com.drabetro.util.AppUtils;

class RetryClickListener implements View.OnClickListener {
	final TopicListFragment fragment;

	RetryClickListener(TopicListFragment f) {
		fragment = f;
	}

	@Override
	public void onClick(View v) {
		AppUtils.sendMessageWhat(fragment.handler, fragment.MSG_REFRESH);
	}
}
