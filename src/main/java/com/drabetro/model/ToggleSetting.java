/*
 * Holds a string state that encodes on/off as "1"/"0", plus label, order, size and an enabled
 * flag. The second accessor set reuses these fields for the columns of a refresh-info record.
 */
package com.drabetro.model;

import com.drabetro.util.AppUtils;

public class ToggleSetting
{
    private String state;
    private String label;
    private int order;
    private int size;
    private boolean enabled;

    public String getState()
    {
        // A null or empty state is replaced by "0" and stored, so even reading the state can
        // change the field. A fresh object reads "0".
        if (AppUtils.isNullOrEmptyString(this.state)) {
            this.state = "0";
        }

        return this.state;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setStateFlag(boolean on) {
        if (on)
            this.state = "1";
        else
            this.state = "0";
    }

    public String getLabel()
    {
        return this.label;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return this.enabled;
    }

    public int getOrder() {
        return this.order;
    }

    public int getSize() {
        return this.size;
    }

    public boolean isOn()
    {
        // True for any state except "0", so "1" or any other string counts as on, while an empty
        // state reads as "0" and counts as off.
        return (!"0".equals(getState())) && (!"0".equals(getState()));
    }

    // 刷新信息表的列名

    public int getCatId() {
        // The category id is stored in size.
        return this.size;
    }

    public void setCatId(int value) {
        this.size = value;
    }

    public String getLastRefreshTime() {
        // The last refresh time is stored in label.
        return this.label;
    }

    public void setLastRefreshTime(String value) {
        this.label = value;
    }

    public String getLastRequestTime() {
        // The last request time is stored in state and is returned as is, without the "0" default
        // that getState applies.
        return this.state;
    }

    public void setLastRequestTime(String value) {
        this.state = value;
    }

    public int getCurrentPage() {
        // The current page is stored in order.
        return this.order;
    }

    public void setCurrentPage(int value) {
        this.order = value;
    }

    public boolean hasMoreNews() {
        // The "more news" flag is stored in enabled.
        return this.enabled;
    }

    public void setMoreNews(boolean value) {
        this.enabled = value;
    }
}
