/*
 * First step of adding a product to a shop: the user picks a category from a dialog, types a name,
 * and moves on to TambahProdukSecond with a ProductAddRequest. onCreate creates the request and
 * stamps it with the signed-in Firebase user's uid and the stored server id. The dialog's result
 * callback stores the chosen Category. The toolbar's next item and the lanjut button both copy the
 * category and name into the request before navigating, and neither does anything while no
 * category has been chosen. The dialog is added as a back-stack fragment, and its dismiss callback
 * pops it.
 */
package irs.mobile.app.marketplace;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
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
import com.google.android.material.textfield.TextInputEditText;
import com.google.firebase.auth.FirebaseAuth;

import irs.mobile.app.R;
import irs.mobile.app.marketplace.fragment.fragment_dialog_category;
import irs.mobile.app.marketplace.model.Category;
import irs.mobile.app.marketplace.model.ProductAddRequest;
import irs.mobile.app.utils.SharePref;
import irs.mobile.app.utils.Tools;

import java.util.List;

public class TambahProdukToko extends AppCompatActivity {

    /**
     * navigate starts this screen with 1010, so the calling activity receives its result under
     * that code in onActivityResult.
     */
    private static final int REQUEST_CODE = 1010;

    public static void navigate(Activity activity) {
        Intent i = new Intent(activity, TambahProdukToko.class);
        activity.startActivityForResult(i, REQUEST_CODE);
    }


    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.app_bar)
    AppBarLayout appBar;
    @BindView(R.id.txt_category)
    EditText txtCategory;
    @BindView(R.id.lay_namaproduk)
    LinearLayout layNamaproduk;
    @BindView(R.id.kembali)
    Button kembali;
    @BindView(R.id.lanjut)
    Button lanjut;
    @BindView(R.id.txt_nama)
    TextInputEditText txtNama;
    @BindView(R.id.toolbartext)
    TextView toolbartext;
    /**
     * Built once in onCreate and passed along on every forward press. Repeated presses refill the
     * same object rather than starting a new one.
     */
    ProductAddRequest productAddRequest;
    private FragmentManager fragmentManager;
    private FragmentTransaction transaction;

    /**
     * Null until the dialog returns a choice, and both forward paths check it before doing
     * anything.
     */
    Category category;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        overridePendingTransition(R.anim.slide_in_from_right,R.anim.slide_out_left);

        setContentView(R.layout.activity_tambah_produk_toko);
        ButterKnife.bind(this);

        productAddRequest=new ProductAddRequest();
        // getCurrentUser() is dereferenced directly, so this screen requires a signed-in Firebase
        // user when it opens.
        productAddRequest.uuid= FirebaseAuth.getInstance().getCurrentUser().getUid();
        productAddRequest.app_code= SharePref.getInstance().getServer_id();


        initToolbar();
    }

    private void initToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();

        if (actionBar != null) {
            // The built-in title is cleared so that toolbartext acts as the heading, which is set
            // blank here.
            actionBar.setTitle(null);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        toolbartext.setText("");
        Tools.systemBarLolipop(this);

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_tambah_produk, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        } else if (id == R.id.next && category != null) {
            productAddRequest.category_id=category.id;
            productAddRequest.category_name=category.name;
            // The name is taken exactly as typed, so it may be empty; nothing here checks it.
            productAddRequest.product_name=txtNama.getText().toString();
            TambahProdukSecond.navigate(this,productAddRequest);
        }

        return super.onOptionsItemSelected(item);

    }

    @OnClick(R.id.lanjut)
    void lanjut(){
        // Same copy-and-navigate steps as the toolbar's next item, so the button and the menu
        // behave alike.
        if(category!=null){
            productAddRequest.category_id=category.id;
            productAddRequest.category_name=category.name;
            productAddRequest.product_name=txtNama.getText().toString();
            TambahProdukSecond.navigate(this,productAddRequest);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @OnClick(R.id.txt_category)
    void showDialogcategory() {
        fragmentManager = getSupportFragmentManager();
        fragment_dialog_category newFragment = new fragment_dialog_category();
        // Request code 0 comes back through sendResult, but the callback below does not use it.
        newFragment.setRequestCode(0);
        transaction = fragmentManager.beginTransaction();
        transaction.setCustomAnimations(R.anim.anim_dialog_in, R.anim.anim_dialog_out);
        // The dialog goes over android.R.id.content on the back stack, so pressing back or calling
        // dismissFragment removes it.
        transaction.add(android.R.id.content, newFragment).addToBackStack(null).commit();
        // commit only schedules the transaction, so callbacks set right after it are still in
        // place before the fragment runs.
        newFragment.setOnCallbackResult(new fragment_dialog_category.CallbackResult() {
            @Override
            public void sendResult(int requestCode, Category category) {
                txtCategory.setText(category.name);
                // The parameter shadows the field, so the qualified this is needed to store the
                // choice on the activity.
                TambahProdukToko.this.category=category;
            }
        });
        newFragment.setOnCallbackDismiss(new fragment_dialog_category.CallbackDismiss() {
            @Override
            public void dismiss() {
                dismissFragment();
            }
        });
    }

    /**
     * Returns false if no dialog was ever shown or no fragment is attached; otherwise pops the
     * back-stack entry that added the dialog.
     */
    private boolean dismissFragment() {
        if (fragmentManager == null) {
            return false;
        }
        List<Fragment> fragmentList = fragmentManager.getFragments();
        if (fragmentList == null || fragmentList.size() == 0) {
            return false;
        }
        // Pops the entry added in showDialogcategory, which removes the dialog along with its
        // back-stack entry.
        fragmentManager.popBackStack();
        return true;
    }
}
