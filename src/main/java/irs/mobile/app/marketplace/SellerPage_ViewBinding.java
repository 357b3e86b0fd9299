/*
 * Connects SellerPage's sixteen annotated view fields to views found in a root, which defaults to
 * the activity's window, and clears them later. Each lookup throws IllegalStateException if the id
 * is missing or the view has another type, so the layout must contain every id with a matching
 * class. After unbind the held target is null, which is how a second unbind is detected.
 */
package irs.mobile.app.marketplace;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.makeramen.roundedimageview.RoundedImageView;
import com.wang.avi.AVLoadingIndicatorView;

import irs.mobile.app.R;

public class SellerPage_ViewBinding implements Unbinder {
  /**
   * Held only between construction and unbind; null afterwards marks the bindings as cleared.
   */
  private SellerPage target;

  public SellerPage_ViewBinding(SellerPage target) {
    // Searching the decor view covers the whole window, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  public SellerPage_ViewBinding(SellerPage target, View source) {
    this.target = target;

    // The quoted string names the field in the error raised when a lookup fails; the assignments
    // follow the order in which the fields are declared.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.appbarLayout = Utils.findRequiredViewAsType(source, R.id.appbar_layout, "field 'appbarLayout'", AppBarLayout.class);
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    target.loadingav = Utils.findRequiredViewAsType(source, R.id.loadingav, "field 'loadingav'", AVLoadingIndicatorView.class);
    target.layLoading = Utils.findRequiredViewAsType(source, R.id.lay_loading, "field 'layLoading'", LinearLayout.class);
    target.noItemMessage = Utils.findRequiredViewAsType(source, R.id.no_item_message, "field 'noItemMessage'", TextView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.parentView = Utils.findRequiredViewAsType(source, R.id.parent_view, "field 'parentView'", LinearLayout.class);
    target.toolbartext = Utils.findRequiredViewAsType(source, R.id.toolbartext, "field 'toolbartext'", TextView.class);
    target.imageToko = Utils.findRequiredViewAsType(source, R.id.image_toko, "field 'imageToko'", RoundedImageView.class);
    target.txtnamatoko = Utils.findRequiredViewAsType(source, R.id.txtnamatoko, "field 'txtnamatoko'", TextView.class);
    target.txttagline = Utils.findRequiredViewAsType(source, R.id.txttagline, "field 'txttagline'", TextView.class);
    target.txtKota = Utils.findRequiredViewAsType(source, R.id.txt_kota, "field 'txtKota'", TextView.class);
    target.txtstatustoko = Utils.findRequiredViewAsType(source, R.id.txtstatustoko, "field 'txtstatustoko'", TextView.class);
    target.nestedContent = Utils.findRequiredViewAsType(source, R.id.nested_content, "field 'nestedContent'", NestedScrollView.class);
    target.txtwaktuonline = Utils.findRequiredViewAsType(source, R.id.txtwaktuonline, "field 'txtwaktuonline'", TextView.class);
  }

  @Override
  public void unbind() {
    SellerPage target = this.target;
    // A second unbind fails here instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field is nulled so the activity no longer holds its views after unbinding, and the
    // activity's code must not use these fields afterwards.
    target.toolbar = null;
    target.appbarLayout = null;
    target.recyclerview = null;
    target.loadingav = null;
    target.layLoading = null;
    target.noItemMessage = null;
    target.swipeRefreshLayout = null;
    target.parentView = null;
    target.toolbartext = null;
    target.imageToko = null;
    target.txtnamatoko = null;
    target.txttagline = null;
    target.txtKota = null;
    target.txtstatustoko = null;
    target.nestedContent = null;
    target.txtwaktuonline = null;
  }
}
