/*
 * Binds the transfer fragment's views by id and wires the contact and transfer buttons to kontak
 * and inq_trf through debouncing listeners. The constructor fills each field and fails if a view
 * is missing or has the wrong type. unbind clears those fields and detaches both listeners, and
 * the two button views are kept only for that detach.
 */
package irs.mobile.app.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import irs.mobile.app.R;

public class fragment_transfersaldoserpul_ViewBinding implements Unbinder {
  /**
   * Becomes null once unbind has run, which is how a second unbind is detected.
   */
  private fragment_transfersaldoserpul target;

  private View btnKontakView;
  private View btnTrfView;

  public fragment_transfersaldoserpul_ViewBinding(final fragment_transfersaldoserpul target,
      View source) {
    this.target = target;

    View view;
    target.txtNorek = Utils.findRequiredViewAsType(source, R.id.txt_norek, "field 'txtNorek'", EditText.class);
    // A single lookup serves both the field assignment and the click wiring.
    view = Utils.findRequiredView(source, R.id.btn_kontak, "field 'btnKontak' and method 'kontak'");
    target.btnKontak = Utils.castView(view, R.id.btn_kontak, "field 'btnKontak'", ImageView.class);
    btnKontakView = view;
    // The debouncing listener drops rapid repeat clicks, so one tap leads to a single call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.kontak();
      }
    });
    target.txtNamaRekening = Utils.findRequiredViewAsType(source, R.id.txt_nama_rekening, "field 'txtNamaRekening'", EditText.class);
    target.viewNamaRekening = Utils.findRequiredViewAsType(source, R.id.view_nama_rekening, "field 'viewNamaRekening'", LinearLayout.class);
    target.txtJumlah = Utils.findRequiredViewAsType(source, R.id.txt_jumlah, "field 'txtJumlah'", EditText.class);
    target.txtCatatan = Utils.findRequiredViewAsType(source, R.id.txt_catatan, "field 'txtCatatan'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_trf, "field 'btnTrf' and method 'inq_trf'");
    target.btnTrf = Utils.castView(view, R.id.btn_trf, "field 'btnTrf'", Button.class);
    btnTrfView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.inq_trf();
      }
    });
    target.layInq = Utils.findRequiredViewAsType(source, R.id.lay_inq, "field 'layInq'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    fragment_transfersaldoserpul target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtNorek = null;
    target.btnKontak = null;
    target.txtNamaRekening = null;
    target.viewNamaRekening = null;
    target.txtJumlah = null;
    target.txtCatatan = null;
    target.btnTrf = null;
    target.layInq = null;

    // Detaching the listeners drops their references to the fragment.
    btnKontakView.setOnClickListener(null);
    btnKontakView = null;
    btnTrfView.setOnClickListener(null);
    btnTrfView = null;
  }
}
