/*
 * Links ActivitySelectSeat's annotated view fields to views found under a root view and routes
 * taps on the select-seat button to changeSeatMap. The constructor fills every field, and unbind
 * nulls them and removes the click listener, so it must run only once.
 */
package irs.mobile.app.train;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.wang.avi.AVLoadingIndicatorView;

import irs.mobile.app.R;

import me.relex.circleindicator.CircleIndicator;

public class ActivitySelectSeat_ViewBinding implements Unbinder {
  private ActivitySelectSeat target;

  private View viewBtnSelectSeat;

  /**
   * When binding an activity, the window's decor view is used as the root for all view lookups.
   */
  @UiThread
  public ActivitySelectSeat_ViewBinding(ActivitySelectSeat target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActivitySelectSeat_ViewBinding(final ActivitySelectSeat target, View source) {
    this.target = target;

    target.toolbartext = Utils.findRequiredViewAsType(source, R.id.toolbartext, "field 'toolbartext'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.appBar = Utils.findRequiredViewAsType(source, R.id.app_bar, "field 'appBar'", AppBarLayout.class);
    target.txtNama = Utils.findRequiredViewAsType(source, R.id.txt_nama, "field 'txtNama'", TextView.class);
    target.txtIdnumber = Utils.findRequiredViewAsType(source, R.id.txt_idnumber, "field 'txtIdnumber'", TextView.class);
    target.txtTicketnum = Utils.findRequiredViewAsType(source, R.id.txt_ticketnum, "field 'txtTicketnum'", TextView.class);
    target.txtKursi = Utils.findRequiredViewAsType(source, R.id.txt_kursi, "field 'txtKursi'", TextView.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
    target.indicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'indicator'", CircleIndicator.class);
    target.linearLayout = Utils.findRequiredViewAsType(source, R.id.linearLayout, "field 'linearLayout'", LinearLayout.class);
    View view;
    // A required lookup fails with an exception that names the field and the method when the id is
    // absent from the layout.
    view = Utils.findRequiredView(source, R.id.btn_select_seat, "field 'btnSelectSeat' and method 'changeSeatMap'");
    target.btnSelectSeat = Utils.castView(view, R.id.btn_select_seat, "field 'btnSelectSeat'", Button.class);
    // Kept so unbind can remove the click listener later.
    viewBtnSelectSeat = view;
    // The debouncing listener drops rapid repeat taps, so one burst of taps sends a single
    // change-seat request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.changeSeatMap();
      }
    });
    target.laySeat = Utils.findRequiredViewAsType(source, R.id.lay_seat, "field 'laySeat'", LinearLayout.class);
    target.avloading = Utils.findRequiredViewAsType(source, R.id.avloading, "field 'avloading'", AVLoadingIndicatorView.class);
    target.layLoading = Utils.findRequiredViewAsType(source, R.id.lay_loading, "field 'layLoading'", RelativeLayout.class);
  }

  /**
   * A second call throws IllegalStateException, because target is cleared on the first call.
   */
  @Override
  @CallSuper
  public void unbind() {
    ActivitySelectSeat target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbartext = null;
    target.toolbar = null;
    target.appBar = null;
    target.txtNama = null;
    target.txtIdnumber = null;
    target.txtTicketnum = null;
    target.txtKursi = null;
    target.viewpager = null;
    target.indicator = null;
    target.linearLayout = null;
    target.btnSelectSeat = null;
    target.laySeat = null;
    target.avloading = null;
    target.layLoading = null;

    viewBtnSelectSeat.setOnClickListener(null);
    viewBtnSelectSeat = null;
  }
}
