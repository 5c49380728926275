/*
 * Read-only holder of one file path; no setter exists.
 */
package com.dorbetor.entry;

import java.io.Serializable;

/** A local photo picked for a flexible form. */
public class Photo implements Serializable {
    private String path;

    public String getPath() {
        return path;
    }
}
