/*
 * Form for adding a bank account to the current seller. onCreate fills a spinner with four fixed
 * bank names. Tapping the bank field opens Fragment_Dialog_Banks over the form, and the bank
 * chosen there is kept in mybanks and shown in txtBank. adddatabank builds a RekeningSeller from
 * the form and posts it, using the dialog's choice when there is one and otherwise the spinner's.
 * dismissFragment closes the dialog, and the back key closes the dialog first before closing the
 * activity.
 */
package irs.mobile.app.marketplace;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.appbar.AppBarLayout;
import com.google.firebase.auth.FirebaseAuth;

import dmax.dialog.SpotsDialog;

import irs.mobile.app.R;
import irs.mobile.app.connection.RestAdapter;
import irs.mobile.app.connection.callbacks.CallBackGeneral;
import irs.mobile.app.kaspro.fragment.Fragment_Dialog_Banks;
import irs.mobile.app.kaspro.model.Banks;
import irs.mobile.app.marketplace.model.RekeningSeller;
import irs.mobile.app.marketplace.model.Seller;
import irs.mobile.app.utils.IRS;
import irs.mobile.app.utils.SharePref;
import irs.mobile.app.utils.Tools;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ActivitySellerTambahRekening extends AppCompatActivity {
    @BindView(R.id.appbar_layout)
    AppBarLayout appbarLayout;
    @BindView(R.id.toolbartext)
    TextView toolbartext;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.btn_addrekening)
    Button btnAddrekening;
    @BindView(R.id.txt_nama_rekening)
    EditText txtNamaRekening;
    @BindView(R.id.txt_norek)
    EditText txtNorek;
    @BindView(R.id.txt_bank)
    EditText txtBank;
    @BindView(R.id.txt_catatan)
    EditText txtCatatan;
    @BindView(R.id.lay_inq)
    LinearLayout layInq;
    /**
     * Adapter over listbanks that feeds the spinner.
     */
    private ArrayAdapter<String> passangerAdapter;
    IRS irs;
    @BindView(R.id.spinner)
    Spinner spinner;
    List<String> listbanks = new ArrayList<>();

    private static final String EXTRA_OBJECT = "key.EXTRA_OBJECT";
    /**
     * Stays null until showDialogBanks runs. dismissFragment uses that null to tell that no dialog
     * was ever opened.
     */
    private FragmentManager fragmentManager;
    public static void navigate(Activity activity, Seller p) {
        Intent i = new Intent(activity, ActivitySellerTambahRekening.class);
        i.putExtra(EXTRA_OBJECT, p);
        activity.startActivity(i);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_seller_tambah_rekening);
        ButterKnife.bind(this);
        irs = new IRS(ActivitySellerTambahRekening.this, ActivitySellerTambahRekening.this);
        initToolbar();
        listbanks.add("BCA");
        listbanks.add("MANDIRI");
        listbanks.add("BRI");
        listbanks.add("BNI");
        passangerAdapter = new ArrayAdapter<String>(this,R.layout.spinner_item,R.id.spinner_text, listbanks);
        // With notify-on-change set, the adapter's add and remove calls refresh the spinner
        // straight away.
        passangerAdapter.setNotifyOnChange(true);
        spinner.setAdapter(passangerAdapter);
    }
    private void initToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(null);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        toolbartext.setText("Tambah Rekening");
        Tools.systemBarLolipop(this);
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Calls the superclass's back handling directly, skipping the override below. The dialog
        // was added with addToBackStack, so an open dialog is popped from the back stack first.
        if (id == android.R.id.home) {
            super.onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
    @Override
    public void onBackPressed() {
        // If a dialog fragment exists, it is closed and the activity stays open; otherwise the
        // activity finishes.
        if (!dismissFragment()) finish();
    }
    @OnClick(R.id.btn_addrekening)
    void adddatabank(){
        RekeningSeller ps = new RekeningSeller();
        ps.app_code = SharePref.getInstance().getServer_id();
        ps.uuid = FirebaseAuth.getInstance().getCurrentUser().getUid();
        // Once a bank has been picked in the dialog, its name takes precedence over the spinner
        // selection.
        ps.bank = mybanks != null ? mybanks.bank_name : spinner.getSelectedItem().toString();
        ps.banks = mybanks;
        ps.norekening = txtNorek.getText().toString();
        ps.atasnama = txtNamaRekening.getText().toString();
        final android.app.AlertDialog dlgs = new SpotsDialog.Builder().setContext(ActivitySellerTambahRekening.this).setCancelable(false).build();
        dlgs.setMessage("Mohon tunggu...");
        dlgs.show();
        Call<CallBackGeneral> call = RestAdapter.createAPI_Marketplace().addRekeningbank(ps);
        call.enqueue(new Callback<CallBackGeneral>() {
            @Override
            public void onResponse(Call<CallBackGeneral> call, Response<CallBackGeneral> response) {
                // A null body on an error response is reported as a failure.
                CallBackGeneral resp = response.body();
                dlgs.dismiss();
                // A null body is reported as a failure to add the account.
                if (resp == null) {
                    irs.infoGagal("Gagal menambah rekening");
                    return;
                }
                if(resp.success) {
                   irs.infosukses(resp.msg);
                }else{
                    irs.infoGagal(resp.msg);
                }
            }

            @Override
            public void onFailure(Call<CallBackGeneral> call, Throwable t) {
                dlgs.dismiss();
                irs.infoGagal("Gagal terhubung ke server");
            }
        });
    }

    @OnClick(R.id.txt_bank)
    void showDialogBanks() {
        // The manager is saved so dismissFragment can reach the fragments later.
        fragmentManager = getSupportFragmentManager();
        final Fragment_Dialog_Banks newFragment = new Fragment_Dialog_Banks();
        // The request code 0 comes back in sendResult, but that handler ignores it.
        newFragment.setRequestCode(0);
        transaction = fragmentManager.beginTransaction();
        transaction.setCustomAnimations(R.anim.anim_dialog_in, R.anim.anim_dialog_out);
        // The dialog is placed in the activity's content root on top of the form and put on the
        // back stack.
        transaction.add(android.R.id.content, newFragment).addToBackStack(null).commit();
        // set on callback listener
        newFragment.setOnCallbackResult(new Fragment_Dialog_Banks.CallbackResult() {
            @Override
            public void sendResult(int requestCode, Banks user) {
                // Stores the chosen bank for adddatabank and shows its name in the form.
                mybanks= user;
                txtBank.setText(user.bank_name );
            }
        });
        newFragment.setOnCallbackDismiss(new Fragment_Dialog_Banks.CallbackDismiss() {
            @Override
            public void dismiss() {
                dismissFragment();
            }
        });
    }
    /**
     * Shared by showDialogBanks and dismissFragment, which each start a new transaction before
     * using it.
     */
    FragmentTransaction transaction;

    /**
     * Null until a bank is chosen in the dialog. While it is null, adddatabank falls back to the
     * spinner.
     */
    private Banks mybanks;

    /**
     * Returns false when no dialog has been opened. Otherwise it detaches the first fragment the
     * manager lists, which removes its view but keeps the fragment in the manager, and returns
     * true.
     */
    private boolean dismissFragment() {
        if (fragmentManager == null) return false;
        List<Fragment> fragments = fragmentManager.getFragments();
        if (fragments != null && fragments.size() != 0) {
            transaction = fragmentManager.beginTransaction();
            transaction.setCustomAnimations(R.anim.anim_dialog_in, R.anim.anim_dialog_out);
            transaction.detach(fragments.get(0)).commit();
            return true;
        }
        return false;
    }
}
