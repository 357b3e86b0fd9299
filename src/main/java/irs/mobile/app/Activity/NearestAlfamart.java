/*
 * Lists nearby places around the device and opens a tapped place in a map app. onCreate sets up
 * the list and adapter and reads the device location once through GPSLocation. It then calls
 * requestAction, which after half a second sends the formatted coordinates to getAlfaLocatoin. A
 * reply with a body fills the adapter and ends the loading state, and an empty result shows the
 * no-item layout. A missing body or a network failure shows an indefinite snackbar whose retry
 * action runs requestAction again. startAnim and stopAnim swap the list and the loading indicator.
 */
package irs.mobile.app.Activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;
import com.wang.avi.AVLoadingIndicatorView;

import irs.mobile.app.BaseApp;
import irs.mobile.app.R;
import irs.mobile.app.adapter.AdapterNearestAlfamart;
import irs.mobile.app.connection.RestAdapter;
import irs.mobile.app.connection.callbacks.CallbackAlfaLocationn;
import irs.mobile.app.model.AlfamartLocation;
import irs.mobile.app.model.DeviceLocation;
import irs.mobile.app.utils.GPSLocation;
import irs.mobile.app.utils.NetworkCheck;
import irs.mobile.app.utils.SharePref;
import irs.mobile.app.utils.Tools;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NearestAlfamart extends AppCompatActivity {
    /**
     * The activity's root content view, used as the anchor for the failure snackbar.
     */
    private View parent_view;
    private RecyclerView recyclerView;
    private AdapterNearestAlfamart mAdapter;
    /**
     * Read once in iniComponent; every retry reuses this same location.
     */
    DeviceLocation deviceLocation;
    AVLoadingIndicatorView avLoadingIndicatorView;
public static void navigate(Activity activity){
            activity.startActivity(new Intent(activity,NearestAlfamart.class));
}

    /**
     * Hides the list while the indicator spins; stopAnim reverses both.
     */
    private void startAnim(){
        recyclerView.setVisibility(View.GONE);
        avLoadingIndicatorView.setVisibility(View.VISIBLE);
        avLoadingIndicatorView.show();
    }
    private void stopAnim(){
        avLoadingIndicatorView.hide();
        avLoadingIndicatorView.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nearest_alfamart);
        initToolbar();
        iniComponent();
        BaseApp.getInstance().saveCustomLogEvent("VIEW_NEAREST_ALFA","","");
        // This runs after iniComponent has already posted the request. Because that request waits
        // 500 ms, the loading state is in place before any reply can call stopAnim.
        startAnim();
    }
    private void initToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeButtonEnabled(true);
            actionBar.setTitle("Alfamart Terdekat");
        }
        // Color.parseColor throws IllegalArgumentException if the saved primary colour string is
        // not a valid colour.
        toolbar.setBackgroundColor(Color.parseColor(SharePref.getInstance().getColorPrimary()));
        Tools.setSystemBarColor(this, SharePref.getInstance().getColorPrimary());
    }
    private void iniComponent() {
        avLoadingIndicatorView = (AVLoadingIndicatorView) findViewById(R.id.loadingav);
        parent_view = findViewById(android.R.id.content);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The location is taken synchronously here, and Tools.getFormatKoordinat later formats
        // whatever this returns.
        deviceLocation = new GPSLocation(this).getLocation();
        mAdapter = new AdapterNearestAlfamart(this, recyclerView, new ArrayList<AlfamartLocation>());
        recyclerView.setAdapter(mAdapter);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        mAdapter.setOnItemClickListener(new AdapterNearestAlfamart.OnItemClickListener() {
            @Override
            public void onItemClick(View view, AlfamartLocation obj, int pos) {
                // Builds a geo URI such as "geo:lat,lng?q=name address"; name and address are
                // encoded so spaces and symbols stay inside the query.
                String uri = "geo:"+obj.geometry.location.lat+","+obj.geometry.location.lng+"?q="+Uri.encode(obj.name+" "+obj.formatted_address);
                // A geo URI with ACTION_VIEW lets an installed map app handle the place.
                // startActivity throws ActivityNotFoundException if no app can.
                Intent intent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(uri));
                startActivity(intent);
            }
        });
        requestAction();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }


    @Override
    protected void onResume() {
        // Redraws the rows each time the screen returns to the foreground, for example after
        // coming back from the map app.
        mAdapter.notifyDataSetChanged();
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
    /**
     * Looks up the empty-state layout on each call. true hides the list and shows that layout, and
     * false does the reverse.
     */
    private void showNoItemView(Boolean value){
        View lyt_no_item = findViewById(R.id.lyt_no_item);
        if (value) {
            recyclerView.setVisibility(View.GONE);
            lyt_no_item.setVisibility(View.VISIBLE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            lyt_no_item.setVisibility(View.GONE);
        }
    }
    /**
     * Hands the results to the adapter, then ends the loading state. The empty layout appears only
     * when this reply holds zero items, and requestAction hides it again before the next request.
     */
    private void displayApiResult(List<AlfamartLocation> alfamartZoneList) {
        mAdapter.insertData(alfamartZoneList);
        stopAnim();
        if (alfamartZoneList.size() == 0) showNoItemView(true);
    }

    private void hideFailedView(){
        // failed_snackbar keeps the last snackbar made. The isShownOrQueued check skips dismissing
        // one that is already gone.
        if (failed_snackbar != null && failed_snackbar.isShownOrQueued()) {
            failed_snackbar.dismiss();
        }
    }
    private Snackbar failed_snackbar = null;
    private void showFailedView(String message){
        // LENGTH_INDEFINITE keeps the message on screen until its action is tapped or
        // hideFailedView dismisses it.
        failed_snackbar = Snackbar.make(parent_view, message, Snackbar.LENGTH_INDEFINITE);
        failed_snackbar.setAction(R.string.TRY_AGAIN, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestAction();
                // After the retry starts, the list scrolls to the adapter's last row; with n items
                // that is position n - 1.
                recyclerView.scrollToPosition( mAdapter.getItemCount()-1);
            }
        });
        failed_snackbar.show();
    }

    private void requestAction() {
        // The old failure message and the empty state are cleared before the delay, so neither
        // stays on screen while the next request waits.
        hideFailedView();
        showNoItemView(false);
        // A Handler made without a looper uses the current thread's looper, here the main thread,
        // so run executes on the UI thread after 500 ms.
        android.os.Handler handler = new android.os.Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                getNearestAlfamart(Tools.getFormatKoordinat(deviceLocation));
            }
            }, 500);

    }
    private String TAG = NearestAlfamart.class.getName();
    private void getNearestAlfamart(String coordinates) {
        // Sends the search keyword, the coordinate string and a third argument of 500; the reply's
        // results field is the list that gets shown.
        Call<CallbackAlfaLocationn> call = RestAdapter.createAPI().getAlfaLocatoin("alfamart",coordinates,"500");
        call.enqueue(new Callback<CallbackAlfaLocationn>() {
            @Override
            public void onResponse(Call<CallbackAlfaLocationn> call, Response<CallbackAlfaLocationn> response) {
                CallbackAlfaLocationn resp = response.body();
                // A null body stops the loading indicator and shows the failure message.
                if(resp!=null){
                    displayApiResult(resp.results);
                } else {
                    stopAnim();
                    onFailRequest(0);
                }
            }
            @Override
            public void onFailure(Call<CallbackAlfaLocationn> call, Throwable t) {
                stopAnim();
                onFailRequest(0);
            }
        });

    }
    /**
     * Calls setLoaded on the adapter, then picks the message from NetworkCheck. A connected device
     * gets failed_text and an offline one gets no_internet_text.
     */
    private void onFailRequest(int from) {
        mAdapter.setLoaded();
        if (NetworkCheck.isConnect(this)) {
            showFailedView(getString(R.string.failed_text));
        } else {
            showFailedView(getString(R.string.no_internet_text));
        }
    }
}
