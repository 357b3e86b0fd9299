/*
 * Binds the MainHome screen's views with ButterKnife. The constructors look up five required views
 * under a root view and assign them to the activity's fields. The one-argument form uses the
 * window's decor view as that root. unbind sets those fields and the held activity reference back
 * to null. Binding has to happen before the fields are read, and unbind may run only once.
 */
package irs.mobile.app.Activity;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ashokvarma.bottomnavigation.BottomNavigationBar;
import com.google.android.material.navigation.NavigationView;

import irs.mobile.app.R;

public class MainHome_ViewBinding implements Unbinder {
  private MainHome target;

  @UiThread
  public MainHome_ViewBinding(MainHome target) {
    // The whole window decor view is the search root, so the activity's content view must already
    // be set or every lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainHome_ViewBinding(MainHome target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view is not of the given class, and the quoted
    // text names the field in that error.
    target.frameContent = Utils.findRequiredViewAsType(source, R.id.frame_content, "field 'frameContent'", FrameLayout.class);
    target.bottomNavigationBar = Utils.findRequiredViewAsType(source, R.id.bottom_navigation_bar, "field 'bottomNavigationBar'", BottomNavigationBar.class);
    target.frameContentNewProduct = Utils.findRequiredViewAsType(source, R.id.frame_content_new_product, "field 'frameContentNewProduct'", FrameLayout.class);
    target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawerLayout'", DrawerLayout.class);
    target.navView = Utils.findRequiredViewAsType(source, R.id.nav_view, "field 'navView'", NavigationView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainHome target = this.target;
    // Clearing target right after this check is what makes a second unbind throw here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.frameContent = null;
    target.bottomNavigationBar = null;
    target.frameContentNewProduct = null;
    target.drawerLayout = null;
    target.navView = null;
  }
}
