/*
 * Displays a deposit ticket handed over as a serialized intent extra: the amount to transfer and
 * the message text, with a button that closes the screen. navigate stores the ticket under
 * EXTRA_OBJECT, and onCreate reads it back under the same key. The toolbar and system bar take
 * their color from the primary color in SharePref.
 */
package irs.mobile.app.Activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import irs.mobile.app.R;
import irs.mobile.app.connection.callbacks.CallBackCreateTiketdeposit;
import irs.mobile.app.utils.SharePref;
import irs.mobile.app.utils.Tools;

import java.text.DecimalFormat;

/**
 * Shows a bank-transfer deposit ticket just created by ActivityPaymentMethod: the amount to
 * transfer (jumlah) and the server's instructions (msg).
 */
public class infotiketdeposit extends AppCompatActivity {

    /**
     * navigate and onCreate must use this same key, or the ticket arrives as null.
     */
    private static final String EXTRA_OBJECT = "key.EXTRA_OBJECT";

    /**
     * Opens the ticket and finishes the caller, as AlfamartInfo does for its payment code.
     */
    public static void navigate(Activity activity, CallBackCreateTiketdeposit tiket) {
        Intent i = new Intent(activity, infotiketdeposit.class);
        i.putExtra(EXTRA_OBJECT, tiket);
        activity.startActivity(i);
        // The calling screen is finished, so closing this screen does not go back to it.
        activity.finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_infotiketdeposit);
        initToolbar();

        CallBackCreateTiketdeposit tiket = (CallBackCreateTiketdeposit) getIntent().getSerializableExtra(EXTRA_OBJECT);
        TextView txtjumlah = (TextView) findViewById(R.id.txtjumlah);
        TextView txtketerangan = (TextView) findViewById(R.id.txtketerangan);
        // A missing ticket leaves both text views with the layout's default text. A ticket with a
        // null jumlah still shows its msg.
        if (tiket != null) {
            if (tiket.jumlah != null) {
                // Same grouping as the other deposit screens: 100123 shows as "100.123".
                DecimalFormat formatter = new DecimalFormat("#,###,###");
                // The pattern has no fraction digits, so any fractional part is rounded away. The
                // comma-to-dot swap turns commas into dots where the locale groups digits with
                // commas.
                txtjumlah.setText("Rp " + formatter.format(tiket.jumlah).replace(",", "."));
            }
            txtketerangan.setText(tiket.msg);
        }

        Button btnselesai = (Button) findViewById(R.id.btn_lanjut);
        btnselesai.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing is the button's only action; nothing is sent or saved here.
                finish();
            }
        });
    }

    private void initToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Tiket Deposit");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setBackgroundColor(Color.parseColor(SharePref.getInstance().getColorPrimary()));
        Tools.setSystemBarColor(this, SharePref.getInstance().getColorPrimary());
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow goes through the same path as the back key.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
