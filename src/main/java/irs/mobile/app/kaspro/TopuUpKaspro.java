package irs.mobile.app.kaspro;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.appbar.AppBarLayout;

import irs.mobile.app.Activity.NearestAlfamart;
import irs.mobile.app.R;
import irs.mobile.app.model.KasPro;
import irs.mobile.app.utils.SharePref;
import irs.mobile.app.utils.Tools;

/**
 * Tells the user how to top up the e-wallet: cash at an Alfamart counter to the wallet's own
 * number. The number shown is the stored KasPro account (saved by ActivityKasproHome); the button
 * opens the nearest-Alfamart list. Opened from the insufficient-funds dialog and from the e-wallet
 * home menu. The string argument of navigate is not used.
 */
public class TopuUpKaspro extends AppCompatActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.app_bar)
    AppBarLayout appBar;
    @BindView(R.id.btn_carialfa)
    Button btnCarialfa;

    public static void navigate(Activity activity, String string) {
        Intent i = new Intent(activity, TopuUpKaspro.class);
        activity.startActivity(i);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_topu_up_kaspro);
        ButterKnife.bind(this);
        initToolbar();

        TextView txtNomor = findViewById(R.id.txt_nomor_kaspro);
        KasPro account = SharePref.getInstance().getKasproAccount();
        if (account != null && account.phone != null) {
            txtNomor.setText(account.phone);
        } else {
            txtNomor.setText("-");
        }
    }

    private void initToolbar() {
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle("Topup E-Wallet");
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        toolbar.setBackgroundColor(Color.parseColor(SharePref.getInstance().getColorPrimary()));
        Tools.setSystemBarColor(this, SharePref.getInstance().getColorPrimary());
    }

    @OnClick(R.id.btn_carialfa)
    void carialfa() {
        NearestAlfamart.navigate(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
