/*
 * Click listener on a grid thumbnail. When the network is available, it opens the group-picture
 * detail screen with the current, previous and next group indexes; otherwise it posts code 6 to
 * the grid screen's handler. The adapter supplies the indexes, with -1 meaning no neighbour on
 * that side.
 */
package com.drabetro.androidpad;

import android.content.Intent;
import android.view.View;

import com.drabetro.util.AppUtils;
import com.drabetro.util.ShareHelper;

//图组缩略图点击监听器，跳转详情
class PicClickListener implements View.OnClickListener {
	final PicsGridAdapter adapter;
	/**
	 * The fields hold positions in the groups list, not content ids. frontContentId or
	 * nextContentId is -1 at either end of the list.
	 */
	private final int frontContentId,nextContentId,curContentId;
		
		PicClickListener(PicsGridAdapter adapter, int prevIndex, int nextIndex,
				int position) {
			this.adapter = adapter;
			this.frontContentId = prevIndex;
			this.nextContentId = nextIndex;
			this.curContentId = position;
		}
		
		@Override
		public void onClick(View view) {
			if(AppUtils.isNetworkAvailable(adapter.pics.activity)) {
				Intent intent = new Intent();			
				// The detail screen has to read these extras under exactly these key strings.
				intent.putExtra("frontContentid", frontContentId);
				intent.putExtra("nextContentid", nextContentId);
				intent.putExtra("curContentid", curContentId);
				intent.setClass(adapter.pics.activity, padGroupPicsDetail.class);
				adapter.pics.activity.startActivity(intent);
				ShareHelper.setActivityTransition(adapter.pics.activity, 0);
			} else {	
				// This is the offline path: no activity is started, only message code 6 is sent.
				AppUtils.sendMessageWhat(adapter.pics.handler, 6);
			}	
		}
	}
