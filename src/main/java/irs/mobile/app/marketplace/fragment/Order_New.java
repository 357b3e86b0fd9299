/*
 * Shows the signed-in seller's orders fetched from the marketplace API with the status argument 0,
 * grouped under section headers taken from each order's tanggal field, and lets the seller confirm
 * an order from a dialog. onCreateView binds the views with ButterKnife, then initComponnent wires
 * the adapter, the refresh listener and the click listener and runs the first getData. Each reply
 * flows into displayApiResult, which fills the adapter and attaches a fresh section decoration.
 * Confirming an order runs UpdateOrder, which reloads through getData.
 */
package irs.mobile.app.marketplace.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.balysv.materialripple.MaterialRippleLayout;
import com.google.firebase.auth.FirebaseAuth;
import com.wang.avi.AVLoadingIndicatorView;

import irs.mobile.app.R;
import irs.mobile.app.connection.RestAdapter;
import irs.mobile.app.connection.callbacks.CallBackGeneral;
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

public class Order_New extends Fragment {
    Unbinder unbinder;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.loadingav)
    AVLoadingIndicatorView loadingav;
    @BindView(R.id.no_item_message)
    TextView noItemMessage;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Root of the inflated layout, kept so the refresh listener and showNoItemView can look up
     * lyt_no_item, which has no bound field.
     */
    private View Fview;
    AdapterSellerOrder mAdapter;
    /**
     * Decoration currently attached to the list; getData removes it before each reload and
     * displayApiResult replaces it, so only one set of headers is drawn. It is null until the
     * first list arrives.
     */
    RecycleSectionItemdecOrder sectionItemDecoration;


    public Order_New () {
        // Required empty public constructor
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Fview = inflater.inflate(R.layout.fragment_seller_new_order, container, false);
        // Binding has to happen before initComponnent, which dereferences the bound fields at
        // once; the returned Unbinder is released in onDestroyView.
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
                // Clears the rows and hides the empty-state layout before reloading; getData then
                // makes loadingav visible again through swipeProgress(true), unless no user is
                // signed in, in which case it stays invisible.
                mAdapter.resetList();
                Fview.findViewById(R.id.lyt_no_item).setVisibility(View.GONE);
                loadingav.setVisibility(View.INVISIBLE);
                getData();
            }
        });

        mAdapter.setOnItemClickListener(new AdapterSellerOrder.OnItemClickListener() {
            @SuppressLint("ResourceType")
            @Override
            public void onItemClick(View view, OrderModel obj, int position) {
                LayoutInflater lf = LayoutInflater.from(getActivity());
                final AlertDialog.Builder b = new AlertDialog.Builder(getActivity());
                @SuppressLint("ResourceType")
                View view2 = lf.inflate(R.layout.titledialog, null);
                LinearLayout header = (LinearLayout) view2.findViewById(R.id.header);
                header.setBackgroundColor(Color.parseColor(SharePref.getInstance().getColorPrimary()));
                b.setCustomTitle(view2);
                b
                        .setTitle("Konfirmasi")
                        .setMessage("Yakin akan Terima Order ini?")
                        .setIcon(R.drawable.ic_info_black_24dp)
                        .setPositiveButton("Ya", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialogInterface, int which) {
                                // obj is the tapped order captured from onItemClick; only its id
                                // is sent to UpdateOrder.
                                UpdateOrder(obj.id);
                            }
                        })
                        .setNegativeButton("Tidak", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialogInterface, int which) {
                            }
                        });
                final AlertDialog dialog = b.create();
                dialog.getWindow().setWindowAnimations(R.style.dialog_animation);
                dialog.show();
                // The close control lives in the custom title view, so its listener can be set
                // only after inflation; it needs the created dialog, hence the final local.
                MaterialRippleLayout rl = (MaterialRippleLayout) view2.findViewById(R.id.ripclose);
                rl.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
            }


        });
        getData();
    }

    /**
     * Sends the order id, the stored server id, the user's uid and the literal 1 to
     * setStatusOrder, then reloads the list on any response, whatever its HTTP code. Without a
     * signed-in user nothing is sent.
     */
    private void UpdateOrder(String id) {

        if (FirebaseAuth.getInstance().getCurrentUser() == null) {
            return;
        }
        Call<CallBackGeneral> statusCall = RestAdapter.createAPI_Marketplace().setStatusOrder(id,SharePref.getInstance().getServer_id(),FirebaseAuth.getInstance().getCurrentUser().getUid(),1);
        statusCall.enqueue(new Callback<CallBackGeneral>() {
            @Override
            public void onResponse(Call<CallBackGeneral> call, Response<CallBackGeneral> response) {
                // The reply can arrive after onDestroyView has unbound the fields; without this
                // check getData would touch null bound views.
                if (getView() == null) return;
                getData();
            }

            @Override
            public void onFailure(Call<CallBackGeneral> call, Throwable t) {

            }
        });
    }

    private void getData() {

        if (FirebaseAuth.getInstance().getCurrentUser() == null) {
            return;
        }

        // Order matters: progress appears first, then the old rows and old decoration are cleared,
        // so a stale header set is never drawn over the rows added in displayApiResult.
        swipeProgress(true);
        mAdapter.resetList();
        recyclerView.removeItemDecoration(sectionItemDecoration);
        // The third argument, 0 here, is the only difference from the request in Order_OTW, which
        // passes 2.
        Call<CallbackOrderHistori> historiCall = RestAdapter.createAPI_Marketplace().getSellerHistori(SharePref.getInstance().getServer_id(),FirebaseAuth.getInstance().getCurrentUser().getUid(),0);

        historiCall.enqueue(new Callback<CallbackOrderHistori>() {
            @Override
            public void onResponse(Call<CallbackOrderHistori> call, Response<CallbackOrderHistori> response) {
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

    /**
     * Fills the adapter and builds the section decoration over the same list, so the section
     * callback reads that list by row position.
     */
    private void displayApiResult(final List<OrderModel> orders) {
        mAdapter.insertData(orders);
        sectionItemDecoration =
                new RecycleSectionItemdecOrder(getResources().getDimensionPixelSize(R.dimen.recycler_section_header_height),
                        true,
                        getSectionCallback(orders));
        recyclerView.addItemDecoration(sectionItemDecoration);
        // swipeProgress(false) makes recyclerView visible, so it must come before
        // showNoItemView(true), which hides it again for an empty result; the reverse order would
        // leave an empty list showing instead of the empty-state layout.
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
     * Hiding is immediate. Showing makes loadingav visible now and posts the list hiding and
     * refresh indicator to the layout's queue; if swipeProgress(false) runs before the post
     * executes, loadingav is already GONE and the runnable does nothing, so a fast reply does not
     * leave the list hidden.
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
        // Nulls every bound field; callbacks arriving later rely on their getView() checks. A
        // second unbind throws IllegalStateException.
        unbinder.unbind();
    }
    /**
     * isSection starts a header at row 0 or wherever tanggal differs from the previous row by
     * String.equals; for tanggal values A, A, B rows 0 and 2 get headers and row 1 does not. A
     * null tanggal is replaced by an empty string in the model itself, and getSectionHeader
     * returns an empty string for an empty list.
     */
    private RecyclerSectionItemDecoration.SectionCallback getSectionCallback(final List<OrderModel> orderModels) {
        return new RecyclerSectionItemDecoration.SectionCallback() {
            @Override
            public boolean isSection(int position) {
                if(orderModels.size() > 0) {
                    if (orderModels.get(position).tanggal == null) {
                        orderModels.get(position).tanggal = "";
                    }
                    return orderModels.isEmpty() ? false : (position == 0 || !orderModels.get(position).tanggal.equals(orderModels.get(position - 1).tanggal));
                } else {
                    return false;
                }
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
