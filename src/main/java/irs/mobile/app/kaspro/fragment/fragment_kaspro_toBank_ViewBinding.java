/*
 * Connects the fragment's annotated fields to views in its inflated layout and routes btn_trf
 * clicks to inq(). unbind() later reverses all of this for onDestroyView.
 */
package irs.mobile.app.kaspro.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import irs.mobile.app.R;

public class fragment_kaspro_toBank_ViewBinding implements Unbinder {
  private fragment_kaspro_toBank target;

  /**
   * Kept so unbind can detach the click listener from the button.
   */
  private View btnTrfView;

  public fragment_kaspro_toBank_ViewBinding(fragment_kaspro_toBank target, View source) {
    this.target = target;

    View view;
    target.txtNorek = Utils.findRequiredViewAsType(source, R.id.txt_norek, "field 'txtNorek'", EditText.class);
    target.txtNamaRekening = Utils.findRequiredViewAsType(source, R.id.txt_nama_rekening, "field 'txtNamaRekening'", EditText.class);
    target.viewNamaRekening = Utils.findRequiredViewAsType(source, R.id.view_nama_rekening, "field 'viewNamaRekening'", LinearLayout.class);
    target.txtJumlah = Utils.findRequiredViewAsType(source, R.id.txt_jumlah, "field 'txtJumlah'", EditText.class);
    target.txtCatatan = Utils.findRequiredViewAsType(source, R.id.txt_catatan, "field 'txtCatatan'", EditText.class);
    // The button is first fetched as a plain View so one lookup supplies both the typed field and
    // the listener; the description names the field and the method for error messages.
    view = Utils.findRequiredView(source, R.id.btn_trf, "field 'btnTrf' and method 'inq'");
    target.btnTrf = Utils.castView(view, R.id.btn_trf, "field 'btnTrf'", Button.class);
    btnTrfView = view;
    // A debouncing listener drops a second tap that arrives right after the first, so inq is not
    // entered twice by a quick double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.inq();
      }
    });
    target.layInq = Utils.findRequiredViewAsType(source, R.id.lay_inq, "field 'layInq'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    fragment_kaspro_toBank target = this.target;
    // A null target means unbind already ran, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtNorek = null;
    target.txtNamaRekening = null;
    target.viewNamaRekening = null;
    target.txtJumlah = null;
    target.txtCatatan = null;
    target.btnTrf = null;
    target.layInq = null;

    btnTrfView.setOnClickListener(null);
    btnTrfView = null;
  }
}
