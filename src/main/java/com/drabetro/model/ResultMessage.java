package com.drabetro.model;

import org.json.JSONException;
import org.json.JSONObject;

import com.drabetro.exception.DataException;

/**
 * Server reply with a message and a boolean state.
 */
public class ResultMessage extends BaseModel {
	private String message;
	private boolean state;

	public ResultMessage() {

	}

	/**
	 * message is read first, so a missing "message" leaves state false even when "state" is
	 * present.
	 */
	public ResultMessage(JSONObject jsonObject) throws DataException {
		super(jsonObject);
		try {
			setMessage(jsonObject.getString("message"));
			setState(jsonObject.getBoolean("state"));
		} catch (JSONException e) {

		}
	}

	/**
	 * @param message
	 *            the message to set
	 */
	public void setMessage(String message) {
		this.message = message;
	}

	/**
	 * @param state
	 *            the state to set
	 */
	public void setState(boolean state) {
		this.state = state;
	}

	/**
	 * @return the state
	 */
	public boolean isState() {
		return state;
	}

	/**
	 * @return the message
	 */
	public String getMessage() {
		return message;
	}

	// 调用处用的其他名字

	public boolean isSuccess() {
		return state;
	}
}
