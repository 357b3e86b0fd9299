/*
 * Hosts a two-tab marketplace screen whose toolbar carries a cart action with a count read from
 * the local database. onCreateView binds the views, makes the toolbar the action bar, and attaches
 * a pager adapter to the tabs, coloring them from the stored primary color. onResume reads the
 * active cart size and invalidates the options menu only when it differs from cart_count.
 * onCreateOptionsMenu then reinflates the menu and applies cart_count to the badge. cartBadge and
 * setupBadge are static, so they can be called without an instance of this fragment.
 */
package irs.mobile.app.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;

import irs.mobile.app.ActivitySearch;
import irs.mobile.app.ActivityShoppingCart;
import irs.mobile.app.R;
import irs.mobile.app.data.DatabaseHandler;
import irs.mobile.app.marketplace.fragment.Fragment_pasar;
import irs.mobile.app.marketplace.fragment.Fragment_tokosaya;
import irs.mobile.app.utils.SharePref;
import irs.mobile.app.utils.Tools;

public class fragment_warto extends Fragment {
private View rootView;
private View parent_view;

    private static final String EXTRA_OBJECT = "key.EXTRA_OBJECT";

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.appbar_layout)
    AppBarLayout appbarLayout;
    @BindView(R.id.tabpasar)
    TabLayout tabpasar;
    @BindView(R.id.container)
    ViewPager mViewPager;
    @BindView(R.id.linearLayout)
    LinearLayout linearLayout;


    Unbinder unbinder;
    private MenuItem mSearchAction;
    private DatabaseHandler db;
    private SectionsPagerAdapter mSectionsPagerAdapter;

    private  View cart_badge;
    /**
     * Starts at -1 so that the first onResume always differs from any real count and forces a menu
     * rebuild.
     */
    private int cart_count = -1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setHasOptionsMenu(true);
        rootView = inflater.inflate(R.layout.fragment_warto, container, false);
        parent_view = rootView.findViewById(R.id.parent_view);
        unbinder = ButterKnife.bind(this, rootView);
        setHasOptionsMenu(true);
        // initToolbar needs the bound toolbar, so it must run after ButterKnife.bind.
        initToolbar();

        db = new DatabaseHandler(getContext());
        // The child fragment manager ties the tab fragments to this fragment's lifecycle.
        mSectionsPagerAdapter = new SectionsPagerAdapter(getChildFragmentManager());
        mViewPager.setAdapter(mSectionsPagerAdapter);
        tabpasar.setupWithViewPager(mViewPager);
        tabpasar.setSelectedTabIndicatorColor(Color.parseColor(SharePref.getInstance().getColorPrimary()));
        // Selected and unselected tab text get the same color.
        tabpasar.setTabTextColors(Color.parseColor(SharePref.getInstance().getColorPrimary()), Color.parseColor(SharePref.getInstance().getColorPrimary()));



        return rootView;
    }


    @Override
    public void onResume() {
        super.onResume();
        refreshCartBadge();
    }
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // If the menu being built is not the toolbar's own, the toolbar is set as the action bar
        // again first.
        if (toolbar.getMenu() != menu) {
            initToolbar();
        }
        // Clearing first keeps items from being added twice when the menu is rebuilt.
        menu.clear();
        inflater.inflate(R.menu.menu_pasar_warto, menu);
        Tools.changeMenuIconColor(menu, getResources().getColor(R.color.white));
        // The badge view is looked up again on each rebuild, because the menu is inflated afresh.
        cart_badge = cartBadge(this, menu);
        setupBadge(cart_badge, cart_count);
        super.onCreateOptionsMenu(menu, inflater);


    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case R.id.action_search:
                ActivitySearch.navigate(getActivity());
                return true;
            case R.id.action_cart:
                startActivity(new Intent(getActivity(), ActivityShoppingCart.class));
                return true;
            default:

        }
        // Unhandled ids fall through to the default handling.
        return super.onOptionsItemSelected(item);
    }

    private void initToolbar() {
        ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
        ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
        if (actionBar != null)
            actionBar.setTitle("Pasar Warto");

        // Color.parseColor throws if the stored primary color text is not a valid color.
        toolbar.setBackgroundColor(Color.parseColor( SharePref.getInstance().getColorPrimary()));
        Tools.setSystemBarColor(getActivity(), SharePref.getInstance().getColorPrimary());
    }


    /** The counter of the menu's cart action (Fragment_pasar's too); a tap on the action opens the cart as the item does. */
    public static View cartBadge(Fragment f, Menu menu) {
        MenuItem cart = menu.findItem(R.id.action_cart);
        cart.getActionView().setOnClickListener(v -> f.onOptionsItemSelected(cart));
        return cart.getActionView().findViewById(R.id.counter);
    }

    /**
     * Zero hides the badge; any other count is shown, with values above nine shown as 9+, so 12
     * displays 9+.
     */
    public static void setupBadge(View cart_badge, int cart_count) {

        // A null view is ignored, so callers need no check before the menu exists.
        if (cart_badge == null) return;
        if (cart_count == 0) {
            cart_badge.setVisibility(View.GONE);
        } else {
            cart_badge.setVisibility(View.VISIBLE);
            String value = cart_count + "";
            if (cart_count > 9) value = "9+";
            ((TextView) cart_badge.findViewById(R.id.counter)).setText(value);
        }
    }
    private void refreshCartBadge() {
        // Comparing with the last applied count means the menu is rebuilt only when the cart size
        // has changed.
        int count = db.getActiveCartSize();
        if (count != cart_count) {
            cart_count = count;
            getActivity().invalidateOptionsMenu();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
    /**
     * Supplies two fixed pages, titled Pasar at position 0 and Toko Saya at position 1.
     */
    public class SectionsPagerAdapter extends FragmentPagerAdapter {

        public SectionsPagerAdapter(FragmentManager fm) {
            super(fm);


        }

        @Override
        public Fragment getItem(int position) {

            // A new fragment is built for each position that the pager requests.
            switch (position) {
                case 0:
                    Fragment_pasar fragment_pasar = new Fragment_pasar();
                    return fragment_pasar;
                case 1:
                    Fragment_tokosaya fragment_tokosaya = new Fragment_tokosaya();
                    return fragment_tokosaya;

            }
            // Positions outside 0 and 1 return null; getCount keeps the pager to those two.
            return null;
        }

        @Override
        public int getCount() {
            // Must match the cases handled in getItem and getPageTitle.
            return 2;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            switch (position) {
                case 0:
                    return "Pasar";

                case 1:
                    return "Toko Saya";

            }
            return super.getPageTitle(position);
        }
    }
}
