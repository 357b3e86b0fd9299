/*
 * Shows the signed-in seller's orders fetched with status argument 1, grouped under date headers,
 * with pull-to-refresh and a dialog that sends a resi number for an order. onCreateView binds the
 * views and calls initComponnent, which builds the adapter, wires item clicks to
 * ActivityDetailOrder.navigate and the refresh listener, then runs getData. getData shows
 * progress, drops the previous section decoration and enqueues the request, and its callback
 * passes the list to displayApiResult, which fills the adapter, adds a fresh decoration and hides
 * progress. mAdapter, sectionItemDecoration and Fview are shared by these steps, so getData relies
 * on initComponnent having created the adapter first.
 */
package irs.mobile.app.marketplace.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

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

public class Order_Ready_Deliver extends Fragment {
    /**
     * Root view from onCreateView, kept so lyt_no_item, which has no bound field, can be looked up
     * later.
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
    /**
     * Created in initComponnent; the refresh listener, the resi update and displayApiResult all
     * call into it.
     */
    AdapterSellerOrder mAdapter;
    /**
     * Decoration added by the latest displayApiResult, kept so getData can remove it before the
     * next load; it is null until the first result arrives.
     */
    RecycleSectionItemdecOrder sectionItemDecoration;
    /**
     * Returned by ButterKnife.bind and released in onDestroyView.
     */
    Unbinder unbinder;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Fview = inflater.inflate(R.layout.fragment_seller_ready_to_deliver, container, false);

        // Binding must come before initComponnent because that method reads the bound fields
        // straight away.
        unbinder=ButterKnife.bind(this,Fview);
        initComponnent();

        return Fview;
    }



    /**
     * Sends the typed resi number for an order; empty input only shows a toast and sends nothing,
     * though a string of spaces is not empty and is sent. The request goes out only while a
     * Firebase user is signed in, with the server id from SharePref and the user's uid. A response
     * with a body clears the list and reloads it through getData; a failure is only logged, so the
     * user sees no message.
     */
    private void APICallUpdateResi(String no_order,String noresi){
        if (noresi.isEmpty()) {
            Toast.makeText(getActivity(), "Masukkan nomor resi kurir", Toast.LENGTH_SHORT).show();
        } else {
           if (FirebaseAuth.getInstance().getCurrentUser() != null) {
                RestAdapter.createAPI_Marketplace().getUpdateResi(no_order, SharePref.getInstance().getServer_id(), FirebaseAuth.getInstance().getCurrentUser().getUid(), noresi).enqueue(new Callback<CallBackGeneral>() {
                    @Override
                    public void onResponse(Call<CallBackGeneral> call, Response<CallBackGeneral> response) {
                        CallBackGeneral resp = response.body();
                        // Any parsed body is taken as success; its fields are not checked before
                        // reloading.
                        if (resp != null) {
                            mAdapter.resetList();
                            Fview.findViewById(R.id.lyt_no_item).setVisibility(View.GONE);
                            loadingav.setVisibility(View.INVISIBLE);
                            getData();
                        }
                    }

                    @Override
                    public void onFailure(Call<CallBackGeneral> call, Throwable t) {
                        Log.v("noresi",String.valueOf(t.getMessage()));

                    }
                });
            }
        }
    }
    /**
     * Builds a confirmation dialog with a resi input field; "Ya" hands the order number and the
     * typed text to APICallUpdateResi, and "Batal" just closes the dialog. The custom title is
     * tinted with the primary color from SharePref, and its close ripple dismisses the dialog.
     */
    private void UpdateNoResi(String no_order){

        LayoutInflater li = LayoutInflater.from(getActivity());
        // Inflated without a parent because the dialog attaches it through setView.
        @SuppressLint("InflateParams") View promptsView = li.inflate(R.layout.layout_input_noresi, null);
        final EditText userInputDialogEditText = promptsView
                .findViewById(R.id.txtnoresi);
        /*
        // menampilkan pilihan menu ya atau tidak
         */
        androidx.appcompat.app.AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
        View view = li.inflate(R.layout.titledialog, null);
        LinearLayout layouttitle = (LinearLayout) view.findViewById(R.id.header);
        layouttitle.setBackgroundColor(Color.parseColor(SharePref.getInstance().getColorPrimary()));
        alertDialogBuilder.setCustomTitle(view);
        alertDialogBuilder.setTitle("Konfirmasi").setMessage("Yakin update status order ?" )
                .setIcon(R.drawable.ic_info_black_24dp)
                .setView(promptsView)
                .setPositiveButton(
                        "Ya",
                        new DialogInterface.OnClickListener() {
                            public void onClick(
                                    DialogInterface dialog,
                                    int id) {
                                APICallUpdateResi(no_order,userInputDialogEditText.getText().toString());
                            }
                        })
                .setNegativeButton("Batal", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                    }
                });
        androidx.appcompat.app.AlertDialog dialog = alertDialogBuilder.create();
        dialog.getWindow().setWindowAnimations(R.style.dialog_animation);
        dialog.show();
        // The message view is looked up after show(), once the dialog's content has been built.
        TextView textViewMsg = dialog.findViewById(android.R.id.message);
        textViewMsg.setTypeface(Typeface.MONOSPACE);
        promptsView.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.slide_up_linear));
        // The close control lives in the custom title view, not in the dialog buttons, so it needs
        // its own dismiss listener.
        MaterialRippleLayout lyt_close = view.findViewById(R.id.ripclose);
        lyt_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Sets up the list once per view creation: tints the loader, attaches an empty adapter, opens
     * ActivityDetailOrder for a tapped order, and makes pull-to-refresh clear and reload. Ends
     * with the first getData.
     */
    private void initComponnent() {
        loadingav.setIndicatorColor(Color.parseColor(SharePref.getInstance().getColorPrimary()));
        mAdapter = new AdapterSellerOrder(getActivity(), recyclerView, new ArrayList<OrderModel>());
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new AdapterSellerOrder.OnItemClickListener() {
            @Override
            public void onItemClick(View view, OrderModel obj, int position) {
                ActivityDetailOrder.navigate(getActivity(),obj,true);
            }
        });
        recyclerView.setNestedScrollingEnabled(false);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Clearing first means the reload replaces the list rather than appending to it,
                // since displayApiResult only inserts.
                mAdapter.resetList();
                Fview.findViewById(R.id.lyt_no_item).setVisibility(View.GONE);
                loadingav.setVisibility(View.INVISIBLE);
                getData();
            }
        });

        getData();
    }

    /**
     * Loads this list from the marketplace API; with no signed-in user nothing is requested and no
     * progress is shown.
     */
    private void getData(){
        if (FirebaseAuth.getInstance().getCurrentUser() != null){
            swipeProgress(true);
            // Without this removal each reload would stack another header decoration on the list.
            recyclerView.removeItemDecoration(sectionItemDecoration);
            Call<CallbackOrderHistori> call = RestAdapter.createAPI_Marketplace().getSellerHistori(SharePref.getInstance().getServer_id(),FirebaseAuth.getInstance().getCurrentUser().getUid(),1);
            call.enqueue(new Callback<CallbackOrderHistori>() {
                @Override
                public void onResponse(Call<CallbackOrderHistori> call, Response<CallbackOrderHistori> response) {
                    CallbackOrderHistori resp = response.body();
                    // A response arriving after onDestroyView would hit fields that unbind has set
                    // to null, so it is dropped.
                    if (getView() == null) return;
                    // A missing body, as with an HTTP error status, only stops the progress and
                    // leaves the list as it was.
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
     * Appends the fetched orders and builds a new header decoration over the same list passed in.
     * swipeProgress(false) makes the recycler visible, so the empty-state check must come after
     * it; otherwise an empty result would show the blank list instead of the no-item view.
     */
    private void displayApiResult(List<OrderModel> posts) {

        mAdapter.insertData(posts);
        sectionItemDecoration =
                new RecycleSectionItemdecOrder(getResources().getDimensionPixelSize(
                        R.dimen.recycler_section_header_height), true,
                        getSectionCallback(posts));
        recyclerView.addItemDecoration(sectionItemDecoration);
        swipeProgress(false);
        if (posts.size() == 0) {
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
     * Hiding happens at once, while showing is split: the loader appears now, but hiding the list
     * and starting the spinner are posted to run after the layout's current pass.
     */
    private void swipeProgress(final boolean show) {
        if (!show) {
            loadingav.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            swipeRefreshLayout.setRefreshing(show);
            return;
        }
        // A result can call swipeProgress(false) before the posted runnable runs; that sets the
        // loader to GONE, and the check inside the runnable then leaves the list visible.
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
        // Nulls the bound fields; the callbacks in getData check getView to avoid touching them
        // afterwards.
        unbinder.unbind();
    }
    /**
     * Supplies header decisions for the decoration: a position starts a section when it is first
     * or its tanggal differs from the previous item's. A null tanggal is replaced with "" on the
     * item itself so equals can be called. Example: tanggal values "A", "A", "B" give headers at
     * positions 0 and 2, with labels "A" and "B".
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
