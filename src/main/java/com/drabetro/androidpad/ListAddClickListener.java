package com.drabetro.androidpad;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.drabetro.model.Category;
import com.drabetro.util.AppUtils;

class ListAddClickListener implements OnItemClickListener {

	final PadHomeNew home;

	ListAddClickListener(PadHomeNew home) {
		this.home = home;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Moves the category at this position from topAdapter to bottomAdapter. Both lists are
		// then redrawn and 15 is posted.
		Category mCategory = home.topAdapter.removeItem(position);
		home.bottomAdapter.addItem(mCategory);
		home.bottomAdapter.notifyDataSetChanged();
		home.topAdapter.notifyDataSetChanged();
		AppUtils.sendMessageWhat(home.messageHandler,
				15);
	}
}
