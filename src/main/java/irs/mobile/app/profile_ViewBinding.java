/*
 * Connects profile's @BindView fields and its @OnClick handler to views under a layout root, and
 * undoes that in unbind. The constructor looks each view up by id and fails fast if one is missing
 * or of the wrong type. It keeps the commission view so its click listener can be removed later.
 */
package irs.mobile.app;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class profile_ViewBinding implements Unbinder {
  private profile target;

  private View txtKomisiView;

  public profile_ViewBinding(profile target) {
    // Uses the window's decor view as the root, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  public profile_ViewBinding(final profile target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.txt_komisi, "field 'txtKomisi' and method 'tukarkomisi'");
    target.txtKomisi = Utils.castView(view, R.id.txt_komisi, "field 'txtKomisi'", TextView.class);
    // Kept only so unbind can remove the click listener.
    txtKomisiView = view;
    // DebouncingOnClickListener ignores repeat clicks until the current one has been handled, so a
    // double tap opens one dialog.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.tukarkomisi();
      }
    });
    target.txtSaldo = Utils.findRequiredViewAsType(source, R.id.txt_saldo, "field 'txtSaldo'", TextView.class);
    target.txtJmlDownline = Utils.findRequiredViewAsType(source, R.id.txt_jml_downline, "field 'txtJmlDownline'", TextView.class);
    target.txtPoin = Utils.findRequiredViewAsType(source, R.id.txt_poin, "field 'txtPoin'", TextView.class);
  }

  @Override
  public void unbind() {
    profile target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtKomisi = null;
    target.txtSaldo = null;
    target.txtJmlDownline = null;
    target.txtPoin = null;

    txtKomisiView.setOnClickListener(null);
    txtKomisiView = null;
  }
}
