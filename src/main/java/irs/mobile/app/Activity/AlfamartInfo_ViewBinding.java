/*
 * Binds views for the payment-code activity with ButterKnife. The constructor looks up each view
 * in the given root and writes it into the activity's fields, and it wires btn_lanjut to klikbtn
 * through a debouncing listener. unbind clears those fields and detaches the listener.
 */
package irs.mobile.app.Activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import irs.mobile.app.R;

public class AlfamartInfo_ViewBinding implements Unbinder {
  private AlfamartInfo target;

  private View btnLanjutView;

  @UiThread
  public AlfamartInfo_ViewBinding(AlfamartInfo target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AlfamartInfo_ViewBinding(final AlfamartInfo target, View source) {
    this.target = target;

    View view;
    // A required lookup throws if the id is missing from the layout, and the message names the
    // field and method. A layout mismatch therefore fails at bind time rather than as a null
    // later.
    view = Utils.findRequiredView(source, R.id.btn_lanjut, "field 'btnLanjut' and method 'klikbtn'");
    target.btnLanjut = Utils.castView(view, R.id.btn_lanjut, "field 'btnLanjut'", Button.class);
    // Kept only so unbind can remove the click listener.
    btnLanjutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.klikbtn();
      }
    });
    target.txtkodebayar = Utils.findRequiredViewAsType(source, R.id.txtkodebayar, "field 'txtkodebayar'", TextView.class);
    target.nama = Utils.findRequiredViewAsType(source, R.id.nama, "field 'nama'", TextView.class);
    target.jumlahbayar = Utils.findRequiredViewAsType(source, R.id.jumlahbayar, "field 'jumlahbayar'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AlfamartInfo target = this.target;
    // target is cleared first, so a second unbind throws instead of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnLanjut = null;
    target.txtkodebayar = null;
    target.nama = null;
    target.jumlahbayar = null;

    btnLanjutView.setOnClickListener(null);
    btnLanjutView = null;
  }
}
