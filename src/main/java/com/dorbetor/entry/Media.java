/*
 * Read-only media record: id, a type string, name, and three addresses (img_url, url, replay_url);
 * nothing here checks which of them are set, so any may be null.
 */
package com.dorbetor.entry;

import java.io.Serializable;

/** A media attachment (image, audio, video) of an article or live. */
public class Media implements Serializable {
    private String id;
    private String type;
    private String name;
    private String img_url;
    private String url;
    private String replay_url;

    public String getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public String getImg_url() {
        return img_url;
    }

    public String getUrl() {
        return url;
    }

    public String getReplay_url() {
        return replay_url;
    }
}
