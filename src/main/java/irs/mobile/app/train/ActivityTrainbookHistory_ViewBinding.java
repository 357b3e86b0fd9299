/*
 * Fills the view fields of an ActivityTrainbookHistory by looking up each view id in a source
 * view, and clears them again in unbind. The one-argument constructor uses the window's decor view
 * as the source. unbind works once: it drops the target reference, so a second call throws.
 */
package irs.mobile.app.train;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.wang.avi.AVLoadingIndicatorView;

import irs.mobile.app.R;

public class ActivityTrainbookHistory_ViewBinding implements Unbinder {
  private ActivityTrainbookHistory target;

  public ActivityTrainbookHistory_ViewBinding(ActivityTrainbookHistory target) {
    // The decor view is the root of the whole window, so every id set by setContentView can be
    // found from it.
    this(target, target.getWindow().getDecorView());
  }

  public ActivityTrainbookHistory_ViewBinding(ActivityTrainbookHistory target, View source) {
    this.target = target;

    // Each lookup fails with an exception that names the field when the id is missing or the view
    // has another type, so no field is left silently null.
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.appBar = Utils.findRequiredViewAsType(source, R.id.app_bar, "field 'appBar'", AppBarLayout.class);
    target.loadingav = Utils.findRequiredViewAsType(source, R.id.loadingav, "field 'loadingav'", AVLoadingIndicatorView.class);
    target.layLoading = Utils.findRequiredViewAsType(source, R.id.lay_loading, "field 'layLoading'", RelativeLayout.class);
    target.noItemMessage = Utils.findRequiredViewAsType(source, R.id.no_item_message, "field 'noItemMessage'", TextView.class);
  }

  @Override
  public void unbind() {
    ActivityTrainbookHistory target = this.target;
    // this.target is nulled before the fields, so a repeated unbind hits this check instead of
    // clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerview = null;
    target.toolbar = null;
    target.appBar = null;
    target.loadingav = null;
    target.layLoading = null;
    target.noItemMessage = null;
  }
}
