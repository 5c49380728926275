/*
 * Mutable pair of the searched keyword and a listen string; both have setters, and listen stays
 * null unless its setter is called.
 */
package com.dorbetor.entry;

import java.io.Serializable;

/** A search-history entry; listen marks a voice (audio news) search. */
public class KeyEntry implements Serializable {
    private String keyword;
    private String listen;

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public String getListen() {
        return listen;
    }

    public void setListen(String listen) {
        this.listen = listen;
    }
}
