/*
 * Immutable value for one day, with a 1-based month, that CalenderView compares with its shown
 * year and month to decide which cells get a dot; it is set once through the constructor.
 */
package com.dorbetor.activity.widget.calender;

/**
 * Whether a day (month 1-based) has live broadcasts; haslive != 0 marks it in the calendar.
 */
public class LiveDayState {

    private final int year;
    private final int month;
    private final int day;
    private final int haslive;

    public LiveDayState(int year, int month, int day, int haslive) {
        this.year = year;
        this.month = month;
        this.day = day;
        this.haslive = haslive;
    }

    public int getYear() {
        return year;
    }

    public int getMonth() {
        return month;
    }

    public int getDay() {
        return day;
    }

    public int getHaslive() {
        return haslive;
    }
}
