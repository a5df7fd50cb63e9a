/*
 * Holds share fields such as text, links, image and counts, filled only through setters. The
 * second accessor set maps the columns of an offline-package record onto the same fields, so one
 * object can serve either role but not both at once.
 */
package com.drabetro.model;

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

    // 离线包记录（offlineList 表）的列名

    public int getCatId() {
        // The category id is stored in shareCount, and setCatId writes that same field.
        return this.shareCount;
    }

    public void setCatId(int value) {
        this.shareCount = value;
    }

    public String getCatName() {
        // The category name is stored in imageUrl.
        return this.imageUrl;
    }

    public void setCatName(String value) {
        this.imageUrl = value;
    }

    public int getContentId() {
        // The content id is stored in commentCount.
        return this.commentCount;
    }

    public void setContentId(int value) {
        this.commentCount = value;
    }

    public String getContentFileId() {
        // The content file id is stored in appLink.
        return this.appLink;
    }

    public void setContentFileId(String value) {
        this.appLink = value;
    }

    public String getContentFilePath() {
        // The content file path is stored in shortUrl.
        return this.shortUrl;
    }

    public void setContentFilePath(String value) {
        this.shortUrl = value;
    }

    public String getCacheName() {
        // Returns shortUrl too, so the cache name is whatever setContentFilePath or setShortUrl
        // stored last.
        return this.shortUrl;
    }

    public String getJsonListPath() {
        // The JSON list path is stored in shareText.
        return this.shareText;
    }

    public void setJsonListPath(String value) {
        this.shareText = value;
    }

    public String getJsonSlidePath() {
        // The JSON slide path is stored in qrCodeUrl.
        return this.qrCodeUrl;
    }

    public void setJsonSlidePath(String value) {
        this.qrCodeUrl = value;
    }

    public String getImagePath() {
        // The image path is stored in title.
        return this.title;
    }

    public void setImagePath(String value) {
        this.title = value;
    }

    public String getDirectory() {
        // Returns title as well, the same value as getImagePath.
        return this.title;
    }

    public String getZipPath() {
        // The zip path is stored in content.
        return this.content;
    }

    public void setZipPath(String value) {
        this.content = value;
    }

    public String getZipName() {
        // The zip name is stored in link.
        return this.link;
    }

    public void setZipName(String value) {
        this.link = value;
    }
}
