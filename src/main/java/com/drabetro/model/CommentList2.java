/*
 * Parses one page of Weibo comments with its paging cursor: total, last id, last time and the more
 * flag, then the data array as WeiboComment objects. Any failure, including one inside an element,
 * is swallowed, and fields set before it are kept.
 */
package com.drabetro.model;

import java.util.ArrayList;

import com.drabetro.exception.DataException;

import org.json.JSONArray;
import org.json.JSONObject;

public class CommentList2 extends BaseModel{
	private int total;
	private String lastId;
	private String lastTime;
	private int more;
	ArrayList comments;
	
	public CommentList2(){}
	
	public CommentList2(JSONObject json) throws DataException{
		super(json);
		try {
			setTotal(json.getInt("total"));
			setLastId(json.getString("lastid"));
			setLastTime(json.getString("lasttime"));
			setMore(json.getInt("more"));
			JSONArray resultJson = json.getJSONArray("data");
            int resultCount = resultJson.length();
            // An empty data array leaves comments null. Comments are stored only after every
            // element parses, so a single bad element discards the whole list.
            if (resultCount != 0) {
            	ArrayList comments = new ArrayList();
            	for (int i = 0; i < resultCount; i++) {
            		WeiboComment comment = new WeiboComment(resultJson.getJSONObject(i));
            		comments.add(comment);
            	}
            	setComments(comments);
            }
		} catch (Exception e) {}
	}

	public String getLastId() {
		return lastId;
	}

	public void setTotal(int total) {
		this.total = total;
	}

	public void setLastId(String lastId) {
		this.lastId = lastId;
	}

	public void setComments(ArrayList comments) {
		this.comments = comments;
	}

	public String getLastTime() {
		return lastTime;
	}

	public void setLastTime(String lastTime) {
		this.lastTime = lastTime;
	}

	public void setMore(int more) {
		this.more = more;
	}

	public ArrayList getComments() {
		return comments;
	}
}
