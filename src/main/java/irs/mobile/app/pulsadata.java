/*
 * Shows the destination field and the operator's products, and keeps a static reference to the
 * live screen so FragmentPulsa can read the typed number. onCreate stores that reference, reads
 * the title and operator id from the intent, and adds the fragment only on a fresh start.
 * onDestroy clears the reference.
 */
package irs.mobile.app;

import android.graphics.Color;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.textfield.TextInputEditText;

import irs.mobile.app.fragment.FragmentPulsa;
import irs.mobile.app.utils.SharePref;
import irs.mobile.app.utils.Tools;

/**
 * "Pulsa & Data" screen (menu type "9"): holds the destination number field and hosts
 * FragmentPulsa with the operator's products. FragmentPulsa reads the number through
 * getInstance().getTujuan() when a product is tapped.
 */
public class pulsadata extends AppCompatActivity {

    /**
     * Cleared in onDestroy only while it still points at this screen, so an older screen being
     * destroyed does not wipe a newer screen's reference.
     */
    private static pulsadata instance;

    private TextInputEditText txttujuan;
    private String mTitle;
    private String idoperator;

    /**
     * The screen currently open, or null when none is.
     */
    public static pulsadata getInstance() {
        return instance;
    }

    /**
     * The destination number as typed; never null.
     */
    public String getTujuan() {
        // Returns "" if called before onCreate has found the field, so callers never have to check
        // for null.
        if (txttujuan == null || txttujuan.getText() == null) return "";
        return txttujuan.getText().toString();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pulsadata);
        instance = this;
        mTitle = getIntent().getStringExtra("EXTRA_TITLE");
        idoperator = getIntent().getStringExtra("EXTRA_IDOPERATOR");
        initToolbar();
        txttujuan = findViewById(R.id.txttujuan);
        // On recreation the fragment manager restores the fragment already in frame_pulsa, and
        // replacing it again would discard that restored instance.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.frame_pulsa, FragmentPulsa.getInstance(idoperator, ""))
                    .commit();
        }
    }

    private void initToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(mTitle);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        // Both bars take the primary colour string from SharePref; Color.parseColor throws if that
        // string is not a valid colour.
        toolbar.setBackgroundColor(Color.parseColor(SharePref.getInstance().getColorPrimary()));
        Tools.setSystemBarColor(this, SharePref.getInstance().getColorPrimary());
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow behaves like the back button.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        if (instance == this) instance = null;
        super.onDestroy();
    }
}
