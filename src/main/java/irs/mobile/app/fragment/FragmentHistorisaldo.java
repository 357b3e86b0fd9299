/*
 * Shows a paged balance-history list for the signed-in user, filtered by a search text and a start
 * and end date. The filter comes first from the fragment arguments and later from onDataReceived.
 * Every load goes through requestAction, which shows either the swipe spinner (page 1) or the
 * adapter's loading row, then after 500 ms on the handler calls requestHistori to enqueue the
 * Retrofit call. Results append to the adapter and set post_total, which the load-more listener
 * compares with the item count to decide whether another page exists. A failure records its page
 * and offers a retry through an indefinite Snackbar, while refresh, a new filter and view
 * destruction cancel the current call.
 */
package irs.mobile.app.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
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
import irs.mobile.app.adapter.AdapterHistoriSaldo;
import irs.mobile.app.connection.RestAdapter;
import irs.mobile.app.connection.callbacks.CallbackHistoriSaldo;
import irs.mobile.app.histori;
import irs.mobile.app.model.Filterhistorimodel;
import irs.mobile.app.model.Historisaldo;
import irs.mobile.app.utils.NetworkCheck;
import irs.mobile.app.utils.SharePref;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FragmentHistorisaldo extends Fragment implements histori.OnAboutDataReceivedListener {
    /**
     * Total row count from the last successful response; it stays 0 until one arrives, so
     * load-more fetches nothing before that.
     */
    private int post_total = 0;
    /**
     * Page of the last failed request, reused by the Snackbar retry action.
     */
    private int failed_page = 0;
    private View parent_view;
    private View Fview;
    private RecyclerView recyclerViewHistorisaldo;
    private AdapterHistoriSaldo mAdapter;
    /**
     * Holds only the most recent call, since each requestHistori overwrites it, so cancelling
     * reaches just the latest request.
     */
    private Call<CallbackHistoriSaldo> callbackCall = null;
    /**
     * Delays each request by 500 ms; its pending runnables are cleared on a new filter and when
     * the view is destroyed.
     */
    private final Handler handler = new Handler();
    private Snackbar failed_snackbar = null;
    private SwipeRefreshLayout swipeContainer;
    private String mCari;
    private String mtanggal_awal;
    private String mtanggal_akhir;

    public FragmentHistorisaldo() {
    }

    /**
     * Stores the filter under the same keys onCreateView reads back; a null value there comes back
     * as an empty string through the getString defaults.
     */
    public static FragmentHistorisaldo getInstance(String cari, String tanggal_awal, String tanggal_akhir) {
        FragmentHistorisaldo fragment = new FragmentHistorisaldo();
        Bundle bundle = new Bundle();
        bundle.putString("tanggalawal", tanggal_awal);
        bundle.putString("tanggalakhir", tanggal_akhir);
        bundle.putString("cari", cari);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {

        Fview = inflater.inflate(R.layout.fragment_historisaldo, container, false);
        parent_view = getActivity().findViewById(android.R.id.content);
        // Defaults the search text to empty when there are no arguments; in that case both dates
        // stay null.
        mCari = "";
        Bundle args = getArguments();
        if (args != null) {
            mCari = args.getString("cari", "");
            mtanggal_awal = args.getString("tanggalawal", "");
            mtanggal_akhir = args.getString("tanggalakhir", "");
        }

        recyclerViewHistorisaldo = (RecyclerView) Fview.findViewById(R.id.rvhistorisaldo);
        recyclerViewHistorisaldo.setLayoutManager(new LinearLayoutManager(getActivity()));
        //set data and list adapter
        mAdapter = new AdapterHistoriSaldo(getActivity(), recyclerViewHistorisaldo, new ArrayList<Historisaldo>());
        recyclerViewHistorisaldo.setAdapter(mAdapter);

        // on item list clicked
        mAdapter.setOnItemClickListener(new AdapterHistoriSaldo.OnItemClickListener() {
            @Override
            public void onItemClick(View view, Historisaldo obj, int pos) {
                Toast.makeText(getActivity(), obj.keterangan, Toast.LENGTH_LONG).show();

            }
        });

        // detect when scroll reach bottom
        mAdapter.setOnLoadMoreListener(new AdapterHistoriSaldo.OnLoadMoreListener() {
            @Override
            public void onLoadMore(int current_page) {
                Log.v("Loadmore", Integer.toString(current_page));
                // Another page is fetched only when the server reported more rows than the adapter
                // holds, e.g. post_total 45 with 20 items and current_page 1 requests page 2;
                // otherwise the adapter is told loading is over.
                if (post_total > mAdapter.getItemCount() && current_page != 0) {
                    requestAction(current_page + 1);
                } else {
                    mAdapter.setLoaded();
                }
            }
        });
        // on swipe list
        swipeContainer = (SwipeRefreshLayout) Fview.findViewById(R.id.swip_refresh);
        swipeContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Cancels the in-flight call so a late result cannot append to the list cleared
                // below, and its onFailure then ignores the cancellation; the refresh drops the
                // search text but keeps both dates.
                if (callbackCall != null && callbackCall.isExecuted()) {
                    callbackCall.cancel();
                }
                mCari = "";
                mAdapter.resetListData();
                requestAction(1);
            }
        });

        swipeContainer.setColorSchemeResources(R.color.colorPrimary);
        requestAction(1);
        return Fview;
    }

    /**
     * Hiding takes effect at once, while showing is queued through post so it runs on the view's
     * message queue after the current work.
     */
    private void swipeProgress(final boolean show) {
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
     * Clears the loading row and spinner, then picks the message by connectivity: with a network
     * present, the request itself failed. Exceptions, such as getString after the fragment is
     * detached, are only logged.
     */
    private void onFailRequest(int page_no) {
        try {
            failed_page = page_no;
            mAdapter.setLoaded();
            swipeProgress(false);
            if (NetworkCheck.isConnect(getActivity())) {
                showFailedView(getString(R.string.failed_text));
            } else {
                showFailedView(getString(R.string.no_internet_text));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showFailedView(String message) {
        try {
            failed_snackbar = Snackbar.make(parent_view, message, Snackbar.LENGTH_INDEFINITE);
            failed_snackbar.setAction(R.string.TRY_AGAIN, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Retries the page that failed and scrolls to the last row so the reloaded
                    // items come into view.
                    requestAction(failed_page);
                    recyclerViewHistorisaldo.scrollToPosition(mAdapter.getItemCount() - 1);
                }
            });

            failed_snackbar.show();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // request trx item here
    private void requestAction(final int page_no) {
        showNoItemView(false);
        // Page 1 shows the pull-to-refresh spinner; later pages show the adapter's loading row
        // instead.
        if (page_no == 1) {
            swipeProgress(true);
        } else {
            mAdapter.setLoading();
        }
        // The filter fields are read when the delayed runnable fires, so a change made during the
        // 500 ms is the one sent.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                requestHistori(mCari, mtanggal_awal, mtanggal_akhir, page_no);
            }
        }, 500);
    }

    private void showNoItemView(boolean show) {
        // Sets the empty-state message each time, then shows either the list or the empty-state
        // layout, never both.
        View lyt_no_item = (View) Fview.findViewById(R.id.lyt_no_item);
        ((TextView) Fview.findViewById(R.id.no_item_message)).setText("No Data");
        if (show) {
            recyclerViewHistorisaldo.setVisibility(View.GONE);
            lyt_no_item.setVisibility(View.VISIBLE);
        } else {
            recyclerViewHistorisaldo.setVisibility(View.VISIBLE);
            lyt_no_item.setVisibility(View.GONE);
        }
    }

    private void displayApiResult(final List<Historisaldo> data) {
        mAdapter.insertData(data);
        // The spinner is cleared after the rows are inserted; an empty result switches to the
        // no-item layout.
        swipeProgress(false);
        if (data.size() == 0) {
            showNoItemView(true);
        }
    }

    /**
     * Sends nothing when no Firebase user is signed in; otherwise passes the server id, the user's
     * uid, the page number, the page size Appconfig.TRX_PER_REQUEST and the filter.
     */
    public void requestHistori(String cari, String tglawal, String tglakhir, final int page_no) {
        if (FirebaseAuth.getInstance().getCurrentUser() != null) {
            callbackCall = RestAdapter.createAPI().getHistoriSaldo(SharePref.getInstance().getServer_id(), FirebaseAuth.getInstance().getCurrentUser().getUid(), page_no, Appconfig.TRX_PER_REQUEST, cari, tglawal, tglakhir);
            callbackCall.enqueue(new Callback<CallbackHistoriSaldo>() {
                @Override
                public void onResponse(Call<CallbackHistoriSaldo> call, Response<CallbackHistoriSaldo> response) {
                    CallbackHistoriSaldo resp = response.body();
                    // A missing body, which Retrofit gives for non-2xx responses, or success false
                    // counts as a failure.
                    if (resp != null && resp.success) {
                        post_total = resp.count_total;
                        displayApiResult(resp.data);

                    } else {
                        onFailRequest(page_no);
                    }
                }

                @Override
                public void onFailure(Call<CallbackHistoriSaldo> call, Throwable t) {
                    // Calls cancelled by refresh, a filter change or onDestroyView end up here and
                    // are ignored.
                    if (!call.isCanceled()) onFailRequest(page_no);
                }
            });
        }
    }

    @Override
    public void onDataReceived(Filterhistorimodel mFmodel) {
        // A new filter replaces the search text and dates, clears the list and reloads from page 1.
        handler.removeCallbacksAndMessages(null);
        if (callbackCall != null && callbackCall.isExecuted()) {
            callbackCall.cancel();
        }
        mCari = mFmodel.cari;
        mtanggal_awal = mFmodel.tanggal1;
        mtanggal_akhir = mFmodel.tanggal2;
        // Writes the filter back into the arguments so a recreated view starts from it in
        // onCreateView.
        if (getArguments() != null) {
            getArguments().putString("tanggalawal", mtanggal_awal);
            getArguments().putString("tanggalakhir", mtanggal_akhir);
            getArguments().putString("cari", mCari);
        }
        mAdapter.resetListData();
        requestAction(1);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops a pending delayed request and cancels the current call so no callback touches the
        // destroyed view.
        handler.removeCallbacksAndMessages(null);
        if (callbackCall != null) {
            callbackCall.cancel();
        }
    }
}
