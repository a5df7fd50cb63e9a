/*
 * Builds a content record from a JSON object. It reads three scalar keys, then turns each element
 * of the "fields" array into a FormField and stores the list. A JSONException at any step stops
 * parsing silently, so keys after the failing one keep their defaults (0 or null).
 */
package com.drabetro.model;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.drabetro.exception.DataException;

public class ContentModel extends BaseModel {
	private int contentId;
	private int modelId;
	private String title;
	private ArrayList fields;

	public ContentModel() {

	}

	public ContentModel(JSONObject jsonObject) throws DataException {
		super(jsonObject);
		try {
			setContentId(jsonObject.getInt("contentid"));
			setModelId(jsonObject.getInt("modelid"));
			setTitle(jsonObject.getString("title"));
			// The list is assigned only after the loop finishes. An empty array, or an element
			// that is not an object, therefore leaves fields null rather than partly filled.
			JSONArray jsonArray = jsonObject.getJSONArray("fields");
			int size = jsonArray.length();
			if (size != 0) {
				ArrayList list = new ArrayList();
				for (int i = 0; i < size; i++) {
					list.add(new FormField(jsonArray.getJSONObject(i)));
				}
				setFields(list);
			}
		} catch (JSONException e) {

		}
	}

	/**
	 * @return the fields
	 */
	public ArrayList getFields() {
		return fields;
	}

	/**
	 * @param contentId
	 *            the contentId to set
	 */
	public void setContentId(int contentId) {
		this.contentId = contentId;
	}

	/**
	 * @param title
	 *            the title to set
	 */
	public void setTitle(String title) {
		this.title = title;
	}

	/**
	 * @param fields
	 *            the fields to set
	 */
	public void setFields(ArrayList fields) {
		this.fields = fields;
	}

	/**
	 * @param modelId
	 *            the modelId to set
	 */
	public void setModelId(int modelId) {
		this.modelId = modelId;
	}

}
