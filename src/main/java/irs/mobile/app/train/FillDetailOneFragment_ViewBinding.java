/*
 * Looks up fourteen views of a FillDetailOneFragment's layout by resource id, casts each to its
 * expected widget type and stores it in the matching fragment field, and unbind sets those same
 * fields back to null. The binding holds the fragment from construction until unbind, and unbind
 * can run only once, so the order is always construct, then unbind.
 */
package irs.mobile.app.train;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import irs.mobile.app.R;

public class FillDetailOneFragment_ViewBinding implements Unbinder {
  /**
   * Fragment that receives the views; it becomes null once unbind has run, which is how a second
   * unbind call is detected.
   */
  private FillDetailOneFragment target;

  /**
   * source must be the inflated root that contains every id below; each quoted field name only
   * labels the error raised when a view is absent or has another type.
   */
  public FillDetailOneFragment_ViewBinding(FillDetailOneFragment target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.txtKelas = Utils.findRequiredViewAsType(source, R.id.txt_kelas, "field 'txtKelas'", TextView.class);
    target.txtCodeOrigin = Utils.findRequiredViewAsType(source, R.id.txt_code_origin, "field 'txtCodeOrigin'", TextView.class);
    target.txtCodeDestination = Utils.findRequiredViewAsType(source, R.id.txt_code_destination, "field 'txtCodeDestination'", TextView.class);
    target.txtDepartTime = Utils.findRequiredViewAsType(source, R.id.txt_depart_time, "field 'txtDepartTime'", TextView.class);
    target.txtOrigin = Utils.findRequiredViewAsType(source, R.id.txt_origin, "field 'txtOrigin'", TextView.class);
    target.txtArriveTime = Utils.findRequiredViewAsType(source, R.id.txt_arrive_time, "field 'txtArriveTime'", TextView.class);
    target.txtDestination = Utils.findRequiredViewAsType(source, R.id.txt_destination, "field 'txtDestination'", TextView.class);
    target.txtKontakName = Utils.findRequiredViewAsType(source, R.id.txt_kontak_name, "field 'txtKontakName'", EditText.class);
    target.txtKontakEmail = Utils.findRequiredViewAsType(source, R.id.txt_kontak_email, "field 'txtKontakEmail'", EditText.class);
    target.txtKontakPhone = Utils.findRequiredViewAsType(source, R.id.txt_kontak_phone, "field 'txtKontakPhone'", EditText.class);
    // The RecyclerView and LinearLayout are bound like the text fields; no adapter or listener is
    // attached here.
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    target.layoutPassanger = Utils.findRequiredViewAsType(source, R.id.layout_passanger, "field 'layoutPassanger'", LinearLayout.class);
    target.searchBtn = Utils.findRequiredViewAsType(source, R.id.search_btn, "field 'searchBtn'", Button.class);
  }

  @Override
  public void unbind() {
    // Clearing target before nulling the fields makes any later unbind throw instead of writing
    // into a fragment whose views were already released.
    FillDetailOneFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.txtKelas = null;
    target.txtCodeOrigin = null;
    target.txtCodeDestination = null;
    target.txtDepartTime = null;
    target.txtOrigin = null;
    target.txtArriveTime = null;
    target.txtDestination = null;
    target.txtKontakName = null;
    target.txtKontakEmail = null;
    target.txtKontakPhone = null;
    target.recyclerview = null;
    target.layoutPassanger = null;
    target.searchBtn = null;
  }
}
