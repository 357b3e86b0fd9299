/*
 * Binds the views of a PaymentKAI screen to its fields and routes its pay and cancel buttons to
 * its bayar and cancelBooking methods. The constructor looks up each view by id inside a source
 * view, checks its type, and stores it on the target. It also keeps the two button views, so
 * unbind can detach their listeners after the target's fields are nulled. The binding works once:
 * unbind clears the target reference first, so a second call throws instead of running again.
 */
package irs.mobile.app.train;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;

import irs.mobile.app.R;

public class PaymentKAI_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled. It is null after unbind, and unbind uses that to detect a
   * repeated call.
   */
  private PaymentKAI target;

  /**
   * The same View that target.btnpay holds, kept here because unbind nulls the target field before
   * it removes the listener.
   */
  private View btnpayClickView;

  private View btncancelClickView;

  /**
   * Uses the window's decor view as the source, so the activity's layout must already be set or
   * every lookup below fails.
   */
  public PaymentKAI_ViewBinding(PaymentKAI target) {
    this(target, target.getWindow().getDecorView());
  }

  public PaymentKAI_ViewBinding(final PaymentKAI target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails at once, with the quoted field name, if the id is absent or the
    // view is not of the given type. Bad wiring therefore shows up at bind time rather than on
    // first use.
    target.tvOriginToolbar = Utils.findRequiredViewAsType(source, R.id.tv_origin_toolbar, "field 'tvOriginToolbar'", TextView.class);
    target.tvDestinationToolbar = Utils.findRequiredViewAsType(source, R.id.tv_destination_toolbar, "field 'tvDestinationToolbar'", TextView.class);
    target.tvOrderId = Utils.findRequiredViewAsType(source, R.id.tv_order_id, "field 'tvOrderId'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.appBar = Utils.findRequiredViewAsType(source, R.id.app_bar, "field 'appBar'", AppBarLayout.class);
    target.txtTrain = Utils.findRequiredViewAsType(source, R.id.txt_train, "field 'txtTrain'", TextView.class);
    target.txtGerbongName = Utils.findRequiredViewAsType(source, R.id.txt_gerbong_name, "field 'txtGerbongName'", TextView.class);
    target.txtOrigin = Utils.findRequiredViewAsType(source, R.id.txt_origin, "field 'txtOrigin'", TextView.class);
    target.txtDestination = Utils.findRequiredViewAsType(source, R.id.txt_destination, "field 'txtDestination'", TextView.class);
    target.txtDepartTime = Utils.findRequiredViewAsType(source, R.id.txt_depart_time, "field 'txtDepartTime'", TextView.class);
    target.txtDepartCity = Utils.findRequiredViewAsType(source, R.id.txt_depart_city, "field 'txtDepartCity'", TextView.class);
    target.txtArriveTime = Utils.findRequiredViewAsType(source, R.id.txt_arrive_time, "field 'txtArriveTime'", TextView.class);
    target.txtArriveCity = Utils.findRequiredViewAsType(source, R.id.txt_arrive_city, "field 'txtArriveCity'", TextView.class);
    target.txtJmlDewasa = Utils.findRequiredViewAsType(source, R.id.txt_jml_dewasa, "field 'txtJmlDewasa'", TextView.class);
    target.txtJmlInfant = Utils.findRequiredViewAsType(source, R.id.txt_jml_infant, "field 'txtJmlInfant'", TextView.class);
    target.txtHargaDewasa = Utils.findRequiredViewAsType(source, R.id.txt_harga_dewasa, "field 'txtHargaDewasa'", TextView.class);
    target.txtHargaBayi = Utils.findRequiredViewAsType(source, R.id.txt_harga_bayi, "field 'txtHargaBayi'", TextView.class);
    target.txtDiskon = Utils.findRequiredViewAsType(source, R.id.txt_diskon, "field 'txtDiskon'", TextView.class);
    target.txtAdmin = Utils.findRequiredViewAsType(source, R.id.txt_admin, "field 'txtAdmin'", TextView.class);
    target.txtTotalharga = Utils.findRequiredViewAsType(source, R.id.txt_totalharga, "field 'txtTotalharga'", TextView.class);
    // The button is fetched as a plain View once, and that one reference serves the field cast,
    // the stored click view and the listener.
    view = Utils.findRequiredView(source, R.id.btnpay, "field 'btnpay' and method 'bayar'");
    target.btnpay = Utils.castView(view, R.id.btnpay, "field 'btnpay'", Button.class);
    btnpayClickView = view;
    // ButterKnife's debouncing listener drops rapid repeat clicks, so a double tap calls bayar
    // only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.bayar();
      }
    });
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    target.layoutPassanger = Utils.findRequiredViewAsType(source, R.id.layout_passanger, "field 'layoutPassanger'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btncancel, "field 'btncancel' and method 'cancelBooking'");
    target.btncancel = Utils.castView(view, R.id.btncancel, "field 'btncancel'", Button.class);
    btncancelClickView = view;
    // Same debounced routing as the pay button, here to cancelBooking.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancelBooking();
      }
    });
  }

  @Override
  public void unbind() {
    PaymentKAI target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so any later unbind call hits the check above and throws.
    this.target = null;

    target.tvOriginToolbar = null;
    target.tvDestinationToolbar = null;
    target.tvOrderId = null;
    target.toolbar = null;
    target.appBar = null;
    target.txtTrain = null;
    target.txtGerbongName = null;
    target.txtOrigin = null;
    target.txtDestination = null;
    target.txtDepartTime = null;
    target.txtDepartCity = null;
    target.txtArriveTime = null;
    target.txtArriveCity = null;
    target.txtJmlDewasa = null;
    target.txtJmlInfant = null;
    target.txtHargaDewasa = null;
    target.txtHargaBayi = null;
    target.txtDiskon = null;
    target.txtAdmin = null;
    target.txtTotalharga = null;
    target.btnpay = null;
    target.recyclerview = null;
    target.layoutPassanger = null;
    target.btncancel = null;

    // Removing the listeners drops the anonymous classes, which hold the target activity, from the
    // views.
    btnpayClickView.setOnClickListener(null);
    btnpayClickView = null;
    btncancelClickView.setOnClickListener(null);
    btncancelClickView = null;
  }
}
