/*
 * Fills the six view fields of ActivitySemuaCategory from a view tree and clears them again in
 * unbind; it sets no listeners. The one-argument constructor searches the activity window's decor
 * view. Each lookup is required and throws if the id is missing or the view has the wrong type.
 */
package irs.mobile.app.marketplace;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.wang.avi.AVLoadingIndicatorView;

import irs.mobile.app.R;

public class ActivitySemuaCategory_ViewBinding implements Unbinder {
  private ActivitySemuaCategory target;

  public ActivitySemuaCategory_ViewBinding(ActivitySemuaCategory target) {
    this(target, target.getWindow().getDecorView());
  }

  public ActivitySemuaCategory_ViewBinding(ActivitySemuaCategory target, View source) {
    this.target = target;

    target.toolbartext = Utils.findRequiredViewAsType(source, R.id.toolbartext, "field 'toolbartext'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.appbarLayout = Utils.findRequiredViewAsType(source, R.id.appbar_layout, "field 'appbarLayout'", AppBarLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.loadingav = Utils.findRequiredViewAsType(source, R.id.loadingav, "field 'loadingav'", AVLoadingIndicatorView.class);
    target.layLoading = Utils.findRequiredViewAsType(source, R.id.lay_loading, "field 'layLoading'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ActivitySemuaCategory target = this.target;
    // A second unbind throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fields are nulled so that the activity no longer holds its views after unbinding.
    target.toolbartext = null;
    target.toolbar = null;
    target.appbarLayout = null;
    target.recyclerView = null;
    target.loadingav = null;
    target.layLoading = null;
  }
}
