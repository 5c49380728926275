/*
 * Value holder for a topic-page button: a title and the url it leads to, both read-only.
 */
package com.dorbetor.entry;

import java.io.Serializable;

/** A button of a topic (专题) page. */
public class Button implements Serializable {
    private String title;
    private String url;

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }
}
