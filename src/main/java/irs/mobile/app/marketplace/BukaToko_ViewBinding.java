/*
 * Connects BukaToko's view fields and click handlers to the views of its layout, and releases them
 * again on unbind. The constructor looks up each view by id, checks its type and stores it on the
 * activity. Four of those views also get a click listener that calls the matching handler. unbind
 * clears the fields and listeners once and throws on a second call.
 */
package irs.mobile.app.marketplace;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.textfield.TextInputEditText;

import irs.mobile.app.R;

public class BukaToko_ViewBinding implements Unbinder {
    private BukaToko target;

    /**
     * The clickable views are kept here so unbind can remove their listeners after the activity's
     * fields are nulled.
     */
    private View txtProvinsiView;
    private View txtKotaView;
    private View txtKecamatanView;
    private View lanjutView;

    /**
     * Uses the window's decor view as the lookup root, so setContentView must already have run.
     */
    @UiThread
    public BukaToko_ViewBinding(BukaToko target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BukaToko_ViewBinding(final BukaToko target, View source) {
        this.target = target;

        View view;
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.appBar = Utils.findRequiredViewAsType(source, R.id.app_bar, "field 'appBar'", AppBarLayout.class);
        // The description string names the field and method for the IllegalStateException
        // ButterKnife throws when the id is missing from the layout.
        view = Utils.findRequiredView(source, R.id.txt_provinsi, "field 'txtProvinsi' and method 'showDialogProvince'");
        target.txtProvinsi = Utils.castView(view, R.id.txt_provinsi, "field 'txtProvinsi'", EditText.class);
        txtProvinsiView = view;
        // DebouncingOnClickListener drops clicks that arrive before its re-enable step has run, so
        // a fast double tap calls the handler only once, which matters most for the registration
        // button.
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
        target.layDatatoko = Utils.findRequiredViewAsType(source, R.id.lay_datatoko, "field 'layDatatoko'", LinearLayout.class);
        target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
        // kembali gets a field only and no click handler.
        target.kembali = Utils.findRequiredViewAsType(source, R.id.kembali, "field 'kembali'", Button.class);
        view = Utils.findRequiredView(source, R.id.lanjut, "field 'lanjut' and method 'lanjut'");
        target.lanjut = Utils.castView(view, R.id.lanjut, "field 'lanjut'", Button.class);
        lanjutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.lanjut();
            }
        });
        target.txtnamatoko = Utils.findRequiredViewAsType(source, R.id.txtnamatoko, "field 'txtnamatoko'", TextInputEditText.class);
        target.txttagline = Utils.findRequiredViewAsType(source, R.id.txttagline, "field 'txttagline'", TextInputEditText.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BukaToko target = this.target;
        // Clearing twice is treated as a bug and throws rather than passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is dropped first, so any later unbind hits the check above.
        this.target = null;

        target.toolbar = null;
        target.appBar = null;
        target.txtProvinsi = null;
        target.txtKota = null;
        target.txtKecamatan = null;
        target.layDatatoko = null;
        target.recyclerview = null;
        target.kembali = null;
        target.lanjut = null;
        target.txtnamatoko = null;
        target.txttagline = null;

        // Removing each listener stops the views from holding a reference to the activity through
        // the handler.
        txtProvinsiView.setOnClickListener(null);
        txtProvinsiView = null;
        txtKotaView.setOnClickListener(null);
        txtKotaView = null;
        txtKecamatanView.setOnClickListener(null);
        txtKecamatanView = null;
        lanjutView.setOnClickListener(null);
        lanjutView = null;
    }
}
