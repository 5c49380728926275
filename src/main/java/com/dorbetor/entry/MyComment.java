/*
 * Read-only record of one comment: its id, its text and a news_title string, with no setters.
 */
package com.dorbetor.entry;

import java.io.Serializable;

/** One of my comments. */
public class MyComment implements Serializable {
    private String comment_id;
    private String content;
    private String news_title;

    public String getComment_id() {
        return comment_id;
    }

    public String getContent() {
        return content;
    }

    public String getNews_title() {
        return news_title;
    }
}
