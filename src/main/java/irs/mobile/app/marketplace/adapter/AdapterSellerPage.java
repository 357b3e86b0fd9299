/*
 * Shows one shop's products page by page and asks for more when the list is scrolled to its end.
 * The constructor hooks a scroll listener onto the RecyclerView. When the last row is visible and
 * no load is running, the listener calls onLoadMore with a page number and sets loading.
 * setLoading appends a null entry that renders as the loading row. insertData removes that row
 * through setLoaded and appends the next page, and setLoaded on its own clears the row when a
 * request ends without data. The loading flag is what stops the scroll listener from asking twice
 * for the same page.
 */
package irs.mobile.app.marketplace.adapter;

import android.app.Activity;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import irs.mobile.app.Appconfig;
import irs.mobile.app.R;
import irs.mobile.app.model.Product;
import irs.mobile.app.utils.Tools;

import java.util.ArrayList;
import java.util.List;

/**
 * Paged product list of one shop (image, name, price, stock). A null entry stands for the loading
 * row at the end while the next page is requested.
 */
public class AdapterSellerPage extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * getItemViewType returns these two values, and onCreateViewHolder picks the layout from them.
     */
    private final int VIEW_TYPE_ITEM = 0;
    private final int VIEW_TYPE_LOADING = 1;

    private Activity act;
    /**
     * Replaced in the constructor by the caller's list, which is then shared and grows with each
     * page. resetListData swaps it for a fresh empty list.
     */
    private List<Product> items = new ArrayList<>();
    /**
     * True from a load-more request or setLoading until setLoaded runs; while it is true, the
     * scroll listener requests nothing.
     */
    private boolean loading;
    private OnLoadMoreListener onLoadMoreListener;
    private OnItemClickListener mOnItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(View view, Product obj, int position);
    }

    public interface OnLoadMoreListener {
        void onLoadMore(int current_page);
    }

    public void setOnItemClickListener(OnItemClickListener mItemClickListener) {
        this.mOnItemClickListener = mItemClickListener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        this.onLoadMoreListener = onLoadMoreListener;
    }

    /**
     * The RecyclerView must already have its LinearLayoutManager, which the load-more detection
     * reads.
     */
    public AdapterSellerPage(Activity act, RecyclerView view, List<Product> items) {
        this.act = act;
        this.items = items;
        lastItemViewDetector(view);
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        public ImageView image;
        public TextView name, price, price_strike, stock;
        public View lyt_parent;

        public ItemViewHolder(View v) {
            super(v);
            image = v.findViewById(R.id.image);
            name = v.findViewById(R.id.name);
            price = v.findViewById(R.id.price);
            price_strike = v.findViewById(R.id.price_strike);
            stock = v.findViewById(R.id.stock);
            lyt_parent = v.findViewById(R.id.lyt_parent);
        }
    }

    private class LoadingViewHolder extends RecyclerView.ViewHolder {
        LoadingViewHolder(View v) {
            super(v);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // A null entry is the loading row; every other entry is a product.
        return items.get(position) != null ? VIEW_TYPE_ITEM : VIEW_TYPE_LOADING;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_ITEM) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_product_list, parent, false);
            return new ItemViewHolder(v);
        }
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_market_loading, parent, false);
        return new LoadingViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The loading row has nothing to bind.
        if (!(holder instanceof ItemViewHolder)) return;
        final ItemViewHolder vh = (ItemViewHolder) holder;
        final Product p = items.get(position);
        vh.name.setText(p.name);
        Tools.displayImageOriginal(act, vh.image, p.image);
        // A discount price above zero is the price to pay; the normal price is then struck through.
        if (p.price_discount != null && p.price_discount > 0) {
            vh.price.setText(String.format("Rp %s", Tools.getFormattedPrice(p.price_discount, act)));
            vh.price_strike.setText(String.format("Rp %s", Tools.getFormattedPrice(p.price, act)));
            // The flag is added, not set, so the view's other paint flags stay. On recycled rows
            // it may remain set, which does no harm because the else branch hides that view.
            vh.price_strike.setPaintFlags(vh.price_strike.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            vh.price_strike.setVisibility(View.VISIBLE);
        } else {
            vh.price.setText(String.format("Rp %s", Tools.getFormattedPrice(p.price, act)));
            vh.price_strike.setVisibility(View.GONE);
        }
        // A null stock shows as "Stok -".
        vh.stock.setText(String.format("Stok %s", p.stock == null ? "-" : String.valueOf(p.stock)));
        vh.lyt_parent.setOnClickListener(view -> {
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(view, p, vh.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void insertData(List<Product> data) {
        // Runs first so the loading row is gone before the new range is computed. With 20 products
        // plus the loading row, the page is then inserted from position 20, not 21.
        setLoaded();
        int positionStart = getItemCount();
        items.addAll(data);
        notifyItemRangeInserted(positionStart, data.size());
    }

    /** Removes the loading row, if any, and allows the next load-more. */
    public void setLoaded() {
        loading = false;
        // Walks backwards so that removing an entry does not shift the indices still to be
        // checked.
        for (int i = getItemCount() - 1; i >= 0; i--) {
            if (items.get(i) == null) {
                items.remove(i);
                notifyItemRemoved(i);
            }
        }
    }

    /** Adds the loading row under a non-empty list. */
    public void setLoading() {
        // On an empty list no loading row is added, and the loading flag is left as it was.
        if (getItemCount() != 0) {
            items.add(null);
            notifyItemInserted(getItemCount() - 1);
            loading = true;
        }
    }

    public void resetListData() {
        // A new list, so the list passed to the constructor is no longer changed by later inserts.
        items = new ArrayList<>();
        notifyDataSetChanged();
    }

    private void lastItemViewDetector(RecyclerView recyclerView) {
        // With any other layout manager no listener is added, and onLoadMore is never called.
        if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
            final LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    int lastPos = layoutManager.findLastVisibleItemPosition();
                    // Fires only when the last row is visible, no load is pending and a listener
                    // is set.
                    if (!loading && lastPos == getItemCount() - 1 && onLoadMoreListener != null) {
                        // Integer division counts the full pages already shown. With a page size
                        // of 20, both 40 rows and 45 rows give 2.
                        int current_page = getItemCount() / Appconfig.PRODUCT_PER_REQUEST;
                        onLoadMoreListener.onLoadMore(current_page);
                        // Set right after the request, so further scroll events at the bottom do
                        // not ask for the same page again before insertData or setLoaded runs.
                        loading = true;
                    }
                }
            });
        }
    }
}
