// Stand-in for ShareSDK's OnekeyShare (cn.sharesdk.onekeyshare), which no registry serves. It keeps
// the text, platform and callback the app sets; show() prepares the share for the chosen platform
// (or every platform given) and hands it to the customize callback, but shows no UI and sends
// nothing.
package cn.sharesdk.onekeyshare;

import android.content.Context;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.twitter.Twitter;

public class OnekeyShare {

	private final Platform[] platforms;
	private String text;
	private String platform;
	private ShareContentCustomizeCallback customizeCallback;

	public OnekeyShare(Platform[] platforms, boolean oneKeyMode) {
		this.platforms = platforms;
	}

	public void setNotification(int icon, String title) {
	}

	public void setTitle(String title) {
	}

	public void setTitleUrl(String titleUrl) {
	}

	public void setText(String text) {
		this.text = text;
	}

	public void setUrl(String url) {
	}

	public void setComment(String comment) {
	}

	public void setSite(String site) {
	}

	public void setSiteUrl(String siteUrl) {
	}

	public void setVenueName(String venueName) {
	}

	public void setVenueDescription(String venueDescription) {
	}

	public void setSilent(boolean silent) {
	}

	public void setPlatform(String platform) {
		this.platform = platform;
	}

	public void setShareContentCustomizeCallback(ShareContentCustomizeCallback callback) {
		this.customizeCallback = callback;
	}

	public void show(Context context) {
		if (platforms == null || customizeCallback == null) {
			return;
		}
		for (Platform p : platforms) {
			if (platform != null && !platform.equals(p.getName())) {
				continue;
			}
			Platform.ShareParams params;
			if (Twitter.NAME.equals(p.getName())) {
				Twitter.ShareParams tp = new Twitter.ShareParams();
				tp.text = text;
				params = tp;
			} else {
				params = new Platform.ShareParams();
			}
			customizeCallback.onShare(p, params);
		}
	}
}
