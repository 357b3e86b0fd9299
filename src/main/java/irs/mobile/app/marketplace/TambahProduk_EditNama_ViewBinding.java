/*
 * Connects four views of TambahProduk_EditNama to its fields. No click handlers are attached, so
 * unbind only nulls the fields, and it throws if called a second time.
 */
package irs.mobile.app.marketplace;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;

import irs.mobile.app.R;

public class TambahProduk_EditNama_ViewBinding implements Unbinder {
  private TambahProduk_EditNama target;

  public TambahProduk_EditNama_ViewBinding(TambahProduk_EditNama target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup is required, so a missing ID or a view of the wrong type throws during binding.
   */
  public TambahProduk_EditNama_ViewBinding(TambahProduk_EditNama target, View source) {
    this.target = target;

    target.toolbartext = Utils.findRequiredViewAsType(source, R.id.toolbartext, "field 'toolbartext'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.appBar = Utils.findRequiredViewAsType(source, R.id.app_bar, "field 'appBar'", AppBarLayout.class);
    target.txtNamabarang = Utils.findRequiredViewAsType(source, R.id.txt_namabarang, "field 'txtNamabarang'", EditText.class);
  }

  @Override
  public void unbind() {
    TambahProduk_EditNama target = this.target;
    // Nulling target first makes every call after the first one throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbartext = null;
    target.toolbar = null;
    target.appBar = null;
    target.txtNamabarang = null;
  }
}
