/*
 * Shows a four-tab history screen whose pages are all built from one shared date range and search
 * text. onCreateView inflates the layout, binds the views through ButterKnife, colors the toolbar
 * and tabs from the stored primary color, and uses today's date for both ends of the range. A new
 * range from the date picker or a submitted search does not update the existing pages. Instead, it
 * builds a fresh SectionsPagerAdapter carrying the new values, installs it on the ViewPager and
 * reselects the tab that was showing. The bound views are released in onDestroyView, so they can
 * be used only between onCreateView and that call.
 */
package irs.mobile.app.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.MenuItemCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.appeaser.sublimepickerlibrary.datepicker.SelectedDate;
import com.appeaser.sublimepickerlibrary.helpers.SublimeOptions;
import com.appeaser.sublimepickerlibrary.recurrencepicker.SublimeRecurrencePicker;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;

import irs.mobile.app.R;
import irs.mobile.app.utils.SharePref;
import irs.mobile.app.utils.SublimePickerFragment;
import irs.mobile.app.utils.Tools;

import java.text.SimpleDateFormat;
import java.util.Date;

public class fragment_historiall extends Fragment {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    private View parent_view;
    private MenuItem mSearchAction;
    String mcari;
    @BindView(R.id.txttanggal)
    TextView txttanggal;
    /**
     * Both use the yyyy/MM/dd format; they start as today's date and are replaced only when a
     * range is confirmed in the date picker.
     */
    private String mDateStart, mDateEnd;
    @BindView(R.id.tabhistori)
    TabLayout tabLayout;
    @BindView(R.id.appbar)
    AppBarLayout appbar;
    @BindView(R.id.main_content)
    CoordinatorLayout mainContent;
    Unbinder unbinder;
    @BindView(R.id.container)
    ViewPager mViewPager;
    private SectionsPagerAdapter mSectionsPagerAdapter;
    private View Fview;
    /**
     * Remembers the selected tab across an adapter swap, because installing a new adapter makes
     * the pager start again from its first page.
     */
    private int last_tab_index;

    public fragment_historiall() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        Fview = inflater.inflate(R.layout.fragment_historiall, container, false);
        parent_view = Fview.findViewById(R.id.parent_view);
        // Needed so the fragment receives onCreateOptionsMenu and onOptionsItemSelected for the
        // search and date actions.
        setHasOptionsMenu(true);

        // Must run before initToolbar and initComponnent, since both use bound views such as
        // toolbar, tabLayout and mViewPager.
        unbinder = ButterKnife.bind(this, Fview);
        initToolbar();
        initComponnent();

        return Fview;
    }

    private void initToolbar() {
        ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
        ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
        if (actionBar != null) {
            // An empty title leaves the toolbar free of the activity's label.
            actionBar.setTitle("");
        }
        // Color.parseColor throws IllegalArgumentException if the stored primary color string is
        // not in a form it accepts, such as #RRGGBB.
        toolbar.setBackgroundColor(Color.parseColor(SharePref.getInstance().getColorPrimary()));
        Tools.setSystemBarColor(getActivity(), SharePref.getInstance().getColorPrimary());
    }

    private void initComponnent() {
        // One format serves both ends; days and months are zero-padded, so the ninth month shows
        // as 09.
        SimpleDateFormat dt = new SimpleDateFormat("yyyy/MM/dd");
        mDateStart = dt.format(new Date());
        mDateEnd = dt.format(new Date());
        // Create an adapter that when requested, will return a fragment representing an object in
        // the collection.
        mSectionsPagerAdapter = new SectionsPagerAdapter(getChildFragmentManager(), mDateStart, mDateEnd, "");
        // Set up the ViewPager, attaching the adapter.
        mViewPager.setAdapter(mSectionsPagerAdapter);
        // Tab titles come from SectionsPagerAdapter.getPageTitle, and tabs and pager follow each
        // other's changes.
        tabLayout.setupWithViewPager(mViewPager);
        tabLayout.setSelectedTabIndicatorColor(Color.parseColor(SharePref.getInstance().getColorPrimary()));
        // Selected and unselected tab text get the same color, so only the indicator marks the
        // active tab.
        tabLayout.setTabTextColors(Color.parseColor(SharePref.getInstance().getColorPrimary()),
                Color.parseColor(SharePref.getInstance().getColorPrimary()));
        // Shows a single date at first; a picked range later shows as start s/d end.
        txttanggal.setText(dt.format(new Date()));
    }


    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {

        // If the menu passed in is not the toolbar's own menu, initToolbar runs again to reinstall
        // this fragment's toolbar as the support action bar before inflating.
        if (toolbar.getMenu() != menu) {
            initToolbar();
        }
        inflater.inflate(R.menu.menu_histori, menu);
        mSearchAction = menu.findItem(R.id.action_histori_cari);
        // Relies on the menu item declaring a SearchView action view; the cast fails otherwise.
        SearchView mSearchView = (SearchView) MenuItemCompat.getActionView(mSearchAction);
        mSearchView.setOnQueryTextFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    Log.v("HISTORI", "FOCUS");
                }
            }
        });
        mSearchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                Log.v("CARI SUBMIT", query);

                // Read before setAdapter, which sends the pager back to its first page.
                last_tab_index = tabLayout.getSelectedTabPosition();
                // This local adapter hides the field, so mSectionsPagerAdapter keeps the adapter
                // made in initComponnent; the new one carries the query together with the current
                // date range.
                SectionsPagerAdapter mSectionsPagerAdapter = new SectionsPagerAdapter(getChildFragmentManager(), mDateStart, mDateEnd, query);
                mViewPager.setAdapter(mSectionsPagerAdapter);
                // Selection waits for the next animation frame, so it runs after the TabLayout has
                // rebuilt its tabs for the new adapter.
                tabLayout.postOnAnimation(new Runnable() {
                    @Override
                    public void run() {
                        tabLayout.getTabAt(last_tab_index).select();
                    }
                });
                // Returning false lets SearchView also carry out its default submit handling.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                Log.v("CARI CHANGE", newText);
                // Typing only logs; the pages are rebuilt only on submit.
                return false;
            }
        });

        super.onCreateOptionsMenu(menu, inflater);
    }


    /**
     * Opens a date-range picker dialog; a confirmed range replaces mDateStart and mDateEnd and
     * rebuilds the pages, while cancelling only shows a toast.
     */
    private void openDateRangePicker() {
        SublimePickerFragment pickerFrag = new SublimePickerFragment();
        pickerFrag.setCallback(new SublimePickerFragment.Callback() {
            @Override
            public void onCancelled() {
                Toast.makeText(getContext(), "User cancel", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onDateTimeRecurrenceSet(SelectedDate selectedDate,
                                                int hourOfDay, int minute,
                                                SublimeRecurrencePicker.RecurrenceOption recurrenceOption,
                                                String recurrenceRule) {
                SimpleDateFormat ds = new SimpleDateFormat("yyyy/MM/dd");
                mDateStart = ds.format(selectedDate.getStartDate().getTime());
                mDateEnd = ds.format(selectedDate.getEndDate().getTime());
                txttanggal.setText(mDateStart + " s/d " + mDateEnd);
                Log.v("DateRange", mDateStart + " " + mDateEnd);


                last_tab_index = tabLayout.getSelectedTabPosition();

                // Passes an empty query, so choosing a range drops any search text applied
                // earlier.
                SectionsPagerAdapter mSectionsPagerAdapter = new SectionsPagerAdapter(getChildFragmentManager(), mDateStart, mDateEnd, "");
                mViewPager.setAdapter(mSectionsPagerAdapter);
                tabLayout.postOnAnimation(new Runnable() {
                    @Override
                    public void run() {
                        tabLayout.getTabAt(last_tab_index).select();
                    }
                });

            }
        });

        SublimeOptions options = new SublimeOptions();
        // Range selection plus the date-only picker reach the dialog through its arguments bundle
        // under the SUBLIME_OPTIONS key.
        options.setCanPickDateRange(true);

        options.setPickerToShow(SublimeOptions.Picker.DATE_PICKER);

        Bundle bundle = new Bundle();
        bundle.putParcelable("SUBLIME_OPTIONS", options);
        pickerFrag.setArguments(bundle);

        pickerFrag.setStyle(DialogFragment.STYLE_NO_TITLE, 0);
        // Shown through the activity's fragment manager rather than this fragment's child manager.
        pickerFrag.show(getActivity().getSupportFragmentManager(), "SUBLIME_PICKER");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        int id = menuItem.getItemId();
        switch (id) {
            case R.id.action_tanggal:
                openDateRangePicker();
                break;

        }
        // The date action also falls through to the superclass, whose result is returned.
        return super.onOptionsItemSelected(menuItem);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound view fields; calling it twice would throw, and the next onCreateView
        // binds afresh.
        unbinder.unbind();
    }


    /**
     * Supplies the four history pages, all created with the query and date range fixed when the
     * adapter is built; changing either needs a new adapter, not a change to this one.
     */
    public class SectionsPagerAdapter extends FragmentStatePagerAdapter {
        private String fDateStart, fDateEnd, fcari;

        public SectionsPagerAdapter(FragmentManager fm, String DateStart, String DateEnd, String query) {
            super(fm);


            fDateStart = DateStart;
            fDateEnd = DateEnd;
            fcari = query;

        }

        /**
         * Positions 0 to 3 map to the transaction, balance-mutation, top-up and recap fragments,
         * each given the query first and then the start and end dates; any other position yields
         * null.
         */
        @Override
        public Fragment getItem(int position) {
            // getItem is called to instantiate the fragment for the given page.
            switch (position) {
                case 0:
                    return FragmentHistoriTransaksi.getInstance(fcari, fDateStart, fDateEnd);
                case 1:
                    return FragmentHistorisaldo.getInstance(fcari, fDateStart, fDateEnd);

                case 2:
                    return FragmentHistoriTopup.getInstance(fcari,fDateStart,fDateEnd);

                case 3:
                    return Fragment_RekapTrx.getInstance(fcari, fDateStart, fDateEnd);

                default:
                    return null;
            }

        }

        @Override
        public int getCount() {
            // Must stay equal to the number of cases handled in getItem and getPageTitle.
            return 4;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            switch (position) {
                case 0:
                    return "Transaksi";

                case 1:
                    return "Mutasi Saldo";
                case 2:
                    return "Topup Deposit";

                case 3:
                    return "Rekap Trx";

            }
            // Reached only for positions without a title above.
            return super.getPageTitle(position);
        }

    }


}
