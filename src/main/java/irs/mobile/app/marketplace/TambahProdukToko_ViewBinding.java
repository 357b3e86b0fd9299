/*
 * Connects the fields of a TambahProdukToko screen to views in its layout and attaches two tap
 * handlers. Tapping the category field opens the category dialog, and tapping lanjut calls lanjut.
 * unbind clears the fields and both listeners, and it works only once.
 */
package irs.mobile.app.marketplace;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.textfield.TextInputEditText;

import irs.mobile.app.R;

public class TambahProdukToko_ViewBinding implements Unbinder {
  private TambahProdukToko target;

  /**
   * Both fields keep the clicked views so unbind can later detach their listeners.
   */
  private View view7f0a04f1;

  private View view7f0a0273;

  /**
   * Looks up views across the activity's whole window, so the content view must be set first.
   */
  public TambahProdukToko_ViewBinding(TambahProdukToko target) {
    this(target, target.getWindow().getDecorView());
  }

  public TambahProdukToko_ViewBinding(final TambahProdukToko target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.appBar = Utils.findRequiredViewAsType(source, R.id.app_bar, "field 'appBar'", AppBarLayout.class);
    // The category EditText is used as a tap target to open the picker dialog, not only for
    // typing.
    view = Utils.findRequiredView(source, R.id.txt_category, "field 'txtCategory' and method 'showDialogcategory'");
    target.txtCategory = Utils.castView(view, R.id.txt_category, "field 'txtCategory'", EditText.class);
    view7f0a04f1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showDialogcategory();
      }
    });
    target.layNamaproduk = Utils.findRequiredViewAsType(source, R.id.lay_namaproduk, "field 'layNamaproduk'", LinearLayout.class);
    // kembali is bound as a field only, with no listener.
    target.kembali = Utils.findRequiredViewAsType(source, R.id.kembali, "field 'kembali'", Button.class);
    view = Utils.findRequiredView(source, R.id.lanjut, "field 'lanjut' and method 'lanjut'");
    target.lanjut = Utils.castView(view, R.id.lanjut, "field 'lanjut'", Button.class);
    view7f0a0273 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.lanjut();
      }
    });
    // A missing ID or a view of the wrong type makes these required lookups throw, so the layout
    // must contain every ID bound here.
    target.txtNama = Utils.findRequiredViewAsType(source, R.id.txt_nama, "field 'txtNama'", TextInputEditText.class);
    target.toolbartext = Utils.findRequiredViewAsType(source, R.id.toolbartext, "field 'toolbartext'", TextView.class);
  }

  @Override
  public void unbind() {
    TambahProdukToko target = this.target;
    // target is nulled before the clearing, so any later call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.appBar = null;
    target.txtCategory = null;
    target.layNamaproduk = null;
    target.kembali = null;
    target.lanjut = null;
    target.txtNama = null;
    target.toolbartext = null;

    // The listeners hold references to target, so they are removed along with the fields.
    view7f0a04f1.setOnClickListener(null);
    view7f0a04f1 = null;
    view7f0a0273.setOnClickListener(null);
    view7f0a0273 = null;
  }
}
