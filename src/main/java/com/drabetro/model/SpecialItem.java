/*
 * Holds one entry of a special topic list, parsed from a JSON object: content id, title,
 * thumbnail, description and sort time. A key passed in by the caller is stored alongside them.
 */
package com.drabetro.model;

import com.drabetro.exception.DataException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 专题列表项。uniqueKey 是列表的 time，用来判断列表是否更新。
 */
public class SpecialItem extends BaseModel {
	private int contentId;
	private String title;
	private String thumb;
	private String description;
	private String sortTime;
	private String uniqueKey;

	/**
	 * Leaves every field at its default, so contentId is 0 and all strings are null.
	 */
	public SpecialItem() {
	}

	public SpecialItem(JSONObject json) throws DataException {
		// The one-argument form leaves uniqueKey null.
		this(json, null);
	}

	/**
	 * 键按顺序读，缺少一个则它和后面的保持默认值。
	 */
	public SpecialItem(JSONObject json, String uniqueKey) throws DataException {
		super(json);
		// Assigned before any JSON read, so the key is kept even when a required JSON key is
		// missing.
		this.uniqueKey = uniqueKey;
		try {
			contentId = json.getInt("contentid");
			title = json.getString("title");
			// If thumb is missing, description and sortTime are never read and stay null.
			thumb = json.getString("thumb");
			description = json.getString("description");
			sortTime = json.getString("sorttime");
		} catch (JSONException e) {
		}
	}

	public int getContentId() {
		return contentId;
	}

	public String getTitle() {
		return title;
	}

	public String getThumb() {
		return thumb;
	}

	public String getDescription() {
		return description;
	}

	public String getSortTime() {
		return sortTime;
	}

	public String getUniqueKey() {
		return uniqueKey;
	}
}
