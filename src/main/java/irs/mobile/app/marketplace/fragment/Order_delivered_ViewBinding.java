/*
 * Binds the four view fields of Order_delivered from its inflated layout and clears them again on
 * unbind.
 */
package irs.mobile.app.marketplace.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wang.avi.AVLoadingIndicatorView;

import irs.mobile.app.R;

public class Order_delivered_ViewBinding implements Unbinder {
  private Order_delivered target;

  /**
   * Each view is looked up by id and cast to the field's type; a missing or mistyped view fails at
   * bind time, naming the field.
   */
  public Order_delivered_ViewBinding(Order_delivered target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.loadingav = Utils.findRequiredViewAsType(source, R.id.loadingav, "field 'loadingav'", AVLoadingIndicatorView.class);
    target.noItemMessage = Utils.findRequiredViewAsType(source, R.id.no_item_message, "field 'noItemMessage'", TextView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  /**
   * Clearing target first makes a repeated unbind throw; the nulled fields are why the fragment's
   * callbacks check getView.
   */
  @Override
  public void unbind() {
    Order_delivered target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.loadingav = null;
    target.noItemMessage = null;
    target.swipeRefreshLayout = null;
  }
}
