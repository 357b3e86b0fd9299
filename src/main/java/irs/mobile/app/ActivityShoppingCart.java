/*
 * Shows the active cart stored by DatabaseHandler. displayData rebuilds the whole list and total
 * from it on each onResume and after every change. Plus and minus rewrite a line's amount and
 * weight and save it back. The delete menu empties the cart and clears the shop recorded in
 * SharePref, which ActivityProductDetails reads to keep the cart to one shop. Checkout opens only
 * when there is at least one line.
 */
package irs.mobile.app;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;

import irs.mobile.app.adapter.AdapterShoppingCart;
import irs.mobile.app.data.DatabaseHandler;
import irs.mobile.app.model.Cart;
import irs.mobile.app.utils.SharePref;
import irs.mobile.app.utils.Tools;

import java.util.List;

/**
 * The shopping cart as a screen (the same cart as the home's cart tab): the lines with their
 * amounts, the total, and the way to checkout. Amounts change with the +/- buttons; the menu can
 * empty the whole cart.
 */
public class ActivityShoppingCart extends AppCompatActivity {

    private RecyclerView recyclerView;
    private LinearLayout viewTotal;
    private TextView priceTotal;
    private View parentView;
    private AdapterShoppingCart adapter;
    private DatabaseHandler db;

    public static void navigate(Activity activity) {
        activity.startActivity(new Intent(activity, ActivityShoppingCart.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shopping_cart);
        db = new DatabaseHandler(this);
        parentView = findViewById(R.id.parent_view);
        recyclerView = findViewById(R.id.recyclerView);
        viewTotal = findViewById(R.id.view_total);
        priceTotal = findViewById(R.id.price_total);
        Button btncheckout = findViewById(R.id.btncheckout);
        ((TextView) findViewById(R.id.no_item_message)).setText(R.string.msg_cart_empty);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        btncheckout.setOnClickListener(view -> checkout());
        initToolbar();
    }

    private void initToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(R.string.title_activity_cart);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        Tools.systemBarLolipop(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        displayData();
    }

    private void displayData() {
        List<Cart> items = db.getActiveCartList();
        // A new adapter is built each time, so the listeners are attached again below.
        adapter = new AdapterShoppingCart(this, true, items);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener((view, obj) -> ActivityProductDetails.navigate(this, obj.product_id, false));
        adapter.setOnPLusClick((view, obj) -> changeAmount(obj, obj.amount + 1));
        adapter.setOnMinusClick((view, obj) -> {
            // Minus does nothing at amount 1, so this screen never takes a line below one piece.
            if (obj.amount > 1) changeAmount(obj, obj.amount - 1);
        });
        // An empty cart shows the message and hides the total bar.
        boolean empty = adapter.getItemCount() == 0;
        findViewById(R.id.lyt_no_item).setVisibility(empty ? View.VISIBLE : View.GONE);
        viewTotal.setVisibility(empty ? View.GONE : View.VISIBLE);
        setTotalPrice(items);
    }

    /** Cart.berat is the weight of the whole line, so it follows the amount. */
    private void changeAmount(Cart line, int amount) {
        // The piece weight is recovered from the line total by integer division. Example: berat
        // 750 at amount 3 gives 250, so amount 4 stores 1000. An amount of 0 takes berat itself as
        // the piece weight.
        int unit = line.amount > 0 ? line.berat / line.amount : line.berat;
        line.amount = amount;
        line.berat = unit * amount;
        db.saveCart(line);
        // Reloads from the database so the list and total show the saved values.
        displayData();
    }

    private void setTotalPrice(List<Cart> items) {
        double amount = 0d;
        for (Cart item : items) {
            // Sum of amount × unit price, where a missing price counts as 0. Example: 2 × 15000
            // plus 1 × 5000 gives 35000.
            amount += item.amount * (item.price_item == null ? 0d : item.price_item);
        }
        priceTotal.setText(String.format("Rp %s", Tools.getFormattedPrice(amount, this)));
    }

    private void checkout() {
        // The same gate applies to the toolbar button and the menu's checkout item.
        if (adapter.getItemCount() > 0) {
            ActivityCheckout.navigate(this, "");
        } else {
            Snackbar.make(parentView, R.string.msg_cart_empty, Snackbar.LENGTH_SHORT).show();
        }
    }

    private void dialogDeleteConfirmation() {
        new AlertDialog.Builder(this)
                .setTitle(R.string.title_delete_confirm)
                .setMessage(getString(R.string.content_delete_confirm) + getString(R.string.title_activity_cart))
                .setPositiveButton(R.string.YES, (dialog, which) -> {
                    // Emptying the cart also clears the recorded shop, so the next product from
                    // any shop is added without the shop-switch dialog.
                    db.deleteActiveCart();
                    SharePref.getInstance().setSellerId("");
                    SharePref.getInstance().setSellerName("");
                    displayData();
                    Snackbar.make(parentView, R.string.delete_success, Snackbar.LENGTH_SHORT).show();
                })
                .setNegativeButton(R.string.CANCEL, null)
                .show();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_activity_shopping_cart, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        } else if (id == R.id.action_checkout) {
            checkout();
            return true;
        } else if (id == R.id.action_delete) {
            // The confirmation is asked only when there is something to delete.
            if (adapter.getItemCount() > 0) {
                dialogDeleteConfirmation();
            } else {
                Snackbar.make(parentView, R.string.msg_cart_empty, Snackbar.LENGTH_SHORT).show();
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
