package com.drabetro.model;

/**
 * Holder with no JSON constructor, filled only through setters. Counts default to 0 and strings to
 * null. No constructor is declared, so BaseModel needs an accessible no-argument constructor.
 */
public class ShareData extends BaseModel
{
    private String content;
    private String title;
    private String qrCodeUrl;
    private int shareCount;
    private int commentCount;
    private String imageUrl;
    private String appLink;
    private String link;
    private String shareText;
    private String shortUrl;

    public String getShareText()
    {
        return this.shareText;
    }

    public void setShareCount(int shareCount) {
        this.shareCount = shareCount;
    }

    public void setShareText(String shareText) {
        this.shareText = shareText;
    }

    public String getQrCodeUrl() {
        return this.qrCodeUrl;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public void setQrCodeUrl(String qrCodeUrl) {
        this.qrCodeUrl = qrCodeUrl;
    }

    public int getShareCount() {
        return this.shareCount;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getImageUrl() {
        return this.imageUrl;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getCommentCount() {
        return this.commentCount;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return this.content;
    }

    public void setAppLink(String appLink) {
        this.appLink = appLink;
    }

    public String getTitle() {
        return this.title;
    }

    public void setShortUrl(String shortUrl) {
        this.shortUrl = shortUrl;
    }

    public String getAppLink() {
        return this.appLink;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getShortUrl() {
        return this.shortUrl;
    }

    public String getLink() {
        return this.link;
    }
}
