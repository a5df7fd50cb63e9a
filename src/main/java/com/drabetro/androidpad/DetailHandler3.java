/*
 * Runs on its Looper's thread and turns numbered messages from the gallery's background work into
 * UI changes on the shared detail screen. Message 1 comes once a load has filled article, picList
 * and itemList. It builds the pager and the one-row thumbnail grid and stores the grid adapter in
 * pageState, which the page-change and thumbnail-click handlers read afterwards. The other codes
 * show toasts, and codes 6 and 8 also close the comment dialog.
 */
package com.drabetro.androidpad;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;

import com.drabetro.util.AppUtils;

class DetailHandler3 extends Handler {
	final padGroupPicsNewsDetail detail;

	DetailHandler3(padGroupPicsNewsDetail detail) {
		this.detail = detail;
	}

	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			this.detail.commentCountView.setText(new StringBuilder(
					String.valueOf(this.detail.article.getCommentCount())).toString());
			NewsPicsPagerAdapter pagerAdapter = new NewsPicsPagerAdapter(detail, this.detail.picList);
			this.detail.pager.setAdapter(pagerAdapter);
			this.detail.picGrid.setStretchMode(0);
			// The grid is one row as wide as all its thumbnails, at 108 pixels per item, which
			// covers the 100-pixel column plus 6 of spacing; for example, 5 items give a 540-pixel
			// width and 5 columns.
			LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(
					this.detail.itemList.size() * 108, LinearLayout.LayoutParams.WRAP_CONTENT);
			this.detail.picGrid.setLayoutParams(linearParams);
			this.detail.picGrid.setColumnWidth(100);
			this.detail.picGrid.setHorizontalSpacing(6);
			this.detail.picGrid.setNumColumns(this.detail.itemList.size());
			this.detail.pageState = new NewsThumbAdapter(this.detail , this.detail.itemList);
			this.detail.picGrid.setAdapter(detail.pageState);
			break;
		case 2:
			this.detail.toast.setText(R.string.attention_op_success);
			this.detail.toast.show();
			break;
		case 4:
			this.detail.toast.setText(R.string.collect_op_fail);
			this.detail.toast.show();
			break;
		case 5:
			this.detail.toast.setText(this.detail.loadingMessage);
			this.detail.toast.show();
			break;
		case 6:
			// A non-empty app title is shown instead of the generic error and is then reset to
			// empty, so a later failure falls back to the generic message.
			String appTitle = DrabeTro.getAppTitle();
			if (AppUtils.isNullOrEmptyString(appTitle))
				this.detail.toast.setText(R.string.comment_op_error);
			else {
				this.detail.toast.setText(appTitle);
				DrabeTro.setAppTitle("");
			}
			this.detail.toast.show();
			this.detail.commentDialog.dismiss();
			break;
		case 7:
			this.detail.toast.setText(R.string.comment_op_no_more);
			this.detail.toast.show();
			break;
		case 8:
			InputMethodManager manager = (InputMethodManager) this.detail.getSystemService(Context.INPUT_METHOD_SERVICE);
			manager.hideSoftInputFromWindow(this.detail.commentInput.getWindowToken(), 0);
			this.detail.commentInput.setText("");
			this.detail.toast.setText(R.string.comment_op_new);
			this.detail.toast.show();
			this.detail.commentDialog.dismiss();
		default:
			break;
		}
	}
}
