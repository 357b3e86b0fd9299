/*
 * Shows a paged summary of transactions from the REST API in a list, with a running total amount
 * and transaction count. A first load starts when the view is created, and each later page is
 * asked for by the adapter's load-more callback. Every request goes through requestAction, which
 * shows progress and then waits 500 ms on the handler before calling requestHistori. A successful
 * reply goes to displayApiResult, which adds the page to the list and to the totals, while a
 * failed one leads to onFailRequest and a retry Snackbar. Swipe-to-refresh and a new filter from
 * the host activity both cancel pending work and reload from page 1.
 */
package irs.mobile.app.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.auth.FirebaseAuth;

import irs.mobile.app.Appconfig;
import irs.mobile.app.R;
import irs.mobile.app.adapter.AdapterRekapTrx;
import irs.mobile.app.connection.RestAdapter;
import irs.mobile.app.connection.callbacks.CallbackRekapTransaksi;
import irs.mobile.app.histori;
import irs.mobile.app.model.Filterhistorimodel;
import irs.mobile.app.model.RekapTransaksi;
import irs.mobile.app.utils.NetworkCheck;
import irs.mobile.app.utils.SharePref;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Fragment_RekapTrx extends Fragment implements histori.OnAboutDataReceivedListener{
    private View Fview;
    private RecyclerView recyclerView;
    private AdapterRekapTrx mAdapter;
    private View parent_view;
    private SwipeRefreshLayout swipeContainer;

    /**
     * Total row count reported by the server's last successful reply; load-more compares it with
     * the adapter's item count to decide whether another page exists.
     */
    private int post_total = 0;
    /**
     * Page to ask for again when the user taps the retry action on the failure Snackbar.
     */
    private int failed_page = 0;
    boolean isLoading = false;
    private String mCari;
    private String mtanggal_awal;
    private String mtanggal_akhir;
    /**
     * Holds only the most recent request, so refresh, a new filter and onDestroy can cancel just
     * that one.
     */
    private Call<CallbackRekapTransaksi> callbackCall = null;
    private final Handler handler = new Handler();
    private Snackbar failed_snackbar = null;

    TextView txttotal;
    TextView txtjml;
    /**
     * Transaction count of the last page only, set as a side effect of getTotal and then added
     * into omsettrx.
     */
    private int jumlahtrx=0;
    /** Sums of every page loaded since page 1. */
    private double omset;
    /**
     * Running transaction count across loaded pages; it is reset together with omset when page 1
     * is requested.
     */
    private int omsettrx;

    /**
     * Passes the filter through the arguments Bundle so onCreateView can read it back, even when
     * the fragment is rebuilt.
     */
    public static Fragment_RekapTrx getInstance(String cari, String tanggal_awal, String tanggal_akhir) {
        Fragment_RekapTrx f = new Fragment_RekapTrx();
        Bundle args = new Bundle();
        args.putString("tanggalawal", tanggal_awal);
        args.putString("tanggalakhir", tanggal_akhir);
        args.putString("cari", cari);
        f.setArguments(args);
        return f;
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Fview = inflater.inflate(R.layout.fragment_rekaptrx, container, false);
        parent_view = getActivity().findViewById(android.R.id.content);


        // Search text defaults to empty when there are no arguments, but the two dates stay null
        // in that case.
        mCari = "";
        Bundle args = getArguments();
        if(args != null){
            mCari = args.getString("cari", "");
            mtanggal_awal = args.getString("tanggalawal", "");
            mtanggal_akhir = args.getString("tanggalakhir", "");
        }

        recyclerView = (RecyclerView) Fview.findViewById(R.id.recyclerview_rekaptrx);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        mAdapter = new AdapterRekapTrx(getActivity(), recyclerView, new ArrayList<RekapTransaksi>());
        recyclerView.setAdapter(mAdapter);

        mAdapter.setOnItemClickListener(new AdapterRekapTrx.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RekapTransaksi obj, int pos) {
            }
        });

        mAdapter.setOnLoadMoreListener(new AdapterRekapTrx.OnLoadMoreListener() {
            @Override
            public void onLoadMore(int current_page) {
                Log.v("Loadmore", Integer.toString(current_page));
                // A page is only requested while the server reports more rows than the list holds;
                // for example, current_page 1 asks for page 2. Otherwise setLoaded clears the
                // adapter's loading state so it can fire again later.
                if(post_total > mAdapter.getItemCount() && current_page != 0) {
                    int next_page = current_page + 1;
                    requestAction(next_page);
                } else {
                    mAdapter.setLoaded();
                }
            }
        });

        swipeContainer = (SwipeRefreshLayout) Fview.findViewById(R.id.swip_refresh);
        swipeContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // cancel any running request and reload from the first page
                if(callbackCall != null && callbackCall.isExecuted()) {
                    callbackCall.cancel();
                }
                // Refresh clears the search text but keeps both dates, then empties the list
                // before page 1 so old rows are not kept.
                mCari="";
                mAdapter.resetListData();
                requestAction(1);
            }

        });
        swipeContainer.setColorSchemeResources(R.color.colorPrimary);

        txttotal=(TextView)Fview.findViewById(R.id.total);
        txtjml=(TextView)Fview.findViewById(R.id.txtjml);
        txtjml.setText("Total :");
        txttotal.setText("-");

        requestAction(1);
        return Fview;
    }


    /**
     * Showing the spinner is posted to the view's queue, while hiding it is applied at once.
     */
    private void swipeProgress(final boolean show){
        if (!show) {
            swipeContainer.setRefreshing(show);
            return;
        }
        swipeContainer.post(new Runnable() {
            @Override
            public void run() {
                swipeContainer.setRefreshing(show);
            }
        });
    }

    /**
     * Keeps the page for the retry action and ends both the load-more state and the spinner before
     * the message is chosen by connectivity.
     */
    private void onFailRequest(int page_no){
        failed_page = page_no;
        mAdapter.setLoaded();
        swipeProgress(false);
        if(NetworkCheck.isConnect(getActivity())){
            showFailedView(getString(R.string.failed_text));
        }else{
            showFailedView(getString(R.string.no_internet_text));
        }
    }

    /**
     * Tampilkan Snackbar dengan button TRY AGAIN
     */
    private void showFailedView(String message) {
        // LENGTH_INDEFINITE keeps the message up until the user acts, so a retry is always
        // offered.
        failed_snackbar = Snackbar.make(parent_view, message, Snackbar.LENGTH_INDEFINITE);
        failed_snackbar.setAction(R.string.TRY_AGAIN, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Try again
                requestAction(failed_page);
                // Scrolls to the last row so the load-more footer or retried page comes into view.
                recyclerView.scrollToPosition(mAdapter.getItemCount() - 1);
            }
        });
        failed_snackbar.show();
    }

    /**
     * Loading placeholders are written to both labels first; displayApiResult replaces them once
     * data arrives.
     */
    private void requestAction(final int page_no){
        showNoItemView(false);
        txttotal.setText("-");
        txtjml.setText("Omset (-) :");

        // Page 1 starts fresh totals and uses the swipe spinner, while later pages show the
        // adapter's loading state instead.
        if(page_no == 1) {
            omset = 0;
            omsettrx = 0;
            swipeProgress(true);
        } else {
            mAdapter.setLoading();
        }

        // The request is delayed 500 ms through the handler, and these pending runnables are what
        // onDestroy and onDataReceived remove.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                requestHistori(mCari, mtanggal_awal,mtanggal_akhir, page_no);
            }
        }, 500);
    }

    private void showNoItemView(boolean show){
        View lyt_no_item = (View) Fview.findViewById(R.id.lyt_no_item);
        ((TextView) Fview.findViewById(R.id.no_item_message)).setText("No Data");
        if(show){
            recyclerView.setVisibility(View.GONE);
            lyt_no_item.setVisibility(View.VISIBLE);
        }else{
            recyclerView.setVisibility(View.VISIBLE);
            lyt_no_item.setVisibility(View.GONE);
        }
    }

    /**
     * The totals shown are summed over every page loaded so far, so page 2 adds to page 1's
     * figures.
     */
    private void displayApiResult(final List<RekapTransaksi> items){
        mAdapter.insertData(items);
        swipeProgress(false);
        if ( items.size() == 0) showNoItemView(true);
        // Grouping has no decimals, so a fractional total is rounded; in a comma-grouping locale
        // 1234567 becomes 1,234,567 and then 1.234.567 after the replace.
        DecimalFormat formatter = new DecimalFormat("#,###,###");
        // getTotal must run before the next line, because it is what sets jumlahtrx for this page.
        omset += getTotal(items);
        omsettrx += jumlahtrx;
        String tot = formatter.format(omset);
        tot = tot.replace(",", ".");
        txttotal.setText(tot);

        String jml= formatter.format(omsettrx);
        jml = jml.replace(",", ".");
        txtjml.setText("Omset ("+jml+" Trx) :");

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dropping the pending runnables stops a delayed requestHistori from running after the
        // fragment is gone.
        handler.removeCallbacksAndMessages(null);
        swipeProgress(false);
        if(callbackCall != null && callbackCall.isExecuted()){
            callbackCall.cancel();
        }
    }

    public void requestHistori(String cari,String tanggal_awal,String tanggal_akhir, final int page_no){
        String tokenid= SharePref.getInstance().getServer_id();
        // Requires a signed-in Firebase user; its uid is sent along with the server id from
        // SharePref.
        String UserID_Firebase = FirebaseAuth.getInstance().getCurrentUser().getUid();
        callbackCall = RestAdapter.createAPI().getRekapTrx(tokenid, UserID_Firebase, page_no, Appconfig.TOPUP_DEPOSIT_PER_REQUEST,cari, tanggal_awal,tanggal_akhir);
        callbackCall.enqueue(new Callback<CallbackRekapTransaksi>() {
            @Override
            public void onResponse(Call<CallbackRekapTransaksi> call, Response<CallbackRekapTransaksi> response) {
                CallbackRekapTransaksi resp = response.body();
                if (resp != null && resp.success){
                    // post_total is updated before the rows are inserted, so the next load-more
                    // check sees the new count.
                    post_total = resp.count_total;
                    displayApiResult(resp.data);
                }else{
                    onFailRequest(page_no);
                }
            }

            @Override
            public void onFailure(Call<CallbackRekapTransaksi> call, Throwable t) {
                // Cancelled calls are skipped, so cancelling on refresh, a new filter or destroy
                // shows no failure Snackbar.
                if (!call.isCanceled()) onFailRequest(page_no);
            }

        });
    }

    /**
     * Sums the total field of every item and, as a side effect, resets and recounts jumlahtrx from
     * each item's jumlah; an empty list returns 0 and leaves jumlahtrx at 0.
     */
    private double getTotal(List<RekapTransaksi> items){
        double total = 0;
        jumlahtrx=0;
        for (int i = 0; i < items.size(); i++) {
            RekapTransaksi rekap = items.get(i);
            total += rekap.total;
            jumlahtrx +=rekap.jumlah;
        }
        return total;
    }

    @Override
    public void onDataReceived(Filterhistorimodel isi) {
        // Pending delayed requests and the running call are stopped first so that results from the
        // old filter cannot be added to the new list.
        handler.removeCallbacksAndMessages(null);
        if(callbackCall != null && callbackCall.isExecuted()){
            callbackCall.cancel();
        }
        mCari = isi.cari;
        mtanggal_awal = isi.tanggal1;
        mtanggal_akhir = isi.tanggal2;
        // Writing the filter back into the arguments means a rebuilt view reloads with this filter
        // instead of the first one.
        if(getArguments() != null){
            getArguments().putString("tanggalawal", mtanggal_awal);
            getArguments().putString("tanggalakhir", mtanggal_akhir);
            getArguments().putString("cari", mCari);
        }
        mAdapter.resetListData();
        requestAction(1);


    }
}
