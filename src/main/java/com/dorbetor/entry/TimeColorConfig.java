/*
 * Immutable set of four int colour values fixed by the constructor: a time colour and a line
 * colour, each in a playing and an idle form.
 */
package com.dorbetor.entry;

import java.io.Serializable;

/** Colour resources of the audio time label and line, playing and idle. */
public class TimeColorConfig implements Serializable {
    private int playingTimeColor;
    private int idleTimeColor;
    private int playingLineColor;
    private int idleLineColor;

    /**
     * Argument order is playing time, idle time, playing line, idle line; swapping two ints still
     * compiles but gives the wrong colours.
     */
    public TimeColorConfig(int playingTimeColor, int idleTimeColor, int playingLineColor, int idleLineColor) {
        this.playingTimeColor = playingTimeColor;
        this.idleTimeColor = idleTimeColor;
        this.playingLineColor = playingLineColor;
        this.idleLineColor = idleLineColor;
    }

    public int getPlayingTimeColor() {
        return playingTimeColor;
    }

    public int getIdleTimeColor() {
        return idleTimeColor;
    }

    public int getPlayingLineColor() {
        return playingLineColor;
    }

    public int getIdleLineColor() {
        return idleLineColor;
    }
}
