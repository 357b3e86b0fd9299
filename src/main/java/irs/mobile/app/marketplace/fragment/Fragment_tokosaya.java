/*
 * Shows the signed-in user's shop screen: it inflates the layout, binds views through ButterKnife,
 * and loads the seller record from the marketplace API. getSellerData is the one loading path. It
 * runs on first view creation, on pull-to-refresh, and when the shop-opening screen returns
 * RESULT_OK for request 1010. Each load first shows only the loading panel, then the response
 * reveals either the shop details or the register-shop panel. The pending call is held in
 * callbackCall so that refresh and onDestroyView can cancel it, and cancelled calls skip all view
 * updates.
 */
package irs.mobile.app.marketplace.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.balysv.materialripple.MaterialRippleLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.auth.FirebaseAuth;

import irs.mobile.app.BaseApp;
import irs.mobile.app.R;
import irs.mobile.app.connection.RestAdapter;
import irs.mobile.app.data.DatabaseHandler;
import irs.mobile.app.marketplace.ActivityEditToko;
import irs.mobile.app.marketplace.ActivityTokoSaya;
import irs.mobile.app.marketplace.BukaToko;
import irs.mobile.app.marketplace.KurirSeller;
import irs.mobile.app.marketplace.ProdukToko;
import irs.mobile.app.marketplace.TambahProdukToko;
import irs.mobile.app.marketplace.api.Callback.CallbackGetSeller;
import irs.mobile.app.marketplace.model.Seller;
import irs.mobile.app.model.SortBy;
import irs.mobile.app.utils.SharePref;
import irs.mobile.app.utils.Tools;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Fragment_tokosaya extends Fragment  {
    private View parent_view;
    private View Fview;
    @BindView(R.id.txt_saldo)
    TextView txtSaldo;
    @BindView(R.id.txt_jmljual)
    TextView txtJmljual;
    @BindView(R.id.txt_orderbaru)
    TextView txtOrderbaru;
    @BindView(R.id.txt_siapkirim)
    TextView txtSiapkirim;
    @BindView(R.id.txt_sedangdikirim)
    TextView txtSedangdikirim;
    @BindView(R.id.txt_sampaitujuan)
    TextView txtSampaitujuan;
    @BindView(R.id.lyt_riwayat)
    MaterialRippleLayout lytRiwayat;
    @BindView(R.id.lyt_ulasan)
    MaterialRippleLayout lytUlasan;
    Unbinder unbinder;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.lay_view_toko)
    LinearLayout layViewToko;
    @BindView(R.id.btn_bukatoko)
    Button btnBukatoko;
    @BindView(R.id.lay_regtoko)
    LinearLayout layRegtoko;
    @BindView(R.id.lay_loading)
    LinearLayout layLoading;
    /**
     * Same view as swipeRefreshLayout, looked up again with findViewById; the refresh listener and
     * spinner control go through this reference.
     */
    private SwipeRefreshLayout swipe_refresh;
    private DatabaseHandler db;
    /**
     * Same view as addProduct; its click listener opens the add-product screen.
     */
    private FloatingActionButton fab ;
    private int post_total   = 0;
    private int failed_page  = 0;
    private int sort_selected = 0;
    private SortBy sort;
    private int cart_count = -1;
    @BindView(R.id.add_product)
    FloatingActionButton addProduct;
    @BindView(R.id.parent_view)
    RelativeLayout parentView;
    @BindView(R.id.txtnamatoko)
    TextView txtnamatoko;
    @BindView(R.id.txttagline)
    TextView txttagline;
    @BindView(R.id.txtstatustoko)
    TextView txtstatustoko;
    @BindView(R.id.txt_kota)
    TextView txtKota;
    @BindView(R.id.lyt_viewbarang)
    MaterialRippleLayout lytViewbarang;
    @BindView(R.id.lyt_viewKurir)
    MaterialRippleLayout lytViewKurir;
    @BindView(R.id.edittoko)
    ImageView edittoko;
    private Snackbar failed_snackbar = null;
    private View cart_badge;
    /**
     * Latest seller request, replaced on each load and cancelled on refresh and in onDestroyView.
     */
    private Call<CallbackGetSeller> callbackCall = null;
    /**
     * Set only by a successful response, so it stays null until the first load succeeds; it is
     * what the edit screen receives.
     */
    Seller seller;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Fview = inflater.inflate(R.layout.tokosaya, container, false);
        parent_view = Fview.findViewById(R.id.parent_view);

        BaseApp.getInstance().saveCustomLogEvent("VIEW_TOKOSAYA","","");

        // Binding must come before initComponent, because the first getSellerData call reaches the
        // bound layouts through setLoading.
        unbinder=ButterKnife.bind(this,Fview);

        initComponent();
        return Fview;
    }

    private void initComponent() {
        // Takes the entry at index 0 of the app-wide sort list, so that list must not be empty.
        sort = BaseApp.getInstance().getSorts().get(sort_selected);
        fab = (FloatingActionButton) Fview.findViewById(R.id.add_product);
        swipe_refresh = (SwipeRefreshLayout) Fview.findViewById(R.id.swipe_refresh_layout);
        swipe_refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Cancels the seller request still running before a pull-to-refresh starts a new one.
                if (callbackCall != null && callbackCall.isExecuted()){
                    callbackCall.cancel();
                }
                getSellerData();
            }
        });

        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TambahProdukToko.navigate(getActivity());
            }
        });
       getSellerData();
    }

    @OnClick(R.id.edittoko)
    void edittoko() {
        // Passes whatever seller holds at tap time, which is null before the first successful
        // load.
        ActivityEditToko.navigate(getActivity(),seller);
    }

    @OnClick(R.id.lyt_viewKurir)
    void infokurir() {
        KurirSeller.navigate(getActivity());
    }

    @OnClick(R.id.lyt_viewbarang)
    void viewbarang() {
        ProdukToko.navigate(getActivity());
    }

    /**
     * true hides both content panels and shows the spinner panel, leaving the response to reveal
     * one panel. false only hides the spinner panel, and checks for null because the bound fields
     * are cleared once the view is unbound.
     */
    private void setLoading(boolean ok){
        if (ok){
            layLoading.setVisibility(View.VISIBLE);
            layRegtoko.setVisibility(View.GONE);
            layViewToko.setVisibility(View.GONE);
        } else {
            if (layLoading != null){
                layLoading.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data){
        super.onActivityResult(requestCode,resultCode,data);

        // 1010 matches the request code used by bukatoko, so a shop opened on that screen makes
        // this fragment reload the seller data.
        if (resultCode == Activity.RESULT_OK && requestCode == 1010) {
           getSellerData();
        }
    }

    private void getSellerData(){
        setLoading(true);
        // Requires a signed-in Firebase user, since getUid is called on the current user directly.
        // The server id from shared preferences picks which server's seller record is fetched.
        callbackCall = RestAdapter.createAPI_Marketplace()
                .getSeller(SharePref.getInstance().getServer_id(),FirebaseAuth.getInstance().getCurrentUser().getUid());
        callbackCall.enqueue(new Callback<CallbackGetSeller>() {
            @Override
            public void onResponse(Call<CallbackGetSeller> call, Response<CallbackGetSeller> response) {
                setLoading(false);
                swipeProgress(false);
                // body() is null on a non-2xx response; the call is cancelled in onDestroyView, so
                // the views still exist here.
                CallbackGetSeller resp =response.body();
                // With no body, both content panels stay hidden, as setLoading(true) hid them.
                if (resp == null) return;
                if (resp.success) {
                    seller=resp.data;
                    txtnamatoko.setText(resp.data.toko_name);
                    txttagline.setText(resp.data.toko_tagline);
                    // Joins city and province with a comma and no space: Bandung and Jawa Barat
                    // give "Bandung,Jawa Barat".
                    txtKota.setText(String.format("%s,%s",resp.data.city_name, resp.data.province_name));
                    txtSaldo.setText(Tools.getFormattedPrice(resp.data.toko_saldo,getContext()));
                    ActivityTokoSaya.getStatistic(txtOrderbaru, txtSiapkirim, txtSedangdikirim, txtSampaitujuan, txtJmljual);
                    layViewToko.setVisibility(View.VISIBLE);
                } else {
                    // An unsuccessful reply means the user has no shop yet, so the panel offering
                    // to open one is shown.
                    layRegtoko.setVisibility(View.VISIBLE);
                }
            }
            @Override
            public void onFailure(Call<CallbackGetSeller> call, Throwable t) {
                // Cancellation comes from onRefresh or onDestroyView. Returning here avoids
                // touching views that may already be unbound, and after a refresh the new call
                // handles the loading state.
                if (call.isCanceled()) return;
                setLoading(false);
                swipeProgress(false);
                // String.valueOf turns a null message into the text "null" for the log.
                Log.v("getSeller",String.valueOf(t.getMessage()));
            }
        });
    }

    @OnClick(R.id.btn_bukatoko)
    void bukatoko(){
        Intent intent = new Intent(getActivity(), BukaToko.class);
        // Started from the fragment, so the result comes back to this fragment's onActivityResult
        // with code 1010.
        startActivityForResult(intent, 1010);
    }

    private void hideFailedView() {
        // Dismisses only when a snackbar exists and is shown or queued; failed_snackbar starts
        // null.
        if (failed_snackbar != null && failed_snackbar.isShownOrQueued()) {
            failed_snackbar.dismiss();
        }
    }

    private void swipeProgress(final boolean show) {
        // Hiding is applied at once. Showing is posted to the view's queue, so it runs after any
        // pending layout of the SwipeRefreshLayout.
        if (!show) {
            swipe_refresh.setRefreshing(show);
            return;
        }
        swipe_refresh.post(new Runnable() {
            @Override
            public void run() {
                swipe_refresh.setRefreshing(show);
            }
        });
    }

    boolean isFabHide = false;

    private void animateFab(final boolean hide) {
        // Returns when the requested state equals the current one, so repeated calls don't restart
        // the animation.
        if (isFabHide && hide || !isFabHide && !hide) return;
        isFabHide = hide;
        // Hiding moves the button down by twice its height: 56 px tall gives 112 px. Showing
        // returns it to 0.
        int moveY = hide ? (2 * fab.getHeight()) : 0;
        fab.animate().translationY(moveY).setStartDelay(100).setDuration(300).start();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancel before unbinding so the callback's onFailure sees a cancelled call and leaves the
        // cleared views alone.
        if (callbackCall != null) {
            callbackCall.cancel();
        }
            // Clears the bound view fields, which stay null until the next onCreateView binds
            // again.
            unbinder.unbind();

    }
}
