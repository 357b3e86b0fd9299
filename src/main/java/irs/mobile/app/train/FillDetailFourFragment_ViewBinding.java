/*
 * Connects FillDetailFourFragment's annotated view fields to views in its inflated layout and
 * releases them again. The constructor looks up each id inside the given root view and stores the
 * result in the matching field. unbind sets every one of those fields back to null. One instance
 * serves a single bind and unbind cycle, and the fragment calls unbind from onDestroyView.
 */
package irs.mobile.app.train;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import irs.mobile.app.R;

public class FillDetailFourFragment_ViewBinding implements Unbinder {
  /**
   * Becomes null once unbind runs, which is how a second unbind call is detected.
   */
  private FillDetailFourFragment target;

  @UiThread
  public FillDetailFourFragment_ViewBinding(FillDetailFourFragment target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the id is absent from the layout or the view has
    // another type, so the layout and these fields must stay in step.
    target.txtOrderId = Utils.findRequiredViewAsType(source, R.id.txt_order_id, "field 'txtOrderId'", TextView.class);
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
    target.txtTotalharga = Utils.findRequiredViewAsType(source, R.id.txt_totalharga, "field 'txtTotalharga'", TextView.class);
    // Only searchBtn is filled here; the fragment's separate search_btn field is set by the
    // fragment itself.
    target.searchBtn = Utils.findRequiredViewAsType(source, R.id.search_btn, "field 'searchBtn'", Button.class);
    target.txtDiskon = Utils.findRequiredViewAsType(source, R.id.txt_diskon, "field 'txtDiskon'", TextView.class);
    target.txtAdmin = Utils.findRequiredViewAsType(source, R.id.txt_admin, "field 'txtAdmin'", TextView.class);
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    target.layoutPassanger = Utils.findRequiredViewAsType(source, R.id.layout_passanger, "field 'layoutPassanger'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FillDetailFourFragment target = this.target;
    // A repeated unbind fails loudly instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so this binding is already marked released while
    // they are nulled.
    this.target = null;

    // Nulling the fields stops the fragment from holding on to the destroyed view hierarchy; using
    // any of them after onDestroyView gives a NullPointerException.
    target.txtOrderId = null;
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
    target.txtTotalharga = null;
    target.searchBtn = null;
    target.txtDiskon = null;
    target.txtAdmin = null;
    target.recyclerview = null;
    target.layoutPassanger = null;
  }
}
