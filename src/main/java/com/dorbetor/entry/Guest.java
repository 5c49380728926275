/*
 * Read-only guest card with no setters: display name, avatar image address and introduction text.
 */
package com.dorbetor.entry;

import java.io.Serializable;

/** A guest of a live interview. */
public class Guest implements Serializable {
    private String name;
    private String avatar;
    private String introduction;

    public String getName() {
        return name;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getIntroduction() {
        return introduction;
    }
}
