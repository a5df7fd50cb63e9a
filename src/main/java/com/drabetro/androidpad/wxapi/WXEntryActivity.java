/*
 * Receives messages passed on by the WeChat handler base activity. A get-message request is only
 * printed to standard output. A show-message request that holds an app-extend object displays that
 * object's extInfo in a short toast.
 */
package com.drabetro.androidpad.wxapi;

import android.widget.Toast;

import cn.sharesdk.wechat.utils.WXAppExtendObject;
import cn.sharesdk.wechat.utils.WXMediaMessage;
import cn.sharesdk.wechat.utils.WechatHandlerActivity;

public class WXEntryActivity extends WechatHandlerActivity
{
    @Override
    public void onGetMessageFromWXReq(WXMediaMessage msg)
    {
        System.out.println("msg  "+msg);
    }

    @Override
    @SuppressWarnings("static-access")
    public void onShowMessageFromWXReq(WXMediaMessage msg)
    {
        if (msg != null && msg.mediaObject != null
                && (msg.mediaObject instanceof WXAppExtendObject))
        {
            WXAppExtendObject obj = (WXAppExtendObject) msg.mediaObject;
            Toast.makeText(this, obj.extInfo, Toast.LENGTH_SHORT).show();
        }
    }
}
