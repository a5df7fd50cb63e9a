/*
 * Extends the content item parsed by the superclass with vote data: times, display and type
 * strings, totals, an option limit, an optional end flag and a list of VoteOption entries from the
 * "option" array. Scalar keys and the array share one try, so a missing required key skips
 * everything after it, including the options list.
 */
package com.drabetro.model;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.drabetro.exception.DataException;

public class VoteTopic extends ContentItem {
	private int allowComment2;
	private String published3;
	private String shareUrl;
	private String type;
	private long startTime;
	private long endTime;
	private String display;
	private ArrayList options;
	private int total;
	private int topicId;
	private int maxOptions;
	private boolean end;

	public VoteTopic() {

	}

	public VoteTopic(JSONObject jsonObject) throws DataException {
		super(jsonObject);
		try {
			setPublished3(jsonObject.getString("published"));
			setShareUrl(jsonObject.getString("shareurl"));
			setStartTime(jsonObject.getLong("starttime"));
			setEndTime(jsonObject.getLong("endtime"));
			setDisplay(jsonObject.getString("display"));
			setType(jsonObject.getString("type"));
			setAllowComment(jsonObject.getInt("allowcomment"));
			setTotal(jsonObject.getInt("total"));
			setTopicId(jsonObject.getInt("topicid"));
			setMaxOptions(jsonObject.getInt("maxoptions"));
			//结束状态可能为空
			try {
				// A missing or non-boolean "isend" leaves end false and only prints a stack trace,
				// so parsing of the options continues.
				setEnd(jsonObject.getBoolean("isend"));
			} catch (Exception e) {
				e.printStackTrace();
			}
			JSONArray jsonArray = jsonObject.getJSONArray("option");
			int size = jsonArray.length();
			// Options are assigned only after every element parses. An empty array, or an element
			// that is not an object, leaves options null rather than an empty or partial list.
			if (size != 0) {
				ArrayList list = new ArrayList();
				for (int i = 0; i < size; i++) {
					list.add(new VoteOption(jsonArray.getJSONObject(i)));
				}
				setOptions(list);
			}
		} catch (JSONException e) {

		}
	}

	/**
	 * Stores the value in this class's own field instead of the superclass state, and
	 * getAllowComment reads it back.
	 */
	@Override
	public void setAllowComment(int allowComment) {
		this.allowComment2 = allowComment;
	}

	public void setStartTime(long startTime) {
		this.startTime = startTime;
	}

	public void setPublished3(String published3) {
		this.published3 = published3;
	}

	public void setOptions(ArrayList options) {
		this.options = options;
	}

	/**
	 * @param end
	 *            the end to set
	 */
	public void setEnd(boolean end) {
		this.end = end;
	}

	/**
	 * @return the end
	 */
	public boolean isEnd() {
		return end;
	}

	@Override
	public int getAllowComment() {
		return allowComment2;
	}

	public void setTopicId(int topicId) {
		this.topicId = topicId;
	}

	public void setEndTime(long endTime) {
		this.endTime = endTime;
	}

	public void setShareUrl(String shareUrl) {
		this.shareUrl = shareUrl;
	}

	public int getTotal() {
		return total;
	}

	public void setTotal(int total) {
		this.total = total;
	}

	public void setDisplay(String display) {
		this.display = display;
	}

	public int getMaxOptions() {
		return maxOptions;
	}

	public ArrayList getOptions() {
		return options;
	}

	public void setMaxOptions(int maxOptions) {
		this.maxOptions = maxOptions;
	}

	public void setType(String type) {
		this.type = type;
	}

	// 调用处用的其他名字

	public String getResult() {
		// Returns the "display" string under another name.
		return display;
	}
}
