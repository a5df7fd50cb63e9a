package com.drabetro.model;

import org.json.JSONException;
import org.json.JSONObject;

import com.drabetro.exception.DataException;

/**
 * Upload reply: state at the top level, and the rest under "data".
 */
public class UploadResult extends BaseModel {
	private int aid;
	private String filename;
	private String thumb;
	private String url;
	private boolean state;

	public UploadResult() {

	}

	/**
	 * state is read first, so it is kept when "data" is missing. In that case aid is 0 and
	 * filename, thumb and url are null.
	 */
	public UploadResult(JSONObject jsonObject) throws DataException {
		super(jsonObject);
		try {
			setState(jsonObject.getBoolean("state"));
			setAid(jsonObject.getJSONObject("data").getInt("aid"));
			setFilename(jsonObject.getJSONObject("data").getString("filename"));
			setThumb(jsonObject.getJSONObject("data").getString("thumb"));
			setUrl(jsonObject.getJSONObject("data").getString("url"));
		} catch (JSONException e) {

		}
	}

	/**
	 * @return the aid
	 */
	public int getAid() {
		return aid;
	}

	/**
	 * @param filename
	 *            the filename to set
	 */
	public void setFilename(String filename) {
		this.filename = filename;
	}

	/**
	 * @param state
	 *            the state to set
	 */
	public void setState(boolean state) {
		this.state = state;
	}

	/**
	 * @param aid
	 *            the aid to set
	 */
	public void setAid(int aid) {
		this.aid = aid;
	}

	/**
	 * @param url
	 *            the url to set
	 */
	public void setUrl(String url) {
		this.url = url;
	}

	/**
	 * @param thumb
	 *            the thumb to set
	 */
	public void setThumb(String thumb) {
		this.thumb = thumb;
	}

}
