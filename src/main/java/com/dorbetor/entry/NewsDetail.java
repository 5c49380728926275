/*
 * Read-only detail record used for both articles and lives: text fields for title, type, status
 * and dates, share fields (share_slogan, share_url, share_logo), and lists of show_part strings,
 * medias and guestlist entries. status is a string, while live_type is an int that defaults to 0
 * when no value is given. No setters exist.
 */
package com.dorbetor.entry;

import java.io.Serializable;
import java.util.List;

/** Article or live detail. */
public class NewsDetail implements Serializable {
    private String id;
    private String title;
    private String type;
    private String status;
    private String start_date;
    private String showtitle;
    private String introduction;
    private String cover;
    private String share_slogan;
    private String share_url;
    private String share_logo;
    private String news_link;
    private String category_id;
    /**
     * calenderDate keeps its spelling as it stands; renaming the field changes its serialized
     * name.
     */
    private String calenderDate;
    private int live_type;
    /**
     * The list getters return the held lists, not copies, so changes made through them alter this
     * record.
     */
    private List<String> show_part;
    private List<Media> medias;
    private List<Guest> guestlist;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public String getStatus() {
        return status;
    }

    public String getStart_date() {
        return start_date;
    }

    public String getShowtitle() {
        return showtitle;
    }

    public String getIntroduction() {
        return introduction;
    }

    public String getCover() {
        return cover;
    }

    public String getShare_slogan() {
        return share_slogan;
    }

    public String getShare_url() {
        return share_url;
    }

    public String getShare_logo() {
        return share_logo;
    }

    public String getNews_link() {
        return news_link;
    }

    public String getCategory_id() {
        return category_id;
    }

    public String getCalenderDate() {
        return calenderDate;
    }

    public int getLive_type() {
        return live_type;
    }

    public List<String> getShow_part() {
        return show_part;
    }

    public List<Media> getMedias() {
        return medias;
    }

    public List<Guest> getGuestlist() {
        return guestlist;
    }
}
