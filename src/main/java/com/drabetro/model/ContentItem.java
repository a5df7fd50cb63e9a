/*
 * Represents one content list entry, built from a server JSON object by one of three constructors.
 * The first parses online data and caches the thumbnail locally, the second maps the thumbnail of
 * an offline package into a local directory, and the third keeps the raw thumbnail along with a
 * directory and a position. Each constructor reads its required keys in order and stops silently
 * at the first missing one, while optional keys sit in their own try blocks. Several accessor
 * pairs at the end reuse existing fields under other names, so writing through one changes the
 * other.
 */
package com.drabetro.model;

import org.json.JSONException;
import org.json.JSONObject;

import com.drabetro.exception.DataException;
import com.drabetro.util.AppUtils;
import com.drabetro.util.ImageUtils;

public class ContentItem extends BaseModel
{
    private String title;
    private String description;
    private String thumb;
    private int comments;
    private String sortTime;
    private int allowComment;
    private int isReaded;
    private int modelId;
    private int contentId;
    /**
     * Also exposed as the category id through getCatId and setCatId.
     */
    private int position;
    private int isFull;
    /**
     * Either a path returned by ImageUtils.cacheImage or a path under an offline directory;
     * getLocalImagePath and setLocalImagePath reach the same field.
     */
    private String localThumb;
    private String directory;
    private String published;
    private String cacheName;
    private String catName;
    private String refreshTime;

    public ContentItem()
    {
    }

    /**
     * The required keys contentid, title, description and comments are read in order. A missing
     * one ends parsing with the earlier fields set and the rest left at their defaults, and the
     * outer catch swallows the JSONException, so none escapes.
     */
    public ContentItem(JSONObject contentInfo)
            throws DataException
    {
        super(contentInfo);
        try {
            setContentId(contentInfo.getInt("contentid"));
            setTitle(contentInfo.getString("title"));
            setDescription(contentInfo.getString("description"));
            setComments(contentInfo.getInt("comments"));
            try {
                // modelid is optional; when it is missing the field stays 0.
                setModelId(contentInfo.getInt("modelid"));
            }
            catch (Exception exception) {

            }
            try
            {
                String thumbUrl = contentInfo.getString("thumb");
                setThumb(thumbUrl);
                // cacheImage is only called for a non-empty URL, and localThumb is only set when
                // it returns a non-empty path; otherwise localThumb stays null and getImage falls
                // back to thumb.
                if (!AppUtils.isNullOrEmptyString(thumbUrl)) {
                    String locImgPath = ImageUtils.cacheImage(thumbUrl);
                    if (!AppUtils.isNullOrEmptyString(locImgPath)) {
                        setLocalThumb(locImgPath);
                    }
                }
                setSortTime(contentInfo.getString("sorttime"));
                // allowcomment is only read when thumb and sorttime were parsed
                try
                {
                    setAllowComment(contentInfo.getInt("allowcomment"));
                }
                catch (Exception exception)
                {
                }
            }
            catch (Exception exception)
            {
                // A missing thumb or sorttime only prints the trace; published is still read after
                // it.
                exception.printStackTrace();
            }

            try
            {
                setPublished(contentInfo.getString("published"));
            }
            catch (Exception exception) {
            }
        }
        catch (JSONException e)
        {
        }
    }

    /**
     * The offline constructor sets allowcomment, position and cacheName first, so they survive a
     * missing required key. directory is only used to build the thumbnail paths and is not stored.
     */
    public ContentItem(JSONObject contentInfo, String directory, int position, String cacheName) throws DataException {
        super(contentInfo);

        try
        {
            try
            {
                setAllowComment(contentInfo.getInt("allowcomment"));
            } catch (Exception exception) {
            }
            try {
                setPosition(position);
                setCacheName(cacheName);
            }
            catch (Exception exception) {
            }
            setContentId(contentInfo.getInt("contentid"));
            setTitle(contentInfo.getString("title"));
            setDescription(contentInfo.getString("description"));
            setComments(contentInfo.getInt("comments"));
            try {
            	// modelid shares a try block with thumb and sorttime here, so a missing modelid
            	// also leaves thumb, localThumb and sortTime unset.
            	setModelId(contentInfo.getInt("modelid"));
                String thumbUrl = contentInfo.getString("thumb");
                try
                {
                    // An empty thumbnail is stored as the literal "offline", and no localThumb is
                    // set.
                    if (AppUtils.isNullOrEmptyString(thumbUrl)) {
                        setThumb("offline");
                    } else {
                        // offline copy: keep the part after "//" under the local directory
                        String[] record = thumbUrl.split("\\/\\/"); 
                    	// With directory "/d" and thumbUrl "a//b/c.jpg", the split gives ["a",
                    	// "b/c.jpg"], so both fields become "/d/b/c.jpg". With "a//b//c" only "b"
                    	// is kept.
                    	setThumb(directory + "/" + record[1]);
                        setLocalThumb(directory + "/" + record[1]);
                    }
                }
                catch (Exception ex)
                {
                    // This branch runs when the URL has no "//": record[1] then throws
                    // ArrayIndexOutOfBoundsException, and the thumbnail is handled as an online
                    // URL and cached instead.
                    if (!AppUtils.isNullOrEmptyString(thumbUrl)) {
                        setThumb(thumbUrl);
                        String locImagePath = ImageUtils.cacheImage(thumbUrl);
                        if (!AppUtils.isNullOrEmptyString(locImagePath)) {
                            setLocalThumb(locImagePath);
                        }
                    }
                }
                // sorttime is read only after the thumbnail handling has finished, whichever
                // branch it took.
                setSortTime(contentInfo.getString("sorttime"));
            }
            catch (Exception ex)
            {
            	ex.printStackTrace();
            }
            try
            {
                setPublished(contentInfo.getString("published"));
            } catch (Exception e) {
            }
            
        } catch (JSONException e) {
        	
        }
    }
    /**
     * Stores directory and position before any JSON key is read, so both are kept even if parsing
     * stops early. The thumbnail is kept as given, with no caching, so localThumb stays null.
     */
    public ContentItem(JSONObject contentInfo, int position, String directory) throws DataException {
        super(contentInfo);
        try
        {
			setDirectory(directory);
			setPosition(position);
			setContentId(contentInfo.getInt("contentid"));
            setTitle(contentInfo.getString("title"));  
            setDescription(contentInfo.getString("description"));
            setComments(contentInfo.getInt("comments"));
            try {
            	setModelId(contentInfo.getInt("modelid"));
            } catch (Exception exception) {
            }
            try {
                setThumb(contentInfo.getString("thumb"));
                setSortTime(contentInfo.getString("sorttime"));
                // allowcomment is only read when thumb and sorttime were parsed
                try {
                    setAllowComment(contentInfo.getInt("allowcomment"));
                } catch (Exception exception) {
                }
            }
            catch (Exception exception) {
            	exception.printStackTrace();
            }
            try {
                setPublished(contentInfo.getString("published"));
            } catch (Exception e) {
            }
        } catch (JSONException e) {
        }
    }

    public void setAllowComment(int allowComment)
    {
        this.allowComment = allowComment;
    }

    public int getAllowComment()
    {
        return this.allowComment;
    }

    public void setModelId(int modelId)
    {
        this.modelId = modelId;
    }

    public void setDirectory(String directory) {
        this.directory = directory;
    }

    public void setComments(int comments) {
        this.comments = comments;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setPosition(int location) {
        this.position = location;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public void setIsReaded(int isReaded) {
        this.isReaded = isReaded;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setIsFull(int isFull) {
        this.isFull = isFull;
    }

    public void setSortTime(String sortTime) {
        this.sortTime = sortTime;
    }

    public void setContentId(int contentId) {
        this.contentId = contentId;
    }

    public void setCacheName(String cacheName) {
        this.cacheName = cacheName;
    }

    public void setLocalThumb(String localThumb) {
        this.localThumb = localThumb;
    }

    public String getDirectory() {
        return this.directory;
    }

    public void setPublished(String published) {
        this.published = published;
    }

    public String getTitle() {
        return this.title;
    }

    public String getThumb() {
        return this.thumb;
    }

    public String getDescription() {
        return this.description;
    }

    public String getSortTime() {
        return this.sortTime;
    }

    public int getModelId() {
        return this.modelId;
    }

    public int getComments() {
        return this.comments;
    }

    public int getPosition() {
        return this.position;
    }

    public int getIsReaded() {
        return this.isReaded;
    }

    public int getIsFull() {
        return this.isFull;
    }

    public int getContentId() {
        return this.contentId;
    }

    public String getLocalThumb() {
        return this.localThumb;
    }

    public String getPublished() {
        return this.published;
    }

    // 缓存表的列和调用处用的其他名字

    /** 栏目ID，存在 position 里 */
    public int getCatId() {
        return this.position;
    }

    public void setCatId(int catId) {
        // Overwrites position, so one item cannot hold both a list position and a separate
        // category id.
        this.position = catId;
    }

    public String getCatName() {
        return this.catName;
    }

    public void setCatName(String catName) {
        // setCatName and setCateName both write catName.
        this.catName = catName;
    }

    public void setCateName(String cateName) {
        this.catName = cateName;
    }

    public String getRefreshTime() {
        return this.refreshTime;
    }

    public void setRefreshTime(String refreshTime) {
        this.refreshTime = refreshTime;
    }

    public String getLocalImagePath() {
        // Reads the same field as getLocalThumb.
        return this.localThumb;
    }

    public void setLocalImagePath(String localImagePath) {
        this.localThumb = localImagePath;
    }

    public int getCount() {
        // Returns the comment count.
        return this.comments;
    }

    public int getType() {
        // Returns modelId.
        return this.modelId;
    }

    /** 缩略图地址（离线条目为 "offline" 或本地路径） */
    public String getUrl() {
        return this.thumb;
    }

    /** 本地图片优先，没有用缩略图地址 */
    public String getImage() {
        // When localThumb is null or "", thumb is returned; an offline item with an empty
        // thumbnail therefore yields "offline".
        return this.localThumb != null && this.localThumb.length() > 0 ? this.localThumb : this.thumb;
    }
}
