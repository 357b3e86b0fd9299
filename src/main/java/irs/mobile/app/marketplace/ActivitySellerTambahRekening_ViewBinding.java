/*
 * Looks up the views of ActivitySellerTambahRekening in a view tree, stores them in the activity's
 * fields and attaches click handlers that call showDialogBanks and adddatabank; unbind reverses
 * all of this. The one-argument constructor uses the activity window's decor view as the tree, so
 * it needs setContentView to have run first. Every lookup is required: a missing id or a view of
 * the wrong type throws while the constructor is running. unbind may be called once; a second call
 * throws.
 */
package irs.mobile.app.marketplace;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;

import irs.mobile.app.R;

public class ActivitySellerTambahRekening_ViewBinding implements Unbinder {
  private ActivitySellerTambahRekening target;

  /**
   * view7f0a04ed and view7f0a00c0 hold the two clickable views so that unbind can detach their
   * listeners after the activity fields are cleared.
   */
  private View view7f0a04ed;

  private View view7f0a00c0;

  public ActivitySellerTambahRekening_ViewBinding(ActivitySellerTambahRekening target) {
    this(target, target.getWindow().getDecorView());
  }

  public ActivitySellerTambahRekening_ViewBinding(final ActivitySellerTambahRekening target,
      View source) {
    this.target = target;

    View view;
    target.toolbartext = Utils.findRequiredViewAsType(source, R.id.toolbartext, "field 'toolbartext'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.appbarLayout = Utils.findRequiredViewAsType(source, R.id.appbar_layout, "field 'appbarLayout'", AppBarLayout.class);
    // The bank view is fetched once as a plain View so that the same instance is cast into
    // txtBank, kept for unbind, and given the click listener.
    view = Utils.findRequiredView(source, R.id.txt_bank, "field 'txtBank' and method 'showDialogBanks'");
    target.txtBank = Utils.castView(view, R.id.txt_bank, "field 'txtBank'", EditText.class);
    view7f0a04ed = view;
    // The debouncing listener merges rapid repeat taps into one call, so a double tap opens the
    // bank dialog once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.showDialogBanks();
      }
    });
    target.txtNorek = Utils.findRequiredViewAsType(source, R.id.txt_norek, "field 'txtNorek'", EditText.class);
    target.txtNamaRekening = Utils.findRequiredViewAsType(source, R.id.txt_nama_rekening, "field 'txtNamaRekening'", EditText.class);
    target.txtCatatan = Utils.findRequiredViewAsType(source, R.id.txt_catatan, "field 'txtCatatan'", EditText.class);
    // The add button follows the same pattern as the bank field: one lookup, then the typed field,
    // the kept reference and a debounced call to adddatabank.
    view = Utils.findRequiredView(source, R.id.btn_addrekening, "field 'btnAddrekening' and method 'adddatabank'");
    target.btnAddrekening = Utils.castView(view, R.id.btn_addrekening, "field 'btnAddrekening'", Button.class);
    view7f0a00c0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.adddatabank();
      }
    });
    target.layInq = Utils.findRequiredViewAsType(source, R.id.lay_inq, "field 'layInq'", LinearLayout.class);
    target.spinner = Utils.findRequiredViewAsType(source, R.id.spinner, "field 'spinner'", Spinner.class);
  }

  @Override
  public void unbind() {
    ActivitySellerTambahRekening target = this.target;
    // Throwing here makes a second unbind fail loudly instead of quietly working on a cleared
    // binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbartext = null;
    target.toolbar = null;
    target.appbarLayout = null;
    target.txtBank = null;
    target.txtNorek = null;
    target.txtNamaRekening = null;
    target.txtCatatan = null;
    target.btnAddrekening = null;
    target.layInq = null;
    target.spinner = null;

    // The anonymous listeners capture target, so removing them stops the views from keeping the
    // activity reachable.
    view7f0a04ed.setOnClickListener(null);
    view7f0a04ed = null;
    view7f0a00c0.setOnClickListener(null);
    view7f0a00c0 = null;
  }
}
