/*
 * Wraps a SublimePicker in a DialogFragment: onCreateView builds the picker from the options in
 * the arguments and wires it to one listener. That listener forwards a cancel or a completed
 * selection to the Callback, then dismisses the dialog. The callback is a plain field set through
 * setCallback and is not stored in the arguments, so a fragment that the system recreates starts
 * with none. A missing callback only means nothing is reported; the dialog still closes.
 */
package irs.mobile.app.utils;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.appeaser.sublimepickerlibrary.SublimePicker;
import com.appeaser.sublimepickerlibrary.datepicker.SelectedDate;
import com.appeaser.sublimepickerlibrary.helpers.SublimeListenerAdapter;
import com.appeaser.sublimepickerlibrary.helpers.SublimeOptions;
import com.appeaser.sublimepickerlibrary.recurrencepicker.SublimeRecurrencePicker;

/**
 * A dialog holding a SublimePicker configured by the SublimeOptions passed under the argument key
 * "SUBLIME_OPTIONS". The picked date (or range) is handed to the Callback, then the dialog closes.
 */
public class SublimePickerFragment extends DialogFragment {

    public static final String ARG_OPTIONS = "SUBLIME_OPTIONS";

    /**
     * Null until setCallback is called; both listener methods check it before use.
     */
    private Callback mCallback;

    private final SublimeListenerAdapter mListener = new SublimeListenerAdapter() {
        @Override
        public void onCancelled() {
            if (mCallback != null) mCallback.onCancelled();
            dismiss();
        }

        @Override
        public void onDateTimeRecurrenceSet(SublimePicker sublimePicker, SelectedDate selectedDate,
                                            int hourOfDay, int minute,
                                            SublimeRecurrencePicker.RecurrenceOption recurrenceOption,
                                            String recurrenceRule) {
            if (mCallback != null) {
                mCallback.onDateTimeRecurrenceSet(selectedDate, hourOfDay, minute, recurrenceOption, recurrenceRule);
            }
            // Runs whether or not a callback was set, so a selection always closes the dialog.
            dismiss();
        }
    };

    /**
     * Public no-argument constructor, which the fragment framework needs to recreate the dialog;
     * any configuration therefore goes through the arguments Bundle.
     */
    public SublimePickerFragment() {
    }

    public void setCallback(Callback callback) {
        mCallback = callback;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        SublimePicker picker = new SublimePicker(requireContext());
        SublimeOptions options = null;
        Bundle args = getArguments();
        // getArguments is null when no Bundle was set, so it is checked first.
        if (args != null) options = args.getParcelable(ARG_OPTIONS);
        // Without arguments, or with no options under the key, the picker starts from a default
        // SublimeOptions.
        if (options == null) options = new SublimeOptions();
        picker.initializePicker(options, mListener);
        return picker;
    }

    public interface Callback {
        void onCancelled();

        void onDateTimeRecurrenceSet(SelectedDate selectedDate, int hourOfDay, int minute,
                                     SublimeRecurrencePicker.RecurrenceOption recurrenceOption,
                                     String recurrenceRule);
    }
}
