/*
 * After a sign-in check, loadAccount asks the server for the e-wallet account. A linked account is
 * drawn by showAccount, which also sets phone and accountLoaded, and only then is the history
 * fetched by loadHistori. An unlinked reply opens the link screen, whose result either reloads the
 * account or closes this screen. The menu tiles are dispatched by their position in the list built
 * in initcomponent, so that list and the MENU_ constants must stay in the same order. Unlinking
 * goes through KasproClass, which also shows the outcome dialogs.
 */
package irs.mobile.app.kaspro;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.auth.FirebaseAuth;

import irs.mobile.app.BaseApp;
import irs.mobile.app.R;
import irs.mobile.app.connection.RestAdapter;
import irs.mobile.app.connection.callbacks.CallBackGeneral;
import irs.mobile.app.connection.callbacks.CallbackAccountReport;
import irs.mobile.app.connection.callbacks.CallbackKasproDetail;
import irs.mobile.app.kaspro.adapter.AdapterHistori;
import irs.mobile.app.kaspro.adapter.dashKasproAdapter;
import irs.mobile.app.model.AccountKasproDetail;
import irs.mobile.app.model.AccountReport;
import irs.mobile.app.model.DashModel;
import irs.mobile.app.model.KasPro;
import irs.mobile.app.utils.SharePref;
import irs.mobile.app.utils.Tools;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * E-wallet home: the linked account (name, number, balance, KYC status) from
 * emoney/kaspro/accountdetail, a menu (transfer, top up, upgrade, unlink) and the last 30 days of
 * transactions from emoney/kaspro/histori. The account is stored with SharePref.setKasproAccount
 * for the transfer screens. When the server reports no linked account, LoginKaspro is opened; if
 * the user backs out of it this screen closes. RESULT_OK is returned whenever the caller's home
 * should reload its profile (balance read, account linked or unlinked).
 */
public class ActivityKasproHome extends AppCompatActivity {

    /**
     * This request code for the link screen is matched in onActivityResult.
     */
    private static final int REQUEST_LINK = 1010;
    /**
     * These are tile positions in the order the menu list is filled in initcomponent; reordering
     * either changes which screen a tile opens.
     */
    private static final int MENU_TRANSFER = 0;
    private static final int MENU_TOPUP = 1;
    private static final int MENU_UPGRADE = 2;
    private static final int MENU_UNLINK = 3;

    TextView txtAccountName;
    TextView txtAccountNumber;
    TextView txtBalance;
    TextView txtKycStatus;
    TextView txtNoHistori;
    ProgressBar progressHistori;
    RecyclerView recyclerMenu;
    RecyclerView recyclerHistori;
    AdapterHistori adapterHistori;
    KasproClass kasproClass;
    /** Phone number of the linked account, passed on to the transfer and upgrade screens. */
    String phone = "";
    /** True once an account has been shown; only then does coming back refresh it. */
    boolean accountLoaded = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kaspro_home);
        initToolbar();
        initcomponent();
        // The helper is created before the sign-in check and is later used only for unlinking and
        // its dialogs.
        kasproClass = new KasproClass(this, this);

        // Every e-wallet request is keyed by the Firebase uid.
        if (FirebaseAuth.getInstance().getCurrentUser() == null) {
            Toast.makeText(this, "Silakan login terlebih dahulu", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        loadAccount();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Back from a transfer or top-up: the balance and history may have changed. (Coming back
        // from LoginKaspro is handled in onActivityResult.)
        if (accountLoaded) {
            loadAccount();
        }
    }

    private void initToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle("E-Wallet");
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        // The toolbar, the balance panel and the status bar all take the primary colour stored in
        // SharePref.
        toolbar.setBackgroundColor(Color.parseColor(SharePref.getInstance().getColorPrimary()));
        findViewById(R.id.lay_saldo).setBackgroundColor(Color.parseColor(SharePref.getInstance().getColorPrimary()));
        Tools.setSystemBarColor(this, SharePref.getInstance().getColorPrimary());
    }

    private void initcomponent() {
        txtAccountName = findViewById(R.id.txt_account_name);
        txtAccountNumber = findViewById(R.id.txt_account_number);
        txtBalance = findViewById(R.id.txt_balance);
        txtKycStatus = findViewById(R.id.txt_kyc_status);
        txtNoHistori = findViewById(R.id.txt_no_histori);
        progressHistori = findViewById(R.id.progress_histori);

        ArrayList<DashModel> menu = new ArrayList<>();
        menu.add(new DashModel("Transfer", "", R.drawable.ic_send));
        menu.add(new DashModel("Topup", "", R.drawable.kirimuang));
        menu.add(new DashModel("Upgrade", "", R.drawable.iconaccount));
        menu.add(new DashModel("Putuskan", "", R.drawable.ic_clear_pink_600_18dp));
        dashKasproAdapter menuAdapter = new dashKasproAdapter(this, menu);
        menuAdapter.setClickListener(new dashKasproAdapter.ClickListener() {
            @Override
            public void itemClicked(View view, int position) {
                menuClicked(position);
            }
        });
        recyclerMenu = findViewById(R.id.recycler_menu);
        // Four columns put all four menu tiles on a single row.
        recyclerMenu.setLayoutManager(new GridLayoutManager(this, 4));
        recyclerMenu.setAdapter(menuAdapter);

        // The list starts empty and is filled by loadHistori once an account has been shown.
        adapterHistori = new AdapterHistori(this, new ArrayList<AccountReport>());
        recyclerHistori = findViewById(R.id.recycler_histori);
        recyclerHistori.setLayoutManager(new LinearLayoutManager(this));
        recyclerHistori.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        recyclerHistori.setAdapter(adapterHistori);
    }

    private void menuClicked(int position) {
        switch (position) {
            case MENU_TRANSFER:
                // phone stays empty until showAccount has run, so a tile tapped before the account
                // loads passes an empty number.
                ActivityTransferKaspro.navigate(this, phone);
                break;
            case MENU_TOPUP:
                TopuUpKaspro.navigate(this, phone);
                break;
            case MENU_UPGRADE:
                ActivityKasproUpgrade.navigate(this, phone);
                break;
            case MENU_UNLINK:
                confirmUnlink();
                break;
            default:
                break;
        }
    }

    private void loadAccount() {
        // The uid is read without a null check, relying on the sign-in check in onCreate having
        // passed.
        RestAdapter.createAPI().getAccountDetailKasPRO(SharePref.getInstance().getServer_id(),
                FirebaseAuth.getInstance().getCurrentUser().getUid()).enqueue(new Callback<CallbackKasproDetail>() {
            @Override
            public void onResponse(Call<CallbackKasproDetail> call, Response<CallbackKasproDetail> response) {
                CallbackKasproDetail resp = response.body();
                // An empty body, as Retrofit gives for a non-2xx status, only shows a toast and
                // leaves the current display unchanged.
                if (resp == null) {
                    Toast.makeText(ActivityKasproHome.this, "Gagal memuat data E-Wallet", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Both a true success flag and non-null data are needed; any other reply is
                // treated as having no linked account.
                if (Boolean.TRUE.equals(resp.success) && resp.data != null) {
                    showAccount(resp.data);
                    loadHistori();
                } else {
                    // No e-wallet account is linked to this user yet.
                    if (resp.msg != null) {
                        Toast.makeText(ActivityKasproHome.this, resp.msg, Toast.LENGTH_SHORT).show();
                    }
                    // The outcome returns through onActivityResult under REQUEST_LINK.
                    startActivityForResult(new Intent(ActivityKasproHome.this, LoginKaspro.class), REQUEST_LINK);
                }
            }

            @Override
            public void onFailure(Call<CallbackKasproDetail> call, Throwable t) {
                Toast.makeText(ActivityKasproHome.this, "Gagal memuat data E-Wallet", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void showAccount(AccountKasproDetail data) {
        // Only the first pocket's available balance is used; "0" is kept when that value is null.
        String balance = "0";
        if (!data.pockets.isEmpty() && data.pockets.get(0).available_balance != null) {
            balance = data.pockets.get(0).available_balance;
        }
        // The subscriber's authorized mobile is preferred; if the subscriber or that number is
        // missing, the account number is used.
        phone = data.subscriber != null && data.subscriber.authorized_mobile != null
                ? data.subscriber.authorized_mobile : data.account_number;

        txtAccountName.setText(data.account_name);
        txtAccountNumber.setText(data.account_number);
        try {
            // A numeric string such as "15000" goes through getFormattedPrice, while a string
            // Double.valueOf cannot parse is printed unchanged after "Rp.".
            txtBalance.setText(String.format("Rp. %s", Tools.getFormattedPrice(Double.valueOf(balance), this)));
        } catch (NumberFormatException e) {
            txtBalance.setText(String.format("Rp. %s", balance));
        }
        txtKycStatus.setText(String.format("Status: %s", data.kyc_status != null ? data.kyc_status : "-"));

        // The transfer-to-bank receipt reads the sender's number and name from this record.
        KasPro account = new KasPro();
        account.accountname = data.account_name;
        account.account_number = data.account_number;
        account.phone = phone;
        account.kyc_status = data.kyc_status;
        account.kaspro_balance = balance;
        if (data.subscriber != null) {
            account.firstname = data.subscriber.first_name;
            account.lastname = data.subscriber.last_name;
        }
        SharePref.getInstance().setKasproAccount(account);
        BaseApp.getInstance().is_Kaspro = true;
        accountLoaded = true;
        // RESULT_OK is set as soon as an account is shown, so the caller reloads even if the user
        // leaves without using the menu.
        setResult(Activity.RESULT_OK);
    }

    private void loadHistori() {
        // The range runs from 30 days before today up to today in yyyy/MM/dd; Calendar.add rolls
        // back across month and year bounds, so a day early in a month gives a start in the
        // previous month.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd", Locale.US);
        Calendar cal = Calendar.getInstance();
        String akhir = sdf.format(cal.getTime());
        cal.add(Calendar.DAY_OF_MONTH, -30);
        String awal = sdf.format(cal.getTime());

        progressHistori.setVisibility(View.VISIBLE);
        txtNoHistori.setVisibility(View.GONE);
        RestAdapter.createAPI().getHistoriKaspro(SharePref.getInstance().getServer_id(),
                FirebaseAuth.getInstance().getCurrentUser().getUid(), awal, akhir).enqueue(new Callback<CallbackAccountReport>() {
            @Override
            public void onResponse(Call<CallbackAccountReport> call, Response<CallbackAccountReport> response) {
                progressHistori.setVisibility(View.GONE);
                CallbackAccountReport resp = response.body();
                // On a failed or unsuccessful reply the earlier rows stay, and the empty text
                // appears only when there are none.
                if (resp != null && Boolean.TRUE.equals(resp.success)) {
                    adapterHistori.setItems(resp.data);
                }
                showNoHistori(adapterHistori.getItemCount() == 0);
            }

            @Override
            public void onFailure(Call<CallbackAccountReport> call, Throwable t) {
                progressHistori.setVisibility(View.GONE);
                showNoHistori(adapterHistori.getItemCount() == 0);
            }
        });
    }

    private void showNoHistori(boolean show) {
        txtNoHistori.setVisibility(show ? View.VISIBLE : View.GONE);
        recyclerHistori.setVisibility(show ? View.GONE : View.VISIBLE);
    }

    private void confirmUnlink() {
        // Only the positive button unlinks; the negative button just closes the dialog.
        new AlertDialog.Builder(this)
                .setTitle("Konfirmasi")
                .setMessage("Putuskan akun E-Wallet dari aplikasi ini?")
                .setPositiveButton("Ya", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        unlink();
                    }
                })
                .setNegativeButton("Batal", null)
                .show();
    }

    private void unlink() {
        kasproClass.hapusKaspro(new KasproClass.kaspro_onResponse() {
            @Override
            public void onTaskComplete(CallBackGeneral result) {
                // A null result is shown as a failure message and nothing else changes.
                if (result == null) {
                    kasproClass.infoGagal("Gagal memutuskan akun E-Wallet");
                    return;
                }
                if (Boolean.TRUE.equals(result.success)) {
                    // is_Kaspro is cleared and RESULT_OK set only on success, so the caller's home
                    // reloads its profile.
                    BaseApp.getInstance().is_Kaspro = false;
                    setResult(Activity.RESULT_OK);
                }
                // Success: the info dialog's OK closes this screen; failure: a warning.
                kasproClass.responseGeneral(result);
            }
        }, new KasproClass.kaspro_onFailure() {
            @Override
            public void onTaskComplete(Throwable t) {
                kasproClass.infoGagal(t.getMessage());
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_LINK) {
            // RESULT_OK from the link screen reloads the account and tells the caller to refresh;
            // any other result, including backing out, closes this screen.
            if (resultCode == Activity.RESULT_OK) {
                setResult(Activity.RESULT_OK);
                loadAccount();
            } else {
                finish();
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The toolbar's up arrow acts like back, so any result already set still reaches the
            // caller.
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
