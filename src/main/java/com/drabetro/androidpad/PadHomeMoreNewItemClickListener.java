package com.drabetro.androidpad;

import android.content.Intent;
import android.view.View;

import com.drabetro.model.UserInfo;
import com.drabetro.util.AppUtils;

/**
 * 菜单项点击监听类
 * 
 */
class PadHomeMoreNewItemClickListener implements View.OnClickListener {
	final PadHomeMoreNewAdapter owner;
	private final com.drabetro.model.AppItem entry;

	/**
	 * 构造方法
	 * 
	 * @param appItem
	 *            应用栏目项
	 */
	PadHomeMoreNewItemClickListener(final PadHomeMoreNewAdapter adapter, com.drabetro.model.AppItem appItem) {
		super();
		this.owner = adapter;
		this.entry = appItem;
	}

	public void onClick(View view) {
		Intent intent = new Intent();
		// The isTab extra is set before branching, so every screen opened here sees false. The
		// link screen also gets the URL under content.
		intent.putExtra("isTab", false);
		// Identifiers are matched exactly and in order, so an app: value not listed here falls
		// through to the generic checks at the end and gets the not-available alert.
		if ("app:baoliao".equals(entry.getUrl())) {
			intent.setClass(this.owner.activity.activity, PadBaoLiao.class);
			this.owner.activity.activity.startActivity(intent);
			com.drabetro.util.ShareHelper.setActivityTransition(this.owner.activity.activity, 0);
		} else if ("app:picture".equals(entry.getUrl())) {
			intent.setClass(this.owner.activity.activity, padGroupPics.class);
			this.owner.activity.activity.startActivity(intent);
			com.drabetro.util.ShareHelper.setActivityTransition(this.owner.activity.activity, 0);
		}  else if ("app:special".equals(entry.getUrl())) {
			intent.setClass(this.owner.activity.activity, PadSpecials.class);
			this.owner.activity.activity.startActivity(intent);
			com.drabetro.util.ShareHelper.setActivityTransition(this.owner.activity.activity, 0);
		} else if ("app:video".equals(entry.getUrl())) {
			intent.setClass(this.owner.activity.activity, PadVideos.class);
			this.owner.activity.activity.startActivity(intent);
			com.drabetro.util.ShareHelper.setActivityTransition(this.owner.activity.activity, 0);
		} else if ("app:qrcode".equals(entry.getUrl())) {
			// Without a camera the scanner is not started, and only a toast is shown.
			if (com.drabetro.util.AppUtils.hasCamera(owner.activity.activity)) {
				intent.setClass(owner.activity.activity, PadCaptureActivityPortrait.class);
				owner.activity.activity.startActivity(intent);
				com.drabetro.util.ShareHelper.setActivityTransition(this.owner.activity.activity, 0);
			}else {
				AppUtils.showToast(owner.activity.activity, owner.activity.activity.getString(R.string.noCamera));
			}
		} else if ("app:vote".equals(entry.getUrl())) {
			intent.setClass(this.owner.activity.activity, PadVoteNew.class);
			this.owner.activity.activity.startActivity(intent);
			com.drabetro.util.ShareHelper.setActivityTransition(this.owner.activity.activity, 0);
		} else if ("app:activity".equals(entry.getUrl())) {
			intent.setClass(this.owner.activity.activity, padAction.class);
			this.owner.activity.activity.startActivity(intent);
			com.drabetro.util.ShareHelper.setActivityTransition(this.owner.activity.activity, 0);
		} else if ("app:survey".equals(entry.getUrl())) {
			intent.setClass(this.owner.activity.activity, PadSurveryNew.class);
			this.owner.activity.activity.startActivity(intent);
			com.drabetro.util.ShareHelper.setActivityTransition(this.owner.activity.activity, 0);
		} else if("app:weibo".equals(entry.getUrl())) {
			UserInfo data = AppUtils.getSplashData(this.owner.activity.activity);
			// The splash data's bind status must equal 1 and its Weibo token must be non-empty. If
			// either check fails, the binding-required alert is shown instead of the screen.
			if (data.getBindStatus() == 1 && !AppUtils.isNullOrEmptyString(data.getWeiboToken())) {
				intent.setClass(this.owner.activity.activity, PadWeibo.class);
				this.owner.activity.activity.startActivity(intent);
				com.drabetro.util.ShareHelper.setActivityTransition(this.owner.activity.activity, 0);
			} else {
				AppUtils.showAlertDialog(owner.activity.activity,owner.activity.activity.getString(R.string.tips), owner.activity.activity.getString(R.string.binding_before_use));
			}
 		} else if(entry.getUrl().contains("http://") || entry.getUrl().contains("https://")) {
 			intent.putExtra("content", entry.getUrl());
 			intent.setClass(this.owner.activity.activity, PadLinkErWeiMa.class);
			this.owner.activity.activity.startActivity(intent);
			com.drabetro.util.ShareHelper.setActivityTransition(this.owner.activity.activity, 0);
 		} else {
			com.drabetro.util.AppUtils.showAlertDialog(this.owner.activity.activity,this.owner.activity.activity.getString(R.string.tips),this.owner.activity.activity.getString(R.string.function_not_valid));
		}
	}
}
