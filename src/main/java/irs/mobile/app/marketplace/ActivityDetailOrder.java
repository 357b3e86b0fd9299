/*
 * Shows one marketplace order handed over by navigate and offers actions that depend on whether
 * the viewer is the seller or the buyer. onCreate reads the serialized OrderModel and the seller
 * flag from the Intent, binds the views, then fills labels, button visibility and the product list
 * from that model. A seller can submit a waybill number, a buyer can confirm receipt once
 * delivery_status is 2, and either can look up tracking for the stored waybill. Each action is an
 * asynchronous Retrofit call keyed by the SharePref server id and the signed-in Firebase user's
 * uid, with replies shown through the IRS helper.
 */
package irs.mobile.app.marketplace;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.balysv.materialripple.MaterialRippleLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.google.firebase.auth.FirebaseAuth;

import dmax.dialog.SpotsDialog;

import irs.mobile.app.R;
import irs.mobile.app.adapter.AdapterShoppingCart;
import irs.mobile.app.connection.RestAdapter;
import irs.mobile.app.connection.callbacks.CallBackGeneral;
import irs.mobile.app.marketplace.api.Callback.CallbackTrackingNoResi;
import irs.mobile.app.marketplace.model.OrderModel;
import irs.mobile.app.model.Cart;
import irs.mobile.app.utils.IRS;
import irs.mobile.app.utils.SharePref;
import irs.mobile.app.utils.Tools;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ActivityDetailOrder extends AppCompatActivity {

    @BindView(R.id.toolbartext)
    TextView toolbartext;
    @BindView(R.id.appbar_layout)
    AppBarLayout appbarLayout;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.txt_status_order)
    TextView txtStatusOrder;
    @BindView(R.id.txt_waktu_order)
    TextView txtWaktuOrder;
    @BindView(R.id.txt_no_order)
    TextView txtNoOrder;
    @BindView(R.id.txt_phone)
    TextView txtPhone;
    @BindView(R.id.txt_provinsi)
    TextView txtProvinsi;
    @BindView(R.id.txt_kota)
    TextView txtKota;
    @BindView(R.id.txt_kecamatan)
    TextView txtKecamatan;
    @BindView(R.id.label_nama_Seller)
    TextView labelNamaSeller;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefresh;
    @BindView(R.id.txt_kurir)
    TextView txtKurir;
    @BindView(R.id.txt_nama_penerima)
    TextView txtNamaPenerima;
    @BindView(R.id.txt_alamat_penerima)
    TextView txtAlamatPenerima;

    /**
     * Intent extra keys that navigate writes and onCreate reads; both sides must use the same
     * constants, otherwise onCreate gets null and false.
     */
    private static final String EXTRA_OBJECT = "key.EXTRA_OBJECT";
    private static final String EXTRA_OBJECT2 = "key.EXTRA_OBJECT2";
    /**
     * Read from the Intent once in onCreate and used by every handler; none of the server replies
     * below write back into it.
     */
    OrderModel orderModel;
    AdapterShoppingCart adapter;
    /**
     * Filled once from orderModel.produk in initComponnent and handed to the adapter.
     */
    private List<Cart> cartitems = new ArrayList<>();
    /**
     * getBooleanExtra defaults to false, so a missing extra opens the buyer view.
     */
    Boolean isSeller;
    IRS irs;
    @BindView(R.id.ly_delivery)
    CardView lyDelivery;
    @BindView(R.id.btnInputResi)
    Button btnInputResi;
    @BindView(R.id.lay_tombol)
    LinearLayout layTombol;
    @BindView(R.id.btnterimabarang)
    Button btnterimabarang;
    @BindView(R.id.btnLacak)
    Button btnLacak;

    /**
     * Starts this screen with the order, which travels serialized in the Intent, together with the
     * seller flag.
     */
    public static void navigate(Activity activity, OrderModel model, Boolean is_seller) {
        Intent i = new Intent(activity, ActivityDetailOrder.class);
        i.putExtra(EXTRA_OBJECT, model);
        i.putExtra(EXTRA_OBJECT2, is_seller);
        activity.startActivity(i);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_order);
        // Binding must happen before anything touches the annotated views, including txtNoresi,
        // which is declared further down.
        ButterKnife.bind(this);

        // Created before any handler can run, because every server reply is shown through it.
        irs = new IRS(this,this);


        orderModel = (OrderModel) getIntent().getSerializableExtra(EXTRA_OBJECT);
        isSeller = getIntent().getBooleanExtra(EXTRA_OBJECT2, false);


        // Runs after the extras are read, since initComponnent dereferences orderModel and unboxes
        // isSeller.
        initToolbar();
        initComponnent();
    }

    /**
     * Copies orderModel into the labels, decides button visibility from isSeller and
     * delivery_status, and builds the product list once; a second call would append duplicate rows
     * to cartitems.
     */
    @SuppressLint("SetTextI18n")
    private void initComponnent() {

        txtStatusOrder.setText(orderModel.status_order);
        txtWaktuOrder.setText(orderModel.waktu);
        txtNoOrder.setText(orderModel.order_id);

        txtPhone.setText(orderModel.phone);
        txtProvinsi.setText(orderModel.provinsi);
        txtKota.setText(orderModel.kota);
        txtKecamatan.setText(orderModel.kecamatan);
        labelNamaSeller.setText(orderModel.seller_name);


        if(orderModel.delivery_status==3){
            btnInputResi.setVisibility(View.GONE);
        }



        // String concatenation turns a null part into the text "null", for example "JNE null" when
        // kurir_layanan is missing.
        txtKurir.setText(orderModel.kurir_name + " "+orderModel.kurir_layanan);
        txtNamaPenerima.setText(orderModel.nama_penerima);
        txtAlamatPenerima.setText(orderModel.address);

        txtNoresi.setText(orderModel.nomor_resi);


        if (isSeller) {

            // Both branches use the same weight sum; only the button visibility differs.
            layTombol.setWeightSum(2f);
            btnInputResi.setVisibility(orderModel.delivery_status == 3 ? View.GONE : View.VISIBLE);
            btnterimabarang.setVisibility(View.GONE);


        } else {

            btnInputResi.setVisibility(View.GONE);
            layTombol.setWeightSum(2f);
            // The buyer sees the receive-confirmation button only at delivery_status 2; any other
            // value hides it.
            if(orderModel.delivery_status==2){
                btnterimabarang.setVisibility(View.VISIBLE);
            }else{
                btnterimabarang.setVisibility(View.GONE);
            }

        }


        //ambil data cartitem
        for (int x = 0; x <= orderModel.produk.size() - 1; x++) {
            // Each product becomes a Cart with zeros for the fields it lacks; product_id arrives
            // as a string and is parsed here. For example, "12" and amount 3 give
            // Cart(12L, name, 0, image, 3, 0L, price_item, 0L), and a non-numeric id throws
            // NumberFormatException while the screen is being created.
            Cart cartItem = new Cart(Long.parseLong(orderModel.produk.get(x).product_id), orderModel.produk.get(x).product_name, 0, orderModel.produk.get(x).image,
                    orderModel.produk.get(x).amount, 0L, orderModel.produk.get(x).price_item, 0L);
            cartitems.add(cartItem);
        }

        // Rows come from the cartitems list filled above, so the list must be complete before the
        // adapter is attached.
        adapter = new AdapterShoppingCart(ActivityDetailOrder.this, true, cartitems);
        recyclerView.setLayoutManager(new LinearLayoutManager(ActivityDetailOrder.this));
        recyclerView.setAdapter(adapter);
        // Turned off so the list scrolls together with the surrounding layout instead of on its
        // own.
        recyclerView.setNestedScrollingEnabled(false);

    }

    @SuppressLint("ObsoleteSdkInt")
    private void initToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar ab = getSupportActionBar();
        if (ab != null) {
            // The built-in title is cleared so that only toolbartext shows the heading.
            ab.setTitle(null);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true); // show back button
        }
        toolbartext.setText("Order Detail");

        Tools.systemBarLolipop(this);
    }


    /**
     * Tracking needs both a courier name and a waybill number, and it returns without any message
     * when either is missing. The request sends the number with the courier name in lower case, so
     * "JNE" is sent as "jne".
     */
    @OnClick(R.id.btnLacak)
    void lacak(){

        if(orderModel.kurir_name==null){
            return;
        }

        if(orderModel.nomor_resi.isEmpty()){
            return;
        }

        // Nothing happens when nobody is signed in, because the uid is part of the request.
        if(FirebaseAuth.getInstance().getCurrentUser()!=null){

            // The progress dialog cannot be cancelled, so both callbacks must dismiss it or it
            // stays on screen.
            AlertDialog dialog = new SpotsDialog.Builder().setContext(this).setCancelable(false).build();
            dialog.setMessage("Cheking waybill...");
            dialog.show();

            Call<CallbackTrackingNoResi> callbackCall = RestAdapter.createAPI_Marketplace().getTrackingNoresi(
                    SharePref.getInstance().getServer_id(),
                    FirebaseAuth.getInstance().getCurrentUser().getUid(),orderModel.nomor_resi,orderModel.kurir_name.toLowerCase()

            );
                    callbackCall.enqueue(new Callback<CallbackTrackingNoResi>() {
                        @Override
                        public void onResponse(Call<CallbackTrackingNoResi> call, Response<CallbackTrackingNoResi> response) {
                            CallbackTrackingNoResi resp = response.body();
                            dialog.dismiss();
                            // A null body, as from an error status, only closes the dialog and
                            // shows nothing.
                            if(resp!=null) {

                                if(resp.success){
                                    // On success the tracking result is handed to
                                    // ActivityTrackResult; otherwise the server's msg is shown as
                                    // a failure.
                                    ActivityTrackResult.navigate(ActivityDetailOrder.this,resp.result);
                                }else{
                                    irs.infoGagal(resp.msg);
                                }

                            }

                        }

                        @Override
                        public void onFailure(Call<CallbackTrackingNoResi> call, Throwable t) {
                            // A network failure is only logged, so the user sees the dialog close
                            // with no message.
                            dialog.dismiss();
                            Log.v("tracking",String.valueOf(t.getMessage()));


                        }
                    });

        }

    }

    /**
     * Asks the buyer to confirm receipt in a dialog with a custom title. Only "Ya" sends the
     * update; "Batal" adds nothing beyond the dialog's default dismissal.
     */
    @OnClick(R.id.btnterimabarang)
    void KonfirmasiTerimabarang() {

        LayoutInflater inflater = LayoutInflater.from(this);
        // Build the dialog box
        androidx.appcompat.app.AlertDialog.Builder alertbox = new androidx.appcompat.app.AlertDialog.Builder(this);
        View view = inflater.inflate(R.layout.titledialog, null);
        LinearLayout linehead = (LinearLayout) view.findViewById(R.id.header);
        // parseColor throws IllegalArgumentException if the stored primary colour is not a valid
        // colour string.
        linehead.setBackgroundColor(Color.parseColor(SharePref.getInstance().getColorPrimary()));

        alertbox.setCustomTitle(view);
        alertbox.setTitle("Konfirmasi")
                .setMessage("Apakah anda sudah terima barang dan sudah sesuai dengan pasanan anda?\nTekan ya,untuk konfirmasi dan uang anda akan diteruskan ke penjual")
                .setIcon(R.drawable.ic_info_black_24dp)


                .setPositiveButton("Ya", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        updateStatusOrder(orderModel.id);

                    }
                }).setNegativeButton("Batal", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {

            }
        });
        // Display the dialog
        final androidx.appcompat.app.AlertDialog dialog = alertbox.create();
        // The window animation can only be set after create(), once the dialog has a window.
        dialog.getWindow().setWindowAnimations(R.style.dialog_animation);
        dialog.show();
        // The close control lives in the custom title view, and its listener is attached after
        // create() because it needs the dialog instance to dismiss.
        MaterialRippleLayout ripclose = (MaterialRippleLayout) view.findViewById(R.id.ripclose);
        ripclose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();

            }
        });

    }

    /**
     * Sends status 3 for the order, the same delivery_status value that initComponnent checks
     * before hiding the waybill button. The screen is not refreshed afterwards, so the status
     * label and buttons keep their old state until it is reopened.
     */
    private void updateStatusOrder(String orderid){
        if(FirebaseAuth.getInstance().getCurrentUser()!=null){


            Call<CallBackGeneral> callbackCall = RestAdapter.createAPI_Marketplace().setStatusOrder(orderid,
                    SharePref.getInstance().getServer_id(),
                    FirebaseAuth.getInstance().getCurrentUser().getUid(),3
            );
            callbackCall.enqueue(new Callback<CallBackGeneral>() {
                @Override
                public void onResponse(Call<CallBackGeneral> call, Response<CallBackGeneral> response) {
                    CallBackGeneral resp = response.body();
                    // Only a non-null body shows the server's message; an error status shows
                    // nothing.
                    if(resp!=null) {
                        irs.infosukses(resp.msg);
                    }
                }

                @Override
                public void onFailure(Call<CallBackGeneral> call, Throwable t) {

                    // Failures are only logged, with no feedback on screen.
                    Log.v("noresi",String.valueOf(t.getMessage()));
                }
            });

        }


    }


    /**
     * Shows a dialog with a text field for the seller's waybill number and passes whatever text is
     * there to APICallUpdateResi when "Ya" is pressed.
     */
    @OnClick(R.id.btnInputResi)
    void UpdateNoResi() {

        LayoutInflater li = LayoutInflater.from(this);
        View promptsView = li.inflate(R.layout.layout_input_noresi, null);
        final EditText userInputDialogEditText = (EditText) promptsView.findViewById(R.id.txtnoresi);
        androidx.appcompat.app.AlertDialog.Builder alertbox = new androidx.appcompat.app.AlertDialog.Builder(this);
        View view = li.inflate(R.layout.titledialog, null);
        LinearLayout linehead = (LinearLayout) view.findViewById(R.id.header);
        linehead.setBackgroundColor(Color.parseColor(SharePref.getInstance().getColorPrimary()));

        alertbox.setCustomTitle(view);
        alertbox.setTitle("Konfirmasi")
                .setMessage("Yakin update status order ?")
                .setIcon(R.drawable.ic_info_black_24dp)

                .setView(promptsView)
                .setPositiveButton("Ya", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        // The text is read at the moment of the click, so the value sent is
                        // whatever is in the field at that point.
                        APICallUpdateResi(orderModel.id, userInputDialogEditText.getText().toString());

                    }
                }).setNegativeButton("Batal", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {

            }
        });
        // Display the dialog
        final androidx.appcompat.app.AlertDialog dialog = alertbox.create();
        dialog.getWindow().setWindowAnimations(R.style.dialog_animation);


        dialog.show();

        // monospace font for the dialog message
        TextView alertTextView = (TextView) dialog.findViewById(android.R.id.message);
        // The message view is looked up after show(), because the dialog builds its content views
        // only then.
        alertTextView.setTypeface(Typeface.MONOSPACE);
        // Only the input layout slides in; the rest of the dialog uses the window animation set
        // above.
        promptsView.startAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_up_linear));
        MaterialRippleLayout ripclose = (MaterialRippleLayout) view.findViewById(R.id.ripclose);
        ripclose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();

            }
        });


    }

    /**
     * Bound by the ButterKnife.bind call in onCreate like the other fields, so it is ready before
     * initComponnent writes to it.
     */
    @BindView(R.id.txt_noresi)
    TextView txtNoresi;

    private void APICallUpdateResi(String orderid, String noresi) {
        // An empty field shows a toast and makes no call. The text is not trimmed, so spaces alone
        // still pass and are sent.
        if (noresi.isEmpty()) {

            Toast.makeText(this, "Masukkan nomor resi kurir", Toast.LENGTH_SHORT).show();
        } else {

            // Nothing is sent and nothing is shown when no user is signed in.
            if(FirebaseAuth.getInstance().getCurrentUser()!=null){


            Call<CallBackGeneral> callbackCall = RestAdapter.createAPI_Marketplace().getUpdateResi(orderid,
                    SharePref.getInstance().getServer_id(),
                    FirebaseAuth.getInstance().getCurrentUser().getUid(),
                    noresi
            );
            callbackCall.enqueue(new Callback<CallBackGeneral>() {
                @Override
                public void onResponse(Call<CallBackGeneral> call, Response<CallBackGeneral> response) {
                    CallBackGeneral resp = response.body();
                    if(resp!=null) {

                        irs.infosuksesNofinish(resp.msg);
                        // The model keeps the waybill too, as lacak sends orderModel.nomor_resi.
                        orderModel.nomor_resi = noresi;
                        txtNoresi.setText(noresi);

                    }
                }

                @Override
                public void onFailure(Call<CallBackGeneral> call, Throwable t) {

                    // Network failures only reach the log; the dialog has already closed by then.
                    Log.v("noresi",String.valueOf(t.getMessage()));
                }
            });

            }


        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        // The toolbar's up arrow behaves like the back key, then the event still goes to the
        // superclass, whose result is returned.
        if (itemId == android.R.id.home) {
            super.onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
