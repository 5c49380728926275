/*
 * Read-only app shortcut: name, icon address and the url it opens; no setters exist.
 */
package com.dorbetor.entry;

import java.io.Serializable;

/** A recommended app. */
public class HotApp implements Serializable {
    private String name;
    private String icon;
    private String url;

    public String getName() {
        return name;
    }

    public String getIcon() {
        return icon;
    }

    public String getUrl() {
        return url;
    }
}
