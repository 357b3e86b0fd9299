/*
 * Stand-in for com.appeaser.sublimepickerlibrary.datepicker.SelectedDate (sublime picker library,
 * which no registry serves): the day or range of days picked; with a single day the start and end
 * are the same day.
 */
package com.appeaser.sublimepickerlibrary.datepicker;

import java.util.Calendar;

public class SelectedDate {

    private final Calendar startDate;
    private final Calendar endDate;

    public SelectedDate(Calendar startDate, Calendar endDate) {
        if (endDate.before(startDate)) {
            Calendar t = startDate;
            startDate = endDate;
            endDate = t;
        }
        this.startDate = startDate;
        this.endDate = endDate;
    }

    public Calendar getStartDate() {
        return startDate;
    }

    public Calendar getEndDate() {
        return endDate;
    }
}
