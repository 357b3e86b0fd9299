/*
 * Connects ListBooking's recyclerview field to the view with that id when ButterKnife.bind runs,
 * and clears the field on unbind.
 */
package irs.mobile.app.flight;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import irs.mobile.app.R;

public class ListBooking_ViewBinding implements Unbinder {
  private ListBooking target;

  public ListBooking_ViewBinding(ListBooking target) {
    this(target, target.getWindow().getDecorView());
  }

  public ListBooking_ViewBinding(ListBooking target, View source) {
    this.target = target;

    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ListBooking target = this.target;
    // A second unbind call throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerview = null;
  }
}
