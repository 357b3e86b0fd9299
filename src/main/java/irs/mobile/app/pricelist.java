/*
 * Shows a product price list fetched from the server, grouped under operator-name headers, with an
 * action-bar search field that fetches the list again on each keystroke. onCreate sets up the
 * toolbar and views, then sends an unfiltered request. getdata sends filtered requests and shares
 * the call field mcallbackpricelist with onCreate, so a newer request can cancel the one in
 * flight. Each successful response replaces the list, builds a new section decoration from it and
 * installs a fresh adapter and layout manager. startAnim and stopAnim swap the list and the
 * loading indicator around every request.
 */
package irs.mobile.app;

import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.MenuItemCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.auth.FirebaseAuth;
import com.wang.avi.AVLoadingIndicatorView;

import irs.mobile.app.adapter.AdapterPricelist;
import irs.mobile.app.connection.RestAdapter;
import irs.mobile.app.connection.callbacks.CallbackPricelist;
import irs.mobile.app.model.Mod_Produk_Multi;
import irs.mobile.app.utils.RecyclerSectionItemDecoration;
import irs.mobile.app.utils.SharePref;
import irs.mobile.app.utils.Tools;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class pricelist extends AppCompatActivity {

    AVLoadingIndicatorView avLoadingIndicatorView;
    RecyclerView recyclerView;
    AdapterPricelist mAdapter;
    /**
     * Holds the rows on screen. getdata clears it, and each successful response replaces the
     * reference with the server's list, which the adapter and the section callback then share.
     */
    private List<Mod_Produk_Multi> mod_produk_multis = new ArrayList<>();
    String uuid;
    /**
     * Set while getdata's request is outstanding and cleared when it finishes or fails, but not
     * when it is cancelled; getdata clears it itself after cancelling.
     */
    Boolean Loading=false;
    /**
     * The only handle on the latest request, whether it came from onCreate or getdata; getdata
     * cancels through it before sending a new one.
     */
    private Call<CallbackPricelist> mcallbackpricelist = null;
    RecyclerSectionItemDecoration sectionItemDecoration;
    private MenuItem mSearchAction;
    /**
     * Hides the list and shows the spinner. Every request that completes or fails calls stopAnim;
     * a cancelled one does not.
     */
    private void startAnim() {
                recyclerView.setVisibility(View.GONE);
                avLoadingIndicatorView.setVisibility(View.VISIBLE);
                avLoadingIndicatorView.show();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_pricelist, menu);
        // menu_pricelist must hold this item with a SearchView action view, or the cast and
        // setOnQueryTextListener below fail.
        mSearchAction = menu.findItem(R.id.action_histori_cari);

        final SearchView searchView = (SearchView) MenuItemCompat.getActionView(mSearchAction);
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {

            @Override
            public boolean onQueryTextSubmit(String query) {
                Log.v("CARI SUBMIT", query);
                // Submitting only logs; returning false leaves the default submit handling in
                // place.
                return false;
            }

            @Override
            public boolean onQueryTextChange(final String newText) {

                // Every text change starts a request, including clearing the field to an empty
                // filter. Typing "abc" sends three requests, and each one cancels the one before
                // it.
                Log.v("CARI CHANGE", newText);
                getdata(newText);
                return false;
            }
        });
        return super.onCreateOptionsMenu(menu);
    }

    private void stopAnim() {
                recyclerView.setVisibility(View.VISIBLE);
                avLoadingIndicatorView.hide();
                avLoadingIndicatorView.setVisibility(View.GONE);
    }

    private void getdata(String filter) {
        startAnim();
        // Empties the list the current adapter was built on; startAnim has already hidden it while
        // the new query loads.
        mod_produk_multis.clear();

        // The previous search's headers are removed here and a new decoration is added on success;
        // without this, each search would stack another set of headers on the list.
        recyclerView.removeItemDecoration(sectionItemDecoration);
                if (mcallbackpricelist != null) {
                    mcallbackpricelist.cancel();
                    Loading = false;
                }
                if (!Loading) {
                    Loading = true;
                    // Only one search runs at a time. A pending request is cancelled, so a request
                    // is always sent for the latest query.
                    mcallbackpricelist = RestAdapter.createAPI().getPricelist(SharePref.getInstance().getServer_id(), FirebaseAuth.getInstance().getCurrentUser().getUid(),filter);
                    mcallbackpricelist.enqueue(new Callback<CallbackPricelist>() {
                        @Override
                        public void onResponse(Call<CallbackPricelist> call, Response<CallbackPricelist> response) {
                            // Any response ends the request, including an error status. A null
                            // body or success false only hides the spinner and shows the list
                            // again without rebuilding it.
                            Loading = false;
                            CallbackPricelist callbackPricelist = response.body();
                            if (callbackPricelist != null && callbackPricelist.success) {
                                mod_produk_multis = callbackPricelist.data;
                                recyclerView.setVisibility(View.VISIBLE);
                                // The headers are computed over the same list object the adapter
                                // receives, so decoration positions match adapter positions.
                                sectionItemDecoration = new RecyclerSectionItemDecoration(getResources().getDimensionPixelSize(R.dimen.recycler_section_header_height),true, getSectionCallbacko(mod_produk_multis));
                                recyclerView.addItemDecoration(sectionItemDecoration);
                                mAdapter = new AdapterPricelist(pricelist.this, mod_produk_multis);
                                recyclerView.setLayoutManager(new LinearLayoutManager(pricelist.this));
                                recyclerView.setHasFixedSize(true);
                                recyclerView.setAdapter(mAdapter);
                                stopAnim();
                            } else {
                                stopAnim();
                            }
                        }

                        @Override
                        public void onFailure(Call<CallbackPricelist> call, Throwable t) {
                            // A cancelled call was replaced by a newer request that now owns
                            // Loading and the spinner, so it returns without touching either.
                            if (call.isCanceled()) {
                                return;
                            }
                            Loading = false;
                            stopAnim();
                            t.printStackTrace();
                        }
                    });
                }



    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pricelist);
        initToolbar();
        initcomponent();
        uuid = FirebaseAuth.getInstance().getCurrentUser().getUid();
        startAnim();
        // The initial load uses an empty filter, which requests the full price list. A search
        // typed during this load cancels it.
        mcallbackpricelist = RestAdapter.createAPI().getPricelist(SharePref.getInstance().getServer_id(), FirebaseAuth.getInstance().getCurrentUser().getUid(),"");
        // This callback repeats getdata's handling, so a change to how results are shown must be
        // made in both places.
        mcallbackpricelist.enqueue(new Callback<CallbackPricelist>() {
            @Override
            public void onResponse(Call<CallbackPricelist> call, Response<CallbackPricelist> response) {
                Loading = false;
                CallbackPricelist callbackPricelist = response.body();
                if (callbackPricelist != null && callbackPricelist.success) {
                    mod_produk_multis = callbackPricelist.data;
                    recyclerView.setVisibility(View.VISIBLE);
                    sectionItemDecoration = new RecyclerSectionItemDecoration(getResources().getDimensionPixelSize(R.dimen.recycler_section_header_height),true, getSectionCallbacko(mod_produk_multis));
                    recyclerView.addItemDecoration(sectionItemDecoration);
                    mAdapter = new AdapterPricelist(pricelist.this, mod_produk_multis);
                    recyclerView.setLayoutManager(new LinearLayoutManager(pricelist.this));
                    recyclerView.setHasFixedSize(true);
                    recyclerView.setAdapter(mAdapter);
                    stopAnim();
                } else {
                    stopAnim();
                }
            }

            @Override
            public void onFailure(Call<CallbackPricelist> call, Throwable t) {
                if (call.isCanceled()) {
                    return;
                }
                Loading = false;
                stopAnim();
                t.printStackTrace();
            }
        });


    }

    /**
     * Gives the decoration its grouping rule over the given list: an item starts a section when it
     * is first or its operator name differs from the previous item's. With names A, A, B, B,
     * headers fall at positions 0 and 2.
     */
    private RecyclerSectionItemDecoration.SectionCallback getSectionCallbacko(final List<Mod_Produk_Multi> mod_produk_multis) {
        return new RecyclerSectionItemDecoration.SectionCallback() {


            @Override
            public boolean isSection(int position) {

                // Null names become empty strings so the equals call below is never made on null;
                // a null in the previous item only makes equals return false.
                if (mod_produk_multis.get(position).namaoperator == null) {
                    mod_produk_multis.get(position).namaoperator = "";
                }

                if (mod_produk_multis.isEmpty() && mod_produk_multis.size() <= 0) {
                    return false;
                }
                return position == 0
                        || !mod_produk_multis.get(position).namaoperator
                        .equals(mod_produk_multis.get(position - 1).namaoperator);
            }

            @Override
            public CharSequence getSectionHeader(int position) {

                // Falls back to an empty header when the list is empty; otherwise the header is
                // the item's operator name.
                String namaopoerator = "";
                if (mod_produk_multis.size() > 0) {
                    namaopoerator = mod_produk_multis.get(position).namaoperator;
                }

                return namaopoerator;
            }
        };
    }

    private void initToolbar() {
        Toolbar mToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        // get actionBar
        ActionBar mActionBar = getSupportActionBar();
        if (mActionBar != null) {
            mActionBar.setTitle("Daftar Harga");
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        // Color.parseColor throws IllegalArgumentException for a string it cannot parse, so
        // SharePref must hold a form such as #RRGGBB.
        mToolbar.setBackgroundColor(Color.parseColor(SharePref.getInstance().getColorPrimary()));
        Tools.setSystemBarColor(this, SharePref.getInstance().getColorPrimary());
    }

    private void initcomponent() {
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        avLoadingIndicatorView = (AVLoadingIndicatorView) findViewById(R.id.loadingav);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The toolbar's up arrow, enabled in initToolbar, behaves like the back button.
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }


}
