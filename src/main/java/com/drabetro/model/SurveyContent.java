/*
 * Holds survey detail parsed from a JSON object: headline, description, total, a login requirement
 * flag, submitted and finished flags, and the ordered FormField list from the fields array.
 */
package com.drabetro.model;

import com.drabetro.exception.DataException;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 调查详情。state 为 1 表示需要登录才能提交。
 */
public class SurveyContent extends BaseModel {
	private String headline;
	private String description;
	private int total;
	private int state;
	private boolean submitted;
	private boolean finished;
	/**
	 * Never null. It is created at declaration, so a failure before or while reading fields still
	 * leaves a list, empty or partial.
	 */
	private ArrayList<FormField> fields = new ArrayList<FormField>();

	public SurveyContent() {
	}

	/**
	 * headline、description、total 必需，缺少时后面的保持默认值；needlogin、issubmit、isend 可缺省。
	 */
	public SurveyContent(JSONObject json) throws DataException {
		super(json);
		try {
			headline = json.getString("headline");
			description = json.getString("description");
			total = json.getInt("total");
			// optInt gives 0 when needlogin is absent or not numeric, so state is then not 1.
			state = json.optInt("needlogin");
			submitted = json.optBoolean("issubmit");
			finished = json.optBoolean("isend");
			// Unlike the opt reads above, a missing fields key throws and skips the whole list.
			// The three flags are already set by then.
			JSONArray array = json.getJSONArray("fields");
			for (int i = 0; i < array.length(); i++) {
				// A DataException from FormField propagates to the caller; only JSONException is
				// swallowed here.
				fields.add(new FormField(array.getJSONObject(i)));
			}
		} catch (JSONException e) {
		}
	}

	public String getHeadline() {
		return headline;
	}

	public String getDescription() {
		return description;
	}

	public int getTotal() {
		return total;
	}

	public int getState() {
		return state;
	}

	public boolean isSubmitted() {
		return submitted;
	}

	public boolean isFinished() {
		return finished;
	}

	public ArrayList<FormField> getFields() {
		return fields;
	}
}
