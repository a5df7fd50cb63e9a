/*
 * Main-thread handler for the picture-group grid screen, driven by integer message codes. Code 5
 * starts a background load, code 3 merges loaded data, and code 1 rebuilds the pager and then
 * posts a page sync. Other codes switch between the progress, content and refresh views or show
 * toasts. An unknown code does nothing.
 */
package com.drabetro.androidpad;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.drabetro.util.AppUtils;

class PicsMessageHandler extends Handler {
	final padGroupPics pics;
	
	PicsMessageHandler(padGroupPics p) {
		pics = p;
	}
	
	public void handleMessage(Message msg) {
		switch (msg.what) {
		//初始化数据
		case 1: {
			// hasData marks that content has been shown once. Case 4 later uses it to keep the
			// content visible when only the network is lost.
			pics.hasData = true;
			
			pics.progressBar.setVisibility(View.GONE);
			pics.contentLayout.setVisibility(View.VISIBLE);
			pics.refreshImage.setVisibility(View.GONE);
			
			DrabeTro.setChannels(pics.groups);
			// 图组PagerAdapter
			pics.picAdapter = new PicsPagerAdapter(pics, pics.getSupportFragmentManager(), pics.groups);
			// 图组容器控件viewpager
			pics.viewPager.setAdapter(pics.picAdapter);
			// 设置默认跳转位置
			pics.handler.postDelayed(new HandlerPageSyncRunnable(this), 100);
		}
			break;
		case 2: {
			pics.progressBar.setVisibility(View.GONE);
			pics.contentLayout.setVisibility(View.GONE);
			pics.refreshImage.setVisibility(View.VISIBLE);
			pics.toast.setText(R.string.load_failed);
			pics.toast.show();
		}
			break;
		//加载数据成功
		case 3: {
			// The page counter advances before the merge, so the next LoadPicsTask requests the
			// following page. Code 1 is then sent to rebuild the pager with the enlarged list.
			pics.initialState++;
			pics.groups.addAll(pics.cachedGroups);
			AppUtils.sendMessageWhat(pics.handler, 1);
		}
			break;
		case 4: {
			// Without earlier data the screen falls back to the refresh image; with data, only a
			// toast is shown.
			if (!pics.hasData) {
				pics.progressBar.setVisibility(View.GONE);
				pics.contentLayout.setVisibility(View.GONE);
				pics.refreshImage.setVisibility(View.VISIBLE);
			}
			pics.toast.setText(R.string.no_network_warning);
			pics.toast.show();
		}
			break;
		case 5: {
			// The load runs on a new thread each time code 5 arrives. Without a network
			// connection, code 6 is posted instead.
			if(AppUtils.isNetworkAvailable(pics.activity)){
				Thread loader = new Thread(new LoadPicsTask(this));
				loader.start();
			} else {
				AppUtils.sendMessageWhat(pics.handler, 6);
			}
		}
			break;
		case 6: {
			pics.toast.setText(R.string.no_network_warning);
			pics.toast.show();
		}
			break;
		case 7:
			pics.progressBar.setVisibility(View.GONE);
			pics.contentLayout.setVisibility(View.VISIBLE);
			pics.refreshImage.setVisibility(View.GONE);
			break;
		case 8:
			pics.progressBar.setVisibility(View.GONE);
			pics.contentLayout.setVisibility(View.GONE);
			pics.refreshImage.setVisibility(View.VISIBLE);
			break;
		case 9:
			pics.toast.setText(R.string.stay_touch);
			pics.toast.show();
			break;
		}
	}
}
