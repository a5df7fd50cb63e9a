package com.drabetro.model;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import com.drabetro.exception.DataException;

/**
 * A page of comments with the total, lastid, lasttime and more values and an optional user.
 */
public class CommentList extends BaseModel {
	private UserInfo3 user;
	private int total;
	private String lastId;
	private String lastTime;
	private int more;
	ArrayList list;

	public CommentList() {

	}

	/**
	 * Catches every exception. A failure in any WeiboStatus stops the loop, and because setList
	 * runs after it, list stays null.
	 */
	public CommentList(JSONObject jsonObject) throws DataException {
		super(jsonObject);
		try {
			setTotal(jsonObject.getInt("total"));
			setLastId(jsonObject.getString("lastid"));
			setLastTime(jsonObject.getString("lasttime"));
			setMore(jsonObject.getInt("more"));
			try {
				// "user" is optional. Without it, user stays null and parsing continues to the
				// data array.
				setUser(new UserInfo3(jsonObject.getJSONObject("user")));
			} catch (Exception e) {

			}
			// list stays null, not empty, when "data" is an empty array.
			JSONArray jsonArray = jsonObject.getJSONArray("data");
			int size = jsonArray.length();
			if (size != 0) {
				ArrayList list = new ArrayList();
				for (int i = 0; i < size; i++) {
					list.add(new WeiboStatus(jsonArray.getJSONObject(i)));
				}
				setList(list);
			}
		} catch (Exception e) {

		}
	}

	/**
	 * @return the lastId
	 */
	public String getLastId() {
		return lastId;
	}

	/**
	 * @param total
	 *            the total to set
	 */
	public void setTotal(int total) {
		this.total = total;
	}

	/**
	 * @param user
	 *            the user to set
	 */
	public void setUser(UserInfo3 user) {
		this.user = user;
	}

	/**
	 * @param lastId
	 *            the lastId to set
	 */
	public void setLastId(String lastId) {
		this.lastId = lastId;
	}

	/**
	 * @param list
	 *            the list to set
	 */
	public void setList(ArrayList list) {
		this.list = list;
	}

	/**
	 * @return the lastTime
	 */
	public String getLastTime() {
		return lastTime;
	}

	/**
	 * @param lastTime
	 *            the lastTime to set
	 */
	public void setLastTime(String lastTime) {
		this.lastTime = lastTime;
	}

	/**
	 * @param more
	 *            the more to set
	 */
	public void setMore(int more) {
		this.more = more;
	}

	/**
	 * @return the list
	 */
	public ArrayList getList() {
		return list;
	}

	/**
	 * @return the user
	 */
	public UserInfo3 getUser() {
		return user;
	}

}
