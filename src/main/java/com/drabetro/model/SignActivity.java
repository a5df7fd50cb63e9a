/*
 * Extends the content item parsed by the superclass with sign-up activity data: times, address,
 * share link, an optional end flag and an optional map point. Required keys are read in order
 * inside one try, so a missing one stops parsing and leaves every later field at its default. A
 * group of alias getters at the end exposes the same fields under other names.
 */
package com.drabetro.model;

import org.json.JSONException;
import org.json.JSONObject;

import com.drabetro.exception.DataException;

public class SignActivity extends ContentItem {
	private int allowComment3;
	private long endTime;
	private int signed;
	private double lat;
	private double lng;
	private String address;
	private String published4;
	private int topicId;
	private String shareUrl;
	private long startTime;
	private boolean hasLocation;
	private long signStart;
	private long signEnd;
	private boolean end;

	public SignActivity() {

	}

	public SignActivity(JSONObject jsonObject) throws DataException {
		super(jsonObject);
		try {
			setPublished4(jsonObject.getString("published"));
			setShareUrl(jsonObject.getString("shareurl"));
			setAddress(jsonObject.getString("address"));
			setStartTime(jsonObject.getLong("starttime"));
			setEndTime(jsonObject.getLong("endtime"));
			setSignStart(jsonObject.getLong("signstart"));
			setSignEnd(jsonObject.getLong("signend"));
			//结束状态可能为空
			try {
				// If "isend" is absent or not a boolean, end stays false and only a stack trace is
				// printed.
				setEnd(jsonObject.getBoolean("isend"));
			} catch (Exception e) {
				e.printStackTrace();
			}
			//两个位置可能为空
			try {
				// Each coordinate block rewrites hasLocation, so the flag ends up reflecting only
				// whether "point_lng" parsed. Lat present and lng missing gives false; lat missing
				// and lng present gives true, with lat left at 0.0.
				setLat(jsonObject.getDouble("point_lat"));
				setHasLocation(true);
			} catch (Exception e) {
				setHasLocation(false);
			}
			try {
				setLng(jsonObject.getDouble("point_lng"));
				setHasLocation(true);
			} catch (Exception e) {
				setHasLocation(false);
			}
			setAllowComment(jsonObject.getInt("allowcomment"));
			setSigned(jsonObject.getInt("signed"));
			setTopicId(jsonObject.getInt("topicid"));
		} catch (JSONException e) {

		}
	}

	public long getEndTime() {
		return endTime;
	}

	public void setPublished4(String published4) {
		this.published4 = published4;
	}

	public void setLat(double lat) {
		this.lat = lat;
	}

	/**
	 * Overrides the superclass accessor pair to store the value in this class's own field, which
	 * getAllowComment below reads back.
	 */
	@Override
	public void setAllowComment(int allowComment3) {
		this.allowComment3 = allowComment3;
	}

	public void setStartTime(long startTime) {
		this.startTime = startTime;
	}

	public void setHasLocation(boolean hasLocation) {
		this.hasLocation = hasLocation;
	}

	@Override
	public int getAllowComment() {
		return allowComment3;
	}

	public void setLng(double lng) {
		this.lng = lng;
	}

	public void setSigned(int signed) {
		this.signed = signed;
	}

	public void setEndTime(long endTime) {
		this.endTime = endTime;
	}

	public void setShareUrl(String shareUrl) {
		this.shareUrl = shareUrl;
	}

	public void setEnd(boolean end) {
		this.end = end;
	}

	public int getSigned() {
		return signed;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public void setTopicId(int topicId) {
		this.topicId = topicId;
	}

	public void setSignStart(long signStart) {
		this.signStart = signStart;
	}

	public String getAddress() {
		return address;
	}

	public void setSignEnd(long signEnd) {
		this.signEnd = signEnd;
	}

	public int getTopicId() {
		return topicId;
	}

	public long getSignEnd() {
		return signEnd;
	}

	public double getLat() {
		return lat;
	}

	public double getLng() {
		return lng;
	}

	public boolean isHasLocation() {
		return hasLocation;
	}

	public boolean isEnd() {
		return end;
	}

	// 调用处用的其他名字

	public String getImageUrl() {
		return getThumb();
	}

	public String getTime() {
		return published4;
	}

	public String getLocation() {
		return address;
	}

	public long getSignUpDeadline() {
		return signEnd;
	}

	/**
	 * Returns the end flag read from "isend", not a separate sign-up state.
	 */
	public boolean isSignedUp() {
		return end;
	}

	public boolean hasMap() {
		return hasLocation;
	}

	/**
	 * Returns the count read from the "signed" key.
	 */
	public int getTotal() {
		return signed;
	}
}
