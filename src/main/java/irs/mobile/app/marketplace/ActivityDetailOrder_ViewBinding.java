/*
 * Binds ActivityDetailOrder's view fields to views in its layout and routes clicks on three
 * buttons to the activity's methods, then undoes all of it in unbind. The constructor looks each
 * view up by resource id through ButterKnife's Utils, which throws if a required view is missing
 * or has the wrong type. The three clickable views are also kept in this binding's own fields so
 * unbind can detach their listeners. unbind is meant to run once after construction, and a second
 * call throws IllegalStateException.
 */
package irs.mobile.app.marketplace;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;

import irs.mobile.app.R;

public class ActivityDetailOrder_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind; a null value is how unbind detects that the bindings were
   * already cleared.
   */
  private ActivityDetailOrder target;

  /**
   * Keeps the view behind btnInputResi so unbind can remove its click listener; the next two
   * fields do the same for btnLacak and btnterimabarang.
   */
  private View view7f0800bb;

  private View view7f08006a;

  private View view7f080062;

  /**
   * Uses the window's decor view as the search root, so the activity's content must already be set
   * or the required-view lookups throw.
   */
  public ActivityDetailOrder_ViewBinding(ActivityDetailOrder target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * target is final because the anonymous click listeners below capture it.
   */
  public ActivityDetailOrder_ViewBinding(final ActivityDetailOrder target, View source) {
    this.target = target;

    // Scratch variable for the three clickable views, each of which needs both a typed field and a
    // listener.
    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.appbarLayout = Utils.findRequiredViewAsType(source, R.id.appbar_layout, "field 'appbarLayout'", AppBarLayout.class);
    target.labelNamaSeller = Utils.findRequiredViewAsType(source, R.id.label_nama_Seller, "field 'labelNamaSeller'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.txtKurir = Utils.findRequiredViewAsType(source, R.id.txt_kurir, "field 'txtKurir'", TextView.class);
    target.txtNamaPenerima = Utils.findRequiredViewAsType(source, R.id.txt_nama_penerima, "field 'txtNamaPenerima'", TextView.class);
    target.txtAlamatPenerima = Utils.findRequiredViewAsType(source, R.id.txt_alamat_penerima, "field 'txtAlamatPenerima'", TextView.class);
    target.txtNoresi = Utils.findRequiredViewAsType(source, R.id.txt_noresi, "field 'txtNoresi'", TextView.class);
    target.lyDelivery = Utils.findRequiredViewAsType(source, R.id.ly_delivery, "field 'lyDelivery'", CardView.class);
    // Looked up as a plain View first so the same instance can be cast into the field, stored for
    // unbind and given a listener; the description string names both field and method for the
    // error message.
    view = Utils.findRequiredView(source, R.id.btnInputResi, "field 'btnInputResi' and method 'UpdateNoResi'");
    target.btnInputResi = Utils.castView(view, R.id.btnInputResi, "field 'btnInputResi'", Button.class);
    view7f0800bb = view;
    // ButterKnife's debouncing listener suppresses a click that arrives while a previous click is
    // still being dispatched, so UpdateNoResi is not run twice for one double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.UpdateNoResi();
      }
    });
    // Same lookup, store and listener pattern as btnInputResi, routing clicks to lacak.
    view = Utils.findRequiredView(source, R.id.btnLacak, "field 'btnLacak' and method 'lacak'");
    target.btnLacak = Utils.castView(view, R.id.btnLacak, "field 'btnLacak'", Button.class);
    view7f08006a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.lacak();
      }
    });
    target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipeRefresh'", SwipeRefreshLayout.class);
    target.txtStatusOrder = Utils.findRequiredViewAsType(source, R.id.txt_status_order, "field 'txtStatusOrder'", TextView.class);
    target.txtWaktuOrder = Utils.findRequiredViewAsType(source, R.id.txt_waktu_order, "field 'txtWaktuOrder'", TextView.class);
    target.txtNoOrder = Utils.findRequiredViewAsType(source, R.id.txt_no_order, "field 'txtNoOrder'", TextView.class);
    target.txtPhone = Utils.findRequiredViewAsType(source, R.id.txt_phone, "field 'txtPhone'", TextView.class);
    target.txtProvinsi = Utils.findRequiredViewAsType(source, R.id.txt_provinsi, "field 'txtProvinsi'", TextView.class);
    target.txtKota = Utils.findRequiredViewAsType(source, R.id.txt_kota, "field 'txtKota'", TextView.class);
    target.txtKecamatan = Utils.findRequiredViewAsType(source, R.id.txt_kecamatan, "field 'txtKecamatan'", TextView.class);
    // Same pattern again, routing clicks to KonfirmasiTerimabarang.
    view = Utils.findRequiredView(source, R.id.btnterimabarang, "field 'btnterimabarang' and method 'KonfirmasiTerimabarang'");
    target.btnterimabarang = Utils.castView(view, R.id.btnterimabarang, "field 'btnterimabarang'", Button.class);
    view7f080062 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.KonfirmasiTerimabarang();
      }
    });
    target.layTombol = Utils.findRequiredViewAsType(source, R.id.lay_tombol, "field 'layTombol'", LinearLayout.class);
    target.toolbartext = Utils.findRequiredViewAsType(source, R.id.toolbartext, "field 'toolbartext'", TextView.class);
  }

  @Override
  public void unbind() {
    ActivityDetailOrder target = this.target;
    // Guards against a second unbind, since the target reference is cleared below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the field resets, so any later call fails at the guard above.
    this.target = null;

    target.toolbar = null;
    target.appbarLayout = null;
    target.labelNamaSeller = null;
    target.recyclerView = null;
    target.txtKurir = null;
    target.txtNamaPenerima = null;
    target.txtAlamatPenerima = null;
    target.txtNoresi = null;
    target.lyDelivery = null;
    target.btnInputResi = null;
    target.btnLacak = null;
    target.swipeRefresh = null;
    target.txtStatusOrder = null;
    target.txtWaktuOrder = null;
    target.txtNoOrder = null;
    target.txtPhone = null;
    target.txtProvinsi = null;
    target.txtKota = null;
    target.txtKecamatan = null;
    target.btnterimabarang = null;
    target.layTombol = null;
    target.toolbartext = null;

    // Listeners are removed so the views no longer reference the activity through the captured
    // target.
    view7f0800bb.setOnClickListener(null);
    view7f0800bb = null;
    view7f08006a.setOnClickListener(null);
    view7f08006a = null;
    view7f080062.setOnClickListener(null);
    view7f080062 = null;
  }
}
