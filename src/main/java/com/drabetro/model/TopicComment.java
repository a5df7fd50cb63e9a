/*
 * Parses a topic comment and, for top-level comments, the follow-up replies nested under
 * followdata. Both constructors read the same seventeen keys in the same order. Only the
 * single-argument one looks at followdata, and it builds each reply with the two-argument
 * constructor, which does not descend further, so nesting stops at one level. A missing or
 * mistyped key ends parsing silently and leaves later fields at their defaults.
 */
package com.drabetro.model;

import java.util.ArrayList;

import com.drabetro.exception.DataException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TopicComment extends BaseModel{
	private String content;
	private int commentId;
	private int topicId;
	private int status;
	private int followId;
	private int createdBy;
	private String created;
	private int isTop;
	private int reportCount;
	private int supportCount;
	private int anonymous;
	private String ip;
	private String nickname;
	private int sensitive;
	private String date;
	private String sortTime;
	private String location;
	/**
	 * Holds TopicComment replies; it stays null unless at least one reply is parsed.
	 */
	private ArrayList followData; //array(...)
	
	public TopicComment(){}
	
	/**
	 * The isFollow argument only selects this overload and its value is never read, so replies
	 * built here keep followData null.
	 */
	public TopicComment(JSONObject json, boolean isFollow) throws DataException{
		super(json);
		try {
			setContent(json.getString("content"));
			// content is read first, so a comment lacking content also loses its ids and every
			// later field.
			setCommentId(json.getInt("commentid"));
			setTopicId(json.getInt("topicid"));
			setFollowId(json.getInt("followid"));
			setCreatedBy(json.getInt("createdby"));
			setStatus(json.getInt("status"));
			setIsTop(json.getInt("istop"));
			setReportCount(json.getInt("reports"));
			setSensitive(json.getInt("sensitive"));
			setSupportCount(json.getInt("supports"));
			setIp(json.getString("ip"));
			setCreated(json.getString("created"));
			setNickname(json.getString("nickname"));
			setAnonymous(json.getInt("anonymous"));
			setSortTime(json.getString("sorttime"));
			setDate(json.getString("date"));
			setLocation(json.getString("location"));
		} catch (JSONException e) {}
	}
	
	/**
	 * The follow data block runs only after location parses, so any earlier missing key, for
	 * example sorttime, also drops the replies.
	 */
	public TopicComment(JSONObject json) throws DataException{
		super(json);
		try {
			setContent(json.getString("content"));
			setCommentId(json.getInt("commentid"));
			setTopicId(json.getInt("topicid"));
			setFollowId(json.getInt("followid"));
			setCreatedBy(json.getInt("createdby"));
			setStatus(json.getInt("status"));
			setIsTop(json.getInt("istop"));
			setReportCount(json.getInt("reports"));
			setSensitive(json.getInt("sensitive"));
			setSupportCount(json.getInt("supports"));
			setIp(json.getString("ip"));
			setCreated(json.getString("created"));
			setNickname(json.getString("nickname"));
			setAnonymous(json.getInt("anonymous"));
			setSortTime(json.getString("sorttime"));
			setDate(json.getString("date"));
			setLocation(json.getString("location"));
			
			// followdata is an array(...) 
			try {
				if (json.has("followdata")) {
					JSONArray followDataArray = json.getJSONArray("followdata");
					int count = followDataArray.length();
					if (count != 0) {
						ArrayList followDatas = new ArrayList();
						for (int i = 0; i < count; i++) {
							TopicComment followDataItem = new TopicComment(followDataArray.getJSONObject(i), true);
							followDatas.add(followDataItem);
						}
						setFollowData(followDatas);
					}	
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		} catch (JSONException e) {}
	}
	

	public String getContent() {
		return content;
	}

	public void setTopicId(int topicId) {
		this.topicId = topicId;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setFollowData(ArrayList followData) {
		this.followData = followData;
	}

	public int getCommentId() {
		return commentId;
	}

	public void setCreated(String created) {
		this.created = created;
	}

	public void setCommentId(int commentId) {
		this.commentId = commentId;
	}

	public int getSupportCount() {
		return supportCount;
	}

	public void setLocation(String location) {
		this.location = location;
	}

	public void setFollowId(int followId) {
		this.followId = followId;
	}

	public int getAnonymous() {
		return anonymous;
	}

	public void setIp(String ip) {
		this.ip = ip;
	}

	public void setCreatedBy(int createdBy) {
		this.createdBy = createdBy;
	}

	public String getLocation() {
		return location;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String getDate() {
		return date;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public void setSupportCount(int supportCount) {
		this.supportCount = supportCount;
	}

	public String getNickname() {
		return nickname;
	}

	public void setSortTime(String sortTime) {
		this.sortTime = sortTime;
	}

	public void setReportCount(int reportCount) {
		this.reportCount = reportCount;
	}

	public ArrayList getFollowData() {
		return followData;
	}

	public void setSensitive(int sensitive) {
		this.sensitive = sensitive;
	}

	public void setIsTop(int isTop) {
		this.isTop = isTop;
	}

	public void setAnonymous(int anonymous) {
		this.anonymous = anonymous;
	}
}
