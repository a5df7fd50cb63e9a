/*
 * Holds video detail parsed from one JSON object: topic id, title, description, thumbnail, play
 * and share URLs, source, publish time, comment count and a comment permission flag.
 */
package com.drabetro.model;

import com.drabetro.exception.DataException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 视频详情。url 是分享地址，videoUrl 是播放地址。
 */
public class VideoContent extends BaseModel {
	private int topicId;
	private String title;
	private String summary;
	private String thumb;
	private String videoUrl;
	private String url;
	private String source;
	private String publishTime;
	private int commentCount;
	private int allowComment;

	/**
	 * Leaves every field at its default, for example topicId 0 and title null.
	 */
	public VideoContent() {
	}

	/**
	 * 键按顺序读，缺少一个则它和后面的保持默认值；allowcomment 可缺省。
	 */
	public VideoContent(JSONObject json) throws DataException {
		super(json);
		try {
			topicId = json.getInt("topicid");
			title = json.getString("title");
			// summary is read from description, url from shareurl and publishTime from sorttime;
			// the field names differ from the keys.
			summary = json.getString("description");
			thumb = json.getString("thumb");
			videoUrl = json.getString("video");
			url = json.getString("shareurl");
			source = json.getString("source");
			publishTime = json.getString("sorttime");
			// comments is required. If it is missing, the read below is skipped, so allowComment
			// stays 0 even when allowcomment is present.
			commentCount = json.getInt("comments");
			// optInt gives 0 when allowcomment is absent or not numeric.
			allowComment = json.optInt("allowcomment");
		} catch (JSONException e) {
		}
	}

	public int getTopicId() {
		return topicId;
	}

	public String getTitle() {
		return title;
	}

	public String getSummary() {
		return summary;
	}

	public String getThumb() {
		return thumb;
	}

	public String getVideoUrl() {
		return videoUrl;
	}

	public String getUrl() {
		return url;
	}

	public String getSource() {
		return source;
	}

	public String getPublishTime() {
		return publishTime;
	}

	public int getCommentCount() {
		return commentCount;
	}

	public int getAllowComment() {
		return allowComment;
	}
}
