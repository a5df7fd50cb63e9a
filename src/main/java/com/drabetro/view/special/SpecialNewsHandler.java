/*
 * Applies SpecialNewsFragment's message codes on the UI thread by switching on the values of its
 * MSG_ constants. Each case toggles the progress bar, the retry image and the pull view. Where the
 * list content changed, it also notifies the adapter.
 */
package com.drabetro.view.special;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.drabetro.androidpad.R;
import com.drabetro.util.AppUtils;

class SpecialNewsHandler extends Handler {
	final SpecialNewsFragment fragment;

	SpecialNewsHandler(SpecialNewsFragment f) {
		fragment = f;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		// This is MSG_LOAD_FIRST_PAGE, sent after showTopics has posted its update. Because that
		// update was posted earlier, the adapter is notified after the list has changed.
		case 0:
			fragment.progressBar.setVisibility(View.GONE);
			fragment.adapter.notifyDataSetChanged();
			break;
		case 6:
            fragment.progressBar.setVisibility(View.GONE);
			fragment.refreshView.setVisibility(View.GONE);
			fragment.retryView.setVisibility(View.VISIBLE);
			break;
		case 4:
			fragment.progressBar.setVisibility(View.GONE);
			AppUtils.showToast(fragment.getActivity(), fragment.getActivity().getString(R.string.network_disconnected));
			break;
		case 5:
			// In dual pane, reopens the details for selectedIndex. showDetail replaces the details
			// fragment when the index is 0 or differs from the one shown.
			if (fragment.isDualPane) fragment.showDetail(fragment.selectedIndex);
			fragment.refreshView.setVisibility(View.VISIBLE);
			fragment.progressBar.setVisibility(View.GONE);
			fragment.retryView.setVisibility(View.GONE);
			fragment.adapter.notifyDataSetChanged();
			break;
		// Same as case 5 but without notifyDataSetChanged, because this code is sent when the ids
		// did not change or nothing new arrived.
		case 7:
			if (fragment.isDualPane) fragment.showDetail(fragment.selectedIndex);
			fragment.refreshView.setVisibility(View.VISIBLE);
			fragment.progressBar.setVisibility(View.GONE);
			fragment.retryView.setVisibility(View.GONE);
			break;
		default:
			break;
		}
	}
}
