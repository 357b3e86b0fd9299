/*
 * Binds Fragment_Buyer_Order's list, loading indicator, no-item message and swipe-refresh layout
 * to the views with matching ids in the given source view, and clears them again on unbind.
 * findRequiredViewAsType fails if any view is missing or has another type, so the source view must
 * contain all four ids.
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

public class Fragment_Buyer_Order_ViewBinding implements Unbinder {
  private Fragment_Buyer_Order target;

  public Fragment_Buyer_Order_ViewBinding(Fragment_Buyer_Order target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.loadingav = Utils.findRequiredViewAsType(source, R.id.loadingav, "field 'loadingav'", AVLoadingIndicatorView.class);
    target.noItemMessage = Utils.findRequiredViewAsType(source, R.id.no_item_message, "field 'noItemMessage'", TextView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    Fragment_Buyer_Order target = this.target;
    // A second unbind throws, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.loadingav = null;
    target.noItemMessage = null;
    target.swipeRefreshLayout = null;
  }
}
