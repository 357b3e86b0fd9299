/*
 * Lets the user enter a shipping address (recipient name, phone, full address, province, city and
 * district) and hands it back to the calling activity as a BuyerProfile result. navigate opens the
 * screen and can pass an existing profile, which onCreate uses to fill the form over defaults
 * taken from the signed-in Firebase user and the device location. Province, city and district are
 * picked through fragments added over the content view, and each pick clears the levels below it.
 * The city picker only opens once a province is set, and the district picker only once a city is
 * set. The fragmentManager and transaction fields are shared by the three picker methods and
 * dismissFragment, which lets back and the pickers' dismiss callbacks close an open picker before
 * the screen itself closes.
 */
package irs.mobile.app.marketplace;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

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
import com.google.android.material.textfield.TextInputEditText;
import com.google.firebase.auth.FirebaseAuth;

import irs.mobile.app.R;
import irs.mobile.app.fragment.Fragment_city;
import irs.mobile.app.fragment.Fragment_kecamatan;
import irs.mobile.app.fragment.Fragment_province;
import irs.mobile.app.model.BuyerProfile;
import irs.mobile.app.model.City;
import irs.mobile.app.model.DeviceLocation;
import irs.mobile.app.model.District;
import irs.mobile.app.model.Province;
import irs.mobile.app.utils.GPSLocation;
import irs.mobile.app.utils.Tools;

import java.util.List;

public class AlamatPengiriman extends AppCompatActivity {

    /**
     * Read once in onCreate, and used only to prefill the full address field.
     */
    DeviceLocation deviceLocation;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.appbar_layout)
    AppBarLayout appbarLayout;
    @BindView(R.id.txt_provinsi)
    EditText txtProvinsi;
    @BindView(R.id.txt_kota)
    EditText txtKota;
    @BindView(R.id.txt_kecamatan)
    EditText txtKecamatan;
    @BindView(R.id.txt_telp_penerima)
    TextInputEditText txtTelpPenerima;
    @BindView(R.id.btn_save)
    Button btnSave;
    @BindView(R.id.txt_penerima)
    TextInputEditText txtPenerima;
    @BindView(R.id.txt_alamat_lengkap)
    TextInputEditText txtAlamatLengkap;
    @BindView(R.id.toolbartext)
    TextView toolbartext;

    /**
     * Intent key under which navigate stores the BuyerProfile and onCreate reads it back.
     */
    private static final String EXTRA_OBJECT = "key.EXTRA_OBJECT";
    /**
     * Set by whichever picker was opened last; while it is still null, dismissFragment reports
     * that there is nothing to close.
     */
    private FragmentManager fragmentManager;
    private FragmentTransaction transaction;
    /**
     * Current selections: each is null until picked or prefilled, and save will not finish while
     * any of them is null.
     */
    private Province fprovince;
    private City fcity;
    private District fdistrict;

    private BuyerProfile buyerProfile;

    /**
     * Starts this screen for a result with request code 1011. On a successful save, the caller's
     * onActivityResult gets RESULT_OK with the new profile under the "buyer" extra. If buyer is
     * null, the form is prefilled only from the signed-in user and the device location.
     */
    public static void navigate(Activity activity, BuyerProfile buyer) {
        Intent i = new Intent(activity, AlamatPengiriman.class);
        i.putExtra(EXTRA_OBJECT, buyer);

        activity.startActivityForResult(i, 1011);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alamat_pengiriman);
        ButterKnife.bind(this);
        // Null when the caller passed no profile.
        buyerProfile = (BuyerProfile) getIntent().getSerializableExtra(EXTRA_OBJECT);

        initToolbar();

        // Defaults are filled first and the passed profile overwrites them below. The try block
        // catches any exception from these lookups, such as a null location, so a failed prefill
        // leaves the fields empty and the screen still opens.
        deviceLocation = new GPSLocation(this).getLocation();
        try {
            if (FirebaseAuth.getInstance().getCurrentUser() != null)
                txtPenerima.setText(FirebaseAuth.getInstance().getCurrentUser().getDisplayName());

            txtAlamatLengkap.setText(deviceLocation.getAddressLine1());
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The selection fields are copied as well as the texts, so an unchanged profile passes
        // save's null checks without reopening any picker.
        if (null != buyerProfile) {
            fcity = buyerProfile.city;
            fprovince = buyerProfile.province;
            fdistrict = buyerProfile.district;

            txtPenerima.setText(buyerProfile.name);
            txtTelpPenerima.setText(buyerProfile.phone);
            txtAlamatLengkap.setText(buyerProfile.address);
            txtProvinsi.setText(buyerProfile.province.province);
            txtKota.setText(buyerProfile.city.city_name);
            txtKecamatan.setText(buyerProfile.district.subdistrict_name);
        }
    }

    @OnClick(R.id.btn_save)
    void save() {

        if (txtAlamatLengkap.getText().toString().isEmpty()) {
            Toast.makeText(this, "Alamat belum diisi", Toast.LENGTH_SHORT).show();
            return;
        }

        if (txtPenerima.getText().toString().isEmpty()) {
            Toast.makeText(this, "Nama Penerima belum diisi", Toast.LENGTH_SHORT).show();
            return;
        }

        if (null == fprovince) {
            Toast.makeText(this, "Provinsi belum diisi", Toast.LENGTH_SHORT).show();
            return;
        }

        if (null == fcity) {
            Toast.makeText(this, "Kabupaten/Kota belum diisi", Toast.LENGTH_SHORT).show();
            return;
        }

        if (null == fdistrict) {
            Toast.makeText(this, "Kecamatan belum diisi", Toast.LENGTH_SHORT).show();
            return;
        }

        if (txtTelpPenerima.getText().toString().isEmpty()) {
            Toast.makeText(this, "Nomor telepon belum diisi", Toast.LENGTH_SHORT).show();
            return;
        }


        // Builds a new profile in a local that shadows the field. The email comes from the
        // signed-in Firebase user and not from any field on screen.
        BuyerProfile buyerProfile = new BuyerProfile();
        buyerProfile.address = txtAlamatLengkap.getText().toString();
        buyerProfile.province = fprovince;
        buyerProfile.name = txtPenerima.getText().toString();
        buyerProfile.city = fcity;
        buyerProfile.district = fdistrict;
        buyerProfile.phone = txtTelpPenerima.getText().toString();
        buyerProfile.email = FirebaseAuth.getInstance().getCurrentUser().getEmail();

        Intent intent = new Intent();
        intent.putExtra("buyer", buyerProfile);
        // The "buyer" extra with RESULT_OK is what the caller reads, and finish returns control to
        // it.
        setResult(RESULT_OK, intent);
        finish();


    }


    /**
     * Clears the action bar title so the custom toolbartext view carries the screen title, and
     * shows the up arrow, which onOptionsItemSelected routes to onBackPressed.
     */
    private void initToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(null);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        toolbartext.setText(R.string.act_alamat_pengiriman);
        Tools.systemBarLolipop(this);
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
        // Back closes an open picker first. Only when dismissFragment finds nothing to close does
        // the activity finish, and then without setResult, so the caller gets the default
        // cancelled result.
        if (!dismissFragment()) finish();
    }

    @OnClick(R.id.txt_provinsi)
    void showDialogProvince() {
        fragmentManager = getSupportFragmentManager();
        Fragment_province fragment_province = new Fragment_province();
        fragment_province.setRequestCode(1000);
        transaction = fragmentManager.beginTransaction();
        transaction.setCustomAnimations(R.anim.anim_dialog_in, R.anim.anim_dialog_out);
        transaction.add(android.R.id.content, fragment_province).addToBackStack(null).commit();

        fragment_province.setOnCallbackResult(new Fragment_province.CallbackResult() {
            @Override
            public void sendResult(int requestCode, Province province) {
                if (requestCode == 1000) {
                    fprovince = province;
                    txtProvinsi.setText(province.province);
                    // A new province invalidates the city and district, so both are cleared and
                    // have to be picked again.
                    fcity = null;
                    txtKota.setText(null);
                    fdistrict = null;
                    txtKecamatan.setText(null);
                }

            }
        });

        fragment_province.setOnCallbackDismiss(new Fragment_province.CallbackDismiss() {
            @Override
            public void dismiss() {
                dismissFragment();
            }
        });


    }

    /**
     * Returns false when no picker has been opened yet or the manager holds no fragments.
     * Otherwise it detaches the first fragment in the manager's list, using the same animations,
     * and returns true.
     */
    private boolean dismissFragment() {
        if (fragmentManager == null) return false;
        List<Fragment> fragmentList = fragmentManager.getFragments();
        if (fragmentList == null || fragmentList.size() == 0) return false;
        transaction = fragmentManager.beginTransaction();
        transaction.setCustomAnimations(R.anim.anim_dialog_in, R.anim.anim_dialog_out);
        transaction.detach(fragmentList.get(0)).commit();
        return true;
    }

    @OnClick(R.id.txt_kota)
    void showDialogCity() {
        // The city list depends on the province, so the tap is ignored until a province is chosen.
        if (fprovince == null) {
            return;
        }
        fragmentManager = getSupportFragmentManager();
        Fragment_city fragment_city = new Fragment_city();
        fragment_city.setRequestCode(1000);
        // Gives the picker the chosen province's id to list cities for.
        fragment_city.setProvinceid(fprovince.province_id);
        transaction = fragmentManager.beginTransaction();
        transaction.setCustomAnimations(R.anim.anim_dialog_in, R.anim.anim_dialog_out);
        transaction.add(android.R.id.content, fragment_city).addToBackStack(null).commit();

        fragment_city.setOnCallbackResult(new Fragment_city.CallbackResult() {
            @Override
            public void sendResult(int requestCode, City city) {
                if (requestCode == 1000) {
                    // Choosing a new city here clears a previously chosen district, so the
                    // district must be picked again for the new city.
                    fcity = city;
                    txtKota.setText(city.city_name);
                    fdistrict = null;
                    txtKecamatan.setText(null);
                }

            }
        });

        fragment_city.setOnCallbackDismiss(new Fragment_city.CallbackDismiss() {
            @Override
            public void dismiss() {
                dismissFragment();
            }
        });


    }

    @OnClick(R.id.txt_kecamatan)
    void showDialogKecamatan() {
        // A district needs a city, so the tap is ignored until a city is chosen.
        if (fcity == null) {
            return;
        }
        fragmentManager = getSupportFragmentManager();
        Fragment_kecamatan fragment_kecamatan = new Fragment_kecamatan();
        fragment_kecamatan.setRequestCode(1000);
        // The city's id is passed through setProvinceid as the key for the district list.
        fragment_kecamatan.setProvinceid(fcity.city_id);
        transaction = fragmentManager.beginTransaction();
        transaction.setCustomAnimations(R.anim.anim_dialog_in, R.anim.anim_dialog_out);
        transaction.add(android.R.id.content, fragment_kecamatan).addToBackStack(null).commit();

        fragment_kecamatan.setOnCallbackResult(new Fragment_kecamatan.CallbackResult() {
            @Override
            public void sendResult(int requestCode, District district) {
                // District is the lowest level, so a new pick clears nothing else.
                if (requestCode == 1000) {
                    fdistrict = district;
                    txtKecamatan.setText(district.subdistrict_name);
                }

            }
        });

        fragment_kecamatan.setOnCallbackDismiss(new Fragment_kecamatan.CallbackDismiss() {
            @Override
            public void dismiss() {
                dismissFragment();
            }
        });


    }
}
