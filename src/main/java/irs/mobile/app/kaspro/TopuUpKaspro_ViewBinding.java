/*
 * Wires a TopuUpKaspro activity to its layout. The constructor binds the toolbar, the app bar and
 * one button, and routes debounced taps on that button to carialfa. unbind clears those fields and
 * the listener, and throws if it is called twice. The single-argument constructor looks views up
 * under the window's decor view, so the content view must be set first.
 */
package irs.mobile.app.kaspro;

import android.view.View;
import android.widget.Button;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;

import irs.mobile.app.R;

public class TopuUpKaspro_ViewBinding implements Unbinder {
  private TopuUpKaspro target;

  private View btnCarialfaView;

  public TopuUpKaspro_ViewBinding(TopuUpKaspro target) {
    this(target, target.getWindow().getDecorView());
  }

  public TopuUpKaspro_ViewBinding(final TopuUpKaspro target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.appBar = Utils.findRequiredViewAsType(source, R.id.app_bar, "field 'appBar'", AppBarLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_carialfa, "field 'btnCarialfa' and method 'carialfa'");
    target.btnCarialfa = Utils.castView(view, R.id.btn_carialfa, "field 'btnCarialfa'", Button.class);
    // Kept here because unbind clears target.btnCarialfa before it removes the listener from this
    // view.
    btnCarialfaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.carialfa();
      }
    });
  }

  @Override
  public void unbind() {
    TopuUpKaspro target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.appBar = null;
    target.btnCarialfa = null;

    btnCarialfaView.setOnClickListener(null);
    btnCarialfaView = null;
  }
}
