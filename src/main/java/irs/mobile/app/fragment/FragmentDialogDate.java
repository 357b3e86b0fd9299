/*
 * Lets the user pick one day on a calendar and hands it back through two caller-supplied
 * callbacks: one receives the request code and the picked date, the other removes the fragment.
 * The setters take effect only if called before onCreateView, which reads the title and starting
 * date once.
 */
package irs.mobile.app.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CalendarView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import irs.mobile.app.R;
import irs.mobile.app.utils.SharePref;

import java.util.Calendar;
import java.util.Date;

/**
 * Full-screen date picker added over android.R.id.content, like the region pickers. It shows the
 * title and a calendar opened at the given date; tapping a day sends (requestCode, date) to the
 * result callback and then asks the caller to dismiss it. The back arrow only dismisses.
 */
public class FragmentDialogDate extends Fragment {

    public interface CallbackResult {
        void sendResult(int requestCode, Date date);
    }

    public interface CallbackDismiss {
        void dismiss();
    }

    private CallbackResult callbackResult;
    private CallbackDismiss callbackDismiss;
    /**
     * Passed back unchanged in sendResult, so one callback can tell several date fields apart; it
     * stays 0 if never set.
     */
    private int request_code = 0;
    private String title;
    private Date date;

    public FragmentDialogDate() {
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setRequestCode(int requestCode) {
        this.request_code = requestCode;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public void setOnCallbackResult(CallbackResult callbackResult) {
        this.callbackResult = callbackResult;
    }

    public void setOnCallbackDismiss(CallbackDismiss callbackDismiss) {
        this.callbackDismiss = callbackDismiss;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root_view = inflater.inflate(R.layout.fragment_dialog_date, container, false);

        Toolbar toolbar = root_view.findViewById(R.id.toolbar);
        toolbar.setTitle(title);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismissDialog();
            }
        });
        // A missing or malformed colour string throws inside parseColor, and the toolbar then
        // keeps the background from its layout.
        try {
            toolbar.setBackgroundColor(Color.parseColor(SharePref.getInstance().getColorPrimary()));
        } catch (Exception e) {
            e.printStackTrace();
        }

        CalendarView calendarView = root_view.findViewById(R.id.calendar);
        // A null date opens the calendar on today; the flags turn off the scroll animation and
        // centre the view on that date.
        calendarView.setDate((date != null ? date : new Date()).getTime(), false, true);
        calendarView.setOnDateChangeListener(new CalendarView.OnDateChangeListener() {
            @Override
            public void onSelectedDayChange(CalendarView view, int year, int month, int dayOfMonth) {
                Calendar picked = Calendar.getInstance();
                // clear() removes the current time of day, so the picked date is midnight in the
                // default time zone with zero seconds and milliseconds; the month from
                // CalendarView is zero-based, as Calendar.set expects.
                picked.clear();
                picked.set(year, month, dayOfMonth);
                date = picked.getTime();
                if (callbackResult != null) {
                    callbackResult.sendResult(request_code, date);
                }
                // The result is sent before dismissal, so the caller has the date before the
                // fragment goes away; with no dismiss callback set, the fragment stays on screen.
                dismissDialog();
            }
        });
        return root_view;
    }

    private void dismissDialog() {
        if (callbackDismiss != null) {
            callbackDismiss.dismiss();
        }
    }
}
