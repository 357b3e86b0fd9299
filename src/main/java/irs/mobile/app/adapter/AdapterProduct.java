/*
 * Shows market products in a paged list or grid. A scroll listener asks the OnLoadMoreListener for
 * the next page once the last row is visible, setLoading adds a null footer in the meantime, and
 * insertData removes the footer and appends the page. The shared loading flag holds back further
 * requests until setLoaded runs. The static helper bindPrice chooses between a single price and a
 * discount price shown beside the struck-through normal price.
 */
package irs.mobile.app.adapter;

import android.content.Context;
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
 * Paged product grid of the market: image, name and price (the discount price, when set, shown
 * with the normal price struck through). A null entry stands for the loading footer.
 */
public class AdapterProduct extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final int VIEW_TYPE_ITEM = 0;
    private final int VIEW_TYPE_LOADING = 1;

    private List<Product> items = new ArrayList<>();
    /**
     * Set by setLoading and by the scroll listener and cleared by setLoaded; while it is true no
     * page is requested.
     */
    private boolean loading;
    private Context ctx;
    private OnLoadMoreListener onLoadMoreListener;
    private OnItemClickListener mOnItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(View view, Product obj, int position);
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

    public AdapterProduct(Context context, RecyclerView view, List<Product> items) {
        this.ctx = context;
        // Kept as given, so paging changes the caller's list until resetListData replaces it.
        this.items = items;
        lastItemViewDetector(view);
    }

    public class OriginalViewHolder extends RecyclerView.ViewHolder {
        public TextView name;
        public TextView price;
        public TextView price_strike;
        public ImageView image;
        public View lyt_parent;

        public OriginalViewHolder(View v) {
            super(v);
            name = v.findViewById(R.id.name);
            price = v.findViewById(R.id.price);
            price_strike = v.findViewById(R.id.price_strike);
            image = v.findViewById(R.id.image);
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
        // Null entries are the footer added by setLoading.
        return items.get(position) != null ? VIEW_TYPE_ITEM : VIEW_TYPE_LOADING;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_ITEM) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_product, parent, false);
            return new OriginalViewHolder(v);
        }
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_loading_av, parent, false);
        return new ProgressViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof OriginalViewHolder) {
            final Product p = items.get(position);
            OriginalViewHolder vItem = (OriginalViewHolder) holder;
            vItem.name.setText(p.name);
            bindPrice(ctx, p, vItem.price, vItem.price_strike);
            Tools.displayImageOriginal(ctx, vItem.image, p.image);
            vItem.lyt_parent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(view, p, position);
                    }
                }
            });
        }
    }

    /** Shows the selling price; a discount price below the normal price puts the normal one struck through beside it. */
    static void bindPrice(Context ctx, Product p, TextView price, TextView price_strike) {
        // A null normal price counts as 0; then no positive discount is below it, so the else
        // branch shows the formatted 0.
        double normal = p.price == null ? 0 : p.price;
        // Example: a price of 50000 with a discount of 45000 shows 45000 beside a struck-through
        // 50000; a discount that is null, 0, or 50000 or more shows only 50000.
        if (p.price_discount != null && p.price_discount > 0 && p.price_discount < normal) {
            price.setText(Tools.getFormattedPrice(p.price_discount, ctx));
            price_strike.setText(Tools.getFormattedPrice(normal, ctx));
            // ORs the strike flag into the existing paint flags, so the view's other paint flags
            // stay set.
            price_strike.setPaintFlags(price_strike.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            price_strike.setVisibility(View.VISIBLE);
        } else {
            price.setText(Tools.getFormattedPrice(normal, ctx));
            // The view is hidden, not cleared; the strike flag stays on it and shows again only
            // with a new struck price.
            price_strike.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void insertData(List<Product> list) {
        setLoaded();
        int positionStart = getItemCount();
        items.addAll(list);
        // Only the new range is announced, starting where the old rows ended.
        notifyItemRangeInserted(positionStart, list.size());
    }

    public void setLoaded() {
        loading = false;
        // The backwards walk keeps indexes valid while entries are removed, and every null entry
        // is removed.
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
        // A new list replaces the old one, so the caller's list keeps its products and later pages
        // go into the new list.
        items = new ArrayList<>();
        notifyDataSetChanged();
    }

    /**
     * Asks for the next page when the list scrolls near its end. The layout manager is looked up
     * at scroll time, so it may be set after the adapter is built.
     */
    private void lastItemViewDetector(RecyclerView recyclerView) {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // GridLayoutManager extends LinearLayoutManager, so a product grid passes this
                // check; other managers get no paging.
                if (!(recyclerView.getLayoutManager() instanceof LinearLayoutManager)) return;
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int lastPos = layoutManager.findLastVisibleItemPosition();
                // Only the exact last index triggers a request, and loading is set right after, so
                // one scroll past the end asks only once.
                if (!loading && lastPos == getItemCount() - 1 && onLoadMoreListener != null) {
                    // Example: if a request returned 20 products, 60 loaded rows would ask for
                    // page 3.
                    int current_page = getItemCount() / Appconfig.PRODUCT_PER_REQUEST;
                    onLoadMoreListener.onLoadMore(current_page);
                    loading = true;
                }
            }
        });
    }
}
