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
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import irs.mobile.app.R;
import irs.mobile.app.fragment.fragment_kirimuang_kebank;
import irs.mobile.app.fragment.fragment_transfersaldoserpul;
import irs.mobile.app.utils.SharePref;
import irs.mobile.app.utils.Tools;

/**
 * "Kirim Uang": send money to a bank account (fragment_kirimuang_kebank) or transfer balance to
 * another reseller (fragment_transfersaldoserpul), one tab each.
 *
 * The two pages live on this activity's own FragmentManager and are both kept (the pager keeps one
 * page on each side), so that manager holds exactly these two fragments when the bank tab adds its
 * bank picker on top; the bank tab closes the picker by its index, 2, in that list.
 */
public class KirimUang extends AppCompatActivity {

    public static void navigate(Activity activity) {
        Intent i = new Intent(activity, KirimUang.class);
        activity.startActivity(i);
    }

    private Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kirim_uang);
        initToolbar();

        ViewPager viewPager = findViewById(R.id.container);
        viewPager.setAdapter(new SectionsPagerAdapter(getSupportFragmentManager()));
        TabLayout tabLayout = findViewById(R.id.tabkirim);
        tabLayout.setupWithViewPager(viewPager);
        int color = Color.parseColor(SharePref.getInstance().getColorPrimary());
        tabLayout.setSelectedTabIndicatorColor(color);
        tabLayout.setTabTextColors(color, color);

        // The bank picker installs its own toolbar as the action bar; once it is closed, this
        // screen's toolbar is put back.
        getSupportFragmentManager().addOnBackStackChangedListener(new FragmentManager.OnBackStackChangedListener() {
            @Override
            public void onBackStackChanged() {
                if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
                    initToolbar();
                }
            }
        });
    }

    private void initToolbar() {
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(R.string.hist_kirimuang_title);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        toolbar.setBackgroundColor(Color.parseColor(SharePref.getInstance().getColorPrimary()));
        Tools.setSystemBarColor(this, SharePref.getInstance().getColorPrimary());
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private class SectionsPagerAdapter extends FragmentStatePagerAdapter {

        SectionsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            if (position == 0) return new fragment_kirimuang_kebank();
            return new fragment_transfersaldoserpul();
        }

        @Override
        public int getCount() {
            return 2;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return getString(position == 0 ? R.string.hist_tab_bank : R.string.hist_tab_saldo);
        }
    }
}
