/*
 * Shows a calendar and sends the chosen day back to the caller as a Date in the "date" extra with
 * RESULT_OK, then finishes. A tap on a day returns it at once through onDayClick. The done button
 * returns only when the calendar has a selected day, and otherwise does nothing.
 */
package irs.mobile.app.train;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import irs.mobile.app.R;

import java.util.Calendar;
import java.util.Date;
import java.util.Random;

public class DateSelectActivity extends AppCompatActivity implements RobotoCalendarView.RobotoCalendarListener {

    private RobotoCalendarView robotoCalendarView;

    Button button;
    TextView number;
    TextView number1;
    ImageView back_img;
    ImageView search;
    TextView title;


    int layout;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_date_select);

        // initialize the calendar
        robotoCalendarView = (RobotoCalendarView) findViewById(R.id.robotoCalendarPicker);

        Random rand = new Random(System.currentTimeMillis());
        Calendar cal = Calendar.getInstance();
        int firsDay = rand.nextInt(2);
        cal.set(Calendar.DAY_OF_MONTH, rand.nextInt(cal.getActualMaximum(Calendar.DATE)));


        button = (Button) findViewById(R.id.select_date_done);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no day selected, the activity stays open and sets no result.
                if (robotoCalendarView.getSelectedDay() != null) {
                    Intent returnIntent = new Intent();
                    if (robotoCalendarView.getSelectedDay() == null) {
                        returnIntent.putExtra("date", robotoCalendarView.getDate());
                    } else {
                        returnIntent.putExtra("date", robotoCalendarView.getSelectedDay());
                    }
                    setResult(Activity.RESULT_OK, returnIntent);
                    finish();
                }
            }
        });



        // This activity is registered as the listener here, so a tap on a day reaches onDayClick.
        robotoCalendarView.setRobotoCalendarListener(this);

        robotoCalendarView.setShortWeekDays(false);

        robotoCalendarView.showDateTitle(true);

        // The calendar opens on the current date.
        robotoCalendarView.setDate(new Date());


    }

    @Override
    public void onDayClick(Date date) {
        Intent returnIntent = new Intent();
        // Date is Serializable, so the caller gets it back through getSerializableExtra under the
        // key "date".
        returnIntent.putExtra("date", date);
        setResult(Activity.RESULT_OK, returnIntent);
        finish();

    }

    @Override
    public void onDayLongClick(Date date) {

    }

    @Override
    public void onRightButtonClick() {

    }

    @Override
    public void onLeftButtonClick() {


    }
}
