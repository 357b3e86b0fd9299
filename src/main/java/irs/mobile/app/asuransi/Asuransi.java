/*
 * Micro insurance screen with a toolbar and a TabLayout tied to a ViewPager of two pages, purchase
 * and policy history, each a new fragment from SectionsPagerAdapter. The toolbar, status bar and
 * tabs take their color from the primary color string in SharePref. That string is parsed with
 * Color.parseColor, which throws on a string it cannot read. The toolbar's up button is routed
 * through onBackPressed.
 */
package irs.mobile.app.asuransi;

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
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import irs.mobile.app.R;
import irs.mobile.app.asuransi.fragment.FragmentHistoriPolis;
import irs.mobile.app.asuransi.fragment.fragmentPengajualPolis;
import irs.mobile.app.utils.SharePref;
import irs.mobile.app.utils.Tools;

public class Asuransi extends AppCompatActivity {

    TabLayout tabLayout;
    private SectionsPagerAdapter mSectionsPagerAdapter;
    private ViewPager mViewPager;

    /**
     * Starts this screen from any activity, with no extras.
     */
    public static void navigate(Activity activity) {
        Intent i = new Intent(activity, Asuransi.class);
        activity.startActivity(i);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_asuransi);

        initToolbar();
        mSectionsPagerAdapter = new SectionsPagerAdapter(getSupportFragmentManager());

        mViewPager = (ViewPager) findViewById(R.id.container);
        mViewPager.setAdapter(mSectionsPagerAdapter);


        tabLayout = (TabLayout) findViewById(R.id.tab);


        // Once the pager is attached, tab titles come from getPageTitle.
        tabLayout.setupWithViewPager(mViewPager);


        tabLayout.setSelectedTabIndicatorColor(Color.parseColor(SharePref.getInstance().getColorPrimary()));
        // Normal and selected text share one color, so only the indicator marks the current tab.
        tabLayout.setTabTextColors(Color.parseColor(SharePref.getInstance().getColorPrimary()), Color.parseColor(SharePref.getInstance().getColorPrimary()));


    }

    private void initToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle("Asuransi Mikro");
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        toolbar.setBackgroundColor(Color.parseColor(SharePref.getInstance().getColorPrimary()));
        Tools.setSystemBarColor(this,SharePref.getInstance().getColorPrimary());
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == android.R.id.home) {
            // Up goes through onBackPressed so it follows the same back-stack check as the back
            // key.
            onBackPressed();
            return true;
        }


        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // With a region picker on the back stack, back only closes the picker; otherwise it closes
        // this activity.
        boolean pickerOpen = getSupportFragmentManager().getBackStackEntryCount() > 0;
        // The count is read before this call because super.onBackPressed pops the top entry. Read
        // afterwards, it would be 0 after closing the last picker, and the activity would finish
        // as well.
        super.onBackPressed();
        if (!pickerOpen) this.finish();
    }


    public class SectionsPagerAdapter extends FragmentStatePagerAdapter {

        public SectionsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {

            // getCount limits the pager to positions 0 and 1, which are the only cases that build
            // a fragment.
            switch (position) {

                case 0:
                    return new fragmentPengajualPolis();

                case 1:
                    return new FragmentHistoriPolis();
                default:
                    return null;

            }
        }

        @Override
        public int getCount() {
            // Show 2 total pages.
            return 2;
        }


        @Override
        public CharSequence getPageTitle(int position) {

            switch (position) {
                case 0:
                    return "Pembelian";
                case 1:
                    return "Polis";

            }
            // Any other position falls back to the base class title.
            return super.getPageTitle(position);
        }
    }
}
