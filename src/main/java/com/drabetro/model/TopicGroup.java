/*
 * Holds one named group inside a special topic, with the ContentItem entries from its data array
 * kept in order.
 */
package com.drabetro.model;

import com.drabetro.exception.DataException;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 专题里的一组文章：{name, data:[ContentItem]}
 */
public class TopicGroup extends BaseModel {
	private String name;
	private List<ContentItem> items = new ArrayList<ContentItem>();

	/**
	 * 解析失败的条目跳过
	 */
	public TopicGroup(JSONObject json) throws DataException {
		super(json);
		try {
			// If name is missing, data is never read and the item list stays empty.
			name = json.getString("name");
			JSONArray data = json.getJSONArray("data");
			for (int i = 0; i < data.length(); i++) {
				try {
					// A non-object element makes getJSONObject throw JSONException. The outer
					// catch handles it, which stops the loop and keeps the items added so far.
					items.add(new ContentItem(data.getJSONObject(i)));
				} catch (DataException e) {
				}
			}
		} catch (JSONException e) {
		}
	}

	public String getName() {
		return name;
	}

	public List<ContentItem> getItems() {
		return items;
	}
}
