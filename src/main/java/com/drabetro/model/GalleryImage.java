/*
 * Represents one image of a gallery, parsed from JSON together with the id of its owning content
 * and its index in the list. The image URL is kept as given, and a locally cached copy's path is
 * stored as the thumbnail.
 */
package com.drabetro.model;

import org.json.JSONException;
import org.json.JSONObject;

import com.drabetro.exception.DataException;
import com.drabetro.util.AppUtils;
import com.drabetro.util.ImageUtils;

public class GalleryImage extends BaseModel
{
    private int contentId;
    private String image;
    private String note;
    private int index;
    private String thumbnail;

    public GalleryImage()
    {
    }

    public GalleryImage(JSONObject obj, int contentId, int index)
            throws DataException
    {
        super(obj);
        try
        {
            // All reads share one try, so a missing "image" key also leaves note, contentId and
            // index at their defaults.
            String imgUrl = obj.getString("image");
            if (!AppUtils.isNullOrEmptyString(imgUrl)) {
                setImage(imgUrl);
                // A null or empty result from cacheImage leaves thumbnail null.
                String localImagePath = ImageUtils.cacheImage(imgUrl);
                if (!AppUtils.isNullOrEmptyString(localImagePath)) {
                    setThumbnail(localImagePath);
                }

            }

            // note is read before contentId and index are set, so a missing "note" leaves both of
            // those at 0.
            setNote(obj.getString("note"));
            setContentId(contentId);
            setIndex(index);
        } catch (JSONException e) {
        }
    }

    public String getImage() {
        return this.image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setContentId(int contentId) {
        this.contentId = contentId;
    }

    public String getNote() {
        return this.note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setThumbnail(String thumbnail)
    {
        this.thumbnail = thumbnail;
    }
}
