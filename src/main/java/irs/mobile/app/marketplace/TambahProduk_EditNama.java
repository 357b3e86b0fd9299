/*
 * Edits a product name. The screen receives a ProductAddRequest, fills the text field with its
 * product_name, and returns the edited text to the caller. Done puts the text under the
 * "product_name" extra with RESULT_OK and finishes. Home or back leaves without setting a result.
 * The received request object itself is never changed; the caller must read the extra.
 */
package irs.mobile.app.marketplace;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.appbar.AppBarLayout;

import irs.mobile.app.R;
import irs.mobile.app.marketplace.model.ProductAddRequest;
import irs.mobile.app.utils.Tools;

public class TambahProduk_EditNama extends AppCompatActivity {

    /**
     * The calling activity gets this screen's result under 50005 in onActivityResult.
     */
    private static final int REQUEST_CODE = 50005;
    private static final String EXTRA_OBJECT = "key.EXTRA_OBJECT";

    public static void navigate(Activity activity, ProductAddRequest productAddRequest) {
        Intent i = new Intent(activity, TambahProduk_EditNama.class);
        // The request goes in as a Serializable extra and is read back with getSerializableExtra
        // in onCreate.
        i.putExtra(EXTRA_OBJECT, productAddRequest);
        activity.startActivityForResult(i, REQUEST_CODE);
    }

    @BindView(R.id.toolbartext)
    TextView toolbartext;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.app_bar)
    AppBarLayout appBar;
    @BindView(R.id.txt_namabarang)
    EditText txtNamabarang;
    ProductAddRequest productAddRequest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tambah_produk__edit_nama);
        ButterKnife.bind(this);
        // Null if the activity is started without this extra, in which case the setText in
        // onCreate throws. navigate always supplies the extra.
        productAddRequest=(ProductAddRequest)getIntent().getSerializableExtra(EXTRA_OBJECT);

        initToolbar();
        // The field starts with the current name, so pressing done without edits returns it
        // unchanged.
        txtNamabarang.setText(productAddRequest.product_name);
    }

    private void initToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();

        if (actionBar != null) {
            actionBar.setTitle(null);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        toolbartext.setText("Nama Barang");
        Tools.systemBarLolipop(this);

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_done, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        } else if (id == R.id.action_done) {
            Intent intent=new Intent();
            intent.putExtra("product_name",txtNamabarang.getText().toString());
            setResult(RESULT_OK,intent);
            finish();
        }

        return super.onOptionsItemSelected(item);

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

}
