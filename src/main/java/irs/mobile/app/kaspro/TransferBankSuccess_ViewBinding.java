/*
 * Connects a TransferBankSuccess screen to its layout views and click handlers through
 * ButterKnife's Unbinder contract. The two-argument constructor looks up each required view by id
 * under the source view and assigns it to a field of the target. It also routes taps on the share
 * and print buttons to target.shareIt and target.printStr. unbind reverses this by clearing every
 * field and both listeners, and it may be called only once per binding.
 */
package irs.mobile.app.kaspro;

import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;

import irs.mobile.app.R;

public class TransferBankSuccess_ViewBinding implements Unbinder {
  /**
   * Kept so unbind can reach the bound fields; unbind sets it to null, which is how a second call
   * is detected.
   */
  private TransferBankSuccess target;

  /**
   * Holds the share button view so unbind can still remove its click listener after the target's
   * field has been cleared.
   */
  private View view7f0a03f8;

  private View view7f0a0374;

  /**
   * Binds against the window's decor view, so the activity's content view must already be set or
   * the required lookups below throw.
   */
  public TransferBankSuccess_ViewBinding(TransferBankSuccess target) {
    this(target, target.getWindow().getDecorView());
  }

  public TransferBankSuccess_ViewBinding(final TransferBankSuccess target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view has another class; the quoted
    // text names the field in that error message.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.appBar = Utils.findRequiredViewAsType(source, R.id.app_bar, "field 'appBar'", AppBarLayout.class);
    target.txtNoreff = Utils.findRequiredViewAsType(source, R.id.txt_noreff, "field 'txtNoreff'", TextView.class);
    target.txtWaktu = Utils.findRequiredViewAsType(source, R.id.txt_waktu, "field 'txtWaktu'", TextView.class);
    target.txtBank = Utils.findRequiredViewAsType(source, R.id.txt_bank, "field 'txtBank'", TextView.class);
    target.txtNorek = Utils.findRequiredViewAsType(source, R.id.txt_norek, "field 'txtNorek'", TextView.class);
    target.txtNomorPengirim = Utils.findRequiredViewAsType(source, R.id.txt_nomor_pengirim, "field 'txtNomorPengirim'", TextView.class);
    target.txtNamapengirim = Utils.findRequiredViewAsType(source, R.id.txt_namapengirim, "field 'txtNamapengirim'", TextView.class);
    target.txtJumlah = Utils.findRequiredViewAsType(source, R.id.txt_jumlah, "field 'txtJumlah'", TextView.class);
    target.txtBiaya = Utils.findRequiredViewAsType(source, R.id.txt_biaya, "field 'txtBiaya'", TextView.class);
    target.txtTotal = Utils.findRequiredViewAsType(source, R.id.txt_total, "field 'txtTotal'", TextView.class);
    target.txtNamarek = Utils.findRequiredViewAsType(source, R.id.txt_namarek, "field 'txtNamarek'", TextView.class);
    // Looked up once as a plain View because it serves both the field and the click binding, which
    // is why the message names both.
    view = Utils.findRequiredView(source, R.id.share_bankresult, "field 'shareBankresult' and method 'shareIt'");
    target.shareBankresult = Utils.castView(view, R.id.share_bankresult, "field 'shareBankresult'", Button.class);
    view7f0a03f8 = view;
    // The debouncing listener ignores further clicks until a re-enable posted to the view runs, so
    // a quick double tap calls shareIt once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.shareIt();
      }
    });
    view = Utils.findRequiredView(source, R.id.print_bankresult, "field 'printBankresult' and method 'printStr'");
    target.printBankresult = Utils.castView(view, R.id.print_bankresult, "field 'printBankresult'", Button.class);
    view7f0a0374 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.printStr();
      }
    });
    target.viewShare = Utils.findRequiredViewAsType(source, R.id.view_share, "field 'viewShare'", ScrollView.class);
  }

  @Override
  public void unbind() {
    TransferBankSuccess target = this.target;
    // Guards against a second unbind, which would otherwise dereference the already-cleared
    // listener views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before anything else so the guard above trips on any later call.
    this.target = null;

    target.toolbar = null;
    target.appBar = null;
    target.txtNoreff = null;
    target.txtWaktu = null;
    target.txtBank = null;
    target.txtNorek = null;
    target.txtNomorPengirim = null;
    target.txtNamapengirim = null;
    target.txtJumlah = null;
    target.txtBiaya = null;
    target.txtTotal = null;
    target.txtNamarek = null;
    target.shareBankresult = null;
    target.printBankresult = null;
    target.viewShare = null;

    // Listeners are removed through the stored views because the target's button fields were
    // nulled just above.
    view7f0a03f8.setOnClickListener(null);
    view7f0a03f8 = null;
    view7f0a0374.setOnClickListener(null);
    view7f0a0374 = null;
  }
}
