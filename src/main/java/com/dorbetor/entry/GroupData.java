/*
 * Flat record behind every list card: one class carries the fields of all item kinds, so for any
 * one item many fields stay null. Counts, times and flags such as img_count, likes_count and
 * help_state are strings, while status_live, sumlive and status_help are ints. Only some fields
 * have setters (type, view_type, short_title, news_link, listen, show_title, copyfrom,
 * description, status_help, buttons and the gold medal flag); the rest are read-only once filled.
 */
package com.dorbetor.entry;

import java.io.Serializable;
import java.util.List;

/** One list item (article, audio, video, live, ask, help ...). */
public class GroupData implements Serializable {
    private String id;
    private String type;
    private String view_type;
    private String short_title;
    private String img_count;
    private String comment_count;
    private String likes_count;
    private String news_datetime;
    private String news_timestamp;
    private String medias_times;
    private String audio_link;
    private String video_link_1;
    private String video_link_replay;
    private String news_link;
    private String category_id;
    /**
     * calenderDate keeps its spelling as it stands; renaming the field changes its serialized
     * name.
     */
    private String calenderDate;
    private String start_date;
    private String short_time;
    private String keywords;
    private String authors;
    private String tags;
    private String help_state;
    private String listen;
    private String show_title;
    private String copyfrom;
    private String description;
    /**
     * Image addresses of the card; getImage hands back this same list, not a copy.
     */
    private List<String> image;
    /**
     * The int fields default to 0 when no value is given, unlike the string fields, which stay
     * null.
     */
    private int status_live;
    private int sumlive;
    private int status_help;
    private List<Button> buttons;
    /**
     * Starts false; setGold_medal_in can only turn it on, and no getter reads it in this class.
     */
    private boolean gold_medal_in;

    /**
     * Takes no argument and only sets the flag to true; nothing here clears it again.
     */
    public void setGold_medal_in() {
        this.gold_medal_in = true;
    }

    public String getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getView_type() {
        return view_type;
    }

    public void setView_type(String view_type) {
        this.view_type = view_type;
    }

    public String getShort_title() {
        return short_title;
    }

    public void setShort_title(String short_title) {
        this.short_title = short_title;
    }

    public List<String> getImage() {
        return image;
    }

    public String getImg_count() {
        return img_count;
    }

    public String getComment_count() {
        return comment_count;
    }

    public String getLikes_count() {
        return likes_count;
    }

    public String getNews_datetime() {
        return news_datetime;
    }

    public String getNews_timestamp() {
        return news_timestamp;
    }

    public String getMedias_times() {
        return medias_times;
    }

    public String getAudio_link() {
        return audio_link;
    }

    public String getVideo_link_1() {
        return video_link_1;
    }

    public String getVideo_link_replay() {
        return video_link_replay;
    }

    public String getNews_link() {
        return news_link;
    }

    public void setNews_link(String news_link) {
        this.news_link = news_link;
    }

    public String getCategory_id() {
        return category_id;
    }

    public String getCalenderDate() {
        return calenderDate;
    }

    public String getStart_date() {
        return start_date;
    }

    public String getShort_time() {
        return short_time;
    }

    public String getKeywords() {
        return keywords;
    }

    public String getAuthors() {
        return authors;
    }

    public String getTags() {
        return tags;
    }

    public String getHelp_state() {
        return help_state;
    }

    public String getListen() {
        return listen;
    }

    public void setListen(String listen) {
        this.listen = listen;
    }

    public String getShow_title() {
        return show_title;
    }

    public void setShow_title(String show_title) {
        this.show_title = show_title;
    }

    public String getCopyfrom() {
        return copyfrom;
    }

    public void setCopyfrom(String copyfrom) {
        this.copyfrom = copyfrom;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getStatus_live() {
        return status_live;
    }

    public int getSumlive() {
        return sumlive;
    }

    public int getStatus_help() {
        return status_help;
    }

    /**
     * Overwrites status_help with any int; no range is checked.
     */
    public void setStatus_help(int status_help) {
        this.status_help = status_help;
    }

    public List<Button> getButtons() {
        return buttons;
    }

    /**
     * Stores the passed list by reference, so later changes to that list show up in this item.
     */
    public void setButtons(List<Button> buttons) {
        this.buttons = buttons;
    }
}
