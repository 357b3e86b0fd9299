/*
 * Binds Fragment_rekap_trfsaldo's annotated view fields to views found in the inflated layout, and
 * clears them again on unbind. The constructor looks up each id and checks its type, failing if a
 * view is missing or of another class. unbind nulls the same six fields and refuses to run a
 * second time.
 */
package irs.mobile.app.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wang.avi.AVLoadingIndicatorView;

import irs.mobile.app.R;

public class Fragment_rekap_trfsaldo_ViewBinding implements Unbinder {
  private Fragment_rekap_trfsaldo target;

  public Fragment_rekap_trfsaldo_ViewBinding(Fragment_rekap_trfsaldo target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent from source or the view is not the given class; the
    // quoted string names the field in that error.
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview_rekaptrx, "field 'recyclerview'", RecyclerView.class);
    target.loadingav = Utils.findRequiredViewAsType(source, R.id.loadingav, "field 'loadingav'", AVLoadingIndicatorView.class);
    target.noItemMessage = Utils.findRequiredViewAsType(source, R.id.no_item_message, "field 'noItemMessage'", TextView.class);
    target.txtjml = Utils.findRequiredViewAsType(source, R.id.txtjml, "field 'txtjml'", TextView.class);
    target.txttotal = Utils.findRequiredViewAsType(source, R.id.total, "field 'txttotal'", TextView.class);
    target.swipRefresh = Utils.findRequiredViewAsType(source, R.id.swip_refresh, "field 'swipRefresh'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    Fragment_rekap_trfsaldo target = this.target;
    // A second unbind throws instead of passing quietly, so the fragment must call it once per
    // binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerview = null;
    target.loadingav = null;
    target.noItemMessage = null;
    target.txtjml = null;
    target.txttotal = null;
    target.swipRefresh = null;
  }
}
