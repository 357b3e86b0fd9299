/*
 * Shows a shipment's tracking manifest as a vertical list. Callers start it with navigate, which
 * puts a WayBillResult into the intent. onCreate binds the views, reads that object back, sets up
 * the toolbar and hands datatrack.manifest to AdapterTrackResult. The toolbar's up arrow and the
 * back key both finish the screen.
 */
package irs.mobile.app.marketplace;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.appbar.AppBarLayout;

import irs.mobile.app.R;
import irs.mobile.app.marketplace.adapter.AdapterTrackResult;
import irs.mobile.app.marketplace.model.WayBillResult;
import irs.mobile.app.utils.Tools;

public class ActivityTrackResult extends AppCompatActivity {

    AdapterTrackResult adapterTrackResult;
    WayBillResult datatrack;

    @BindView(R.id.toolbar) Toolbar toolbar;
    @BindView(R.id.appbar_layout) AppBarLayout appbarLayout;
    @BindView(R.id.recyclerView) RecyclerView recyclerView;

    /**
     * The object is read back with getSerializableExtra, so the screen receives a serialized copy,
     * not the caller's instance.
     */
    public static void navigate(Activity activity, WayBillResult obj) {
        Intent i = new Intent(activity, ActivityTrackResult.class);
        i.putExtra(EXTRA_OBJECT, obj);
        activity.startActivity(i);
    }

    // extra obj
    private static final String EXTRA_OBJECT = "key.EXTRA_OBJECT";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_track_result);
        ButterKnife.bind(this);
        // Without the extra this is null and initComponnent fails on datatrack.manifest, so
        // navigate is the entry point.
        datatrack = (WayBillResult) getIntent().getSerializableExtra(EXTRA_OBJECT);

        initToolbar();
        initComponnent();
    }

    private void initComponnent() {
        // The adapter gets the manifest list as is; an empty list simply shows no rows.
        adapterTrackResult = new AdapterTrackResult(this, datatrack.manifest);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapterTrackResult);
    }

    private void initToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle("Tracking pengiriman");
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        Tools.systemBarLolipop(this);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // android.R.id.home is the up arrow enabled in initToolbar; it takes the same path as the
        // back key.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
