// Stand-in for the WeChat message type that ShareSDK's wechat package carries
// (cn.sharesdk.wechat.utils), which no registry serves: a message with its media object.
package cn.sharesdk.wechat.utils;

public class WXMediaMessage {

	public IMediaObject mediaObject;

	/** The media a message carries. */
	public interface IMediaObject {
	}
}
