/*
 * Wires the fragment's annotated fields and click methods to the inflated layout. The constructor
 * looks up each required view in source, casts it to the field's type and assigns it on the
 * target. For the four clickable views it also installs a debounced listener that calls the
 * matching fragment method. The fragment gets this Unbinder from ButterKnife.bind in onCreateView
 * and calls unbind in onDestroyView, which nulls every bound field and detaches the listeners.
 */
package irs.mobile.app.marketplace.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.balysv.materialripple.MaterialRippleLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import irs.mobile.app.R;

/**
 * Provides unbinding capabilities for {@link Fragment_tokosaya}.
 */
public class Fragment_tokosaya_ViewBinding implements Unbinder {
  /**
   * Null after unbind, so a second unbind finds null and throws.
   */
  private Fragment_tokosaya target;

  /**
   * Kept only so unbind can detach the listener from each clickable view.
   */
  private View bukatokoClickView;
  private View viewBarangClickView;
  private View viewKurirClickView;
  private View editTokoClickView;

  public Fragment_tokosaya_ViewBinding(final Fragment_tokosaya target, View source) {
    this.target = target;

    View view;
    // Throws if the id is absent from the layout or the view has another type; the quoted text
    // names the field in that error.
    target.txtSaldo = Utils.findRequiredViewAsType(source, R.id.txt_saldo, "field 'txtSaldo'", TextView.class);
    target.txtJmljual = Utils.findRequiredViewAsType(source, R.id.txt_jmljual, "field 'txtJmljual'", TextView.class);
    target.txtOrderbaru = Utils.findRequiredViewAsType(source, R.id.txt_orderbaru, "field 'txtOrderbaru'", TextView.class);
    target.txtSiapkirim = Utils.findRequiredViewAsType(source, R.id.txt_siapkirim, "field 'txtSiapkirim'", TextView.class);
    target.txtSedangdikirim = Utils.findRequiredViewAsType(source, R.id.txt_sedangdikirim, "field 'txtSedangdikirim'", TextView.class);
    target.txtSampaitujuan = Utils.findRequiredViewAsType(source, R.id.txt_sampaitujuan, "field 'txtSampaitujuan'", TextView.class);
    target.lytRiwayat = Utils.findRequiredViewAsType(source, R.id.lyt_riwayat, "field 'lytRiwayat'", MaterialRippleLayout.class);
    target.lytUlasan = Utils.findRequiredViewAsType(source, R.id.lyt_ulasan, "field 'lytUlasan'", MaterialRippleLayout.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.layViewToko = Utils.findRequiredViewAsType(source, R.id.lay_view_toko, "field 'layViewToko'", LinearLayout.class);
    // findRequiredView followed by castView is used where the view also carries a click method,
    // since the untyped view is needed for setOnClickListener.
    view = Utils.findRequiredView(source, R.id.btn_bukatoko, "field 'btnBukatoko' and method 'bukatoko'");
    target.btnBukatoko = Utils.castView(view, R.id.btn_bukatoko, "field 'btnBukatoko'", Button.class);
    bukatokoClickView = view;
    // DebouncingOnClickListener drops a click that arrives before the previous one's posted reset
    // has run, so a fast double tap opens the shop-opening screen once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.bukatoko();
      }
    });
    target.layRegtoko = Utils.findRequiredViewAsType(source, R.id.lay_regtoko, "field 'layRegtoko'", LinearLayout.class);
    target.layLoading = Utils.findRequiredViewAsType(source, R.id.lay_loading, "field 'layLoading'", LinearLayout.class);
    target.addProduct = Utils.findRequiredViewAsType(source, R.id.add_product, "field 'addProduct'", FloatingActionButton.class);
    target.parentView = Utils.findRequiredViewAsType(source, R.id.parent_view, "field 'parentView'", RelativeLayout.class);
    target.txtnamatoko = Utils.findRequiredViewAsType(source, R.id.txtnamatoko, "field 'txtnamatoko'", TextView.class);
    target.txttagline = Utils.findRequiredViewAsType(source, R.id.txttagline, "field 'txttagline'", TextView.class);
    target.txtstatustoko = Utils.findRequiredViewAsType(source, R.id.txtstatustoko, "field 'txtstatustoko'", TextView.class);
    target.txtKota = Utils.findRequiredViewAsType(source, R.id.txt_kota, "field 'txtKota'", TextView.class);
    view = Utils.findRequiredView(source, R.id.lyt_viewbarang, "field 'lytViewbarang' and method 'viewbarang'");
    target.lytViewbarang = Utils.castView(view, R.id.lyt_viewbarang, "field 'lytViewbarang'", MaterialRippleLayout.class);
    viewBarangClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewbarang();
      }
    });
    view = Utils.findRequiredView(source, R.id.lyt_viewKurir, "field 'lytViewKurir' and method 'infokurir'");
    target.lytViewKurir = Utils.castView(view, R.id.lyt_viewKurir, "field 'lytViewKurir'", MaterialRippleLayout.class);
    viewKurirClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.infokurir();
      }
    });
    // The field and its click method share one name, so the error text lists both.
    view = Utils.findRequiredView(source, R.id.edittoko, "field 'edittoko' and method 'edittoko'");
    target.edittoko = Utils.castView(view, R.id.edittoko, "field 'edittoko'", ImageView.class);
    editTokoClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.edittoko();
      }
    });
  }

  @Override
  public void unbind() {
    Fragment_tokosaya target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so any later unbind fails at the check above instead of touching the fields
    // again.
    this.target = null;

    // Nulling these lets the destroyed view tree be collected while the fragment instance lives
    // on, as on the back stack.
    target.txtSaldo = null;
    target.txtJmljual = null;
    target.txtOrderbaru = null;
    target.txtSiapkirim = null;
    target.txtSedangdikirim = null;
    target.txtSampaitujuan = null;
    target.lytRiwayat = null;
    target.lytUlasan = null;
    target.swipeRefreshLayout = null;
    target.layViewToko = null;
    target.btnBukatoko = null;
    target.layRegtoko = null;
    target.layLoading = null;
    target.addProduct = null;
    target.parentView = null;
    target.txtnamatoko = null;
    target.txttagline = null;
    target.txtstatustoko = null;
    target.txtKota = null;
    target.lytViewbarang = null;
    target.lytViewKurir = null;
    target.edittoko = null;

    // Removing the listeners drops their reference to the fragment, so the old views can no longer
    // call into it.
    bukatokoClickView.setOnClickListener(null);
    bukatokoClickView = null;
    viewBarangClickView.setOnClickListener(null);
    viewBarangClickView = null;
    viewKurirClickView.setOnClickListener(null);
    viewKurirClickView = null;
    editTokoClickView.setOnClickListener(null);
    editTokoClickView = null;
  }
}
