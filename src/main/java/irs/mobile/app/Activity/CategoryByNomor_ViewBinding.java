/*
 * Binds views for the category activity with ButterKnife. The constructor finds each view in the
 * given root and assigns it to the activity's package-visible fields, and unbind nulls them again.
 * Only btnkontak gets a listener, which calls kontak, so its view is kept for unbind to detach.
 */
package irs.mobile.app.Activity;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.textfield.TextInputLayout;
import com.wang.avi.AVLoadingIndicatorView;

import irs.mobile.app.R;
import irs.mobile.app.utils.CustomEditText;

public class CategoryByNomor_ViewBinding implements Unbinder {
  private CategoryByNomor target;

  private View btnKontakView;

  @UiThread
  public CategoryByNomor_ViewBinding(CategoryByNomor target) {
    // Binds against the window's decor view, so the activity's content view must already be set by
    // then.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CategoryByNomor_ViewBinding(final CategoryByNomor target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing or the view has another type, and the
    // message names the field. A layout mismatch therefore fails during binding.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.appBar = Utils.findRequiredViewAsType(source, R.id.app_bar, "field 'appBar'", AppBarLayout.class);
    target.txttujuan = Utils.findRequiredViewAsType(source, R.id.txttujuan, "field 'txttujuan'", CustomEditText.class);
    target.tlpin = Utils.findRequiredViewAsType(source, R.id.tlpin, "field 'tlpin'", TextInputLayout.class);
    view = Utils.findRequiredView(source, R.id.btnkontak, "field 'btnkontak' and method 'kontak'");
    target.btnkontak = Utils.castView(view, R.id.btnkontak, "field 'btnkontak'", Button.class);
    btnKontakView = view;
    // ButterKnife's debouncing listener drops a second click delivered before the main thread
    // re-enables it. A quick double tap therefore calls kontak once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.kontak();
      }
    });
    target.viewinputnomor = Utils.findRequiredViewAsType(source, R.id.viewinputnomor, "field 'viewinputnomor'", LinearLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.loadingav = Utils.findRequiredViewAsType(source, R.id.loadingav, "field 'loadingav'", AVLoadingIndicatorView.class);
    target.noItemMessage = Utils.findRequiredViewAsType(source, R.id.no_item_message, "field 'noItemMessage'", TextView.class);
    // parentView is bound here, and onCreate also looks it up again by the same id.
    target.parentView = Utils.findRequiredViewAsType(source, R.id.parent_view, "field 'parentView'", ConstraintLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CategoryByNomor target = this.target;
    // target is cleared first, so a second unbind throws instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.appBar = null;
    target.txttujuan = null;
    target.tlpin = null;
    target.btnkontak = null;
    target.viewinputnomor = null;
    target.recyclerView = null;
    target.loadingav = null;
    target.noItemMessage = null;
    target.parentView = null;

    // The anonymous listener holds the activity, so removing it here releases the view's reference
    // to the activity.
    btnKontakView.setOnClickListener(null);
    btnKontakView = null;
  }
}
