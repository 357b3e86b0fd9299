package irs.mobile.app.marketplace;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.balysv.materialripple.MaterialRippleLayout;
import com.google.android.material.appbar.AppBarLayout;

import irs.mobile.app.R;
import irs.mobile.app.connection.RestAdapter;
import irs.mobile.app.marketplace.adapter.AdapterImageProduk;
import irs.mobile.app.marketplace.fragment.fragment_dialog_category;
import irs.mobile.app.marketplace.model.ProductAddRequest;
import irs.mobile.app.model.ProductImage;
import irs.mobile.app.utils.IRS;
import irs.mobile.app.utils.Tools;


/**
 * Step 2 of adding a product: the category and name chosen in step 1 plus description, price,
 * weight, showcase and pictures; "Simpan" sends the product (POST marketplace/addproduct).
 */
public class TambahProdukSecond extends AppCompatActivity {

    private static final String EXTRA_OBJECT = "key.EXTRA_OBJECT";
    private static final int REQUEST_NAMA = 50005;

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.app_bar)
    AppBarLayout appBar;
    @BindView(R.id.lyt_namaproduk)
    MaterialRippleLayout lytNamaproduk;
    @BindView(R.id.lyt_deskripsi)
    MaterialRippleLayout lytDeskripsi;
    @BindView(R.id.lyt_harga_produk)
    MaterialRippleLayout lytHargaProduk;
    @BindView(R.id.lyt_berat)
    MaterialRippleLayout lytBerat;
    @BindView(R.id.lyt_etalase)
    MaterialRippleLayout lytEtalase;
    @BindView(R.id.lay_namaproduk)
    LinearLayout layNamaproduk;
    @BindView(R.id.kembali)
    Button kembali;
    @BindView(R.id.lanjut)
    Button lanjut;
    @BindView(R.id.image)
    ImageView image;
    @BindView(R.id.txt_category_name)
    TextView txtCategoryName;
    @BindView(R.id.txt_nama)
    TextView txtNama;
    @BindView(R.id.txt_deskripsi)
    TextView txtDeskripsi;
    @BindView(R.id.txt_harga)
    TextView txtHarga;
    @BindView(R.id.txt_berat)
    TextView txtBerat;
    @BindView(R.id.txt_etalase)
    TextView txtEtalase;
    @BindView(R.id.txttambahgambar)
    TextView txttambahgambar;
    @BindView(R.id.recyclerViewImages)
    RecyclerView recyclerViewImages;

    private ProductAddRequest productAddRequest;
    private AdapterImageProduk imageAdapter;
    private IRS irs;

    /**
     * Step 1 (TambahProdukToko) hands over and closes: whatever started step 1 for a result gets
     * this screen's result, and Back from here returns there. Name and category stay editable
     * here.
     */
    public static void navigate(Activity activity, ProductAddRequest productAddRequest) {
        Intent i = new Intent(activity, TambahProdukSecond.class);
        i.putExtra(EXTRA_OBJECT, productAddRequest);
        i.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
        activity.startActivity(i);
        activity.finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_left);
        setContentView(R.layout.activity_tambah_produk_second);
        ButterKnife.bind(this);
        irs = new IRS(this, this);
        productAddRequest = (ProductAddRequest) getIntent().getSerializableExtra(EXTRA_OBJECT);
        if (productAddRequest == null) productAddRequest = new ProductAddRequest();
        initToolbar();

        imageAdapter = new AdapterImageProduk(this, productAddRequest.productimages);
        imageAdapter.setOnRemoveListener((img, position) -> {
            productAddRequest.productimages.remove(position);
            imageAdapter.notifyItemRemoved(position);
        });
        recyclerViewImages.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        recyclerViewImages.setAdapter(imageAdapter);

        lytNamaproduk.setOnClickListener(v -> TambahProduk_EditNama.navigate(this, productAddRequest));
        kembali.setOnClickListener(v -> onBackPressed());
        displayForm();
    }

    private void initToolbar() {
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle("Tambah Produk");
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        Tools.systemBarLolipop(this);
    }

    private void displayForm() {
        ProdukForm.display(this, productAddRequest, txtCategoryName, txtNama, txtDeskripsi, txtHarga, txtBerat, txtEtalase);
        if (productAddRequest.image != null && !productAddRequest.image.isEmpty()) {
            Tools.displayImageOriginal(this, image, productAddRequest.image);
        }
    }

    void setdeskripsi() {
        ProdukForm.editDeskripsi(this, productAddRequest, this::displayForm);
    }

    void setharga() {
        ProdukForm.editHarga(this, productAddRequest, this::displayForm);
    }

    void setberat() {
        ProdukForm.editBerat(this, productAddRequest, this::displayForm);
    }

    void setEtlase() {
        ProdukForm.editEtalase(this, productAddRequest, this::displayForm);
    }

    /** The main picture of the product. */
    void selectImage() {
        ProdukForm.askImageUrl(this, "Foto Utama", productAddRequest.image, v -> {
            productAddRequest.image = v[0];
            displayForm();
        });
    }

    /** One more picture; sent with the product in productimages. */
    void tambahgambar() {
        ProdukForm.askImageUrl(this, "Tambah Gambar", "", v -> {
            ProductImage img = new ProductImage();
            img.name = v[0];
            productAddRequest.productimages.add(img);
            imageAdapter.notifyItemInserted(productAddRequest.productimages.size() - 1);
        });
    }

    void showDialogcategory() {
        fragment_dialog_category newFragment = new fragment_dialog_category();
        newFragment.setRequestCode(0);
        getSupportFragmentManager().beginTransaction()
                .setCustomAnimations(R.anim.anim_dialog_in, R.anim.anim_dialog_out)
                .add(android.R.id.content, newFragment).addToBackStack(null).commit();
        newFragment.setOnCallbackResult((requestCode, category) -> {
            productAddRequest.category_id = category.id;
            productAddRequest.category_name = category.name;
            displayForm();
        });
        newFragment.setOnCallbackDismiss(this::dismissCategory);
    }

    /** Closes the picker and gives the action bar back to this screen's toolbar. */
    private void dismissCategory() {
        getSupportFragmentManager().popBackStack();
        initToolbar();
    }

    void simpan() {
        String error = ProdukForm.validate(productAddRequest);
        if (error != null) {
            Toast.makeText(this, error, Toast.LENGTH_SHORT).show();
            return;
        }
        ProdukForm.save(this, irs, RestAdapter.createAPI_Marketplace().addProduct(productAddRequest));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_NAMA && resultCode == RESULT_OK && data != null) {
            productAddRequest.product_name = data.getStringExtra("product_name");
            displayForm();
        }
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
