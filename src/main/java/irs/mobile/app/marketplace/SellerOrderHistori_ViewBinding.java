/*
 * Fills SellerOrderHistori's toolbartext field by looking the view up by id in the given root, or
 * in the whole window by default. unbind clears both the field and the held target, and throws if
 * it is called a second time.
 */
package irs.mobile.app.marketplace;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import irs.mobile.app.R;

public class SellerOrderHistori_ViewBinding implements Unbinder {
  private SellerOrderHistori target;

  public SellerOrderHistori_ViewBinding(SellerOrderHistori target) {
    this(target, target.getWindow().getDecorView());
  }

  public SellerOrderHistori_ViewBinding(SellerOrderHistori target, View source) {
    this.target = target;

    target.toolbartext = Utils.findRequiredViewAsType(source, R.id.toolbartext, "field 'toolbartext'", TextView.class);
  }

  @Override
  public void unbind() {
    SellerOrderHistori target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbartext = null;
  }
}
