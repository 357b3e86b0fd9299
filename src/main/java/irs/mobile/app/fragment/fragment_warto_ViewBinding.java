/*
 * Binds the marketplace fragment's toolbar, app bar, tabs, pager and layout by id, and fails at
 * bind time if any view is missing or has the wrong type. unbind clears those fields and throws if
 * it is called a second time.
 */
package irs.mobile.app.fragment;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;

import irs.mobile.app.R;

public class fragment_warto_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, so a null here means the bindings were already cleared.
   */
  private fragment_warto target;

  public fragment_warto_ViewBinding(fragment_warto target, View source) {
    this.target = target;

    // Each required lookup throws, naming the field in its message, when the id is absent from the
    // source view.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.appbarLayout = Utils.findRequiredViewAsType(source, R.id.appbar_layout, "field 'appbarLayout'", AppBarLayout.class);
    target.tabpasar = Utils.findRequiredViewAsType(source, R.id.tabpasar, "field 'tabpasar'", TabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.container, "field 'mViewPager'", ViewPager.class);
    target.linearLayout = Utils.findRequiredViewAsType(source, R.id.linearLayout, "field 'linearLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    fragment_warto target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.appbarLayout = null;
    target.tabpasar = null;
    target.mViewPager = null;
    target.linearLayout = null;
  }
}
