/*
 * Binds the recyclerview field of a FlightBookResult for ButterKnife. The constructor finds the
 * view by id, and unbind clears the field; a second unbind throws.
 */
package irs.mobile.app.flight;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import irs.mobile.app.R;

public class FlightBookResult_ViewBinding implements Unbinder {
  private FlightBookResult target;

  public FlightBookResult_ViewBinding(FlightBookResult target) {
    // Searches the decor view, so the activity's content view must be set before binding, as
    // onCreate does.
    this(target, target.getWindow().getDecorView());
  }

  public FlightBookResult_ViewBinding(FlightBookResult target, View source) {
    this.target = target;

    // Throws if the id is missing or the view found is not a RecyclerView.
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    FlightBookResult target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerview = null;
  }
}
