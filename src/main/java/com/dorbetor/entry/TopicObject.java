/*
 * Holds a topic page as parsed from a response: share URL and logo, layouts, focus block, buttons
 * and the news groups. Only newsGroups has a getter, so it is the one field the rest of the app
 * can read back; the others are write-only here.
 */
package com.dorbetor.entry;

import java.io.Serializable;
import java.util.ArrayList;

/** A topic (专题) page; newsGroups is the flattened row list. */
public class TopicObject implements Serializable {
    private String share_url;
    private String share_logo;
    private ArrayList<Layouts> layouts;
    private Focus focus;
    private ArrayList<Button> button;
    private ArrayList<NewsGroup> newsGroups;

    public void setShare_url(String share_url) {
        this.share_url = share_url;
    }

    public void setShare_logo(String share_logo) {
        this.share_logo = share_logo;
    }

    public void setLayouts(ArrayList<Layouts> layouts) {
        this.layouts = layouts;
    }

    public void setFocus(Focus focus) {
        this.focus = focus;
    }

    public void setButton(ArrayList<Button> button) {
        this.button = button;
    }

    public ArrayList<NewsGroup> getNewsGroups() {
        return newsGroups;
    }

    public void setNewsGroups(ArrayList<NewsGroup> newsGroups) {
        this.newsGroups = newsGroups;
    }
}
