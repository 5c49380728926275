/*
 * Read-only pair of a day and its int haslive flag; no setters exist, so both values stay as
 * filled.
 */
package com.dorbetor.entry;

import java.io.Serializable;

/** Whether lives exist on one day (date "yyyy-M-d"). */
public class CalenderLiveState implements Serializable {
    private String date;
    private int haslive;

    public String getDate() {
        return date;
    }

    public int getHaslive() {
        return haslive;
    }
}
