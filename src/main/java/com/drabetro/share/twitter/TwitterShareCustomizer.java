/*
 * Share callback that replaces the share text with the app's Twitter string when the target
 * platform is Twitter; other platforms keep their parameters unchanged.
 */
package com.drabetro.share.twitter;

import com.drabetro.androidpad.R;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;
import cn.sharesdk.twitter.Twitter;

public class TwitterShareCustomizer implements ShareContentCustomizeCallback {
	@Override
	public void onShare(Platform platform, Platform.ShareParams paramsToShare) {

        if (Twitter.NAME.equals(platform.getName())) {
            ((Twitter.ShareParams) paramsToShare).text = platform.getContext().getString(R.string.twitter_share_text);
        }
	}
}
