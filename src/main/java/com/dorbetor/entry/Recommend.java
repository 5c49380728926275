/*
 * Wraps a list of HotApp entries, returned as held.
 */
package com.dorbetor.entry;

import java.io.Serializable;
import java.util.List;

/** Recommended apps. */
public class Recommend implements Serializable {
    private List<HotApp> list;

    public List<HotApp> getList() {
        return list;
    }
}
