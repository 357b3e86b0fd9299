/*
 * Binds the SerpulLogin views by id with Butter Knife. Six views are looked up, cast into fields
 * of the target and given debouncing click listeners that call the matching target method. One
 * LinearLayout is bound with no listener. unbind clears the target fields and removes every
 * listener, and it can run only once.
 */
package irs.mobile.app;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class SerpulLogin_ViewBinding implements Unbinder {
  private SerpulLogin target;

  /**
   * The clickable views are kept here so unbind can remove their listeners after the target fields
   * are cleared.
   */
  private View registerView;
  private View txtResendView;
  private View btnDaftarView;
  private View txtProvinsiView;
  private View txtKotaView;
  private View txtKecamatanView;

  public SerpulLogin_ViewBinding(SerpulLogin target) {
    // Uses the window's decor view as the root, so the target's layout must be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  public SerpulLogin_ViewBinding(final SerpulLogin target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException naming the field and method when the id is
    // missing from the layout.
    view = Utils.findRequiredView(source, R.id.register, "field 'register' and method 'onViewClicked'");
    target.register = Utils.castView(view, R.id.register, "field 'register'", Button.class);
    registerView = view;
    // DebouncingOnClickListener ignores clicks that arrive before the previous click has been
    // processed, so a rapid double tap calls onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_resend, "field 'txtResend' and method 'resendotp'");
    target.txtResend = Utils.castView(view, R.id.txt_resend, "field 'txtResend'", TextView.class);
    txtResendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.resendotp();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_daftar, "field 'btnDaftar' and method 'reg'");
    target.btnDaftar = Utils.castView(view, R.id.btn_daftar, "field 'btnDaftar'", Button.class);
    btnDaftarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.reg();
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_provinsi, "field 'txtProvinsi' and method 'showDialogProvince'");
    target.txtProvinsi = Utils.castView(view, R.id.txt_provinsi, "field 'txtProvinsi'", EditText.class);
    txtProvinsiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showDialogProvince();
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_kota, "field 'txtKota' and method 'showDialogCity'");
    target.txtKota = Utils.castView(view, R.id.txt_kota, "field 'txtKota'", EditText.class);
    txtKotaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showDialogCity();
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_kecamatan, "field 'txtKecamatan' and method 'showDialogKecamatan'");
    target.txtKecamatan = Utils.castView(view, R.id.txt_kecamatan, "field 'txtKecamatan'", EditText.class);
    txtKecamatanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showDialogKecamatan();
      }
    });
    target.first = Utils.findRequiredViewAsType(source, R.id.first, "field 'first'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    SerpulLogin target = this.target;
    // A second call finds target null and throws, so every binding must be unbound exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.register = null;
    target.txtResend = null;
    target.btnDaftar = null;
    target.txtProvinsi = null;
    target.txtKota = null;
    target.txtKecamatan = null;
    target.first = null;

    // Removing the listeners means these views no longer hold callbacks that reference the unbound
    // target.
    registerView.setOnClickListener(null);
    registerView = null;
    txtResendView.setOnClickListener(null);
    txtResendView = null;
    btnDaftarView.setOnClickListener(null);
    btnDaftarView = null;
    txtProvinsiView.setOnClickListener(null);
    txtProvinsiView = null;
    txtKotaView.setOnClickListener(null);
    txtKotaView = null;
    txtKecamatanView.setOnClickListener(null);
    txtKecamatanView = null;
  }
}
