/*
 * Represents a full article parsed from JSON, including its list of images, each built as a
 * GalleryImage with this article's content id and its index. Required keys are read in a fixed
 * order and the first missing one ends parsing silently. The optional groups, comment permission
 * with share URL and the image list, each sit in their own try block so their failure leaves the
 * other fields intact.
 */
package com.drabetro.model;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.drabetro.exception.DataException;
import com.drabetro.exception.NoNewDataException;
import com.drabetro.util.AppUtils;
import com.drabetro.util.ImageUtils;

public class NewsDetail extends BaseModel
{
    private int contentId;
    private int topicId;
    private String title;
    private int comments;
    private String summary;
    private ArrayList images;
    private String thumb;
    private String description;
    private String shareUrl;
    private int allowComment;
    private String published;
    private String source;
    private String localThumb;

    public NewsDetail() {
    }

    public NewsDetail(JSONObject detail) throws DataException {
        super(detail);

        // Read order: contentid, topicid, comments, published, summary, title, thumb, description,
        // source. A missing "title", for example, leaves title, thumb, description and source
        // unset, and the images are never read.
        try {
            setContentId(detail.getInt("contentid"));
            setTopicId(detail.getInt("topicid"));
            setComments(detail.getInt("comments"));
            setPublished(detail.getString("published"));
            // optString returns null rather than throwing when "summary" is absent.
            setSummary(detail.optString("summary", null));
            setTitle(detail.getString("title"));
            String thumbUrl = detail.getString("thumb");
            setThumb(thumbUrl);
            if (!AppUtils.isNullOrEmptyString(thumbUrl)) {
                String localImgPath = ImageUtils.cacheImage(thumbUrl);
                if (!AppUtils.isNullOrEmptyString(localImgPath)) {
                    // localThumb is only set when the thumbnail URL is non-empty and caching
                    // returns a non-empty path.
                    setLocalThumb(localImgPath);
                }
            }
            setDescription(detail.getString("description"));
            setSource(detail.getString("source"));
            try {
                // allowcomment is read first, so when it is missing, shareurl is skipped as well.
                setAllowComment(detail.getInt("allowcomment"));
                setShareUrl(detail.getString("shareurl"));
            }
            catch (Exception allCommentShare)
            {
            }try
            {
                // The "images" value is read as a string and parsed again into a JSONArray.
                JSONArray imgArray = new JSONArray(detail.getString("images"));
                int len = imgArray.length();
                // An empty array throws NoNewDataException, which the catch below swallows, so
                // images stays null rather than becoming an empty list.
                if (len == 0) {
                    Exception exception = new NoNewDataException();
                    throw exception;
                }
                if (len != 0) {
                    ArrayList imgs = new ArrayList();
                    for (int i = 0; i < len; i++) {
                        JSONObject imgObj = (JSONObject)imgArray.getJSONObject(i);
                        // contentId is set by this point because contentid is the first key read.
                        // If any GalleryImage throws, setImages is never reached and the whole
                        // list is lost.
                        GalleryImage gImg = new GalleryImage(imgObj, this.contentId, i);
                        imgs.add(gImg);
                    }
                    setImages(imgs);
                }
            } catch (Exception imageParseException) {
            }
        } catch (JSONException e) {
        } 
    }

    public String getTitle() {
        return this.title;
    }

    public void setComments(int comments) {
        this.comments = comments;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public void setImages(ArrayList images) {
        this.images = images;
    }

    public int getComments() {
        return this.comments;
    }

    public void setContentId(int contentId) {
        this.contentId = contentId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getTopicId() {
        return this.topicId;
    }

    public void setTopicId(int topicId) {
        this.topicId = topicId;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public ArrayList getImages() {
        return this.images;
    }

    public void setAllowComment(int allowComment) {
        this.allowComment = allowComment;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getShareUrl() {
        return this.shareUrl;
    }

    public void setPublished(String published) {
        this.published = published;
    }

    public int getAllowComment() {
        return this.allowComment;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public void setLocalThumb(String localThumb)
    {
        this.localThumb = localThumb;
    }

    // 调用处用的其他名字

    public int getCommentCount() {
        // Returns the same count as getComments.
        return this.comments;
    }

    public int getContentId() {
        return this.contentId;
    }
}
