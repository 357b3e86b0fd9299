/*
 * Binds three LinearLayouts of ActivitySearchFlightResult by resource id and routes their clicks
 * to the activity's sortFlight, setfilter and gantitanggal methods. The constructor looks up each
 * required view, casts it into the activity's field, keeps the view privately and attaches a
 * debouncing click listener; unbind reverses all of this. Binding must happen after the activity's
 * layout is set, and unbind may run only once.
 */
package irs.mobile.app.flight;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import irs.mobile.app.R;

public class ActivitySearchFlightResult_ViewBinding implements Unbinder {
  private ActivitySearchFlightResult target;

  private View view7f0a040e;

  private View view7f0a01e5;

  private View view7f0a0196;

  @UiThread
  public ActivitySearchFlightResult_ViewBinding(ActivitySearchFlightResult target) {
    // The decor view is used as the search root, so every bound view must sit in the activity's
    // window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActivitySearchFlightResult_ViewBinding(final ActivitySearchFlightResult target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent; the description string names the field and
    // method in that error.
    view = Utils.findRequiredView(source, R.id.sort_linear, "field 'sortLinear' and method 'sortFlight'");
    target.sortLinear = Utils.castView(view, R.id.sort_linear, "field 'sortLinear'", LinearLayout.class);
    view7f0a040e = view;
    // The debouncing listener filters rapid repeated clicks before calling the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sortFlight();
      }
    });
    view = Utils.findRequiredView(source, R.id.filter_linear, "field 'filterLinear' and method 'setfilter'");
    target.filterLinear = Utils.castView(view, R.id.filter_linear, "field 'filterLinear'", LinearLayout.class);
    view7f0a01e5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setfilter();
      }
    });
    view = Utils.findRequiredView(source, R.id.date_linear, "field 'dateLinear' and method 'gantitanggal'");
    target.dateLinear = Utils.castView(view, R.id.date_linear, "field 'dateLinear'", LinearLayout.class);
    view7f0a0196 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gantitanggal();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivitySearchFlightResult target = this.target;
    // A null target marks bindings that were already cleared, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sortLinear = null;
    target.filterLinear = null;
    target.dateLinear = null;

    // Clearing listeners on the kept views stops them from referencing the activity after unbind.
    view7f0a040e.setOnClickListener(null);
    view7f0a040e = null;
    view7f0a01e5.setOnClickListener(null);
    view7f0a01e5 = null;
    view7f0a0196.setOnClickListener(null);
    view7f0a0196 = null;
  }
}
