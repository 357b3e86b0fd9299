/*
 * Implements ButterKnife's Unbinder for fragment_notif: the constructor looks up the four bound
 * views in the source view and assigns them, and unbind sets them back to null.
 */
package irs.mobile.app.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;

import irs.mobile.app.R;

public class fragment_notif_ViewBinding implements Unbinder {
  private fragment_notif target;

  public fragment_notif_ViewBinding(fragment_notif target, View source) {
    this.target = target;

    // The quoted field name appears in the exception thrown when the id is missing or has the
    // wrong type.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.appbarLayout = Utils.findRequiredViewAsType(source, R.id.appbar_layout, "field 'appbarLayout'", AppBarLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.noItemMessage = Utils.findRequiredViewAsType(source, R.id.no_item_message, "field 'noItemMessage'", TextView.class);
  }

  @Override
  public void unbind() {
    fragment_notif target = this.target;
    // A second unbind throws because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.appbarLayout = null;
    target.recyclerView = null;
    target.noItemMessage = null;
  }
}
