/*
 * Connects a home-screen layout to a fragment_home_serpul instance and can later disconnect it.
 * The constructor looks up each view by resource id inside the given source view, checks it
 * against the declared class and stores it in the matching field of the target. It also gives
 * eight of those views click handlers that call methods on the target. Each of these eight views
 * is also kept in a private field here, so unbind can remove its listener after the target's
 * fields have been cleared. unbind may run at most once, and a second call throws.
 */
package irs.mobile.app.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.wang.avi.AVLoadingIndicatorView;

import irs.mobile.app.R;
import irs.mobile.app.widget.BannerLayout;

public class fragment_home_serpul_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields this binding fills. unbind sets it to null, and that null value is
   * also how a repeated unbind call is detected.
   */
  private fragment_home_serpul target;

  /**
   * The views that have click listeners are held here separately from the target. unbind nulls the
   * target's fields before it detaches the listeners, so it needs these references to reach the
   * views.
   */
  private View actionSearchClick;
  private View btnActKasproClick;
  private View panelActivateKasproClick;
  private View panelKasproClick;
  private View viewsaldoutamaClick;
  private View btntopupClick;
  private View showallservicesClick;
  private View showallcategoryClick;

  /**
   * source must be the root that contains every id used below. A missing id or a view of the wrong
   * class makes the lookup throw immediately, so an incomplete layout fails here rather than later
   * in the fragment. The quoted string passed with each lookup only names the field and method in
   * that exception's message.
   */
  public fragment_home_serpul_ViewBinding(fragment_home_serpul target, View source) {
    this.target = target;

    target.toolbar =
        Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // Views that also receive a click handler are first fetched as a plain View. That one
    // reference is then cast into the target's field and also saved in the matching click field of
    // this class.
    View view = Utils.findRequiredView(source, R.id.action_search, "field 'actionSearch' and method 'caribarang'");
    target.actionSearch = Utils.castView(view, R.id.action_search, "field 'actionSearch'", ImageButton.class);
    actionSearchClick = view;
    // The debouncing listener ignores taps that follow too closely on an accepted one, so a quick
    // double tap calls caribarang once instead of twice. Each anonymous listener holds the target
    // passed to the constructor.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.caribarang();
      }
    });
    target.searchBar = Utils.findRequiredViewAsType(source, R.id.search_bar, "field 'searchBar'", CardView.class);
    target.appbarLayout = Utils.findRequiredViewAsType(source, R.id.appbar_layout, "field 'appbarLayout'", AppBarLayout.class);
    target.recyclerbanner = Utils.findRequiredViewAsType(source, R.id.recyclerbanner, "field 'recyclerbanner'", BannerLayout.class);
    target.loadingsaldo = Utils.findRequiredViewAsType(source, R.id.loadingsaldo, "field 'loadingsaldo'", AVLoadingIndicatorView.class);
    target.labelsaldomulti = Utils.findRequiredViewAsType(source, R.id.labelsaldomulti, "field 'labelsaldomulti'", TextView.class);
    target.tvsaldo = Utils.findRequiredViewAsType(source, R.id.tvsaldo, "field 'tvsaldo'", TextView.class);
    // view is reused for each clickable view. Its previous value is already stored in
    // actionSearchClick, so reassigning it loses nothing.
    view = Utils.findRequiredView(source, R.id.btn_act_kaspro, "field 'btnActKaspro' and method 'linkkas'");
    target.btnActKaspro = Utils.castView(view, R.id.btn_act_kaspro, "field 'btnActKaspro'", Button.class);
    btnActKasproClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.linkkas();
      }
    });
    target.imgkas = Utils.findRequiredViewAsType(source, R.id.imgkas, "field 'imgkas'", ImageView.class);
    // The whole RelativeLayout panel is the click target here, not a button inside it. Tapping
    // anywhere on the panel calls kashome.
    view = Utils.findRequiredView(source, R.id.panel_activate_kaspro, "field 'panelActivateKaspro' and method 'kashome'");
    target.panelActivateKaspro = Utils.castView(view, R.id.panel_activate_kaspro, "field 'panelActivateKaspro'", RelativeLayout.class);
    panelActivateKasproClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.kashome();
      }
    });
    target.viewdeposit = Utils.findRequiredViewAsType(source, R.id.viewdeposit, "field 'viewdeposit'", TextView.class);
    target.btndeposit = Utils.findRequiredViewAsType(source, R.id.btndeposit, "field 'btndeposit'", Button.class);
    target.loadingsaldoKaspro = Utils.findRequiredViewAsType(source, R.id.loadingsaldo_kaspro, "field 'loadingsaldoKaspro'", AVLoadingIndicatorView.class);
    target.labelsaldokaspro = Utils.findRequiredViewAsType(source, R.id.labelsaldokaspro, "field 'labelsaldokaspro'", TextView.class);
    target.tvsaldokaspro = Utils.findRequiredViewAsType(source, R.id.tvsaldokaspro, "field 'tvsaldokaspro'", TextView.class);
    view = Utils.findRequiredView(source, R.id.panel_kaspro, "field 'panelKaspro' and method 'kaspr'");
    target.panelKaspro = Utils.castView(view, R.id.panel_kaspro, "field 'panelKaspro'", RelativeLayout.class);
    panelKasproClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.kaspr();
      }
    });
    // This container calls dep, while btntopup further down calls depp. These are two distinct
    // target methods, and renaming one does not affect the other.
    view = Utils.findRequiredView(source, R.id.viewsaldoutama, "field 'viewsaldoutama' and method 'dep'");
    target.viewsaldoutama = Utils.castView(view, R.id.viewsaldoutama, "field 'viewsaldoutama'", LinearLayout.class);
    viewsaldoutamaClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.dep();
      }
    });
    target.panel1 = Utils.findRequiredViewAsType(source, R.id.panel1, "field 'panel1'", CardView.class);
    target.loadingsaldo2 = Utils.findRequiredViewAsType(source, R.id.loadingsaldo2, "field 'loadingsaldo2'", AVLoadingIndicatorView.class);
    target.imgsaldo = Utils.findRequiredViewAsType(source, R.id.imgsaldo, "field 'imgsaldo'", ImageView.class);
    target.tvsaldo2 = Utils.findRequiredViewAsType(source, R.id.tvsaldo2, "field 'tvsaldo2'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btntopup, "field 'btntopup' and method 'depp'");
    target.btntopup = Utils.castView(view, R.id.btntopup, "field 'btntopup'", Button.class);
    btntopupClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.depp();
      }
    });
    target.panel2 = Utils.findRequiredViewAsType(source, R.id.panel2, "field 'panel2'", CardView.class);
    // Here the field and the click method share the name showallservices. The target must declare
    // both, one as a TextView field and one as a no-argument method.
    view = Utils.findRequiredView(source, R.id.showallservices, "field 'showallservices' and method 'showallservices'");
    target.showallservices = Utils.castView(view, R.id.showallservices, "field 'showallservices'", TextView.class);
    showallservicesClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showallservices();
      }
    });
    // The field name and the resource id differ here (recyclerViewppob and rvvppobmenu). Renaming
    // either side in the fragment or the layout means this lookup must be updated too.
    target.recyclerViewppob = Utils.findRequiredViewAsType(source, R.id.rvvppobmenu, "field 'recyclerViewppob'", RecyclerView.class);
    target.menuppob = Utils.findRequiredViewAsType(source, R.id.menuppob, "field 'menuppob'", LinearLayout.class);
    target.layCuan = Utils.findRequiredViewAsType(source, R.id.lay_cuan, "field 'layCuan'", LinearLayout.class);
    target.recyclerViewTravel = Utils.findRequiredViewAsType(source, R.id.recyclerView_travel, "field 'recyclerViewTravel'", RecyclerView.class);
    target.menuTravel = Utils.findRequiredViewAsType(source, R.id.menu_travel, "field 'menuTravel'", LinearLayout.class);
    target.frameContentNewProduct = Utils.findRequiredViewAsType(source, R.id.frame_content_new_product, "field 'frameContentNewProduct'", FrameLayout.class);
    target.viewid = Utils.findRequiredViewAsType(source, R.id.viewid, "field 'viewid'", LinearLayout.class);
    target.recyclerViewfeaturednews = Utils.findRequiredViewAsType(source, R.id.recyclerViewfeaturednews, "field 'recyclerViewfeaturednews'", RecyclerView.class);
    target.featurednews = Utils.findRequiredViewAsType(source, R.id.featurednews, "field 'featurednews'", LinearLayout.class);
    target.layLabelFeaturesProduct = Utils.findRequiredViewAsType(source, R.id.lay_label_features_product, "field 'layLabelFeaturesProduct'", LinearLayout.class);
    target.recyclerViewfeaturedproduct = Utils.findRequiredViewAsType(source, R.id.recyclerViewfeaturedproduct, "field 'recyclerViewfeaturedproduct'", RecyclerView.class);
    target.featuredProduct = Utils.findRequiredViewAsType(source, R.id.featured_product, "field 'featuredProduct'", LinearLayout.class);
    // The method called is showcategory, not a method named after the field showallcategory.
    view = Utils.findRequiredView(source, R.id.showallcategory, "field 'showallcategory' and method 'showcategory'");
    target.showallcategory = Utils.castView(view, R.id.showallcategory, "field 'showallcategory'", TextView.class);
    showallcategoryClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showcategory();
      }
    });
    target.rvCategory = Utils.findRequiredViewAsType(source, R.id.rv_category, "field 'rvCategory'", RecyclerView.class);
    target.homeCategory = Utils.findRequiredViewAsType(source, R.id.home_category, "field 'homeCategory'", LinearLayout.class);
    target.lay1 = Utils.findRequiredViewAsType(source, R.id.lay1, "field 'lay1'", LinearLayout.class);
    target.nestedContent = Utils.findRequiredViewAsType(source, R.id.nested_content, "field 'nestedContent'", NestedScrollView.class);
    target.containerRefresh = Utils.findRequiredViewAsType(source, R.id.container_refresh, "field 'containerRefresh'", SwipeRefreshLayout.class);
    // The view's class is checked against FloatingActionButton, so the layout must use that widget
    // or a subclass for this id.
    target.createGainExpense = Utils.findRequiredViewAsType(source, R.id.create_gain_expense, "field 'createGainExpense'", FloatingActionButton.class);
    target.parentView = Utils.findRequiredViewAsType(source, R.id.parent_view, "field 'parentView'", RelativeLayout.class);
  }

  /**
   * Releases everything the constructor set up. After this call the target's view fields are all
   * null, so the fragment must not touch them until it binds again.
   */
  @Override
  public void unbind() {
    fragment_home_serpul target = this.target;
    // target is read and cleared before any other work. A second call therefore throws instead of
    // nulling fields on a binding that is already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound field drops the fragment's references into the old view hierarchy, so
    // those views are not kept alive through the fragment after its layout is gone.
    target.toolbar = null;
    target.actionSearch = null;
    target.searchBar = null;
    target.appbarLayout = null;
    target.recyclerbanner = null;
    target.loadingsaldo = null;
    target.labelsaldomulti = null;
    target.tvsaldo = null;
    target.btnActKaspro = null;
    target.imgkas = null;
    target.panelActivateKaspro = null;
    target.viewdeposit = null;
    target.btndeposit = null;
    target.loadingsaldoKaspro = null;
    target.labelsaldokaspro = null;
    target.tvsaldokaspro = null;
    target.panelKaspro = null;
    target.viewsaldoutama = null;
    target.panel1 = null;
    target.loadingsaldo2 = null;
    target.imgsaldo = null;
    target.tvsaldo2 = null;
    target.btntopup = null;
    target.panel2 = null;
    target.showallservices = null;
    target.recyclerViewppob = null;
    target.menuppob = null;
    target.layCuan = null;
    target.recyclerViewTravel = null;
    target.menuTravel = null;
    target.frameContentNewProduct = null;
    target.viewid = null;
    target.recyclerViewfeaturednews = null;
    target.featurednews = null;
    target.layLabelFeaturesProduct = null;
    target.recyclerViewfeaturedproduct = null;
    target.featuredProduct = null;
    target.showallcategory = null;
    target.rvCategory = null;
    target.homeCategory = null;
    target.lay1 = null;
    target.nestedContent = null;
    target.containerRefresh = null;
    target.createGainExpense = null;
    target.parentView = null;

    // Each listener is detached before its reference is dropped. A view that outlives this binding
    // then no longer holds a listener that captures the target fragment, and a tap can no longer
    // reach a fragment whose fields are already null.
    actionSearchClick.setOnClickListener(null);
    actionSearchClick = null;
    btnActKasproClick.setOnClickListener(null);
    btnActKasproClick = null;
    panelActivateKasproClick.setOnClickListener(null);
    panelActivateKasproClick = null;
    panelKasproClick.setOnClickListener(null);
    panelKasproClick = null;
    viewsaldoutamaClick.setOnClickListener(null);
    viewsaldoutamaClick = null;
    btntopupClick.setOnClickListener(null);
    btntopupClick = null;
    showallservicesClick.setOnClickListener(null);
    showallservicesClick = null;
    showallcategoryClick.setOnClickListener(null);
    showallcategoryClick = null;
  }
}
