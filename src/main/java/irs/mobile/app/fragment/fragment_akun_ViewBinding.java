/*
 * Wires the account screen's views into a fragment_akun instance and sends taps on seven of them
 * to its handler methods. The constructor looks up each view by resource id inside the inflated
 * source view and assigns it straight into the target's fields. For each clickable row it also
 * keeps a private reference, so the listener can still be detached later. unbind() reverses this:
 * it nulls every field it set on the target, clears the seven click listeners and drops its own
 * target reference, so it may run only once after construction.
 */
package irs.mobile.app.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.balysv.materialripple.MaterialRippleLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.makeramen.roundedimageview.RoundedImageView;

import irs.mobile.app.R;

public class fragment_akun_ViewBinding implements Unbinder {
  /**
   * Held only until unbind(); a null here marks the binding as already released.
   */
  private fragment_akun target;

  /**
   * Kept apart from target.txtKomisi so its listener can still be cleared after the target field
   * has been nulled; the other six *Click fields play the same role for their rows.
   */
  private View txtKomisiClick;

  private View lytTokosayaClick;

  private View lytReferalClick;

  private View lytGantipinClick;

  private View lytServeridClick;

  private View lytLogoutClick;

  private View lytSyaratketentuanClick;

  /**
   * Expects source to be the root of the inflated account layout; an id that is not found, or that
   * is found with a different view type, makes the Utils lookups throw with the description
   * string, so binding fails here instead of leaving a null field.
   */
  public fragment_akun_ViewBinding(final fragment_akun target, View source) {
    this.target = target;

    // Reused for every clickable view: each one is found once, cast into the target field, stored
    // for unbind and then given its listener.
    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.appbarLayout = Utils.findRequiredViewAsType(source, R.id.appbar_layout, "field 'appbarLayout'", AppBarLayout.class);
    target.imageprofile = Utils.findRequiredViewAsType(source, R.id.imageprofile, "field 'imageprofile'", RoundedImageView.class);
    target.txtnamalogin = Utils.findRequiredViewAsType(source, R.id.txtnamalogin, "field 'txtnamalogin'", TextView.class);
    target.txtnamatoko = Utils.findRequiredViewAsType(source, R.id.txtnamatoko, "field 'txtnamatoko'", TextView.class);
    target.panelA = Utils.findRequiredViewAsType(source, R.id.panelA, "field 'panelA'", LinearLayout.class);
    // The one-step typed lookup is not used here because the same view is also needed untyped for
    // the click field and the listener.
    view = Utils.findRequiredView(source, R.id.txt_komisi, "field 'txtKomisi' and method 'tukarkomisi'");
    target.txtKomisi = Utils.castView(view, R.id.txt_komisi, "field 'txtKomisi'", TextView.class);
    txtKomisiClick = view;
    // A debouncing listener, so a second tap that arrives while the first is still being
    // dispatched does not call tukarkomisi() twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tukarkomisi();
      }
    });
    target.txtSaldo = Utils.findRequiredViewAsType(source, R.id.txt_saldo, "field 'txtSaldo'", TextView.class);
    target.prof = Utils.findRequiredViewAsType(source, R.id.prof, "field 'prof'", LinearLayout.class);
    target.txtJmlDownline = Utils.findRequiredViewAsType(source, R.id.txt_jml_downline, "field 'txtJmlDownline'", TextView.class);
    target.txtPoin = Utils.findRequiredViewAsType(source, R.id.txt_poin, "field 'txtPoin'", TextView.class);
    target.profb = Utils.findRequiredViewAsType(source, R.id.profb, "field 'profb'", LinearLayout.class);
    target.viewid = Utils.findRequiredViewAsType(source, R.id.viewid, "field 'viewid'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.lyt_tokosaya, "field 'lytTokosaya' and method 'tokosaya'");
    target.lytTokosaya = Utils.castView(view, R.id.lyt_tokosaya, "field 'lytTokosaya'", MaterialRippleLayout.class);
    lytTokosayaClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tokosaya();
      }
    });
    view = Utils.findRequiredView(source, R.id.lyt_referal, "field 'lytReferal' and method 'shareReferral'");
    target.lytReferal = Utils.castView(view, R.id.lyt_referal, "field 'lytReferal'", MaterialRippleLayout.class);
    lytReferalClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.shareReferral();
      }
    });
    view = Utils.findRequiredView(source, R.id.lyt_gantipin, "field 'lytGantipin' and method 'gantipin'");
    target.lytGantipin = Utils.castView(view, R.id.lyt_gantipin, "field 'lytGantipin'", MaterialRippleLayout.class);
    lytGantipinClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gantipin();
      }
    });
    view = Utils.findRequiredView(source, R.id.lyt_serverid, "field 'lytServerid' and method 'gantiserverID'");
    target.lytServerid = Utils.castView(view, R.id.lyt_serverid, "field 'lytServerid'", MaterialRippleLayout.class);
    lytServeridClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gantiserverID();
      }
    });
    view = Utils.findRequiredView(source, R.id.lyt_logout, "field 'lytLogout' and method 'lyt_logout'");
    target.lytLogout = Utils.castView(view, R.id.lyt_logout, "field 'lytLogout'", MaterialRippleLayout.class);
    lytLogoutClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.lyt_logout();
      }
    });
    target.version = Utils.findRequiredViewAsType(source, R.id.version, "field 'version'", TextView.class);
    target.serial = Utils.findRequiredViewAsType(source, R.id.serial, "field 'serial'", TextView.class);
    // lytBuild is bound as a field only; unlike the rows around it, it gets no click listener and
    // so has no matching *Click field.
    target.lytBuild = Utils.findRequiredViewAsType(source, R.id.lyt_build, "field 'lytBuild'", MaterialRippleLayout.class);
    target.syaratketentuan = Utils.findRequiredViewAsType(source, R.id.syaratketentuan, "field 'syaratketentuan'", TextView.class);
    target.privacy = Utils.findRequiredViewAsType(source, R.id.privacy, "field 'privacy'", TextView.class);
    // The terms-and-conditions row calls privacypolicy(); the syaratketentuan and privacy text
    // views above are plain fields with no handlers.
    view = Utils.findRequiredView(source, R.id.lyt_syaratketentuan, "field 'lytSyaratketentuan' and method 'privacypolicy'");
    target.lytSyaratketentuan = Utils.castView(view, R.id.lyt_syaratketentuan, "field 'lytSyaratketentuan'", MaterialRippleLayout.class);
    lytSyaratketentuanClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.privacypolicy();
      }
    });
  }

  @Override
  public void unbind() {
    fragment_akun target = this.target;
    // A second unbind() finds target already null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so that once unbind returns the binding no longer holds on to the fragment.
    this.target = null;

    target.toolbar = null;
    target.appbarLayout = null;
    target.imageprofile = null;
    target.txtnamalogin = null;
    target.txtnamatoko = null;
    target.panelA = null;
    target.txtKomisi = null;
    target.txtSaldo = null;
    target.prof = null;
    target.txtJmlDownline = null;
    target.txtPoin = null;
    target.profb = null;
    target.viewid = null;
    target.lytTokosaya = null;
    target.lytReferal = null;
    target.lytGantipin = null;
    target.lytServerid = null;
    target.lytLogout = null;
    target.version = null;
    target.serial = null;
    target.lytBuild = null;
    target.syaratketentuan = null;
    target.privacy = null;
    target.lytSyaratketentuan = null;

    // Listeners are removed through the stored view references because the target's own fields
    // were nulled just above; this stops the views from reaching the fragment through the
    // anonymous listeners.
    txtKomisiClick.setOnClickListener(null);
    txtKomisiClick = null;
    lytTokosayaClick.setOnClickListener(null);
    lytTokosayaClick = null;
    lytReferalClick.setOnClickListener(null);
    lytReferalClick = null;
    lytGantipinClick.setOnClickListener(null);
    lytGantipinClick = null;
    lytServeridClick.setOnClickListener(null);
    lytServeridClick = null;
    lytLogoutClick.setOnClickListener(null);
    lytLogoutClick = null;
    lytSyaratketentuanClick.setOnClickListener(null);
    lytSyaratketentuanClick = null;
  }
}
