/*
 * Binds the six views of the history screen into a fragment_historiall instance by resource id and
 * clears them later. The constructor fails on a missing or wrongly typed view, and unbind() nulls
 * each field it set.
 */
package irs.mobile.app.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;

import irs.mobile.app.R;

public class fragment_historiall_ViewBinding implements Unbinder {
  /**
   * Set to null on the first unbind(), which is how a repeated call is detected.
   */
  private fragment_historiall target;

  /**
   * Called when fragment_historiall binds itself to its inflated view, before that fragment
   * touches any of these fields.
   */
  public fragment_historiall_ViewBinding(fragment_historiall target, View source) {
    this.target = target;

    target.txttanggal = Utils.findRequiredViewAsType(source, R.id.txttanggal, "field 'txttanggal'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabhistori, "field 'tabLayout'", TabLayout.class);
    target.appbar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'appbar'", AppBarLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.container, "field 'mViewPager'", ViewPager.class);
    target.mainContent = Utils.findRequiredViewAsType(source, R.id.main_content, "field 'mainContent'", CoordinatorLayout.class);
  }

  @Override
  public void unbind() {
    fragment_historiall target = this.target;
    // A second unbind() throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txttanggal = null;
    target.toolbar = null;
    target.tabLayout = null;
    target.appbar = null;
    target.mViewPager = null;
    target.mainContent = null;
  }
}
