/*
 * Stand-in for com.appeaser.sublimepickerlibrary.recurrencepicker.SublimeRecurrencePicker (sublime
 * picker library, which no registry serves). The app only names its RecurrenceOption type in a
 * callback; this stand-in offers no recurrence picking, so a pick never repeats.
 */
package com.appeaser.sublimepickerlibrary.recurrencepicker;

public final class SublimeRecurrencePicker {

    private SublimeRecurrencePicker() {
    }

    public enum RecurrenceOption {
        DOES_NOT_REPEAT
    }
}
