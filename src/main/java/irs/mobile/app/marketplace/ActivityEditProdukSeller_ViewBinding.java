/*
 * Connects the product-edit activity's fields to views in its layout and routes clicks on some of
 * those views to methods on the activity. It uses ButterKnife's Utils lookups against one source
 * view. The constructor finds each required view by id and casts it to the field's type. For eight
 * of these views it also keeps the view in a private field and attaches a
 * DebouncingOnClickListener that calls a method on the target. unbind works only once: it nulls
 * every field the constructor set, removes those eight listeners and drops the stored views, and a
 * second call throws IllegalStateException.
 */
package irs.mobile.app.marketplace;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.balysv.materialripple.MaterialRippleLayout;
import com.google.android.material.appbar.AppBarLayout;

import irs.mobile.app.R;

public class ActivityEditProdukSeller_ViewBinding implements Unbinder {
    /**
     * Activity whose fields are filled in; unbind sets it to null so a repeated unbind can be
     * detected.
     */
    private ActivityEditProdukSeller target;

    /**
     * Each of these holds a view that was given a click listener, so unbind can remove that
     * listener; each is assigned right after its matching target field is bound.
     */
    private View view7f0a0216;
    private View view7f0a05c5;
    private View view7f0a04f2;
    private View view7f0a02e1;
    private View view7f0a02d4;
    private View view7f0a02d9;
    private View view7f0a02cf;
    private View view7f0a02d5;

    /**
     * Uses the activity's window decor view as the root for every lookup, so the activity's
     * content view must already be set before this runs, or the required lookups throw.
     */
    public ActivityEditProdukSeller_ViewBinding(ActivityEditProdukSeller target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Every lookup here is required: a missing id, or a view of another type, makes ButterKnife
     * throw an error naming the quoted field, so dropping one of these ids from the layout fails
     * here instead of leaving a null field.
     */
    public ActivityEditProdukSeller_ViewBinding(final ActivityEditProdukSeller target, View source) {
        this.target = target;

        // Reused for each clickable view: found untyped, cast into the target field, stored for
        // unbind, then given its listener.
        View view;
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.appBar = Utils.findRequiredViewAsType(source, R.id.app_bar, "field 'appBar'", AppBarLayout.class);
        view = Utils.findRequiredView(source, R.id.image, "field 'image' and method 'selectImage'");
        target.image = Utils.castView(view, R.id.image, "field 'image'", ImageView.class);
        view7f0a0216 = view;
        // DebouncingOnClickListener ignores a click that arrives before the main thread has
        // finished handling the previous one, so a fast double tap calls selectImage only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.selectImage();
            }
        });
        view = Utils.findRequiredView(source, R.id.txt_category_name, "field 'txtCategoryName' and method 'showDialogcategory'");
        target.txtCategoryName = Utils.castView(view, R.id.txt_category_name, "field 'txtCategoryName'", TextView.class);
        view7f0a04f2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.showDialogcategory();
            }
        });
        // txtNama/lytNamaproduk through txtEtalase/lytEtalase all follow one pattern: a text field
        // bound by type, then its MaterialRippleLayout row made clickable and wired to one method
        // on the target.
        target.txtNama = Utils.findRequiredViewAsType(source, R.id.txt_nama, "field 'txtNama'", TextView.class);
        view = Utils.findRequiredView(source, R.id.lyt_namaproduk, "field 'lytNamaproduk' and method 'setnamaproduk'");
        target.lytNamaproduk = Utils.castView(view, R.id.lyt_namaproduk, "field 'lytNamaproduk'", MaterialRippleLayout.class);
        view7f0a02e1 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.setnamaproduk();
            }
        });
        target.txtDeskripsi = Utils.findRequiredViewAsType(source, R.id.txt_deskripsi, "field 'txtDeskripsi'", TextView.class);
        view = Utils.findRequiredView(source, R.id.lyt_deskripsi, "field 'lytDeskripsi' and method 'setdeskripsi'");
        target.lytDeskripsi = Utils.castView(view, R.id.lyt_deskripsi, "field 'lytDeskripsi'", MaterialRippleLayout.class);
        view7f0a02d4 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.setdeskripsi();
            }
        });
        target.txtHarga = Utils.findRequiredViewAsType(source, R.id.txt_harga, "field 'txtHarga'", TextView.class);
        view = Utils.findRequiredView(source, R.id.lyt_harga_produk, "field 'lytHargaProduk' and method 'setharga'");
        target.lytHargaProduk = Utils.castView(view, R.id.lyt_harga_produk, "field 'lytHargaProduk'", MaterialRippleLayout.class);
        view7f0a02d9 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.setharga();
            }
        });
        target.txtBerat = Utils.findRequiredViewAsType(source, R.id.txt_berat, "field 'txtBerat'", TextView.class);
        view = Utils.findRequiredView(source, R.id.lyt_berat, "field 'lytBerat' and method 'setberat'");
        target.lytBerat = Utils.castView(view, R.id.lyt_berat, "field 'lytBerat'", MaterialRippleLayout.class);
        view7f0a02cf = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.setberat();
            }
        });
        target.txtEtalase = Utils.findRequiredViewAsType(source, R.id.txt_etalase, "field 'txtEtalase'", TextView.class);
        view = Utils.findRequiredView(source, R.id.lyt_etalase, "field 'lytEtalase' and method 'setEtlase'");
        target.lytEtalase = Utils.castView(view, R.id.lyt_etalase, "field 'lytEtalase'", MaterialRippleLayout.class);
        view7f0a02d5 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The binding calls the target method by this exact name, so renaming setEtlase on
                // the activity requires changing this call too.
                target.setEtlase();
            }
        });
        // These six views get no listener, so they have no stored view field and unbind only nulls
        // them on the target.
        target.layNamaproduk = Utils.findRequiredViewAsType(source, R.id.lay_namaproduk, "field 'layNamaproduk'", LinearLayout.class);
        target.kembali = Utils.findRequiredViewAsType(source, R.id.kembali, "field 'kembali'", Button.class);
        target.lanjut = Utils.findRequiredViewAsType(source, R.id.lanjut, "field 'lanjut'", Button.class);
        target.toolbartext = Utils.findRequiredViewAsType(source, R.id.toolbartext, "field 'toolbartext'", TextView.class);
        target.txtRemark = Utils.findRequiredViewAsType(source, R.id.txt_remark, "field 'txtRemark'", TextView.class);
        target.recyclerViewImages = Utils.findRequiredViewAsType(source, R.id.recyclerViewImages, "field 'recyclerViewImages'", RecyclerView.class);
        // Last clickable view; its listener calls tambahgambar, and its stored view is the last
        // one cleared in unbind.
        view = Utils.findRequiredView(source, R.id.txttambahgambar, "field 'txttambahgambar' and method 'tambahgambar'");
        target.txttambahgambar = Utils.castView(view, R.id.txttambahgambar, "field 'txttambahgambar'", TextView.class);
        view7f0a05c5 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.tambahgambar();
            }
        });
    }

    @Override
    public void unbind() {
        // Takes and clears target first, so a second unbind meets the null check and throws
        // instead of touching the views again.
        ActivityEditProdukSeller target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this the activity's view fields are null, so any later code in the activity that
        // reads them gets null.
        target.toolbar = null;
        target.appBar = null;
        target.image = null;
        target.txtCategoryName = null;
        target.txtNama = null;
        target.lytNamaproduk = null;
        target.txtDeskripsi = null;
        target.lytDeskripsi = null;
        target.txtHarga = null;
        target.lytHargaProduk = null;
        target.txtBerat = null;
        target.lytBerat = null;
        target.txtEtalase = null;
        target.lytEtalase = null;
        target.layNamaproduk = null;
        target.kembali = null;
        target.lanjut = null;
        target.toolbartext = null;
        target.txtRemark = null;
        target.recyclerViewImages = null;
        target.txttambahgambar = null;

        // Removing each listener drops the view's reference to the anonymous listener, which holds
        // the target; the stored view is then released as well.
        view7f0a0216.setOnClickListener(null);
        view7f0a0216 = null;
        view7f0a04f2.setOnClickListener(null);
        view7f0a04f2 = null;
        view7f0a02e1.setOnClickListener(null);
        view7f0a02e1 = null;
        view7f0a02d4.setOnClickListener(null);
        view7f0a02d4 = null;
        view7f0a02d9.setOnClickListener(null);
        view7f0a02d9 = null;
        view7f0a02cf.setOnClickListener(null);
        view7f0a02cf = null;
        view7f0a02d5.setOnClickListener(null);
        view7f0a02d5 = null;
        view7f0a05c5.setOnClickListener(null);
        view7f0a05c5 = null;
    }
}
