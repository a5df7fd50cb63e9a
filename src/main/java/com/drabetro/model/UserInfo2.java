/*
 * Holds a logged-in user's record: id, name, email, auth string, avatar and thumbnail URLs, a URL,
 * phone and a local avatar path. The JSON constructor requires only userid, and every other JSON
 * key falls back through the opt readers. localHeaderPath is never read from JSON and changes only
 * through its two setters.
 */
package com.drabetro.model;

import com.drabetro.exception.DataException;

import org.json.JSONObject;

/**
 * 登录用户（AppUtils.getUserInfo/saveUserInfo 存取）；userId 为 0 表示未登录
 */
public class UserInfo2 extends BaseModel {
	private int userId;
	private String userName;
	private String email;
	private String userAuth;
	private String avatar;
	private String localHeaderPath;
	private String url;
	private String thumb;
	private String telephone;

	/**
	 * Leaves userId at 0 and every string null.
	 */
	public UserInfo2() {
	}

	/**
	 * 登录、注册和头像接口的 data；缺少 userid 时抛出 DataException
	 */
	public UserInfo2(JSONObject json) throws DataException {
		super(json);
		// Checked with has, so a userid that is present but not numeric still passes. optInt then
		// gives 0, the same value as a logged-out user.
		if (!json.has("userid"))
			throw new DataException();
		setUserId(json.optInt("userid"));
		// optString returns an empty string rather than null for a missing key, so these string
		// fields are non-null after JSON parsing.
		setUserName(json.optString("username"));
		setEmail(json.optString("email"));
		setUserAuth(json.optString("userauth"));
		setAvatar(json.optString("avatar"));
		setThumb(json.optString("thumb"));
		setUrl(json.optString("url"));
		setTelephone(json.optString("telephone"));
	}

	public int getUserId() {
		return userId;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getUserAuth() {
		return userAuth;
	}

	public void setUserAuth(String userAuth) {
		this.userAuth = userAuth;
	}

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public String getLocalHeaderPath() {
		return localHeaderPath;
	}

	public void setLocalHeaderPath(String localHeaderPath) {
		this.localHeaderPath = localHeaderPath;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getThumb() {
		return thumb;
	}

	public void setThumb(String thumb) {
		this.thumb = thumb;
	}

	public String getTelephone() {
		return telephone;
	}

	public void setTelephone(String telephone) {
		this.telephone = telephone;
	}

	// 调用处用的其他名字

	public String getName() {
		return userName;
	}

	public int getUid() {
		return userId;
	}

	public String getPhone() {
		return telephone;
	}

	/**
	 * setPhone writes telephone and setAvatarPath writes localHeaderPath, the same fields as
	 * setTelephone and setLocalHeaderPath.
	 */
	public void setPhone(String phone) {
		this.telephone = phone;
	}

	public String getAvatarPath() {
		return localHeaderPath;
	}

	public void setAvatarPath(String path) {
		this.localHeaderPath = path;
	}

	/**
	 * Returns the remote avatar field, unlike getAvatarPath, which returns the local path.
	 */
	public String getAvatarUrl() {
		return avatar;
	}

	/** 登录凭证，未登录时为空 */
	public String getSideId() {
		return userAuth;
	}
}
