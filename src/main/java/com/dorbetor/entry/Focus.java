/*
 * Read-only header of a topic page: title, cover image address and description text, with no
 * setters.
 */
package com.dorbetor.entry;

import java.io.Serializable;

/** Header block of a topic page. */
public class Focus implements Serializable {
    private String title;
    private String cover;
    private String description;

    public String getTitle() {
        return title;
    }

    public String getCover() {
        return cover;
    }

    public String getDescription() {
        return description;
    }
}
