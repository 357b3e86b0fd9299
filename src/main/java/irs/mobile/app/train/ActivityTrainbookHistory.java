/*
 * Fetches the signed-in user's train bookings from the server and shows them as a list that can be
 * tapped. onCreate binds the views first, then styles the toolbar, then starts the request from
 * initcomponent. While the request runs, the loading layout is shown and the list is hidden. The
 * callback installs an AdapterListBookingKAI and routes each tap by booking status. On both
 * success and failure it ends in showNoItemView, which picks between the list and the empty-state
 * layout.
 */
package irs.mobile.app.train;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.appbar.AppBarLayout;
import com.google.firebase.auth.FirebaseAuth;
import com.wang.avi.AVLoadingIndicatorView;

import irs.mobile.app.R;
import irs.mobile.app.connection.RestAdapter;
import irs.mobile.app.connection.callbacks.CallbackKAIBookList;
import irs.mobile.app.train.api.API_Train;
import irs.mobile.app.utils.SharePref;
import irs.mobile.app.utils.Tools;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ActivityTrainbookHistory extends AppCompatActivity {

    /**
     * Stays null until a response arrives with success set; showNoItemView treats null the same as
     * an empty list.
     */
    AdapterListBookingKAI mAdapter;

    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.app_bar)
    AppBarLayout appBar;



    /**
     * View
     */
    @BindView(R.id.loadingav)
    AVLoadingIndicatorView loadingav;

    @BindView(R.id.lay_loading)
    RelativeLayout layLoading;

    @BindView(R.id.no_item_message)
    TextView noItemMessage;

    /**
     * No extras are passed, because the screen loads its own data from the server.
     */
    public static void navigate(Activity activity) {
        Intent i = new Intent(activity, ActivityTrainbookHistory.class);
        activity.startActivity(i);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trainbook_history);
        // Must run before initcomponent, which uses loadingav, layLoading and recyclerview;
        // unbound, those fields would still be null.
        ButterKnife.bind(this);
        initToolbar();
        initcomponent();
    }

    private void initToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle("Daftar Tiket KAI");
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        // The stored primary colour must be a string Color.parseColor accepts, such as "#RRGGBB",
        // or this line throws.
        toolbar.setBackgroundColor(Color.parseColor(SharePref.getInstance().getColorPrimary()));
        Tools.setSystemBarColor(this, SharePref.getInstance().getColorPrimary());
    }

    private void initcomponent() {
        loadingav.setIndicatorColor(Color.parseColor(SharePref.getInstance().getColorPrimary()));
        recyclerview.setItemAnimator(new DefaultItemAnimator());
        recyclerview.setLayoutManager(new LinearLayoutManager(this));
        API_Train api = RestAdapter.createAPI_Train();
        // The loading layout covers the screen until one of the callbacks hides it.
        layLoading.setVisibility(View.VISIBLE);
        recyclerview.setVisibility(View.GONE);

        // The request is keyed by the stored server id and the Firebase uid, so the screen expects
        // a user to be signed in when it opens.
        Call<CallbackKAIBookList> callbackKAIBookListCall = api.getKAIBookList(
                SharePref.getInstance().getServer_id(),
                FirebaseAuth.getInstance().getCurrentUser().getUid()
        );
        // enqueue returns at once; on Android, Retrofit delivers the callbacks on the main thread,
        // so they can touch the views directly.
        callbackKAIBookListCall.enqueue(new Callback<CallbackKAIBookList>() {
            @Override
            public void onResponse(Call<CallbackKAIBookList> call, Response<CallbackKAIBookList> response) {
                // body() is null for a non-2xx HTTP response, which then takes the same path as a
                // response with success false.
                CallbackKAIBookList resp = response.body();

                layLoading.setVisibility(View.GONE);
                recyclerview.setVisibility(View.VISIBLE);
                // When this test fails, mAdapter stays null, so the showNoItemView call below
                // shows the empty layout.
                if (resp != null && resp.success) {

                    mAdapter = new AdapterListBookingKAI(ActivityTrainbookHistory.this, resp.data);
                    recyclerview.setAdapter(mAdapter);
                    mAdapter.setOnItemClickListener(new AdapterListBookingKAI.OnItemClickListener() {
                        @Override
                        public void onItemClick(View v, BookingResponse obj, int position) {
                            // Status "1" is the value the adapter labels as an issued e-ticket, so
                            // it opens the ticket screen; every other status opens payment.
                            if (obj.status.equals("1")) {
                                EtiketTrain.navigate(ActivityTrainbookHistory.this, obj);
                            } else {
                                PaymentKAI.navigate(ActivityTrainbookHistory.this, obj);
                            }
                        }
                    });

                }
                // Runs whatever the outcome, so it alone decides the final visibility of the list
                // and the empty layout.
                showNoItemView();
            }

            @Override
            public void onFailure(Call<CallbackKAIBookList> call, Throwable t) {
                // Log.e needs a non-null message, so a missing one is logged as "null".
                Log.e("IRS", String.valueOf(t.getMessage()));
                // The list is still GONE from the start of the request, and mAdapter is normally
                // null, so showNoItemView shows the empty layout.
                layLoading.setVisibility(View.GONE);
                showNoItemView();
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The toolbar's up arrow arrives as android.R.id.home and is handled like the back key.
        if (item.getItemId() == android.R.id.home) {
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
     * The empty layout is shown when there is no adapter or the adapter has zero rows; for
     * example, a successful response with an empty data list gives getItemCount() 0, so
     * lyt_no_item appears and the list is hidden.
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
}
