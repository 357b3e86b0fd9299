/*
 * Shows the chosen flight's summary, collects a booking contact and one details entry per
 * requested traveller, and submits the booking. navigate packs a FlightResult and a Flight into
 * the intent, and onCreate reads them back before initcomponent fills the header, the contact
 * fields and the passenger list from that FlightResult. Tapping a passenger opens AddPessanger
 * with request code 1010, and onActivityResult puts the returned passenger into pessagerList at
 * the same position. book then copies the contact and the list into flightResult, stores the
 * contact for later, posts the booking through the API, and either opens PaymentBooking or shows
 * infoGagal.
 */
package irs.mobile.app.flight;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.firebase.auth.FirebaseAuth;

import dmax.dialog.SpotsDialog;

import irs.mobile.app.R;
import irs.mobile.app.connection.API;
import irs.mobile.app.connection.RestAdapter;
import irs.mobile.app.connection.callbacks.CallbackFlightBook;
import irs.mobile.app.flight.model.Flight;
import irs.mobile.app.flight.model.FlightContact;
import irs.mobile.app.flight.model.Pessager;
import irs.mobile.app.flight.model.Travellers;
import irs.mobile.app.train.KontakModel;
import irs.mobile.app.utils.CallbackDialog;
import irs.mobile.app.utils.DialogUtils;
import irs.mobile.app.utils.SharePref;
import irs.mobile.app.utils.Tools;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class IsiPenumpang extends AppCompatActivity {

    /**
     * Intent keys for the FlightResult and the selected Flight. navigate writes them and onCreate
     * reads them, so both sides must use the same strings.
     */
    public static final String EXTRA_OBJECT = "extra.data.FLIGHT.result";
    public static final String EXTRA_OBJECT_FLIGHT = "extra.data.FLIGHT.result.flight";

    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.txt_kelas)
    TextView txtKelas;
    @BindView(R.id.txt_code_origin)
    TextView txtCodeOrigin;
    @BindView(R.id.txt_code_destination)
    TextView txtCodeDestination;
    @BindView(R.id.icon)
    ImageView icon;
    @BindView(R.id.txt_depart_time)
    TextView txtDepartTime;
    @BindView(R.id.txt_origin)
    TextView txtOrigin;
    @BindView(R.id.txtwaktuperjalanan)
    TextView txtwaktuperjalanan;
    @BindView(R.id.txttransit)
    TextView txttransit;
    @BindView(R.id.txt_arrive_time)
    TextView txtArriveTime;
    @BindView(R.id.txt_destination)
    TextView txtDestination;
    /**
     * The contact fields are prefilled in initcomponent and read again by book, which sends them
     * and also saves them as the stored contact.
     */
    @BindView(R.id.txt_kontak_name)
    EditText txtKontakName;
    @BindView(R.id.txt_kontak_email)
    EditText txtKontakEmail;
    @BindView(R.id.txt_kontak_phone)
    EditText txtKontakPhone;
    @BindView(R.id.layout_passanger)
    LinearLayout layoutPassanger;
    @BindView(R.id.search_btn)
    Button searchBtn;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    private Context ctx;
    @BindView(R.id.txt_totalharga)
    TextView txtTotalharga;
    @BindView(R.id.btnBook)
    Button btnBook;

    /**
     * onCreate reads both extras back with getSerializableExtra and casts them, so FlightResult
     * and Flight must travel as Serializable objects.
     */
    public static void navigate(Activity activity, FlightResult flightResult, Flight flight) {
        Intent intent = new Intent(activity, IsiPenumpang.class);
        intent.putExtra(EXTRA_OBJECT, flightResult);
        intent.putExtra(EXTRA_OBJECT_FLIGHT, flight);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_isi_penumpang);
        // Binding has to happen before initToolbar and initcomponent, because both of them use the
        // bound views.
        ButterKnife.bind(this);
        ctx = this;
        // Both extras are read before initcomponent runs, because initcomponent uses flightResult
        // straight away.
        flightResult = (FlightResult) getIntent().getSerializableExtra(EXTRA_OBJECT);
        flight = (Flight) getIntent().getSerializableExtra(EXTRA_OBJECT_FLIGHT);
        initToolbar();
        initcomponent();
    }

    private Flight flight;
    private FlightResult flightResult;

    private void initToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle("Rincian");
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        // getColorPrimary must return a string that Color.parseColor accepts, such as "#RRGGBB".
        // The same value also tints the status bar.
        toolbar.setBackgroundColor(Color.parseColor(SharePref.getInstance().getColorPrimary()));
        Tools.setSystemBarColor(this, SharePref.getInstance().getColorPrimary());
    }

    /**
     * Display name chosen in initcomponent from the airline code. It stays null for any code the
     * switch does not list.
     */
    String AirlineName;

    private void initcomponent() {
        // Maps the airline code to a logo and a name. An unlisted code leaves the icon as laid out
        // and AirlineName null, so the title reads "null-" followed by the flight number.
        switch (flightResult.airline) {
            case "CIT":
                icon.setImageResource(R.drawable.logo_airline_citilink);
                AirlineName = "CitiLink";
                break;
            case "GAR":
                icon.setImageResource(R.drawable.logo_airline_garuda);
                AirlineName = "Garuda";
                break;
            case "SRI":
                icon.setImageResource(R.drawable.logo_airline_sriw);
                AirlineName = "Sriwijaya";
                break;
            case "LIO":
                icon.setImageResource(R.drawable.logo_airline_lion);
                AirlineName = "Lion";
                break;
            case "BAT":
                icon.setImageResource(R.drawable.logo_airline_batik);
                AirlineName = "Batik Air";
                break;
            case "AIR":
                icon.setImageResource(R.drawable.logo_airline_airasia);
                AirlineName = "Air Asia";
                break;
            case "NAM":
                icon.setImageResource(R.drawable.logo_airline_nam);
                AirlineName = "NamAir";
                break;
        }
        // The header takes departure data from the first leg and arrival data from the last leg,
        // so a multi-leg trip shows as one span from origin to destination. A one-leg list uses
        // index 0 for both.
        title.setText(String.format("%s-%s", AirlineName, flightResult.flight.get(0).flight_num));
        txtDepartTime.setText(flightResult.flight.get(0).depart_datetime);
        txtOrigin.setText(flightResult.flight.get(0).depart_city);
        txtCodeOrigin.setText(flightResult.flight.get(0).depart_port);
        txtDestination.setText(flightResult.flight.get(flightResult.flight.size() - 1).arrive_city);
        txtCodeDestination.setText(flightResult.flight.get(flightResult.flight.size() - 1).arrive_port);
        txtArriveTime.setText(flightResult.flight.get(flightResult.flight.size() - 1).arrive_datetime);
        String waktu_perjalanan = null;
        // With several legs, only the flight_duration values of the first and last legs are
        // joined, with a space between them. For three legs, legs 0 and 2 are shown and leg 1 is
        // left out.
        if (flightResult.flight.size() > 1) {
            waktu_perjalanan = flightResult.flight.get(0).flight_duration + " " + flightResult.flight.get(flightResult.flight.size() - 1).flight_duration;
        } else {
            waktu_perjalanan = flightResult.flight.get(0).flight_duration;
        }
        txtwaktuperjalanan.setText(waktu_perjalanan);
        txttransit.setText(flightResult.transit);
        txtTotalharga.setText(Tools.getTotalPriceFlight(flightResult, this));
        // A contact saved by an earlier booking takes priority. Otherwise the name and email come
        // from the signed-in Firebase user, and the phone field keeps its layout value.
        // getCurrentUser is dereferenced directly, so this branch expects a signed-in user.
        if (SharePref.getInstance().getKontakTrain() != null) {
            txtKontakName.setText(SharePref.getInstance().getKontakTrain().name);
            txtKontakEmail.setText(SharePref.getInstance().getKontakTrain().email);
            txtKontakPhone.setText(SharePref.getInstance().getKontakTrain().phone);
        } else {
            txtKontakName.setText(FirebaseAuth.getInstance().getCurrentUser().getDisplayName());
            txtKontakEmail.setText(FirebaseAuth.getInstance().getCurrentUser().getEmail());
        }

        // Builds one placeholder per requested traveller, in the order adults, children, infants,
        // with jenis_usia 0, 1 and 2. For 2 adults and 1 child the list is Dewasa, Dewasa, Anak at
        // positions 0 to 2. done starts false, and the starred labels stay until onActivityResult
        // replaces the entry.
        for (int i = 0; i < flightResult.adult_request; i++) {
            Pessager pessager = new Pessager();
            pessager.first_name = "Dewasa *";
            pessager.last_name = "";
            pessager.done = false;
            pessager.jenis_usia = 0;
            pessagerList.add(pessager);
        }

        for (int i = 0; i < flightResult.child_request; i++) {
            Pessager pessager = new Pessager();
            pessager.first_name = "Anak *";
            pessager.last_name = "";
            pessager.done = false;
            pessager.jenis_usia = 1;
            pessagerList.add(pessager);
        }

        for (int i = 0; i < flightResult.infant_request; i++) {
            Pessager pessager = new Pessager();
            pessager.first_name = "Bayi *";
            pessager.last_name = "";
            pessager.done = false;
            pessager.jenis_usia = 2;
            pessagerList.add(pessager);
        }
        // Each tap sends the tapped passenger, its list position, request code 1010 and the
        // airline code to AddPessanger. onActivityResult relies on that position to put the edited
        // entry back in the same place.
        adapterPassanger = new AdapterPassanger(this, pessagerList);
        adapterPassanger.setOnItemClickListener(new AdapterPassanger.OnItemClickListener() {
            @Override
            public void onItemClick(View view, Pessager obj, int position) {
                AddPessanger.navigateResult(IsiPenumpang.this, obj, position, 1010, flightResult.airline);
            }
        });
        recyclerview.setAdapter(adapterPassanger);
        recyclerview.setLayoutManager(new LinearLayoutManager(this));
        recyclerview.setNestedScrollingEnabled(false);
        recyclerview.setHasFixedSize(true);
        recyclerview.setItemAnimator(new DefaultItemAnimator());
        recyclerview.addItemDecoration(new DividerItemDecoration(IsiPenumpang.this, DividerItemDecoration.VERTICAL));
    }

    private AdapterPassanger adapterPassanger;
    private List<Pessager> pessagerList = new ArrayList<>();

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The toolbar's up arrow behaves the same as the back button.
        if (item.getItemId() == android.R.id.home) onBackPressed();
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results for request 1010 that come back as RESULT_OK with data are applied. A
        // cancelled edit leaves the placeholder as it was.
        if (requestCode == 1010 && resultCode == Activity.RESULT_OK && data != null) {
            // replace the edited passenger at its original position
            int position = data.getIntExtra("position", 0);
            Pessager obj = (Pessager) data.getSerializableExtra("passanger");
            // Removing and then inserting at the same index keeps the list's length and order. If
            // the "position" extra is missing it falls back to 0, so the first entry would be
            // replaced. The two notify calls keep the adapter in step with pessagerList.
            pessagerList.remove(position);
            adapterPassanger.notifyItemRemoved(position);
            pessagerList.add(position, obj);
            adapterPassanger.notifyItemInserted(position);
        }
    }

    @OnClick(R.id.btnBook)
    void book() {
        // booking only proceeds once every passenger has a title filled in
        if (semuaPenumpangTerisi()) {
            // The progress dialog cannot be cancelled, so it blocks input until onResponse or
            // onFailure dismisses it.
            AlertDialog progressDialog = new SpotsDialog.Builder().setContext(IsiPenumpang.this).setCancelable(false).build();
            progressDialog.setMessage("Proses Booking...");
            progressDialog.show();
            API api = RestAdapter.createAPI();
            // The contact is built from the fields' current text, so user edits to the prefilled
            // values are sent. The fourth FlightContact argument is passed as a fixed 1.
            flightResult.contact = new FlightContact(txtKontakName.getText().toString(), txtKontakEmail.getText().toString(), txtKontakPhone.getText().toString(), 1);
            Travellers travellers = new Travellers();
            // The whole pessagerList, children and infants included, is sent as travellers.adult.
            // Each entry's jenis_usia still records its age group.
            travellers.adult = pessagerList;
            flightResult.travellers = travellers;
            // flightResult is the request body, so contact, travellers and order_flight must all
            // be set before BookFlight is called.
            flightResult.order_flight = flight;
            KontakModel kontakModel = new KontakModel(txtKontakName.getText().toString(), txtKontakEmail.getText().toString(), txtKontakPhone.getText().toString());
            // The contact is saved before the request is sent, so the next opening of this screen
            // prefills from it even if this booking fails.
            SharePref.getInstance().setKontakTrain(kontakModel);
            api.BookFlight(flightResult).enqueue(new Callback<CallbackFlightBook>() {
                @Override
                public void onResponse(Call<CallbackFlightBook> call, Response<CallbackFlightBook> response) {
                    progressDialog.dismiss();
                    // Retrofit leaves body null for a non-2xx reply, which falls through to the
                    // generic "Error" message. A body with success false shows the server's msg,
                    // and a successful reply passes resp.data on to PaymentBooking.
                    CallbackFlightBook resp = response.body();
                    if (resp != null) {
                        if (resp.success) {
                            PaymentBooking.navigate(IsiPenumpang.this, resp.data);
                        } else {
                            infoGagal(resp.msg);
                        }
                    } else {
                        infoGagal("Error");
                    }
                }

                @Override
                public void onFailure(Call<CallbackFlightBook> call, Throwable t) {
                    // A network failure closes the progress dialog and shows the failure message.
                    progressDialog.dismiss();
                    infoGagal("Error");
                }
            });
        }
    }

    /**
     * Returns true for an empty list, so a request with no travellers passes this check. Only
     * title is checked; done and the names are not.
     */
    private boolean semuaPenumpangTerisi() {
        for (Pessager p : pessagerList) {
            if (p.title.isEmpty()) return false;
        }
        return true;
    }

    Dialog dialog_info = null;

    /**
     * Each call builds a new dialog and overwrites dialog_info, and both of its buttons only
     * dismiss it. The window gets the dialog_animation style and a transparent background before
     * it is shown.
     */
    private void infoGagal(String pesan) {
        dialog_info = new DialogUtils(IsiPenumpang.this, IsiPenumpang.this).buildDialogWarning("Informasi", pesan, "OK", null, R.drawable.img_about, new CallbackDialog() {
            @Override
            public void onPositiveClick(Dialog dialog) {
                dialog.dismiss();
            }

            @Override
            public void onNegativeClick(Dialog dialog) {
                dialog.dismiss();
            }
        });
        dialog_info.getWindow().setWindowAnimations(R.style.dialog_animation);
        dialog_info.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog_info.show();
    }
}
