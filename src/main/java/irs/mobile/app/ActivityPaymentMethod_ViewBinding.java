/*
 * Connects ActivityPaymentMethod's bound fields and click methods to views found under a root
 * view, and undoes this in unbind. The constructor looks up each required view by id and casts it
 * to the field's type. For the five clickable views it also keeps the view and installs a
 * DebouncingOnClickListener that calls the matching method on the target. unbind nulls the target
 * reference and every field, then detaches those listeners.
 */
package irs.mobile.app;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.balysv.materialripple.MaterialRippleLayout;
import com.google.android.material.appbar.AppBarLayout;

public class ActivityPaymentMethod_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  private ActivityPaymentMethod target;

  /**
   * Views that carry click listeners are kept in these fields so that unbind can detach the
   * listeners later.
   */
  private View view7f0a02ea;

  private View view7f0a02e3;

  private View view7f0a02dc;

  private View view7f0a02ce;

  private View view7f0a05cf;

  /**
   * Uses the window's decor view as the root, so the layout must already be set.
   * ActivityPaymentMethod calls ButterKnife.bind after setContentView for this reason.
   */
  public ActivityPaymentMethod_ViewBinding(ActivityPaymentMethod target) {
    this(target, target.getWindow().getDecorView());
  }

  public ActivityPaymentMethod_ViewBinding(final ActivityPaymentMethod target, View source) {
    this.target = target;

    View view;
    // A required lookup fails with the quoted field description when the id is absent or the view
    // has another type, so a layout without one of these ids cannot open the screen.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rvva, "field 'recyclerView'", RecyclerView.class);
    target.imgx = Utils.findRequiredViewAsType(source, R.id.imgx, "field 'imgx'", ImageView.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.appBar = Utils.findRequiredViewAsType(source, R.id.app_bar, "field 'appBar'", AppBarLayout.class);
    target.labelWallet = Utils.findRequiredViewAsType(source, R.id.label_wallet, "field 'labelWallet'", TextView.class);
    target.labelAlfa = Utils.findRequiredViewAsType(source, R.id.label_alfa, "field 'labelAlfa'", TextView.class);
    target.imgid = Utils.findRequiredViewAsType(source, R.id.imgid, "field 'imgid'", ImageView.class);
    target.labelVa = Utils.findRequiredViewAsType(source, R.id.label_va, "field 'labelVa'", TextView.class);
    target.lytLocationalfa = Utils.findRequiredViewAsType(source, R.id.lyt_locationalfa, "field 'lytLocationalfa'", RelativeLayout.class);
    target.txtjumlah = Utils.findRequiredViewAsType(source, R.id.txtjumlah, "field 'txtjumlah'", TextView.class);
    // Finds and casts the view in separate steps so the same view both fills the field and
    // receives the listener. The description names both the field and the click method.
    view = Utils.findRequiredView(source, R.id.lyt_trfbank, "field 'lytTrfbank' and method 'kliktrfbank'");
    target.lytTrfbank = Utils.castView(view, R.id.lyt_trfbank, "field 'lytTrfbank'", MaterialRippleLayout.class);
    view7f0a02ea = view;
    // The debouncing listener suppresses clicks that follow too closely on an accepted one, so a
    // quick double tap does not start kliktrfbank twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.kliktrfbank();
      }
    });
    view = Utils.findRequiredView(source, R.id.lyt_ovo, "field 'lytOvo' and method 'klikovo'");
    target.lytOvo = Utils.castView(view, R.id.lyt_ovo, "field 'lytOvo'", MaterialRippleLayout.class);
    view7f0a02e3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.klikovo();
      }
    });
    view = Utils.findRequiredView(source, R.id.lyt_kaspro, "field 'lytKaspro' and method 'openkaspro'");
    target.lytKaspro = Utils.castView(view, R.id.lyt_kaspro, "field 'lytKaspro'", MaterialRippleLayout.class);
    view7f0a02dc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openkaspro();
      }
    });
    // lytCc is bound as a field only and gets no click handler here.
    target.lytCc = Utils.findRequiredViewAsType(source, R.id.lyt_cc, "field 'lytCc'", MaterialRippleLayout.class);
    view = Utils.findRequiredView(source, R.id.lyt_alfa, "field 'lytAlfa' and method 'klikalfa'");
    target.lytAlfa = Utils.castView(view, R.id.lyt_alfa, "field 'lytAlfa'", MaterialRippleLayout.class);
    view7f0a02ce = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.klikalfa();
      }
    });
    target.txtalamatalfamart = Utils.findRequiredViewAsType(source, R.id.txtalamatalfamart, "field 'txtalamatalfamart'", TextView.class);
    view = Utils.findRequiredView(source, R.id.txtview_all_alfa, "field 'txtviewAllAlfa' and method 'click'");
    target.txtviewAllAlfa = Utils.castView(view, R.id.txtview_all_alfa, "field 'txtviewAllAlfa'", TextView.class);
    view7f0a05cf = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click();
      }
    });
  }

  @Override
  public void unbind() {
    ActivityPaymentMethod target = this.target;
    // A second call throws because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the activity from holding the views after unbind.
    target.recyclerView = null;
    target.imgx = null;
    target.toolbarTitle = null;
    target.toolbar = null;
    target.appBar = null;
    target.labelWallet = null;
    target.labelAlfa = null;
    target.imgid = null;
    target.labelVa = null;
    target.lytLocationalfa = null;
    target.txtjumlah = null;
    target.lytTrfbank = null;
    target.lytOvo = null;
    target.lytKaspro = null;
    target.lytCc = null;
    target.lytAlfa = null;
    target.txtalamatalfamart = null;
    target.txtviewAllAlfa = null;

    // Removing each listener drops the view's reference back to the target through the anonymous
    // listener.
    view7f0a02ea.setOnClickListener(null);
    view7f0a02ea = null;
    view7f0a02e3.setOnClickListener(null);
    view7f0a02e3 = null;
    view7f0a02dc.setOnClickListener(null);
    view7f0a02dc = null;
    view7f0a02ce.setOnClickListener(null);
    view7f0a02ce = null;
    view7f0a05cf.setOnClickListener(null);
    view7f0a05cf = null;
  }
}
