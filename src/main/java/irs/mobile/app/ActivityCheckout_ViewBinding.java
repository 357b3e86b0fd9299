/*
 * Connects the checkout activity to its layout: the constructor finds each view by id under a root
 * view and stores it in the matching activity field. It also attaches a click handler to btnBayarx
 * that calls the activity's submitForm. A lookup fails with an error naming the field if a
 * required view is absent or has another type, so every id listed must exist in the layout. The
 * unbind method reverses all of this and can run only once per binding.
 */
package irs.mobile.app;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.balysv.materialripple.MaterialRippleLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Holds just the activity and one view reference, so it can clear the fields and the click
 * listener later in unbind.
 */
public class ActivityCheckout_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared first in unbind; a null value means the bindings are
   * already gone and unbind must not run again.
   */
  private ActivityCheckout target;

  /**
   * The btn_bayarx view, kept here so unbind can remove its click listener even after the activity
   * field has been nulled.
   */
  private View view7f0a00c4;

  /**
   * Uses the window's decor view as the search root, so the activity's content view must already
   * be set when this runs, or the lookups fail.
   */
  public ActivityCheckout_ViewBinding(ActivityCheckout target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Fills the target's fields in place, so any field read before this constructor returns is still
   * null.
   */
  public ActivityCheckout_ViewBinding(final ActivityCheckout target, View source) {
    this.target = target;

    View view;
    target.txtNamaPenerima = Utils.findRequiredViewAsType(source, R.id.txt_nama_penerima, "field 'txtNamaPenerima'", TextView.class);
    target.txtAlamatPenerima = Utils.findRequiredViewAsType(source, R.id.txt_alamat_penerima, "field 'txtAlamatPenerima'", TextView.class);
    target.btnBayar = Utils.findRequiredViewAsType(source, R.id.btn_bayar, "field 'btnBayar'", Button.class);
    target.biayaAdmin = Utils.findRequiredViewAsType(source, R.id.biaya_admin, "field 'biayaAdmin'", TextView.class);
    target.totalBayar = Utils.findRequiredViewAsType(source, R.id.total_bayar, "field 'totalBayar'", TextView.class);
    // The view is fetched untyped first because the same reference is needed for the field, the
    // listener and view7f0a00c4; the description string names both uses for error messages.
    view = Utils.findRequiredView(source, R.id.btn_bayarx, "field 'btnBayarx' and method 'submitForm'");
    target.btnBayarx = Utils.castView(view, R.id.btn_bayarx, "field 'btnBayarx'", Button.class);
    view7f0a00c4 = view;
    // The debouncing listener filters rapid repeat taps, so a quick double tap does not submit the
    // form twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Goes through the captured final target rather than this.target, so the call still
        // reaches the activity as long as the listener stays attached.
        target.submitForm();
      }
    });
    // The lookups below only fill fields and attach no handlers; their order matters only in that
    // a missing id stops binding at that point.
    target.labelNamaSeller = Utils.findRequiredViewAsType(source, R.id.label_nama_Seller, "field 'labelNamaSeller'", TextView.class);
    target.toolbartext = Utils.findRequiredViewAsType(source, R.id.toolbartext, "field 'toolbartext'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.appbarLayout = Utils.findRequiredViewAsType(source, R.id.appbar_layout, "field 'appbarLayout'", AppBarLayout.class);
    target.lyDelivery = Utils.findRequiredViewAsType(source, R.id.ly_delivery, "field 'lyDelivery'", CardView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.buyerName = Utils.findRequiredViewAsType(source, R.id.buyer_name, "field 'buyerName'", EditText.class);
    target.buyerNameLyt = Utils.findRequiredViewAsType(source, R.id.buyer_name_lyt, "field 'buyerNameLyt'", TextInputLayout.class);
    target.email = Utils.findRequiredViewAsType(source, R.id.email, "field 'email'", EditText.class);
    target.emailLyt = Utils.findRequiredViewAsType(source, R.id.email_lyt, "field 'emailLyt'", TextInputLayout.class);
    target.phone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'phone'", EditText.class);
    target.phoneLyt = Utils.findRequiredViewAsType(source, R.id.phone_lyt, "field 'phoneLyt'", TextInputLayout.class);
    target.address = Utils.findRequiredViewAsType(source, R.id.address, "field 'address'", EditText.class);
    target.addressLyt = Utils.findRequiredViewAsType(source, R.id.address_lyt, "field 'addressLyt'", TextInputLayout.class);
    target.provinsi = Utils.findRequiredViewAsType(source, R.id.provinsi, "field 'provinsi'", TextView.class);
    target.city = Utils.findRequiredViewAsType(source, R.id.city, "field 'city'", TextView.class);
    target.district = Utils.findRequiredViewAsType(source, R.id.district, "field 'district'", TextView.class);
    target.kurir = Utils.findRequiredViewAsType(source, R.id.kurir, "field 'kurir'", TextView.class);
    target.layanankurir = Utils.findRequiredViewAsType(source, R.id.layanankurir, "field 'layanankurir'", TextView.class);
    target.dateShipping = Utils.findRequiredViewAsType(source, R.id.date_shipping, "field 'dateShipping'", TextView.class);
    target.btDateShipping = Utils.findRequiredViewAsType(source, R.id.bt_date_shipping, "field 'btDateShipping'", ImageButton.class);
    target.comment = Utils.findRequiredViewAsType(source, R.id.comment, "field 'comment'", EditText.class);
    target.commentLyt = Utils.findRequiredViewAsType(source, R.id.comment_lyt, "field 'commentLyt'", TextInputLayout.class);
    target.totalOrder = Utils.findRequiredViewAsType(source, R.id.total_order, "field 'totalOrder'", TextView.class);
    target.biay = Utils.findRequiredViewAsType(source, R.id.biay, "field 'biay'", TextView.class);
    target.totalFees = Utils.findRequiredViewAsType(source, R.id.total_fees, "field 'totalFees'", TextView.class);
    target.tvAddCart = Utils.findRequiredViewAsType(source, R.id.tv_add_cart, "field 'tvAddCart'", TextView.class);
    target.lytAddCart = Utils.findRequiredViewAsType(source, R.id.lyt_add_cart, "field 'lytAddCart'", MaterialRippleLayout.class);
    target.nestedContent = Utils.findRequiredViewAsType(source, R.id.nested_content, "field 'nestedContent'", NestedScrollView.class);
    target.bottomSheet = Utils.findRequiredViewAsType(source, R.id.bottom_sheet, "field 'bottomSheet'", FrameLayout.class);
    target.namakurirx = Utils.findRequiredViewAsType(source, R.id.namakurirx, "field 'namakurirx'", TextView.class);
    target.imgClose = Utils.findRequiredViewAsType(source, R.id.img_close, "field 'imgClose'", ImageView.class);
    target.imgDone = Utils.findRequiredViewAsType(source, R.id.img_done, "field 'imgDone'", ImageView.class);
    target.headerbtmsheet = Utils.findRequiredViewAsType(source, R.id.headerbtmsheet, "field 'headerbtmsheet'", LinearLayout.class);
    target.listkurir = Utils.findRequiredViewAsType(source, R.id.listkurir, "field 'listkurir'", ListView.class);
    target.bottomSheetKurir = Utils.findRequiredViewAsType(source, R.id.bottom_sheet_kurir, "field 'bottomSheetKurir'", RelativeLayout.class);
    target.totalan = Utils.findRequiredViewAsType(source, R.id.totalan, "field 'totalan'", LinearLayout.class);
    target.tax = Utils.findRequiredViewAsType(source, R.id.tax, "field 'tax'", TextView.class);
    target.biayaKirim = Utils.findRequiredViewAsType(source, R.id.biaya_kirim, "field 'biayaKirim'", TextView.class);
    target.txtsaldo = Utils.findRequiredViewAsType(source, R.id.txtsaldo, "field 'txtsaldo'", TextView.class);
    target.txtcarabayar = Utils.findRequiredViewAsType(source, R.id.txtcarabayar, "field 'txtcarabayar'", TextView.class);
  }

  /**
   * Call it when the activity's views are torn down; a second call throws instead of silently
   * doing nothing.
   */
  @Override
  public void unbind() {
    // Copied to a local before this.target is cleared, so the fields below can still be reached
    // through it.
    ActivityCheckout target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field drops the activity's references to the view tree, so the views can be
    // freed while the activity object lives on.
    target.txtNamaPenerima = null;
    target.txtAlamatPenerima = null;
    target.btnBayar = null;
    target.biayaAdmin = null;
    target.totalBayar = null;
    target.btnBayarx = null;
    target.labelNamaSeller = null;
    target.toolbartext = null;
    target.toolbar = null;
    target.appbarLayout = null;
    target.lyDelivery = null;
    target.recyclerView = null;
    target.buyerName = null;
    target.buyerNameLyt = null;
    target.email = null;
    target.emailLyt = null;
    target.phone = null;
    target.phoneLyt = null;
    target.address = null;
    target.addressLyt = null;
    target.provinsi = null;
    target.city = null;
    target.district = null;
    target.kurir = null;
    target.layanankurir = null;
    target.dateShipping = null;
    target.btDateShipping = null;
    target.comment = null;
    target.commentLyt = null;
    target.totalOrder = null;
    target.biay = null;
    target.totalFees = null;
    target.tvAddCart = null;
    target.lytAddCart = null;
    target.nestedContent = null;
    target.bottomSheet = null;
    target.namakurirx = null;
    target.imgClose = null;
    target.imgDone = null;
    target.headerbtmsheet = null;
    target.listkurir = null;
    target.bottomSheetKurir = null;
    target.totalan = null;
    target.tax = null;
    target.biayaKirim = null;
    target.txtsaldo = null;
    target.txtcarabayar = null;

    // The listener captured the activity, so detaching it matters too; otherwise the button would
    // still keep the activity reachable and could call submitForm after unbinding.
    view7f0a00c4.setOnClickListener(null);
    view7f0a00c4 = null;
  }
}
