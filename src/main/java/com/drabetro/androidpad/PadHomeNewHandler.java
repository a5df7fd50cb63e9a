/*
 * Updates the home news screen on the UI thread, keyed by message code. Code 1 rebuilds the list
 * adapter and refills extraItems from pendingItems, and code 0 refreshes the list after more items
 * arrive. Code 4 handles a failed load, and codes 5 and 6 start loading. Codes 9, 10 and 11 choose
 * which of the progress bar, refresh view and refresh button is visible.
 */
package com.drabetro.androidpad;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.drabetro.util.AppUtils;

/**
 * 首页消息提示处理类
 * 	
 *
 */
class PadHomeNewHandler extends Handler {
	final PadHomeNew activity;

	/**
	 * 构造方法
	 * 
	 * @param padHomeNew
	 *            宿主活动实例
	 */
	PadHomeNewHandler(final PadHomeNew padHomeNew) {
		super();
		this.activity = padHomeNew;
	}

	public void handleMessage(Message message) {
		switch (message.what) {
		case 0:// 更新列表
			this.activity.progressBar.setVisibility(View.GONE);
			this.activity.showLoadStatus();
			this.activity.galleryAdapter.notifyDataSetChanged();
			break;
		case 1:
			this.activity.galleryAdapter = new com.drabetro.adapter.CategoryNewsAdapter(this.activity.activity, this.activity.activity,this.activity.extraItems, this.activity.channelId, "", "");
			this.activity.contentList.setAdapter(this.activity.galleryAdapter);
			this.activity.progressBar.setVisibility(View.GONE);
			this.activity.extraItems.clear();
			this.activity.extraItems.addAll(this.activity.pendingItems);
			// With nothing to show, the refresh button takes the list's place so the user can
			// retry. Otherwise the list is shown and the button is hidden.
			if(AppUtils.isEmpty(this.activity.extraItems) || this.activity.extraItems.size() == 0){
				this.activity.refreshView.setVisibility(View.GONE);
				this.activity.refreshButton.setVisibility(View.VISIBLE);
			}else{
				this.activity.refreshView.setVisibility(View.VISIBLE);
				this.activity.refreshButton.setVisibility(View.GONE);
			}
			
			this.activity.showLoadStatus();
			break;
		case 4:// 加载失败
			this.activity.progressBar.setVisibility(View.GONE);
			
			// Code 9 is sent when there are neither cached nor loaded items, leaving only the
			// refresh button. Otherwise code 11 keeps the existing list visible.
			if (this.activity.cachedItems.size() == 0 && this.activity.extraItems.size() == 0) {
				com.drabetro.util.AppUtils.sendMessageWhat(this.activity.messageHandler, 9);
			} else {
				com.drabetro.util.AppUtils.sendMessageWhat(this.activity.messageHandler, 11);
			}
			
			AppUtils.showToast(this.activity.activity, this.activity.activity.getString(R.string.network_error_info));
			break;
		case 5:
			this.activity.progressBar.setVisibility(View.VISIBLE);
			// The progress bar is shown first, and the content load itself runs on a further
			// thread that the task starts.
			new Thread(new PadHomeNewStartThreadTask(this)).start();
			break;
		case 6:
			this.activity.loadInBackground();
			break;
		case 9://!判断进度条状态
			//判断是否正在刷新数据
			if (this.activity.refreshing && this.activity.channelResult.getItemCount() == 0) {
				this.activity.progressBar.setVisibility(View.GONE);
				this.activity.refreshView.setVisibility(View.GONE);
				this.activity.refreshButton.setVisibility(View.VISIBLE);
			} else {
				this.activity.progressBar.setVisibility(View.GONE);
				this.activity.refreshView.setVisibility(View.GONE);
				this.activity.refreshButton.setVisibility(View.VISIBLE);
			}
			break;
		case 10://显示进度条
			this.activity.progressBar.setVisibility(View.VISIBLE);
			this.activity.refreshView.setVisibility(View.GONE);
			this.activity.refreshButton.setVisibility(View.GONE);
			break;
		case 11://隐藏进度条
			this.activity.progressBar.setVisibility(View.GONE);
			this.activity.refreshView.setVisibility(View.VISIBLE);
			this.activity.refreshButton.setVisibility(View.GONE);
			break;
		case 15://显示底部标志
			// The bottom logo is shown only when the bottom adapter has at least one item.
			if (this.activity.bottomAdapter.getCount() == 0) {
				this.activity.logoImage.setVisibility(View.GONE);
			}else{
				this.activity.logoImage.setVisibility(View.VISIBLE);
			}
			break;
		}
	}
}
