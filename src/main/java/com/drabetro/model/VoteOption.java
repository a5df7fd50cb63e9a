/*
 * Holds one vote option parsed from a JSON object with six required keys read in a fixed order. A
 * JSONException stops parsing quietly and leaves the remaining fields at their defaults.
 */
package com.drabetro.model;

import org.json.JSONException;
import org.json.JSONObject;

import com.drabetro.exception.DataException;

public class VoteOption extends BaseModel {
	private int optionId;
	/**
	 * Boxed, so it stays null when parsing stops before "percent", for example when "votes" is
	 * missing; getPercent then returns null.
	 */
	private Double percent;
	private String name;
	private String thumb;
	private String link;
	private int votes;

	public VoteOption() {

	}

	public VoteOption(JSONObject jsonObject) throws DataException {
		super(jsonObject);
		try {
			setName(jsonObject.getString("name"));
			setThumb(jsonObject.getString("thumb"));
			setLink(jsonObject.getString("link"));
			setOptionId(jsonObject.getInt("optionid"));
			setVotes(jsonObject.getInt("votes"));
			setPercent(jsonObject.getDouble("percent"));
		} catch (JSONException e) {

		}
	}

	public int getOptionId() {
		return optionId;
	}

	public void setOptionId(int optionId) {
		this.optionId = optionId;
	}

	public void setPercent(Double percent) {
		this.percent = percent;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public void setVotes(int votes) {
		this.votes = votes;
	}

	public void setThumb(String thumb) {
		this.thumb = thumb;
	}

	public Double getPercent() {
		return percent;
	}

	public void setLink(String link) {
		this.link = link;
	}
}
