/*
 * Builds a mutable ProductAddRequest from the Product in the intent and uses it as the single
 * working copy. Every field editor, the category dialog and the name screen's result write into
 * it, and displayForm redraws the form from it after each change. The extra pictures live apart in
 * the images list, which the adapter reads directly; each add or delete goes to the server and is
 * followed by a fresh loadImages, so the list shows the server's answer rather than a local guess.
 * Saving runs ProdukForm.validate first and only hands the request on when no error message comes
 * back.
 */
package irs.mobile.app.marketplace;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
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
import com.google.firebase.auth.FirebaseAuth;

import irs.mobile.app.R;
import irs.mobile.app.connection.RestAdapter;
import irs.mobile.app.connection.callbacks.CallBackGeneral;
import irs.mobile.app.marketplace.adapter.AdapterImageProduk;
import irs.mobile.app.marketplace.api.Callback.CallbackProductImages;
import irs.mobile.app.marketplace.fragment.fragment_dialog_category;
import irs.mobile.app.marketplace.model.AddImageRequest;
import irs.mobile.app.marketplace.model.ProductAddRequest;
import irs.mobile.app.model.Product;
import irs.mobile.app.model.ProductImage;
import irs.mobile.app.utils.IRS;
import irs.mobile.app.utils.SharePref;
import irs.mobile.app.utils.Tools;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Edits one of the seller's products: the same form as adding one, filled from the product. The
 * extra pictures are added and removed on the server at once (marketplace/product/images); the
 * other fields are sent with "Simpan" (PATCH marketplace/product/{id}).
 */
public class ActivityEditProdukSeller extends AppCompatActivity {

    /**
     * Intent key under which navigate stores the Product and onCreate reads it back; both sides
     * must use this same string.
     */
    private static final String EXTRA_OBJECT = "key.EXTRA_OBJECT";
    /**
     * Checked in onActivityResult: only a result with this code, RESULT_OK and non-null data
     * replaces the product name.
     */
    private static final int REQUEST_NAMA = 50005;

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.app_bar)
    AppBarLayout appBar;
    @BindView(R.id.image)
    ImageView image;
    @BindView(R.id.txt_category_name)
    TextView txtCategoryName;
    @BindView(R.id.txt_nama)
    TextView txtNama;
    @BindView(R.id.lyt_namaproduk)
    MaterialRippleLayout lytNamaproduk;
    @BindView(R.id.txt_deskripsi)
    TextView txtDeskripsi;
    @BindView(R.id.lyt_deskripsi)
    MaterialRippleLayout lytDeskripsi;
    @BindView(R.id.txt_harga)
    TextView txtHarga;
    @BindView(R.id.lyt_harga_produk)
    MaterialRippleLayout lytHargaProduk;
    @BindView(R.id.txt_berat)
    TextView txtBerat;
    @BindView(R.id.lyt_berat)
    MaterialRippleLayout lytBerat;
    @BindView(R.id.txt_etalase)
    TextView txtEtalase;
    @BindView(R.id.lyt_etalase)
    MaterialRippleLayout lytEtalase;
    @BindView(R.id.lay_namaproduk)
    LinearLayout layNamaproduk;
    @BindView(R.id.kembali)
    Button kembali;
    @BindView(R.id.lanjut)
    Button lanjut;
    @BindView(R.id.toolbartext)
    TextView toolbartext;
    @BindView(R.id.txt_remark)
    TextView txtRemark;
    @BindView(R.id.recyclerViewImages)
    RecyclerView recyclerViewImages;
    @BindView(R.id.txttambahgambar)
    TextView txttambahgambar;

    /**
     * Working copy edited by every form helper; it is built once in onCreate and must exist before
     * the remark line and displayForm run.
     */
    private ProductAddRequest productAddRequest;
    /**
     * The same list instance is handed to the adapter, so loadImages refills it in place and
     * notifies instead of replacing it.
     */
    private final List<ProductImage> images = new ArrayList<>();
    private AdapterImageProduk imageAdapter;
    private IRS irs;

    /**
     * The caller learns the outcome through its own onActivityResult with requestCode; the Product
     * travels as a Serializable extra.
     */
    public static void navigate(Activity activity, Product product, int requestCode) {
        Intent i = new Intent(activity, ActivityEditProdukSeller.class);
        i.putExtra(EXTRA_OBJECT, product);
        activity.startActivityForResult(i, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_produk_seller);
        ButterKnife.bind(this);
        irs = new IRS(this, this);
        // Precondition: the intent must carry the extra, because toRequest reads the product's
        // fields directly.
        Product product = (Product) getIntent().getSerializableExtra(EXTRA_OBJECT);
        productAddRequest = toRequest(product);
        initToolbar();

        imageAdapter = new AdapterImageProduk(this, images);
        // The position argument is ignored because the whole list is reloaded after the server
        // delete.
        imageAdapter.setOnRemoveListener((img, position) -> deleteImage(img));
        recyclerViewImages.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        recyclerViewImages.setAdapter(imageAdapter);

        kembali.setOnClickListener(v -> onBackPressed());
        lanjut.setOnClickListener(v -> simpan());
        // A null or empty remark is shown as "-".
        txtRemark.setText(productAddRequest.remark == null || productAddRequest.remark.isEmpty() ? "-" : productAddRequest.remark);
        displayForm();
        // The extra pictures are fetched after the form is drawn; until the reply arrives the
        // horizontal list is empty.
        loadImages();
    }

    /** The editable copy of the product, in the shape the save request sends. */
    private static ProductAddRequest toRequest(Product p) {
        ProductAddRequest req = new ProductAddRequest();
        // The id is kept as a string because it goes into the image and edit requests in that
        // form.
        req.product_id = String.valueOf(p.id);
        req.product_name = p.name;
        req.description = p.description == null ? "" : p.description;
        req.category_id = p.category_id;
        req.category_name = p.category_name;
        // Null price and stock become 0, and a null description becomes "".
        req.price = p.price == null ? 0d : p.price;
        req.stock = p.stock == null ? 0 : p.stock.intValue();
        req.stock_type = p.stock_type;
        req.weight_unit = p.weight_unit;
        // A zero weight falls back to berat. Example: weight 0 and berat 500 give 500; weight 250
        // keeps 250 whatever berat holds.
        req.weight = p.weight != 0 ? p.weight : p.berat;
        req.condition = p.condition;
        // A minimum order that is not positive becomes 1: 0 or -3 gives 1, while 4 stays 4.
        req.min_order = p.min_order > 0 ? p.min_order : 1;
        req.remark = p.remark;
        req.status = p.status;
        req.image = p.image;
        return req;
    }

    private void initToolbar() {
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            // The action bar title is cleared so that only the custom toolbar text below shows a
            // title.
            actionBar.setTitle(null);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        toolbartext.setText("Ubah Produk");
        Tools.systemBarLolipop(this);
    }

    private void displayForm() {
        ProdukForm.display(this, productAddRequest, txtCategoryName, txtNama, txtDeskripsi, txtHarga, txtBerat, txtEtalase);
        // The main picture is drawn only for a non-empty URL; otherwise the image view is left as
        // it was.
        if (productAddRequest.image != null && !productAddRequest.image.isEmpty()) {
            Tools.displayImageOriginal(this, image, productAddRequest.image);
        }
    }

    private void loadImages() {
        // Without a signed-in user nothing is requested and the list stays as it is.
        if (FirebaseAuth.getInstance().getCurrentUser() == null) return;
        RestAdapter.createAPI_Marketplace().getProductImages(productAddRequest.product_id, SharePref.getInstance().getServer_id(),
                FirebaseAuth.getInstance().getCurrentUser().getUid()).enqueue(new Callback<CallbackProductImages>() {
            @Override
            public void onResponse(Call<CallbackProductImages> call, Response<CallbackProductImages> response) {
                CallbackProductImages resp = response.body();
                // Only a successful reply with a list replaces the contents; an error reply or a
                // failure leaves the previous pictures shown.
                if (resp != null && resp.success && resp.productimages != null) {
                    images.clear();
                    images.addAll(resp.productimages);
                    imageAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(Call<CallbackProductImages> call, Throwable t) {
                Log.v("getProductImages", String.valueOf(t.getMessage()));
            }
        });
    }

    private void deleteImage(ProductImage img) {
        if (FirebaseAuth.getInstance().getCurrentUser() == null) return;
        RestAdapter.createAPI_Marketplace().deleteImageProduk(String.valueOf(img.id), SharePref.getInstance().getServer_id(),
                FirebaseAuth.getInstance().getCurrentUser().getUid()).enqueue(new Callback<CallBackGeneral>() {
            @Override
            public void onResponse(Call<CallBackGeneral> call, Response<CallBackGeneral> response) {
                // Whatever the server answers, the list is reloaded from the server, so a refused
                // delete leaves the picture visible.
                showMessage(response.body());
                loadImages();
            }

            @Override
            public void onFailure(Call<CallBackGeneral> call, Throwable t) {
                // On a network failure the list is not reloaded.
                Toast.makeText(ActivityEditProdukSeller.this, R.string.failed_text, Toast.LENGTH_SHORT).show();
            }
        });
    }

    void tambahgambar() {
        // askImageUrl hands back an array; only its first element is sent, as the new picture's
        // name.
        ProdukForm.askImageUrl(this, "Tambah Gambar", "", v -> {
            AddImageRequest req = new AddImageRequest();
            // The picture is attached to this product's id and stored at once, independent of the
            // Simpan button.
            req.product_id = productAddRequest.product_id;
            req.name = v[0];
            RestAdapter.createAPI_Marketplace().AddImage(req).enqueue(new Callback<CallBackGeneral>() {
                @Override
                public void onResponse(Call<CallBackGeneral> call, Response<CallBackGeneral> response) {
                    showMessage(response.body());
                    loadImages();
                }

                @Override
                public void onFailure(Call<CallBackGeneral> call, Throwable t) {
                    Toast.makeText(ActivityEditProdukSeller.this, R.string.failed_text, Toast.LENGTH_SHORT).show();
                }
            });
        });
    }

    private void showMessage(CallBackGeneral resp) {
        if (resp != null && resp.msg != null) {
            Toast.makeText(this, resp.msg, Toast.LENGTH_SHORT).show();
        }
    }

    void selectImage() {
        // Changing the main picture touches only the working copy; it reaches the server when
        // Simpan sends the request.
        ProdukForm.askImageUrl(this, "Foto Utama", productAddRequest.image, v -> {
            productAddRequest.image = v[0];
            displayForm();
        });
    }

    void setnamaproduk() {
        // The name is edited on its own screen, and its answer comes back through
        // onActivityResult.
        TambahProduk_EditNama.navigate(this, productAddRequest);
    }

    void setdeskripsi() {
        // Each ProdukForm helper edits the working copy in place and calls displayForm as its
        // callback when done.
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

    void showDialogcategory() {
        fragment_dialog_category newFragment = new fragment_dialog_category();
        // Request code 0 is passed, but the result callback below ignores it.
        newFragment.setRequestCode(0);
        // The dialog is laid over the whole content view and put on the back stack, so the back
        // button closes it.
        getSupportFragmentManager().beginTransaction()
                .setCustomAnimations(R.anim.anim_dialog_in, R.anim.anim_dialog_out)
                .add(android.R.id.content, newFragment).addToBackStack(null).commit();
        newFragment.setOnCallbackResult((requestCode, category) -> {
            productAddRequest.category_id = category.id;
            productAddRequest.category_name = category.name;
            displayForm();
        });
        newFragment.setOnCallbackDismiss(() -> {
            // Dismissing pops that back-stack entry and re-applies this screen's toolbar setup.
            getSupportFragmentManager().popBackStack();
            initToolbar();
        });
    }

    private void simpan() {
        // validate returns null when the request is complete, otherwise the message to show; in
        // that case nothing is sent.
        String error = ProdukForm.validate(productAddRequest);
        if (error != null) {
            Toast.makeText(this, error, Toast.LENGTH_SHORT).show();
            return;
        }
        // The whole working copy, including the main picture and category, goes to ProdukForm.save
        // as an edit call for this product's id.
        ProdukForm.save(this, irs, RestAdapter.createAPI_Marketplace().EditProduct(productAddRequest.product_id, productAddRequest));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_NAMA && resultCode == RESULT_OK && data != null) {
            // getStringExtra returns null when the extra is absent, so the name then becomes null.
            productAddRequest.product_name = data.getStringExtra("product_name");
            displayForm();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow behaves like the back button.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
