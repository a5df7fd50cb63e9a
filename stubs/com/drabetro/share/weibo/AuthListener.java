// Stand-in for the Sina Weibo Android SDK's authorisation listener, which no registry serves (named
// in com.drabetro.share.weibo without an import).
package com.drabetro.share.weibo;

import android.os.Bundle;

public interface AuthListener {

	void onComplete(Bundle values);

	void onCancel();

	void onError(WeiboError error);
}
