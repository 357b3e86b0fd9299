/*
 * Lists the signed-in user's flight bookings fetched from the API and sends each tapped booking to
 * its next screen. initcomponent sets up the RecyclerView, then calls getListFlightBook with the
 * server id from SharePref and the Firebase user id. On a successful reply it creates mAdapter
 * from the returned data and attaches the tap routing. showNoItemView runs after every reply and
 * every failure, and uses mAdapter to choose between showing the list and the empty-state layout.
 */
package irs.mobile.app.flight;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.firebase.auth.FirebaseAuth;

import irs.mobile.app.R;
import irs.mobile.app.connection.API;
import irs.mobile.app.connection.RestAdapter;
import irs.mobile.app.connection.callbacks.CallbackListflightBooking;
import irs.mobile.app.flight.model.FlightBooking;
import irs.mobile.app.utils.SharePref;
import irs.mobile.app.utils.Tools;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ListBooking extends AppCompatActivity {

    public static void navigate(Activity activity) {
        Intent intent = new Intent(activity, ListBooking.class);
        activity.startActivity(intent);
    }

    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    /**
     * Stays null until a successful reply arrives, and showNoItemView treats null as having no
     * bookings.
     */
    FlightBookingListAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_booking);
        ButterKnife.bind(this);
        initToolbar();
        initcomponent();
    }

    private void initcomponent() {
        recyclerview.setItemAnimator(new DefaultItemAnimator());
        recyclerview.setLayoutManager(new LinearLayoutManager(this));
        API api = RestAdapter.createAPI();
        // getCurrentUser is dereferenced directly, so this screen expects a signed-in Firebase
        // user.
        String server_id = SharePref.getInstance().getServer_id();
        String xuser_id = FirebaseAuth.getInstance().getCurrentUser().getUid();
        api.getListFlightBook(server_id, xuser_id).enqueue(new Callback<CallbackListflightBooking>() {
            @Override
            public void onResponse(Call<CallbackListflightBooking> call, Response<CallbackListflightBooking> response) {
                CallbackListflightBooking resp = response.body();
                // A null body, which Retrofit gives for a non-2xx reply, or success false leaves
                // mAdapter null, so the empty-state layout is shown.
                if (resp != null) {
                    if (resp.success) {
                        mAdapter = new FlightBookingListAdapter(ListBooking.this, resp.data);
                        recyclerview.setAdapter(mAdapter);
                        mAdapter.setOnItemClickListener(new FlightBookingListAdapter.OnItemClickListener() {
                            @Override
                            public void onItemClick(View view, FlightBooking obj, int pos) {
                                // status "1" opens the issued ticket, anything else goes to payment
                                if (obj.status.equals("1")) {
                                    FlightBookResult.navigate(ListBooking.this, obj);
                                } else {
                                    PaymentBooking.navigate(ListBooking.this, obj);
                                }
                            }
                        });
                    }
                }
                // This runs after the adapter is set, so the item count it checks comes from the
                // new data.
                showNoItemView();
            }

            @Override
            public void onFailure(Call<CallbackListflightBooking> call, Throwable t) {
                showNoItemView();
            }
        });
    }

    private void initToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle("Daftar Pesanan Tiket");
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        toolbar.setBackgroundColor(Color.parseColor(SharePref.getInstance().getColorPrimary()));
        Tools.setSystemBarColor(this, SharePref.getInstance().getColorPrimary());
    }

    /**
     * If there is no adapter, or the adapter has zero items, lyt_no_item is shown and the list is
     * hidden; one or more items do the reverse. Both views are set in every branch, so neither
     * keeps a stale visibility.
     */
    private void showNoItemView() {
        View lyt_no_item = (View) findViewById(R.id.lyt_no_item);
        if (mAdapter != null) {
            if (mAdapter.getItemCount() == 0) {
                lyt_no_item.setVisibility(View.VISIBLE);
                recyclerview.setVisibility(View.GONE);
            } else {
                lyt_no_item.setVisibility(View.GONE);
                recyclerview.setVisibility(View.VISIBLE);
            }
        } else {
            lyt_no_item.setVisibility(View.VISIBLE);
            recyclerview.setVisibility(View.GONE);
        }
    }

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
}
