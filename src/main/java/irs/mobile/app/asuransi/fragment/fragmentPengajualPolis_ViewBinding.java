/*
 * Connects a fragmentPengajualPolis to its inflated layout. The constructor looks up each view by
 * id, casts it to the type of the fragment field it fills, and gives clickable views a listener
 * that calls the matching fragment method. Views that get a listener are also kept in this
 * object's own fields so that unbind can detach them. The constructor must run after the layout
 * exists and before the fragment uses any bound field.
 */
package irs.mobile.app.asuransi.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.wang.avi.AVLoadingIndicatorView;

import irs.mobile.app.R;

/**
 * Binds the policy application form, its confirmation panel and the loading panel to the
 * fragment's annotated fields, and routes the clicks to kembali(), lanjut(), bayar(),
 * showBottomSheetAsuransi() and the three region pickers. unbind() undoes this and may run only
 * once.
 */
public class fragmentPengajualPolis_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind nulls it first, which is how a second unbind
   * call is caught.
   */
  private fragmentPengajualPolis target;

  /**
   * Each of these seven fields holds a view that got a click listener, so unbind can remove it;
   * views bound without a listener need no such field.
   */
  private View btnlanjutView;

  private View btnbayarView;

  private View btnkembaliView;

  private View txtProvinsiView;

  private View txtKotaView;

  private View txtKecamatanView;

  private View layPilAsuransiView;

  public fragmentPengajualPolis_ViewBinding(final fragmentPengajualPolis target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing from the layout, and the quoted text names
    // the field and method in that error; castView throws in the same way when the view is not a
    // Button.
    view = Utils.findRequiredView(source, R.id.btnlanjut, "field 'btnlanjut' and method 'lanjut'");
    target.btnlanjut = Utils.castView(view, R.id.btnlanjut, "field 'btnlanjut'", Button.class);
    btnlanjutView = view;
    // DebouncingOnClickListener ignores further clicks on any debounced view until the main thread
    // re-enables it after the current click, so a quick double tap runs lanjut once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.lanjut();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnbayar, "field 'btnbayar' and method 'bayar'");
    target.btnbayar = Utils.castView(view, R.id.btnbayar, "field 'btnbayar'", Button.class);
    btnbayarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.bayar();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnkembali, "field 'btnkembali' and method 'kembali'");
    target.btnkembali = Utils.castView(view, R.id.btnkembali, "field 'btnkembali'", Button.class);
    btnkembaliView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.kembali();
      }
    });
    // Fields without a click method are looked up and cast in one call, and each must exist in the
    // layout with exactly the stated widget type.
    target.txtJenisAsuransi = Utils.findRequiredViewAsType(source, R.id.txt_jenis_asuransi, "field 'txtJenisAsuransi'", EditText.class);
    target.txtPremi = Utils.findRequiredViewAsType(source, R.id.txt_premi, "field 'txtPremi'", TextView.class);
    target.txtSyarat = Utils.findRequiredViewAsType(source, R.id.txt_syarat, "field 'txtSyarat'", TextView.class);
    target.txtNamaPolis = Utils.findRequiredViewAsType(source, R.id.txt_nama_polis, "field 'txtNamaPolis'", EditText.class);
    target.txtKtp = Utils.findRequiredViewAsType(source, R.id.txt_ktp, "field 'txtKtp'", EditText.class);
    target.bottomSheet = Utils.findRequiredViewAsType(source, R.id.bottom_sheet, "field 'bottomSheet'", FrameLayout.class);
    target.txtTanggalLahir = Utils.findRequiredViewAsType(source, R.id.txt_tanggal_lahir, "field 'txtTanggalLahir'", EditText.class);
    target.txtAlamat = Utils.findRequiredViewAsType(source, R.id.txt_alamat, "field 'txtAlamat'", EditText.class);
    target.txtEmail = Utils.findRequiredViewAsType(source, R.id.txt_email, "field 'txtEmail'", EditText.class);
    target.txtNohp = Utils.findRequiredViewAsType(source, R.id.txt_nohp, "field 'txtNohp'", EditText.class);
    // The region fields are EditText views that also act as tap targets: a tap calls
    // showDialogProvince, showDialogCity or showDialogKecamatan on the fragment.
    view = Utils.findRequiredView(source, R.id.txt_provinsi, "field 'txtProvinsi' and method 'showDialogProvince'");
    target.txtProvinsi = Utils.castView(view, R.id.txt_provinsi, "field 'txtProvinsi'", EditText.class);
    txtProvinsiView = view;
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
    target.txtKonfmNoktp = Utils.findRequiredViewAsType(source, R.id.txt_konfm_noktp, "field 'txtKonfmNoktp'", TextView.class);
    target.txtKonfmNamaasuransi = Utils.findRequiredViewAsType(source, R.id.txt_konfm_namaasuransi, "field 'txtKonfmNamaasuransi'", TextView.class);
    target.txtKonfmEmail = Utils.findRequiredViewAsType(source, R.id.txt_konfm_email, "field 'txtKonfmEmail'", TextView.class);
    target.txtKonfmNohp = Utils.findRequiredViewAsType(source, R.id.txt_konfm_nohp, "field 'txtKonfmNohp'", TextView.class);
    target.txtKonfmNamaPolis = Utils.findRequiredViewAsType(source, R.id.txt_konfm_nama_polis, "field 'txtKonfmNamaPolis'", TextView.class);
    target.txtKonfmTgllhr = Utils.findRequiredViewAsType(source, R.id.txt_konfm_tgllhr, "field 'txtKonfmTgllhr'", TextView.class);
    target.txtKonfmHargaPremi = Utils.findRequiredViewAsType(source, R.id.txt_konfm_harga_premi, "field 'txtKonfmHargaPremi'", TextView.class);
    // The form (scrolForm, layForm) and the confirmation panel (layKonfm and the txtKonfm fields)
    // are bound together, so the layout must contain both.
    target.scrolForm = Utils.findRequiredViewAsType(source, R.id.scrol_form, "field 'scrolForm'", ScrollView.class);
    target.layForm = Utils.findRequiredViewAsType(source, R.id.lay_form, "field 'layForm'", LinearLayout.class);
    target.layKonfm = Utils.findRequiredViewAsType(source, R.id.lay_konfm, "field 'layKonfm'", LinearLayout.class);
    target.txtKonfmNopolis = Utils.findRequiredViewAsType(source, R.id.txt_konfm_nopolis, "field 'txtKonfmNopolis'", TextView.class);
    target.txtNamaRekening = Utils.findRequiredViewAsType(source, R.id.txt_nama_rekening, "field 'txtNamaRekening'", EditText.class);
    target.viewNamaRekening = Utils.findRequiredViewAsType(source, R.id.view_nama_rekening, "field 'viewNamaRekening'", LinearLayout.class);
    target.loadingAv = Utils.findRequiredViewAsType(source, R.id.loading_av, "field 'loadingAv'", AVLoadingIndicatorView.class);
    target.layLoading = Utils.findRequiredViewAsType(source, R.id.lay_loading, "field 'layLoading'", RelativeLayout.class);
    // This view fills no fragment field, so only its listener is bound, and layPilAsuransiView
    // holds the only reference to it.
    view = Utils.findRequiredView(source, R.id.lay_pil_Asuransi, "method 'showBottomSheetAsuransi'");
    layPilAsuransiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showBottomSheetAsuransi();
      }
    });
  }

  @Override
  public void unbind() {
    // The local copy lets the rest of the method clear the fragment's fields after this object has
    // already dropped its own reference.
    fragmentPengajualPolis target = this.target;
    // A second call throws instead of silently doing nothing, so unbinding twice shows up as an
    // error.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment's fields drops its references to the old views; any use of them before
    // a new binding is made meets null.
    target.btnlanjut = null;
    target.btnbayar = null;
    target.btnkembali = null;
    target.txtJenisAsuransi = null;
    target.txtPremi = null;
    target.txtSyarat = null;
    target.txtNamaPolis = null;
    target.txtKtp = null;
    target.bottomSheet = null;
    target.txtTanggalLahir = null;
    target.txtAlamat = null;
    target.txtEmail = null;
    target.txtNohp = null;
    target.txtProvinsi = null;
    target.txtKota = null;
    target.txtKecamatan = null;
    target.txtKonfmNoktp = null;
    target.txtKonfmNamaasuransi = null;
    target.txtKonfmEmail = null;
    target.txtKonfmNohp = null;
    target.txtKonfmNamaPolis = null;
    target.txtKonfmTgllhr = null;
    target.txtKonfmHargaPremi = null;
    target.scrolForm = null;
    target.layForm = null;
    target.layKonfm = null;
    target.txtKonfmNopolis = null;
    target.txtNamaRekening = null;
    target.viewNamaRekening = null;
    target.loadingAv = null;
    target.layLoading = null;

    // The listeners are also removed from the views, because each anonymous listener holds target
    // and would keep the fragment reachable from any view that outlives this binding.
    btnlanjutView.setOnClickListener(null);
    btnlanjutView = null;
    btnbayarView.setOnClickListener(null);
    btnbayarView = null;
    btnkembaliView.setOnClickListener(null);
    btnkembaliView = null;
    txtProvinsiView.setOnClickListener(null);
    txtProvinsiView = null;
    txtKotaView.setOnClickListener(null);
    txtKotaView = null;
    txtKecamatanView.setOnClickListener(null);
    txtKecamatanView = null;
    layPilAsuransiView.setOnClickListener(null);
    layPilAsuransiView = null;
  }
}
