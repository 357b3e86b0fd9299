/*
 * Stand-in for com.appeaser.sublimepickerlibrary.SublimePicker (sublime picker library, which no
 * registry serves): a date picker view built on android.widget.DatePicker. With
 * SublimeOptions.setCanPickDateRange(true) it picks a range: the "From" and "To" buttons choose
 * which end the calendar sets. OK hands the SelectedDate to the SublimeListenerAdapter, Cancel
 * calls onCancelled().
 */
package com.appeaser.sublimepickerlibrary;

import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.appeaser.sublimepickerlibrary.datepicker.SelectedDate;
import com.appeaser.sublimepickerlibrary.helpers.SublimeListenerAdapter;
import com.appeaser.sublimepickerlibrary.helpers.SublimeOptions;
import com.appeaser.sublimepickerlibrary.recurrencepicker.SublimeRecurrencePicker;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class SublimePicker extends FrameLayout {

    private final SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd", Locale.US);
    private SublimeListenerAdapter listener;
    private boolean range;
    private boolean editingEnd;
    private Calendar start;
    private Calendar end;
    private Button fromButton;
    private Button toButton;
    private DatePicker datePicker;

    public SublimePicker(Context context) {
        super(context);
    }

    public void initializePicker(SublimeOptions options, SublimeListenerAdapter listener) {
        this.listener = listener;
        range = options != null && options.canPickDateRange();
        start = dayOnly(Calendar.getInstance());
        end = (Calendar) start.clone();
        editingEnd = false;
        buildViews();
    }

    private static Calendar dayOnly(Calendar c) {
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c;
    }

    /**
     * Only a date picker is built, and the picker choice in the options is never read. The library
     * can also show its time or recurrence picker.
     */
    private void buildViews() {
        removeAllViews();
        Context c = getContext();
        LinearLayout column = new LinearLayout(c);
        column.setOrientation(LinearLayout.VERTICAL);

        if (range) {
            LinearLayout ends = new LinearLayout(c);
            ends.setOrientation(LinearLayout.HORIZONTAL);
            fromButton = new Button(c);
            toButton = new Button(c);
            fromButton.setOnClickListener(v -> edit(false));
            toButton.setOnClickListener(v -> edit(true));
            ends.addView(fromButton, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            ends.addView(toButton, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            column.addView(ends);
        }

        datePicker = new DatePicker(c);
        datePicker.init(start.get(Calendar.YEAR), start.get(Calendar.MONTH), start.get(Calendar.DAY_OF_MONTH),
                (view, year, month, day) -> onDayPicked(year, month, day));
        column.addView(datePicker);

        LinearLayout buttons = new LinearLayout(c);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        buttons.setGravity(Gravity.END);
        Button cancel = new Button(c);
        cancel.setText(android.R.string.cancel);
        cancel.setOnClickListener(v -> {
            if (listener != null) listener.onCancelled();
        });
        Button ok = new Button(c);
        ok.setText(android.R.string.ok);
        ok.setOnClickListener(v -> confirm());
        buttons.addView(cancel);
        buttons.addView(ok);
        column.addView(buttons);

        ScrollView scroll = new ScrollView(c);
        scroll.addView(column);
        addView(scroll);
        showEnds();
    }

    private void edit(boolean end) {
        editingEnd = end;
        Calendar day = end ? this.end : start;
        datePicker.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        showEnds();
    }

    private void onDayPicked(int year, int month, int day) {
        Calendar picked = dayOnly(Calendar.getInstance());
        picked.set(year, month, day);
        if (!range) {
            start = picked;
            end = (Calendar) picked.clone();
        } else if (editingEnd) {
            end = picked;
            if (end.before(start)) start = (Calendar) end.clone();
        } else {
            start = picked;
            if (end.before(start)) end = (Calendar) start.clone();
        }
        showEnds();
    }

    private void showEnds() {
        if (!range) return;
        fromButton.setText("From: " + format.format(start.getTime()));
        toButton.setText("To: " + format.format(end.getTime()));
        fromButton.setTypeface(null, editingEnd ? Typeface.NORMAL : Typeface.BOLD);
        toButton.setTypeface(null, editingEnd ? Typeface.BOLD : Typeface.NORMAL);
    }

    /**
     * Hour and minute are taken from the current clock, and the recurrence is always none with a
     * null rule, because this stub has no time or recurrence picker. In the library, the listener
     * gets the time and recurrence the user picked.
     */
    private void confirm() {
        if (listener == null) return;
        Calendar now = Calendar.getInstance();
        listener.onDateTimeRecurrenceSet(this, new SelectedDate((Calendar) start.clone(), (Calendar) end.clone()),
                now.get(Calendar.HOUR_OF_DAY), now.get(Calendar.MINUTE),
                SublimeRecurrencePicker.RecurrenceOption.DOES_NOT_REPEAT, null);
    }
}
