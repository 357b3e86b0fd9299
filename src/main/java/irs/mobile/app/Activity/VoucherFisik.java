/*
 * Shows the voucher screen as two swipeable tabs, one for buying a voucher and one for the user's
 * own vouchers, each backed by its own fragment. onCreate sets up the toolbar, attaches a
 * SectionsPagerAdapter to the ViewPager, links the TabLayout to the pager for titles and colours,
 * and logs a view event.
 */
package irs.mobile.app.Activity;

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

import irs.mobile.app.BaseApp;
import irs.mobile.app.R;
import irs.mobile.app.fragment.FragmentVoucherCodeFisik;
import irs.mobile.app.fragment.fragmentbelivoucherfisik;
import irs.mobile.app.utils.SharePref;
import irs.mobile.app.utils.Tools;

public class VoucherFisik extends AppCompatActivity
{
    /**
     * Supplies the two pages; FragmentPagerAdapter calls getItem only when the FragmentManager has
     * no fragment for that position, so each page is created once and then reused.
     */
    public class SectionsPagerAdapter extends FragmentPagerAdapter {

        public SectionsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // A position other than 0 or 1 would return null, but getCount limits the pager to
            // those two.
            Fragment fragment = null;
            switch (position) {
                case 0:
                    fragment = new fragmentbelivoucherfisik();
                    break;
                case 1:
                    fragment = new FragmentVoucherCodeFisik();
                    break;
            }
            return fragment;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            switch (position) {
                case 0:
                    return "Beli Voucher";
                case 1:
                    return "My Voucher";
            }
            // Not reached for the two pages; the default title is null.
            return super.getPageTitle(position);
        }

        @Override
        public int getCount() {
            return 2;
        }
    }

    String mDateStart, mDateEnd;
    private MenuItem mSearchAction;
    private ViewPager mViewPager;
    private SectionsPagerAdapter mSectionsPagerAdapter;

    private static final String EXTRA_OBJECT = "key.EXTRA_OBJECT";
    public static void navigate(Activity activity, String transactionType) {
        Intent i = new Intent(activity,VoucherFisik.class);
        i.putExtra(EXTRA_OBJECT,transactionType);
        activity.startActivity(i);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_voucher_fisik);
        initToolbar();
        mSectionsPagerAdapter = new SectionsPagerAdapter(getSupportFragmentManager());

        mViewPager = (ViewPager) findViewById(R.id.container);
        mViewPager.setAdapter(mSectionsPagerAdapter);

        TabLayout tabLayout = (TabLayout) findViewById(R.id.tabhistori);
        // setupWithViewPager takes the tab labels from getPageTitle, so the tab names come from
        // the adapter.
        tabLayout.setupWithViewPager(mViewPager);
        tabLayout.setSelectedTabIndicatorColor(Color.parseColor(SharePref.getInstance().getColorPrimary()));
        // Selected and unselected tab text both use the stored primary colour, so only the
        // indicator shows which tab is active.
        tabLayout.setTabTextColors(Color.parseColor(SharePref.getInstance().getColorPrimary())
                , Color.parseColor(SharePref.getInstance().getColorPrimary()));

        // This is logged on every onCreate, including when the activity is recreated.
        BaseApp.getInstance().saveCustomLogEvent("VIEW_VOUCHER","","");

    }

    private void initToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle("Voucher");
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        toolbar.setBackgroundColor(Color.parseColor(SharePref.getInstance().getColorPrimary()));
        Tools.setSystemBarColor(this,SharePref.getInstance().getColorPrimary());
    }




    public void onBackPressed() {
        super.onBackPressed();
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == android.R.id.home) {
            // Home calls the superclass back handling directly, then still passes the item on to
            // the default handler.
            super.onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }





}
