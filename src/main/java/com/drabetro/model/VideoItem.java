/*
 * Holds a video list entry parsed from a JSON object: content id, title, thumbnail and duration,
 * together with the key the caller passes in.
 */
package com.drabetro.model;

import com.drabetro.exception.DataException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 视频列表项。updateKey 是列表的 time，用来判断列表是否更新。
 */
public class VideoItem extends BaseModel {
	private int contentId;
	private String title;
	private String thumb;
	private int duration;
	private String updateKey;

	/**
	 * updateKey 在读 JSON 之前设置。键按顺序读，缺少一个则它和后面的保持默认值；duration 可缺省。
	 */
	public VideoItem(JSONObject json, String updateKey) throws DataException {
		super(json);
		this.updateKey = updateKey;
		try {
			contentId = json.getInt("contentid");
			title = json.getString("title");
			// If thumb is missing, duration is never read and stays 0 even when the JSON has it.
			thumb = json.getString("thumb");
			// optInt gives 0 when duration is absent or not numeric, so a 0 cannot be told apart
			// from a missing value.
			duration = json.optInt("duration");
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

	/** 秒 */
	public int getDuration() {
		return duration;
	}

	public String getUpdateKey() {
		return updateKey;
	}
}
