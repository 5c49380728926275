/*
 * LitePal row linking a live to a calendar entry; liveId and reminded have only setters, while
 * calendarId has both a getter and a setter, so it is the one value this class lets callers read
 * back.
 */
package com.dorbetor.entry;

import org.litepal.crud.DataSupport;

/** A calendar reminder set for a live, kept in the LitePal database. */
public class LiveReminderStatus extends DataSupport {
    private String liveId;
    private String calendarId;
    private boolean reminded;

    public void setLiveId(String liveId) {
        this.liveId = liveId;
    }

    public String getCalendarId() {
        return calendarId;
    }

    public void setCalendarId(String calendarId) {
        this.calendarId = calendarId;
    }

    public void setReminded(boolean reminded) {
        this.reminded = reminded;
    }
}
