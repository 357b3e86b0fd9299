/*
 * Builds its whole view tree in code: a header with previous and next arrows around a bold title,
 * a week-day row, and six rows of seven day cells. currentMonth holds the first day of the shown
 * month at midnight. The arrows and setDate change it, and each change calls updateView.
 * updateView relabels the title and week days, then rebinds every cell with its day number,
 * selection circle, bold face for today and click handlers. A tap stores the day in selectedDay
 * and redraws before the listener is told.
 */
package irs.mobile.app.train;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import irs.mobile.app.R;

import java.text.DateFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Month calendar used to pick a travel date. A header shows the month with a previous and a next
 * button, below it a row of week-day names and a grid of six weeks. Tapping a day selects it and
 * reports it through RobotoCalendarListener.onDayClick.
 */
public class RobotoCalendarView extends LinearLayout {

    /**
     * The listener itself is optional: every call to it is skipped while it is null.
     */
    public interface RobotoCalendarListener {
        void onDayClick(Date date);

        void onDayLongClick(Date date);

        void onRightButtonClick();

        void onLeftButtonClick();
    }

    /**
     * Indonesian locale for both the month title and the week-day names.
     */
    private static final Locale LOCALE = new Locale("id", "ID");
    /**
     * Six rows fit any month. A 31-day month whose first day is a Saturday needs offset 6 plus 31
     * days, 37 cells, which is more than the 35 in five rows.
     */
    private static final int WEEKS = 6;

    private RobotoCalendarListener robotoCalendarListener;
    // First day of the month on screen.
    private final Calendar currentMonth = Calendar.getInstance();
    /**
     * May lie outside the month on screen; it is then simply not highlighted.
     */
    private Date selectedDay;
    private boolean shortWeekDays = true;

    private TextView dateTitle;
    private final TextView[] weekDayViews = new TextView[7];
    private final TextView[] dayViews = new TextView[WEEKS * 7];

    public RobotoCalendarView(Context context) {
        super(context);
        init();
    }

    public RobotoCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setOrientation(VERTICAL);
        int pad = dp(8);
        setPadding(pad, pad, pad, pad);

        LinearLayout header = new LinearLayout(getContext());
        header.setOrientation(HORIZONTAL);
        header.setGravity(Gravity.CENTER_VERTICAL);
        TextView left = headerButton("\u2039");
        left.setOnClickListener(v -> {
            // Because the calendar sits on day 1, adding or subtracting a month never skips a
            // month, as it could from the 31st.
            currentMonth.add(Calendar.MONTH, -1);
            updateView();
            if (robotoCalendarListener != null) robotoCalendarListener.onLeftButtonClick();
        });
        TextView right = headerButton("\u203A");
        right.setOnClickListener(v -> {
            currentMonth.add(Calendar.MONTH, 1);
            updateView();
            if (robotoCalendarListener != null) robotoCalendarListener.onRightButtonClick();
        });
        dateTitle = new TextView(getContext());
        dateTitle.setGravity(Gravity.CENTER);
        dateTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        dateTitle.setTypeface(Typeface.DEFAULT_BOLD);
        dateTitle.setTextColor(ContextCompat.getColor(getContext(), R.color.black));
        header.addView(left, new LayoutParams(dp(48), dp(48)));
        header.addView(dateTitle, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        header.addView(right, new LayoutParams(dp(48), dp(48)));
        addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        LinearLayout weekRow = new LinearLayout(getContext());
        weekRow.setOrientation(HORIZONTAL);
        // These labels get their text in updateView, because the text depends on shortWeekDays.
        for (int i = 0; i < 7; i++) {
            TextView t = new TextView(getContext());
            t.setGravity(Gravity.CENTER);
            t.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            t.setTextColor(ContextCompat.getColor(getContext(), R.color.txt_gray_color));
            weekDayViews[i] = t;
            weekRow.addView(t, new LayoutParams(0, dp(32), 1f));
        }
        addView(weekRow, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        for (int w = 0; w < WEEKS; w++) {
            LinearLayout row = new LinearLayout(getContext());
            row.setOrientation(HORIZONTAL);
            for (int d = 0; d < 7; d++) {
                TextView t = new TextView(getContext());
                t.setGravity(Gravity.CENTER);
                t.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                dayViews[w * 7 + d] = t;
                row.addView(t, new LayoutParams(0, dp(40), 1f));
            }
            addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }

        // Runs after every view exists because updateView writes to all of them; the calendar
        // starts on the current month with nothing selected.
        setMonth(new Date());
    }

    private TextView headerButton(String text) {
        TextView t = new TextView(getContext());
        t.setText(text);
        t.setGravity(Gravity.CENTER);
        t.setTextSize(TypedValue.COMPLEX_UNIT_SP, 26);
        t.setTextColor(ContextCompat.getColor(getContext(), R.color.blue_color));
        return t;
    }

    public void setRobotoCalendarListener(RobotoCalendarListener robotoCalendarListener) {
        this.robotoCalendarListener = robotoCalendarListener;
    }

    /** true shows abbreviated week-day names ("Sen"), false the full names ("Senin"). */
    public void setShortWeekDays(boolean shortWeekDays) {
        // Redraws at once, so the labels change without waiting for a month change.
        this.shortWeekDays = shortWeekDays;
        updateView();
    }

    /**
     * INVISIBLE rather than GONE keeps the title's space, so the arrows stay at the edges.
     */
    public void showDateTitle(boolean show) {
        dateTitle.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
    }

    /** Shows the month of the given date and marks that day as selected. */
    public void setDate(Date date) {
        // The selection is stored before setMonth, whose updateView draws it.
        selectedDay = date;
        setMonth(date);
    }

    /** A date inside the month on screen (its first day). */
    public Date getDate() {
        return currentMonth.getTime();
    }

    /** The day last tapped or set, or null when none is. */
    public Date getSelectedDay() {
        return selectedDay;
    }

    private void setMonth(Date date) {
        // Clearing the day and time means every cell's cloned calendar, and so every reported
        // date, is midnight of that day.
        currentMonth.setTime(date);
        currentMonth.set(Calendar.DAY_OF_MONTH, 1);
        currentMonth.set(Calendar.HOUR_OF_DAY, 0);
        currentMonth.set(Calendar.MINUTE, 0);
        currentMonth.set(Calendar.SECOND, 0);
        currentMonth.set(Calendar.MILLISECOND, 0);
        updateView();
    }

    private void updateView() {
        dateTitle.setText(new SimpleDateFormat("MMMM yyyy", LOCALE).format(currentMonth.getTime()));

        DateFormatSymbols symbols = DateFormatSymbols.getInstance(LOCALE);
        String[] names = shortWeekDays ? symbols.getShortWeekdays() : symbols.getWeekdays();
        // Weeks start on Sunday; Calendar.SUNDAY is 1, so names[1..7] run Sunday..Saturday.
        for (int i = 0; i < 7; i++) {
            weekDayViews[i].setText(names[Calendar.SUNDAY + i]);
        }

        Calendar today = Calendar.getInstance();
        Calendar selected = null;
        if (selectedDay != null) {
            selected = Calendar.getInstance();
            selected.setTime(selectedDay);
        }

        // Counts the blank cells before day 1. If the first day is a Wednesday, DAY_OF_WEEK is 4
        // and offset is 3, so cell 3 shows 1 and cells 0 to 2 stay empty.
        int offset = currentMonth.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
        int daysInMonth = currentMonth.getActualMaximum(Calendar.DAY_OF_MONTH);
        for (int i = 0; i < dayViews.length; i++) {
            TextView t = dayViews[i];
            int day = i - offset + 1;
            // Cells outside the month are cleared fully, handlers included, because the same views
            // may have been bound to days of an earlier month.
            if (day < 1 || day > daysInMonth) {
                t.setText("");
                t.setBackground(null);
                t.setOnClickListener(null);
                t.setOnLongClickListener(null);
                t.setClickable(false);
                continue;
            }
            // Cloned so that setting the day does not move currentMonth.
            Calendar c = (Calendar) currentMonth.clone();
            c.set(Calendar.DAY_OF_MONTH, day);
            // Each cell's lambdas capture their own date, so a tap reports that cell's day.
            final Date date = c.getTime();
            t.setText(String.valueOf(day));
            // Compared by year and day of year, so any time part in selectedDay does not matter.
            boolean isSelected = selected != null && sameDay(c, selected);
            if (isSelected) {
                GradientDrawable circle = new GradientDrawable();
                circle.setShape(GradientDrawable.OVAL);
                circle.setColor(ContextCompat.getColor(getContext(), R.color.blue_color));
                t.setBackground(circle);
                t.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
            } else {
                t.setBackground(null);
                t.setTextColor(ContextCompat.getColor(getContext(), R.color.black));
            }
            // Today is bold whether or not it is selected.
            t.setTypeface(sameDay(c, today) ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
            t.setOnClickListener(v -> {
                selectedDay = date;
                // The redraw moves the circle to the tapped day before the listener runs.
                updateView();
                if (robotoCalendarListener != null) robotoCalendarListener.onDayClick(date);
            });
            t.setOnLongClickListener(v -> {
                if (robotoCalendarListener != null) robotoCalendarListener.onDayLongClick(date);
                // Returning true consumes the long press, so a click does not fire as well.
                return true;
            });
        }
    }

    private static boolean sameDay(Calendar a, Calendar b) {
        // Both calendars come from Calendar.getInstance, so they use the same default time zone.
        return a.get(Calendar.YEAR) == b.get(Calendar.YEAR) && a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR);
    }

    private int dp(int value) {
        // Converts dp to pixels and truncates; for example, 48 at density 2.0 gives 96.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
