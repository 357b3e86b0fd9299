/*
 * Connects TransferSaldo's annotated fields and its transfer click handler to views in a layout,
 * and undoes that on unbind. The constructor looks up each required view and keeps the button so
 * unbind can detach its listener.
 */
package irs.mobile.app.Activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import irs.mobile.app.R;

public class TransferSaldo_ViewBinding implements Unbinder {
  private TransferSaldo target;

  private View btnTrfView;

  public TransferSaldo_ViewBinding(TransferSaldo target) {
    // Uses the window's decor view as the root, so lookups search the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  public TransferSaldo_ViewBinding(final TransferSaldo target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type, and names
    // the field in the message.
    target.txtNorek = Utils.findRequiredViewAsType(source, R.id.txt_norek, "field 'txtNorek'", EditText.class);
    target.btnKontak = Utils.findRequiredViewAsType(source, R.id.btn_kontak, "field 'btnKontak'", ImageView.class);
    target.txtNamaRekening = Utils.findRequiredViewAsType(source, R.id.txt_nama_rekening, "field 'txtNamaRekening'", EditText.class);
    target.txtJumlah = Utils.findRequiredViewAsType(source, R.id.txt_jumlah, "field 'txtJumlah'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_trf, "field 'btnTrf' and method 'tranferreq'");
    target.btnTrf = Utils.castView(view, R.id.btn_trf, "field 'btnTrf'", Button.class);
    btnTrfView = view;
    // DebouncingOnClickListener ignores a repeat click that arrives before the main thread has run
    // the re-enable it posts after each click.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tranferreq();
      }
    });
  }

  @Override
  public void unbind() {
    TransferSaldo target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtNorek = null;
    target.btnKontak = null;
    target.txtNamaRekening = null;
    target.txtJumlah = null;
    target.btnTrf = null;

    btnTrfView.setOnClickListener(null);
    btnTrfView = null;
  }
}
