/*
 * Binds the views of a fragment_keranjang layout onto that fragment's fields and wires the
 * checkout button to its chkout method. The constructor looks up each required view by id and
 * fails if one is missing or has the wrong type. It also keeps the checkout view so unbind can
 * detach that listener later. unbind clears every bound field once, and a second call throws.
 */
package irs.mobile.app.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;

import irs.mobile.app.R;

public class fragment_keranjang_ViewBinding implements Unbinder {
  /**
   * Set to null first in unbind, which makes a repeated unbind fail instead of touching released
   * views.
   */
  private fragment_keranjang target;

  private View btncheckoutView;

  public fragment_keranjang_ViewBinding(final fragment_keranjang target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.appbarLayout = Utils.findRequiredViewAsType(source, R.id.appbar_layout, "field 'appbarLayout'", AppBarLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.noItemMessage = Utils.findRequiredViewAsType(source, R.id.no_item_message, "field 'noItemMessage'", TextView.class);
    target.priceTotal = Utils.findRequiredViewAsType(source, R.id.price_total, "field 'priceTotal'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btncheckout, "field 'btncheckout' and method 'chkout'");
    target.btncheckout = Utils.castView(view, R.id.btncheckout, "field 'btncheckout'", Button.class);
    // Kept so unbind can remove the listener from this exact view after the fragment's field has
    // been nulled.
    btncheckoutView = view;
    // The debouncing listener drops taps that arrive before the previous one has been handled, so
    // one quick double tap does not call chkout twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.chkout();
      }
    });
    target.viewTotal = Utils.findRequiredViewAsType(source, R.id.view_total, "field 'viewTotal'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    fragment_keranjang target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.appbarLayout = null;
    target.recyclerView = null;
    target.noItemMessage = null;
    target.priceTotal = null;
    target.btncheckout = null;
    target.viewTotal = null;

    // Detaching the listener drops the anonymous class's reference to the fragment held by the
    // button.
    btncheckoutView.setOnClickListener(null);
    btncheckoutView = null;
  }
}
