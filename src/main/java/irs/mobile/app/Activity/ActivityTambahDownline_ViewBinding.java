/*
 * Binds ActivityTambahDownline's view fields by looking each id up in a source view and casting it
 * to the declared type. It also routes clicks on btn_daftarkan to onViewClicked. unbind reverses
 * this by clearing every field and the click listener.
 */
package irs.mobile.app.Activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;

import irs.mobile.app.R;

public class ActivityTambahDownline_ViewBinding implements Unbinder {
  private ActivityTambahDownline target;

  /**
   * Kept so unbind can remove the click listener after the target's field has been cleared.
   */
  private View btnDaftarkanView;

  /**
   * Uses the window's decor view as the search root, so all of the activity's views can be found.
   */
  public ActivityTambahDownline_ViewBinding(ActivityTambahDownline target) {
    this(target, target.getWindow().getDecorView());
  }

  public ActivityTambahDownline_ViewBinding(final ActivityTambahDownline target, View source) {
    this.target = target;

    // A missing view or a view of the wrong type makes the Utils lookup throw; the quoted field
    // name is used in that error message.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.appbarLayout = Utils.findRequiredViewAsType(source, R.id.appbar_layout, "field 'appbarLayout'", AppBarLayout.class);
    target.txtNama = Utils.findRequiredViewAsType(source, R.id.txt_nama, "field 'txtNama'", EditText.class);
    target.txtAlamat = Utils.findRequiredViewAsType(source, R.id.txt_alamat, "field 'txtAlamat'", EditText.class);
    target.txtNohp = Utils.findRequiredViewAsType(source, R.id.txt_nohp, "field 'txtNohp'", EditText.class);
    target.txtSelisih = Utils.findRequiredViewAsType(source, R.id.txt_selisih, "field 'txtSelisih'", EditText.class);
    View view = Utils.findRequiredView(source, R.id.btn_daftarkan, "field 'btnDaftarkan' and method 'onViewClicked'");
    target.btnDaftarkan = Utils.castView(view, R.id.btn_daftarkan, "field 'btnDaftarkan'", Button.class);
    btnDaftarkanView = view;
    // The debouncing listener ignores rapid repeated taps, so one burst of clicks reaches
    // onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.tvPropinsi = Utils.findRequiredViewAsType(source, R.id.tv_propinsi, "field 'tvPropinsi'", TextView.class);
    target.tvKota = Utils.findRequiredViewAsType(source, R.id.tv_kota, "field 'tvKota'", TextView.class);
    target.tvKecamatan = Utils.findRequiredViewAsType(source, R.id.tv_kecamatan, "field 'tvKecamatan'", TextView.class);
  }

  @Override
  public void unbind() {
    ActivityTambahDownline target = this.target;
    // A second call throws, because the target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.appbarLayout = null;
    target.txtNama = null;
    target.txtAlamat = null;
    target.txtNohp = null;
    target.txtSelisih = null;
    target.btnDaftarkan = null;
    target.tvPropinsi = null;
    target.tvKota = null;
    target.tvKecamatan = null;

    btnDaftarkanView.setOnClickListener(null);
    btnDaftarkanView = null;
  }
}
