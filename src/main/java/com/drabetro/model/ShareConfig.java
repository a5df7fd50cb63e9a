/*
 * Holds the text, titles, images, link and counters for one custom share, set and read through
 * plain accessors with no checks. Besides the direct getters, getType returns the subtitle.
 * getValue and setValue read and write shareImage, so setting a value also changes what
 * getShareImage returns.
 */
package com.drabetro.model;

/**
 * 自定义分享的配置类
 */
public class ShareConfig {
	
	/**分享文本内容,或者是自定义分享内容*/
	private String shareText;
	/** 分享标题 **/
	private String title;
	/** 分享副标题 **/
	private String subtitle;
	/** 分享图片内容 **/
	private String imageUrl;
	/** 分享的图片 **/
	private String shareImage;
	/** 分享的链接 **/
	private String linkUrl;
	/**分享类型 **/
	private int shareType;

	/** 点赞次数 **/
	private int likesCount;

	/** 分享次数 **/
	private int sharesCount;

	public String getShareText() {
		return shareText;
	}
	public void setShareType(int s) {
		shareType = s;
	}
	public void setShareText(String s) {
		shareText = s;
	}
	public String getShareImage() {
		return shareImage;
	}
	public void setShareImage(String s) {
		shareImage = s;
	}

	public void setLikesCount(int likesCount) {
		this.likesCount = likesCount;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	/**
	 * commentsCount is declared further down the class, but a field is usable from any method
	 * regardless of where it is declared.
	 */
	public void setCommentsCount(int commentsCount) {
		this.commentsCount = commentsCount;
	}

	public int getCommentsCount() {
		return commentsCount;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public String getLinkUrl() {
		return linkUrl;
	}

	/** 评论次数 **/
	private int commentsCount;

	public void setSharesCount(int sharesCount) {
		this.sharesCount = sharesCount;
	}

	public void setLinkUrl(String linkUrl) {
		this.linkUrl = linkUrl;
	}

	public String getSubtitle() {
		return subtitle;
	}

	public void setSubtitle(String subtitle) {
		this.subtitle = subtitle;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public int getLikesCount() {
		return likesCount;
	}

	public int getSharesCount() {
		return sharesCount;
	}

	// 调用处用的其他名字

	public String getType() {
		return subtitle;
	}

	public String getValue() {
		return shareImage;
	}

	public void setValue(String value) {
		this.shareImage = value;
	}
}
