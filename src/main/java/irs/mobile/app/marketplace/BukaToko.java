/*
 * Collects everything needed to register the user as a seller and submits it. The required fields
 * are a province, city and district chosen in chained overlay pickers, a shop name, an optional
 * tagline, and at least one courier from a list fetched at start. onCreate binds the views, sets
 * up the courier RecyclerView and starts loading its data. Each location field's click handler
 * opens a picker fragment whose result callback stores the pick in fprovince, fcity or fdistrict
 * and shows its name. The picks must go in order, because the city picker needs fprovince and the
 * district picker needs fcity. lanjut checks every field, builds a RegSellerRequest and posts it
 * behind a progress dialog that cannot be cancelled.
 */
package irs.mobile.app.marketplace;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.textfield.TextInputEditText;
import com.google.firebase.auth.FirebaseAuth;

import dmax.dialog.SpotsDialog;

import irs.mobile.app.R;
import irs.mobile.app.connection.RestAdapter;
import irs.mobile.app.connection.callbacks.CallBackGeneral;
import irs.mobile.app.fragment.Fragment_city;
import irs.mobile.app.fragment.Fragment_kecamatan;
import irs.mobile.app.fragment.Fragment_province;
import irs.mobile.app.marketplace.adapter.AdapterKurir;
import irs.mobile.app.marketplace.api.API_Marketplace;
import irs.mobile.app.marketplace.api.Callback.CallbackKurir;
import irs.mobile.app.marketplace.model.RegSellerRequest;
import irs.mobile.app.model.City;
import irs.mobile.app.model.District;
import irs.mobile.app.model.Province;
import irs.mobile.app.utils.IRS;
import irs.mobile.app.utils.SharePref;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BukaToko extends AppCompatActivity {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.app_bar)
    AppBarLayout appBar;
    @BindView(R.id.txt_provinsi)
    EditText txtProvinsi;
    @BindView(R.id.txt_kota)
    EditText txtKota;
    @BindView(R.id.txt_kecamatan)
    EditText txtKecamatan;
    @BindView(R.id.lay_datatoko)
    LinearLayout layDatatoko;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.kembali)
    Button kembali;
    @BindView(R.id.lanjut)
    Button lanjut;
    @BindView(R.id.txtnamatoko)
    TextInputEditText txtnamatoko;
    @BindView(R.id.txttagline)
    TextInputEditText txttagline;

    /**
     * Shared by the three picker openers and dismissFragment; it stays null until a picker has
     * been opened, which is how dismissFragment knows there is nothing to detach.
     */
    private FragmentManager fragmentManager;
    private FragmentTransaction transaction;
    /**
     * These three stay null until the user picks in the matching fragment, and lanjut treats null
     * as "not chosen yet".
     */
    private Province fprovince;
    private City fcity;
    private District fdistrict;
    IRS irs;

    /**
     * Starts empty and is filled by getdatakurir; its getSelected list becomes the courier list of
     * the registration request.
     */
    AdapterKurir mAdapterKurir;

    /**
     * Starts the screen with request code 1010, so the calling activity receives the outcome in
     * its onActivityResult under that code.
     */
    public static void navigate(Activity activity) {
        activity.startActivityForResult(new Intent(activity, BukaToko.class), 1010);
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_left);
        setContentView(R.layout.activity_buka_toko);
        // Binding must happen before any @BindView field is touched, because initToolbar and the
        // RecyclerView setup below use them.
        ButterKnife.bind(this);
        // Kept for the success and failure dialogs shown after the registration call in lanjut.
        irs = new IRS(this, this);
        initToolbar();

        mAdapterKurir = new AdapterKurir(this, new ArrayList<>());
        recyclerview.setLayoutManager(new LinearLayoutManager(this));
        recyclerview.setItemAnimator(new DefaultItemAnimator());
        recyclerview.setAdapter(mAdapterKurir);
        // The ViewCompat call runs last, so nested scrolling ends up disabled and the list scrolls
        // with its enclosing layout.
        recyclerview.setNestedScrollingEnabled(true);
        ViewCompat.setNestedScrollingEnabled(recyclerview, false);


        // Loading is asynchronous, so the list stays empty until the response arrives, and
        // pressing lanjut before then reports that no courier is chosen.
        getdatakurir();

    }

    private void initToolbar() {
        this.setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle("Buka Toko");
            this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }


    }

    /**
     * Asks for the couriers of the server id stored in SharePref for the signed-in Firebase user's
     * uid; a user must be signed in before this screen opens.
     */
    private void getdatakurir() {

        RestAdapter.createAPI_Marketplace()
                .getKurir(SharePref.getInstance().getServer_id(), FirebaseAuth.getInstance().getCurrentUser().getUid()).enqueue(new Callback<CallbackKurir>() {
            @Override
            public void onResponse(Call<CallbackKurir> call, Response<CallbackKurir> response) {
                CallbackKurir dt = response.body();
                // Only a successful payload is added to the list; an unsuccessful one leaves the
                // list unchanged and shows nothing to the user.
                if (dt != null && dt.success) {
                    mAdapterKurir.addData(dt.data);
                }
            }

            @Override
            public void onFailure(Call<CallbackKurir> call, Throwable t) {
                // A network failure is only logged, and the screen keeps its empty list.
                Log.v("KurirGET", String.valueOf(t.getMessage()));
            }
        });
    }

    /**
     * Checks the inputs in a fixed order (province, city, district, shop name, courier), and the
     * first one missing shows a toast and stops without sending anything. For example, with a
     * province and city picked but no district, only the district toast appears. The tagline is
     * never checked and is sent as typed, even if empty.
     */
    @OnClick(R.id.lanjut)
    void lanjut() {
        API_Marketplace api = RestAdapter.createAPI_Marketplace();
        if (fprovince == null) {
            Toast.makeText(this, "Provinsi belum diisi", Toast.LENGTH_SHORT).show();
        } else {
            if (fcity == null) {
                Toast.makeText(this, "Kota belum diisi", Toast.LENGTH_SHORT).show();
            } else {
                if (fdistrict == null) {
                    Toast.makeText(this, "Kecamatan belum diisi", Toast.LENGTH_SHORT).show();
                } else {
                    // Only an empty string is rejected; a name made of spaces passes.
                    if (txtnamatoko.getText().toString().isEmpty()) {
                        Toast.makeText(this, "Nama Toko belum diisi", Toast.LENGTH_SHORT).show();

                    } else {
                        if (mAdapterKurir.getSelected().size() == 0) {
                            Toast.makeText(this, "Kurir Expedisi belum dipilih", Toast.LENGTH_SHORT).show();

                        } else {
                            RegSellerRequest reg = new RegSellerRequest();
                            reg.province_id = fprovince.province_id;
                            reg.city_id = fcity.city_id;
                            reg.toko_tagline = txttagline.getText().toString();
                            // The district id comes from the District's subdistrict_id field.
                            reg.district_id = fdistrict.subdistrict_id;
                            reg.toko_name = txtnamatoko.getText().toString();
                            reg.kurirList = mAdapterKurir.getSelected();

                            // The dialog cannot be cancelled, so the user cannot resubmit while
                            // the request is in flight; both callbacks dismiss it before
                            // reporting.
                            AlertDialog dialog = new SpotsDialog.Builder().setContext(this).setCancelable(false).build();
                            dialog.setMessage("Sedang mendaftarkan toko");
                            dialog.show();
                            api.regSeller(reg).enqueue(new Callback<CallBackGeneral>() {
                                @Override
                                public void onResponse(Call<CallBackGeneral> call, Response<CallBackGeneral> response) {
                                    dialog.dismiss();
                                    CallBackGeneral cb = response.body();
                                    // When a body arrives, the server's msg is shown either way;
                                    // success goes through infosuksesResult and a rejection
                                    // through infoGagal.
                                    if (cb == null) {
                                        irs.infoGagal(response.message());
                                    } else if (cb.success){
                                        irs.infosuksesResult(cb.msg);
                                    }else{
                                        irs.infoGagal(cb.msg);
                                    }

                                }

                                @Override
                                public void onFailure(Call<CallBackGeneral> call, Throwable t) {
                                    dialog.dismiss();
                                    // A transport failure reports the throwable's message through
                                    // the same failure dialog.
                                    irs.infoGagal(t.getMessage());

                                }
                            });

                        }
                    }
                }
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow behaves exactly like the Back key.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        if (!dismissFragment()) finish();

    }

    @OnClick(R.id.txt_provinsi)
    void showDialogProvince() {

        fragmentManager = getSupportFragmentManager();
        Fragment_province dialogFragment = new Fragment_province();
        dialogFragment.setRequestCode(1000);

        transaction = fragmentManager.beginTransaction();
        transaction.setCustomAnimations(R.anim.anim_dialog_in, R.anim.anim_dialog_out);
        transaction.add(android.R.id.content, dialogFragment).addToBackStack(null).commit();
        dialogFragment.setOnCallbackResult(new Fragment_province.CallbackResult() {
            @Override
            public void sendResult(int requestCode, Province province) {
                if (requestCode == 1000) {
                    // A new province clears any earlier city and district picks.
                    fprovince = province;
                    txtProvinsi.setText(province.province);
                    fcity = null;
                    txtKota.setText("");
                    fdistrict = null;
                    txtKecamatan.setText("");

                }
            }
        });
        dialogFragment.setOnCallbackDismiss(new Fragment_province.CallbackDismiss() {
            @Override
            public void dismiss() {
                dismissFragment();
            }
        });
    }

    // Detaches the first fragment held by the manager, if any
    private boolean dismissFragment() {
        // The return value tells whether a detach was committed; Back closes the screen only when not.
        if (fragmentManager == null) {
            return false;
        }
        List<Fragment> fragments = fragmentManager.getFragments();
        if (fragments != null && fragments.size() != 0) {
            transaction = fragmentManager.beginTransaction();
            transaction.setCustomAnimations(R.anim.anim_dialog_in, R.anim.anim_dialog_out);
            // Detaching tears down the fragment's view but leaves the instance and its back stack
            // entry in the manager.
            transaction.detach(fragments.get(0)).commit();
            return true;
        }
        return false;
    }

    @OnClick(R.id.txt_kota)
    void showDialogCity() {
        // Without a chosen province the click does nothing, which keeps the city picker tied to a
        // province.
        if (fprovince != null) {
            fragmentManager = getSupportFragmentManager();
            Fragment_city dialogFragment = new Fragment_city();
            dialogFragment.setRequestCode(1000);
            // The province id tells the picker which province's cities to offer.
            dialogFragment.setProvinceid(fprovince.province_id);

            transaction = fragmentManager.beginTransaction();
            transaction.setCustomAnimations(R.anim.anim_dialog_in, R.anim.anim_dialog_out);
            transaction.add(android.R.id.content, dialogFragment).addToBackStack(null).commit();
            dialogFragment.setOnCallbackResult(new Fragment_city.CallbackResult() {
                @Override
                public void sendResult(int requestCode, City city) {
                    if (requestCode == 1000) {
                        fcity = city;
                        txtKota.setText(city.city_name);
                        fdistrict = null;
                        txtKecamatan.setText("");

                    }
                }
            });
            dialogFragment.setOnCallbackDismiss(new Fragment_city.CallbackDismiss() {
                @Override
                public void dismiss() {
                    dismissFragment();
                }
            });
        }
    }

    @OnClick(R.id.txt_kecamatan)
    void showDialogKecamatan() {
        // The district picker opens only after a city has been chosen; otherwise the click does
        // nothing.
        if (fcity != null) {
            fragmentManager = getSupportFragmentManager();
            Fragment_kecamatan dialogFragment = new Fragment_kecamatan();
            dialogFragment.setRequestCode(1000);
            // The chosen city's id is passed through setProvinceid.
            dialogFragment.setProvinceid(fcity.city_id);

            transaction = fragmentManager.beginTransaction();
            transaction.setCustomAnimations(R.anim.anim_dialog_in, R.anim.anim_dialog_out);
            transaction.add(android.R.id.content, dialogFragment).addToBackStack(null).commit();
            dialogFragment.setOnCallbackResult(new Fragment_kecamatan.CallbackResult() {
                @Override
                public void sendResult(int requestCode, District district) {
                    if (requestCode == 1000) {
                        fdistrict = district;
                        // The field shows subdistrict_name, while lanjut sends subdistrict_id.
                        txtKecamatan.setText(district.subdistrict_name);

                    }
                }
            });
            dialogFragment.setOnCallbackDismiss(new Fragment_kecamatan.CallbackDismiss() {
                @Override
                public void dismiss() {
                    dismissFragment();
                }
            });
        }
    }

}
