/*
 * Lets the user enter or edit one flight passenger and hands the edited passenger back to the
 * screen that opened it. navigateResult starts the screen with the passenger, its list index and
 * the airline code. onCreate fills the form and sets the spinner choices by the passenger's age
 * category. It then hides the form while it asks the server which optional sections this airline
 * needs. next() copies the form into the passenger, marks it done and returns it with the
 * unchanged index under the result keys "passanger" and "position".
 */
package irs.mobile.app.flight;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.firebase.auth.FirebaseAuth;
import com.wang.avi.AVLoadingIndicatorView;

import irs.mobile.app.R;
import irs.mobile.app.connection.RestAdapter;
import irs.mobile.app.connection.callbacks.CallbackTravelMandatory;
import irs.mobile.app.flight.model.Pessager;
import irs.mobile.app.utils.SharePref;
import irs.mobile.app.utils.Tools;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AddPessanger extends AppCompatActivity {
    /**
     * These keys are only for the launch intent; the result intent built in next() uses the
     * different keys "passanger" and "position".
     */
    public static final String EXTRA_OBJECT = "extra.data.PESSANGER";
    public static final String EXTRA_OBJECT_INDEX = "extra.data.PESSANGER_index";
    public static final String EXTRA_OBJECT_airline = "extra.data.airline";

    @BindView(R.id.spinner_title)
    Spinner spinnerTitle;

    @BindView(R.id.txt_firstname)
    EditText txtFirstname;


    @BindView(R.id.txt_lastname)
    EditText txtLastname;

    @BindView(R.id.txt_tgl_lhr)
    EditText txtTglLhr;

    @BindView(R.id.spinner_nasionality)
    Spinner spinnerNasionality;

    @BindView(R.id.btn_next)
    Button btnNext;

    @BindView(R.id.lay_tgllhr)
    LinearLayout layTgllhr;

    @BindView(R.id.lay_loyalty)
    LinearLayout layLoyalty;

    @BindView(R.id.lay_negara)
    LinearLayout layNegara;

    @BindView(R.id.lay_gender)
    LinearLayout layGender;

    @BindView(R.id.spinner_gender)
    Spinner spinnerGender;

    @BindView(R.id.txt_loyalty_id)
    EditText txtLoyaltyId;

    @BindView(R.id.loading_av)
    AVLoadingIndicatorView loadingAv;

    @BindView(R.id.lay_utama)
    LinearLayout layUtama;

    /**
     * Built on each date selection and kept only so the dialog can be shown.
     */
    private DatePickerDialog datePickerDialog;
    /**
     * Set in onCreate before the form can be clicked, so the date callback can always format with
     * it.
     */
    private SimpleDateFormat dateFormatter;
    /**
     * Received from the launch intent, changed in place by next() and sent back as the result.
     */
    private Pessager pessager;
    /**
     * Index supplied by the caller, returned unchanged so it can tell which list entry to replace;
     * it defaults to 0 when the extra is absent.
     */
    private int position;
    /**
     * Airline code sent with the mandatory-fields request.
     */
    private String airline;

    public AddPessanger() {
    }

    /**
     * The caller gets the result in onActivityResult under requestCode; id is echoed back as
     * "position".
     */
    public static void navigateResult(Activity activity, Pessager pessager, int id, int requestCode, String airline) {
        Intent i = new Intent(activity, AddPessanger.class);
        i.putExtra(EXTRA_OBJECT, pessager);
        i.putExtra(EXTRA_OBJECT_INDEX, id);
        i.putExtra(EXTRA_OBJECT_airline, airline);
        activity.startActivityForResult(i, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_pessanger);
        ButterKnife.bind(this);
        // The passenger arrives through getSerializableExtra, matching the Serializable putExtra
        // overload used in navigateResult.
        pessager = (Pessager) getIntent().getSerializableExtra(EXTRA_OBJECT);
        position = getIntent().getIntExtra(EXTRA_OBJECT_INDEX, 0);
        airline = getIntent().getStringExtra(EXTRA_OBJECT_airline);


        initToolbar();


        // Child (1) and infant (2) share one title list; any other value, 0 included, gets the
        // adult titles.
        String[] spinnerTitles;

        // jenis_usia: 0 = adult, 1 = child, 2 = infant
        switch (pessager.jenis_usia) {
            case 1:
                spinnerTitles = new String[] {"Mstr", "Miss"};
                break;
            case 2:
                spinnerTitles = new String[] {"Mstr", "Miss"};
                break;
            default:
                spinnerTitles = new String[] {"Mr", "Mrs", "Ms"};
                break;
        }
        String[] gender = new String[] {"L", "P"};

        String[] nationality = new String[] {"ID"};

        // The first name is prefilled only after a previous next() has marked the passenger done,
        // while the last name and date of birth are always copied in.
        if (pessager.done) {
            txtFirstname.setText(pessager.first_name);
        } else {
            txtFirstname.setText("");
        }

        txtLastname.setText(pessager.last_name);
        txtTglLhr.setText(pessager.date_of_birth);
        // Locale.US keeps the digits ASCII whatever the device locale is; picking 5 March 1990
        // gives "1990-03-05".
        dateFormatter = new SimpleDateFormat("yyyy-MM-dd", Locale.US);

        ArrayAdapter<String> adapterTitle = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, spinnerTitles);
        adapterTitle.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerTitle.setAdapter(adapterTitle);
        // Selecting index 0 ensures getSelectedItem() in next() has a value without the user
        // touching the spinner.
        spinnerTitle.setSelection(0,true);

        ArrayAdapter<String> adapterNationality = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, nationality);
        adapterNationality.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerNasionality.setAdapter(adapterNationality);
        spinnerNasionality.setSelection(0,true);


        ArrayAdapter<String> adapterGender = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, gender);
        adapterGender.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerGender.setAdapter(adapterGender);
        spinnerGender.setSelection(0,true);


        // The form stays hidden behind the loader until either callback runs, and both callbacks
        // restore it.
        layUtama.setVisibility(View.GONE);
        loadingAv.setVisibility(View.VISIBLE);
        // The request is keyed by the stored server id, the signed-in Firebase user's uid and the
        // airline.
        Call<CallbackTravelMandatory> call = RestAdapter.createAPI().getTravelMandatory(SharePref.getInstance().getServer_id() , FirebaseAuth.getInstance().getCurrentUser().getUid() ,  airline);
        call.enqueue(new Callback<CallbackTravelMandatory>() {
            @Override
            public void onResponse(Call<CallbackTravelMandatory> call, Response<CallbackTravelMandatory> response) {
                // Visibility is restored before the null check, so a response without a body, such
                // as an HTTP error, still leaves a usable form with the layout's default sections.
                layUtama.setVisibility(View.VISIBLE);
                loadingAv.setVisibility(View.GONE);
                CallbackTravelMandatory resp = response.body();
                if (resp == null) {
                    return;
                }
                // The age category picks the adult, child or infant rule set. Each section shows
                // only when its flag is exactly 1 and hides for any other value. A category
                // outside 0 to 2 leaves every section as the layout declared it.
                if(pessager.jenis_usia == 0) {
                    if (resp.adult.date_of_birth == 1) {
                        layTgllhr.setVisibility(View.VISIBLE);
                    } else {
                        layTgllhr.setVisibility(View.GONE);
                    }
                    if (resp.adult.loyalty_id == 1) {
                        layLoyalty.setVisibility(View.VISIBLE);
                    } else {
                        layLoyalty.setVisibility(View.GONE);
                    }
                    if (resp.adult.nationality == 1) {
                        layNegara.setVisibility(View.VISIBLE);
                    } else {
                        layNegara.setVisibility(View.GONE);
                    }
                    if (resp.adult.gender == 1) {
                        layGender.setVisibility(View.VISIBLE);
                    } else {
                        layGender.setVisibility(View.GONE);
                    }
                }
                if(pessager.jenis_usia == 1) {
                    if (resp.child.date_of_birth == 1) {
                        layTgllhr.setVisibility(View.VISIBLE);
                    } else {
                        layTgllhr.setVisibility(View.GONE);
                    }
                    if (resp.child.loyalty_id == 1) {
                        layLoyalty.setVisibility(View.VISIBLE);
                    } else {
                        layLoyalty.setVisibility(View.GONE);
                    }
                    if (resp.child.nationality == 1) {
                        layNegara.setVisibility(View.VISIBLE);
                    } else {
                        layNegara.setVisibility(View.GONE);
                    }
                    if (resp.child.gender == 1) {
                        layGender.setVisibility(View.VISIBLE);
                    } else {
                        layGender.setVisibility(View.GONE);
                    }
                }
                if(pessager.jenis_usia == 2) {
                    if (resp.infant.date_of_birth == 1) {
                        layTgllhr.setVisibility(View.VISIBLE);
                    } else {
                        layTgllhr.setVisibility(View.GONE);
                    }
                    if (resp.infant.loyalty_id == 1) {
                        layLoyalty.setVisibility(View.VISIBLE);
                    } else {
                        layLoyalty.setVisibility(View.GONE);
                    }
                    if (resp.infant.nationality == 1) {
                        layNegara.setVisibility(View.VISIBLE);
                    } else {
                        layNegara.setVisibility(View.GONE);
                    }
                    if (resp.infant.gender == 1) {
                        layGender.setVisibility(View.VISIBLE);
                    } else {
                        layGender.setVisibility(View.GONE);
                    }
                }

            }

            @Override
            public void onFailure(Call<CallbackTravelMandatory> call, Throwable t) {
                // On a network or parse failure the form is shown with its layout-default
                // sections, so no field is forced visible or hidden.
                layUtama.setVisibility(View.VISIBLE);
                loadingAv.setVisibility(View.GONE);
            }
        });


    }

    /**
     * The toolbar and status bar take the stored primary colour string; Color.parseColor throws
     * IllegalArgumentException if that string is not a valid colour.
     */
    private void initToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        final ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle("Input Penumpang");
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        toolbar.setBackgroundColor(Color.parseColor(SharePref.getInstance().getColorPrimary()));
        Tools.setSystemBarColor(this,SharePref.getInstance().getColorPrimary());
    }

    /**
     * The dialog opens on today's date. Calendar months are zero-based both in the picker and in
     * Calendar.set, so no adjustment is needed: month 2, day 5 formats as "-03-05".
     */
    private void showDatePicker() {
        final Calendar c = Calendar.getInstance();
        datePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int day) {
                Calendar newDate = Calendar.getInstance();
                newDate.set(year, month, day);

                txtTglLhr.setText(dateFormatter.format(newDate.getTime()));
            }
        }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        datePickerDialog.show();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        int itemId = menuItem.getItemId();
        // The toolbar's up arrow behaves exactly like the back key.
        if (itemId == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(menuItem);
    }

    /**
     * Leaving this way never calls setResult, so the caller receives RESULT_CANCELED and keeps its
     * old passenger.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * Values from hidden sections are copied too, so a hidden date or loyalty field is stored as
     * whatever text it holds, possibly empty. Names are uppercased, and a blank last name takes
     * the first name: first "budi" with last blank gives both "BUDI". Spinner choices are stored
     * as their displayed strings, such as "Mr" or "L".
     */
    @OnClick(R.id.btn_next) void next() {
        pessager.first_name = txtFirstname.getText().toString().toUpperCase();
        if(txtLastname.getText().toString().isEmpty()){
            pessager.last_name = pessager.first_name;
        }else{
            pessager.last_name = txtLastname.getText().toString().toUpperCase();
        }

        pessager.date_of_birth = txtTglLhr.getText().toString();
        pessager.title = spinnerTitle.getSelectedItem().toString();
        pessager.nationality = spinnerNasionality.getSelectedItem().toString();
        pessager.gender = spinnerGender.getSelectedItem().toString();
        pessager.loyalty_id = txtLoyaltyId.getText().toString();
        // Setting done makes a later reopening of this passenger prefill the first name.
        pessager.done = true;
        Intent intent = new Intent();
        intent.putExtra("passanger", pessager);
        intent.putExtra("position", position);
        setResult(RESULT_OK, intent);
        finish();
    }
    /**
     * The date field opens the picker on click instead of taking typed text.
     */
    @OnClick(R.id.txt_tgl_lhr) void setdate(){
        showDatePicker();
    }
}
