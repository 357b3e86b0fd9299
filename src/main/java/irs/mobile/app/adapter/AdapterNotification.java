/*
 * Shows inbox notifications page by page. A scroll listener asks the OnLoadMoreListener for the
 * next page once the last row is visible, setLoading adds a null footer while it loads, and
 * insertData drops the footer and appends the page. The shared loading flag stops repeat requests
 * until setLoaded runs. Each row is styled as read or unread from its read flag, and removeItem
 * and restoreItem let a row be taken out and put back by position.
 */
package irs.mobile.app.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import irs.mobile.app.Appconfig;
import irs.mobile.app.R;
import irs.mobile.app.model.Notification;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Paged inbox rows read from the local database: title, content, date and an unread mark (bold
 * title and a dot). A null entry stands for the loading footer. getItemId is the row's
 * Notification.id, which the inbox deletes by.
 */
public class AdapterNotification extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final int VIEW_TYPE_ITEM = 0;
    private final int VIEW_TYPE_LOADING = 1;

    private List<Notification> items = new ArrayList<>();
    /**
     * True while a page is being fetched; the scroll listener and setLoading set it, and setLoaded
     * clears it.
     */
    private boolean loading;
    private Context ctx;
    private OnLoadMoreListener onLoadMoreListener;
    private OnItemClickListener mOnItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(View view, Notification obj, int position);
    }

    public interface OnLoadMoreListener {
        void onLoadMore(int current_page);
    }

    public void setOnItemClickListener(final OnItemClickListener mItemClickListener) {
        this.mOnItemClickListener = mItemClickListener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        this.onLoadMoreListener = onLoadMoreListener;
    }

    public AdapterNotification(Context context, RecyclerView view, List<Notification> items) {
        this.ctx = context;
        this.items = items;
        // Attaches the scroll listener at once. The listener checks the layout manager on each
        // scroll, so the manager may be set later.
        lastItemViewDetector(view);
    }

    public static class OriginalViewHolder extends RecyclerView.ViewHolder {
        public TextView title;
        public TextView content;
        public TextView date;
        public View unread;
        public View lyt_parent;

        public OriginalViewHolder(View v) {
            super(v);
            title = v.findViewById(R.id.title);
            content = v.findViewById(R.id.content);
            date = v.findViewById(R.id.date);
            unread = v.findViewById(R.id.unread);
            lyt_parent = v.findViewById(R.id.lyt_parent);
        }
    }

    public static class ProgressViewHolder extends RecyclerView.ViewHolder {
        public ProgressViewHolder(View v) {
            super(v);
        }
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position) != null ? VIEW_TYPE_ITEM : VIEW_TYPE_LOADING;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_ITEM) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_notification, parent, false);
            return new OriginalViewHolder(v);
        }
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_loading_av, parent, false);
        return new ProgressViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof OriginalViewHolder) {
            final Notification n = items.get(position);
            OriginalViewHolder vItem = (OriginalViewHolder) holder;
            vItem.title.setText(n.title);
            vItem.content.setText(n.content);
            // created_at is epoch milliseconds, formatted in the device's locale and time zone; a
            // null value shows an empty date.
            vItem.date.setText(n.created_at == null ? "" : formatDate(n.created_at));
            // A null read flag counts as unread.
            boolean read = n.read != null && n.read;
            vItem.title.setTypeface(null, read ? Typeface.NORMAL : Typeface.BOLD);
            // INVISIBLE rather than GONE keeps the dot's space, so a row keeps the same layout
            // whether read or unread.
            vItem.unread.setVisibility(read ? View.INVISIBLE : View.VISIBLE);
            vItem.lyt_parent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(view, n, position);
                        // Rebinds the row after the listener runs, so a read flag the listener
                        // changed shows at once in the title weight and the dot.
                        notifyItemChanged(position);
                    }
                }
            });
        }
    }

    private static String formatDate(long millis) {
        // A new formatter is built for each call; it gives the day, the short month name, the year
        // and the 24-hour time.
        return new SimpleDateFormat("dd MMM yyyy, HH:mm", Locale.getDefault()).format(new Date(millis));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public Notification getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        Notification n = items.get(position);
        // The footer and rows without an id get NO_ID.
        return n == null || n.id == null ? RecyclerView.NO_ID : n.id;
    }

    public void removeItem(int position) {
        // Changes only the list; no notify call is made here.
        items.remove(position);
    }

    public void restoreItem(Notification item, int position) {
        // A position past the end is clamped, so the item is appended: restoring at 5 into 3 rows
        // puts it at index 3. No notify call is made here.
        items.add(Math.min(position, items.size()), item);
    }

    public void insertData(List<Notification> list) {
        setLoaded();
        int positionStart = getItemCount();
        items.addAll(list);
        notifyItemRangeInserted(positionStart, list.size());
    }

    public void setLoaded() {
        loading = false;
        // The backwards walk keeps the indexes still to check valid while entries are removed, and
        // every null entry is removed.
        for (int i = getItemCount() - 1; i >= 0; i--) {
            if (items.get(i) == null) {
                items.remove(i);
                notifyItemRemoved(i);
            }
        }
    }

    public void setLoading() {
        // An empty list gets no footer.
        if (getItemCount() != 0) {
            items.add(null);
            notifyItemInserted(getItemCount() - 1);
            loading = true;
        }
    }

    public void resetListData() {
        items = new ArrayList<>();
        notifyDataSetChanged();
    }

    /**
     * Asks for the next page when the last row comes into view; current_page is the number of
     * pages already shown.
     */
    private void lastItemViewDetector(RecyclerView recyclerView) {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // GridLayoutManager extends LinearLayoutManager, so grids pass this check; any
                // other manager gets no paging.
                if (!(recyclerView.getLayoutManager() instanceof LinearLayoutManager)) return;
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int lastPos = layoutManager.findLastVisibleItemPosition();
                // Fires only when the very last row is visible and no page is pending.
                if (!loading && lastPos == getItemCount() - 1 && onLoadMoreListener != null) {
                    // Example: if a page were 20 rows, 40 loaded rows would request page 2.
                    int current_page = getItemCount() / Appconfig.NOTIFICATION_PAGE;
                    onLoadMoreListener.onLoadMore(current_page);
                    loading = true;
                }
            }
        });
    }
}
