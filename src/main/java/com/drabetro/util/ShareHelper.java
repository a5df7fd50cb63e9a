/*
 * Android helpers around sharing and navigation, with no state of their own. initShareSdk
 * registers share-platform credentials from the stored splash data with ShareSDK and hands the
 * resulting platform list to DrabeTro. The other methods pick enter/exit animations and the detail
 * screen for a numeric type code.
 */
package com.drabetro.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;

import com.drabetro.androidpad.DrabeTro;
import com.drabetro.androidpad.PadArticaleDetail;
import com.drabetro.androidpad.PadLinktoDetail;
import com.drabetro.androidpad.PadSpecialsDetail;
import com.drabetro.androidpad.PadSurveryNew;
import com.drabetro.androidpad.PadVideosDetail;
import com.drabetro.androidpad.PadVoteNew;
import com.drabetro.androidpad.R;
import com.drabetro.androidpad.padAction;
import com.drabetro.androidpad.padGroupPicsNewsDetail;
import com.drabetro.model.PlatformComparator;
import com.drabetro.model.SharePlatform;
import com.drabetro.model.UserInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ShareHelper {


    /**
     * 根据启动数据中的分享平台配置初始化ShareSDK，并保存排序后的平台列表
     *
     * @param activity
     */
    public static void initShareSdk(Activity activity) {
        UserInfo mUserInfo = AppUtils.getSplashData(activity);
        List<SharePlatform> platforms = mUserInfo.getSharePlatforms();
        int len = platforms.size();
        // Each configured entry is matched by exact, case-sensitive platform name, and names
        // matching none of the branches are skipped without error. Key, secret and redirect URI
        // are taken from the entry according to what each ShareSDK setter accepts.
        for (int i = 0; i < len; i++) {
            SharePlatform item = platforms.get(i);
            String name = item.getPlatformName();
            if ("SinaWeibo".equals(name)) {
                ShareSDK.setSinaWeiboDevInfo(activity, item.getAppKey(), item.getAppSecret(), item.getRedirectUri(), 1, 1, true, true);
            } else if ("TencentWeibo".equals(name)) {
                ShareSDK.setTencentWeiboDevInfo(activity, item.getAppKey(), item.getAppSecret(), item.getRedirectUri(), 2, 2, true, true);
            } else if ("QZone".equals(name)) {
                ShareSDK.setQZoneDevInfo(activity, item.getAppKey(), 3, 3, true, true);
            } else if ("QQ".equals(name)) {
                ShareSDK.setQQDevInfo(activity, item.getAppKey(), 4, 4, true, true);
            } else if ("sms".equals(name)) {
                ShareSDK.setShortMessageDevInfo(activity, 5, 5, true, true);
            } else if ("Weixitimeline".equals(name)) {
                ShareSDK.setWechatMomentsDevInfo(activity, item.getAppKey(), 6, 6, true, true);
            } else if ("Weixisession".equals(name)) {
                ShareSDK.setWechatDevInfo(activity, item.getAppKey(), 7, 7, true, true);
            } else if ("Renren".equals(name)) {
                ShareSDK.setRenrenDevInfo(activity, item.getAppKey(), item.getAppSecret(), 8, 8, true, true);
            } else if ("NetEaseMicroBlog".equals(name)) {
                ShareSDK.setNetEaseMicroBlogDevInfo(activity, item.getAppKey(), item.getRedirectUri(), 9, 9, true, true);
            } else if ("Douban".equals(name)) {
                ShareSDK.setDoubanDevInfo(activity, item.getAppKey(), item.getAppSecret(), item.getRedirectUri(), 10, 10, true, true);
            } else if ("Kaixin".equals(name)) {
                ShareSDK.setKaixinDevInfo(activity, item.getAppKey(), item.getRedirectUri(), 11, 11, true, true);
            } else if ("email".equals(name)) {
                ShareSDK.setEmailDevInfo(activity, 12, 12, true, true);
            }
        }

        // The list is read back from ShareSDK after the loop; entries with id 0 are left out, and
        // the rest are ordered by PlatformComparator and stored as an array.
        Platform[] plats = ShareSDK.getPlatformList(activity);
        // sort
        List<Platform> lists = new ArrayList<Platform>();
        for (int i = 0; i < plats.length; i++) {
            if (plats[i].getId() != 0) {
                lists.add(plats[i]);
            }
        }
        Collections.sort(lists, new PlatformComparator());
        DrabeTro.setSharePlatforms((Platform[]) lists.toArray(new Platform[lists.size()]));
    }

    /**
     * 设置平板开场动画
     *
     * @param activity
     * @param type
     */
    public static void setActivityTransition(Activity activity, int type) {
        // Types 0 to 3 each choose an enter and exit animation pair; e.g. 1 plays top_out for the
        // incoming screen and bottom_out for the outgoing one. Any other type leaves the default
        // transition. Call it right after startActivity or finish, as overridePendingTransition
        // requires.
        switch (type) {
            case 0:
                activity.overridePendingTransition(R.anim.bottom_in, R.anim.hold);
                break;
            case 1:
                activity.overridePendingTransition(R.anim.top_out, R.anim.bottom_out);
                break;
            case 2:
                activity.overridePendingTransition(R.anim.top_out, R.anim.hold);
                break;
            case 3:
                activity.overridePendingTransition(R.anim.bottom_in, R.anim.bottom_out);
                break;
            default:
                break;
        }
    }

    /**
     * 根据内容类型打开对应的详情页
     */
    public static void startDetailActivity(Context context, Intent intent, int type) {
        // Codes 1, 2, 3, 4, 7, 8, 9 and 10 each set a detail activity class. For any other code
        // the intent keeps whatever target it already had and is started anyway, so it must then
        // carry its own component or action.
        switch (type) {
            case 2:
                intent.setClass(context, padGroupPicsNewsDetail.class);
                break;

            case 3:
                intent.setClass(context, PadLinktoDetail.class);
                break;

            case 1:
                intent.setClass(context, PadArticaleDetail.class);
                break;

            case 4:
                intent.setClass(context, PadVideosDetail.class);
                break;
            case 7:
                intent.setClass(context, padAction.class);
                break;
            case 8:
                intent.setClass(context, PadVoteNew.class);
                break;
            case 9:
                intent.setClass(context, PadSurveryNew.class);
                break;
            case 10:
                intent.setClass(context, PadSpecialsDetail.class);
                break;
        }

        // With a non-Activity context, the caller must add FLAG_ACTIVITY_NEW_TASK to the intent
        // beforehand.
        context.startActivity(intent);
    }
}
