/*
 * Shows one month as a 6x7 grid of day cells and tracks a selected year, 1-based month and day
 * that start at today. Every change (arrow clicks through moveMonth, a day tap, setJumpSomeday, a
 * new live list) updates those fields and then calls refresh. refresh rewrites every cell's text,
 * tag, colours and dot from them. Each cell carries its day number as a tag, 0 when blank, which
 * is how onClick tells a day tap from an empty cell. The DateViewClick listener hears of a change
 * only after the state has been updated, so it can read getSelect* at once.
 */
package com.dorbetor.activity.widget.calender;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorbetor.activity.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Month calendar: a header with the previous and next arrows around the month title, the week
 * labels and a 6x7 grid of days. The selected day starts as today and the shown month is always
 * the selected day's month. Today and the selected day are highlighted; days with lives get a dot.
 */
public class CalenderView extends LinearLayout implements View.OnClickListener {

    /**
     * selectSomeday fires on a title tap and changes nothing here; the other three fire after the
     * view has already moved the month or selected the day.
     */
    public interface DateViewClick {
        void dateClick();

        void selectSomeday();

        void leftClick();

        void rightClick();
    }

    private final TextView title;
    /**
     * Day cells in row-major order at index r*7+c, so index 0 is the first column of the top row.
     */
    private final TextView[] cells = new TextView[42];
    /**
     * One oval shared by all cells; refresh hands it to at most one cell per pass.
     */
    private final GradientDrawable selectedBg = new GradientDrawable();
    /**
     * Taken once when the view is built; todayMonth is 1-based.
     */
    private final int todayYear, todayMonth, todayDay;
    /**
     * Selected date; the shown month is always year/month, month is 1-based and day stays within
     * that month's length.
     */
    private int year, month, day;
    /**
     * Never null: it starts empty and setLiveDayStateList swaps null for an empty list.
     */
    private List<LiveDayState> liveDayStates = new ArrayList<LiveDayState>();
    private DateViewClick dateViewClick;

    public CalenderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.widget_calender_view, this);
        title = (TextView) findViewById(R.id.widget_cal_title);
        title.setOnClickListener(this);
        findViewById(R.id.widget_cal_left).setOnClickListener(this);
        findViewById(R.id.widget_cal_right).setOnClickListener(this);
        // Turns the 40dp row height into pixels.
        float density = getResources().getDisplayMetrics().density;
        selectedBg.setShape(GradientDrawable.OVAL);
        selectedBg.setColor(getResources().getColor(R.color.widget_blue));
        LinearLayout week = (LinearLayout) findViewById(R.id.widget_cal_week);
        // The first seven characters become the column labels, so the string needs at least seven
        // and must start with Sunday to line up with the offset refresh takes from
        // Calendar.SUNDAY.
        String labels = getResources().getString(R.string.widget_cal_week);
        for (int i = 0; i < 7; i++) {
            week.addView(cell(String.valueOf(labels.charAt(i))), new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        LinearLayout grid = (LinearLayout) findViewById(R.id.widget_cal_grid);
        for (int r = 0; r < 6; r++) {
            LinearLayout row = new LinearLayout(context);
            for (int c = 0; c < 7; c++) {
                TextView cell = cell("");
                // Only grid cells get the listener as days; onClick tells them from the arrows and
                // title by their Integer tag.
                cell.setOnClickListener(this);
                cells[r * 7 + c] = cell;
                // Equal weights split each row into seven columns of equal width.
                row.addView(cell, new LayoutParams(0, (int) (40 * density), 1));
            }
            grid.addView(row);
        }
        Calendar today = Calendar.getInstance();
        todayYear = year = today.get(Calendar.YEAR);
        // Calendar.MONTH is 0-based; the view keeps months 1-based.
        todayMonth = month = today.get(Calendar.MONTH) + 1;
        todayDay = day = today.get(Calendar.DAY_OF_MONTH);
        // Fills the grid before the view is first shown.
        refresh();
    }

    /**
     * Centred label in the normal text colour, used for both the week labels and the day cells.
     */
    private TextView cell(String text) {
        TextView cell = new TextView(getContext());
        cell.setGravity(Gravity.CENTER);
        cell.setText(text);
        cell.setTextColor(getResources().getColor(R.color.ui_text));
        return cell;
    }

    public void setDateViewClick(DateViewClick dateViewClick) {
        this.dateViewClick = dateViewClick;
    }

    public int getSelectYear() {
        return year;
    }

    /** 1-based month. */
    public int getSelectMonth() {
        return month;
    }

    public int getSelectDay() {
        return day;
    }

    /** Selects and shows the date; month0 is 0-based as a DatePicker gives it. No callback. */
    public void setJumpSomeday(int year, int month0, int day) {
        this.year = year;
        this.month = month0 + 1;
        // Clamps the day into the target month, e.g. day 31 for a 30-day month becomes 30; a day
        // below 1 becomes 1.
        this.day = Math.max(1, Math.min(day, daysInMonth(year, this.month)));
        refresh();
    }

    public void setLiveDayStateList(List<LiveDayState> states) {
        // The given list is kept, not copied, so later edits to it appear at the next refresh.
        liveDayStates = states == null ? new ArrayList<LiveDayState>() : states;
        refresh();
    }

    private static int daysInMonth(int year, int month) {
        // clear() drops the current time fields so only the year and month decide the result;
        // getActualMaximum then gives 28 or 29 for February as the year needs.
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, 1);
        return c.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    /** Moves the shown month by delta, keeping the selected day (clamped to the month's length). */
    private void moveMonth(int delta) {
        // Works on a single month index so wrapping needs no branches: from month 1 with delta -1
        // the index is year*12-1, which gives year-1 and month 12.
        int index = year * 12 + month - 1 + delta;
        year = index / 12;
        month = index % 12 + 1;
        // Keeps the selected day inside the new month, e.g. 31 becomes 30 when moving into a
        // 30-day month.
        day = Math.min(day, daysInMonth(year, month));
        refresh();
    }

    /**
     * Scans the whole list for an entry of the shown year and month on day d with a non-zero
     * haslive.
     */
    private boolean hasLive(int d) {
        for (LiveDayState s : liveDayStates) {
            if (s.getYear() == year && s.getMonth() == month && s.getDay() == d && s.getHaslive() != 0) {
                return true;
            }
        }
        return false;
    }

    private void refresh() {
        title.setText(getResources().getString(R.string.widget_cal_title, year, month));
        Calendar first = Calendar.getInstance();
        first.clear();
        first.set(year, month - 1, 1);
        // Blank cells before day 1, with Sunday as column 0: a month starting on Wednesday gives
        // 4-1=3, so day 1 lands in cell 3.
        int offset = first.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
        int max = daysInMonth(year, month);
        for (int i = 0; i < cells.length; i++) {
            TextView cell = cells[i];
            // Cell i shows day i-offset+1; values outside 1..max are blanks. 42 cells always
            // suffice: offset 6 with 31 days ends at cell 36.
            int d = i - offset + 1;
            boolean inMonth = d >= 1 && d <= max;
            // Tag 0 marks a blank so onClick ignores taps on it.
            cell.setTag(inMonth ? d : 0);
            cell.setText(inMonth ? String.valueOf(d) : "");
            boolean selected = inMonth && d == day;
            boolean today = inMonth && year == todayYear && month == todayMonth && d == todayDay;
            cell.setBackgroundDrawable(selected ? selectedBg : null);
            // Selected wins over today: white text on the blue oval, else red for today, else the
            // normal colour.
            cell.setTextColor(getResources().getColor(selected ? R.color.white
                    : today ? R.color.widget_red : R.color.ui_text));
            // The dot is a bottom compound drawable, so it sits under the number; blank cells
            // never get one.
            cell.setCompoundDrawablesWithIntrinsicBounds(null, null, null, inMonth && hasLive(d) ? dot() : null);
        }
    }

    /** The mark of a day with lives: a small red dot under the number. */
    private GradientDrawable dot() {
        // setSize gives the drawable a 5dp intrinsic size, which
        // setCompoundDrawablesWithIntrinsicBounds uses as its bounds.
        int size = (int) (5 * getResources().getDisplayMetrics().density);
        GradientDrawable dot = new GradientDrawable();
        dot.setShape(GradientDrawable.OVAL);
        dot.setColor(getResources().getColor(R.color.widget_red));
        dot.setSize(size, size);
        return dot;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The month moves before the listener is told, so leftClick and rightClick see the new
        // month.
        if (id == R.id.widget_cal_left) {
            moveMonth(-1);
            if (dateViewClick != null) {
                dateViewClick.leftClick();
            }
        } else if (id == R.id.widget_cal_right) {
            moveMonth(1);
            if (dateViewClick != null) {
                dateViewClick.rightClick();
            }
        } else if (id == R.id.widget_cal_title) {
            if (dateViewClick != null) {
                dateViewClick.selectSomeday();
            }
        } else if (v.getTag() instanceof Integer && (Integer) v.getTag() > 0) {
            day = (Integer) v.getTag();
            refresh();
            if (dateViewClick != null) {
                dateViewClick.dateClick();
            }
        }
    }
}
