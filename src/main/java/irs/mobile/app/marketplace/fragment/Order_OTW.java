/*
 * Shows the signed-in seller's orders fetched from the marketplace API with the status argument 2,
 * grouped under section headers taken from each order's tanggal field; tapping an order opens
 * ActivityDetailOrder for it. onCreateView binds the views, initComponnent wires the adapter, the
 * refresh listener and the click handler and runs the first getData. Each reply flows into
 * displayApiResult, which fills the adapter and attaches a new section decoration. Loading is
 * skipped when no Firebase user is signed in.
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

import androidx.annotation.Nullable;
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

public class Order_OTW extends Fragment {
    Unbinder unbinder;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.loadingav)
    AVLoadingIndicatorView loadingav;
    @BindView(R.id.no_item_message)
    TextView noItemMessage;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;
    AdapterSellerOrder mAdapter;
    /**
     * Root of the inflated layout, kept so the refresh listener and showNoItemView can look up
     * lyt_no_item, which has no bound field.
     */
    private View Fview;
    /**
     * Decoration currently attached to the list; getData removes it and displayApiResult replaces
     * it, so only one set of headers is drawn. It is null until the first list arrives.
     */
    RecycleSectionItemdecOrder sectionItemDecoration;


    public Order_OTW () {
        // Required empty public constructor
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        Fview = inflater.inflate(R.layout.fragment_seller_on_theway, container, false);
        // Binding has to happen before initComponnent, which dereferences the bound fields at
        // once; the Unbinder is released in onDestroyView.
        unbinder = ButterKnife.bind(this, Fview);
        initComponnent();
        return Fview;
    }

    private void initComponnent() {
        loadingav.setIndicatorColor(Color.parseColor(SharePref.getInstance().getColorPrimary()));
        mAdapter = new AdapterSellerOrder(getActivity(), recyclerView, new ArrayList<>());
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(mAdapter);
        recyclerView.setNestedScrollingEnabled(false);

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // This listener is where old rows are cleared, since getData here does not reset
                // the adapter; loadingav set INVISIBLE is made visible again by
                // swipeProgress(true) once a user is signed in.
                mAdapter.resetList();
                Fview.findViewById(R.id.lyt_no_item).setVisibility(View.GONE);
                loadingav.setVisibility(View.INVISIBLE);
                getData();
            }
        });

        mAdapter.setOnItemClickListener(new AdapterSellerOrder.OnItemClickListener() {
            @Override
            public void onItemClick(View view, OrderModel obj, int position) {

                // Passes the tapped order and true to ActivityDetailOrder.navigate; no status
                // change is sent from this page.
                ActivityDetailOrder.navigate(getActivity(), obj, true);

            }
        });
        getData();
    }

    private void getData() {

        if (FirebaseAuth.getInstance().getCurrentUser() == null) {
            return;
        }

        // Shows progress and removes the previous decoration before the new one is added in
        // displayApiResult, so two header sets are never drawn together.
        swipeProgress(true);
        recyclerView.removeItemDecoration(sectionItemDecoration);
        Call<CallbackOrderHistori> historiCall = RestAdapter.createAPI_Marketplace().getSellerHistori(SharePref.getInstance().getServer_id(),FirebaseAuth.getInstance().getCurrentUser().getUid(),2);

        historiCall.enqueue(new Callback<CallbackOrderHistori>() {
            @Override
            public void onResponse(Call<CallbackOrderHistori> call, Response<CallbackOrderHistori> response) {
                // The reply can arrive after onDestroyView has unbound the fields; without this
                // check displayApiResult would touch null bound views.
                if (getView() == null) return;
                CallbackOrderHistori resp = response.body();
                // body() is null for non-2xx responses, and then only the progress is stopped.
                if (resp != null) {
                    List<OrderModel> users = resp.data;
                    displayApiResult(users);
                } else {
                    swipeProgress(false);
                }


            }

            @Override
            public void onFailure(Call<CallbackOrderHistori> call, Throwable t) {
                if (getView() == null) return;
                swipeProgress(false);
                // String.valueOf turns a null message into the text "null", since Log.v rejects a
                // null message with NullPointerException.
                Log.v("IRS", String.valueOf(t.getMessage()));
            }
        });
    }

    private void displayApiResult(final List<OrderModel> orders) {
        mAdapter.insertData(orders);
        sectionItemDecoration =
                new RecycleSectionItemdecOrder(getResources().getDimensionPixelSize(R.dimen.recycler_section_header_height),
                        true,
                        getSectionCallback(orders));
        recyclerView.addItemDecoration(sectionItemDecoration);
        // swipeProgress(false) makes recyclerView visible, so it must come before
        // showNoItemView(true), which hides it again for an empty result.
        swipeProgress(false);
        if (orders.size() == 0) {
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
     * Hiding is immediate. Showing makes loadingav visible now and posts the rest; if
     * swipeProgress(false) runs first, loadingav is GONE and the runnable does nothing, so a fast
     * reply does not leave the list hidden.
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
        // Nulls every bound field; later callbacks rely on their getView() checks. A second unbind
        // throws IllegalStateException.
        unbinder.unbind();
    }
    /**
     * isSection starts a header at row 0 or wherever tanggal differs from the previous row by
     * String.equals; for A, A, B rows 0 and 2 get headers. A null tanggal is replaced by an empty
     * string in the model itself.
     */
    private RecyclerSectionItemDecoration.SectionCallback getSectionCallback(final List<OrderModel> orderModels) {
        return new RecyclerSectionItemDecoration.SectionCallback() {
            @Override
            public boolean isSection(int position) {
                if (orderModels.get(position).tanggal == null) {
                    orderModels.get(position).tanggal = "";
                }
                return orderModels.isEmpty() ? false : (position == 0 || !orderModels.get(position).tanggal.equals(orderModels.get(position - 1).tanggal));
            }

            @Override
            public CharSequence getSectionHeader(int position) {
                if(orderModels.size() > 0) {
                    return orderModels.get(position).tanggal;
                } else {
                    return "";
                }
            }
        };

    }
}
