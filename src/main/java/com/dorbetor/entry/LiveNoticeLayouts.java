/*
 * Read-only pair of a section title and its key; the section's items themselves are not held in
 * this object.
 */
package com.dorbetor.entry;

import java.io.Serializable;

/** A section of the live-notice page; key names the data array of the section. */
public class LiveNoticeLayouts implements Serializable {
    private String key;
    private String title;

    public String getKey() {
        return key;
    }

    public String getTitle() {
        return title;
    }
}
