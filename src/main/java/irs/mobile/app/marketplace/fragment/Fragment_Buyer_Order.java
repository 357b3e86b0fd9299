/*
 * Shows the signed-in buyer's order history as a list split into date sections, with
 * pull-to-refresh. onCreateView inflates and binds the views, then initComponnent wires the
 * adapter and listeners and starts the first getData call. getData requests the history through
 * the marketplace API, and displayApiResult fills the adapter and attaches a section decoration
 * built from getSectionCallback. swipeProgress switches between the loading indicator and the
 * list. The bound view fields are valid only between onCreateView and onDestroyView.
 */
package irs.mobile.app.marketplace.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.view.ViewCompat;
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
import irs.mobile.app.marketplace.adapter.AdapterBuyerOrder;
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

public class Fragment_Buyer_Order extends Fragment {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.loadingav)
    AVLoadingIndicatorView loadingav;
    @BindView(R.id.no_item_message)
    TextView noItemMessage;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;

    Unbinder unbinder;
    /**
     * Root view is kept because lyt_no_item is not a bound field and has to be looked up in it
     * later.
     */
    private View Fview;
    AdapterBuyerOrder mAdapter;
    /**
     * Decoration currently attached to recyclerView; each successful load replaces it so the
     * headers match the newest list.
     */
    RecycleSectionItemdecOrder sectionItemDecoration;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Fview = inflater.inflate(R.layout.fragment_seller_ready_to_deliver, container, false);
        // Binding has to happen before initComponnent, which reads every bound field.
        unbinder = ButterKnife.bind(this, Fview);
        initComponnent();
        return Fview;
    }

    private void initComponnent() {
        // Tints the indicator with the primary color stored in SharePref; Color.parseColor throws
        // IllegalArgumentException if that string is not a parseable color.
        loadingav.setIndicatorColor(Color.parseColor(SharePref.getInstance().getColorPrimary()));
        // The adapter starts empty; rows arrive later through insertData.
        mAdapter=new AdapterBuyerOrder(getActivity(),recyclerView,new ArrayList<>());
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(mAdapter);
        recyclerView.setNestedScrollingEnabled(false);
        ViewCompat.setNestedScrollingEnabled(recyclerView, false);
        // Refresh clears the current rows and hides the empty-state layout before refetching, so
        // neither stays on screen while the new request runs.
        swipeRefreshLayout.setOnRefreshListener(()->{
            mAdapter.resetList();
            Fview.findViewById(R.id.lyt_no_item).setVisibility(View.GONE);
            loadingav.setVisibility(View.INVISIBLE);
            getData();
        });
        // Tapping a row opens the order detail screen for that row's model.
        mAdapter.setOnItemClickListener((view, model, pos) -> ActivityDetailOrder.navigate(getActivity(),model,false));
        getData();
    }


    private void getData() {
        // Without a signed-in user no request is made and only the refresh spinner is stopped.
        if (FirebaseAuth.getInstance().getCurrentUser() != null) {
            swipeProgress(true);
            // Each successful load adds a new decoration, so the previous one is removed first and
            // headers are not drawn twice.
            recyclerView.removeItemDecoration(sectionItemDecoration);
            Call<CallbackOrderHistori> buyerHistori = RestAdapter.createAPI_Marketplace().getBuyerHistori(
                    SharePref.getInstance().getServer_id(),
                    FirebaseAuth.getInstance().getCurrentUser().getUid(), 1);
            buyerHistori.enqueue(new retrofit2.Callback<CallbackOrderHistori>() {
                @Override
                public void onResponse(Call<CallbackOrderHistori> call, Response<CallbackOrderHistori> response) {
                    // The response can arrive after onDestroyView, when getView() is null and the
                    // bound fields are cleared, so the callback stops there.
                    if (getView() == null) return;
                    CallbackOrderHistori dataOrder = response.body();
                    if (dataOrder != null) {
                        displayApiResult(dataOrder.data);
                    } else {
                        // A response without a body, such as an HTTP error, only ends the progress
                        // state and leaves the list as it was.
                        swipeProgress(false);
                    }
                }

                @Override
                public void onFailure(Call<CallbackOrderHistori> call, Throwable t) {
                    Log.v("IRS",String.valueOf(t.getMessage()));
                    if (getView() == null) return;
                    swipeProgress(false);
                }
            });
        } else {
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    private void displayApiResult(List<OrderModel> results) {
        try {
            mAdapter.insertData(results);
            // Header height comes from the recycler_section_header_height dimension, and the
            // callback reads the same results list that was just inserted.
            sectionItemDecoration = new RecycleSectionItemdecOrder(getResources().getDimensionPixelSize(R.dimen.recycler_section_header_height), true, getSectionCallback(results));
            recyclerView.addItemDecoration(sectionItemDecoration);
            swipeProgress(false);
            // This check runs after swipeProgress(false) so that the empty-state view overrides
            // the list visibility that swipeProgress set.
            if (results.size() == 0) {
                showNoItemView(true);
            }
        }catch (Exception e){
            e.printStackTrace();
            swipeProgress(false);
        }
    }

    private void showNoItemView(boolean show){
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

    private void swipeProgress(final boolean show) {
        // Hiding the progress state takes effect immediately.
        if (!show) {
            loadingav.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            swipeRefreshLayout.setRefreshing(show);
            return;
        }
        // Showing the progress state is posted to swipeRefreshLayout's queue, so it runs after the
        // current work on the UI thread finishes.
        swipeRefreshLayout.post(()->{
            loadingav.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
            swipeRefreshLayout.setRefreshing(show);
        });
    }

    private RecyclerSectionItemDecoration.SectionCallback getSectionCallback(List<OrderModel> orderModels) {
        return new RecyclerSectionItemDecoration.SectionCallback() {
            @Override
            public boolean isSection(int position) {
                // A null date becomes "" so the equals comparison with the previous row cannot
                // throw.
                if (orderModels.get(position).tanggal == null)
                    orderModels.get(position).tanggal = "";
                if (!orderModels.isEmpty() && orderModels.size() > 0) {
                    // A header starts at position 0 and wherever the date differs from the
                    // previous row; dates A, A, B give headers at positions 0 and 2.
                    return position == 0 || !orderModels.get(position).tanggal
                            .equals(orderModels.get(position - 1).tanggal);
                }
                return false;
            }

            @Override
            public CharSequence getSectionHeader(int position) {
                // The header text is the date of the row that starts the section.
                if (orderModels.size() > 0)
                    return orderModels.get(position).tanggal;
                return "";
            }
        };
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields; the API callbacks check getView() rather than these fields
        // to detect this.
        unbinder.unbind();
    }
}
