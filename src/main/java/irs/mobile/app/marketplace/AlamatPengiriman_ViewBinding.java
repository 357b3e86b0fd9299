/*
 * ButterKnife view binding for AlamatPengiriman. The constructor finds each bound view in the
 * source view, casts it to the field's type, stores it on the activity, and wires the province,
 * city, district and save views to the matching click methods. unbind nulls those fields, removes
 * the listeners, and throws if the binding was already cleared, so it works only once per binding.
 */
package irs.mobile.app.marketplace;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.textfield.TextInputEditText;

import irs.mobile.app.R;

public class AlamatPengiriman_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; a null value marks the binding as already
   * cleared.
   */
  private AlamatPengiriman target;

  /**
   * The clickable views are kept so unbind can detach their listeners.
   */
  private View txtProvinsiView;
  private View txtKotaView;
  private View txtKecamatanView;
  private View btnSaveView;

  public AlamatPengiriman_ViewBinding(AlamatPengiriman target) {
    // Binding against the window's decor view makes every view in the activity's layout reachable.
    this(target, target.getWindow().getDecorView());
  }

  public AlamatPengiriman_ViewBinding(final AlamatPengiriman target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.appbarLayout = Utils.findRequiredViewAsType(source, R.id.appbar_layout, "field 'appbarLayout'", AppBarLayout.class);
    // The description names both the field and the method, so the exception thrown for a missing
    // view says what depended on it.
    view = Utils.findRequiredView(source, R.id.txt_provinsi, "field 'txtProvinsi' and method 'showDialogProvince'");
    target.txtProvinsi = Utils.castView(view, R.id.txt_provinsi, "field 'txtProvinsi'", EditText.class);
    txtProvinsiView = view;
    // The debouncing listener drops a quick second click, so a double tap does not add two pickers
    // or save twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showDialogProvince();
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_kota, "field 'txtKota' and method 'showDialogCity'");
    target.txtKota = Utils.castView(view, R.id.txt_kota, "field 'txtKota'", EditText.class);
    txtKotaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showDialogCity();
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_kecamatan, "field 'txtKecamatan' and method 'showDialogKecamatan'");
    target.txtKecamatan = Utils.castView(view, R.id.txt_kecamatan, "field 'txtKecamatan'", EditText.class);
    txtKecamatanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showDialogKecamatan();
      }
    });
    target.txtTelpPenerima = Utils.findRequiredViewAsType(source, R.id.txt_telp_penerima, "field 'txtTelpPenerima'", TextInputEditText.class);
    view = Utils.findRequiredView(source, R.id.btn_save, "field 'btnSave' and method 'save'");
    target.btnSave = Utils.castView(view, R.id.btn_save, "field 'btnSave'", Button.class);
    btnSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.save();
      }
    });
    target.txtPenerima = Utils.findRequiredViewAsType(source, R.id.txt_penerima, "field 'txtPenerima'", TextInputEditText.class);
    target.txtAlamatLengkap = Utils.findRequiredViewAsType(source, R.id.txt_alamat_lengkap, "field 'txtAlamatLengkap'", TextInputEditText.class);
    target.toolbartext = Utils.findRequiredViewAsType(source, R.id.toolbartext, "field 'toolbartext'", TextView.class);
  }

  @Override
  public void unbind() {
    AlamatPengiriman target = this.target;
    // A second unbind on the same binding fails here, before anything is changed.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.appbarLayout = null;
    target.txtProvinsi = null;
    target.txtKota = null;
    target.txtKecamatan = null;
    target.txtTelpPenerima = null;
    target.btnSave = null;
    target.txtPenerima = null;
    target.txtAlamatLengkap = null;
    target.toolbartext = null;

    // The anonymous listeners hold the activity, so clearing them stops the views from keeping it
    // reachable after unbind.
    txtProvinsiView.setOnClickListener(null);
    txtProvinsiView = null;
    txtKotaView.setOnClickListener(null);
    txtKotaView = null;
    txtKecamatanView.setOnClickListener(null);
    txtKecamatanView = null;
    btnSaveView.setOnClickListener(null);
    btnSaveView = null;
  }
}
