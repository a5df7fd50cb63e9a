/*
 * Holds a navigation category, either parsed from JSON or rebuilt from stored column values. The
 * JSON constructor fills id and catId from the same catid key, resolves a local icon path through
 * ImageUtils, and fixes style and type at 1. The field constructor takes those values as arguments
 * instead. getName and getId read catName and id.
 */
package com.drabetro.model;

import com.drabetro.exception.DataException;
import com.drabetro.util.AppUtils;
import com.drabetro.util.ImageUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class Category extends BaseModel{
	
	private int type;
	private int style;
	private int id;
	private int catId;
	private int sort;
	private int tabIndex;
	private String iconUrl;
	private String iconLocal;
	private String catName;
	
	public Category(){}
	/**
	 * Keys are read in the order catid, sort, iconurl, catname, and a missing key stops parsing
	 * silently. For example, with no iconurl, catName stays null and style, type and tabIndex are
	 * skipped and stay 0.
	 */
	public Category(JSONObject json, int index) throws DataException{
		super(json);
		try {
			setId(json.getInt("catid"));
			setCatId(json.getInt("catid"));
			setSort(json.getInt("sort"));
			String iconUrl = json.getString("iconurl");
			if (!AppUtils.isNullOrEmptyString(iconUrl)) {
				setIconUrl(iconUrl);
				String local = ImageUtils.getLocalPath(iconUrl);
				if (!AppUtils.isNullOrEmptyString(local)) setIconLocal(local);
			}
			setCatName(json.getString("catname"));
			setStyle(1);
			setType(1);
			setTabIndex(index);
		} catch (JSONException e) {}
	}
	
	/**
	 * The id argument is not stored: id is set from catId, so both fields match, as they do after
	 * JSON parsing.
	 */
	public Category(int id, int catId, String catname, String iconLocal, String iconUrl, int sort, int tabIndex, int type, int style ){
		setCatId(catId);
		setCatName(catname);
		setIconUrl(iconUrl);
		setId(catId);
		setType(type);
		setStyle(style);
		setIconLocal(iconLocal);
		setTabIndex(tabIndex);
		setSort(sort);
	}
	
	public int getCatId() {
		return catId;
	}

	public void setCatId(int catId) {
		this.catId = catId;
	}

	public void setCatName(String catName) {
		this.catName = catName;
	}
	
	public String getCatName() {
		return catName;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getIconUrl() {
		return iconUrl;
	}

	public void setIconUrl(String iconUrl) {
		this.iconUrl = iconUrl;
	}

	public void setIconLocal(String iconLocal) {
		this.iconLocal = iconLocal;
	}

	public void setSort(int sort) {
		this.sort = sort;
	}

	public String getIconLocal() {
		return iconLocal;
	}

	public void setTabIndex(int tabIndex) {
		this.tabIndex = tabIndex;
	}

	public int getSort() {
		return sort;
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getTabIndex() {
		return tabIndex;
	}

	public void setStyle(int style) {
		this.style = style;
	}

	public int getType() {
		return type;
	}
	
	public int getStyle() {
		return style;
	}

	// 调用处用的其他名字

	public String getName() {
		return catName;
	}

	public int getId() {
		return id;
	}
}
