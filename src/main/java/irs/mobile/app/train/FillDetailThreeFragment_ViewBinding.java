/*
 * Connects a FillDetailThreeFragment to its layout: it finds sixteen views by id, casts each to
 * the field's widget type and stores it in the fragment. It also sends clicks on the Book button
 * to onclickbook. unbind reverses both steps, nulling the fields and removing the click listener,
 * and may be called only once.
 */
package irs.mobile.app.train;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import irs.mobile.app.R;

public class FillDetailThreeFragment_ViewBinding implements Unbinder {
  /**
   * Fragment that receives the views; set to null by unbind so that a repeat unbind fails fast.
   */
  private FillDetailThreeFragment target;

  /**
   * The Book button is held here as well so unbind can detach its listener after the fragment's
   * btnBook field has been nulled.
   */
  private View btnBookView;

  public FillDetailThreeFragment_ViewBinding(final FillDetailThreeFragment target, View source) {
    this.target = target;

    // Each lookup fails at once with an error naming the field if its id is missing from source or
    // the view has another type.
    target.txtTrain = Utils.findRequiredViewAsType(source, R.id.txt_train, "field 'txtTrain'", TextView.class);
    target.txtGerbongName = Utils.findRequiredViewAsType(source, R.id.txt_gerbong_name, "field 'txtGerbongName'", TextView.class);
    target.txtOrigin = Utils.findRequiredViewAsType(source, R.id.txt_origin, "field 'txtOrigin'", TextView.class);
    target.txtDestination = Utils.findRequiredViewAsType(source, R.id.txt_destination, "field 'txtDestination'", TextView.class);
    target.txtDepartTime = Utils.findRequiredViewAsType(source, R.id.txt_depart_time, "field 'txtDepartTime'", TextView.class);
    target.txtDepartCity = Utils.findRequiredViewAsType(source, R.id.txt_depart_city, "field 'txtDepartCity'", TextView.class);
    target.txtArriveTime = Utils.findRequiredViewAsType(source, R.id.txt_arrive_time, "field 'txtArriveTime'", TextView.class);
    target.txtArriveCity = Utils.findRequiredViewAsType(source, R.id.txt_arrive_city, "field 'txtArriveCity'", TextView.class);
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    target.layoutPassanger = Utils.findRequiredViewAsType(source, R.id.layout_passanger, "field 'layoutPassanger'", LinearLayout.class);
    target.txtHargaDewasa = Utils.findRequiredViewAsType(source, R.id.txt_harga_dewasa, "field 'txtHargaDewasa'", TextView.class);
    target.txtHargaBayi = Utils.findRequiredViewAsType(source, R.id.txt_harga_bayi, "field 'txtHargaBayi'", TextView.class);
    target.txtTotalharga = Utils.findRequiredViewAsType(source, R.id.txt_totalharga, "field 'txtTotalharga'", TextView.class);
    // The button is found first and cast afterwards, because the same view serves both the btnBook
    // field and the click handler named in the label.
    View view = Utils.findRequiredView(source, R.id.btnBook, "field 'btnBook' and method 'onclickbook'");
    target.btnBook = Utils.castView(view, R.id.btnBook, "field 'btnBook'", Button.class);
    btnBookView = view;
    // A debouncing listener ignores further taps that arrive before the current click has finished
    // being handled, so one quick double tap starts only one onclickbook booking request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclickbook();
      }
    });
    target.txtJmlDewasa = Utils.findRequiredViewAsType(source, R.id.txt_jml_dewasa, "field 'txtJmlDewasa'", TextView.class);
    target.txtJmlInfant = Utils.findRequiredViewAsType(source, R.id.txt_jml_infant, "field 'txtJmlInfant'", TextView.class);
  }

  @Override
  public void unbind() {
    FillDetailThreeFragment target = this.target;
    // A second call finds target null and throws rather than clearing fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtTrain = null;
    target.txtGerbongName = null;
    target.txtOrigin = null;
    target.txtDestination = null;
    target.txtDepartTime = null;
    target.txtDepartCity = null;
    target.txtArriveTime = null;
    target.txtArriveCity = null;
    target.recyclerview = null;
    target.layoutPassanger = null;
    target.txtHargaDewasa = null;
    target.txtHargaBayi = null;
    target.txtTotalharga = null;
    target.btnBook = null;
    target.txtJmlDewasa = null;
    target.txtJmlInfant = null;

    // Removing the listener stops a click on a view that is still alive from calling onclickbook
    // on an unbound fragment.
    btnBookView.setOnClickListener(null);
    btnBookView = null;
  }
}
