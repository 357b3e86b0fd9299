/*
 * Connects IsiPenumpang's annotated fields to their views and its book action to btnBook, and
 * undoes that connection on unbind. ButterKnife.bind(activity) creates an instance through the
 * one-argument constructor, which searches the window's decor view; the two-argument constructor
 * searches any given root instead. Each field is looked up by id and checked against its expected
 * widget type, and the quoted field text is used in the error raised when a view is missing or has
 * another type. unbind may be called only once, after which the activity's view fields are null.
 */
package irs.mobile.app.flight;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import irs.mobile.app.R;

public class IsiPenumpang_ViewBinding implements Unbinder {
  private IsiPenumpang target;

  /**
   * Holds on to the btnBook view so that unbind can remove the click listener installed on it.
   */
  private View view7f0a00ba;

  public IsiPenumpang_ViewBinding(IsiPenumpang target) {
    this(target, target.getWindow().getDecorView());
  }

  public IsiPenumpang_ViewBinding(final IsiPenumpang target, View source) {
    this.target = target;

    View view;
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
    target.txtKontakName = Utils.findRequiredViewAsType(source, R.id.txt_kontak_name, "field 'txtKontakName'", EditText.class);
    target.txtKontakEmail = Utils.findRequiredViewAsType(source, R.id.txt_kontak_email, "field 'txtKontakEmail'", EditText.class);
    target.txtKontakPhone = Utils.findRequiredViewAsType(source, R.id.txt_kontak_phone, "field 'txtKontakPhone'", EditText.class);
    target.layoutPassanger = Utils.findRequiredViewAsType(source, R.id.layout_passanger, "field 'layoutPassanger'", LinearLayout.class);
    target.searchBtn = Utils.findRequiredViewAsType(source, R.id.search_btn, "field 'searchBtn'", Button.class);
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    target.txtTotalharga = Utils.findRequiredViewAsType(source, R.id.txt_totalharga, "field 'txtTotalharga'", TextView.class);
    // btnBook is looked up once as a plain View, then cast for the field and reused as the click
    // target, so the field and the listener always refer to the same view.
    view = Utils.findRequiredView(source, R.id.btnBook, "field 'btnBook' and method 'book'");
    target.btnBook = Utils.castView(view, R.id.btnBook, "field 'btnBook'", Button.class);
    view7f0a00ba = view;
    // DebouncingOnClickListener drops further clicks until it re-enables itself on the next pass
    // of the main thread, so a quick double tap does not call book() twice in a row.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.book();
      }
    });
  }

  @Override
  public void unbind() {
    IsiPenumpang target = this.target;
    // target also serves as the bound flag. It is cleared before the fields, so a second unbind
    // throws instead of clearing everything again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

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
    target.txtKontakName = null;
    target.txtKontakEmail = null;
    target.txtKontakPhone = null;
    target.layoutPassanger = null;
    target.searchBtn = null;
    target.recyclerview = null;
    target.txtTotalharga = null;
    target.btnBook = null;

    // Removing the listener stops btnBook from keeping a reference to the activity through the
    // captured target.
    view7f0a00ba.setOnClickListener(null);
    view7f0a00ba = null;
  }
}
