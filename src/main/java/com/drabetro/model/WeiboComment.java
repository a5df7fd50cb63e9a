/*
 * Parses one Weibo comment with its author, reading id, created, text and from, and then the user
 * object into UserInfo3. Parsing stops silently at the first missing key, so user stays null when
 * any earlier key is absent. getSource, getTime and getContent return from, created and text.
 */
package com.drabetro.model;

import com.drabetro.exception.DataException;

import org.json.JSONException;
import org.json.JSONObject;

public class WeiboComment extends BaseModel{
	private String id;
	private String created;
	private String text;
	private String from;
	private UserInfo3 user;
	
	public WeiboComment(){}
	
	public WeiboComment(JSONObject json) throws DataException{
		super(json);
		try {
			setId(json.getString("id"));
			setCreated(json.getString("created"));
			setText(json.getString("text"));
			setFrom(json.getString("from"));
			setUser(new UserInfo3(json.getJSONObject("user")));	
		} catch (JSONException e) {}
	}

	public String getCreated() {
		return created;
	}

	public void setUser(UserInfo3 user) {
		this.user = user;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getText() {
		return text;
	}

	public void setCreated(String created) {
		this.created = created;
	}

	public void setText(String text) {
		this.text = text;
	}

	public UserInfo3 getUser() {
		return user;
	}

	public String getFrom() {
		return from;
	}

	public void setFrom(String from) {
		this.from = from;
	}

	// 调用处用的其他名字

	public String getSource() {
		return from;
	}

	public String getTime() {
		return created;
	}

	public String getContent() {
		return text;
	}
}
