/*
 * Read-only holder of four strings for the latest version (code, title, content and url); nothing
 * in the class assigns them, so they come filled from parsing.
 */
package com.dorbetor.entry;

import java.io.Serializable;

/** Latest app version. */
public class Version implements Serializable {
    private String code;
    private String title;
    private String content;
    private String url;

    public String getCode() {
        return code;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getUrl() {
        return url;
    }
}
