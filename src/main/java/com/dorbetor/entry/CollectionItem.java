/*
 * Mutable record of one favourite: the news it points to, when it was saved, and two state
 * strings. Every field except offLineIntent has a getter and a setter, so callers can build or
 * rewrite an item field by field. offLineIntent can only be written; this class never reads it
 * back.
 */
package com.dorbetor.entry;

import java.io.Serializable;

/** A favourite (收藏); collectState is the is_del state ("1" removed), offLineIntent the pending offline action. */
public class CollectionItem implements Serializable {
    private String news_id;
    private String news_title;
    private String news_redirect_url;
    private String news_type;
    private String time;
    private String collectState;
    private String offLineIntent;

    public String getNews_id() {
        return news_id;
    }

    public void setNews_id(String news_id) {
        this.news_id = news_id;
    }

    public String getNews_title() {
        return news_title;
    }

    public void setNews_title(String news_title) {
        this.news_title = news_title;
    }

    public String getNews_redirect_url() {
        return news_redirect_url;
    }

    public void setNews_redirect_url(String news_redirect_url) {
        this.news_redirect_url = news_redirect_url;
    }

    public String getNews_type() {
        return news_type;
    }

    public void setNews_type(String news_type) {
        this.news_type = news_type;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getCollectState() {
        return collectState;
    }

    /**
     * Takes any string; nothing here checks it against the "1" removed value.
     */
    public void setCollectState(String collectState) {
        this.collectState = collectState;
    }

    /**
     * Only way to touch offLineIntent; there is no getter, so code outside this class cannot read
     * it back directly.
     */
    public void setOffLineIntent(String offLineIntent) {
        this.offLineIntent = offLineIntent;
    }
}
