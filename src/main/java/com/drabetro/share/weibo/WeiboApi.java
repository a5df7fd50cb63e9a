/*
 * Singleton client for the Weibo web API. Authorization runs authorize, then ssoAuthorize (which
 * returns false), then startAuthorize and showAuthDialog, which builds the authorize URL and opens
 * a WeiboAuthDialog. The status, repost, comment and follow calls each install a new authorization
 * header and add the app key as "source". They then create accessToken on first use from the given
 * token and secret, and send through WeiboUtil via signedRequest. App key and secret are static
 * and are read by every request, so setAppCredentials must run first.
 */
package com.drabetro.share.weibo;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.webkit.CookieSyncManager;

import com.drabetro.util.AppUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class WeiboApi {
    public static String REQUEST_TOKEN_URL = "http://api.t.sina.com.cn/oauth/request_token";
    public static String AUTHORIZE_URL = "https://api.weibo.com/oauth2/authorize";
    public static String AUTHORIZE_URL_LEGACY = "http://api.t.sina.com.cn/oauth/authorize";
    public static String ACCESS_TOKEN_URL = "https://api.weibo.com/oauth2/access_token";
    public static String ACCESS_TOKEN_URL_LEGACY = "http://api.t.sina.com.cn/oauth/access_token";
    public static String AUTHENTICATE_URL = "http://api.t.sina.com.cn/oauth/authenticate";
    public static String API_BASE_URL = "https://api.weibo.com/2/";
    /**
     * These are static, so setAppCredentials on the singleton changes them for all callers; they
     * stay empty until then.
     */
    private static String appKey = "";
    private static String appSecret = "";
    private WeiboCookieStore cookieStore = null;
    private String redirectUrl;

    /**
     * Created by the first API call from its token and secret, then reused; later calls that pass
     * other tokens still use this one. isSessionValid and showAuthDialog read it too.
     */
    Token accessToken = null;
    AuthListener authListener;

    private static WeiboApi instance = null;

    /**
     * Synchronized so that concurrent first calls create only one instance.
     */
    public static synchronized WeiboApi getInstance() {
        if (instance == null) {
            instance = new WeiboApi();
        }
        return instance;
    }

    private WeiboApi() {
        // Set on WeiboUtil rather than per instance, so the header applies to every request it
        // sends.
        WeiboUtil.setRequestHeader("Accept-Encoding", "gzip");

        WeiboUtil.setCookieStore(cookieStore);

        // This is the default redirect, which setRedirectUrl can replace before the dialog is
        // shown.
        redirectUrl = "wbconnect://success";
    }

    private void authorize(Activity activity, String[] permissions, int activityCode, AuthListener listener) {
        WeiboUtil.setAuthorization(new AuthorizationHeader());

        authListener = listener;

        boolean singleSignOnStarted = false;

        //Try SSO Authorization if possible
        if (activityCode >= 0) {
            singleSignOnStarted = ssoAuthorize(activity, appKey, permissions, activityCode);
        }

        //Start Dialog Authorization if SSO Authorization impossible
        if (!singleSignOnStarted) {
            startAuthorize(activity, permissions);
        }
    }

    private void startAuthorize(Activity activity, String[] permissions) {
        WeiboParameters params = new WeiboParameters();
        // An empty permissions array adds no scope, and that is what the public authorize passes.
        if (permissions.length > 0) {
            params.add("scope", TextUtils.join(",", permissions));
        }

        // Creates the CookieSyncManager before the WebView dialog opens, because its getInstance
        // requires a prior createInstance.
        CookieSyncManager.createInstance(activity);
        showAuthDialog(activity, params, new AuthDialogListener(this));
    }

    public static String getAppKey() {
        return appKey;
    }

    public static String getAppSecret() {
        return appSecret;
    }

    public String signedRequest(Context context, String url, WeiboParameters params, String method, Token token) {
        // The request sends the accessToken field; the token argument is not read.
        return WeiboUtil.openUrl(context, url, method, params,accessToken);
    }

    public boolean isSessionValid() {
        // The session is valid when a non-empty token exists and expiresAt is either 0 (read as no
        // expiry) or later than the current time in ms. For example, expiresAt 1000 is invalid at
        // time 1500.
        return (accessToken != null) && !TextUtils.isEmpty(accessToken.getToken()) && ((accessToken.getExpiresAt() == 0) || (System.currentTimeMillis() < accessToken.getExpiresAt()));
    }

    public void authorize (Activity activity,AuthListener listener) {
        // Passes a non-negative activity code, so authorize tries ssoAuthorize first.
        authorize(activity, new String[] {}, 32973, listener);
    }

    public void showAuthDialog(Context context,WeiboParameters params,final AuthListener listener) {

        params.add("client_id", appKey);
        params.add("response_type", "token");
        // The redirect_uri value is the one set in the constructor or by setRedirectUrl.
        params.add("redirect_uri", redirectUrl);
        params.add("display", "mobile");

        // An already valid session passes its token along with the request.
        if (isSessionValid()) {
            params.add("access_token", accessToken.getToken());
        }

        String url = AUTHORIZE_URL + "?" + WeiboUtil.encodeUrl(params);
        // Without the INTERNET permission, an alert is shown instead and listener is never called.
        if (context.checkCallingOrSelfPermission(Manifest.permission.INTERNET) != PackageManager.PERMISSION_GRANTED) {
            WeiboUtil.showAlert(context, "Error", "Application requires permission to access the Internet");
        } else {
            new WeiboAuthDialog(this, context, url, listener).show();
        }
    }

    private boolean ssoAuthorize(Activity activity, String type, String[] permissions, int activityCode){
        return false;
    }

    public void setRedirectUrl(String redirectUrl) {
        this.redirectUrl = redirectUrl;
    }

    public void setAppCredentials(String key, String secret) {
        appKey = key;
        appSecret = secret;
    }

    public String getRedirectUrl(){
        return redirectUrl;
    }

    /**
     * Posts a new status.
     */
    public boolean updateStatus(Activity activity, String token, String secret,
                                String content) {
        // WeiboUtil keeps one authorization object for all requests, and each call installs a new
        // one first.
        WeiboUtil.setAuthorization(new AuthorizationHeader());
        WeiboParameters weiboParameters = new WeiboParameters();
        weiboParameters.add("source", appKey);
        weiboParameters.add("status", content);
        String url = API_BASE_URL + "statuses/update.json";
        if (accessToken == null) // 没有保留accessToken对象时,用传入的token和secret创建
            accessToken = new AccessToken(token, secret);
        return hasId(signedRequest(activity, url, weiboParameters, "POST", accessToken));
    }

    /**
     * True when the reply to a post is JSON with a non-empty id, meaning the server took it.
     */
    private static boolean hasId(String rlt) {
        // A null or empty reply returns false without parsing.
        if (AppUtils.isNullOrEmptyString(rlt))
            return false;
        try {
            // optString gives an empty string for a missing id, so {"id":123} yields true and
            // {"error":"x"} yields false.
            return !AppUtils.isNullOrEmptyString(new JSONObject(rlt).optString("id"));
        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        }
    }

    public boolean repostStatus(Activity activity, String token, String secret,
                                String content, String statusId) {
        WeiboUtil.setAuthorization(new AuthorizationHeader());
        WeiboParameters weiboParameters = new WeiboParameters();
        weiboParameters.add("source", appKey);
        weiboParameters.add("status", content);
        // id is the status being reposted; content becomes the repost text.
        weiboParameters.add("id", statusId);
        String url = API_BASE_URL + "statuses/repost.json";
        if (accessToken == null) // 没有保留accessToken对象时,用传入的token和secret创建
            accessToken = new AccessToken(token, secret);
        return hasId(signedRequest(activity, url, weiboParameters, "POST", accessToken));
    }

    /**
     * Follows the given user.
     */
    public boolean follow(Activity activity, String token, String secret,
                                String userId) {
        WeiboUtil.setAuthorization(new AuthorizationHeader());
        WeiboParameters weiboParameters = new WeiboParameters();
        weiboParameters.add("source", appKey);
        weiboParameters.add("uid", userId);
        String rlt = null;
        String url = API_BASE_URL + "friendships/create.json";
        if (accessToken == null) // 没有保留accessToken对象时,用传入的token和secret创建
            accessToken = new AccessToken(token, secret);
        rlt = signedRequest(activity, url, weiboParameters, "POST", accessToken);
        try {
            JSONObject root = new JSONObject(rlt);
            // getString throws when id is absent, and the catch turns that into false.
            String uid = root.getString("id");
            return !AppUtils.isNullOrEmptyString(uid);
        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Comments on the given status.
     */
    public boolean comment(Activity activity, String token, String secret,
                          String comment, String statusId) {
        WeiboUtil.setAuthorization(new AuthorizationHeader());
        WeiboParameters weiboParameters = new WeiboParameters();
        weiboParameters.add("source", appKey);
        // Same shape as repostStatus, but posts to comments/create with the text under the comment
        // key.
        weiboParameters.add("comment", comment);
        weiboParameters.add("id", statusId);
        String url = API_BASE_URL + "comments/create.json";
        if (accessToken == null) // 没有保留accessToken对象时,用传入的token和secret创建
            accessToken = new AccessToken(token, secret);
        return hasId(signedRequest(activity, url, weiboParameters, "POST", accessToken));
    }

    /**
     * Checks the friendship between two users and follows the target if not followed yet.
     */
    public boolean isFollowing(Activity activity, String token, String secret,
                              String source_id, String target_id) {
        WeiboUtil.setAuthorization(new AuthorizationHeader());
        WeiboParameters weiboParameters = new WeiboParameters();
        weiboParameters.add("source", appKey);
        weiboParameters.add("source_id", source_id);
        weiboParameters.add("target_id", target_id);
        String rlt = null;
        String url = API_BASE_URL + "friendships/show.json";
        if (accessToken == null) // 没有保留accessToken对象时,用传入的token和secret创建
            accessToken = new AccessToken(token, secret);
        // A GET request; the answer is read from target.followed_by, and false leads to a follow
        // call whose result is returned.
        rlt = signedRequest(activity, url, weiboParameters, "GET", accessToken);
        try {
            JSONObject root = new JSONObject(rlt);
            JSONObject target = root.getJSONObject("target");
            boolean followed_by = target.getBoolean("followed_by");
            if(followed_by){
                //already followed
                return true;
            }else{
                //not followed yet, do follow it
                return follow(activity, token, secret, target_id);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // A missing target or followed_by, or a non-JSON reply, returns false without
            // following.
            return false;
        }
    }
}
