/*
 * Runs a six-tab history screen. A ViewPager fed by SectionsPagerAdapter shows one fragment per
 * tab, with a toolbar date label and a search box above it. initToolbar must run before the
 * adapter is built, because it sets today's range and creates the fragment objects that getItem
 * hands out. The pager listener records the visible tab in last_tab_index. The date picker and
 * search submit copy that tab to last_index and update mDateStart, mDateEnd or mcari, then
 * refreshFragment sends a Filterhistorimodel to that tab's fragment.
 */
package irs.mobile.app;

import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.view.MenuItemCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.appeaser.sublimepickerlibrary.datepicker.SelectedDate;
import com.appeaser.sublimepickerlibrary.helpers.SublimeOptions;
import com.appeaser.sublimepickerlibrary.recurrencepicker.SublimeRecurrencePicker;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import irs.mobile.app.customfonts.TextViewSFProDisplayRegular;
import irs.mobile.app.fragment.FragmentHistoriTopup;
import irs.mobile.app.fragment.FragmentHistoriTransaksi;
import irs.mobile.app.fragment.FragmentHistorisaldo;
import irs.mobile.app.fragment.Fragment_RekapTrx;
import irs.mobile.app.fragment.Fragment_rekap_trfsaldo;
import irs.mobile.app.marketplace.fragment.Fragment_Buyer_Order;
import irs.mobile.app.model.Filterhistorimodel;
import irs.mobile.app.utils.SharePref;
import irs.mobile.app.utils.SublimePickerFragment;
import irs.mobile.app.utils.Tools;

import java.text.SimpleDateFormat;
import java.util.Date;

public class histori extends AppCompatActivity {

    private SectionsPagerAdapter mSectionsPagerAdapter;
    private ViewPager mViewPager;
    /**
     * Current filter range as yyyy/MM/dd strings; both hold today after initToolbar, and the
     * picker callback replaces them together.
     */
    private String mDateStart,mDateEnd;

    SmartTabLayout viewPagerTab;
    TextViewSFProDisplayRegular txttgl;

    private MenuItem mSearchAction;
    /**
     * Search text from the SearchView; it is null until the first submit, so the fragments are
     * created with a null search value.
     */
    String mcari;

    /**
     * Tab index captured when a filter action starts; refreshFragment switches on this, not on the
     * live tab.
     */
    private int last_index;

    /**
     * Set only by onPageSelected, so it stays 0 until the user changes page.
     */
    private int last_tab_index;

    Fragment_Buyer_Order fragment_buyer_order;

    Fragment_RekapTrx fragment_rekapTrx;
    Fragment_rekap_trfsaldo fragment_rekap_trfsaldo;

    FragmentHistorisaldo fragmentHistorisaldo;

    FragmentHistoriTopup fragmentHistoriTopup;

    FragmentHistoriTransaksi fragmentHistoriTransaksi;


    /**
     * Callback shape carrying a Filterhistorimodel; refreshFragment itself delivers filters by
     * calling each fragment's own onDataReceived directly.
     */
    public interface OnAboutDataReceivedListener{
        void onDataReceived(Filterhistorimodel modelfilter);
    }

    private OnAboutDataReceivedListener mAboutDataListener ;

    public void setAboutDataListener(OnAboutDataReceivedListener listener) {
        this.mAboutDataListener = listener ;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_histori);
        // Must come before the adapter: it fills mDateStart and mDateEnd and creates the fragment
        // fields that getItem returns, which would otherwise be null.
        initToolbar();

        // The adapter stores its own copy of the range and an empty search string, but getItem
        // returns the activity's fragment fields whatever those hold.
        mSectionsPagerAdapter = new SectionsPagerAdapter(getSupportFragmentManager(),mDateStart,mDateEnd,"");

        mViewPager = findViewById(R.id.container);
        mViewPager.setAdapter(mSectionsPagerAdapter);

        viewPagerTab = findViewById(R.id.viewpagertab);
        viewPagerTab.setViewPager(mViewPager);



        // The colour string from SharePref must be something Color.parseColor accepts, such as
        // #RRGGBB, or it throws IllegalArgumentException.
        viewPagerTab.setSelectedIndicatorColors(Color.parseColor(SharePref.getInstance().getColorPrimary()));
        viewPagerTab.setBackgroundColor(ContextCompat.getColor(this, R.color.white));
        viewPagerTab.setDefaultTabTextColor(Color.parseColor(SharePref.getInstance().getColorPrimary()));


        viewPagerTab.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Only records the tab; changing page fetches nothing, and the index is used when
                // the next date or search filter is applied.
                last_tab_index = position;
                Log.v("cek1","page change"+String.valueOf(position));



            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        viewPagerTab.setOnTabClickListener(new SmartTabLayout.OnTabClickListener() {
            @Override
            public void onTabClicked(int position) {

            }
        });




    }

    private void initToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle("");
        }


        txttgl = findViewById(R.id.txttanggal);

        toolbar.setBackgroundColor(Color.parseColor(SharePref.getInstance().getColorPrimary()));
        Tools.setSystemBarColor(this,SharePref.getInstance().getColorPrimary());


        // Same pattern as the picker callback, so the label and the range strings share one form:
        // year, month and day joined by slashes.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd");
        txttgl.setText(sdf.format(new Date()));
        // The default range is a single day, with start and end both today.
        mDateStart = sdf.format(new Date());
        mDateEnd = sdf.format(new Date());

        // Each history fragment is created once with the initial range; later changes reach it
        // through onDataReceived rather than by recreating it.
        fragment_rekap_trfsaldo = Fragment_rekap_trfsaldo.getInstance(mDateStart,mDateEnd);

        fragmentHistoriTopup = FragmentHistoriTopup.getInstance(
                mcari,mDateStart,mDateEnd
        );


        fragment_rekapTrx = Fragment_RekapTrx.getInstance(
                mcari,mDateStart,mDateEnd
        );

        fragmentHistoriTransaksi = FragmentHistoriTransaksi.getInstance(
                mcari,mDateStart,mDateEnd
        );

        fragmentHistorisaldo = FragmentHistorisaldo.getInstance(
                mcari,mDateStart,mDateEnd
        );

        // Created without arguments, and refreshFragment has no case for tab 0, so this fragment
        // never receives a filter.
        fragment_buyer_order = new Fragment_Buyer_Order();

    }



    /**
     * Builds one filter from the current search text and range and sends it only to the fragment
     * at last_index (1 to 5, matching getItem). Index 0 or any other value matches no case, so
     * nothing is refreshed.
     */
    private void refreshFragment(){
        Filterhistorimodel modelfilter =new Filterhistorimodel();
        modelfilter.cari = mcari;
        modelfilter.tanggal1  = mDateStart;
        modelfilter.tanggal2  = mDateEnd;
        switch (last_index) {
            case 4:
                fragment_rekapTrx.onDataReceived(modelfilter);
                break;
            case 5:
                fragment_rekap_trfsaldo.onDataReceived(modelfilter);
                break;
            case 3:
                fragmentHistoriTopup.onDataReceived(modelfilter);
                break;
            case 2:
                fragmentHistorisaldo.onDataReceived(modelfilter);
                break;
            case 1:
                fragmentHistoriTransaksi.onDataReceived(modelfilter);
                break;
        }
    }



    private void openDateRangePicker(){
        // Snapshots the tab when the picker opens; the later callback refreshes that tab.
        last_index = last_tab_index;

        SublimePickerFragment pickerFrag = new SublimePickerFragment();
        pickerFrag.setCallback(new SublimePickerFragment.Callback() {
            // Cancelling leaves the range, the label and the fragments unchanged.
            @Override
            public void onCancelled() {

            }

            @Override
            public void onDateTimeRecurrenceSet(SelectedDate selectedDate,
                                                int hourOfDay, int minute,
                                                SublimeRecurrencePicker.RecurrenceOption recurrenceOption,
                                                String recurrenceRule) {



                SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd");
                // Start and end are overwritten together, then the label shows "start s/d end" and
                // the captured tab is refreshed.
                mDateStart = sdf.format(selectedDate.getStartDate().getTime());
                mDateEnd =  sdf.format(selectedDate.getEndDate().getTime());


                txttgl.setText(String.format("%s s/d %s",
                        mDateStart,
                        mDateEnd));

                refreshFragment();
            }
        });

        // Options
        SublimeOptions options = new SublimeOptions();
        // Range selection is on and only the date page is shown, so the callback's hour, minute
        // and recurrence arguments are never read.
        options.setCanPickDateRange(true);
        options.setPickerToShow(SublimeOptions.Picker.DATE_PICKER);

        Bundle bundle = new Bundle();
        bundle.putParcelable("SUBLIME_OPTIONS", options);
        pickerFrag.setArguments(bundle);

        pickerFrag.setStyle(SublimePickerFragment.STYLE_NO_TITLE, 0);
        pickerFrag.show(getSupportFragmentManager(), "SUBLIME_PICKER");
    }


    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        getMenuInflater().inflate(R.menu.menu_histori, menu);

        // The search field is this menu item's action view; the cast assumes the menu puts an
        // androidx SearchView there.
        mSearchAction = menu.findItem(R.id.action_histori_cari);

        SearchView searchView = (SearchView) MenuItemCompat.getActionView(mSearchAction);
        searchView.setOnQueryTextFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    Log.v("HISTORI","FOCUS");
                }
            }
        });

            searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                @Override
                public boolean onQueryTextSubmit(String query) {
                    // The submitted text becomes the search value for every later refresh,
                    // including refreshes from the date picker, and only the current tab is
                    // refreshed now.
                    mcari = query;
                    last_index = last_tab_index;

                    refreshFragment();
                    // Returning false leaves the SearchView's default submit handling in place as
                    // well.
                    return false;
                }

                @Override
                public boolean onQueryTextChange(String newText) {
                    // Typing only logs; filtering waits for a submit.
                    Log.v("CARI CHANGE",newText);
                    return false;
                }
            });

        return true;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The date action opens the picker but does not return, so control continues to
        // super.onOptionsItemSelected.
        if (id == R.id.action_tanggal) {
            openDateRangePicker();
        }
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * State-saving adapter with a fixed six pages; the position order here must match
     * refreshFragment's switch and getPageTitle.
     */
    public class SectionsPagerAdapter extends FragmentStatePagerAdapter {
        private String fDateStart,fDateEnd;
        private String fcari;



        public SectionsPagerAdapter(FragmentManager fm,String _DateStart,String _DateEnd, String cari) {
            super(fm);
            fDateStart = _DateStart;
            fDateEnd = _DateEnd;
            fcari = cari;
        }

        @Override
        public Fragment getItem(int position) {
            // Positions outside 0..5 return null.
            switch (position) {
                case 0:
                    return fragment_buyer_order;
                case 3:
                    return fragmentHistoriTopup;
                case 1:
                    return fragmentHistoriTransaksi;
                case 4:
                    return fragment_rekapTrx;
                case 5:
                    return fragment_rekap_trfsaldo;
                case 2:
                    return fragmentHistorisaldo;

            }
            return null;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // super returns either the fragment the pager restored from saved state or a new one
            // from getItem.
            Fragment f = (Fragment) super.instantiateItem(container, position);
            // After recreation the pager restores its own copies; keep the fields on those.
            switch (position) {
                case 0:
                    fragment_buyer_order = (Fragment_Buyer_Order) f;
                    break;
                case 1:
                    fragmentHistoriTransaksi = (FragmentHistoriTransaksi) f;
                    break;
                case 2:
                    fragmentHistorisaldo = (FragmentHistorisaldo) f;
                    break;
                case 3:
                    fragmentHistoriTopup = (FragmentHistoriTopup) f;
                    break;
                case 4:
                    fragment_rekapTrx = (Fragment_RekapTrx) f;
                    break;
                case 5:
                    fragment_rekap_trfsaldo = (Fragment_rekap_trfsaldo) f;
                    break;
            }
            return f;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Titles follow the same position order as getItem.
            switch (position) {
                case 0:
                    return "Belanja";
                case 1:
                    return "Transaksi";
                case 2:
                    return "Mutasi Saldo";
                case 3:
                    return "Topup Deposit";
                case 4:
                    return "Rekap Trx";
                case 5:
                    return "Transfer Saldo";

            }
            return super.getPageTitle(position);
        }

        @Override
        public int getCount() {
            // Must stay in step with the cases of getItem and getPageTitle.
            return 6;
        }
    }
}
