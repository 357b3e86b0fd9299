/*
 * Loads the user's deposit top-up records page by page and shows them in a list, filtered by
 * search text and a start and end date. requestAction shows the right progress indicator and,
 * after a short delay, requestHistori makes the call. The reply either appends rows through
 * displayApiResult or goes to onFailRequest, which remembers the failed page for the retry action.
 * post_total, the total the server reports, tells the load-more listener whether more pages exist,
 * and callbackCall holds the latest call so a refresh or a new filter can cancel it before
 * starting again from page 1.
 */
package irs.mobile.app.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.auth.FirebaseAuth;

import irs.mobile.app.Appconfig;
import irs.mobile.app.R;
import irs.mobile.app.adapter.AdapterHistoriTopup;
import irs.mobile.app.connection.RestAdapter;
import irs.mobile.app.connection.callbacks.CallbackHistorideposit;
import irs.mobile.app.histori;
import irs.mobile.app.model.Filterhistorimodel;
import irs.mobile.app.model.TopupDepositHistori;
import irs.mobile.app.utils.NetworkCheck;
import irs.mobile.app.utils.SharePref;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Paged deposit top-up history ("Topup Deposit" tab), built like the balance and transaction
 * history tabs: pull to refresh, more pages on scroll, "No Data" for an empty page and a retry
 * snackbar on failure. Hosted by histori and by fragment_historiall, so it never casts its
 * activity.
 */
public class FragmentHistoriTopup extends Fragment implements histori.OnAboutDataReceivedListener {
    /**
     * This is the record total from the last successful reply. It stays 0 until the first one
     * arrives, so load-more fetches nothing before then.
     */
    private int post_total = 0;
    /**
     * This is the page whose request last failed, and the snackbar's retry action requests it
     * again.
     */
    private int failed_page = 0;
    private View parent_view;
    private View Fview;
    private RecyclerView recyclerView;
    private AdapterHistoriTopup mAdapter;
    /**
     * Only the most recent call is kept; one that is cancelled through it has its failure ignored
     * in onFailure.
     */
    private Call<CallbackHistorideposit> callbackCall = null;
    private Snackbar failed_snackbar = null;
    private SwipeRefreshLayout swipeContainer;
    private String mCari = "";
    private String mtanggal_awal = "";
    private String mtanggal_akhir = "";

    public FragmentHistoriTopup() {
    }

    /**
     * Same argument keys as the sibling history tabs.
     */
    public static FragmentHistoriTopup getInstance(String cari, String tanggal_awal, String tanggal_akhir) {
        FragmentHistoriTopup fragment = new FragmentHistoriTopup();
        Bundle bundle = new Bundle();
        bundle.putString("tanggalawal", tanggal_awal);
        bundle.putString("tanggalakhir", tanggal_akhir);
        bundle.putString("cari", cari);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Fview = inflater.inflate(R.layout.fragment_historisaldo, container, false);
        // The failure snackbar is anchored to the activity's content view, not to this fragment's
        // own view.
        parent_view = getActivity().findViewById(android.R.id.content);
        Bundle args = getArguments();
        // Missing arguments or keys leave the filters as empty strings, which are sent to the
        // server as they are.
        if (args != null) {
            mCari = args.getString("cari", "");
            mtanggal_awal = args.getString("tanggalawal", "");
            mtanggal_akhir = args.getString("tanggalakhir", "");
        }

        recyclerView = Fview.findViewById(R.id.rvhistorisaldo);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mAdapter = new AdapterHistoriTopup(getActivity(), recyclerView, new ArrayList<TopupDepositHistori>());
        recyclerView.setAdapter(mAdapter);

        mAdapter.setOnItemClickListener(new AdapterHistoriTopup.OnItemClickListener() {
            @Override
            public void onItemClick(View view, TopupDepositHistori obj, int pos) {
                // The row shows no status, so a tap tells it.
                String text = obj.statustext != null && !obj.statustext.isEmpty() ? obj.statustext : obj.keterangan;
                if (text != null) Toast.makeText(getActivity(), text, Toast.LENGTH_LONG).show();
            }
        });

        mAdapter.setOnLoadMoreListener(new AdapterHistoriTopup.OnLoadMoreListener() {
            @Override
            public void onLoadMore(int current_page) {
                // The next page is asked for while the server total exceeds the rows held.
                if (post_total > mAdapter.getItemCount() && current_page != 0) {
                    requestAction(current_page + 1);
                } else {
                    mAdapter.setLoaded();
                }
            }
        });

        swipeContainer = Fview.findViewById(R.id.swip_refresh);
        swipeContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Cancelling first keeps an older page from being appended to the list that is
                // about to be cleared.
                if (callbackCall != null && callbackCall.isExecuted()) {
                    callbackCall.cancel();
                }
                // A pull-to-refresh clears the search text but keeps the date range.
                mCari = "";
                mAdapter.resetListData();
                requestAction(1);
            }
        });
        swipeContainer.setColorSchemeResources(R.color.colorPrimary);

        requestAction(1);
        return Fview;
    }

    private void swipeProgress(final boolean show) {
        if (!show) {
            swipeContainer.setRefreshing(false);
            return;
        }
        // Showing is posted to the view's queue so it takes effect even when called from
        // onCreateView, before the layout has run; hiding happens at once.
        swipeContainer.post(new Runnable() {
            @Override
            public void run() {
                swipeContainer.setRefreshing(true);
            }
        });
    }

    private void onFailRequest(int page_no) {
        failed_page = page_no;
        // The loading row is ended even when the fragment is detached, so the adapter can ask for
        // a page again later.
        mAdapter.setLoaded();
        swipeProgress(false);
        // getString and the snackbar need an attached fragment, so a reply that arrives after
        // removal shows nothing.
        if (!isAdded()) return;
        if (NetworkCheck.isConnect(getActivity())) {
            showFailedView(getString(R.string.failed_text));
        } else {
            showFailedView(getString(R.string.no_internet_text));
        }
    }

    private void showFailedView(String message) {
        if (parent_view == null) return;
        // The indefinite snackbar stays until the user acts. Retry replays failed_page, so a
        // failed page 3 is requested again rather than page 1.
        failed_snackbar = Snackbar.make(parent_view, message, Snackbar.LENGTH_INDEFINITE);
        failed_snackbar.setAction(R.string.TRY_AGAIN, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                requestAction(failed_page);
            }
        });
        failed_snackbar.show();
    }

    private void requestAction(final int page_no) {
        showNoItemView(false);
        // Page 1 uses the pull-to-refresh spinner, and later pages use the adapter's loading row.
        if (page_no == 1) {
            swipeProgress(true);
        } else {
            mAdapter.setLoading();
        }
        // The call starts 500 ms later on this thread's handler, and the filters are read at that
        // moment, so a filter changed in between is the one sent.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                requestHistori(mCari, mtanggal_awal, mtanggal_akhir, page_no);
            }
        }, 500);
    }

    private void showNoItemView(boolean show) {
        View lyt_no_item = Fview.findViewById(R.id.lyt_no_item);
        ((TextView) Fview.findViewById(R.id.no_item_message)).setText("No Data");
        if (show) {
            recyclerView.setVisibility(View.GONE);
            lyt_no_item.setVisibility(View.VISIBLE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            lyt_no_item.setVisibility(View.GONE);
        }
    }

    private void displayApiResult(final List<TopupDepositHistori> data) {
        mAdapter.insertData(data);
        swipeProgress(false);
        // The empty view appears only when the whole list is empty, so an empty later page leaves
        // the rows already held on screen.
        if (mAdapter.getItemCount() == 0) {
            showNoItemView(true);
        }
    }

    private void requestHistori(String cari, String tglawal, String tglakhir, final int page_no) {
        // Without a signed-in user no call is made and the page counts as failed, which brings up
        // the retry snackbar.
        if (FirebaseAuth.getInstance().getCurrentUser() == null) {
            onFailRequest(page_no);
            return;
        }
        callbackCall = RestAdapter.createAPI().getHistoriTopupDeposit(SharePref.getInstance().getServer_id(),
                FirebaseAuth.getInstance().getCurrentUser().getUid(), page_no, Appconfig.TOPUP_DEPOSIT_PER_REQUEST,
                cari, tglawal, tglakhir);
        callbackCall.enqueue(new Callback<CallbackHistorideposit>() {
            @Override
            public void onResponse(Call<CallbackHistorideposit> call, Response<CallbackHistorideposit> response) {
                CallbackHistorideposit resp = response.body();
                // A missing body, or a success flag that is false or null, counts as a failure;
                // post_total changes only on success.
                if (resp != null && Boolean.TRUE.equals(resp.success)) {
                    post_total = resp.count_total;
                    displayApiResult(resp.data);
                } else {
                    onFailRequest(page_no);
                }
            }

            @Override
            public void onFailure(Call<CallbackHistorideposit> call, Throwable t) {
                // Cancelled calls are skipped, so a refresh or a new filter does not raise the
                // retry snackbar.
                if (!call.isCanceled()) onFailRequest(page_no);
            }
        });
    }

    /**
     * A new search text and date range clear the list and reload from page 1. The search text and range are
     * also written into the arguments, so a view rebuilt by the pager keeps them.
     */
    @Override
    public void onDataReceived(Filterhistorimodel modelfilter) {
        mCari = modelfilter.cari;
        mtanggal_awal = modelfilter.tanggal1;
        mtanggal_akhir = modelfilter.tanggal2;
        if (getArguments() != null) {
            getArguments().putString("tanggalawal", mtanggal_awal);
            getArguments().putString("tanggalakhir", mtanggal_akhir);
            getArguments().putString("cari", mCari);
        }
        // Before onCreateView has run there is no adapter; the stored filters are then picked up
        // by its first request.
        if (mAdapter == null) return;
        if (callbackCall != null && callbackCall.isExecuted()) {
            callbackCall.cancel();
        }
        mAdapter.resetListData();
        requestAction(1);
    }
}
