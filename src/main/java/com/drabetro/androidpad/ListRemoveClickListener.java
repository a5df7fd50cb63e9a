/*
 * Moves the tapped category from bottomAdapter back into topAdapter, posts 15 to the home handler,
 * then redraws both lists.
 */
package com.drabetro.androidpad;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.drabetro.model.Category;
import com.drabetro.util.AppUtils;

class ListRemoveClickListener implements OnItemClickListener {

	final PadHomeNew home;

	ListRemoveClickListener(PadHomeNew home) {
		this.home = home;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Category mCategory = home.bottomAdapter.removeItem(position);
		home.topAdapter.addItem(mCategory);
		// Posting 15 before the redraws only queues it; the handler reads it later on its own
		// looper.
		AppUtils.sendMessageWhat(home.messageHandler,
				15);
		home.bottomAdapter.notifyDataSetChanged();
		home.topAdapter.notifyDataSetChanged();
	}
}
