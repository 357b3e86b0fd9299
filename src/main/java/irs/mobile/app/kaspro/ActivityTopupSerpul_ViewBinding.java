/*
 * Binds the views of the Serpul top-up screen into fields of an ActivityTopupSerpul and wires its
 * next button to the activity's pay method. unbind undoes all of it. The constructor must run
 * before unbind, and unbind works only once, because the target is cleared on the first call.
 */
package irs.mobile.app.kaspro;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputLayout;

import irs.mobile.app.R;

public class ActivityTopupSerpul_ViewBinding implements Unbinder {
  private ActivityTopupSerpul target;

  private View btnTrfNextView;

  public ActivityTopupSerpul_ViewBinding(ActivityTopupSerpul target) {
    // Views are looked up under the window's decor view, so the activity's content view must
    // already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public ActivityTopupSerpul_ViewBinding(final ActivityTopupSerpul target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has another type, and the quoted
    // description goes into that error message.
    target.txtjumlahTrf = Utils.findRequiredViewAsType(source, R.id.txtjumlah_trf, "field 'txtjumlahTrf'", AppCompatEditText.class);
    target.tljumlah = Utils.findRequiredViewAsType(source, R.id.tljumlah, "field 'tljumlah'", TextInputLayout.class);
    target.layoutInq = Utils.findRequiredViewAsType(source, R.id.layout_inq, "field 'layoutInq'", LinearLayout.class);
    target.txtDisplayTujuan = Utils.findRequiredViewAsType(source, R.id.txt_display_tujuan, "field 'txtDisplayTujuan'", TextView.class);
    target.txtDisplayJumlah = Utils.findRequiredViewAsType(source, R.id.txt_display_jumlah, "field 'txtDisplayJumlah'", TextView.class);
    target.layoutViewInqTrf = Utils.findRequiredViewAsType(source, R.id.layout_view_inq_trf, "field 'layoutViewInqTrf'", LinearLayout.class);
    target.linearLayout = Utils.findRequiredViewAsType(source, R.id.linearLayout, "field 'linearLayout'", LinearLayout.class);
    View view = Utils.findRequiredView(source, R.id.btn_trf_next, "field 'btnTrfNext' and method 'pay'");
    target.btnTrfNext = Utils.castView(view, R.id.btn_trf_next, "field 'btnTrfNext'", Button.class);
    // Kept so that unbind can still reach the button and drop its listener after the target's
    // field is nulled.
    btnTrfNextView = view;
    // The debouncing listener ignores clicks that follow too quickly after one just handled, so a
    // double tap calls pay once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.pay();
      }
    });
  }

  @Override
  public void unbind() {
    ActivityTopupSerpul target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first makes any second unbind hit the check above and throw.
    this.target = null;

    target.txtjumlahTrf = null;
    target.tljumlah = null;
    target.layoutInq = null;
    target.txtDisplayTujuan = null;
    target.txtDisplayJumlah = null;
    target.layoutViewInqTrf = null;
    target.linearLayout = null;
    target.btnTrfNext = null;

    // Removing the listener stops later clicks from calling pay on an activity whose bindings are
    // gone.
    btnTrfNextView.setOnClickListener(null);
    btnTrfNextView = null;
  }
}
