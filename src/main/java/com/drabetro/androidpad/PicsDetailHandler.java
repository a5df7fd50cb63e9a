/*
 * Main-thread handler for the group-picture detail screen, driven by integer message codes. Code 1
 * builds the picture pager and a single-row thumbnail grid from the activity's lists, then posts
 * DetailPageInitRunnable. The other handled codes show status toasts, and codes 6 and 8 also close
 * the comment dialog. Unlisted codes are ignored.
 */
package com.drabetro.androidpad;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.inputmethod.InputMethodManager;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.drabetro.util.AppUtils;

class PicsDetailHandler extends Handler {
	final padGroupPicsDetail detail;
	
	PicsDetailHandler(padGroupPicsDetail activity) {
		detail = activity;
	}
	
	public void handleMessage(Message msg) {
		switch(msg.what) {
		//图片缩略图加载完成
		case 1: {
			detail.commentText.setText(detail.topicInfo.getCommentCount()+"");
			PicsDetailPagerAdapter picsDetailPagerAdapter = new PicsDetailPagerAdapter(detail, detail.itemList);
			detail.pager.setAdapter(picsDetailPagerAdapter);
			detail.thumbGrid.setStretchMode(GridView.NO_STRETCH);
			// The grid is sized so that all thumbnails sit in one horizontal row, one column per
			// comment-list entry at 108 px each. For example, 5 entries give a grid 540 px wide
			// with 5 columns of 100 px.
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
					detail.commentList.size() * 108, LinearLayout.LayoutParams.MATCH_PARENT);
			detail.thumbGrid.setLayoutParams(lp);
			detail.thumbGrid.setGravity(Gravity.CENTER_VERTICAL);
			detail.thumbGrid.setColumnWidth(100);
			detail.thumbGrid.setHorizontalSpacing(6);
			detail.thumbGrid.setNumColumns(detail.commentList.size());
			detail.detailAdapter = new PicThumbAdapter2(detail, detail.commentList);
			detail.thumbGrid.setAdapter(detail.detailAdapter);
			
			// The pager positioning and preview loading are posted 100 ms later instead of run
			// directly, after the adapters set just above.
			detail.handler.postDelayed(new DetailPageInitRunnable(this), 100);
		}
			break;
		case 2:
			detail.toast.setText(R.string.load_failed);
			detail.toast.show();
			break;
		//没有网络
		case 4: 
			detail.toast.setText(R.string.no_network_warning);
			detail.toast.show();
			break;
		case 5: {
			detail.toast.setText(detail.statusText);
			detail.toast.show();
		}
			break;
		case 6: {
			// The toast uses a pending app title when one is set, then clears it, so the next code
			// 6 falls back to the handler_5_info string.
			String str = DrabeTro.getAppTitle();
			if(AppUtils.isNullOrEmptyString(str)) {
				detail.toast.setText(R.string.handler_5_info);
			} else {
				detail.toast.setText(str);
				DrabeTro.setAppTitle("");
			}
			detail.toast.show();
			
			detail.commentDialog.dismiss();
		}
		break;
		case 7: {
			detail.toast.setText(R.string.handler_7_info);
			detail.toast.show();
		
		}
		break;
		case 8: {
			// After a comment is sent, this hides the soft keyboard for the input field, empties
			// the field, confirms with a toast and closes the dialog.
			InputMethodManager imm = (InputMethodManager)detail.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(detail.commentInput.getWindowToken(), 0);
			detail.commentInput.setText("");
			detail.toast.setText(R.string.handler_8_info);
			detail.toast.show();
			detail.commentDialog.dismiss();
		}
		break;
		default:
			break;
		}
	}
}
