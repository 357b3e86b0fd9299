/*
 * Connects ActivitySaldoToko's annotated view fields and its two click handlers.
 * ButterKnife.bind(this) in that activity's onCreate creates this object with the window's decor
 * view as the search root. The constructor looks up each view by id, casts it and assigns it to
 * the activity's field. The two buttons get listeners that call doCashout and addrek. unbind
 * clears all of these references again.
 */
package irs.mobile.app.marketplace;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;

import irs.mobile.app.R;

public class ActivitySaldoToko_ViewBinding implements Unbinder {
  private ActivitySaldoToko target;

  /**
   * The two button views are kept so unbind can remove their listeners.
   */
  private View btnTariksaldoView;
  private View btnAddrekeningView;

  public ActivitySaldoToko_ViewBinding(ActivitySaldoToko target) {
    this(target, target.getWindow().getDecorView());
  }

  public ActivitySaldoToko_ViewBinding(final ActivitySaldoToko target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from the layout or has a different type,
    // and the quoted text names the field in that error.
    target.toolbartext = Utils.findRequiredViewAsType(source, R.id.toolbartext, "field 'toolbartext'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.appbarLayout = Utils.findRequiredViewAsType(source, R.id.appbar_layout, "field 'appbarLayout'", AppBarLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_tariksaldo, "field 'btnTariksaldo' and method 'doCashout'");
    target.btnTariksaldo = Utils.castView(view, R.id.btn_tariksaldo, "field 'btnTariksaldo'", Button.class);
    btnTariksaldoView = view;
    // DebouncingOnClickListener ignores clicks that follow too quickly, so a fast double tap sends
    // only one cash-out request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doCashout();
      }
    });
    target.recyclerviewriwayat = Utils.findRequiredViewAsType(source, R.id.recyclerviewriwayat, "field 'recyclerviewriwayat'", RecyclerView.class);
    target.noItemMessage = Utils.findRequiredViewAsType(source, R.id.no_item_message, "field 'noItemMessage'", TextView.class);
    target.layViewToko = Utils.findRequiredViewAsType(source, R.id.lay_view_toko, "field 'layViewToko'", LinearLayout.class);
    target.txtsaldo = Utils.findRequiredViewAsType(source, R.id.txtsaldo, "field 'txtsaldo'", TextView.class);
    target.txtjmltarik = Utils.findRequiredViewAsType(source, R.id.txtjmltarik, "field 'txtjmltarik'", EditText.class);
    target.recyclerviewselectrekening = Utils.findRequiredViewAsType(source, R.id.recyclerviewselectrekening, "field 'recyclerviewselectrekening'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btn_addrekening, "field 'btnAddrekening' and method 'addrek'");
    target.btnAddrekening = Utils.castView(view, R.id.btn_addrekening, "field 'btnAddrekening'", Button.class);
    btnAddrekeningView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addrek();
      }
    });
  }

  @Override
  public void unbind() {
    ActivitySaldoToko target = this.target;
    // A second call throws, because target was already set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbartext = null;
    target.toolbar = null;
    target.appbarLayout = null;
    target.btnTariksaldo = null;
    target.recyclerviewriwayat = null;
    target.noItemMessage = null;
    target.layViewToko = null;
    target.txtsaldo = null;
    target.txtjmltarik = null;
    target.recyclerviewselectrekening = null;
    target.btnAddrekening = null;

    btnTariksaldoView.setOnClickListener(null);
    btnTariksaldoView = null;
    btnAddrekeningView.setOnClickListener(null);
    btnAddrekeningView = null;
  }
}
