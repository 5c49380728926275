/*
 * Immutable pair fixed by the constructor: a url and its int position, which is never checked
 * against the size of the picture set.
 */
package com.dorbetor.entry;

import java.io.Serializable;

/** An image url with its index inside a picture set. */
public class ImageIndex implements Serializable {
    private String url;
    private int index;

    public ImageIndex(String url, int index) {
        this.url = url;
        this.index = index;
    }

    public String getUrl() {
        return url;
    }

    public int getIndex() {
        return index;
    }
}
