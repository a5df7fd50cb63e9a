/*
 * Builds an article record from a JSON object, reading keys in three stages: required identifiers
 * and text, then optional metadata, thumbnail and content, then the comment flag. Both
 * constructors follow that order, and the second also rebases the thumbnail address onto a local
 * root supplied by the caller. A missing or mistyped key never raises past the null check in the
 * superclass. A failure in the first stage leaves every later field at its default. A failure in
 * the middle stage returns before allowcomment is read. Local thumbnail paths come from ImageUtils
 * and are kept only when non-empty.
 */
package com.drabetro.model;

import com.drabetro.exception.DataException;
import com.drabetro.util.AppUtils;
import com.drabetro.util.ImageUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class Article extends BaseModel {
	
	private int contentId;
	private String published;
	private String source;
	private String title;
	private String thumb;
	private String thumbLocal;
	private String content;
	private String description;
	private int commentCount;
	private int praiseCount;
	private int topicId;
	private int modelId;
	private int status;
	private int allowComment;
	private String shareUrl;

	public Article(){}
	
	/**
	 * A missing or mistyped key among the first six ends the whole constructor silently through
	 * the outer catch. For example, a JSON object without contentid leaves every field at its
	 * default.
	 */
	public Article(JSONObject json) throws DataException{
		super(json);
		try {
			setContentId(json.getInt("contentid"));
			setTopicId(json.getInt("topicid"));
			setCommentCount(json.getInt("comments"));
			setDescription(json.getString("description"));
			setTitle(json.getString("title"));
			setShareUrl(json.getString("shareurl"));
			// Any exception in this stage prints a stack trace and returns, so allowcomment is
			// then never read. For example, a JSON object lacking source keeps modelId and
			// published but leaves thumb and content null.
			try {
				setModelId(json.getInt("modelid"));
				setPublished(json.getString("published"));
				setSource(json.getString("source"));
				String thumb = json.getString("thumb");
				// A null or empty thumbnail leaves both thumb and thumbLocal null, and the local
				// path is stored only when ImageUtils returns a non-empty value.
				if (!AppUtils.isNullOrEmptyString(thumb)) {
					setThumb(thumb);
					String local = ImageUtils.getLocalPath(thumb);
					if (!AppUtils.isNullOrEmptyString(local)) setThumbLocal(local);
				}
				setContent(json.getString("content"));
			} catch (Exception e) {
				e.printStackTrace();
				return;
			}
			// allowcomment is optional: a failure leaves it at 0 without logging.
			try {
				setAllowComment(json.getInt("allowcomment"));
			} catch (Exception e) {}
		} catch (JSONException e) {
		}
	}
	
	/**
	 * Reads the same stages as the JSON-only constructor, but the thumbnail is mapped under
	 * localUrl instead of keeping its remote address.
	 */
	public Article(JSONObject json, String localUrl) throws DataException {
		super(json);
		try {
			setContentId(json.getInt("contentid"));
			setTopicId(json.getInt("topicid"));
			setCommentCount(json.getInt("comments"));
			setDescription(json.getString("description"));
			setTitle(json.getString("title"));
			setShareUrl(json.getString("shareurl"));
			try {
				setModelId(json.getInt("modelid"));
				setPublished(json.getString("published"));
				setSource(json.getString("source"));
				
				String thumb = json.getString("thumb");
				try {
					if (AppUtils.isNullOrEmptyString(thumb)) {
						setThumb("offline");
					} else {
						// map the part after the scheme's "//" under the local root
						String[] slipUrls=thumb.split("\\/\\/"); 
						setThumb(localUrl+"/"+slipUrls[1]);
						setThumbLocal(localUrl+"/"+slipUrls[1]);
					}
				} catch (Exception e) {
					// When thumb contains no //, the split yields one element and indexing [1]
					// throws. This fallback then keeps the remote address and the ImageUtils local
					// path, as the JSON-only constructor does.
					if (!AppUtils.isNullOrEmptyString(thumb)) {
						setThumb(thumb);
						String local = ImageUtils.getLocalPath(thumb);
						if (!AppUtils.isNullOrEmptyString(local)) setThumbLocal(local);
					}
				}
				setContent(json.getString("content"));
			} catch (Exception e) {
				e.printStackTrace();
				return;
			}
			try {
				setAllowComment(json.getInt("allowcomment"));
			} catch (Exception e) {}
		} catch (JSONException e) {
		}
	}
	
	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setModelId(int modelId) {
		this.modelId = modelId;
	}

	public String getThumb() {
		return thumb;
	}

	public void setThumb(String thumb) {
		this.thumb = thumb;
	}

	public void setCommentCount(int commentCount) {
		this.commentCount = commentCount;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setTopicId(int topicId) {
		this.topicId = topicId;
	}

	public int getModelId() {
		return modelId;
	}

	public void setPublished(String published) {
		this.published = published;
	}

	public void setPraiseCount(int praiseCount) {
		this.praiseCount = praiseCount;
	}

	public int getCommentCount() {
		return commentCount;
	}

	public void setSource(String source) {
		this.source = source;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public int getTopicId() {
		return topicId;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setContentId(int contentId) {
		this.contentId = contentId;
	}

	public String getPublished() {
		return published;
	}

	public void setShareUrl(String shareUrl) {
		this.shareUrl = shareUrl;
	}

	public void setAllowComment(int allowComment) {
		this.allowComment = allowComment;
	}

	public String getSource() {
		return source;
	}

	public void setThumbLocal(String thumbLocal) {
		this.thumbLocal = thumbLocal;
	}

	public String getContent() {
		return content;
	}

	public int getPraiseCount() {
		return praiseCount;
	}

	public int getStatus() {
		return status;
	}

	public int getContentId() {
		return contentId;
	}

	public String getShareUrl() {
		return shareUrl;
	}

	public String getThumbLocal() {
		return thumbLocal;
	}

	public int getAllowComment() {
		return allowComment;
	}
}
