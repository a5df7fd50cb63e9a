package com.drabetro.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Text and url pair, built directly or from JSON.
 */
public class LinkItem {
	private String text;
	private String url;

	public LinkItem() {

	}

	public LinkItem(String text, String url) {
		setText(text);
		setUrl(url);
	}

	/**
	 * text is read first, so a missing "text" also leaves url null.
	 */
	public LinkItem(JSONObject jsonObject) {
		try {
			setText(jsonObject.getString("text"));
			setUrl(jsonObject.getString("url"));
		} catch (JSONException e) {

		}
	}

	/**
	 * @return the text
	 */
	public String getText() {
		return text;
	}

	/**
	 * @param text
	 *            the text to set
	 */
	public void setText(String text) {
		this.text = text;
	}

	/**
	 * @return the url
	 */
	public String getUrl() {
		return url;
	}

	/**
	 * @param url
	 *            the url to set
	 */
	public void setUrl(String url) {
		this.url = url;
	}

}
