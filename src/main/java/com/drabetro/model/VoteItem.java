/*
 * Parses a vote entry's text and value and, when the option object is present and not empty by
 * AppUtils.isEmpty, a nested VoteOption2. A missing key stops parsing and leaves later fields
 * null.
 */
package com.drabetro.model;

import com.drabetro.util.AppUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class VoteItem {
private String text;
private String value;
private VoteOption2 option;
	
	public VoteItem(){}
	
	public VoteItem(JSONObject json){
		try {
			setText(json.getString("text"));
			setValue(json.getString("value"));
			// An absent option key makes getJSONObject throw into the catch, so option stays null.
			if (!AppUtils.isEmpty(json.getJSONObject("option"))) {
				setOption(new VoteOption2(json.getJSONObject("option")));
			}
		} catch (JSONException e) {}
	}

	public void setOption(VoteOption2 option) {
		this.option = option;
	}
	public String getText() {
		return text;
	}
	public String getValue() {
		return value;
	}
	public void setText(String text) {
		this.text = text;
	}
	public VoteOption2 getOption() {
		return option;
	}
	public void setValue(String value) {
		this.value = value;
	}
}
