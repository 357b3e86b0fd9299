/*
 * Sets up the top-up screen: a toolbar and a two-page ViewPager linked to a TabLayout, with
 * toolbar, status bar and tabs tinted with the primary colour stored in SharePref. The pager's
 * adapter builds each page's fragment and title from its position, and setupWithViewPager gives
 * the tab strip those titles as labels.
 */
package irs.mobile.app;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import irs.mobile.app.fragment.fragment_tiketdeposit;
import irs.mobile.app.fragment.fragment_virtualaccount;
import irs.mobile.app.utils.SharePref;
import irs.mobile.app.utils.Tools;

/**
 * Balance top-up screen. Tab "Topup" takes the amount (fragment_tiketdeposit, which goes on to
 * ActivityPaymentMethod and closes this screen); tab "Virtual Account" lists the agent's VA numbers
 * (fragment_virtualaccount).
 */
public class deposit extends AppCompatActivity {

    private static final String EXTRA_OBJECT = "key.EXTRA_OBJECT";

    public static void navigate(Activity activity, String obj) {
        Intent i = new Intent(activity, deposit.class);
        i.putExtra(EXTRA_OBJECT, obj);
        activity.startActivity(i);
    }

    /**
     * Any position other than 1 falls through to the top-up form, so getItem, getPageTitle and the
     * count of 2 must be changed together when a page is added.
     */
    public class SectionsPagerAdapter extends FragmentPagerAdapter {

        public SectionsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            if (position == 1) return new fragment_virtualaccount();
            return new fragment_tiketdeposit();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            if (position == 1) return "Virtual Account";
            return "Topup";
        }

        @Override
        public int getCount() {
            return 2;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_deposit);
        initToolbar();
        ViewPager viewPager = (ViewPager) findViewById(R.id.container);
        viewPager.setAdapter(new SectionsPagerAdapter(getSupportFragmentManager()));
        TabLayout tabLayout = (TabLayout) findViewById(R.id.tabdeposit);
        tabLayout.setupWithViewPager(viewPager);
        // Color.parseColor throws IllegalArgumentException if the stored colour string cannot be
        // parsed, e.g. when it lacks the "#RRGGBB" form.
        tabLayout.setSelectedTabIndicatorColor(Color.parseColor(SharePref.getInstance().getColorPrimary()));
        // The same colour is passed for normal and selected text, so the selected tab is marked
        // only by the indicator.
        tabLayout.setTabTextColors(Color.parseColor(SharePref.getInstance().getColorPrimary()),
                Color.parseColor(SharePref.getInstance().getColorPrimary()));
    }

    private void initToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle("Deposit Saldo");
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        toolbar.setBackgroundColor(Color.parseColor(SharePref.getInstance().getColorPrimary()));
        Tools.setSystemBarColor(this, SharePref.getInstance().getColorPrimary());
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The toolbar's up arrow acts like the back key and returns to whatever screen opened
            // this one.
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
