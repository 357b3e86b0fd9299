/*
 * Shows locally stored notifications in a paged list where rows can be swiped away or all deleted
 * from the menu. onCreateView binds the views, opens DatabaseHandler and calls iniComponent, which
 * builds the adapter, attaches the swipe helper and loads the first page; onResume loads it again.
 * startLoadMoreAdapter restarts from offset 0 and registers a load-more listener that fetches
 * later pages through displayDataByPage until the adapter holds as many rows as the database
 * counts. The menu's delete-all, a swipe and that swipe's undo each end by rebuilding the list
 * from the database.
 */
package irs.mobile.app.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.snackbar.Snackbar;

import irs.mobile.app.ActivityDialogNotification;
import irs.mobile.app.Appconfig;
import irs.mobile.app.R;
import irs.mobile.app.adapter.AdapterNotification;
import irs.mobile.app.data.DatabaseHandler;
import irs.mobile.app.model.Notification;
import irs.mobile.app.utils.SharePref;
import irs.mobile.app.utils.Tools;
import irs.mobile.app.widget.SwipeController;
import irs.mobile.app.widget.SwipeToDeleteCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements the swipe listener so SwipeToDeleteCallback can report swiped rows to onSwiped.
 */
public class fragment_notif extends Fragment implements SwipeToDeleteCallback.RecyclerItemTouchHelperListener {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.appbar_layout)
    AppBarLayout appbarLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.no_item_message)
    TextView noItemMessage;
    /**
     * Created empty in iniComponent; it holds only the pages loaded so far, not every stored row.
     */
    public AdapterNotification adapter;
    /**
     * Activity content view used as the anchor for every Snackbar, so messages still have a parent
     * view.
     */
    public View parent_view;
    /**
     * Inflated root kept for showNoItemView's lookup of lyt_no_item.
     */
    private View Fview;
    Unbinder unbinder;
    /**
     * Position and item of the row last removed by deleteItem, read back by undoDelete; a second
     * delete before undo overwrites both.
     */
    int mRecentlyDeletedItemPosition;
    private Notification mrecentNotification;
    LinearLayout viewid;
    /**
     * Created in onCreateView; every query in this class depends on it being set first.
     */
    private DatabaseHandler db;
    SwipeController swipeController = null;

    public fragment_notif() { }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Fview = inflater.inflate(R.layout.fragment_notif, container, false);
        parent_view = getActivity().findViewById(android.R.id.content);
        // Binding must happen before iniComponent because that method uses recyclerView; the
        // unbinder is kept for onDestroyView.
        unbinder = ButterKnife.bind(this, Fview);
        // Without this the fragment's onCreateOptionsMenu is not called.
        setHasOptionsMenu(true);
        // Must exist before iniComponent, whose startLoadMoreAdapter queries it.
        db = new DatabaseHandler(getContext());
        iniComponent();
        return Fview;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onResume() {
        super.onResume();
        // On first display the first page is fetched twice, once in iniComponent and once here; on
        // later resumes this picks up database changes made while away.
        startLoadMoreAdapter();
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Installs the toolbar as the support action bar only when the menu passed in is not
        // already the toolbar's own menu, so repeated menu creation does not redo that setup.
        if (toolbar.getMenu() != menu) {
            initToolbar();
        }
        // Cleared first so earlier items are not duplicated when the menu is rebuilt.
        menu.clear();
        inflater.inflate(R.menu.menu_activity_notification, menu);
        Tools.changeMenuIconColor(menu, getResources().getColor(R.color.white));
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_delete) {
            // Emptiness is judged by loaded rows; the event is consumed here without opening the
            // dialog.
            if(adapter.getItemCount() == 0) {
                Snackbar.make(parent_view, R.string.msg_notif_empty, Snackbar.LENGTH_SHORT).show();
                return true;
            }
            dialogDeleteConfirmation();
        }
        return super.onOptionsItemSelected(item);
    }

    private void initToolbar() {
        ((AppCompatActivity)getActivity()).setSupportActionBar(toolbar);
        ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
        if(actionBar != null) {
            actionBar.setTitle(R.string.title_activity_notifications);
        }
        // The colour string from SharePref goes through Color.parseColor, which throws
        // IllegalArgumentException for a value it cannot parse.
        toolbar.setBackgroundColor(Color.parseColor(SharePref.getInstance().getColorPrimary()));
        Tools.setSystemBarColor(getActivity(), SharePref.getInstance().getColorPrimary());
    }

    private void iniComponent() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Starts with an empty list; startLoadMoreAdapter fills it.
        adapter = new AdapterNotification(getContext(), this.recyclerView, new ArrayList<>());
        // set adapter
        recyclerView.setAdapter(adapter);
        recyclerView.setNestedScrollingEnabled(false);
        //initialize SwipeToDeleteCallback and attach it to RecyclerView
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(new SwipeToDeleteCallback(getActivity(), this));
        // Routes swipe gestures on this list to onSwiped.
        itemTouchHelper.attachToRecyclerView(recyclerView);
        adapter.setOnItemClickListener(new AdapterNotification.OnItemClickListener() {
            @Override
            public void onItemClick(View view, Notification obj, int position) {
                // Sets the read flag on the adapter's in-memory object before passing it and its
                // position on; this method writes nothing to the database.
                obj.read = true;
                ActivityDialogNotification.navigate(getActivity(), obj, false, position);
            }
        });
        startLoadMoreAdapter();
    }

    public void dialogDeleteConfirmation() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle(R.string.title_delete_confirm);
        // The two strings are joined as is, with no separator added here.
        builder.setMessage(getString(R.string.content_delete_confirm) + getString(R.string.title_activity_notifications));
        builder.setPositiveButton(R.string.YES, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // No-argument overload; the list is then rebuilt from whatever rows the database
                // still holds.
                db.deleteNotification();
                startLoadMoreAdapter();
                Snackbar.make(parent_view, R.string.delete_success, Snackbar.LENGTH_SHORT).show();
            }
        });
        builder.setNegativeButton(R.string.CANCEL, null);
        builder.show();
    }

    /**
     * Clears the adapter first so a reload does not append duplicates, then loads one page of
     * Appconfig.NOTIFICATION_PAGE rows from offset 0. With a page size of 20 and 45 stored rows,
     * this loads rows 0 to 19.
     */
    private void startLoadMoreAdapter() {
        adapter.resetListData();
        int page = Appconfig.NOTIFICATION_PAGE;
        int offset = 0;
        List<Notification> list = db.getNotificationsByPage(page, offset);
        adapter.insertData(list);
        showNoItemView();
        // Row count is captured once per reload; the listener keeps this snapshot until the next
        // reload registers a new one.
        final int item_count = db.getNotificationSize();
        adapter.setOnLoadMoreListener(new AdapterNotification.OnLoadMoreListener() {
            @Override
            public void onLoadMore(int current_page) {
                // next data is not available
                if (item_count <= adapter.getItemCount() || current_page == 0) {
                    adapter.setLoaded();
                } else {
                    displayDataByPage(current_page);
                }
            }
        });
    }

    /**
     * Offset is next_page times the page size: with size 20, next_page 2 reads rows 40 to 59.
     */
    private void displayDataByPage(final int next_page) {
        adapter.setLoading();
        final int limit = Appconfig.NOTIFICATION_PAGE;
        final int offset = next_page * Appconfig.NOTIFICATION_PAGE;
        // execute adapter with delay
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                List<Notification> list = db.getNotificationsByPage(limit, offset);
                adapter.insertData(list);
                // Rechecks the empty view after each appended page.
                showNoItemView();
            }
        }, 500);
    }

    private void showNoItemView() {
        View lyt_no_item = Fview.findViewById(R.id.lyt_no_item);
        if (adapter.getItemCount() == 0) {
            lyt_no_item.setVisibility(View.VISIBLE);
        } else {
            lyt_no_item.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the ButterKnife fields; Fview, adapter and db still hold their values afterwards.
        unbinder.unbind();
    }

    /**
     * Removes the row from the adapter only, with no database call, and records it for undoDelete.
     */
    public void deleteItem(int position) {
        mrecentNotification = adapter.getItem(position);
        mRecentlyDeletedItemPosition = position;
        adapter.removeItem(position);
        adapter.notifyItemRemoved(position);
        showUndoSnackbar();
    }

    private void showUndoSnackbar() {
        // LENGTH_LONG sets how long the undo action stays reachable.
        Snackbar snackbar = Snackbar.make(parent_view, "Notificaton deleted", Snackbar.LENGTH_LONG);
        snackbar.setAction( "Batal", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                undoDelete();
            }
        });
        snackbar.setActionTextColor(Color.YELLOW);
        snackbar.show();
    }

    private void undoDelete() {
        // Reinserts the saved item at its old position.
        adapter.restoreItem(mrecentNotification, mRecentlyDeletedItemPosition);
        adapter.notifyItemInserted(mRecentlyDeletedItemPosition);
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction, int position) {

        // Only rows using OriginalViewHolder are handled; a swipe on any other holder type changes
        // nothing.
        if (viewHolder instanceof AdapterNotification.OriginalViewHolder) {

            // backup of removed item for undo purpose
            final Notification deletedItem = adapter.getItem(position);

            // delete the item from the database
            db.deleteNotification(adapter.getItemId(position));

            // remove the item from recycler view
            adapter.removeItem(position);
            // Range change from position to the end makes the shifted rows rebind with their new
            // positions.
            adapter.notifyItemRemoved(position);
            adapter.notifyItemRangeChanged(position, adapter.getItemCount());
            // showing snack bar with Undo option
            Snackbar snackbar = Snackbar.make(parent_view, "Notificaton delete", Snackbar.LENGTH_LONG);
            // Undo writes the captured item back to the database, reinserts it, then rebuilds the
            // list from the database so the order follows the stored rows.
            snackbar.setAction( "UNDO", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // undo is selected, restore the deleted item
                    db.saveNotification(deletedItem);
                    adapter.restoreItem(deletedItem, position);
                    startLoadMoreAdapter();
                }
            });

            snackbar.setActionTextColor(Color.YELLOW);
            snackbar.show();
            // Rebuilds immediately so adapter positions match freshly queried rows after the
            // delete.
            startLoadMoreAdapter();
        }
    }
}
