/*
 * Wires the store screen's views into the fields of ActivityTokoSaya and routes clicks on eight of
 * them to the activity's handler methods. The constructor looks up every view by id under the
 * source view and throws if one is missing or has the wrong type. For each view that gets a click
 * listener, it also keeps a private reference. unbind clears the activity's fields and detaches
 * those listeners. It may be called only once; a second call throws IllegalStateException.
 */
package irs.mobile.app.marketplace;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.balysv.materialripple.MaterialRippleLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.makeramen.roundedimageview.RoundedImageView;
import com.wang.avi.AVLoadingIndicatorView;

import irs.mobile.app.R;

public class ActivityTokoSaya_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind, so null here means the bindings were already
   * cleared.
   */
  private ActivityTokoSaya target;

  /**
   * This and the fields below hold only the views that received click listeners, so unbind can
   * still reach them to remove the listeners after it has nulled the activity's own fields.
   */
  private View txtstatustokoView;

  private View statisticView;

  private View lytViewbarangView;

  private View lytViewKurirView;

  private View lytRiwayatView;

  private View btnBukatokoView;

  private View edittokoView;

  private View laySaldotokoView;

  /**
   * Uses the window's decor view as the search root, so the whole activity layout is searched;
   * setContentView must already have run or the required lookups throw.
   */
  public ActivityTokoSaya_ViewBinding(ActivityTokoSaya target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup is required, so one missing id aborts the whole binding with an exception whose
   * message carries the quoted description string.
   */
  public ActivityTokoSaya_ViewBinding(final ActivityTokoSaya target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.appbarLayout = Utils.findRequiredViewAsType(source, R.id.appbar_layout, "field 'appbarLayout'", AppBarLayout.class);
    target.imageToko = Utils.findRequiredViewAsType(source, R.id.image_toko, "field 'imageToko'", RoundedImageView.class);
    target.txtnamatoko = Utils.findRequiredViewAsType(source, R.id.txtnamatoko, "field 'txtnamatoko'", TextView.class);
    target.txttagline = Utils.findRequiredViewAsType(source, R.id.txttagline, "field 'txttagline'", TextView.class);
    target.txtKota = Utils.findRequiredViewAsType(source, R.id.txt_kota, "field 'txtKota'", TextView.class);
    // The view is fetched untyped and cast separately because the same untyped reference is needed
    // for the listener and for the private field used by unbind.
    view = Utils.findRequiredView(source, R.id.txtstatustoko, "field 'txtstatustoko' and method 'setstatustoko'");
    target.txtstatustoko = Utils.castView(view, R.id.txtstatustoko, "field 'txtstatustoko'", TextView.class);
    txtstatustokoView = view;
    // ButterKnife's debouncing listener ignores repeat clicks that arrive in quick succession, so
    // a fast double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Calls through the captured constructor parameter, not this.target, so the call does not
        // depend on the binding field; unbind removes the listener instead.
        target.setstatustoko();
      }
    });
    target.txtSaldo = Utils.findRequiredViewAsType(source, R.id.txt_saldo, "field 'txtSaldo'", TextView.class);
    target.txtJmljual = Utils.findRequiredViewAsType(source, R.id.txt_jmljual, "field 'txtJmljual'", TextView.class);
    target.img1 = Utils.findRequiredViewAsType(source, R.id.img1, "field 'img1'", ImageView.class);
    target.txtOrderbaru = Utils.findRequiredViewAsType(source, R.id.txt_orderbaru, "field 'txtOrderbaru'", TextView.class);
    target.img2 = Utils.findRequiredViewAsType(source, R.id.img2, "field 'img2'", ImageView.class);
    target.txtSiapkirim = Utils.findRequiredViewAsType(source, R.id.txt_siapkirim, "field 'txtSiapkirim'", TextView.class);
    target.img3 = Utils.findRequiredViewAsType(source, R.id.img3, "field 'img3'", ImageView.class);
    target.txtSedangdikirim = Utils.findRequiredViewAsType(source, R.id.txt_sedangdikirim, "field 'txtSedangdikirim'", TextView.class);
    target.img4 = Utils.findRequiredViewAsType(source, R.id.img4, "field 'img4'", ImageView.class);
    target.txtSampaitujuan = Utils.findRequiredViewAsType(source, R.id.txt_sampaitujuan, "field 'txtSampaitujuan'", TextView.class);
    // The statistics block calls riwayatSellerx, a different method from riwayatSeller, which the
    // riwayat row uses below.
    view = Utils.findRequiredView(source, R.id.statistic, "field 'statistic' and method 'riwayatSellerx'");
    target.statistic = Utils.castView(view, R.id.statistic, "field 'statistic'", LinearLayout.class);
    statisticView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.riwayatSellerx();
      }
    });
    view = Utils.findRequiredView(source, R.id.lyt_viewbarang, "field 'lytViewbarang' and method 'viewbarang'");
    target.lytViewbarang = Utils.castView(view, R.id.lyt_viewbarang, "field 'lytViewbarang'", MaterialRippleLayout.class);
    lytViewbarangView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.viewbarang();
      }
    });
    view = Utils.findRequiredView(source, R.id.lyt_viewKurir, "field 'lytViewKurir' and method 'infokurir'");
    target.lytViewKurir = Utils.castView(view, R.id.lyt_viewKurir, "field 'lytViewKurir'", MaterialRippleLayout.class);
    lytViewKurirView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.infokurir();
      }
    });
    view = Utils.findRequiredView(source, R.id.lyt_riwayat, "field 'lytRiwayat' and method 'riwayatSeller'");
    target.lytRiwayat = Utils.castView(view, R.id.lyt_riwayat, "field 'lytRiwayat'", MaterialRippleLayout.class);
    lytRiwayatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.riwayatSeller();
      }
    });
    // lytUlasan is bound without a listener here, so it has no entry among the views unbind
    // detaches.
    target.lytUlasan = Utils.findRequiredViewAsType(source, R.id.lyt_ulasan, "field 'lytUlasan'", MaterialRippleLayout.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.layViewToko = Utils.findRequiredViewAsType(source, R.id.lay_view_toko, "field 'layViewToko'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_bukatoko, "field 'btnBukatoko' and method 'bukatoko'");
    target.btnBukatoko = Utils.castView(view, R.id.btn_bukatoko, "field 'btnBukatoko'", Button.class);
    btnBukatokoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.bukatoko();
      }
    });
    target.layRegtoko = Utils.findRequiredViewAsType(source, R.id.lay_regtoko, "field 'layRegtoko'", LinearLayout.class);
    target.loadingav = Utils.findRequiredViewAsType(source, R.id.loadingav, "field 'loadingav'", AVLoadingIndicatorView.class);
    target.layLoading = Utils.findRequiredViewAsType(source, R.id.lay_loading, "field 'layLoading'", LinearLayout.class);
    // addProduct is only bound here and gets no click handling from this class.
    target.addProduct = Utils.findRequiredViewAsType(source, R.id.add_product, "field 'addProduct'", FloatingActionButton.class);
    target.parentView = Utils.findRequiredViewAsType(source, R.id.parent_view, "field 'parentView'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.edittoko, "field 'edittoko' and method 'edittoko'");
    target.edittoko = Utils.castView(view, R.id.edittoko, "field 'edittoko'", ImageView.class);
    edittokoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.edittoko();
      }
    });
    target.toolbartext = Utils.findRequiredViewAsType(source, R.id.toolbartext, "field 'toolbartext'", TextView.class);
    // Tapping the balance area calls cashout on the activity.
    view = Utils.findRequiredView(source, R.id.lay_saldotoko, "field 'laySaldotoko' and method 'cashout'");
    target.laySaldotoko = Utils.castView(view, R.id.lay_saldotoko, "field 'laySaldotoko'", LinearLayout.class);
    laySaldotokoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.cashout();
      }
    });
  }

  /**
   * Order matters: the target is nulled first, then each activity field, then the stored views
   * lose their listeners and are dropped.
   */
  @Override
  public void unbind() {
    ActivityTokoSaya target = this.target;
    // A second unbind, or one made after a failed constructor never set target, ends here with an
    // exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.appbarLayout = null;
    target.imageToko = null;
    target.txtnamatoko = null;
    target.txttagline = null;
    target.txtKota = null;
    target.txtstatustoko = null;
    target.txtSaldo = null;
    target.txtJmljual = null;
    target.img1 = null;
    target.txtOrderbaru = null;
    target.img2 = null;
    target.txtSiapkirim = null;
    target.img3 = null;
    target.txtSedangdikirim = null;
    target.img4 = null;
    target.txtSampaitujuan = null;
    target.statistic = null;
    target.lytViewbarang = null;
    target.lytViewKurir = null;
    target.lytRiwayat = null;
    target.lytUlasan = null;
    target.swipeRefreshLayout = null;
    target.layViewToko = null;
    target.btnBukatoko = null;
    target.layRegtoko = null;
    target.loadingav = null;
    target.layLoading = null;
    target.addProduct = null;
    target.parentView = null;
    target.edittoko = null;
    target.toolbartext = null;
    target.laySaldotoko = null;

    // Removing listeners stops the views from holding callbacks that capture the activity; the
    // stored view references are then dropped too.
    txtstatustokoView.setOnClickListener(null);
    txtstatustokoView = null;
    statisticView.setOnClickListener(null);
    statisticView = null;
    lytViewbarangView.setOnClickListener(null);
    lytViewbarangView = null;
    lytViewKurirView.setOnClickListener(null);
    lytViewKurirView = null;
    lytRiwayatView.setOnClickListener(null);
    lytRiwayatView = null;
    btnBukatokoView.setOnClickListener(null);
    btnBukatokoView = null;
    edittokoView.setOnClickListener(null);
    edittokoView = null;
    laySaldotokoView.setOnClickListener(null);
    laySaldotokoView = null;
  }
}
