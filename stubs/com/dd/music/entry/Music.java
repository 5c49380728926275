// Stand-in for the audio player library's track model, written from the app's own calls.
package com.dd.music.entry;

import java.io.Serializable;

/** One audio track: the stream url (or local path) plus the news item it belongs to. */
public class Music implements Serializable {
    private String musicId;
    private String musicName;
    private String url;
    private String path;
    private String newsId;
    private String newsTagId;
    private String newsLink;
    private String newsType;
    private String calenderDate;

    public String getMusicId() {
        return musicId;
    }

    public void setMusicId(String musicId) {
        this.musicId = musicId;
    }

    public String getMusicName() {
        return musicName;
    }

    public void setMusicName(String musicName) {
        this.musicName = musicName;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setNewsId(String newsId) {
        this.newsId = newsId;
    }

    public void setNewsTagId(String newsTagId) {
        this.newsTagId = newsTagId;
    }

    public void setNewsLink(String newsLink) {
        this.newsLink = newsLink;
    }

    public void setNewsType(String newsType) {
        this.newsType = newsType;
    }

    public void setCalenderDate(String calenderDate) {
        this.calenderDate = calenderDate;
    }
}
