/*
 * City record with a display name, an english_name and an is_hot string flag; only is_hot has a
 * setter, so a caller can change whether a city counts as hot.
 */
package com.dorbetor.entry;

import java.io.Serializable;

/** A selectable local-news city; is_hot "1" marks a hot city. */
public class CityEntry implements Serializable {
    private String name;
    private String english_name;
    private String is_hot;

    public String getName() {
        return name;
    }

    public String getEnglish_name() {
        return english_name;
    }

    public String getIs_hot() {
        return is_hot;
    }

    public void setIs_hot(String is_hot) {
        this.is_hot = is_hot;
    }
}
