/*
 * Robolectric tests of the live calendar in CalenderActivity, opened with category 36 and run
 * under the rule TestUtils.server() supplies. The helper cells reads the month grid row by row
 * into 42 cells, Sunday first, and marked lists the days whose cell has a bottom drawable. One
 * test picks a date in the title's DatePickerDialog, waits for the fetched marks and moves a month
 * to the right. The other checks how the arrows keep the selected day within a shorter month and
 * carry it across a year.
 */
package com.dorbetor.activity.widget.calender;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorbetor.TestUtils;
import com.dorbetor.activity.R;
import com.dorbetor.activity.ui.CalenderActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

/** The live calendar (CalenderActivity): a month grid whose days with lives are marked, and its selected day. */
@RunWith(RobolectricTestRunner.class)
public class CalenderViewTest {
	@Rule
	public final TestRule server = TestUtils.server();

	private static CalenderActivity open() {
		// The category passed as categoryid, which the screen is opened with in both tests.
		return Robolectric.buildActivity(CalenderActivity.class, new Intent().putExtra("categoryid", "36")).setup().get();
	}

	/** The grid's 42 cells, Sunday first. */
	private static List<TextView> cells(CalenderActivity activity) {
		List<TextView> cells = new ArrayList<>();
		ViewGroup grid = (ViewGroup) activity.findViewById(R.id.widget_cal_grid);
		for (int r = 0; r < grid.getChildCount(); r++) {
			for (int c = 0; c < 7; c++) {
				// Each row of widget_cal_grid is read as seven cells, so list index = row * 7 +
				// column.
				cells.add((TextView) ((ViewGroup) grid.getChildAt(r)).getChildAt(c));
			}
		}
		return cells;
	}

	/** The days of the shown month that carry the live mark. */
	private static List<String> marked(CalenderActivity activity) {
		List<String> days = new ArrayList<>();
		for (TextView cell : cells(activity)) {
			// getCompoundDrawables() returns left, top, right and bottom, so index 3 is the mark
			// under the day number.
			if (cell.getCompoundDrawables()[3] != null) {
				days.add(cell.getText().toString());
			}
		}
		return days;
	}

	@Test
	public void aPickedDateShowsItsMonthWithTheDaysThatHaveLives() throws Exception {
		final CalenderActivity activity = open();
		final CalenderView calender = (CalenderView) activity.findViewById(R.id.my_calender);
		activity.findViewById(R.id.widget_cal_title).performClick();
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// DatePickerDialog months start at 0, so 10 is November; the calendar's getSelectMonth
		// then reports 11.
		picker.updateDate(2023, 10, 15);
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		TestUtils.waitFor(() -> !marked(activity).isEmpty());

		assertEquals("2023年11月", ((TextView) activity.findViewById(R.id.widget_cal_title)).getText().toString());
		assertEquals("2023-11-15", calender.getSelectYear() + "-" + calender.getSelectMonth() + "-" + calender.getSelectDay());
		// With Sunday at index 0, day 1 sits at index 3 and day n at index n + 2.
		assertEquals("1", cells(activity).get(3).getText().toString()); // 1 November 2023 was a Wednesday
		assertEquals("[16, 17]", marked(activity).toString()); // the two lives, by Beijing time

		// Index 3 + 19 = 22 holds day 20, which becomes the selected day.
		cells(activity).get(3 + 19).performClick();
		assertEquals(20, calender.getSelectDay());
		// The right arrow moves to December (month 12), and the screen fetches new marks, of which
		// December has none.
		activity.findViewById(R.id.widget_cal_right).performClick();
		assertEquals(12, calender.getSelectMonth());
		TestUtils.waitFor(() -> marked(activity).isEmpty()); // the screen fetched December's marks
	}

	@Test
	public void arrowsKeepTheDayWithinShorterMonthsAndCrossYears() {
		CalenderActivity activity = open();
		CalenderView calender = (CalenderView) activity.findViewById(R.id.my_calender);
		// Month 0 is January, so the start is 31 January 2024; the right arrow gives February,
		// whose last day in 2024 is the 29th.
		calender.setJumpSomeday(2024, 0, 31);
		activity.findViewById(R.id.widget_cal_right).performClick();
		assertEquals("2024-2-29", calender.getSelectYear() + "-" + calender.getSelectMonth() + "-" + calender.getSelectDay());
		// Two left arrows go to January and then to December 2023, keeping the clamped 29 and not
		// going back to 31.
		activity.findViewById(R.id.widget_cal_left).performClick();
		activity.findViewById(R.id.widget_cal_left).performClick();
		assertEquals("2023-12-29", calender.getSelectYear() + "-" + calender.getSelectMonth() + "-" + calender.getSelectDay());
	}
}
