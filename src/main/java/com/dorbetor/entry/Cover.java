/*
 * Cover-page record: id, title, url and share_logo are read-only, while name can only be written
 * through setName and is never read back by this class.
 */
package com.dorbetor.entry;

import java.io.Serializable;

/**
 * The app cover page: its page address and what sharing it shows; "offline" names the
 * placeholder for an unchanged cover.
 */
public class Cover implements Serializable {
    private String name;
    private String id;
    private String title;
    private String url;
    private String share_logo;

    public void setName(String name) {
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public String getShare_logo() {
        return share_logo;
    }
}
