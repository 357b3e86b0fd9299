/*
 * Shows the wishlist rows read from DatabaseHandler in a divided vertical list, with an
 * empty-state layout in place of the list when there are none. onCreate sets up the views and the
 * database handle once, and onResume reloads through displayData each time the screen comes back,
 * so rows changed elsewhere show on return. displayData builds a new adapter from the current
 * rows. It wires a tap to the product detail screen and the remove button to a confirm dialog;
 * confirming deletes the row by product_id and calls displayData again to redraw.
 */
package irs.mobile.app;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import irs.mobile.app.data.DatabaseHandler;
import irs.mobile.app.marketplace.adapter.AdapterWishlist;
import irs.mobile.app.model.Wishlist;
import irs.mobile.app.utils.Tools;

import java.util.List;

/**
 * The products kept in the wishlist (local database), newest first. A tap opens the product; the
 * remove button takes it off the list.
 */
public class ActivityWishlist extends AppCompatActivity {

    private RecyclerView recyclerView;
    /**
     * Created in onCreate before the first onResume, which reads it through displayData.
     */
    private DatabaseHandler db;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wishlist);
        db = new DatabaseHandler(this);
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        ((TextView) findViewById(R.id.no_item_message)).setText("Wishlist masih kosong");
        initToolbar();
    }

    private void initToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(null);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        ((TextView) findViewById(R.id.toolbartext)).setText("Wishlist");
        Tools.systemBarLolipop(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        displayData();
    }

    /**
     * Rebuilds the whole adapter instead of updating the old one, so the list mirrors the database
     * at call time; with zero rows the RecyclerView is hidden and lyt_no_item is shown.
     */
    private void displayData() {
        List<Wishlist> items = db.getWishlistList();
        AdapterWishlist adapter = new AdapterWishlist(this, items);
        adapter.setOnItemClickListener((view, obj, position) -> ActivityProductDetails.navigate(this, obj.product_id, false));
        adapter.setOnRemoveListener((view, obj, position) -> new AlertDialog.Builder(this)
                .setTitle(R.string.title_delete_confirm)
                .setMessage("Hapus " + obj.name + " dari wishlist?")
                .setPositiveButton(R.string.YES, (dialog, which) -> {
                    // Delete first, then reload, so the redrawn list and the empty-state check
                    // both see the row gone.
                    db.deleteWishlist(obj.product_id);
                    displayData();
                })
                .setNegativeButton(R.string.CANCEL, null)
                .show());
        recyclerView.setAdapter(adapter);
        boolean empty = items.isEmpty();
        recyclerView.setVisibility(empty ? View.GONE : View.VISIBLE);
        findViewById(R.id.lyt_no_item).setVisibility(empty ? View.VISIBLE : View.GONE);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow behaves like the system back button.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
