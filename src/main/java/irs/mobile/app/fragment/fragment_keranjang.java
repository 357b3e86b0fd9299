/*
 * Shows the shopping cart stored in the local database. It lists the active cart items, changes
 * quantities, clears the cart on confirmation, shows the total price and opens checkout.
 * onCreateView inflates and binds the layout, sets up the toolbar and the database and preferences
 * helpers, and then loads the list; onResume loads it again. displayData is the one refresh path:
 * each change is written through DatabaseHandler and then followed by displayData. That call
 * rebuilds the adapter from the database, re-registers its listeners, toggles the empty state and
 * recomputes the total. The checkout and delete checks read the item count of the adapter built by
 * the latest refresh.
 */
package irs.mobile.app.fragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.snackbar.Snackbar;

import irs.mobile.app.ActivityCheckout;
import irs.mobile.app.ActivityProductDetails;
import irs.mobile.app.R;
import irs.mobile.app.adapter.AdapterShoppingCart;
import irs.mobile.app.data.DatabaseHandler;
import irs.mobile.app.model.Cart;
import irs.mobile.app.model.Info;
import irs.mobile.app.utils.SharePref;
import irs.mobile.app.utils.Tools;

import java.util.List;

public class fragment_keranjang extends Fragment {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.view_total)
    LinearLayout viewTotal;
    @BindView(R.id.price_total)
    TextView priceTotal;
    @BindView(R.id.no_item_message)
    TextView noItemMessage;
    @BindView(R.id.btncheckout)
    Button btncheckout;
    @BindView(R.id.appbar_layout)
    AppBarLayout appbarLayout;

    /**
     * The anchor view for snackbars. onCreateView first sets it from the fragment's own layout,
     * and initcomponent then replaces it with the activity's content view.
     */
    private View parent_view;

    /**
     * A new adapter replaces this one on every displayData call. It is null until the first call
     * in onCreateView, so the click and menu handlers rely on onCreateView having run.
     */
    private AdapterShoppingCart adapter;
    private SharePref sharedPref;
    private DatabaseHandler db;
    private Info info;
    /**
     * The root of the inflated layout, kept so that displayData can find the empty-state view by
     * id.
     */
    private View Fview;
    /**
     * The handle returned by ButterKnife.bind, released in onDestroyView.
     */
    Unbinder unbinder;

    public fragment_keranjang() {
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Fview = inflater.inflate(R.layout.fragment_keranjang, container, false);
        parent_view = Fview.findViewById(android.R.id.content);
        // Binding has to happen before initToolbar, initcomponent and displayData. All three of
        // them use bound fields such as toolbar, recyclerView, viewTotal and priceTotal.
        unbinder = ButterKnife.bind(this, Fview);
        // Without this call the fragment's onCreateOptionsMenu and onOptionsItemSelected are not
        // invoked.
        setHasOptionsMenu(true);
        initToolbar();
        initcomponent();
        // displayData reads from db, which initcomponent creates, so it has to come after
        // initcomponent.
        displayData();
        return Fview;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads from the database so that cart changes made while this fragment was not showing
        // appear when it returns.
        displayData();
    }

    private void initcomponent() {
        db = new DatabaseHandler(getContext());
        sharedPref = new SharePref(getContext());
        info = sharedPref.getInfoData();
        parent_view = getActivity().findViewById(android.R.id.content);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
    }

    /**
     * Opens checkout only when the most recently loaded list has items. Otherwise it shows the
     * empty-cart snackbar.
     */
    @OnClick(R.id.btncheckout)
    void chkout() {
        if (adapter.getItemCount() > 0) {
            ActivityCheckout.navigate(getActivity(), "");
        } else {
            Snackbar.make(parent_view, R.string.msg_cart_empty, Snackbar.LENGTH_SHORT).show();

        }
    }

    /**
     * Makes the bound toolbar the activity's support action bar and sets its title. It then colors
     * both the toolbar and the system bar with the primary color stored in SharePref.
     * Color.parseColor throws IllegalArgumentException if the stored string is not a color it can
     * parse.
     */
    private void initToolbar() {
        ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
        ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle("Keranjang Belanja");
        }
        toolbar.setBackgroundColor(Color.parseColor(SharePref.getInstance().getColorPrimary()));
        Tools.setSystemBarColor(getActivity(), SharePref.getInstance().getColorPrimary());
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Reapplies the toolbar and colors when the menu is built for another action bar, because
        // the activity's support action bar may have been set by another fragment.
        if (toolbar.getMenu() != menu) {
            initToolbar();
        }
        // Clearing first removes any items other fragments placed in this menu, so only the cart
        // menu remains.
        menu.clear();
        inflater.inflate(R.menu.menu_activity_shopping_cart, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    /**
     * Checkout mirrors the button handler. Delete asks for confirmation only when the cart has
     * items. When the cart is empty, delete returns true right away, while the other paths fall
     * through to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.action_checkout) {
            if (adapter.getItemCount() > 0) {
                ActivityCheckout.navigate(getActivity(), "");
            } else {
                Snackbar.make(parent_view, R.string.msg_cart_empty, Snackbar.LENGTH_SHORT).show();
            }
        } else if (id == R.id.action_delete) {
            if (adapter.getItemCount() > 0) {
                dialogDeleteConfirmation();
            } else {
                Snackbar.make(parent_view, R.string.msg_cart_empty, Snackbar.LENGTH_SHORT).show();
                return true;
            }
        }
        return super.onOptionsItemSelected(item);
    }

    private void dialogCartAction(final Cart model) {
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_cart_option);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialog.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;

        ((TextView) dialog.findViewById(R.id.title)).setText(model.product_name);
        ((TextView) dialog.findViewById(R.id.stock)).setText(getString(R.string.stock) + model.stock);
        final TextView qty = (TextView) dialog.findViewById(R.id.quantity);
        qty.setText("" + model.amount);
        dialog.findViewById(R.id.img_decrease).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Quantity and weight are updated together: berat is the weight of one piece times
                // the new amount. Decreasing to 0 makes berat 0.
                int berat = model.amount == 0 ? 0 : model.berat / model.amount;
                model.amount--;
                model.berat = berat * model.amount;
                qty.setText("" + model.amount);
            }
        });
        dialog.findViewById(R.id.img_increase).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int berat = model.amount == 0 ? 0 : model.berat / model.amount;
                model.amount++;
                model.berat = berat * model.amount;
                qty.setText("" + model.amount);
            }
        });
        dialog.findViewById(R.id.bt_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                db.saveCart(model);
                displayData();
                dialog.dismiss();
            }
        });
        dialog.findViewById(R.id.bt_remove).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                db.deleteActiveCart(model.product_id);
                displayData();
                dialog.dismiss();
            }
        });

        dialog.show();
        dialog.getWindow().setAttributes(lp);
    }

    /**
     * Deletes every active cart row only after the user taps YES. It then refreshes the list,
     * clears the stored seller id and name, and confirms with a snackbar. CANCEL has no listener,
     * so it only closes the dialog.
     */
    public void dialogDeleteConfirmation() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(R.string.title_delete_confirm);
        builder.setMessage(getString(R.string.content_delete_confirm) + getString(R.string.title_activity_cart));
        builder.setPositiveButton(R.string.YES, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
                db.deleteActiveCart();
                displayData();
                SharePref.getInstance().setSellerId("");
                SharePref.getInstance().setSellerName("");
                Snackbar.make(parent_view, R.string.delete_success, Snackbar.LENGTH_SHORT).show();
            }

        });
        builder.setNegativeButton(R.string.CANCEL, null);
        builder.show();
    }

    /**
     * Builds a fresh adapter from db.getActiveCartList() on each call instead of updating the old
     * one, so all three listeners are registered again each time.
     */
    private void displayData() {
        List<Cart> items = db.getActiveCartList();
        adapter = new AdapterShoppingCart(getActivity(), true, items);
        recyclerView.setAdapter(adapter);
        recyclerView.setNestedScrollingEnabled(false);

        adapter.setOnItemClickListener(new AdapterShoppingCart.OnItemClickListener() {
            @Override
            public void onItemClick(View view, Cart obj) {
                // Tapping an item opens its product details. The false argument is passed through
                // unchanged.
                ActivityProductDetails.navigate(getActivity(), obj.product_id, false);
            }
        });
        // Plus saves at once, using the same weight rule as the dialog.
        adapter.setOnPLusClick(new AdapterShoppingCart.OnPLusClick() {
            @Override
            public void onItemClick(View view, Cart obj) {
                // The per-piece weight is an integer quotient of the stored weight. For example,
                // berat 600 with amount 3 gives 200 per piece; after the increase amount is 4 and
                // berat is 800.
                int berat = obj.berat / obj.amount;
                obj.amount++;
                obj.berat = berat * obj.amount;
                db.saveCart(obj);
                displayData();
            }
        });
        adapter.setOnMinusClick(new AdapterShoppingCart.OnMinusClick() {
            @Override
            public void onItemClick(View view, Cart obj) {
                // An amount of 1 is left unchanged, so this button never takes an item to zero or
                // removes it. The weight is rescaled the same way as for plus, so 800 at amount 4
                // becomes 600 at amount 3.
                if (obj.amount > 1) {
                    int berat = obj.berat / obj.amount;
                    obj.amount--;
                    obj.berat = berat * obj.amount;
                    db.saveCart(obj);
                    displayData();
                }
            }
        });

        View lyt_no_item = (View) Fview.findViewById(R.id.lyt_no_item);
        // The empty-state view and the total bar are never shown together. An empty list shows
        // only the empty-state view, and any items show only the total bar.
        if (adapter.getItemCount() == 0) {
            lyt_no_item.setVisibility(View.VISIBLE);
            viewTotal.setVisibility(View.GONE);
        } else {
            lyt_no_item.setVisibility(View.GONE);
            viewTotal.setVisibility(View.VISIBLE);
        }

        setTotalPrice();
    }

    /**
     * Sums amount times price_item over the adapter's current items and formats the result. For
     * example, 2 × 15000 plus 1 × 5000 gives 35000, which Tools.getFormattedPrice formats before
     * the "Rp " prefix is added. An empty list gives 0.
     */
    private void setTotalPrice() {
        List<Cart> items = adapter.getItem();
        Double amount = 0d;
        for (Cart item : items) {
            amount += (item.amount * item.price_item);
        }
        String amountStr = Tools.getFormattedPrice(amount, getActivity());
        priceTotal.setText(String.format("Rp %s", amountStr));
    }

    /**
     * Unbinding nulls the bound view fields. After this, nothing that uses them, including
     * displayData and setTotalPrice, may run until onCreateView binds again.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
}
