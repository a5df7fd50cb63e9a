// Stand-in for the WeChat app-extend media object that ShareSDK's wechat package carries
// (cn.sharesdk.wechat.utils), which no registry serves: the extra info an app message holds.
package cn.sharesdk.wechat.utils;

public class WXAppExtendObject implements WXMediaMessage.IMediaObject {

	public String extInfo;
}
