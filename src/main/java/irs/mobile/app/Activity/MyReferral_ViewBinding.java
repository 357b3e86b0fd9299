/*
 * Connects MyReferral's @BindView fields and its two @OnClick methods to the inflated views. The
 * constructor finds nine required views and casts the share and generate buttons. It attaches
 * click listeners that call share and generate, and keeps those two button views. unbind nulls
 * every field and removes both listeners, and it may run only once.
 */
package irs.mobile.app.Activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.wang.avi.AVLoadingIndicatorView;

import irs.mobile.app.R;

public class MyReferral_ViewBinding implements Unbinder {
  private MyReferral target;

  /**
   * These two views are kept only so unbind can remove the click listeners set on them.
   */
  private View viewShare;
  private View viewGenerate;

  @UiThread
  public MyReferral_ViewBinding(MyReferral target) {
    // The decor view is used as the root, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyReferral_ViewBinding(final MyReferral target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.appbarLayout = Utils.findRequiredViewAsType(source, R.id.appbar_layout, "field 'appbarLayout'", AppBarLayout.class);
    target.qrcode = Utils.findRequiredViewAsType(source, R.id.qrcode, "field 'qrcode'", ImageView.class);
    // The button is first found untyped so the same View can be cast into the field and also
    // receive the listener. The quoted text names both the field and the method in the error
    // raised if the id is missing.
    view = Utils.findRequiredView(source, R.id.btn_share, "field 'btnShare' and method 'share'");
    target.btnShare = Utils.castView(view, R.id.btn_share, "field 'btnShare'", Button.class);
    viewShare = view;
    // DebouncingOnClickListener ignores repeat clicks until the main thread has handled the first
    // one, so a rapid double tap runs share once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.share();
      }
    });
    target.loadingav = Utils.findRequiredViewAsType(source, R.id.loadingav, "field 'loadingav'", AVLoadingIndicatorView.class);
    target.txtjudul = Utils.findRequiredViewAsType(source, R.id.txtjudul, "field 'txtjudul'", EditText.class);
    target.txtDeskripsi = Utils.findRequiredViewAsType(source, R.id.txt_deskripsi, "field 'txtDeskripsi'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_generate, "field 'btnGenerate' and method 'generate'");
    target.btnGenerate = Utils.castView(view, R.id.btn_generate, "field 'btnGenerate'", Button.class);
    viewGenerate = view;
    // The same debouncing applies here, so a double tap on generate starts only one request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.generate();
      }
    });
    target.layBtn = Utils.findRequiredViewAsType(source, R.id.lay_btn, "field 'layBtn'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyReferral target = this.target;
    // A second unbind throws IllegalStateException because target was already cleared by the
    // first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.appbarLayout = null;
    target.qrcode = null;
    target.btnShare = null;
    target.loadingav = null;
    target.txtjudul = null;
    target.txtDeskripsi = null;
    target.btnGenerate = null;
    target.layBtn = null;

    // Removing the listeners stops the button views from keeping the activity reachable through
    // the anonymous listener classes.
    viewShare.setOnClickListener(null);
    viewShare = null;
    viewGenerate.setOnClickListener(null);
    viewGenerate = null;
  }
}
