/*
 * A serializable holder for one video's id, URL, title and start position, each read and set
 * through plain accessors; an instance can be written out whole with its four fields.
 */
package com.dorbetor.video;

import java.io.Serializable;

/**
 * One video to play. The id tells whether a video is the one already playing; the URL picks the
 * player (m3u8 goes to the Android helper); startPosition (ms) is where the full-screen player
 * resumes.
 */
public class PDVideo implements Serializable {
    private String id;
    private String url;
    private String title;
    private long startPosition;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public long getStartPosition() {
        return startPosition;
    }

    @Override
    public String toString() {
        // Lists all four fields in declaration order; string concatenation prints an unset field
        // as "null".
        return "PDVideo{id=" + id + ", url=" + url + ", title=" + title + ", startPosition=" + startPosition + "}";
    }
}
