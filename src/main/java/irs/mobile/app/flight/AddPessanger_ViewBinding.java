/*
 * Connects AddPessanger's annotated view fields to the views inside a root view and routes clicks
 * on the date field to setdate() and on the next button to next(). The one-argument constructor
 * uses the activity's window decor view as that root. findRequiredView and findRequiredViewAsType
 * throw if an id is missing or has the wrong type, so every layout used with AddPessanger must
 * contain all of these views. unbind() reverses everything and may run only once.
 */
package irs.mobile.app.flight;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.wang.avi.AVLoadingIndicatorView;

import irs.mobile.app.R;

public class AddPessanger_ViewBinding implements Unbinder {
  private AddPessanger target;

  /**
   * Holds the date-of-birth field so unbind() can detach its click listener.
   */
  private View view2131363180;

  /**
   * Holds the next button so unbind() can detach its click listener.
   */
  private View view2131362007;

  @UiThread
  public AddPessanger_ViewBinding(AddPessanger target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddPessanger_ViewBinding(final AddPessanger target, View source) {
    this.target = target;

    View view;
    target.spinnerTitle = Utils.findRequiredViewAsType(source, R.id.spinner_title, "field 'spinnerTitle'", Spinner.class);
    target.txtFirstname = Utils.findRequiredViewAsType(source, R.id.txt_firstname, "field 'txtFirstname'", EditText.class);
    target.txtLastname = Utils.findRequiredViewAsType(source, R.id.txt_lastname, "field 'txtLastname'", EditText.class);
    // The date field is looked up once and then serves both as the bound field and as the click
    // source for setdate().
    view = Utils.findRequiredView(source, R.id.txt_tgl_lhr, "field 'txtTglLhr' and method 'setdate'");
    target.txtTglLhr = Utils.castView(view, R.id.txt_tgl_lhr, "field 'txtTglLhr'", EditText.class);
    view2131363180 = view;
    // The debouncing listener drops a repeated click that arrives before the previous one has been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setdate();
      }
    });
    target.spinnerNasionality = Utils.findRequiredViewAsType(source, R.id.spinner_nasionality, "field 'spinnerNasionality'", Spinner.class);
    // The next button is looked up once and reused as the click source for next(), which is
    // likewise debounced.
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'btnNext' and method 'next'");
    target.btnNext = Utils.castView(view, R.id.btn_next, "field 'btnNext'", Button.class);
    view2131362007 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.next();
      }
    });
    target.layTgllhr = Utils.findRequiredViewAsType(source, R.id.lay_tgllhr, "field 'layTgllhr'", LinearLayout.class);
    target.layLoyalty = Utils.findRequiredViewAsType(source, R.id.lay_loyalty, "field 'layLoyalty'", LinearLayout.class);
    target.layNegara = Utils.findRequiredViewAsType(source, R.id.lay_negara, "field 'layNegara'", LinearLayout.class);
    target.layGender = Utils.findRequiredViewAsType(source, R.id.lay_gender, "field 'layGender'", LinearLayout.class);
    target.spinnerGender = Utils.findRequiredViewAsType(source, R.id.spinner_gender, "field 'spinnerGender'", Spinner.class);
    target.txtLoyaltyId = Utils.findRequiredViewAsType(source, R.id.txt_loyalty_id, "field 'txtLoyaltyId'", EditText.class);
    target.loadingAv = Utils.findRequiredViewAsType(source, R.id.loading_av, "field 'loadingAv'", AVLoadingIndicatorView.class);
    target.layUtama = Utils.findRequiredViewAsType(source, R.id.lay_utama, "field 'layUtama'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddPessanger target = this.target;
    // Clearing target first makes a second unbind() fail immediately instead of touching fields
    // that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.spinnerTitle = null;
    target.txtFirstname = null;
    target.txtLastname = null;
    target.txtTglLhr = null;
    target.spinnerNasionality = null;
    target.btnNext = null;
    target.layTgllhr = null;
    target.layLoyalty = null;
    target.layNegara = null;
    target.layGender = null;
    target.spinnerGender = null;
    target.txtLoyaltyId = null;
    target.loadingAv = null;
    target.layUtama = null;

    // The click listeners are detached so the views no longer hold references back to the
    // activity.
    view2131363180.setOnClickListener(null);
    view2131363180 = null;
    view2131362007.setOnClickListener(null);
    view2131362007 = null;
  }
}
