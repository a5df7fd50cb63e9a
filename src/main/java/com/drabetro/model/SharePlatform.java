/*
 * Represents one share platform's settings parsed from JSON: index, app id, key, secret, redirect
 * URI and display text. The server alias is translated into the platform name used for sharing,
 * and getKey and getSecret are alternate names for the key and secret getters.
 */
package com.drabetro.model;

import org.json.JSONException;
import org.json.JSONObject;

import com.drabetro.exception.DataException;

public class SharePlatform extends BaseModel
{
    private int index;
    private String text;
    private String appId;
    private String appKey;
    private String appSecret;
    private String redirectUri;
    private String platformName;

    public SharePlatform()
    {
    }

    public SharePlatform(JSONObject itemJSO) throws DataException {
        super(itemJSO);
        try {
            // Keys are read in order and the first missing one ends parsing silently; platformName
            // then stays null, because the alias is read last.
            setIndex(itemJSO.getInt("index"));
            setAppId(itemJSO.getString("appid"));
            setAppKey(itemJSO.getString("appkey"));
            setAppSecret(itemJSO.getString("appsecret"));
            setRedirectUri(itemJSO.getString("redirect_uri"));
            setText(itemJSO.getString("text"));
            // map the server alias to the share platform name
            String platform = itemJSO.getString("alias");
            // Matching is exact and case-sensitive. "sinaweibo" becomes "SinaWeibo",
            // "weixisession" becomes "Wechat" and "qqweibo" becomes "TencentWeibo". An alias no
            // branch matches is kept unchanged, so "twitter" stays "twitter".
            if ("qqweibo".equals(platform))
                platform = "TencentWeibo";
            else if ("sinaweibo".equals(platform))
                platform = "SinaWeibo";
            else if ("qzone".equals(platform))
                platform = "QZone";
            else if ("weixitimeline".equals(platform))
                platform = "WechatMoments";
            else if ("renren".equals(platform))
                platform = "Renren";
            else if ("weixisession".equals(platform))
                platform = "Wechat";
            else if ("qqweibo".equals(platform))
                platform = "Twitter";
            else if ("163weibo".equals(platform))
                platform = "NetEaseMicroBlog";
            else if ("facebook".equals(platform))
                platform = "Facebook";
            else if ("qqweibo".equals(platform))
                platform = "Evernote";
            else if ("douban".equals(platform)) {
                platform = "Douban";
            }
            setPlatformName(platform);
        }
        catch (JSONException e)
        {
        }
    }

    public String getPlatformName()
    {
        return this.platformName;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getAppKey() {
        return this.appKey;
    }

    public void setPlatformName(String platformName)
    {
        this.platformName = platformName;
    }

    public String getAppSecret() {
        return this.appSecret;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getRedirectUri() {
        return this.redirectUri;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public void setAppSecret(String appSecret) {
        this.appSecret = appSecret;
    }

    public void setRedirectUri(String redirectUri) {
        this.redirectUri = redirectUri;
    }

    // 调用处用的其他名字

    public String getKey() {
        // Returns the same value as getAppKey.
        return this.appKey;
    }

    public String getSecret() {
        // Returns the same value as getAppSecret.
        return this.appSecret;
    }
}
