/*
 * Runs the flight search form: onCreate fills a Flight with a default trip, and initComponent
 * shows its fields in text views and opens a chooser from each view (airport dialog, date
 * fragment, class dialog, passenger bottom sheet). Every chooser writes its result into flight and
 * refreshes the matching text, so flight is what the search button passes on. The airport list is
 * fetched from the server on first use and then reused, and the date picker is added as a
 * fragment, which onBackPressed checks for.
 */
package irs.mobile.app.flight;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.ButterKnife;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import irs.mobile.app.R;
import irs.mobile.app.connection.RestAdapter;
import irs.mobile.app.connection.callbacks.CallbackAirports;
import irs.mobile.app.flight.model.Airport;
import irs.mobile.app.flight.model.Flight;
import irs.mobile.app.fragment.FragmentDialogDate;
import irs.mobile.app.utils.SharePref;
import irs.mobile.app.utils.Tools;

import java.util.Calendar;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Search form for a flight. The chosen airports, date, passenger counts and cabin class live in
 * flight, and the search button hands it to ActivitySearchFlightResult. The options menu opens
 * the booking list.
 */
public class SearchFlight extends AppCompatActivity {

    /**
     * Server values and display labels share indices: kelasLabel and chooseKelas rely on KELAS[i]
     * pairing with KELAS_LABEL[i].
     */
    private static final String[] KELAS = {"EKONOMI", "BISNIS"};
    private static final String[] KELAS_LABEL = {"Ekonomi", "Bisnis"};

    TextView tv_origin, tv_destination, tv_date, tv_passenger, tv_seat;
    Button btSearch;
    FrameLayout bottom_sheet;

    /**
     * Behaviour of the inline bottom_sheet layout; used only to collapse it before the passenger
     * dialog opens.
     */
    private BottomSheetBehavior mBehavior;
    /**
     * Set only while the passenger sheet is shown; its dismiss listener sets it back to null.
     */
    private BottomSheetDialog mBottomSheetDialog;
    /**
     * Set when the date picker first opens; until then dismissFragment returns without doing
     * anything.
     */
    private FragmentManager fragmentManager;

    private Flight flight;
    // Airports from GET flight/airports, loaded on the first airport tap and kept for later ones.
    private List<Airport> airports;

    /**
     * The btd_code argument is not used, as in the train form.
     */
    public static void navigate(Activity activity, String btd_code) {
        Intent i = new Intent(activity, SearchFlight.class);
        activity.startActivity(i);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_flight);
        ButterKnife.bind(this);

        // flight must exist before initComponent, which reads its airports, date, passenger counts
        // and class.
        flight = new Flight();
        // Default trip: Jakarta -> Denpasar, two days from today, one adult in economy.
        Calendar calendar = Calendar.getInstance();
        // Two days ahead: opened on the 10th, the default date is the 12th. datestring holds the
        // same date as text and has to be updated with date, as the picker callback does.
        calendar.add(Calendar.DATE, 2);
        flight.date = calendar.getTime();
        flight.datestring = Tools.getFormattedSimpleDateTrain(flight.date);
        flight.origin = airport("CGK", "Soekarno-Hatta", "Jakarta");
        flight.destination = airport("DPS", "Ngurah Rai", "Denpasar");

        initToolbar();
        initComponent();
    }

    private static Airport airport(String code, String name, String city) {
        Airport a = new Airport();
        a.code = code;
        a.name = name;
        a.city = city;
        return a;
    }

    private void initToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle("Tiket Pesawat");
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        toolbar.setBackgroundColor(Color.parseColor(SharePref.getInstance().getColorPrimary()));
        Tools.setSystemBarColor(this, SharePref.getInstance().getColorPrimary());
    }

    private void initComponent() {
        mBehavior = BottomSheetBehavior.from(bottom_sheet);

        tv_origin.setText(formatAirport(flight.origin));
        tv_destination.setText(formatAirport(flight.destination));
        tv_date.setText(Tools.getFormattedDateIndonesia(flight.date));
        tv_passenger.setText(formatPassenger());
        tv_seat.setText(kelasLabel(flight.kelas));

        tv_origin.setOnClickListener(v -> chooseAirport(true));
        tv_destination.setOnClickListener(v -> chooseAirport(false));
        tv_date.setOnClickListener(v -> showDialogDepartureDate());
        tv_passenger.setOnClickListener(v -> showBottomSheetPassenger());
        tv_seat.setOnClickListener(v -> chooseKelas());
        btSearch.setOnClickListener(v -> ActivitySearchFlightResult.navigate(this, flight));
    }

    private static String formatAirport(Airport a) {
        // e.g. city Jakarta and code CGK give "Jakarta (CGK)".
        return String.format("%s (%s)", a.city, a.code);
    }

    private String formatPassenger() {
        // Adults are always listed; children and infants only when above zero, e.g. 2 adults, 0
        // children and 1 infant give "2 Dewasa, 1 Bayi".
        String text = flight.adult + " Dewasa";
        if (flight.child > 0) text += ", " + flight.child + " Anak";
        if (flight.infant > 0) text += ", " + flight.infant + " Bayi";
        return text;
    }

    private static String kelasLabel(String kelas) {
        for (int i = 0; i < KELAS.length; i++) {
            if (KELAS[i].equals(kelas)) return KELAS_LABEL[i];
        }
        // A class string not in KELAS is shown as is.
        return kelas;
    }

    /**
     * Shows the airport list for the origin (true) or the destination (false), loading it from
     * the server the first time.
     */
    private void chooseAirport(boolean origin) {
        if (airports != null) {
            showAirportDialog(origin);
            return;
        }
        // Retrofit delivers these callbacks on the main thread, so they can set airports and open
        // the dialog directly.
        RestAdapter.createAPI().getAirpots(flight.app_code, flight.uuid).enqueue(new Callback<CallbackAirports>() {
            @Override
            public void onResponse(Call<CallbackAirports> call, Response<CallbackAirports> response) {
                CallbackAirports resp = response.body();
                // An unsuccessful or empty reply leaves airports null, so the next tap asks the
                // server again.
                if (resp != null && resp.success && resp.airports.size() > 0) {
                    airports = resp.airports;
                    showAirportDialog(origin);
                } else {
                    Toast.makeText(SearchFlight.this, R.string.failed_text, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<CallbackAirports> call, Throwable t) {
                Toast.makeText(SearchFlight.this, R.string.failed_text, Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void showAirportDialog(boolean origin) {
        String[] names = new String[airports.size()];
        for (int i = 0; i < names.length; i++) {
            Airport a = airports.get(i);
            names[i] = formatAirport(a) + " - " + a.name;
        }
        new AlertDialog.Builder(this)
                .setTitle(origin ? "Bandara Asal" : "Bandara Tujuan")
                .setItems(names, (dialog, which) -> {
                    // which is an index into airports, since names was built from it in the same
                    // order.
                    Airport a = airports.get(which);
                    if (origin) {
                        flight.origin = a;
                        tv_origin.setText(formatAirport(a));
                    } else {
                        flight.destination = a;
                        tv_destination.setText(formatAirport(a));
                    }
                })
                .show();
    }

    private void chooseKelas() {
        // Any class other than BISNIS preselects Ekonomi.
        int checked = flight.kelas.equals(KELAS[1]) ? 1 : 0;
        new AlertDialog.Builder(this)
                .setTitle("Kelas Kabin")
                .setSingleChoiceItems(KELAS_LABEL, checked, (dialog, which) -> {
                    flight.kelas = KELAS[which];
                    tv_seat.setText(KELAS_LABEL[which]);
                    dialog.dismiss();
                })
                .show();
    }

    /**
     * Shows the date picker over android.R.id.content on the back stack, as the train form does.
     */
    private void showDialogDepartureDate() {
        fragmentManager = getSupportFragmentManager();
        FragmentDialogDate fragobj = new FragmentDialogDate();
        fragobj.setTitle("Tanggal Keberangkatan");
        // Request code 0 is the one the result callback below checks for.
        fragobj.setRequestCode(0);
        fragobj.setDate(flight.date);
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.setCustomAnimations(R.anim.anim_dialog_in, R.anim.anim_dialog_out);
        // Put on the back stack so the back key pops the picker before it can leave the screen.
        transaction.add(android.R.id.content, fragobj).addToBackStack(null).commit();
        fragobj.setOnCallbackResult((requestCode, date) -> {
            if (requestCode == 0) {
                flight.date = date;
                flight.datestring = Tools.getFormattedSimpleDateTrain(date);
                tv_date.setText(Tools.getFormattedDateIndonesia(flight.date));
            }
        });
        // The picker's dismiss goes through dismissFragment, which detaches it with the same
        // animations used to add it.
        fragobj.setOnCallbackDismiss(this::dismissFragment);
    }

    private void dismissFragment() {
        if (fragmentManager == null) return;
        List<Fragment> fragments = fragmentManager.getFragments();
        if (fragments.size() == 0) return;
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.setCustomAnimations(R.anim.anim_dialog_in, R.anim.anim_dialog_out);
        // Detaches the first fragment the manager lists; the date picker is the only fragment this
        // class adds.
        transaction.detach(fragments.get(0)).commit();
    }

    /**
     * Passenger counts in a bottom sheet. Adults and children together are at most 7, infants at
     * most one per adult; only the done button writes the counts back to flight.
     */
    private void showBottomSheetPassenger() {
        // Collapses the inline sheet first so it does not stay expanded behind the dialog.
        if (mBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
            mBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        }

        View view = getLayoutInflater().inflate(R.layout.bottomsheet_pessager_flight, null);
        TextView tv_adult = view.findViewById(R.id.tv_adult);
        TextView tv_child = view.findViewById(R.id.tv_child);
        TextView tv_infant = view.findViewById(R.id.tv_infant);
        // Each opening starts the counters from flight's current counts.
        tv_adult.setText(String.valueOf(flight.adult));
        tv_child.setText(String.valueOf(flight.child));
        tv_infant.setText(String.valueOf(flight.infant));

        // e.g. 3 adults and 3 infants: lowering adults to 2 also sets infants to 2.
        view.findViewById(R.id.img_dec_adult).setOnClickListener(v -> {
            Tools.decrementPassenger(tv_adult, true);
            // fewer adults may leave more infants than adults
            if (count(tv_infant) > count(tv_adult)) tv_infant.setText(tv_adult.getText());
        });
        view.findViewById(R.id.img_inc_adult).setOnClickListener(v -> {
            // e.g. 4 adults and 3 children sum to 7, so neither count can rise; infants are not
            // part of this limit.
            if (count(tv_adult) + count(tv_child) < 7) Tools.incrementPassenger(tv_adult);
        });
        view.findViewById(R.id.img_dec_child).setOnClickListener(v -> Tools.decrementPassenger(tv_child, false));
        view.findViewById(R.id.img_inc_child).setOnClickListener(v -> {
            if (count(tv_adult) + count(tv_child) < 7) Tools.incrementPassenger(tv_child);
        });
        view.findViewById(R.id.img_dec_infant).setOnClickListener(v -> Tools.decrementPassenger(tv_infant, false));
        view.findViewById(R.id.img_inc_infant).setOnClickListener(v -> {
            // e.g. 2 adults allow at most 2 infants.
            if (count(tv_infant) < count(tv_adult)) Tools.incrementPassenger(tv_infant);
        });

        view.findViewById(R.id.img_close).setOnClickListener(v -> mBottomSheetDialog.dismiss());
        view.findViewById(R.id.img_done).setOnClickListener(v -> {
            flight.adult = count(tv_adult);
            flight.child = count(tv_child);
            flight.infant = count(tv_infant);
            tv_passenger.setText(formatPassenger());
            mBottomSheetDialog.dismiss();
        });

        // A new dialog is built for each opening, so the listeners above act on this sheet's own
        // views.
        mBottomSheetDialog = new BottomSheetDialog(this);
        mBottomSheetDialog.setContentView(view);
        mBottomSheetDialog.setCancelable(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mBottomSheetDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        mBottomSheetDialog.show();
        // Clearing the field on dismiss means a closed dialog is not kept.
        mBottomSheetDialog.setOnDismissListener(dialog -> mBottomSheetDialog = null);
    }

    private static int count(TextView tv) {
        // The counts live only as the TextViews' text while the sheet is open, so they are parsed
        // back to numbers here; the text must stay plain digits.
        return Integer.parseInt(tv.getText().toString());
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_flight_home, menu);
        // The menu icons are tinted white.
        Tools.changeMenuIconColor(menu, getResources().getColor(R.color.white));
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            onBackPressed();
        } else if (id == R.id.action_histori) {
            ListBooking.navigate(this);
        }
        // Returns super's result even after handling the item itself.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Read before super.onBackPressed, which pops the date picker when it is on the back
        // stack; finish runs only when no fragment was present, so a back press with the picker
        // open closes the picker and keeps the form.
        boolean pickerOpen = !getSupportFragmentManager().getFragments().isEmpty();
        super.onBackPressed();
        if (!pickerOpen) finish();
    }
}
