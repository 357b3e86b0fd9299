/*
 * Shows a seller's shop balance, the balance history and the seller's saved bank accounts, and
 * sends cash-out requests. onCreate reads the Seller passed by navigate, then initComponnent
 * builds both lists and fetches the history once, while onResume fetches the accounts again on
 * every return to the screen. Tapping an account row stores it in selectedRekening, which
 * doCashout sends along with the entered amount. Swiping an account row asks the server to delete
 * it, and the row is removed only when the server reports success. Every request is an
 * asynchronous Retrofit call keyed by the server id from SharePref and the current Firebase user's
 * uid.
 */
package irs.mobile.app.marketplace;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.auth.FirebaseAuth;

import dmax.dialog.SpotsDialog;

import irs.mobile.app.R;
import irs.mobile.app.connection.RestAdapter;
import irs.mobile.app.connection.callbacks.CallBackGeneral;
import irs.mobile.app.marketplace.adapter.AdapterHistoriSaldoSeller;
import irs.mobile.app.marketplace.adapter.AdapterRekeningSeller;
import irs.mobile.app.marketplace.api.Callback.CallbackHistoriSaldoSeller;
import irs.mobile.app.marketplace.api.Callback.CallbackRekeningSeller;
import irs.mobile.app.marketplace.model.CashoutSellerModel;
import irs.mobile.app.marketplace.model.Historisaldosellermodel;
import irs.mobile.app.marketplace.model.RekeningSeller;
import irs.mobile.app.marketplace.model.Seller;
import irs.mobile.app.utils.IRS;
import irs.mobile.app.utils.SharePref;
import irs.mobile.app.utils.Tools;
import irs.mobile.app.widget.SwipeToDeleteCallback;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ActivitySaldoToko extends AppCompatActivity implements SwipeToDeleteCallback.RecyclerItemTouchHelperListener {
    @BindView(R.id.appbar_layout)
    AppBarLayout appbarLayout;
    @BindView(R.id.toolbartext)
    TextView toolbartext;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.btn_tariksaldo)
    Button btnTariksaldo;
    @BindView(R.id.recyclerviewriwayat)
    RecyclerView recyclerviewriwayat;
    @BindView(R.id.no_item_message)
    TextView noItemMessage;
    @BindView(R.id.lay_view_toko)
    LinearLayout layViewToko;
    @BindView(R.id.txtsaldo)
    TextView txtsaldo;
    @BindView(R.id.txtjmltarik)
    EditText txtjmltarik;
    @BindView(R.id.recyclerviewselectrekening)
    RecyclerView recyclerviewselectrekening;
    @BindView(R.id.btn_addrekening)
    Button btnAddrekening;
    private AdapterHistoriSaldoSeller mAdapter;
    private Seller seller;
    private IRS irs;
    private Call<CallbackHistoriSaldoSeller> callbackHistoriSaldoSeller;
    private AdapterRekeningSeller rekAdapter;
    private View parent_view;
    private Snackbar failed_snackbar = null;

    /**
     * Stays null until the user taps an account row, and doCashout copies whatever it holds into
     * the request.
     */
    public RekeningSeller selectedRekening;

    private static final String EXTRA_OBJECT = "key.EXTRA_OBJECT";
    /**
     * The Seller goes in as an extra and onCreate reads it back with getSerializableExtra, so
     * Seller has to be Serializable.
     */
    public static void navigate(Activity activity, Seller p) {
        Intent i = new Intent(activity, ActivitySaldoToko.class);
        i.putExtra(EXTRA_OBJECT, p);
        activity.startActivity(i);
    }
    /**
     * ButterKnife.bind must run before initToolbar, which writes to toolbartext, and seller must
     * be read before initComponnent, which formats seller.toko_saldo.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_saldo_toko);
        ButterKnife.bind(this);
        seller = (Seller)getIntent().getSerializableExtra(EXTRA_OBJECT);
        irs = new IRS(ActivitySaldoToko.this, ActivitySaldoToko.this);
        initToolbar();
        initComponnent();
    }
    private void initComponnent() {
        parent_view = findViewById(android.R.id.content);
        // The balance comes from the Seller passed in the intent and is not fetched again on this
        // screen.
        txtsaldo.setText(String.format("Rp %s", Tools.getFormattedPrice(seller.toko_saldo,ActivitySaldoToko.this)));

        // The swipe handler is attached to the account list only, so swipes on history rows do
        // nothing.
        SwipeToDeleteCallback itemTouchHelperCallback = new SwipeToDeleteCallback(this, this);
        new ItemTouchHelper(itemTouchHelperCallback).attachToRecyclerView(recyclerviewselectrekening);
        // The history adapter starts empty, and rows are added later by displayAPI.
        mAdapter = new AdapterHistoriSaldoSeller(ActivitySaldoToko.this, recyclerviewriwayat, new ArrayList<Historisaldosellermodel>());
        recyclerviewriwayat.setLayoutManager(new LinearLayoutManager(ActivitySaldoToko.this));
        recyclerviewriwayat.setAdapter(mAdapter);
        recyclerviewriwayat.setNestedScrollingEnabled(false);
        recyclerviewselectrekening.setNestedScrollingEnabled(false);
        ViewCompat.setNestedScrollingEnabled(recyclerviewriwayat, false);
        ViewCompat.setNestedScrollingEnabled(recyclerviewselectrekening, false);


        rekAdapter = new AdapterRekeningSeller(ActivitySaldoToko.this, new ArrayList<RekeningSeller>());
        // A tap only records the chosen account, and nothing here changes how the row looks.
        rekAdapter.setOnItemClickListener(new AdapterRekeningSeller.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RekeningSeller item) {
                selectedRekening = item;
            }
        });
        recyclerviewselectrekening.setLayoutManager(new LinearLayoutManager(ActivitySaldoToko.this));
        recyclerviewselectrekening.setAdapter(rekAdapter);

        // History is fetched once per creation, while accounts are fetched in onResume.
        getDataHistoriSaldo();
    }

    /**
     * Runs after onCreate on first start and again after ActivitySellerTambahRekening closes, so a
     * newly added account shows up on return.
     */
    @Override
    protected void onResume() {
        super.onResume();
        getRekening();
    }
    @OnClick(R.id.btn_addrekening)
    void addrek(){
        ActivitySellerTambahRekening.navigate(ActivitySaldoToko.this,seller);
    }
    /**
     * An empty field counts as 0. Any amount below 10000 (for example "5000") only shows the
     * minimum-amount snackbar, and 10000 or more sends the request.
     */
    @OnClick(R.id.btn_tariksaldo)
    void doCashout(){
        final double jumlah = txtjmltarik.getText().toString().isEmpty() ? 0 : Double.valueOf(txtjmltarik.getText().toString());
        if(jumlah < 10000){
            showsnekbar();
        }else{
            // The dialog cannot be cancelled by the user. It closes only in onResponse or
            // onFailure.
            final AlertDialog dlgs = new SpotsDialog.Builder().setContext(ActivitySaldoToko.this).setCancelable(false).build();
            dlgs.setMessage("Mohon tunggu...");
            dlgs.show();

            CashoutSellerModel bo = new CashoutSellerModel();
            bo.app_code = SharePref.getInstance().getServer_id();
            bo.uuid = FirebaseAuth.getInstance().getCurrentUser().getUid();
            bo.seller = seller;
            bo.jumlah = jumlah;
            bo.bankdata = selectedRekening;

            Call<CallBackGeneral> call = RestAdapter.createAPI_Marketplace().doCashout(bo);
            call.enqueue(new Callback<CallBackGeneral>() {
                @Override
                public void onResponse(Call<CallBackGeneral> call, Response<CallBackGeneral> response) {
                    // body() is null for non-2xx responses; the dialog is dismissed before it is
                    // read.
                    CallBackGeneral resp = response.body();
                    dlgs.dismiss();
                    if(resp == null) {
                        Snackbar.make(parent_view, "Cashout gagal", Snackbar.LENGTH_SHORT).show();
                        return;
                    }
                    // The server's success flag decides whether its message is shown as a success
                    // or a failure.
                    if(resp.success) {
                        irs.infosukses(resp.msg);
                    }else{
                        irs.infoGagal(resp.msg);
                    }
                }

                @Override
                public void onFailure(Call<CallBackGeneral> call, Throwable t) {
                    // On a network failure the dialog is closed and the error is only logged, with
                    // no message on screen.
                    dlgs.dismiss();
                    Log.v("Errcashout", String.valueOf(t.getMessage()));
                }
            });
        }

    }
    /**
     * The list is cleared first so that repeated onResume calls do not add the same accounts
     * twice. If the response is null or unsuccessful, the list stays empty.
     */
    private void getRekening(){
         rekAdapter.resetdata();
        Call<CallbackRekeningSeller> rek = RestAdapter.createAPI_Marketplace().getRekeningSeller(SharePref.getInstance().getServer_id(), FirebaseAuth.getInstance().getCurrentUser().getUid());
        rek.enqueue(new Callback<CallbackRekeningSeller>() {
            @Override
            public void onResponse(Call<CallbackRekeningSeller> call, Response<CallbackRekeningSeller> response) {
                CallbackRekeningSeller resp = response.body();
                if (resp != null && resp.success == true) {
                    rekAdapter.addData(resp.data);
                }
            }

            @Override
            public void onFailure(Call<CallbackRekeningSeller> call, Throwable t) {
                Log.v("OKE", String.valueOf(t.getMessage()));
            }
        });
    }

    /**
     * On a network failure the empty view is shown. An unsuccessful response leaves the list as it
     * is.
     */
    private void getDataHistoriSaldo() {
        callbackHistoriSaldoSeller = RestAdapter.createAPI_Marketplace().getHistoriSaldoSeller(SharePref.getInstance().getServer_id(),FirebaseAuth.getInstance().getCurrentUser().getUid());
        callbackHistoriSaldoSeller.enqueue(new Callback<CallbackHistoriSaldoSeller>() {
            @Override
            public void onResponse(retrofit2.Call<CallbackHistoriSaldoSeller> call, Response<CallbackHistoriSaldoSeller> response) {
                CallbackHistoriSaldoSeller resp = response.body();
                if (resp != null && resp.success == true) {
                    displayAPI(resp.data);
                }
            }

            @Override
            public void onFailure(retrofit2.Call<CallbackHistoriSaldoSeller> call, Throwable t) {
                showNoItemView(true);
            }
        });
    }
    /**
     * Items are appended to the adapter, and an empty result switches to the no-item view.
     */
    private void displayAPI(List<Historisaldosellermodel> items) {
        mAdapter.insertData(items);
        if (items.size() == 0)
            showNoItemView(true);
    }
    /**
     * The snackbar stays until it is dismissed. The empty action listener still adds an OK button,
     * and Snackbar closes itself when that button is tapped.
     */
    private void showsnekbar() {
        failed_snackbar = Snackbar.make(parent_view, "Minimum Cashout adalah Rp 10.000", Snackbar.LENGTH_INDEFINITE);
        failed_snackbar.setAction("OK", new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
        failed_snackbar.show();
    }
    /**
     * Switches between the history list and the lyt_no_item layout, and sets the message text on
     * each call.
     */
    private void showNoItemView(boolean show) {
        View lyt_no_item = (View) findViewById(R.id.lyt_no_item);
        ((TextView) findViewById(R.id.no_item_message)).setText("No Data");
        if (show) {
            recyclerviewriwayat.setVisibility(View.GONE);
            lyt_no_item.setVisibility(View.VISIBLE);
        } else {
            recyclerviewriwayat.setVisibility(View.VISIBLE);
            lyt_no_item.setVisibility(View.GONE);
        }
    }
    /**
     * The action bar title is cleared so that only toolbartext shows the title. The up arrow is
     * handled in onOptionsItemSelected.
     */
    private void initToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(null);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        toolbartext.setText(R.string.saldo_toko);
        Tools.systemBarLolipop(this);
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The up arrow behaves like the back key.
        if (id == android.R.id.home) {
            super.onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Deletes the account at the swiped position; the row is removed only when the server reports
     * success, otherwise it is shown again.
     */
    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction, final int position) {
        // The item object is captured now so the callbacks can find it again by identity.
        final RekeningSeller item = rekAdapter.getItems(position);
        Call<CallBackGeneral> call = RestAdapter.createAPI_Marketplace().deleteSellerBank(String.valueOf(item.id),SharePref.getInstance().getServer_id(), FirebaseAuth.getInstance().getCurrentUser().getUid());
        call.enqueue(new Callback<CallBackGeneral>() {
            @Override
            public void onResponse(Call<CallBackGeneral> call, Response<CallBackGeneral> response) {
                // Looks the swiped account up again, since the list may have changed meanwhile.
                int idx = indexOfRekening(item);
                if (idx < 0) {
                    return;
                }
                CallBackGeneral resp = response.body();
                if (resp != null && resp.success) {
                    // The row is removed only on confirmed success. notifyItemChanged rebinds the
                    // swiped row, which brings it back into view.
                    rekAdapter.removeData(idx);
                } else {
                    rekAdapter.notifyItemChanged(idx);
                }
            }

            @Override
            public void onFailure(Call<CallBackGeneral> call, Throwable t) {
                // On a network failure the swiped row is restored if it is still in the list, and
                // a snackbar reports the failure.
                int idx = indexOfRekening(item);
                if (idx >= 0) {
                    rekAdapter.notifyItemChanged(idx);
                }
                Snackbar.make(parent_view, "Gagal menghapus rekening", Snackbar.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Compares by reference, not by id. If getRekening has reloaded the list in the meantime, the
     * old object is no longer found, this returns -1, and the callbacks leave the list alone.
     */
    private int indexOfRekening(RekeningSeller item) {
        for (int i = 0; i < rekAdapter.getItemCount(); i++) {
            if (rekAdapter.getItems(i) == item) {
                return i;
            }
        }
        return -1;
    }
}
