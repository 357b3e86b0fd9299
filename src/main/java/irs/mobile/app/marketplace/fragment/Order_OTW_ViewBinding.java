/*
 * Connects Order_OTW's four bound fields to views in its inflated layout and releases them again.
 * The constructor looks each id up under source and casts it to the field's type through
 * findRequiredViewAsType, which fails with an exception naming the field if a view is missing or
 * of another type.
 */
package irs.mobile.app.marketplace.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wang.avi.AVLoadingIndicatorView;

import irs.mobile.app.R;

public class Order_OTW_ViewBinding implements Unbinder {
  private Order_OTW target;

  @UiThread
  public Order_OTW_ViewBinding(Order_OTW target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.loadingav = Utils.findRequiredViewAsType(source, R.id.loadingav, "field 'loadingav'", AVLoadingIndicatorView.class);
    target.noItemMessage = Utils.findRequiredViewAsType(source, R.id.no_item_message, "field 'noItemMessage'", TextView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Order_OTW target = this.target;
    // target doubles as the bound flag: it is nulled first, so a second call throws instead of
    // clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.loadingav = null;
    target.noItemMessage = null;
    target.swipeRefreshLayout = null;
  }
}
