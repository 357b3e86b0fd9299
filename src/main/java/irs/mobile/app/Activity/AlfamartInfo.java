/*
 * Shows a payment code, a recipient name and an amount, all read from a serializable
 * PaymentCodeAlfa extra. The toolbar and system bar are tinted with the stored primary colour.
 * navigate finishes the calling activity as it starts this one. Going back or pressing the
 * continue button therefore closes this screen without returning to that caller.
 */
package irs.mobile.app.Activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import irs.mobile.app.R;
import irs.mobile.app.model.PaymentCodeAlfa;
import irs.mobile.app.utils.SharePref;
import irs.mobile.app.utils.Tools;

import java.text.DecimalFormat;

public class AlfamartInfo extends AppCompatActivity {
    private static final String EXTRA_OBJECT = "key.EXTRA_OBJECT";

    public static void navigate(Activity activity, PaymentCodeAlfa codeAlfa) {
        Intent i = new Intent(activity, AlfamartInfo.class);
        i.putExtra(EXTRA_OBJECT, codeAlfa);
        activity.startActivity(i);
        activity.finish();
    }

    @BindView(R.id.btn_lanjut)
    Button btnLanjut;
    @BindView(R.id.txtkodebayar)
    TextView txtkodebayar;
    @BindView(R.id.nama)
    TextView nama;
    @BindView(R.id.jumlahbayar)
    TextView jumlahbayar;

    String kodebayar;

    private PaymentCodeAlfa codeAlfa;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alfamart_info);
        ButterKnife.bind(this);
        initToolbar();

        // The extra must be present, and navigate is the way to supply it. If it is missing,
        // codeAlfa is null and reading payment_code on the next line throws.
        codeAlfa = (PaymentCodeAlfa) getIntent().getSerializableExtra(EXTRA_OBJECT);
        kodebayar= codeAlfa.payment_code;

        txtkodebayar.setText(kodebayar);
        nama.setText(codeAlfa.name);

        // Groups thousands with commas, then swaps them for dots: "1500000" gives "1,500,000" and
        // then "1.500.000". The pattern has no decimal part, so any fraction is rounded away.
        DecimalFormat formatter = new DecimalFormat("#,###,###");
        String transferamount = formatter.format(Double.valueOf(codeAlfa.transfer_amount)).replace(",",".");
        jumlahbayar.setText(transferamount);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            // This branch does not return, so the call to super below still runs after going back.
            super.onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @OnClick(R.id.btn_lanjut)
    void klikbtn(){
        finish();
    }


    private void initToolbar(){
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Pembayaran melalui Alfamart");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setBackgroundColor(Color.parseColor(SharePref.getInstance().getColorPrimary()));
        Tools.setSystemBarColor(this, SharePref.getInstance().getColorPrimary());
    }
}
