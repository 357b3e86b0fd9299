/*
 * Lets a passenger pick a new seat on a booked train ticket and submit the change. The Paxes and
 * its list position come in through the Intent; onCreate binds the views through ButterKnife,
 * shows the passenger's details and requests the seat map, whose carriages fill a ViewPager. Seat
 * taps in the pager's fragments arrive through onSelect, which stores the chosen seat id. The
 * select button sends a change-seat request and, on success, returns the updated Paxes and its
 * position to the caller with RESULT_OK.
 */
package irs.mobile.app.train;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.appbar.AppBarLayout;
import com.google.firebase.auth.FirebaseAuth;
import com.wang.avi.AVLoadingIndicatorView;

import dmax.dialog.SpotsDialog;

import irs.mobile.app.R;
import irs.mobile.app.connection.RestAdapter;
import irs.mobile.app.train.api.API_Train;
import irs.mobile.app.train.api.CallbackTrain.CallbackChangeSeat;
import irs.mobile.app.train.api.CallbackTrain.CallbackSeatMapV2;
import irs.mobile.app.train.model.ChangeSeatRequest;
import irs.mobile.app.train.model.Gerbongs;
import irs.mobile.app.train.model.Paxes;
import irs.mobile.app.train.model.SeatMap;
import irs.mobile.app.train.model.SeatMapRequest;
import irs.mobile.app.utils.IRS;
import irs.mobile.app.utils.SharePref;
import irs.mobile.app.utils.Tools;

import java.util.List;

import me.relex.circleindicator.CircleIndicator;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ActivitySelectSeat extends AppCompatActivity implements SeatBookingFragmentV2.onSeatSelected {

    /**
     * Intent key for the passenger's index in the caller's list; it reads as 0 when absent.
     */
    public static final String EXTRA_OBJECT_INDEX = "extra.data.Seat_index";

    private static final String EXTRA_OBJECT = "key.EXTRA_OBJECT";

    /**
     * The passenger's ticket; it is updated from the change-seat response and sent back as the
     * result.
     */
    private Paxes paxes;

    /**
     * Sent back unchanged so the caller knows which list entry to replace.
     */
    private int position;

    /**
     * Started for a result, so the caller receives the updated passenger in onActivityResult under
     * requestCode; Paxes travels as a Serializable extra.
     */
    public static void navigate(Activity context, Paxes paxes, int position, int requestCode) {
        Intent intent = new Intent(context, ActivitySelectSeat.class);
        intent.putExtra(EXTRA_OBJECT, paxes);
        intent.putExtra(EXTRA_OBJECT_INDEX, position);
        context.startActivityForResult(intent, requestCode);

    }

    @BindView(R.id.toolbartext)
    TextView toolbartext;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.app_bar)
    AppBarLayout appBar;
    @BindView(R.id.txt_nama)
    TextView txtNama;
    @BindView(R.id.txt_idnumber)
    TextView txtIdnumber;
    @BindView(R.id.txt_ticketnum)
    TextView txtTicketnum;
    @BindView(R.id.txt_kursi)
    TextView txtKursi;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    @BindView(R.id.indicator)
    CircleIndicator indicator;
    @BindView(R.id.linearLayout)
    LinearLayout linearLayout;
    @BindView(R.id.btn_select_seat)
    Button btnSelectSeat;
    @BindView(R.id.lay_seat)
    LinearLayout laySeat;
    @BindView(R.id.avloading)
    AVLoadingIndicatorView avloading;
    @BindView(R.id.lay_loading)
    RelativeLayout layLoading;

    SeatAdapterV2 seatAdapterV2;
    Call<CallbackSeatMapV2> callbackSeatMapV2;
    IRS irsHelper;

    /**
     * An empty string means no seat has been picked yet; changeSeatMap refuses to send until
     * onSelect sets it.
     */
    private String stamformseatidnew = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_seat);
        // Must run before any @BindView field is used, because the generated binding is what fills
        // them.
        ButterKnife.bind(this);
        irsHelper = new IRS(this, this);

        // Read before initComponnent, which dereferences paxes.
        paxes = (Paxes) getIntent().getSerializableExtra(EXTRA_OBJECT);
        position = getIntent().getIntExtra(EXTRA_OBJECT_INDEX, 0);

        initToolbar();
        initComponnent();
        requestSeatMap();
    }

    private void initComponnent() {
        txtIdnumber.setText(paxes.idnumber);
        txtKursi.setText(paxes.seat);
        txtNama.setText(paxes.name);
        txtTicketnum.setText(paxes.ticketnum);
    }

    private void initToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        TextView toolText = findViewById(R.id.toolbartext);
        toolText.setText("Pilih Kursi");
        Tools.systemBarLolipop(this);
    }

    private void requestSeatMap() {
        // Both request callbacks hide the loading layout again, so the spinner never outlives the
        // call.
        layLoading.setVisibility(View.VISIBLE);
        laySeat.setVisibility(View.GONE);
        API_Train api_train = RestAdapter.createAPI_Train();
        SeatMapRequest seatMapRequest = new SeatMapRequest();
        // The seat map is looked up by booking code and ticket number, together with the app's
        // server id and the user's uid.
        seatMapRequest.bookingcode = paxes.bookingcode;
        seatMapRequest.ticketnum = paxes.ticketnum;
        seatMapRequest.app_code = SharePref.getInstance().getServer_id();
        seatMapRequest.uuid = FirebaseAuth.getInstance().getCurrentUser().getUid();
        callbackSeatMapV2 = api_train.getSeatMap(seatMapRequest);
        callbackSeatMapV2.enqueue(new Callback<CallbackSeatMapV2>() {
            @Override
            public void onResponse(Call<CallbackSeatMapV2> call, Response<CallbackSeatMapV2> response) {
                layLoading.setVisibility(View.GONE);
                laySeat.setVisibility(View.VISIBLE);
                // response.body() is null for non-2xx responses, so it is checked before v2.success.
                CallbackSeatMapV2 v2 = response.body();
                if (v2 != null && v2.success) {
                    // When the body is missing or unsuccessful, the seat area is shown empty and
                    // no message appears.
                    popupateSeat(v2.gerbongs);
                }

            }

            @Override
            public void onFailure(Call<CallbackSeatMapV2> call, Throwable t) {
                layLoading.setVisibility(View.GONE);
                laySeat.setVisibility(View.VISIBLE);
                // Log.v given a null message throws NullPointerException, so the message is passed
                // through String.valueOf in case the Throwable has no message.
                Log.v("IRSGerbog", String.valueOf(t.getMessage()));
            }
        });

    }

    /**
     * Hands the carriage list to GerbongsPagerAdapter and links the page indicator; registering
     * its observer keeps the dots in step if the adapter's data changes.
     */
    private void popupateSeat(List<Gerbongs> gerbongsList) {
        CircleIndicator indicator = (CircleIndicator) findViewById(R.id.indicator);
        GerbongsPagerAdapter adapter = new GerbongsPagerAdapter(getSupportFragmentManager(),
                gerbongsList);
        viewpager.setAdapter(adapter);
        indicator.setViewPager(viewpager);
        adapter.registerDataSetObserver(indicator.getDataSetObserver());
    }


    @OnClick(R.id.btn_select_seat)
    void changeSeatMap() {
        if (stamformseatidnew.isEmpty()) {
            Toast.makeText(this, "Pilih kursi terlebih dahulu", Toast.LENGTH_SHORT).show();
        } else {
            // A non-cancelable progress dialog blocks input until the request ends; both callbacks
            // dismiss it.
            AlertDialog alertDialog = new SpotsDialog.Builder().setContext(ActivitySelectSeat.this).setCancelable(false).build();
            alertDialog.setMessage("Mohon tunggu...");
            alertDialog.show();
            ChangeSeatRequest changeSeatRequest = new ChangeSeatRequest();
            changeSeatRequest.app_code = SharePref.getInstance().getServer_id();
            changeSeatRequest.uuid = FirebaseAuth.getInstance().getCurrentUser().getUid();
            changeSeatRequest.bookingcode = paxes.bookingcode;
            changeSeatRequest.ticketnum = paxes.ticketnum;
            changeSeatRequest.stamformseatidnew = stamformseatidnew;
            API_Train api_train = RestAdapter.createAPI_Train();
            api_train.ChangeSeat(changeSeatRequest).enqueue(new Callback<CallbackChangeSeat>() {
                @Override
                public void onResponse(Call<CallbackChangeSeat> call, Response<CallbackChangeSeat> response) {
                    CallbackChangeSeat v2 = response.body();
                    alertDialog.dismiss();
                    // On success the new seat fields from the response overwrite the passenger's
                    // old ones before they are returned.
                    if (v2 != null && v2.success) {
                        paxes.stamformdetcode = v2.data.stamformdetcode;
                        paxes.seat = v2.data.seat;
                        paxes.wagondetcol = v2.data.wagondetcol;
                        paxes.wagondetrow = v2.data.wagondetrow;

                        // Result extras use the keys "paxes" and "position"; the caller must read
                        // these names.
                        Intent intent = new Intent();
                        intent.putExtra("paxes", paxes);
                        intent.putExtra("position", position);
                        setResult(RESULT_OK, intent);
                        finish();
                    } else {
                        // Without a body, the HTTP status message is shown instead.
                        irsHelper.infoGagal(v2 != null ? v2.msg : response.message());
                    }
                }

                @Override
                public void onFailure(Call<CallbackChangeSeat> call, Throwable t) {
                    alertDialog.dismiss();
                    irsHelper.infoGagal(t.getMessage());
                }
            });
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * Called by SeatBookingFragmentV2; it only records and shows the choice, and nothing is sent
     * until the button is pressed. Detail code X, row 3 and column A display as "X,3-A".
     */
    @Override
    public void onSelect(SeatMap seatMap) {
        stamformseatidnew = seatMap.stamformseatid;
        txtKursi.setText(String.format("%s,%s-%s", seatMap.stamformdetcode, seatMap.wagondetrow, seatMap.wagondetcol));
    }
}
