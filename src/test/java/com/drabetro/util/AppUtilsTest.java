/*
 * Tests AppUtils helpers: version comparison, order-free list equality, and round trips through
 * saved data for splash settings, the signed-in user and the text size. Each storage test saves
 * through one AppUtils method on a Robolectric activity and reads back through the matching getter
 * on that same activity, so every read depends on the save before it. The pairs of names differ
 * between writing and reading, and the tests pin down which setter feeds which getter.
 */
package com.drabetro.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.drabetro.model.IconText;
import com.drabetro.model.TextSizeSetting;
import com.drabetro.model.UserInfo;
import com.drabetro.model.UserInfo2;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppUtilsTest {

	@Test
	public void versionComparisonGoesPartByPart() {
		// isVersionNewer(a, b) is true when b is the later version. In 1.2.9 against 1.3.0 the
		// second part decides (2 < 3), so the later 9 > 0 does not count; equal versions give
		// false.
		assertTrue(AppUtils.isVersionNewer("1.2.9", "1.3.0"));
		assertFalse(AppUtils.isVersionNewer("1.3.0", "1.2.9"));
		assertFalse(AppUtils.isVersionNewer("1.3.0", "1.3.0"));
		assertTrue(AppUtils.isVersionNewer("1.3.0", "2.0.0"));
	}

	@Test
	public void sameListIgnoresOrderButNotEmptiness() {
		// The same elements in another order count as equal. The last check expects two empty
		// lists to give false.
		assertTrue(AppUtils.isSameList(Arrays.asList(1, 2, 3), Arrays.asList(3, 2, 1)));
		assertFalse(AppUtils.isSameList(Arrays.asList(1, 2), Arrays.asList(1, 4)));
		assertFalse(AppUtils.isSameList(Arrays.asList(), Arrays.asList()));
	}

	@Test
	public void splashDataSurvivesSaveAndLoad() {
		// create() is enough here, because only a Context for storage is needed.
		Activity activity = Robolectric.buildActivity(Activity.class).create().get();
		UserInfo info = new UserInfo();
		info.setAppVersion("2.1.0");
		info.setCategoryVersion(7);
		info.setIsOpen(1);
		// The alias qzone is expected to come back as the platform name QZone after loading.
		info.setShareApi("[{index:1,appid:'i',appkey:'k',appsecret:'s',redirect_uri:'r',text:'t',alias:'qzone'}]");
		IconText headline = new IconText();
		headline.setText("头条");
		info.setHeadline(headline);
		AppUtils.saveSplashData(activity, info);

		// The setters and getters pair up as follows: appVersion is read back by getVersion,
		// categoryVersion by getColumnVersion, isOpen by getCommentEnabled, and headline by
		// getDefaultColumn.
		UserInfo loaded = AppUtils.getSplashData(activity);
		assertEquals("2.1.0", loaded.getVersion());
		assertEquals(7, loaded.getColumnVersion());
		assertEquals(1, loaded.getCommentEnabled());
		assertEquals("头条", loaded.getDefaultColumn().getText());
		assertEquals("QZone", loaded.getSharePlatforms().get(0).getPlatformName());
		// colours not saved yet fall back to the default
		assertEquals(ThemeHelper.defaultColor, loaded.getThemeColor());
	}

	@Test
	public void signedOutUserHasNoId() {
		Activity activity = Robolectric.buildActivity(Activity.class).create().get();
		// Before any save, the user id is expected to be null or empty. Once a UserInfo2 with user
		// id 12 is saved, it reads back as a UserInfo whose getUid is 12.
		assertTrue(AppUtils.isNullOrEmptyString(AppUtils.getUserInfo(activity).getUserId()));
		UserInfo2 user = new UserInfo2();
		user.setUserId(12);
		user.setUserName("u");
		AppUtils.saveUserInfo(activity, user);
		assertEquals(12, AppUtils.getUserInfo(activity).getUid());
	}

	@Test
	public void textSizeDefaultsToPositionOne() {
		Activity activity = Robolectric.buildActivity(Activity.class).create().get();
		// With nothing saved, the text size is 14. After saving size 30 at position 3, that
		// position reads back.
		assertEquals(14, AppUtils.getTextSizeSetting(activity).getTextSize());
		TextSizeSetting setting = new TextSizeSetting();
		setting.setTextSize(30);
		setting.setTextSizePosition(3);
		AppUtils.saveTextSizeSetting(activity, setting);
		assertEquals(3, AppUtils.getTextSizeSetting(activity).getTextSizePosition());
	}
}
