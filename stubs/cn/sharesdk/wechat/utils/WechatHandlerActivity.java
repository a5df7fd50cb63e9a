// Stand-in for ShareSDK's WechatHandlerActivity (cn.sharesdk.wechat.utils), which no registry
// serves: the screen WeChat opens with a message. A message arrives in the start intent as the
// extras "_wxobject_message_ext" (ext info) and "_wxapi_command_type" (3: get, 4: show); the
// activity hands it to onGetMessageFromWXReq / onShowMessageFromWXReq and closes.
package cn.sharesdk.wechat.utils;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class WechatHandlerActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		if (intent != null) {
			WXMediaMessage msg = new WXMediaMessage();
			String ext = intent.getStringExtra("_wxobject_message_ext");
			if (ext != null) {
				WXAppExtendObject obj = new WXAppExtendObject();
				obj.extInfo = ext;
				msg.mediaObject = obj;
			}
			int type = intent.getIntExtra("_wxapi_command_type", 0);
			if (type == 3) {
				onGetMessageFromWXReq(msg);
			} else if (type == 4) {
				onShowMessageFromWXReq(msg);
			}
		}
		finish();
	}

	public void onGetMessageFromWXReq(WXMediaMessage msg) {
	}

	public void onShowMessageFromWXReq(WXMediaMessage msg) {
	}
}
