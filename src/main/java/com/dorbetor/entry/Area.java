/*
 * Value object for one area, read only through its getter.
 */
package com.dorbetor.entry;

import java.io.Serializable;

/** A local-news area; newsid is its channel id. */
public class Area implements Serializable {
    private String newsid;

    public String getNewsid() {
        return newsid;
    }
}
