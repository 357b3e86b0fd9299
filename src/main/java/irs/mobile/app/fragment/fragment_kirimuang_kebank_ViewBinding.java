/*
 * Binds the bank-transfer form's views onto fragment_kirimuang_kebank fields, routing taps on the
 * bank field to showbank and on the transfer button to proses. Required-view lookups fail on a
 * missing id or a wrong type, so the layout must contain every id used here. The two clickable
 * views are also held here so unbind can detach their listeners after nulling the fragment's
 * fields. unbind works once, and a second call throws IllegalStateException.
 */
package irs.mobile.app.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import irs.mobile.app.R;

public class fragment_kirimuang_kebank_ViewBinding implements Unbinder {
  /**
   * Cleared first in unbind, which makes a repeated call fail instead of touching released views.
   */
  private fragment_kirimuang_kebank target;

  private View txtBankView;

  private View btnTrfView;

  public fragment_kirimuang_kebank_ViewBinding(final fragment_kirimuang_kebank target, View source) {
    this.target = target;

    View view;
    // The bank field is an EditText that also serves as a tap target for opening the bank picker.
    view = Utils.findRequiredView(source, R.id.txt_bank, "field 'txtBank' and method 'showbank'");
    target.txtBank = Utils.castView(view, R.id.txt_bank, "field 'txtBank'", EditText.class);
    txtBankView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showbank();
      }
    });
    target.txtNorek = Utils.findRequiredViewAsType(source, R.id.txt_norek, "field 'txtNorek'", EditText.class);
    target.txtNamaRekening = Utils.findRequiredViewAsType(source, R.id.txt_nama_rekening, "field 'txtNamaRekening'", EditText.class);
    target.viewNamaRekening = Utils.findRequiredViewAsType(source, R.id.view_nama_rekening, "field 'viewNamaRekening'", LinearLayout.class);
    target.txtJumlah = Utils.findRequiredViewAsType(source, R.id.txt_jumlah, "field 'txtJumlah'", EditText.class);
    target.txtCatatan = Utils.findRequiredViewAsType(source, R.id.txt_catatan, "field 'txtCatatan'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_trf, "field 'btnTrf' and method 'proses'");
    target.btnTrf = Utils.castView(view, R.id.btn_trf, "field 'btnTrf'", Button.class);
    btnTrfView = view;
    // Debounced, so taps arriving before the previous one has been handled are dropped rather than
    // calling proses again.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.proses();
      }
    });
    target.layInq = Utils.findRequiredViewAsType(source, R.id.lay_inq, "field 'layInq'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    fragment_kirimuang_kebank target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtBank = null;
    target.txtNorek = null;
    target.txtNamaRekening = null;
    target.viewNamaRekening = null;
    target.txtJumlah = null;
    target.txtCatatan = null;
    target.btnTrf = null;
    target.layInq = null;

    // Removing both listeners drops their references to the fragment so it can be released.
    txtBankView.setOnClickListener(null);
    txtBankView = null;
    btnTrfView.setOnClickListener(null);
    btnTrfView = null;
  }
}
