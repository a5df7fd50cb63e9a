/*
 * Holds a link URL with horizon and vertical strings, filled either through setters or from a JSON
 * object.
 */
package com.drabetro.model;

import org.json.JSONException;
import org.json.JSONObject;

public class AdLink
{
    private String url;
    private String horizon;
    private String vertical;

    public AdLink()
    {
    }

    public AdLink(JSONObject adItem)
    {
        // Keys are read in the order horizon, vertical, url. A missing key throws and the catch
        // silently skips the rest, so an object without "vertical" leaves both vertical and url
        // null.
        try
        {
            setHorizon(adItem.getString("horizon"));
            setVertical(adItem.getString("vertical"));
            setUrl(adItem.getString("url"));
        }
        catch (JSONException e)
        {
        }
    }

    public String getUrl() {
        return this.url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getHorizon() {
        return this.horizon;
    }

    public void setHorizon(String horizon) {
        this.horizon = horizon;
    }

    public String getVertical() {
        return this.vertical;
    }

    public void setVertical(String vertical) {
        this.vertical = vertical;
    }
}
