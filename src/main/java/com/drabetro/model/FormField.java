package com.drabetro.model;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.drabetro.exception.DataException;

/**
 * One form input with its type, required flag and optional limits and choices.
 */
public class FormField extends BaseModel {
	private String name;
	private String text;
	private String type;
	private int need;
	private int optionId;
	private String rule;
	private int limit;
	private String fileExt;
	private int sizeLimit;
	private ArrayList options;

	public FormField() {

	}

	/**
	 * name, text, type and need are required in that order. Every later key has its own catch, so
	 * any mix of them may be absent and the matching field keeps 0 or null.
	 */
	public FormField(JSONObject jsonObject) throws DataException {
		super(jsonObject);
		try {
			setName(jsonObject.getString("name"));
			setText(jsonObject.getString("text"));
			setType(jsonObject.getString("type"));
			setNeed(jsonObject.getInt("need"));
			try {
				setOptionId(jsonObject.getInt("optionid"));
			} catch (Exception e) {
				
			}
			try {
				setRule(jsonObject.getString("rule"));
			} catch (Exception e) {
				
			}
			try {
				setLimit(jsonObject.getInt("limit"));
			} catch (Exception e) {
				
			}
			try {
				setSizeLimit(jsonObject.getInt("sizelimit"));
			} catch (Exception e) {
				
			}
			try {
				setFileExt(jsonObject.getString("fileext"));
			} catch (Exception e) {
				
			}
			// Choices are VoteItem objects. options stays null when the key is missing or the
			// array is empty. An exception on any item drops the whole list, since setOptions runs
			// after the loop.
			try {
				JSONArray jsonArray = jsonObject.getJSONArray("options");
				int size = jsonArray.length();
				if (size != 0) {
					ArrayList list = new ArrayList();
					for (int i = 0; i < size; i++) {
						list.add(new VoteItem(jsonArray.getJSONObject(i)));
					}
					setOptions(list);
				}
			} catch (Exception e) {
				
			}
		} catch (JSONException e) {

		}
	}

	/**
	 * @return the name
	 */
	public String getName() {
		return name;
	}

	/**
	 * @param need
	 *            the need to set
	 */
	public void setNeed(int need) {
		this.need = need;
	}

	/**
	 * @param options
	 *            the options to set
	 */
	public void setOptions(ArrayList options) {
		this.options = options;
	}

	/**
	 * @param name
	 *            the name to set
	 */
	public void setName(String name) {
		this.name = name;
	}

	/**
	 * @return the text
	 */
	public String getText() {
		return text;
	}

	/**
	 * @param limit
	 *            the limit to set
	 */
	public void setLimit(int limit) {
		this.limit = limit;
	}

	/**
	 * @param text
	 *            the text to set
	 */
	public void setText(String text) {
		this.text = text;
	}

	/**
	 * @return the type
	 */
	public String getType() {
		return type;
	}

	/**
	 * @param sizeLimit
	 *            the sizeLimit to set
	 */
	public void setSizeLimit(int sizeLimit) {
		this.sizeLimit = sizeLimit;
	}

	/**
	 * @param type
	 *            the type to set
	 */
	public void setType(String type) {
		this.type = type;
	}

	/**
	 * @return the need
	 */
	public int getNeed() {
		return need;
	}

	/**
	 * @param optionId
	 *            the optionId to set
	 */
	public void setOptionId(int optionId) {
		this.optionId = optionId;
	}

	/**
	 * @param rule
	 *            the rule to set
	 */
	public void setRule(String rule) {
		this.rule = rule;
	}

	/**
	 * @return the limit
	 */
	public int getLimit() {
		return limit;
	}

	/**
	 * @param fileExt
	 *            the fileExt to set
	 */
	public void setFileExt(String fileExt) {
		this.fileExt = fileExt;
	}

	/**
	 * @return the sizeLimit
	 */
	public int getSizeLimit() {
		return sizeLimit;
	}

	/**
	 * @return the options
	 */
	public ArrayList getOptions() {
		return options;
	}

}
