/*
 * Represents a ContentItem with topic fields. The parent's online constructor parses the common
 * fields and caches the thumbnail, then topicid, shareurl, published and linkto are read in order,
 * and the first missing one ends parsing silently.
 */
package com.drabetro.model;

import org.json.JSONException;
import org.json.JSONObject;

import com.drabetro.exception.DataException;

public class TopicItem extends ContentItem
{
    private int topicId;
    private String shareUrl;
    private String published2;
    private String linkTo;

    public TopicItem()
    {
    }

    public TopicItem(JSONObject contentInfo) throws DataException
    {
        // Runs ContentItem's single-argument constructor, so everything it sets, including
        // localThumb, is already in place.
        super(contentInfo);
        try
        {
            setTopicId(contentInfo.getInt("topicid"));
            setShareUrl(contentInfo.getString("shareurl"));
            // published2 is separate from the parent's published field but read from the same key,
            // so when the key is present both hold the same value.
            setPublished2(contentInfo.getString("published"));
            setLinkTo(contentInfo.getString("linkto"));
        }
        catch (JSONException e)
        {
        }
    }

    public int getTopicId() {
        return this.topicId;
    }

    public void setShareUrl(String shareUrl)
    {
        this.shareUrl = shareUrl;
    }

    public void setTopicId(int topicId)
    {
        this.topicId = topicId;
    }

    public void setPublished2(String published2)
    {
        this.published2 = published2;
    }

    public String getShareUrl() {
        return this.shareUrl;
    }

    public void setLinkTo(String linkTo)
    {
        this.linkTo = linkTo;
    }

    public String getLinkTo()
    {
        return this.linkTo;
    }
}
