package com.dorbetor.entry;

import java.io.Serializable;

/** The app cover page; "offline" names the placeholder for an unchanged cover. */
public class Cover implements Serializable {
    private String name;

    public void setName(String name) {
        this.name = name;
    }
}
