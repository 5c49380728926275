/*
 * Mutable group of list items: style and code strings, a head and a tail text, topic and area ids,
 * a has_more_data flag and the items themselves. Every field has a getter and a setter, so callers
 * can build or rewrite a group as well as load one. The items are the same GroupData cards used
 * across the lists.
 */
package com.dorbetor.entry;

import java.io.Serializable;
import java.util.List;

/** A group of list items; group_style picks the template. */
public class NewsGroup implements Serializable {
    private String group_style;
    private String group_code;
    private String group_card_code;
    private String group_data_type;
    private String group_head;
    private String group_tail;
    private String topicid;
    private String areaid;
    /**
     * Defaults to false, so a group with no value set reports no more data.
     */
    private boolean has_more_data;
    private List<GroupData> group_data;

    public String getGroup_style() {
        return group_style;
    }

    public void setGroup_style(String group_style) {
        this.group_style = group_style;
    }

    public String getGroup_code() {
        return group_code;
    }

    public void setGroup_code(String group_code) {
        this.group_code = group_code;
    }

    public String getGroup_card_code() {
        return group_card_code;
    }

    public void setGroup_card_code(String group_card_code) {
        this.group_card_code = group_card_code;
    }

    public String getGroup_data_type() {
        return group_data_type;
    }

    public void setGroup_data_type(String group_data_type) {
        this.group_data_type = group_data_type;
    }

    public String getGroup_head() {
        return group_head;
    }

    public void setGroup_head(String group_head) {
        this.group_head = group_head;
    }

    public String getGroup_tail() {
        return group_tail;
    }

    public void setGroup_tail(String group_tail) {
        this.group_tail = group_tail;
    }

    public String getTopicid() {
        return topicid;
    }

    public void setTopicid(String topicid) {
        this.topicid = topicid;
    }

    public String getAreaid() {
        return areaid;
    }

    public void setAreaid(String areaid) {
        this.areaid = areaid;
    }

    public boolean isHas_more_data() {
        return has_more_data;
    }

    public void setHas_more_data(boolean has_more_data) {
        this.has_more_data = has_more_data;
    }

    public List<GroupData> getGroup_data() {
        return group_data;
    }

    /**
     * Stores the passed list by reference; getGroup_data hands back that same list, so edits on
     * either side are shared.
     */
    public void setGroup_data(List<GroupData> group_data) {
        this.group_data = group_data;
    }
}
