// Stand-in for ShareSDK's onekeyshare ShareContentCustomizeCallback (cn.sharesdk.onekeyshare),
// which no registry serves: lets the app adjust a share for one platform before it goes out.
package cn.sharesdk.onekeyshare;

import cn.sharesdk.framework.Platform;

public interface ShareContentCustomizeCallback {
	void onShare(Platform platform, Platform.ShareParams paramsToShare);
}
