/*
 * Read-only section descriptor of a topic page: type and title, topicid and areaid ids, and
 * has_more_data, which is false when no value is given; the section's items are not held here.
 */
package com.dorbetor.entry;

import java.io.Serializable;

/** One section of a topic page; key names the sibling entry of data that holds it. */
public class Layouts implements Serializable {
    private String type;
    private String key;
    private String title;
    private String topicid;
    private String areaid;
    private boolean has_more_data;

    public String getType() {
        return type;
    }

    public String getKey() {
        return key;
    }

    public String getTitle() {
        return title;
    }

    public String getTopicid() {
        return topicid;
    }

    public String getAreaid() {
        return areaid;
    }

    public boolean isHas_more_data() {
        return has_more_data;
    }
}
