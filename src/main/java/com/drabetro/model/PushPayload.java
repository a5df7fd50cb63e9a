/*
 * Parses a push message whose fields all sit in a nested "aps" object: title, alert, content id
 * and model id.
 */
package com.drabetro.model;

import org.json.JSONException;
import org.json.JSONObject;

public class PushPayload
{
    private String title;
    private String alert;
    private int modelId;
    private int contentId;

    public PushPayload(JSONObject payload) {
        try {
            // Without "aps" every field stays unset. Otherwise keys are read in the order title,
            // alert, contentid, modelid, and a missing one leaves the later ones null or 0.
            JSONObject aps = payload.getJSONObject("aps");
            setTitle(aps.getString("title"));
            setAlert(aps.getString("alert"));
            setContentId(aps.getInt("contentid"));
            setModelId(aps.getInt("modelid"));
        } catch (JSONException e) {
        }
    }

    public int getContentId() {
        return contentId;
    }

    public void setContentId(int contentId) {
        this.contentId = contentId;
    }

    public void setAlert(String alert) {
        this.alert = alert;
    }

    public int getModelId() {
        return this.modelId;
    }

    public void setModelId(int modelId) {
        this.modelId = modelId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAlert() {
        return this.alert;
    }

    public String getTitle() {
        return this.title;
    }
}
