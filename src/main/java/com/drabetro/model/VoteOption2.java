/*
 * Extends VoteItem with a name and type. The superclass constructor first reads text, value and
 * any nested option from the same JSON object, and a missing name also skips type.
 */
package com.drabetro.model;

import org.json.JSONException;
import org.json.JSONObject;

public class VoteOption2 extends VoteItem {
private String name;
private String type;

	public VoteOption2(){}
	
	public VoteOption2(JSONObject json) {
		super(json);
		try {
			setName(json.getString("name"));
			setType(json.getString("type"));
		} catch (JSONException e) {}
	}
	
	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setType(String type) {
		this.type = type;
	}
}
