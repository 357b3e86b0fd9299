/*
 * Shows the seller's sales history as four swipeable tabs, one fragment per order stage, under a
 * toolbar whose heading is a separate TextView. onCreate has to keep its order: inflate the
 * layout, let ButterKnife fill toolbartext, set up the toolbar, then build the pager. The pager's
 * adapter supplies the fragments, and SmartTabLayout mirrors the pager as tabs. The tab indicator
 * and the tab text both take the primary colour string stored in SharePref.
 */
package irs.mobile.app.marketplace;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;

import irs.mobile.app.R;
import irs.mobile.app.marketplace.fragment.Order_New;
import irs.mobile.app.marketplace.fragment.Order_OTW;
import irs.mobile.app.marketplace.fragment.Order_Ready_Deliver;
import irs.mobile.app.marketplace.fragment.Order_delivered;
import irs.mobile.app.utils.SharePref;
import irs.mobile.app.utils.Tools;

public class SellerOrderHistori extends AppCompatActivity {
    /**
     * Null until ButterKnife.bind runs in onCreate, and initToolbar writes to it, so the toolbar
     * setup must come after the bind.
     */
    @BindView(R.id.toolbartext)
    TextView toolbartext;

    /**
     * Starts this screen without extras, since nothing here reads the intent.
     */
    public static void navigate(Activity activity) {
        Intent i = new Intent(activity, SellerOrderHistori.class);
        activity.startActivity(i);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_seller_order_histori);
        // Must follow setContentView, because the binding searches the window's views and throws
        // if toolbartext is not there yet.
        ButterKnife.bind(this);
        initToolbar();
        initComponnent();
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            super.onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    private void initComponnent() {
        // Tab order follows the add calls, so the first tab is Order_New and the last is
        // Order_delivered; each string is that tab's title.
        FragmentPagerItemAdapter adapter = new FragmentPagerItemAdapter(getSupportFragmentManager(), FragmentPagerItems.with(this)
                .add("Order Baru", Order_New.class)
                .add("Siap Kirim", Order_Ready_Deliver.class)
                .add("Sedang Dikirim", Order_OTW.class)
                .add("Sampai Tujuan", Order_delivered.class)
                .create());


        ViewPager viewPager = (ViewPager) findViewById(R.id.viewPage);
        viewPager.setAdapter(adapter);


        SmartTabLayout viewPagerTab = (SmartTabLayout) findViewById(R.id.viewpagertab);
        viewPagerTab.setViewPager(viewPager);

        // Color.parseColor throws IllegalArgumentException if the stored value is not a colour
        // string such as "#RRGGBB", so SharePref must hold a valid one before this screen opens.
        viewPagerTab.setSelectedIndicatorColors(Color.parseColor(SharePref.getInstance().getColorPrimary()));
        viewPagerTab.setBackgroundColor(ContextCompat.getColor(this, R.color.white));
        viewPagerTab.setDefaultTabTextColor(Color.parseColor(SharePref.getInstance().getColorPrimary()));

    }


    private void initToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            // The title is cleared so that the only heading is the text set on toolbartext below.
            actionBar.setTitle(null);
        }
        toolbartext.setText("Riwayat Penjualan");
        Tools.systemBarLolipop(this);
    }
}
