/*
 * Shows a paged summary of balance transfers between two dates, with a running money total, inside
 * a histori activity that can push new dates at any time. Dates come first from the arguments set
 * by getInstance and later from onDataReceived. Each load goes through requestAction, which shows
 * progress and, after a 500 ms delay on the main-thread handler, calls requestData. Answers fill
 * the adapter via displayApiResult or go to onFailRequest, which remembers the failed page for the
 * snackbar's retry. Page 1 clears the list and the total. Later pages are requested by the
 * adapter's load-more callback while count_total exceeds the rows held.
 */
package irs.mobile.app.fragment;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.auth.FirebaseAuth;
import com.wang.avi.AVLoadingIndicatorView;

import irs.mobile.app.Appconfig;
import irs.mobile.app.R;
import irs.mobile.app.adapter.AdapterRekapTrfSaldoSerpul;
import irs.mobile.app.connection.RestAdapter;
import irs.mobile.app.connection.callbacks.CallbackRekapTransfer;
import irs.mobile.app.histori;
import irs.mobile.app.model.Filterhistorimodel;
import irs.mobile.app.model.TrfSaldoSerpul;
import irs.mobile.app.utils.NetworkCheck;
import irs.mobile.app.utils.SharePref;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Fragment_rekap_trfsaldo extends Fragment implements histori.OnAboutDataReceivedListener {

    private OnFragmentInteractionListener mListener;
    private View Fview;
    @BindView(R.id.recyclerview_rekaptrx) RecyclerView recyclerview;
    @BindView(R.id.loadingav) AVLoadingIndicatorView loadingav;
    @BindView(R.id.no_item_message) TextView noItemMessage;
    @BindView(R.id.txtjml) TextView txtjml;
    @BindView(R.id.total) TextView txttotal;
    @BindView(R.id.swip_refresh) SwipeRefreshLayout swipRefresh;

    private String mtanggal_awal;
    /**
     * Running sum of jumlah over every page loaded since the last page-1 request; reset in
     * requestData and added to in displayApiResult.
     */
    private double jumlah_total;
    private String mtanggal_akhir;

    /**
     * count_total from the latest successful answer, compared with the adapter's item count to
     * decide whether another page exists.
     */
    private int post_total = 0;
    /**
     * The page that last failed, so the snackbar's retry asks for that same page again.
     */
    private int failed_page = 0;
    Unbinder unbinder;

    private Snackbar failed_snackbar = null;
    /**
     * Carries the delayed requestData runnables; clearing its queue withdraws a load that has not
     * yet been sent.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Call<CallbackRekapTransfer> callbackCall = null;
    AdapterRekapTrfSaldoSerpul mAdapter;
    private View parent_view;

    public Fragment_rekap_trfsaldo() {
    }

    /**
     * The two dates go under the same keys initComponnent reads back, so they survive the fragment
     * being recreated from its arguments.
     */
    public static Fragment_rekap_trfsaldo getInstance(String tanggal_awal, String tanggal_akhir) {
        Fragment_rekap_trfsaldo fragment_rekap_trfsaldo = new Fragment_rekap_trfsaldo();
        Bundle args = new Bundle();
        args.putString("tanggalawal", tanggal_awal);
        args.putString("tanggalakhir", tanggal_akhir);
        fragment_rekap_trfsaldo.setArguments(args);
        return fragment_rekap_trfsaldo;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Fview = inflater.inflate(R.layout.fragment_rekap_trfsaldo, container, false);
        parent_view = getActivity().findViewById(android.R.id.content);
        unbinder = ButterKnife.bind(this, Fview);
        ((histori)getActivity()).setAboutDataListener(this);
        initComponnent();
        return Fview;
    }

    public void initComponnent(){

        recyclerview.setLayoutManager(new LinearLayoutManager(getActivity()));
        mAdapter = new AdapterRekapTrfSaldoSerpul(getActivity(), recyclerview, new ArrayList<TrfSaldoSerpul>());
        recyclerview.setAdapter(mAdapter);

        Bundle args = getArguments();
        // Without arguments the date fields stay null until onDataReceived sets them.
        if (args != null){
            mtanggal_awal = args.getString("tanggalawal", "");
            mtanggal_akhir = args.getString("tanggalakhir", "");
        }

        mAdapter.setOnLoadMoreListener(new AdapterRekapTrfSaldoSerpul.OnLoadMoreListener() {
            @Override
            public void onLoadMore(int current_page) {
                // Example: with count_total 25, 10 rows held and current_page 1, page 2 is
                // requested; once rows reach 25, or current_page is 0, loading just ends.
                if (post_total > mAdapter.getItemCount() && current_page != 0) {
                    requestAction(current_page + 1);
                } else {
                    mAdapter.setLoaded();
                }
            }
        });

        swipRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull-to-refresh always restarts from page 1, which clears the list and the
                // total.
                requestAction(1);
            }
        });
        requestAction(1);
    }

    private void swipeProgress(final boolean show) {
        // Hiding applies at once; showing is posted to the view's message queue, so it takes
        // effect on a later pass of the main loop, after the current layout work.
        if (!show) {
            swipRefresh.setRefreshing(show);
            return;
        }
        swipRefresh.post(new Runnable() {
            @Override
            public void run() {
                swipRefresh.setRefreshing(show);
            }
        });
    }

    private void onFailRequest(int page_no) {
        failed_page = page_no;
        // With nothing loaded yet, the empty layout replaces the list so the screen is not blank
        // behind the snackbar.
        if (mAdapter.getItemCount() == 0) {
            loadingav.setVisibility(View.GONE);
            showNoItemView(true);
        }
        // Clears the adapter's loading state so a later scroll can trigger load-more again.
        mAdapter.setLoaded();
        swipeProgress(false);
        if (NetworkCheck.isConnect(getActivity())) {
            showFailedView(getString(R.string.failed_text));
        } else {
            showFailedView(getString(R.string.no_internet_text));
        }
    }

    private void requestAction(final int page_no) {
        showNoItemView(false);
        // The total reads "-" until the answer for this request arrives.
        txttotal.setText("-");
        // Page 1 uses the swipe spinner; later pages use the adapter's loading state instead.
        if (page_no == 1) {
            swipeProgress(true);
        } else {
            mAdapter.setLoading();
        }
        // The 500 ms delay goes through handler, so onDataReceived and onDestroyView can withdraw
        // a request not yet sent.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                requestData(mtanggal_awal, mtanggal_akhir, page_no);
            }
        }, 500L);
    }

    private void showFailedView(String message) {
        failed_snackbar = Snackbar.make(parent_view, message, Snackbar.LENGTH_INDEFINITE);
        failed_snackbar.setAction(R.string.TRY_AGAIN, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Retries the page that failed; for a page above 1 the rows already loaded are
                // kept.
                requestAction(failed_page);
                recyclerview.scrollToPosition(mAdapter.getItemCount() - 1);
            }
        });

        failed_snackbar.show();
    }

    public void requestData(final String tanggalawal, final String tanggalakhir, final int page_no) {
        // Without a signed-in user no request is made, and the progress started by requestAction
        // is left as it is.
        if (FirebaseAuth.getInstance().getCurrentUser() != null) {
            if (page_no == 1) {
                // Clearing happens here, after the delay, so the old rows stay visible until the
                // new request is actually sent.
                mAdapter.resetListData();
                jumlah_total = 0;
            }
            loadingav.setVisibility(View.VISIBLE);

            // Sends the server id, the user's uid, the page number, the per-request count from
            // Appconfig and the two dates.
            callbackCall = RestAdapter.createAPI().getRekapTrfSaldoSerpul(SharePref.getInstance().getServer_id(), FirebaseAuth.getInstance().getCurrentUser().getUid(), page_no, Appconfig.TOPUP_DEPOSIT_PER_REQUEST, tanggalawal, tanggalakhir);
            callbackCall.enqueue(new Callback<CallbackRekapTransfer>() {
                @Override
                public void onResponse(Call<CallbackRekapTransfer> call, final Response<CallbackRekapTransfer> response) {

                    CallbackRekapTransfer rekap = response.body();
                    loadingav.setVisibility(View.GONE);
                    swipeProgress(false);
                    if (rekap != null && rekap.success) {
                        // Stored before displayApiResult so the next load-more check uses the
                        // server's latest count.
                        post_total = rekap.count_total;
                        displayApiResult(rekap.data);
                    } else {
                        onFailRequest(page_no);
                    }

                }

                @Override
                public void onFailure(Call<CallbackRekapTransfer> call, Throwable t) {
                    // A cancelled call comes after the views were unbound (onDestroyView).
                    if (call.isCanceled()) return;
                    onFailRequest(page_no);
                    loadingav.setVisibility(View.GONE);
                    swipeProgress(false);
                }
            });
        }
    }

    private void displayApiResult(final List<TrfSaldoSerpul> rek) {
        mAdapter.insertData(rek);
        swipeProgress(false);
        if (rek.size() == 0) showNoItemView(true);

        // The pattern has no decimals, so the total is rounded to whole units; with comma
        // grouping, 1234567.0 formats as 1,234,567 and the replace turns it into 1.234.567.
        DecimalFormat toRp = new DecimalFormat("#,###,###");
        // Adds this page's sum to the running total, which page 1 started from 0 in requestData;
        // two pages summing 1500 and 2500 show 4.000.
        jumlah_total += getTotal(rek);
        String totalText = toRp.format(jumlah_total).replace(",", ".");
        txttotal.setText(totalText);
    }

    private void showNoItemView(boolean show) {
        // The no-item text is set on every call, even when the layout is being hidden.
        View lyt_no_item = (View) Fview.findViewById(R.id.lyt_no_item);
        ((TextView) Fview.findViewById(R.id.no_item_message)).setText("No Data");
        if (show) {
            recyclerview.setVisibility(View.GONE);
            lyt_no_item.setVisibility(View.VISIBLE);
        } else {
            recyclerview.setVisibility(View.VISIBLE);
            lyt_no_item.setVisibility(View.GONE);
        }
    }

    /**
     * Sum of jumlah over one page; a value Double.valueOf cannot parse throws
     * NumberFormatException.
     */
    private double getTotal(List<TrfSaldoSerpul> rek) {
        double total = 0.0;
        for (int i = 0; i < rek.size(); i++) {
            Double f = Double.valueOf(rek.get(i).jumlah);
            total = total + f.doubleValue();
        }
        return total;
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The pending request goes first, as in Fragment_RekapTrx, so no answer touches unbound views.
        if (callbackCall != null) callbackCall.cancel();
        // Drops any delayed requestData still waiting, which would otherwise run against unbound
        // views.
        handler.removeCallbacksAndMessages(null);
        if (failed_snackbar != null) failed_snackbar.dismiss();
        // Nulls every bound view field and throws if called twice, so it stays the last step here.
        unbinder.unbind();
    }

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }

    @Override
    public void onDataReceived(Filterhistorimodel data) {
        // Withdraws a load still waiting out its delay and cancels one already sent, so an answer
        // for the old dates cannot land after the new request.
        handler.removeCallbacksAndMessages(null);
        if (callbackCall != null && callbackCall.isExecuted()) {
            callbackCall.cancel();
        }
        mtanggal_awal = data.tanggal1;
        mtanggal_akhir = data.tanggal2;
        // Writing the new dates into the arguments means a recreated view reloads with them
        // instead of the originals.
        if (getArguments() != null) {
            getArguments().putString("tanggalawal", mtanggal_awal);
            getArguments().putString("tanggalakhir", mtanggal_akhir);
        }
        requestAction(1);
    }
}
