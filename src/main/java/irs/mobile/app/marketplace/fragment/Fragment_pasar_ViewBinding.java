/*
 * Implements the view binding for Fragment_pasar: the constructor finds each required view in
 * source by id, casts it to the field's type and stores it in the target, and routes clicks on
 * showallservices to showcategory. ButterKnife.bind in Fragment_pasar.onCreateView returns this
 * object as its Unbinder. unbind, called from onDestroyView, nulls those fields and removes the
 * click listener.
 */
package irs.mobile.app.marketplace.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.rd.PageIndicatorView;

import irs.mobile.app.R;

public class Fragment_pasar_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which makes a second unbind throw.
   */
  private Fragment_pasar target;

  /**
   * Kept so unbind can remove the click listener.
   */
  private View showallservicesView;

  @UiThread
  public Fragment_pasar_ViewBinding(final Fragment_pasar target, View source) {
    this.target = target;

    View view;
    // Each lookup fails with an exception naming the field when the id is absent or the view has
    // another type, so the layout must hold all of these ids.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.indicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'indicator'", PageIndicatorView.class);
    target.appbarLayout = Utils.findRequiredViewAsType(source, R.id.appbar_layout, "field 'appbarLayout'", AppBarLayout.class);
    target.SliderDots = Utils.findRequiredViewAsType(source, R.id.SliderDots, "field 'SliderDots'", LinearLayout.class);
    target.rvCategory = Utils.findRequiredViewAsType(source, R.id.rv_category, "field 'rvCategory'", RecyclerView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.nestedContent = Utils.findRequiredViewAsType(source, R.id.nested_content, "field 'nestedContent'", NestedScrollView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.noItemMessage = Utils.findRequiredViewAsType(source, R.id.no_item_message, "field 'noItemMessage'", TextView.class);
    target.fab = Utils.findRequiredViewAsType(source, R.id.fab, "field 'fab'", FloatingActionButton.class);
    target.parentView = Utils.findRequiredViewAsType(source, R.id.parent_view, "field 'parentView'", CoordinatorLayout.class);
    // Fetched once and used both as the field value and as the click target.
    view = Utils.findRequiredView(source, R.id.showallservices, "field 'showallservices' and method 'showcategory'");
    target.showallservices = Utils.castView(view, R.id.showallservices, "field 'showallservices'", TextView.class);
    showallservicesView = view;
    // The debouncing listener drops rapid repeat taps, so a double tap opens the category list
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showcategory();
      }
    });
  }

  /**
   * Clears target before nulling the fields, so a repeated call fails fast. Afterwards the
   * fragment holds no bound views past onDestroyView.
   */
  @Override
  @CallSuper
  public void unbind() {
    Fragment_pasar target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.viewPager = null;
    target.indicator = null;
    target.appbarLayout = null;
    target.SliderDots = null;
    target.rvCategory = null;
    target.recyclerView = null;
    target.nestedContent = null;
    target.swipeRefreshLayout = null;
    target.noItemMessage = null;
    target.fab = null;
    target.parentView = null;
    target.showallservices = null;

    // Detaches the click listener so the view no longer calls back into the fragment.
    showallservicesView.setOnClickListener(null);
    showallservicesView = null;
  }
}
