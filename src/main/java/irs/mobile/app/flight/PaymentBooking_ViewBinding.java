/*
 * Connects PaymentBooking's annotated fields and its pay click to the views under a given root.
 * The constructor looks up each id, casts it to the field's type and writes it into the target. It
 * fails with a message naming the field when a view is absent or of the wrong class. The btnbayar
 * view is also kept so its listener can be detached later. unbind reverses all of this, nulling
 * the fields and removing the listener, and may succeed only once per instance.
 */
package irs.mobile.app.flight;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import irs.mobile.app.R;

/**
 * Holds the activity until unbind. A null target means the bindings are already cleared.
 */
public class PaymentBooking_ViewBinding implements Unbinder {
  private PaymentBooking target;

  /**
   * Kept only so unbind can remove the pay button's click listener. It is the same object as
   * btnbayar.
   */
  private View view7f0a00e7;

  /**
   * Uses the window's decor view as the root, so it must run after setContentView; otherwise the
   * required lookups throw.
   */
  public PaymentBooking_ViewBinding(PaymentBooking target) {
    this(target, target.getWindow().getDecorView());
  }

  public PaymentBooking_ViewBinding(final PaymentBooking target, View source) {
    this.target = target;

    View view;
    // Each lookup throws IllegalStateException naming the field when the id is absent or the view
    // is not of the given class. So a layout change that drops or retypes one of these ids fails
    // here, at bind time, not later on first use.
    target.tvOrderId = Utils.findRequiredViewAsType(source, R.id.tv_order_id, "field 'tvOrderId'", TextView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.txtKelas = Utils.findRequiredViewAsType(source, R.id.txt_kelas, "field 'txtKelas'", TextView.class);
    target.txtCodeOrigin = Utils.findRequiredViewAsType(source, R.id.txt_code_origin, "field 'txtCodeOrigin'", TextView.class);
    target.txtCodeDestination = Utils.findRequiredViewAsType(source, R.id.txt_code_destination, "field 'txtCodeDestination'", TextView.class);
    target.icon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'icon'", ImageView.class);
    target.txtDepartTime = Utils.findRequiredViewAsType(source, R.id.txt_depart_time, "field 'txtDepartTime'", TextView.class);
    target.txtOrigin = Utils.findRequiredViewAsType(source, R.id.txt_origin, "field 'txtOrigin'", TextView.class);
    target.txtwaktuperjalanan = Utils.findRequiredViewAsType(source, R.id.txtwaktuperjalanan, "field 'txtwaktuperjalanan'", TextView.class);
    target.txttransit = Utils.findRequiredViewAsType(source, R.id.txttransit, "field 'txttransit'", TextView.class);
    target.txtArriveTime = Utils.findRequiredViewAsType(source, R.id.txt_arrive_time, "field 'txtArriveTime'", TextView.class);
    target.txtDestination = Utils.findRequiredViewAsType(source, R.id.txt_destination, "field 'txtDestination'", TextView.class);
    target.layoutPergi = Utils.findRequiredViewAsType(source, R.id.layout_pergi, "field 'layoutPergi'", LinearLayout.class);
    target.titlePulang = Utils.findRequiredViewAsType(source, R.id.title_pulang, "field 'titlePulang'", TextView.class);
    target.txtKelasPulang = Utils.findRequiredViewAsType(source, R.id.txt_kelas_pulang, "field 'txtKelasPulang'", TextView.class);
    target.txtCodeOriginPulang = Utils.findRequiredViewAsType(source, R.id.txt_code_origin_pulang, "field 'txtCodeOriginPulang'", TextView.class);
    target.txtCodeDestinationPulang = Utils.findRequiredViewAsType(source, R.id.txt_code_destination_pulang, "field 'txtCodeDestinationPulang'", TextView.class);
    target.iconPulang = Utils.findRequiredViewAsType(source, R.id.icon_pulang, "field 'iconPulang'", ImageView.class);
    target.txtDepartTimePulang = Utils.findRequiredViewAsType(source, R.id.txt_depart_time_pulang, "field 'txtDepartTimePulang'", TextView.class);
    target.txtOriginPulang = Utils.findRequiredViewAsType(source, R.id.txt_origin_pulang, "field 'txtOriginPulang'", TextView.class);
    target.txtwaktuperjalananPulang = Utils.findRequiredViewAsType(source, R.id.txtwaktuperjalanan_pulang, "field 'txtwaktuperjalananPulang'", TextView.class);
    target.txttransitPulang = Utils.findRequiredViewAsType(source, R.id.txttransit_pulang, "field 'txttransitPulang'", TextView.class);
    target.txtArriveTimePulang = Utils.findRequiredViewAsType(source, R.id.txt_arrive_time_pulang, "field 'txtArriveTimePulang'", TextView.class);
    target.txtDestinationPulang = Utils.findRequiredViewAsType(source, R.id.txt_destination_pulang, "field 'txtDestinationPulang'", TextView.class);
    target.layoutPulang = Utils.findRequiredViewAsType(source, R.id.layout_pulang, "field 'layoutPulang'", LinearLayout.class);
    target.txtHargaDewasa = Utils.findRequiredViewAsType(source, R.id.txt_harga_dewasa, "field 'txtHargaDewasa'", TextView.class);
    target.layDewasa = Utils.findRequiredViewAsType(source, R.id.lay_dewasa, "field 'layDewasa'", LinearLayout.class);
    target.txtHargaAnak = Utils.findRequiredViewAsType(source, R.id.txt_harga_anak, "field 'txtHargaAnak'", TextView.class);
    target.layAnak = Utils.findRequiredViewAsType(source, R.id.lay_anak, "field 'layAnak'", LinearLayout.class);
    target.txtHargaInfant = Utils.findRequiredViewAsType(source, R.id.txt_harga_infant, "field 'txtHargaInfant'", TextView.class);
    target.layInfant = Utils.findRequiredViewAsType(source, R.id.lay_infant, "field 'layInfant'", LinearLayout.class);
    target.txtHargaTotal = Utils.findRequiredViewAsType(source, R.id.txt_harga_total, "field 'txtHargaTotal'", TextView.class);
    target.layTotal = Utils.findRequiredViewAsType(source, R.id.lay_total, "field 'layTotal'", LinearLayout.class);
    // The button is fetched once as a plain View. The same object then serves the field cast, the
    // stored reference and the click listener.
    view = Utils.findRequiredView(source, R.id.btnbayar, "field 'btnbayar' and method 'bayar'");
    target.btnbayar = Utils.castView(view, R.id.btnbayar, "field 'btnbayar'", Button.class);
    view7f0a00e7 = view;
    // The debouncing listener ignores further clicks until it re-enables itself after the current
    // one, so a fast double tap calls bayar once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.bayar();
      }
    });
    target.txtdewasa = Utils.findRequiredViewAsType(source, R.id.txtdewasa, "field 'txtdewasa'", TextView.class);
    target.txtanak = Utils.findRequiredViewAsType(source, R.id.txtanak, "field 'txtanak'", TextView.class);
    target.txtinfant = Utils.findRequiredViewAsType(source, R.id.txtinfant, "field 'txtinfant'", TextView.class);
    target.tvBookingCode = Utils.findRequiredViewAsType(source, R.id.tv_booking_code, "field 'tvBookingCode'", TextView.class);
  }

  /**
   * Clears the target first, so a second call throws instead of running again. Afterwards every
   * bound field on the activity is null, and code running later must not use them.
   */
  @Override
  public void unbind() {
    PaymentBooking target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvOrderId = null;
    target.title = null;
    target.txtKelas = null;
    target.txtCodeOrigin = null;
    target.txtCodeDestination = null;
    target.icon = null;
    target.txtDepartTime = null;
    target.txtOrigin = null;
    target.txtwaktuperjalanan = null;
    target.txttransit = null;
    target.txtArriveTime = null;
    target.txtDestination = null;
    target.layoutPergi = null;
    target.titlePulang = null;
    target.txtKelasPulang = null;
    target.txtCodeOriginPulang = null;
    target.txtCodeDestinationPulang = null;
    target.iconPulang = null;
    target.txtDepartTimePulang = null;
    target.txtOriginPulang = null;
    target.txtwaktuperjalananPulang = null;
    target.txttransitPulang = null;
    target.txtArriveTimePulang = null;
    target.txtDestinationPulang = null;
    target.layoutPulang = null;
    target.txtHargaDewasa = null;
    target.layDewasa = null;
    target.txtHargaAnak = null;
    target.layAnak = null;
    target.txtHargaInfant = null;
    target.layInfant = null;
    target.txtHargaTotal = null;
    target.layTotal = null;
    target.btnbayar = null;
    target.txtdewasa = null;
    target.txtanak = null;
    target.txtinfant = null;
    target.tvBookingCode = null;

    // Removing the listener drops the button's reference to this binding, and through it to the
    // activity.
    view7f0a00e7.setOnClickListener(null);
    view7f0a00e7 = null;
  }
}
