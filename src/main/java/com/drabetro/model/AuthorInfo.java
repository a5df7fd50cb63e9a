package com.drabetro.model;

import org.json.JSONObject;

/**
 * Author name and photo paired with a caller-supplied source.
 */
public class AuthorInfo {
	private String name;
	private String photo;
	private String source;

	public AuthorInfo() {

	}

	/**
	 * source is set before any JSON read, so it is kept when name or photo is missing. Every
	 * exception, including a null jsonObject, is swallowed.
	 */
	public AuthorInfo(JSONObject jsonObject, String source) {
		try {
			setSource(source);
			setName(jsonObject.getString("name"));
			setPhoto(jsonObject.getString("photo"));
		} catch (Exception e) {

		}
	}

	/**
	 * @return the name
	 */
	public String getName() {
		return name;
	}

	/**
	 * @param name
	 *            the name to set
	 */
	public void setName(String name) {
		this.name = name;
	}

	/**
	 * @return the photo
	 */
	public String getPhoto() {
		return photo;
	}

	/**
	 * @param photo
	 *            the photo to set
	 */
	public void setPhoto(String photo) {
		this.photo = photo;
	}

	/**
	 * @return the source
	 */
	public String getSource() {
		return source;
	}

	/**
	 * @param source
	 *            the source to set
	 */
	public void setSource(String source) {
		this.source = source;
	}

}
