/*
 * Screen for editing a seller's shop name, tagline and open status, started through navigate with
 * a Seller passed as an intent extra. onCreate binds views, reads that Seller, sets up the toolbar
 * and fills the inputs from it; the name input is editable only when the stored name is empty.
 * Choosing the save menu item sends an update request built from the inputs, the Seller's id, the
 * signed-in Firebase user's uid and the stored server id. A blocking progress dialog stays up
 * until the call returns.
 */
package irs.mobile.app.marketplace;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.textfield.TextInputEditText;
import com.google.firebase.auth.FirebaseAuth;

import dmax.dialog.SpotsDialog;

import irs.mobile.app.R;
import irs.mobile.app.connection.RestAdapter;
import irs.mobile.app.connection.callbacks.CallBackGeneral;
import irs.mobile.app.marketplace.api.API_Marketplace;
import irs.mobile.app.marketplace.model.RegSellerRequest;
import irs.mobile.app.marketplace.model.Seller;
import irs.mobile.app.utils.SharePref;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ActivityEditToko extends AppCompatActivity {
    /**
     * Found with findViewById in initComponnent rather than bound by ButterKnife, so they stay
     * null until that runs; saveToko reads both.
     */
    TextInputEditText txtnamatoko, txttagline;
    @BindView(R.id.toolbartext)
    TextView toolbartext;
    @BindView(R.id.switch1)
    Switch switch1;
    /**
     * Key shared by navigate and onCreate for the Seller extra.
     */
    private static final String EXTRA_OBJECT = "key.EXTRA_OBJECT";

    /**
     * Seller from the launch intent; when the extra is absent it is null and initComponnent leaves
     * the inputs unfilled.
     */
    private Seller seller;

    /**
     * onCreate reads this back with getSerializableExtra under the same key, so Seller has to
     * travel as a Serializable.
     */
    public static void navigate(Activity activity, Seller seller) {
        Intent intent = new Intent(activity, ActivityEditToko.class);
        intent.putExtra(EXTRA_OBJECT, seller);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_toko);
        // Must follow setContentView so the binding finds toolbartext and switch1 in the inflated
        // layout; initToolbar uses toolbartext and initComponnent uses switch1.
        ButterKnife.bind(this);
        this.overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_left);
        // Read before initComponnent, which fills the inputs from it.
        seller = (Seller) getIntent().getSerializableExtra(EXTRA_OBJECT);
        initToolbar();
        initComponnent();
    }

    private void initComponnent() {
        txtnamatoko = findViewById(R.id.txtnamatoko);
        txttagline = findViewById(R.id.txttagline);
        if (seller != null) {
            txtnamatoko.setText(seller.toko_name);
            txttagline.setText(seller.toko_tagline);
            // A shop name that is already set stays locked. Example: toko_name "" enables the
            // field, while any non-empty name disables it.
            if (seller.toko_name.isEmpty()) {
                txtnamatoko.setEnabled(true);
            } else {
                txtnamatoko.setEnabled(false);
            }
            // Status 1 turns the switch on, and any other value, such as 0 or 2, turns it off; on
            // save the switch goes back as a boolean, not as the numeric code.
            if (seller.toko_status == 1) {
                switch1.setChecked(true);
            } else {
                switch1.setChecked(false);
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Supplies the action_save item handled in onOptionsItemSelected.
        getMenuInflater().inflate(R.menu.menu_kurir_seller, menu);
        return super.onCreateOptionsMenu(menu);
    }

    private void saveToko() {
        // With no signed-in Firebase user nothing happens: no dialog, request or message.
        if (FirebaseAuth.getInstance().getCurrentUser() != null) {
            // Not cancelable, so the user cannot leave the dialog or press save again while the
            // request is pending; both callbacks dismiss it.
            AlertDialog alertDialog = new SpotsDialog.Builder().setContext(this).setCancelable(false).build();
            alertDialog.setMessage("Mohon tunggu...");
            alertDialog.show();

            API_Marketplace api_marketplace = RestAdapter.createAPI_Marketplace();
            RegSellerRequest request = new RegSellerRequest();
            request.uuid = FirebaseAuth.getInstance().getCurrentUser().getUid();
            request.app_code = SharePref.getInstance().getServer_id();
            request.toko_tagline = txttagline.getText().toString();
            request.toko_name = txtnamatoko.getText().toString();
            // The record id comes from the launch intent's Seller, so saving relies on that extra
            // being present.
            request.id = seller.id;
            request.statustoko = switch1.isChecked();

            // enqueue runs the call in the background, and on Android Retrofit delivers both
            // callbacks on the main thread, so the dialog and Toast can be used directly.
            api_marketplace.updateToko(request).enqueue(new Callback<CallBackGeneral>() {
                @Override
                public void onResponse(Call<CallBackGeneral> call, Response<CallBackGeneral> response) {
                    // The screen closes only when the server reports success; otherwise its message
                    // is shown and the screen stays open with its input kept.
                    CallBackGeneral generalresponse = response.body();
                    alertDialog.dismiss();
                    // Example: a non-2xx response leaves body() null, so the generic failed_text
                    // string is shown.
                    if (generalresponse == null || !Boolean.TRUE.equals(generalresponse.success)) {
                        Toast.makeText(ActivityEditToko.this, generalresponse != null && generalresponse.msg != null ? generalresponse.msg : getString(R.string.failed_text), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    finish();

                }

                @Override
                public void onFailure(Call<CallBackGeneral> call, Throwable t) {
                    // A network or conversion failure only closes the dialog; no message is shown
                    // and the screen stays open.
                    alertDialog.dismiss();
                }
            });
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Handle item selection
        int id = item.getItemId();
        // The up arrow acts like the back button; the method then continues to the save check and
        // the superclass call.
        if (id == android.R.id.home) {
            super.onBackPressed();
        }
        if (id == R.id.action_save) {
            saveToko();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Hides the default title and shows the custom toolbartext view instead, with the up arrow
     * enabled, then applies Tools.systemBarLolipop to this activity.
     */
    private void initToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(null);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        toolbartext.setText("Koreksi TOKO");
        irs.mobile.app.utils.Tools.systemBarLolipop(this);
    }
}
