/*
 * Shows the signed-in seller's orders fetched with status argument 3, grouped under date headers,
 * with pull-to-refresh; it follows the same flow as Order_Ready_Deliver but has no resi dialog.
 * onCreateView binds the views and calls initComponnent, which builds the adapter, wires refresh
 * and item clicks, then runs getData. getData's callback passes the list to displayApiResult,
 * which fills the adapter and adds a new section decoration. The adapter, the current decoration
 * and Fview are shared across these steps.
 */
package irs.mobile.app.marketplace.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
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

import com.google.firebase.auth.FirebaseAuth;
import com.wang.avi.AVLoadingIndicatorView;

import irs.mobile.app.R;
import irs.mobile.app.connection.RestAdapter;
import irs.mobile.app.marketplace.ActivityDetailOrder;
import irs.mobile.app.marketplace.adapter.AdapterSellerOrder;
import irs.mobile.app.marketplace.api.Callback.CallbackOrderHistori;
import irs.mobile.app.marketplace.model.OrderModel;
import irs.mobile.app.utils.RecycleSectionItemdecOrder;
import irs.mobile.app.utils.RecyclerSectionItemDecoration;
import irs.mobile.app.utils.SharePref;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Order_delivered extends Fragment {
    /**
     * Root view kept so lyt_no_item, which has no bound field, can be looked up later.
     */
    private View Fview;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.loadingav)
    com.wang.avi.AVLoadingIndicatorView loadingav;
    @BindView(R.id.no_item_message)
    TextView noItemMessage;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;
    AdapterSellerOrder mAdapter;
    /**
     * Latest header decoration, removed by getData before each load; null until the first result.
     */
    RecycleSectionItemdecOrder sectionItemDecoration;
    Unbinder unbinder;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        Fview = inflater.inflate(R.layout.fragment_seller_order_delivered, container, false);

        // Must run before initComponnent, which reads the bound fields.
        unbinder=ButterKnife.bind(this,Fview);
        initComponnent();

        return Fview;
    }

    private void initComponnent() {
        loadingav.setIndicatorColor(Color.parseColor(SharePref.getInstance().getColorPrimary()));
        mAdapter = new AdapterSellerOrder(getActivity(), recyclerView, new ArrayList<OrderModel>());
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(mAdapter);
        recyclerView.setNestedScrollingEnabled(false);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The list is cleared first because displayApiResult only appends.
                mAdapter.resetList();
                Fview.findViewById(R.id.lyt_no_item).setVisibility(View.GONE);
                loadingav.setVisibility(View.INVISIBLE);
                getData();
            }
        });
        mAdapter.setOnItemClickListener(new AdapterSellerOrder.OnItemClickListener() {
            @Override
            public void onItemClick(View view, OrderModel obj, int position) {
                ActivityDetailOrder.navigate(getActivity(),obj,true);
            }
        });
        getData();
    }
    /**
     * Requests this list only while a Firebase user is signed in; otherwise nothing happens and no
     * progress appears.
     */
    private void getData(){
        if (FirebaseAuth.getInstance().getCurrentUser() != null){
            swipeProgress(true);
            // Removing the old decoration keeps reloads from stacking header decorations.
            recyclerView.removeItemDecoration(sectionItemDecoration);
            Call<CallbackOrderHistori> call = RestAdapter.createAPI_Marketplace().getSellerHistori(SharePref.getInstance().getServer_id(),FirebaseAuth.getInstance().getCurrentUser().getUid(),3);
            call.enqueue(new Callback<CallbackOrderHistori>() {
                @Override
                public void onResponse(Call<CallbackOrderHistori> call, Response<CallbackOrderHistori> response) {
                    // Responses that arrive after the view is destroyed are dropped, since unbind
                    // has nulled the fields.
                    if (getView() == null) return;
                    CallbackOrderHistori resp = response.body();
                    // A missing body, as with an HTTP error status, only stops the progress.
                    if (resp != null ) {
                        displayApiResult(resp.data);
                    } else {
                        swipeProgress(false);
                    }
                }

                @Override
                public void onFailure(Call<CallbackOrderHistori> call, Throwable t) {
                    if (getView() == null) return;
                    swipeProgress(false);
                    Log.v("IRS", String.valueOf(t.getMessage()));
                }
            });
        }
    }
    /**
     * swipeProgress(false) makes the recycler visible, so the empty check after it is what
     * switches an empty result to the no-item view.
     */
    private void displayApiResult(List<OrderModel> item) {

        mAdapter.insertData(item);
        sectionItemDecoration =
                new RecycleSectionItemdecOrder(getResources().getDimensionPixelSize(
                        R.dimen.recycler_section_header_height), true,
                        getSectionCallback(item));
        recyclerView.addItemDecoration(sectionItemDecoration);
        swipeProgress(false);
        if (item.size() == 0) {
            showNoItemView(true);

        }
    }

    private void showNoItemView(boolean show) {
        recyclerView.setVisibility(View.VISIBLE);
        View lyt_no_item = Fview.findViewById(R.id.lyt_no_item);
        if (show) {
            recyclerView.setVisibility(View.GONE);
            lyt_no_item.setVisibility(View.VISIBLE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            lyt_no_item.setVisibility(View.GONE);
        }
    }
    /**
     * Showing is deferred through a posted runnable, which returns early if a result has already
     * set the loader to GONE.
     */
    private void swipeProgress(final boolean show) {
        if (!show) {
            loadingav.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            swipeRefreshLayout.setRefreshing(show);
            return;
        }
        loadingav.setVisibility(View.VISIBLE);
        swipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                if (loadingav == null || loadingav.getVisibility() != View.VISIBLE) return; // the list came before the page was attached
                recyclerView.setVisibility(View.GONE);
                swipeRefreshLayout.setRefreshing(show);

            }
        });
    }
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound fields; calling it twice would throw.
        unbinder.unbind();
    }
    /**
     * A position starts a section when it is first or its tanggal differs from the previous
     * item's; a null tanggal is set to "" on the item. Example: "A", "B", "B" gives headers at
     * positions 0 and 1.
     */
    private RecyclerSectionItemDecoration.SectionCallback getSectionCallback(final List<OrderModel> people) {
        return new RecyclerSectionItemDecoration.SectionCallback() {
            @Override
            public boolean isSection(int position) {
                if (people.get(position).tanggal == null) {
                    people.get(position).tanggal = "";

                }
                return !people.isEmpty() && people.size() > 0 && (position == 0 || !people.get(position).tanggal.equals(people.get(position - 1).tanggal));
            }

            @Override
            public CharSequence getSectionHeader(int position) {
                if (people.size() > 0) {
                    return people.get(position).tanggal;
                } else {
                    return "";
                }
            }
        };
    }
}
