/*
 * Finds seven views of a SearchFlight screen by resource id and stores them in its fields, then
 * sets those fields back to null on unbind. Binding must come before the fields are used, and
 * unbind may run only once.
 */
package irs.mobile.app.flight;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import irs.mobile.app.R;

public class SearchFlight_ViewBinding implements Unbinder {
  /**
   * Holds the screen until unbind; null means the bindings were already cleared.
   */
  private SearchFlight target;

  public SearchFlight_ViewBinding(SearchFlight target) {
    // Searches from the window's decor view, so every id must appear in the activity's own view
    // tree.
    this(target, target.getWindow().getDecorView());
  }

  public SearchFlight_ViewBinding(SearchFlight target, View source) {
    this.target = target;

    // Throws if the id is missing or the view has another type; the quoted text names the field in
    // that error.
    target.tv_origin = Utils.findRequiredViewAsType(source, R.id.tv_origin, "field 'tv_origin'", TextView.class);
    target.tv_destination = Utils.findRequiredViewAsType(source, R.id.tv_destination, "field 'tv_destination'", TextView.class);
    target.tv_date = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tv_date'", TextView.class);
    target.tv_passenger = Utils.findRequiredViewAsType(source, R.id.tv_passenger, "field 'tv_passenger'", TextView.class);
    target.tv_seat = Utils.findRequiredViewAsType(source, R.id.tv_seat, "field 'tv_seat'", TextView.class);
    target.btSearch = Utils.findRequiredViewAsType(source, R.id.bt_search, "field 'btSearch'", Button.class);
    target.bottom_sheet = Utils.findRequiredViewAsType(source, R.id.bottom_sheet, "field 'bottom_sheet'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    SearchFlight target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any second unbind call throw instead of repeating.
    this.target = null;

    // Dropping these references lets the views be released.
    target.tv_origin = null;
    target.tv_destination = null;
    target.tv_date = null;
    target.tv_passenger = null;
    target.tv_seat = null;
    target.btSearch = null;
    target.bottom_sheet = null;
  }
}
