/*
 * Fills the three view fields of ActivityTrackResult from its layout by id and clears them again
 * in unbind. Every lookup is required, so a missing or wrongly typed view throws during
 * construction.
 */
package irs.mobile.app.marketplace;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;

import irs.mobile.app.R;

public class ActivityTrackResult_ViewBinding implements Unbinder {
  private ActivityTrackResult target;

  /**
   * Searches from the window's decor view, so setContentView must have run first.
   */
  public ActivityTrackResult_ViewBinding(ActivityTrackResult target) {
    this(target, target.getWindow().getDecorView());
  }

  public ActivityTrackResult_ViewBinding(ActivityTrackResult target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.appbarLayout = Utils.findRequiredViewAsType(source, R.id.appbar_layout, "field 'appbarLayout'", AppBarLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ActivityTrackResult target = this.target;
    // unbind works once; a second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.appbarLayout = null;
    target.recyclerView = null;
  }
}
