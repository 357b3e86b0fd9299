/*
 * Shows the app's settings screen with a toolbar in the app's primary color. onCreate binds the
 * views with ButterKnife before initToolbar uses them. On a first creation it then puts a
 * fragmentprofile into viewid through the framework fragment manager. The toolbar's up arrow goes
 * through onBackPressed, like the back key.
 */
package irs.mobile.app.Activity;

import android.app.Activity;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.appbar.AppBarLayout;

import irs.mobile.app.R;
import irs.mobile.app.fragment.fragmentprofile;
import irs.mobile.app.utils.SharePref;
import irs.mobile.app.utils.Tools;

/**
 * Settings screen: hosts the preference screen (fragmentprofile, R.xml.setting_screen) in
 * viewid, as the profile activity does, under a toolbar titled in toolbartext.
 */
public class Settings extends AppCompatActivity {

    @BindView(R.id.toolbartext)
    TextView toolbartext;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.appbar_layout)
    AppBarLayout appbarLayout;
    @BindView(R.id.viewid)
    LinearLayout viewid;

    public static void navigate(Activity activity) {
        Intent i = new Intent(activity, Settings.class);
        activity.startActivity(i);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        // The toolbar, toolbartext and appbarLayout fields stay null until this binding runs, so
        // it must come before initToolbar.
        ButterKnife.bind(this);
        initToolbar();

        // A null bundle means a first creation. After a re-creation the framework manager restores
        // the fragment already placed in viewid, so the transaction runs only once.
        if (savedInstanceState == null) {
            // fragmentprofile is a framework PreferenceFragment, so the framework manager holds it.
            FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
            fragmentTransaction.replace(R.id.viewid, new fragmentprofile());
            fragmentTransaction.commit();
        }
    }

    private void initToolbar() {
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            // The built-in title is hidden because the screen title is written into toolbartext
            // instead.
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        toolbartext.setText("Pengaturan");
        // Color.parseColor throws IllegalArgumentException on a color string it cannot read. The
        // catch keeps the screen open, with the layout's own colors left in place.
        try {
            appbarLayout.setBackgroundColor(Color.parseColor(SharePref.getInstance().getColorPrimary()));
            Tools.setSystemBarColor(this, SharePref.getInstance().getColorPrimary());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow behaves exactly like the back key.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
