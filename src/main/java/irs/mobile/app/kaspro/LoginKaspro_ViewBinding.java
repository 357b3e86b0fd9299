/*
 * Connects a LoginKaspro activity to its layout. The constructor looks up each required view by id
 * under a root view, stores it in the target's fields, and attaches click listeners that forward
 * to the target's handler methods. unbind reverses all of this. The two calls form a strict pair:
 * construct once after the layout exists, and unbind once when the views go away, since a second
 * unbind throws. Views that have click handlers are also kept in this object's own fields, because
 * the target's fields are cleared first and their listeners still have to be removed afterwards.
 */
package irs.mobile.app.kaspro;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.chaos.view.PinView;
import com.google.android.material.textfield.TextInputEditText;

import irs.mobile.app.R;

public class LoginKaspro_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, and that null is how unbind detects it was already called.
   */
  private LoginKaspro target;

  /**
   * Kept separately from target.btnInputhp so unbind can still detach the listener after the
   * target fields are cleared. The same holds for the other View fields below.
   */
  private View btnInputhpView;

  private View btnLanjutotpView;

  private View btnRegkasproView;

  private View btnResetpasswordView;

  private View btnLoginNameView;

  public LoginKaspro_ViewBinding(LoginKaspro target) {
    // Uses the window's decor view as the lookup root, so the activity must already have set its
    // content view or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  public LoginKaspro_ViewBinding(final LoginKaspro target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is absent or the view is of another type. The quoted
    // description is used only in that error message.
    target.txtnohp = Utils.findRequiredViewAsType(source, R.id.txtnohp, "field 'txtnohp'", EditText.class);
    // Found as a plain View first so that one reference can be cast for the target field and also
    // kept here for listener removal.
    view = Utils.findRequiredView(source, R.id.btn_inputhp, "field 'btnInputhp' and method 'klikinputhp'");
    target.btnInputhp = Utils.castView(view, R.id.btn_inputhp, "field 'btnInputhp'", Button.class);
    btnInputhpView = view;
    // The debouncing listener drops repeat clicks until the main thread runs again, so a fast
    // double tap calls klikinputhp only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.klikinputhp();
      }
    });
    target.layinputhp = Utils.findRequiredViewAsType(source, R.id.layinputhp, "field 'layinputhp'", CardView.class);
    target.pinView = Utils.findRequiredViewAsType(source, R.id.pinView, "field 'pinView'", PinView.class);
    view = Utils.findRequiredView(source, R.id.btn_lanjutotp, "field 'btnLanjutotp' and method 'klikinputPass'");
    target.btnLanjutotp = Utils.castView(view, R.id.btn_lanjutotp, "field 'btnLanjutotp'", Button.class);
    btnLanjutotpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.klikinputPass();
      }
    });
    target.layOtp = Utils.findRequiredViewAsType(source, R.id.lay_otp, "field 'layOtp'", CardView.class);
    target.passwordkaspro = Utils.findRequiredViewAsType(source, R.id.passwordkaspro, "field 'passwordkaspro'", EditText.class);
    target.btnLogin = Utils.findRequiredViewAsType(source, R.id.btn_login, "field 'btnLogin'", Button.class);
    target.layInputPassword = Utils.findRequiredViewAsType(source, R.id.lay_input_password, "field 'layInputPassword'", CardView.class);
    view = Utils.findRequiredView(source, R.id.btn_regkaspro, "field 'btnRegkaspro' and method 'klikreg'");
    target.btnRegkaspro = Utils.castView(view, R.id.btn_regkaspro, "field 'btnRegkaspro'", Button.class);
    btnRegkasproView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.klikreg();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_resetpassword, "field 'btnResetpassword' and method 'resetpass'");
    target.btnResetpassword = Utils.castView(view, R.id.btn_resetpassword, "field 'btnResetpassword'", Button.class);
    btnResetpasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.resetpass();
      }
    });
    target.firstName = Utils.findRequiredViewAsType(source, R.id.first_name, "field 'firstName'", TextInputEditText.class);
    target.lastName = Utils.findRequiredViewAsType(source, R.id.last_name, "field 'lastName'", TextInputEditText.class);
    view = Utils.findRequiredView(source, R.id.btn_loginName, "field 'btnLoginName' and method 'login'");
    target.btnLoginName = Utils.castView(view, R.id.btn_loginName, "field 'btnLoginName'", Button.class);
    btnLoginNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.login();
      }
    });
    target.layInputName = Utils.findRequiredViewAsType(source, R.id.lay_input_name, "field 'layInputName'", CardView.class);
  }

  @Override
  public void unbind() {
    // Copied to a local before this.target is cleared, so the target's fields can still be nulled
    // below.
    LoginKaspro target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtnohp = null;
    target.btnInputhp = null;
    target.layinputhp = null;
    target.pinView = null;
    target.btnLanjutotp = null;
    target.layOtp = null;
    target.passwordkaspro = null;
    target.btnLogin = null;
    target.layInputPassword = null;
    target.btnRegkaspro = null;
    target.btnResetpassword = null;
    target.firstName = null;
    target.lastName = null;
    target.btnLoginName = null;
    target.layInputName = null;

    // Detaching the listeners drops the anonymous classes' references to the target, so these
    // views no longer hold the activity through them.
    btnInputhpView.setOnClickListener(null);
    btnInputhpView = null;
    btnLanjutotpView.setOnClickListener(null);
    btnLanjutotpView = null;
    btnRegkasproView.setOnClickListener(null);
    btnRegkasproView = null;
    btnResetpasswordView.setOnClickListener(null);
    btnResetpasswordView = null;
    btnLoginNameView.setOnClickListener(null);
    btnLoginNameView = null;
  }
}
