/*
 * Holds a share entry's title, subtitle and image Uri, with no JSON parsing and no BaseModel
 * parent.
 */
package com.drabetro.model;

import android.net.Uri;

public class ShareTarget
{
    private String title;
    private String subtitle;
    private Uri imageUri;

    public String getTitle()
    {
        return this.title;
    }

    public void setImageUri(Uri imageUri) {
        this.imageUri = imageUri;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubtitle() {
        return this.subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public Uri getImageUri() {
        return this.imageUri;
    }

    // 调用处用的其他名字：url = title，本地路径 = subtitle

    public String getUrl() {
        return this.title;
    }

    public String getPath() {
        // getPath and getImagePath both return subtitle. There are no alias setters, so these
        // values are set only through setTitle and setSubtitle.
        return this.subtitle;
    }

    public String getImagePath() {
        return this.subtitle;
    }
}
