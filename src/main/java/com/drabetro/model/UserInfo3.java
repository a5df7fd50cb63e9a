package com.drabetro.model;

import org.json.JSONException;
import org.json.JSONObject;

import com.drabetro.exception.DataException;
import com.drabetro.util.ImageUtils;
import com.drabetro.util.AppUtils;

/**
 * User record, as read for CommentList's "user" object.
 */
public class UserInfo3 extends BaseModel {
	private String nickname;
	private int isVip;
	private String photoJpg;
	private String name;
	private String info;
	private int following;
	private String photoPath;
	private String id;
	private int followers;

	public UserInfo3() {

	}

	/**
	 * nickname, isvip and photo are required in that order. A missing one ends parsing with the
	 * later fields at their defaults.
	 */
	public UserInfo3(JSONObject jsonObject) throws DataException {
		super(jsonObject);
		try {
			setNickname(jsonObject.getString("nickname"));
			setIsVip(jsonObject.getInt("isvip"));
			String photo = jsonObject.getString("photo");
			// 生成图片完整url
			String photoJpg = photo + ".jpg";
			setPhotoJpg(photoJpg);
			// 判断图片是否存在
			if (!AppUtils.isEmpty(photoJpg)) {
				String photoName = ImageUtils.getLocalPath(photoJpg);
				if (!AppUtils.isEmpty(photoName)) {
					setPhotoPath(photoName);
				}
			}
			// These five share one catch, so the first missing key drops the rest. For example,
			// without "followers", following is 0 and id and name are null.
			try {
				setInfo(jsonObject.getString("info"));
				setFollowers(jsonObject.getInt("followers"));
				setFollowing(jsonObject.getInt("following"));
				setId(jsonObject.getString("id"));
				setName(jsonObject.getString("name"));
			} catch (Exception e) {

			}
		} catch (JSONException e) {

		}
	}

	/**
	 * @return the id
	 */
	public String getId() {
		return id;
	}

	/**
	 * @param following
	 *            the following to set
	 */
	public void setFollowing(int following) {
		this.following = following;
	}

	/**
	 * @param photoPath
	 *            the photoPath to set
	 */
	public void setPhotoPath(String photoPath) {
		this.photoPath = photoPath;
	}

	/**
	 * @return the name
	 */
	public String getName() {
		return name;
	}

	/**
	 * @param id
	 *            the id to set
	 */
	public void setId(String id) {
		this.id = id;
	}

	/**
	 * @param followers
	 *            the followers to set
	 */
	public void setFollowers(int followers) {
		this.followers = followers;
	}

	/**
	 * @return the nickname
	 */
	public String getNickname() {
		return nickname;
	}

	/**
	 * @param name
	 *            the name to set
	 */
	public void setName(String name) {
		this.name = name;
	}

	/**
	 * @param isVip
	 *            the isVip to set
	 */
	public void setIsVip(int isVip) {
		this.isVip = isVip;
	}

	/**
	 * @return the photoJpg
	 */
	public String getPhotoJpg() {
		return photoJpg;
	}

	/**
	 * @param nickname
	 *            the nickname to set
	 */
	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	/**
	 * @return the following
	 */
	public int getFollowing() {
		return following;
	}

	/**
	 * @param photoJpg
	 *            the photoJpg to set
	 */
	public void setPhotoJpg(String photoJpg) {
		this.photoJpg = photoJpg;
	}

	/**
	 * @return the followers
	 */
	public int getFollowers() {
		return followers;
	}

	/**
	 * @param info
	 *            the info to set
	 */
	public void setInfo(String info) {
		this.info = info;
	}

	/**
	 * @return the isVip
	 */
	public int getIsVip() {
		return isVip;
	}

	/**
	 * @return the info
	 */
	public String getInfo() {
		return info;
	}

	// 调用处用的其他名字

	public String getAvatar() {
		return photoJpg;
	}

	public int getVerified() {
		return isVip;
	}

	public String getUserId() {
		return id;
	}

	public String getIntro() {
		return info;
	}
}
