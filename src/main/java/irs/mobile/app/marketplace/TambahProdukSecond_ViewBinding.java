/*
 * Connects the fields of a TambahProdukSecond screen to views found under a root view, and sends
 * taps on eight of those views to methods of the screen. The constructor looks up every required
 * view by ID and casts it to the field's type. Each clickable view is also kept in a private field
 * so that unbind can later remove its listener. unbind clears the screen's fields and those
 * listeners, and it works only once. A second call throws IllegalStateException, because target is
 * already null.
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

public class TambahProdukSecond_ViewBinding implements Unbinder {
  /**
   * The screen being bound. unbind sets it to null, and that null is how a repeated unbind call is
   * detected.
   */
  private TambahProdukSecond target;

  /**
   * This field and the seven after it hold the clickable views, set once in the constructor. They
   * are kept only so unbind can detach the listeners the constructor attached.
   */
  private View view7f0a02d4;

  private View view7f0a02d9;

  private View view7f0a02cf;

  private View view7f0a02d5;

  private View view7f0a0273;

  private View view7f0a0216;

  private View view7f0a04f2;

  private View view7f0a05c5;

  /**
   * Looks up views across the activity's whole window. The activity must already have its content
   * view set, or the required lookups fail.
   */
  public TambahProdukSecond_ViewBinding(TambahProdukSecond target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup is required: a missing ID or a view of the wrong class makes the Utils call
   * throw, with the quoted field description in the message. Fields bound before the failing
   * lookup stay set.
   */
  public TambahProdukSecond_ViewBinding(final TambahProdukSecond target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.appBar = Utils.findRequiredViewAsType(source, R.id.app_bar, "field 'appBar'", AppBarLayout.class);
    target.lytNamaproduk = Utils.findRequiredViewAsType(source, R.id.lyt_namaproduk, "field 'lytNamaproduk'", MaterialRippleLayout.class);
    // A view that is both a field and a click target is found once, cast for the field and stored
    // for unbind. That is why its description names both the field and the method.
    view = Utils.findRequiredView(source, R.id.lyt_deskripsi, "field 'lytDeskripsi' and method 'setdeskripsi'");
    target.lytDeskripsi = Utils.castView(view, R.id.lyt_deskripsi, "field 'lytDeskripsi'", MaterialRippleLayout.class);
    view7f0a02d4 = view;
    // DebouncingOnClickListener filters rapid repeat taps. The anonymous listener holds a
    // reference to target until unbind removes it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setdeskripsi();
      }
    });
    view = Utils.findRequiredView(source, R.id.lyt_harga_produk, "field 'lytHargaProduk' and method 'setharga'");
    target.lytHargaProduk = Utils.castView(view, R.id.lyt_harga_produk, "field 'lytHargaProduk'", MaterialRippleLayout.class);
    view7f0a02d9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setharga();
      }
    });
    view = Utils.findRequiredView(source, R.id.lyt_berat, "field 'lytBerat' and method 'setberat'");
    target.lytBerat = Utils.castView(view, R.id.lyt_berat, "field 'lytBerat'", MaterialRippleLayout.class);
    view7f0a02cf = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setberat();
      }
    });
    view = Utils.findRequiredView(source, R.id.lyt_etalase, "field 'lytEtalase' and method 'setEtlase'");
    target.lytEtalase = Utils.castView(view, R.id.lyt_etalase, "field 'lytEtalase'", MaterialRippleLayout.class);
    view7f0a02d5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setEtlase();
      }
    });
    target.layNamaproduk = Utils.findRequiredViewAsType(source, R.id.lay_namaproduk, "field 'layNamaproduk'", LinearLayout.class);
    // kembali is bound as a field only, so no tap handler for it is attached here.
    target.kembali = Utils.findRequiredViewAsType(source, R.id.kembali, "field 'kembali'", Button.class);
    // Tapping lanjut calls simpan, a method whose name differs from the button's.
    view = Utils.findRequiredView(source, R.id.lanjut, "field 'lanjut' and method 'simpan'");
    target.lanjut = Utils.castView(view, R.id.lanjut, "field 'lanjut'", Button.class);
    view7f0a0273 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.simpan();
      }
    });
    // Tapping the image view starts selectImage, and tapping the txttambahgambar text below starts
    // tambahgambar.
    view = Utils.findRequiredView(source, R.id.image, "field 'image' and method 'selectImage'");
    target.image = Utils.castView(view, R.id.image, "field 'image'", ImageView.class);
    view7f0a0216 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectImage();
      }
    });
    // Tapping the category name text opens the category dialog through showDialogcategory.
    view = Utils.findRequiredView(source, R.id.txt_category_name, "field 'txtCategoryName' and method 'showDialogcategory'");
    target.txtCategoryName = Utils.castView(view, R.id.txt_category_name, "field 'txtCategoryName'", TextView.class);
    view7f0a04f2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showDialogcategory();
      }
    });
    target.txtNama = Utils.findRequiredViewAsType(source, R.id.txt_nama, "field 'txtNama'", TextView.class);
    target.txtDeskripsi = Utils.findRequiredViewAsType(source, R.id.txt_deskripsi, "field 'txtDeskripsi'", TextView.class);
    target.txtHarga = Utils.findRequiredViewAsType(source, R.id.txt_harga, "field 'txtHarga'", TextView.class);
    target.txtBerat = Utils.findRequiredViewAsType(source, R.id.txt_berat, "field 'txtBerat'", TextView.class);
    target.txtEtalase = Utils.findRequiredViewAsType(source, R.id.txt_etalase, "field 'txtEtalase'", TextView.class);
    view = Utils.findRequiredView(source, R.id.txttambahgambar, "field 'txttambahgambar' and method 'tambahgambar'");
    target.txttambahgambar = Utils.castView(view, R.id.txttambahgambar, "field 'txttambahgambar'", TextView.class);
    view7f0a05c5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tambahgambar();
      }
    });
    target.recyclerViewImages = Utils.findRequiredViewAsType(source, R.id.recyclerViewImages, "field 'recyclerViewImages'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    TambahProdukSecond target = this.target;
    // The binding is read into a local and the field is nulled before any clearing, so the guard
    // throws on every call after the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.appBar = null;
    target.lytNamaproduk = null;
    target.lytDeskripsi = null;
    target.lytHargaProduk = null;
    target.lytBerat = null;
    target.lytEtalase = null;
    target.layNamaproduk = null;
    target.kembali = null;
    target.lanjut = null;
    target.image = null;
    target.txtCategoryName = null;
    target.txtNama = null;
    target.txtDeskripsi = null;
    target.txtHarga = null;
    target.txtBerat = null;
    target.txtEtalase = null;
    target.txttambahgambar = null;
    target.recyclerViewImages = null;

    // Each listener is set to null so the views no longer hold the anonymous listeners, which
    // reference the old target.
    view7f0a02d4.setOnClickListener(null);
    view7f0a02d4 = null;
    view7f0a02d9.setOnClickListener(null);
    view7f0a02d9 = null;
    view7f0a02cf.setOnClickListener(null);
    view7f0a02cf = null;
    view7f0a02d5.setOnClickListener(null);
    view7f0a02d5 = null;
    view7f0a0273.setOnClickListener(null);
    view7f0a0273 = null;
    view7f0a0216.setOnClickListener(null);
    view7f0a0216 = null;
    view7f0a04f2.setOnClickListener(null);
    view7f0a04f2 = null;
    view7f0a05c5.setOnClickListener(null);
    view7f0a05c5 = null;
  }
}
