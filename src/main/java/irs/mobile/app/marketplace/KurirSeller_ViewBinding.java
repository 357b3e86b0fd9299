/*
 * The one-argument constructor searches the activity window's decor view, so it works only once
 * the layout has been set; the two-argument form searches any given root view. Each binder serves
 * one bind and one unbind.
 */
package irs.mobile.app.marketplace;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.wang.avi.AVLoadingIndicatorView;

import irs.mobile.app.R;

/**
 * Connects KurirSeller's nine annotated view fields to the views of its layout and clears them on
 * unbind. Every lookup is required: a missing id or a view of another type throws.
 */
public class KurirSeller_ViewBinding implements Unbinder {
  /**
   * The bound activity; null after unbind, which marks the bindings as cleared.
   */
  private KurirSeller target;

  public KurirSeller_ViewBinding(KurirSeller target) {
    // Uses the window's decor view as the search root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public KurirSeller_ViewBinding(KurirSeller target, View source) {
    this.target = target;

    // Each lookup takes the id, a field description used in the exception message, and the class
    // the found view must have.
    target.loadingav = Utils.findRequiredViewAsType(source, R.id.loadingav, "field 'loadingav'", AVLoadingIndicatorView.class);
    target.layLoading = Utils.findRequiredViewAsType(source, R.id.lay_loading, "field 'layLoading'", LinearLayout.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    target.noItemMessage = Utils.findRequiredViewAsType(source, R.id.no_item_message, "field 'noItemMessage'", TextView.class);
    target.appbarLayout = Utils.findRequiredViewAsType(source, R.id.appbar_layout, "field 'appbarLayout'", AppBarLayout.class);
    target.toolbartext = Utils.findRequiredViewAsType(source, R.id.toolbartext, "field 'toolbartext'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.parentView = Utils.findRequiredViewAsType(source, R.id.parent_view, "field 'parentView'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    KurirSeller target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so the binder keeps no hold on the
    // activity.
    this.target = null;

    target.loadingav = null;
    target.layLoading = null;
    target.swipeRefreshLayout = null;
    target.recyclerview = null;
    target.noItemMessage = null;
    target.appbarLayout = null;
    target.toolbartext = null;
    target.toolbar = null;
    target.parentView = null;
  }
}
