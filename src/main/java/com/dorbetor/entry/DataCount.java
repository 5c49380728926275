/*
 * Persistable counter row: extending LitePal's DataSupport lets it be saved and queried. Each row
 * holds one int count for an articleid and a type, which is meant to be one of the TYPE_ strings.
 * setType does not check its argument, so any string is stored, and count is not range-checked
 * either.
 */
package com.dorbetor.entry;

import org.litepal.crud.DataSupport;

import java.io.Serializable;

/**
 * One counter of an article ("articleid" as sent to /views/counts), kept in the LitePal database. For TYPE_LIVE the count is the live status (1 notice, 2 live, 3 replay).
 */
public class DataCount extends DataSupport implements Serializable {
    public static final String TYPE_LIKE = "like";
    public static final String TYPE_COMMENT = "comment";
    public static final String TYPE_JOIN = "join";
    public static final String TYPE_LIVE = "live";

    private String articleid;
    private String type;
    private int count;

    public String getArticleid() {
        return articleid;
    }

    public void setArticleid(String articleid) {
        this.articleid = articleid;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
