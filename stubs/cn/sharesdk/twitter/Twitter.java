// Stand-in for ShareSDK's Twitter platform (cn.sharesdk.twitter), which no registry serves: its
// name and its share parameters.
package cn.sharesdk.twitter;

import cn.sharesdk.framework.Platform;

public class Twitter {

	public static final String NAME = "Twitter";

	public static class ShareParams extends Platform.ShareParams {
		public String text;
	}
}
