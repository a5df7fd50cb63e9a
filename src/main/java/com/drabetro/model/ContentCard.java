/*
 * Describes a content card in a channel list, parsed from JSON, with the channel address supplied
 * by the caller. The thumbnail is kept together with a cached local path from ImageUtils when one
 * exists. Width and height fall back to 80 each when either is missing.
 */
package com.drabetro.model;

import java.io.Serializable;

import com.drabetro.exception.DataException;
import com.drabetro.util.AppUtils;
import com.drabetro.util.ImageUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class ContentCard extends BaseModel implements Serializable{
	private int contentId;
	private int comments;
	private String title;
	private String thumb;
	private String thumbCache;
	private String localThumb;
	private String description;

	private String channelUrl;

	private int width;

	private int height;
	
	public ContentCard(){}
	
	/**
	 * channelUrl is set before any key is read, so it survives a parse failure. A missing
	 * contentid, title, thumb, description or comments key ends parsing silently at that point,
	 * leaving the later fields at their defaults.
	 */
	public ContentCard(JSONObject json, String channelUrl) throws DataException {
		super(json);
		try {
			setChannelUrl(channelUrl);
			setContentId(json.getInt("contentid"));
			setTitle(json.getString("title"));
			String thumb = json.getString("thumb");
			// An empty thumb leaves thumb and thumbCache null but does not stop parsing.
			if (!AppUtils.isNullOrEmptyString(thumb)) {
				setThumb(thumb);
				String local = ImageUtils.getLocalPath(thumb);
				if (!AppUtils.isNullOrEmptyString(local)) setThumbCache(local);
			}
			setDescription(json.getString("description"));
			setLocalThumb(localThumb);
			setComments(json.getInt("comments"));
			// If width parses but height does not, both are reset to 80. For example, width 120
			// with no height gives 80 by 80.
			try{
				setWidth(json.getInt("width"));
				setHeight(json.getInt("height"));
			}catch(Exception e){
				setWidth(80);
				setHeight(80);
			}
		} catch (JSONException e) {
		}
	
	}
	public String getTitle() {
		return title;
	}
	public void setWidth(int width) {
		this.width = width;
	}
	public void setLocalThumb(String localThumb) {
		this.localThumb = localThumb;
	}
	public String getThumb() {
		return thumb;
	}
	public void setHeight(int height) {
		this.height = height;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public int getContentId() {
		return contentId;
	}
	public void setComments(int comments) {
		this.comments = comments;
	}
	public void setThumb(String thumb) {
		this.thumb = thumb;
	}
	public String getChannelUrl() {
		return channelUrl;
	}
	public void setContentId(int contentId) {
		this.contentId = contentId;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public void setThumbCache(String thumbCache) {
		this.thumbCache = thumbCache;
	}
	public void setChannelUrl(String channelUrl) {
		this.channelUrl = channelUrl;
	}
}
