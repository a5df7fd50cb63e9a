/*
 * Theme helpers. The theme color comes from the splash data as an "r,g,b" string. parseColor turns
 * it into either an opaque ARGB value or the default_theme color resource id, and the background
 * setters resolve that result onto a view. The icon helpers render a string resource in a font
 * loaded from the app's assets, and getColorResIdByCode maps a numeric code to a string resource
 * id.
 */
package com.drabetro.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import com.drabetro.androidpad.R;
import com.drabetro.model.UserInfo;

public class ThemeHelper {


    /**
     * Uses the same "r,g,b" format that parseColor reads; these components give 0xFF0A78FF.
     */
    public static String defaultColor = "10,120,255";


    /**
     * Returns a string resource id, not a color. Several codes share one entry (3 and 7 give bg02,
     * 18 and 53 give bg09), and any code not listed, such as 1 or 4, falls back to bg00.
     */
    public static int getColorResIdByCode(int code) {
        int id = R.string.bg00;
        switch (code) {
            case 0:
                id = R.string.bg01;
                break;
            case 3:
            case 7:
                id = R.string.bg02;
                break;
            case 6:
                id = R.string.bg03;
                break;
            case 8:
                id = R.string.bg04;
                break;
            case 10:
                id = R.string.bg05;
                break;
            case 14:
                id = R.string.bg06;
                break;
            case 19:
                id = R.string.bg07;
                break;
            case 2:
                id = R.string.bg08;
                break;
            case 18:
            case 53:
                id = R.string.bg09;
                break;
            case 27:
                id = R.string.bg10;
                break;
            case 22:
                id = R.string.bg11;
                break;
            case 11:
                id = R.string.bg12;
                break;
            case 17:
                id = R.string.bg13;
                break;
            case 25:
                id = R.string.bg14;
                break;
            case 16:
                id = R.string.bg15;
                break;
            case 24:
                id = R.string.bg16;
                break;
            case 9:
                id = R.string.bg17;
                break;
            case 15:
                id = R.string.bg18;
                break;
            case 23:
                id = R.string.bg19;
                break;
            case 28:
                id = R.string.bg20;
                break;
            case 5:
                id = R.string.bg21;
                break;
            case 12:
                id = R.string.bg22;
                break;
            case 31:
                id = R.string.bg23;
                break;
            case 26:
                id = R.string.bg24;
                break;
            case 13:
                id = R.string.bg25;
                break;
            case 21:
                id = R.string.bg26;
                break;
            case 29:
                id = R.string.bg27;
                break;
            case 30:
                id = R.string.bg28;
                break;
            case 20:
                id = R.string.bg29;
                break;
        }
        return id;
    }

    /**
     * 解析"r,g,b"格式的颜色，为空时返回默认主题色资源
     */
    public static int parseColor(String color) {
        // Returns two kinds of value, told apart by comparing with R.color.default_theme. E.g.
        // "10,120,255" gives Color.argb(255, 10, 120, 255) = 0xFF0A78FF, while null or "" gives
        // the resource id. Because alpha is 255, a parsed color is never 0, so only blank input
        // reaches the fallback. Input needs exactly three plain integers: fewer parts throw
        // ArrayIndexOutOfBoundsException, and spaces or a fourth part (kept in arr[2] by the split
        // limit) throw NumberFormatException.
        int argb = 0;
        if (!AppUtils.isNullOrEmptyString(color)) {
            String[] arr = color.split(",", 3);
            argb = Color.argb(255, Integer.valueOf(arr[0]), Integer.valueOf(arr[1]), Integer.valueOf(arr[2]));
        }
        return argb == 0 ? R.color.default_theme : argb;
    }

    public static void setBackgroundById(Activity activity, int resId) {
        UserInfo mUserInfo = AppUtils.getSplashData(activity);
        View parent = activity.findViewById(resId);
        int color = parseColor(mUserInfo.getThemeColor());
        // A resource id must be resolved with getColor before use, while a parsed value is already
        // ARGB. Throws NullPointerException if resId isn't in the activity's current layout.
        parent.setBackgroundColor(color == R.color.default_theme ? activity.getResources().getColor(color) : color);
    }

    public static void setBackground(Activity activity, View parent) {
        UserInfo mUserInfo = AppUtils.getSplashData(activity);
        int color = parseColor(mUserInfo.getThemeColor());
        // Same resolution as setBackgroundById, applied to a view the caller already holds.
        parent.setBackgroundColor(color == R.color.default_theme ? activity.getResources().getColor(color) : color);
    }

    public static void setIconText(Context context, TextView tv, int id) {
        // id is a string resource whose text is drawn with the icon font, loaded from assets on
        // each call; the color comes from the head_textcolor state list.
        Typeface tf = Typeface.createFromAsset(context.getAssets(), "iconfont/icomoon.ttf");
        tv.setTextColor(context.getResources().getColorStateList(R.color.head_textcolor));
        tv.setText(context.getString(id));
        tv.setTypeface(tf);
    }

    public static void setMapIconText(Context context, TextView tv, int id, int colorId) {
        Typeface tf = Typeface.createFromAsset(context.getAssets(), "iconfont/icomoonmap.ttf");
        // colorId must name a color state list resource, not an ARGB value.
        tv.setTextColor(context.getResources().getColorStateList(colorId));
        tv.setText(context.getString(id));
        tv.setTypeface(tf);
    }

    public static void setIconTextSized(Context context, TextView tv, int id, int color, int size) {
        Typeface tf = Typeface.createFromAsset(context.getAssets(), "iconfont/icomoon.ttf");
        tv.setTextColor(context.getResources().getColorStateList(color));
        // Size is in scaled pixels, since the single-argument setTextSize uses sp.
        tv.setTextSize(size);
        tv.setText(context.getString(id));
        tv.setTypeface(tf);
    }

    /**
     * color is a color state list resource id, not an ARGB value.
     */
    public static void setIconTextColor(Context context, TextView tv, int id, int color) {
        Typeface tf = Typeface.createFromAsset(context.getAssets(), "iconfont/icomoon.ttf");
        tv.setTextColor(context.getResources().getColorStateList(color));
        tv.setText(context.getString(id));
        tv.setTypeface(tf);
    }

    /**
     * Same steps as setIconTextColor.
     */
    public static void setIconTextColorStyle(Context context, TextView tv, int id, int color) {
        Typeface tf = Typeface.createFromAsset(context.getAssets(), "iconfont/icomoon.ttf");
        tv.setTextColor(context.getResources().getColorStateList(color));
        tv.setText(context.getString(id));
        tv.setTypeface(tf);
    }
}
