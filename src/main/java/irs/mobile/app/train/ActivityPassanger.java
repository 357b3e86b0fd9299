/*
 * Edits one passenger's details and returns them to the caller as an activity result.
 * navigateResult sends the Passenger and its list position; onCreate reads both, initcomponent
 * prefills the fields when the passenger is marked done and hides rows by passenger type, and the
 * next button copies the fields into the same Passenger object, marks it done and returns it with
 * the position under "passanger" and "position", the keys ActivityFillDetail reads for request
 * code 1010.
 */
package irs.mobile.app.train;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import irs.mobile.app.R;
import irs.mobile.app.utils.Tools;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class ActivityPassanger extends AppCompatActivity implements View.OnClickListener {
    // extra intent
    public static final String EXTRA_OBJECT = "extra.data.PESSANGER";
    public static final String EXTRA_OBJECT_INDEX = "extra.data.PESSANGER_index";

    EditText txt_nama, txt_ktp, txt_tgl_lhr, txt_hp;
    Button btn_next;

    /**
     * This default instance is replaced in onCreate by the one from the intent; if that extra is
     * missing the field becomes null.
     */
    Passenger passenger = new Passenger();
    /**
     * Index of this passenger in the caller's list; it is returned unchanged so the caller knows
     * which entry to update, and defaults to 0 when absent.
     */
    private int position;

    private DatePickerDialog datePickerDialog;
    private SimpleDateFormat dateFormatter;

    // activity transition
    public static void navigateResult(Activity activity, Passenger passenger, int position, int requestCode) {
        Intent i = new Intent(activity, ActivityPassanger.class);
        i.putExtra(EXTRA_OBJECT, passenger);
        i.putExtra(EXTRA_OBJECT_INDEX, position);
        activity.startActivityForResult(i,requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_passanger);

        // Fixed pattern and Locale.US keep the stored date as ASCII digits whatever the device
        // language.
        dateFormatter = new SimpleDateFormat("yyyy-MM-dd", Locale.US);

        passenger = (Passenger) getIntent().getSerializableExtra(EXTRA_OBJECT);
        position = getIntent().getIntExtra(EXTRA_OBJECT_INDEX,0);

        initToolbar();
        initcomponent();
    }

    private void initToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        TextView toolbar_text = findViewById(R.id.toolbartext);
        toolbar_text.setText("Tambah Penumpang");
        Tools.systemBarLolipop(this);
    }

    private void initcomponent() {
        txt_nama = findViewById(R.id.txt_nama);
        txt_ktp = findViewById(R.id.txt_ktp);
        txt_tgl_lhr = findViewById(R.id.txt_tgl_lhr);
        txt_tgl_lhr.setOnClickListener(this);
        txt_hp = findViewById(R.id.txt_hp);
        btn_next = findViewById(R.id.btn_next);
        btn_next.setOnClickListener(this);

        // Prefills the fields only for a passenger already saved once; a new one starts empty.
        if (passenger.done){
            txt_nama.setText(passenger.name);
            txt_hp.setText(passenger.nohp);
            txt_tgl_lhr.setText(passenger.date_of_birth);
            txt_ktp.setText(passenger.no_ktp);
        }

        // Infants hide the ID and phone rows and keep the birth date row as laid out; all other
        // passengers hide the birth date row instead.
        if (passenger.is_infant){
            findViewById(R.id.lay_ktp).setVisibility(View.GONE);
            findViewById(R.id.lay_nohp).setVisibility(View.GONE);
        }else{
            findViewById(R.id.lay_ktp).setVisibility(View.VISIBLE);
            findViewById(R.id.lay_nohp).setVisibility(View.VISIBLE);
            findViewById(R.id.lay_tgllhr).setVisibility(View.GONE);
        }

        // phone number row is always hidden
        findViewById(R.id.lay_nohp).setVisibility(View.GONE);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // handle arrow click here
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    private void showDatePicker() {
        Calendar newCalendar = Calendar.getInstance();
        // The picker opens on today's date; months are zero-based as in Calendar, so choosing 5
        // March 2000 passes monthOfYear 2 and the field shows "2000-03-05".
        datePickerDialog = new DatePickerDialog(this, (view, year, monthOfYear, dayOfMonth) -> {
            Calendar newDate = Calendar.getInstance();
            newDate.set(year, monthOfYear, dayOfMonth);
            txt_tgl_lhr.setText(dateFormatter.format(newDate.getTime()));
        }, newCalendar.get(Calendar.YEAR), newCalendar.get(Calendar.MONTH), newCalendar.get(Calendar.DAY_OF_MONTH));
        datePickerDialog.show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.txt_tgl_lhr:
                // open picker date
                showDatePicker();
                break;
            case R.id.btn_next:
                // The name is upper-cased with the default locale; the other fields are stored
                // exactly as typed, empty text included.
                passenger.name = txt_nama.getText().toString().toUpperCase();
                passenger.no_ktp = txt_ktp.getText().toString();
                passenger.date_of_birth = txt_tgl_lhr.getText().toString();
                // The same birth date text is written to both date fields, whichever row was
                // visible.
                passenger.infant_date_of_birth = txt_tgl_lhr.getText().toString();
                passenger.nohp = txt_hp.getText().toString();
                // Marks the passenger as filled so reopening this screen prefills the fields.
                passenger.done = true;

                Intent data = new Intent();
                data.putExtra("passanger", passenger);
                data.putExtra("position", position);
                // The result is returned only through this button; leaving with Back or the up
                // arrow returns no data.
                setResult(RESULT_OK,data);

                finish();
                break;
        }
    }

}
