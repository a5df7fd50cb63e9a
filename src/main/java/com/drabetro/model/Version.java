/*
 * Holds three ints, major, minor and patch. A second, read-only set of getters reads them as the
 * contentid, isRead and dealSuccess columns of a news-processing record.
 */
package com.drabetro.model;

public class Version
{
    private int major;
    private int minor;
    private int patch;

    public Version()
    {
    }

    /**
     * The setters are independent, so their order does not change the result.
     */
    public Version(int major, int minor, int patch) {
        setMajor(major);
        setPatch(patch);
        setMinor(minor);
    }

    public int getMajor() {
        return this.major;
    }

    public void setMajor(int major) {
        this.major = major;
    }

    public int getMinor() {
        return this.minor;
    }

    public void setMinor(int minor) {
        this.minor = minor;
    }

    public int getPatch() {
        return this.patch;
    }

    public void setPatch(int patch) {
        this.patch = patch;
    }

    // 新闻处理信息（newsDealInfoTable）：contentid, isRead, dealSuccess

    public int getContentId() {
        // There are no alias setters, so these values come in through the constructor or the
        // setters. new Version(42, 1, 0) reads as contentId 42, isRead 1 and dealSuccess 0.
        return this.major;
    }

    public int getIsRead() {
        return this.minor;
    }

    public int getDealSuccess() {
        return this.patch;
    }
}
