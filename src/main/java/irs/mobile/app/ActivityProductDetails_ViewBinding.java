/*
 * Connects the views of an ActivityProductDetails layout to the activity's fields and routes three
 * clicks to its methods. The constructor looks up each view by id, stores it on the target, and
 * attaches a click listener to the seller row and the two buttons. unbind reverses this and may
 * run only once. It must run after the constructor, because it clears the listener views that the
 * constructor saved.
 */
package irs.mobile.app;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ActivityProductDetails_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, so a null value marks the bindings as already cleared.
   */
  private ActivityProductDetails target;

  /**
   * The three clickable views are kept here so that unbind can detach their listeners after the
   * target's own fields are nulled.
   */
  private View laySellerView;
  private View btnAddtocartView;
  private View btnAddtocart2View;

  public ActivityProductDetails_ViewBinding(ActivityProductDetails target) {
    // Uses the window's decor view as the search root, so any view in the activity's whole
    // hierarchy can be found.
    this(target, target.getWindow().getDecorView());
  }

  public ActivityProductDetails_ViewBinding(final ActivityProductDetails target, View source) {
    this.target = target;

    View view;
    // A required lookup throws when the id is absent or the view is of the wrong type; the quoted
    // text names the field in that error message.
    target.txtContent = Utils.findRequiredViewAsType(source, R.id.txt_content, "field 'txtContent'", TextView.class);
    target.txtnamatoko = Utils.findRequiredViewAsType(source, R.id.txtnamatoko, "field 'txtnamatoko'", TextView.class);
    target.txttagline = Utils.findRequiredViewAsType(source, R.id.txttagline, "field 'txttagline'", TextView.class);
    target.txtKota = Utils.findRequiredViewAsType(source, R.id.txt_kota, "field 'txtKota'", TextView.class);
    // The lookup and the cast are separate steps so the raw view can be saved for unbind and given
    // the listener below.
    view = Utils.findRequiredView(source, R.id.lay_seller, "field 'laySeller' and method 'klikseller'");
    target.laySeller = Utils.castView(view, R.id.lay_seller, "field 'laySeller'", LinearLayout.class);
    laySellerView = view;
    // The debouncing listener skips a click that arrives before its posted re-enable has run, so a
    // quick double tap calls klikseller once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.klikseller();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_addtocart, "field 'btnAddtocart' and method 'belisekarang'");
    target.btnAddtocart = Utils.castView(view, R.id.btn_addtocart, "field 'btnAddtocart'", Button.class);
    btnAddtocartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.belisekarang();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_addtocart2, "field 'btnAddtocart2' and method 'addcart2'");
    target.btnAddtocart2 = Utils.castView(view, R.id.btn_addtocart2, "field 'btnAddtocart2'", Button.class);
    btnAddtocart2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.addcart2();
      }
    });
    target.recyclerViewProdukLainnya = Utils.findRequiredViewAsType(source, R.id.recyclerViewProdukLainnya, "field 'recyclerViewProdukLainnya'", RecyclerView.class);
    target.txtstatustoko = Utils.findRequiredViewAsType(source, R.id.txtstatustoko, "field 'txtstatustoko'", TextView.class);
    target.txtwaktuonline = Utils.findRequiredViewAsType(source, R.id.txtwaktuonline, "field 'txtwaktuonline'", TextView.class);
    target.txton = Utils.findRequiredViewAsType(source, R.id.txton, "field 'txton'", TextView.class);
    target.txtberat = Utils.findRequiredViewAsType(source, R.id.txtberat, "field 'txtberat'", TextView.class);
    target.txtkondisi = Utils.findRequiredViewAsType(source, R.id.txtkondisi, "field 'txtkondisi'", TextView.class);
    target.txtstok = Utils.findRequiredViewAsType(source, R.id.txtstok, "field 'txtstok'", TextView.class);
    target.txtminpesan = Utils.findRequiredViewAsType(source, R.id.txtminpesan, "field 'txtminpesan'", TextView.class);
    target.txtkategori = Utils.findRequiredViewAsType(source, R.id.txtkategori, "field 'txtkategori'", TextView.class);
  }

  @Override
  public void unbind() {
    ActivityProductDetails target = this.target;
    // A second unbind fails here, before any listener view, already null by then, is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtContent = null;
    target.txtnamatoko = null;
    target.txttagline = null;
    target.txtKota = null;
    target.laySeller = null;
    target.btnAddtocart = null;
    target.btnAddtocart2 = null;
    target.recyclerViewProdukLainnya = null;
    target.txtstatustoko = null;
    target.txtwaktuonline = null;
    target.txton = null;
    target.txtberat = null;
    target.txtkondisi = null;
    target.txtstok = null;
    target.txtminpesan = null;
    target.txtkategori = null;

    // The anonymous listeners capture target, so removing them stops the views from keeping the
    // activity reachable.
    laySellerView.setOnClickListener(null);
    laySellerView = null;
    btnAddtocartView.setOnClickListener(null);
    btnAddtocartView = null;
    btnAddtocart2View.setOnClickListener(null);
    btnAddtocart2View = null;
  }
}
