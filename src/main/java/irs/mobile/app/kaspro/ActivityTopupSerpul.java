/*
 * Pays a merchant from a payment request passed in the intent. On opening, it runs a merchant
 * inquiry for the destination through KasproClass; it shows the merchant name and formatted amount
 * on success and disables the pay button otherwise. Tapping the button sends the payment through a
 * new KasproClass and shows a success or failure dialog. On success, the statically registered
 * refreshMe listener is told through onDone. The listener must be set with setListener before the
 * payment succeeds, and it is cleared when this activity is destroyed.
 */
package irs.mobile.app.kaspro;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.textfield.TextInputLayout;

import irs.mobile.app.R;
import irs.mobile.app.connection.callbacks.CallbackKasproTransferINQ;
import irs.mobile.app.kaspro.model.MerchantInquiryResponse;
import irs.mobile.app.kaspro.model.MerchantPaymentRequest;
import irs.mobile.app.utils.SharePref;
import irs.mobile.app.utils.Tools;

public class ActivityTopupSerpul extends AppCompatActivity {

    private static final String EXTRA_OBJECT = "key.EXTRA_OBJECT";
    MerchantPaymentRequest paymentRequest;
    @BindView(R.id.tljumlah)
    TextInputLayout tljumlah;
    @BindView(R.id.txt_display_jumlah)
    TextView txtDisplayJumlah;
    @BindView(R.id.linearLayout)
    LinearLayout linearLayout;
    @BindView(R.id.txt_display_tujuan)
    TextView txtDisplayTujuan;
    @BindView(R.id.layout_inq)
    LinearLayout layoutInq;
    @BindView(R.id.txtjumlah_trf)
    AppCompatEditText txtjumlahTrf;
    @BindView(R.id.layout_view_inq_trf)
    LinearLayout layoutViewInqTrf;
    @BindView(R.id.btn_trf_next)
    Button btnTrfNext;
    KasproClass kasproClass;

    /**
     * Static, so the home screen can register without holding a reference to this activity's
     * instance.
     */
    private static refreshMe mListener;

    /** The home hands itself on here, so a successful payment reloads its balances. */
    public static void setListener(refreshMe listener) {
        mListener = listener;
    }

    public static void navigate(Activity activity, MerchantPaymentRequest paymentRequest) {
        Intent intent = new Intent(activity, ActivityTopupSerpul.class);
        // The request travels as a Serializable extra and is read back in onCreate. The caller is
        // finished, so back from here skips it.
        intent.putExtra(EXTRA_OBJECT, paymentRequest);
        activity.startActivity(intent);
        activity.finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_topup_serpul);
        ButterKnife.bind(this);
        // This is null if the activity was started without the extra, and initcomponent would then
        // fail on paymentRequest.destination.
        paymentRequest = (MerchantPaymentRequest) getIntent().getSerializableExtra(EXTRA_OBJECT);
        kasproClass= new KasproClass(this, this);
        initToolbar();
        initcomponent();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing the static listener means the home screen has to register again before the next
        // payment screen.
        this.mListener = null;
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    private void initcomponent() {

        // The pay button is only ever disabled here, never enabled, so it keeps its layout state
        // while the inquiry is pending and after a successful one.
        kasproClass.merchant_inquery(paymentRequest.destination, new KasproClass.kaspro_onSuksesinq_Merchant() {
            @Override
            public void onTaskComplete(MerchantInquiryResponse result) {
                // An HTTP error gives no result, and the payment stays off as for a refused inquiry.
                if (result != null && result.success) {
                    txtDisplayTujuan.setText(result.merchant_name.toUpperCase());
                    // The amount is shown as "Rp. " followed by Tools' price formatting of the
                    // parsed value.
                    txtDisplayJumlah.setText(String.format("Rp. %s", Tools.getFormattedPrice(Double.valueOf(paymentRequest.amount), ActivityTopupSerpul.this)));
                } else {
                    btnTrfNext.setEnabled(false);
                }
            }
        }, new KasproClass.kaspro_onFailure() {
            @Override
            public void onTaskComplete(Throwable t) {
                // A transport failure both disables payment and shows the throwable's message.
                btnTrfNext.setEnabled(false);
                kasproClass.infoGagal(t.getMessage());
            }
        });

    }


    @OnClick(R.id.btn_trf_next)
    void pay(){
        // A new local KasproClass is used for the payment, and its success and failure dialogs
        // come from that instance.
        KasproClass kasproClass= new KasproClass(this,this);
        kasproClass.merchant_payment(paymentRequest, new KasproClass.onPaymentResponse() {
            @Override
            public void onTaskComplete(CallbackKasproTransferINQ result) {
                if(result != null && result.success){

                    kasproClass.infosukses(result.msg);
                    if(mListener!=null) {
                        // onDone fires only after a successful payment and only if a listener is
                        // registered.
                        mListener.onDone();
                    }
                }else {
                    // An HTTP error gives no result: the payment may have gone through.
                    kasproClass.infoGagal(result != null ? result.msg : "Koneksi gagal. Periksa riwayat transaksi sebelum mencoba lagi.");
                }

            }
        }, new KasproClass.kaspro_onFailure() {
            @Override
            public void onTaskComplete(Throwable t) {
                kasproClass.infoGagal(t.getMessage());
            }
        });

    }
    private void initToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle("Payment Merchant");
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        // The toolbar and status bar take the stored primary colour; Color.parseColor throws
        // IllegalArgumentException if the stored string is not a valid colour.
        toolbar.setBackgroundColor(Color.parseColor(SharePref.getInstance().getColorPrimary()));
        Tools.setSystemBarColor(this, SharePref.getInstance().getColorPrimary());
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * Single callback, invoked after a successful merchant payment.
     */
    public interface refreshMe {
        void onDone();
    }
}
