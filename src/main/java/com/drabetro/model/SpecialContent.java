/*
 * Holds a special topic's detail parsed from one JSON object. It keeps the title and summary text
 * and an ordered list of TopicGroup objects, one per element of the groups array.
 */
package com.drabetro.model;

import com.drabetro.exception.DataException;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 专题详情：标题、摘要和分组
 */
public class SpecialContent extends BaseModel {
	private String title;
	private String summary;
	/**
	 * Created at declaration, so if groups is missing or parsing stops early, the list is still
	 * empty or partial but never null.
	 */
	private List<TopicGroup> groups = new ArrayList<TopicGroup>();

	/**
	 * 键按顺序读（title、description、groups），缺少一个则后面的保持默认值；分组列表不会为 null。
	 */
	public SpecialContent(JSONObject json) throws DataException {
		super(json);
		try {
			title = json.getString("title");
			// The summary field is filled from the description key.
			summary = json.getString("description");
			JSONArray array = json.getJSONArray("groups");
			for (int i = 0; i < array.length(); i++) {
				// A DataException thrown by TopicGroup is not caught here and leaves the
				// constructor. A non-object element throws JSONException, which ends the loop and
				// keeps the groups already added.
				groups.add(new TopicGroup(array.getJSONObject(i)));
			}
		} catch (JSONException e) {
		}
	}

	public String getTitle() {
		return title;
	}

	public String getSummary() {
		return summary;
	}

	public List<TopicGroup> getGroups() {
		return groups;
	}
}
