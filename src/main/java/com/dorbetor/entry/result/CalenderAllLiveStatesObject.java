/*
 * Wraps the per-day CalenderLiveState entries of one month; datas stays null until it is set or
 * filled by parsing, so readers must allow for null.
 */
package com.dorbetor.entry.result;

import com.dorbetor.entry.CalenderLiveState;
import java.io.Serializable;
import java.util.ArrayList;

/** Live flags of the days of a month. */
public class CalenderAllLiveStatesObject implements Serializable {
    private ArrayList<CalenderLiveState> datas;

    public ArrayList<CalenderLiveState> getDatas() {
        return datas;
    }

    public void setDatas(ArrayList<CalenderLiveState> datas) {
        this.datas = datas;
    }
}
