package irs.mobile.app.Activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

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
import irs.mobile.app.fragment.Fragment_RewardList;
import irs.mobile.app.fragment.Fragment_reward_histori;
import irs.mobile.app.model.profile;
import irs.mobile.app.utils.SharePref;
import irs.mobile.app.utils.Tools;

/**
 * Points and rewards: the reseller's point balance, then two tabs, the reward catalogue where a
 * reward is redeemed (Fragment_RewardList) and the redemption history (Fragment_reward_histori).
 */
public class ActivityReward extends AppCompatActivity {

    private static final String EXTRA_PAGE = "key.EXTRA_PAGE";
    public static final int PAGE_HADIAH = 0;
    public static final int PAGE_HISTORI = 1;

    /**
     * @param page the tab to open first, PAGE_HADIAH or PAGE_HISTORI; null opens the catalogue.
     */
    public static void navigate(Activity activity, Integer page) {
        Intent i = new Intent(activity, ActivityReward.class);
        if (page != null) i.putExtra(EXTRA_PAGE, page.intValue());
        activity.startActivity(i);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reward);
        initToolbar();

        TextView txtPoin = findViewById(R.id.txt_poin);
        profile reseller = BaseApp.getInstance().profilereseller;
        if (reseller != null && reseller.poin != null) {
            txtPoin.setText(Tools.getFormattedPrice(reseller.poin, this));
        } else {
            findViewById(R.id.lyt_poin).setVisibility(View.GONE);
        }

        ViewPager viewPager = findViewById(R.id.container);
        viewPager.setAdapter(new SectionsPagerAdapter(getSupportFragmentManager()));
        TabLayout tabLayout = findViewById(R.id.tabreward);
        tabLayout.setupWithViewPager(viewPager);
        int color = Color.parseColor(SharePref.getInstance().getColorPrimary());
        tabLayout.setSelectedTabIndicatorColor(color);
        tabLayout.setTabTextColors(color, color);
        viewPager.setCurrentItem(getIntent().getIntExtra(EXTRA_PAGE, PAGE_HADIAH));
    }

    private void initToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(R.string.hist_reward_title);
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

    private class SectionsPagerAdapter extends FragmentPagerAdapter {

        SectionsPagerAdapter(FragmentManager fm) {
            super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        }

        @Override
        public Fragment getItem(int position) {
            if (position == PAGE_HISTORI) return new Fragment_reward_histori();
            return new Fragment_RewardList();
        }

        @Override
        public int getCount() {
            return 2;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return getString(position == PAGE_HISTORI ? R.string.hist_tab_reward_histori : R.string.hist_tab_hadiah);
        }
    }
}
