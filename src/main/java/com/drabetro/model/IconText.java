/*
 * Represents an icon with text, parsed from JSON; the remote icon URL is kept, and the path of a
 * locally cached copy is stored as localIcon. Alias getters at the end expose these fields under
 * the names callers use.
 */
package com.drabetro.model;

import org.json.JSONException;
import org.json.JSONObject;

import com.drabetro.exception.DataException;
import com.drabetro.util.AppUtils;
import com.drabetro.util.ImageUtils;

public class IconText extends BaseModel
{
    private String iconUrl;
    private String text;
    private String localIcon;

    public IconText()
    {
    }

    public IconText(JSONObject itemJSO) throws DataException {
        super(itemJSO);
        try {
            // A missing "iconurl" throws here and ends parsing, so text stays null as well.
            String imgUrl = itemJSO.getString("iconurl");
            setIconUrl(itemJSO.getString("iconurl"));
            if (!AppUtils.isNullOrEmptyString(imgUrl)) {
                 // localIcon is only set when caching returns a non-empty path.
                 String localImageUrl = ImageUtils.cacheImage(imgUrl);
                 if (!AppUtils.isNullOrEmptyString(localImageUrl)) {
                      setLocalIcon(localImageUrl);
                 }
            }
            setText(itemJSO.getString("text"));
        }catch (JSONException e) {
        
        }
    }

    public String getIconUrl() {
        return this.iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getText() {
        return this.text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getLocalIcon()
    {
        return this.localIcon;
    }

    public void setLocalIcon(String localIcon)
    {
        this.localIcon = localIcon;
    }

    // 调用处用的其他名字

    public String getName() {
        // Returns the display text.
        return this.text;
    }

    public String getThumb() {
        // getThumb and getIcon both return the local cached path, not the URL, and are null when
        // caching gave nothing.
        return this.localIcon;
    }

    public String getIcon() {
        return this.localIcon;
    }

    public String getUrl() {
        // Returns the remote icon URL.
        return this.iconUrl;
    }
}
