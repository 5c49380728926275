/*
 * Holds a live room's video as id, name, image, play URL and replay URL, filled from a Media by
 * setMediaSource and read through the getters.
 */
package com.dorbetor.entry;

import java.io.Serializable;

/** The playable video of a live room. */
public class VideoSource implements Serializable {
    private String id;
    private String name;
    private String image;
    private String url;
    private String replay_url;

    /**
     * Overwrites all five fields on every call and renames Media's img_url to image; a null media
     * throws NullPointerException.
     */
    public void setMediaSource(Media media) {
        this.id = media.getId();
        this.name = media.getName();
        this.image = media.getImg_url();
        this.url = media.getUrl();
        this.replay_url = media.getReplay_url();
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }

    public String getUrl() {
        return url;
    }

    public String getReplay_url() {
        return replay_url;
    }
}
