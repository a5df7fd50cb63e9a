/*
 * Parses a comment's vote tallies. Topic and comment ids come first, and if either is missing the
 * rest is skipped. Supports and report are read independently; each logs a trace and stays 0 when
 * absent. The supported flag is not read from JSON and changes only through its setter.
 */
package com.drabetro.model;

import com.drabetro.exception.DataException;

import org.json.JSONException;
import org.json.JSONObject;

public class CommentVote extends BaseModel{
	private int topicId;
	private int commentId;
	private int supports;
	private int report;
	private boolean supported;
	
	public CommentVote(){}
	
	public CommentVote(JSONObject json)
			throws DataException {
		super(json);
		try {
			setTopicId(json.getInt("topicid"));
			setCommentId(json.getInt("commentid"));
			try {
				setSupports(json.getInt("supports"));
			} catch (Exception e) {
				e.printStackTrace();
			}
			try {
				setReport(json.getInt("report"));
			} catch (Exception e) {
				e.printStackTrace();
			}
		} catch (JSONException e) {}
	}

	public void setTopicId(int topicId) {
		this.topicId = topicId;
	}

	public void setSupported(boolean supported) {
		this.supported = supported;
	}

	public boolean isSupported() {
		return supported;
	}

	public void setCommentId(int commentId) {
		this.commentId = commentId;
	}

	public void setSupports(int supports) {
		this.supports = supports;
	}

	public void setReport(int report) {
		this.report = report;
	}
}
