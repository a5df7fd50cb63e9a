package com.drabetro.model;

import org.json.JSONException;
import org.json.JSONObject;

import com.drabetro.exception.DataException;

/**
 * List entry whose ref comes from the caller, not from the JSON.
 */
public class ContentItem2 extends BaseModel {
	private String title;
	private String description;
	private String thumb;
	private String published;
	private int contentId;
	private int modelId;
	private int comments;
	private String sortTime;
	private String ref;
	private String endTime;
	private int signed;
	private boolean end;

	public ContentItem2() {

	}

	/**
	 * ref is set before any JSON read, so it survives any parse failure. The other keys are read
	 * in order, and a missing required one leaves it and all later fields at 0 or null.
	 */
	public ContentItem2(JSONObject jsonObject, String ref)
			throws DataException {
		super(jsonObject);
		try {
			setRef(ref);
			setPublished(jsonObject.getString("published"));
			//状态可能不存在
			try {
				// "isend" is optional, and end stays false without it.
				setEnd(jsonObject.getBoolean("isend"));
			} catch (Exception e) {

			}
			// endtime is kept as a string here. A missing "endtime" also skips signed, contentid,
			// modelid, title, thumb, description, comments and sorttime.
			setEndTime(jsonObject.getString("endtime"));
			setSigned(jsonObject.getInt("signed"));
			setContentId(jsonObject.getInt("contentid"));
			setModelId(jsonObject.getInt("modelid"));
			setTitle(jsonObject.getString("title"));
			setThumb(jsonObject.getString("thumb"));
			setDescription(jsonObject.getString("description"));
			setComments(jsonObject.getInt("comments"));
			setSortTime(jsonObject.getString("sorttime"));
		} catch (JSONException e) {

		}
	}

	/**
	 * @return the signed
	 */
	public int getSigned() {
		return signed;
	}

	/**
	 * @param signed
	 *            the signed to set
	 */
	public void setSigned(int signed) {
		this.signed = signed;
	}

	/**
	 * @param published
	 *            the published to set
	 */
	public void setPublished(String published) {
		this.published = published;
	}

	/**
	 * @param end
	 *            the end to set
	 */
	public void setEnd(boolean end) {
		this.end = end;
	}

	/**
	 * @param contentId
	 *            the contentId to set
	 */
	public void setContentId(int contentId) {
		this.contentId = contentId;
	}

	/**
	 * @return the end
	 */
	public boolean isEnd() {
		return end;
	}

	/**
	 * @param title
	 *            the title to set
	 */
	public void setTitle(String title) {
		this.title = title;
	}

	/**
	 * @return the contentId
	 */
	public int getContentId() {
		return contentId;
	}

	/**
	 * @param thumb
	 *            the thumb to set
	 */
	public void setThumb(String thumb) {
		this.thumb = thumb;
	}

	/**
	 * @param modelId
	 *            the modelId to set
	 */
	public void setModelId(int modelId) {
		this.modelId = modelId;
	}

	/**
	 * @return the title
	 */
	public String getTitle() {
		return title;
	}

	/**
	 * @param description
	 *            the description to set
	 */
	public void setDescription(String description) {
		this.description = description;
	}

	/**
	 * @param comments
	 *            the comments to set
	 */
	public void setComments(int comments) {
		this.comments = comments;
	}

	/**
	 * @return the thumb
	 */
	public String getThumb() {
		return thumb;
	}

	/**
	 * @param sortTime
	 *            the sortTime to set
	 */
	public void setSortTime(String sortTime) {
		this.sortTime = sortTime;
	}

	/**
	 * @return the ref
	 */
	public String getRef() {
		return ref;
	}

	/**
	 * @param endTime
	 *            the endTime to set
	 */
	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	/**
	 * @param ref
	 *            the ref to set
	 */
	public void setRef(String ref) {
		this.ref = ref;
	}

}
