package com.drabetro.model;

import org.json.JSONException;
import org.json.JSONObject;

import com.drabetro.exception.DataException;
import com.drabetro.util.AppUtils;
import com.drabetro.util.ImageUtils;

/**
 * App entry with an icon URL and, when found, a local icon path.
 */
public class AppItem extends BaseModel {
	private int appId;
	private String iconUrl;
	private String iconPath;
	private String name;
	private String url;

	public AppItem() {

	}

	/**
	 * appid, iconurl, name and url are required in order. A missing one ends parsing with the
	 * later fields left at 0 or null.
	 */
	public AppItem(JSONObject jsonObject) throws DataException {
		super(jsonObject);
		try {
			setAppId(jsonObject.getInt("appid"));
			setIconUrl(jsonObject.getString("iconurl"));
			setIconPath(iconPath);
			setName(jsonObject.getString("name"));
			setUrl(jsonObject.getString("url"));
			String iconUrl = jsonObject.getString("iconurl");
			// 设置完整地址
			setIconUrl(jsonObject.getString("iconurl"));
			// 判断图片是否存在
			if (!AppUtils.isEmpty(iconUrl)) {
				String iconName = ImageUtils.getLocalPath(iconUrl);
				if (!AppUtils.isEmpty(iconName)) {
					setIconPath(iconName);
				}
			}
		} catch (JSONException e) {

		}
	}

	/**
	 * @return the iconUrl
	 */
	public String getIconUrl() {
		return iconUrl;
	}

	/**
	 * @param iconUrl
	 *            the iconUrl to set
	 */
	public void setIconUrl(String iconUrl) {
		this.iconUrl = iconUrl;
	}

	/**
	 * @param appId
	 *            the appId to set
	 */
	public void setAppId(int appId) {
		this.appId = appId;
	}

	/**
	 * @return the url
	 */
	public String getUrl() {
		return url;
	}

	/**
	 * @param url
	 *            the url to set
	 */
	public void setUrl(String url) {
		this.url = url;
	}

	/**
	 * @return the name
	 */
	public String getName() {
		return name;
	}

	/**
	 * @param iconPath
	 *            the iconPath to set
	 */
	public void setIconPath(String iconPath) {
		this.iconPath = iconPath;
	}

	/**
	 * @param name
	 *            the name to set
	 */
	public void setName(String name) {
		this.name = name;
	}

}
