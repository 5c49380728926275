/*
 * Holds one image url; the no-argument constructor leaves img_url null, the other sets it, and no
 * setter changes it later.
 */
package com.dorbetor.entry;

import java.io.Serializable;

/** One image of an article gallery. */
public class DetailImage implements Serializable {
    private String img_url;

    public DetailImage() {
    }

    public DetailImage(String img_url) {
        this.img_url = img_url;
    }

    public String getImg_url() {
        return img_url;
    }
}
