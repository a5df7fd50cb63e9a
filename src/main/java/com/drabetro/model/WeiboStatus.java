/*
 * Parses a Weibo post with its author, optional images, optional video and an optional reposted
 * original, which is parsed recursively as another WeiboStatus. Core keys are read first, and a
 * missing one ends parsing. Images, video and source each sit in their own try, so a failure in
 * one leaves only that part unset. Alias getters expose the same fields under other names; for
 * example, getRepost and getRetweet both return sourcePost, and getPicUrl returns the video
 * thumbnail.
 */
package com.drabetro.model;

import java.util.ArrayList;

import com.drabetro.exception.DataException;
import com.drabetro.util.AppUtils;
import com.drabetro.util.ImageUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WeiboStatus extends BaseModel{

	private String id;
	private String created;
	private String text;
	private String from;
	private int repostCount;
	private int commentCount;
	private UserInfo3 user;
	/**
	 * Holds ImageInfo entries, one per element of the image array; it stays null when there are
	 * none.
	 */
	private ArrayList images;
	private String videoThumb;
	private String videoThumbLocal;
	private String videoUrl;
	private WeiboStatus sourcePost;
	private int likeCount;

	public WeiboStatus(){}
	
	public WeiboStatus(JSONObject json) throws DataException{
		super(json);
		// Core keys are read in order: id, created, text, from, reposts, comments, likes and user.
		// A missing user object therefore also skips images, video and source.
		try {
			setId(json.getString("id"));
			setCreated(json.getString("created"));
			setText(json.getString("text"));
			setFrom(json.getString("from"));
			setRepostCount(json.getInt("reposts"));
			setCommentCount(json.getInt("comments"));
			// 赞的数量可缺省
			likeCount = json.optInt("likes");
			setUser(new UserInfo3(json.getJSONObject("user")));
			try {
				JSONArray imageJson = json.getJSONArray("image");
				int imageCounts = imageJson.length();
				// An empty or absent image array leaves images null, and a bad element discards
				// every image gathered so far.
				if (imageCounts != 0) {
					ArrayList images = new ArrayList();
					for (int i = 0; i < imageCounts; i++) {
						images.add(new ImageInfo(imageJson.getJSONObject(i)));
					}
					setImages(images);
				}
			} catch (Exception e) {
				
			}
			try {
				// The .jpg suffix is appended before the check, so a thumb abc is stored as
				// abc.jpg and even an empty thumb is stored as .jpg. A missing video object or
				// thumb leaves videoThumb, videoThumbLocal and videoUrl null, and a missing url
				// alone leaves only videoUrl null.
				String videoThumb = json.getJSONObject("video").getString("thumb")+".jpg";
				setVideoThumb(videoThumb);
				if (!AppUtils.isNullOrEmptyString(videoThumb)) {
					String local = ImageUtils.getLocalPath(videoThumb);
					if (!AppUtils.isNullOrEmptyString(local)) setVideoThumbLocal(local);
				}
				setVideoUrl(json.getJSONObject("video").getString("url"));
			} catch (JSONException e) {
			}
			try {
				// Recurses for the reposted original, whose own source key is followed the same
				// way. A missing or malformed source object leaves sourcePost null.
				setSourcePost(new WeiboStatus(json.getJSONObject("source")));
			} catch (Exception e) {
			}
		} catch (JSONException e) {
		}
	}
	public String getId() {
		return id;
	}
	public void setRepostCount(int repostCount) {
		this.repostCount = repostCount;
	}
	public void setUser(UserInfo3 user) {
		this.user = user;
	}
	public void setSourcePost(WeiboStatus sourcePost) {
		this.sourcePost = sourcePost;
	}
	public void setId(String id) {
		this.id = id;
	}
	public void setImages(ArrayList images) {
		this.images = images;
	}
	public String getCreated() {
		return created;
	}
	public void setCreated(String created) {
		this.created = created;
	}
	public void setCommentCount(int commentCount) {
		this.commentCount = commentCount;
	}
	public String getText() {
		return text;
	}
	public void setText(String text) {
		this.text = text;
	}
	public UserInfo3 getUser() {
		return user;
	}
	public void setFrom(String from) {
		this.from = from;
	}
	public String getFrom() {
		return from;
	}
	public void setVideoThumb(String videoThumb) {
		this.videoThumb = videoThumb;
	}
	public int getRepostCount() {
		return repostCount;
	}
	public void setVideoUrl(String videoUrl) {
		this.videoUrl = videoUrl;
	}
	public int getCommentCount() {
		return commentCount;
	}
	public void setVideoThumbLocal(String videoThumbLocal) {
		this.videoThumbLocal = videoThumbLocal;
	}
	public ArrayList getImages() {
		return images;
	}
	public String getVideoThumb() {
		return videoThumb;
	}
	public String getVideoUrl() {
		return videoUrl;
	}
	public WeiboStatus getSourcePost() {
		return sourcePost;
	}

	// 调用处用的其他名字

	public String getTime() {
		return created;
	}

	public String getContent() {
		return text;
	}

	public WeiboStatus getRepost() {
		return sourcePost;
	}

	public WeiboStatus getRetweet() {
		return sourcePost;
	}

	public int getForwardCount() {
		return repostCount;
	}

	public int getLikeCount() {
		return likeCount;
	}

	public String getPicUrl() {
		return videoThumb;
	}

	public ArrayList getPics() {
		return images;
	}

	public String getSource() {
		return from;
	}

	public String getComments() {
		// 评论按这条微博的 id 取
		return id;
	}
}
