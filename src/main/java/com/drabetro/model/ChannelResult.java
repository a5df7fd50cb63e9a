/*
 * Parses a channel slide response into a status flag and a list of content items. It reads either
 * an online reply or an offline package whose thumbnails point into an unpacked directory. Several
 * getters return the same list, or its size, under other names.
 */
package com.drabetro.model;

import com.drabetro.exception.DataException;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 频道幻灯片结果：{state, data:[ContentItem]}
 */
public class ChannelResult extends BaseModel {
	private int status;
	private ArrayList<ContentItem> items = new ArrayList<ContentItem>();

	public ChannelResult() {
	}

	/**
	 * 在线结果：缩略图按地址缓存。state 为 false 时没有条目。
	 */
	public ChannelResult(JSONObject json) throws DataException {
		super(json);
		try {
			// state true becomes 1 and false becomes 0; data is read whatever state holds, and a
			// JSON error keeps the items parsed up to that point.
			setStatus(json.getBoolean("state") ? 1 : 0);
			JSONArray data = json.getJSONArray("data");
			for (int i = 0; i < data.length(); i++) {
				items.add(new ContentItem(data.getJSONObject(i)));
			}
		} catch (JSONException e) {
		}
	}

	/**
	 * 离线包里的 slide.json：每项按 ContentItem(json, directory, categoryId, refreshInfo) 解析，
	 * 缩略图指向解压目录。
	 */
	public ChannelResult(JSONObject json, String directory, int categoryId, String refreshInfo)
			throws DataException {
		super(json);
		try {
			setStatus(json.getBoolean("state") ? 1 : 0);
			JSONArray data = json.getJSONArray("data");
			for (int i = 0; i < data.length(); i++) {
				items.add(new ContentItem(data.getJSONObject(i), directory, categoryId, refreshInfo));
			}
		} catch (JSONException e) {
		}
	}

	/** 非0表示成功 */
	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public ArrayList<ContentItem> getItems() {
		return items;
	}

	public int getCount() {
		return items.size();
	}

	// 调用处用的其他名字

	public ArrayList<ContentItem> getBanners() {
		// These getters return the same list instance as getItems, so a change made through any
		// one of them shows in all.
		return items;
	}

	public ArrayList<ContentItem> getTopList() {
		return items;
	}

	public ArrayList<ContentItem> getData() {
		return items;
	}

	/**
	 * getCount, getItemCount and getTotal all give the current number of items.
	 */
	public int getItemCount() {
		return items.size();
	}

	public int getTotal() {
		return items.size();
	}
}
