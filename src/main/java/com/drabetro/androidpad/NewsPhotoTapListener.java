/*
 * Toggles the gallery overlay on each photo tap, using the loading layout's visibility as the
 * current state. A visible overlay hides the loading layout, bottom bar and tool panel, and a
 * hidden one shows the first two again.
 */
package com.drabetro.androidpad;

import android.view.View;

import com.drabetro.photoview.OnPhotoTapListener;

class NewsPhotoTapListener implements OnPhotoTapListener {

	final NewsPicsPagerAdapter adapter;

	NewsPhotoTapListener(NewsPicsPagerAdapter newsPicsPagerAdapter) {
		adapter = newsPicsPagerAdapter;
	}

	@Override
	public void onPhotoTap(View view, float x, float y) {
		// All views are reached through the detail screen of the pager adapter that created this
		// listener.
		if (this.adapter.detail.loadingLayout.getVisibility() == View.VISIBLE) {
			this.adapter.detail.loadingLayout.setVisibility(View.GONE);
			this.adapter.detail.bottomBar.setVisibility(View.GONE);
			this.adapter.detail.toolPanel.setVisibility(View.GONE);
		} else {
			this.adapter.detail.loadingLayout.setVisibility(View.VISIBLE);
			this.adapter.detail.bottomBar.setVisibility(View.VISIBLE);
			// When showing, the tool panel returns only if toolPanelShown was already set; the flag
			// keeps its value.
			if (this.adapter.detail.toolPanelShown)
			{
				this.adapter.detail.toolPanel.setVisibility(View.VISIBLE);
				this.adapter.detail.toolPanelShown = true;
			}
			else {
				this.adapter.detail.toolPanelShown = false;
				this.adapter.detail.toolPanel.setVisibility(View.GONE);
			}
		}
	}
}
