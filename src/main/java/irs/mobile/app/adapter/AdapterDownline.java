/*
 * Shows downline resellers page by page, with a footer row while the next page loads. The
 * constructor hooks a scroll listener onto the RecyclerView. When the user scrolls near the end,
 * the listener sets loading and calls onLoadMore with a page number derived from the row count.
 * The caller is expected to call setLoading to show the footer, then insertData, which removes the
 * footer, clears loading and appends the page; resetListData starts over with an empty list.
 */
package irs.mobile.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import irs.mobile.app.R;
import irs.mobile.app.model.Downline;
import irs.mobile.app.utils.Tools;

import java.util.ArrayList;
import java.util.List;

/**
 * Paged downline list. A null entry stands for the loading footer row, as in the history
 * adapters; pages hold pageSize rows.
 */
public class AdapterDownline extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final int VIEW_TYPE_ITEM = 0;
    private final int VIEW_TYPE_LOADING = 1;
    /**
     * Rows per page; both the load-more threshold and the page number passed to onLoadMore use it,
     * and the page number divides by it, so it must be above zero.
     */
    private final int pageSize;
    private Context ctx;
    private List<Downline> items = new ArrayList<>();
    /**
     * Keeps the same page from being asked for twice; set when a load starts, cleared by setLoaded
     * and resetListData.
     */
    private boolean loading;
    private OnItemClickListener mOnItemClickListener;
    private OnLoadMoreListener onLoadMoreListener;

    public interface OnItemClickListener {
        void onItemClick(View view, Downline obj, int pos);
    }

    public interface OnLoadMoreListener {
        void onLoadMore(int current_page);
    }

    public AdapterDownline(Context context, RecyclerView view, List<Downline> items, int pageSize) {
        this.ctx = context;
        this.items = items;
        this.pageSize = pageSize;
        lastItemViewDetector(view);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        this.onLoadMoreListener = listener;
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        public TextView txt_nama, txt_id, txt_saldo, txt_selisih, txt_update;
        public View lyt_parent;

        public ItemViewHolder(View v) {
            super(v);
            txt_nama = v.findViewById(R.id.txt_nama);
            txt_id = v.findViewById(R.id.txt_id);
            txt_saldo = v.findViewById(R.id.txt_saldo);
            txt_selisih = v.findViewById(R.id.txt_selisih);
            txt_update = v.findViewById(R.id.txt_update);
            lyt_parent = v.findViewById(R.id.lyt_parent);
        }
    }

    private static class LoadingViewHolder extends RecyclerView.ViewHolder {
        LoadingViewHolder(View v) {
            super(v);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // A null row is the footer, so it gets the loading layout and onBindViewHolder skips it.
        return items.get(position) != null ? VIEW_TYPE_ITEM : VIEW_TYPE_LOADING;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_ITEM) {
            return new ItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_downline, parent, false));
        }
        return new LoadingViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_loading_av, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (!(holder instanceof ItemViewHolder)) return;
        final Downline d = items.get(position);
        ItemViewHolder vh = (ItemViewHolder) holder;
        vh.txt_nama.setText(d.namareseller);
        vh.txt_id.setText(d.idreseller);
        // Both amounts are prefixed "Rp ", so a missing saldo shows as "Rp 0".
        vh.txt_saldo.setText("Rp " + formatAmount(d.saldo));
        vh.txt_selisih.setText("Selisih harga: Rp " + formatAmount(d.tambahanhargapribadi));
        vh.txt_update.setText(d.updateAt);
        vh.lyt_parent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(view, d, position);
                }
            }
        });
    }

    /** Amounts arrive as text; a number is grouped with dots, anything else is shown as it came. */
    private String formatAmount(String amount) {
        if (amount == null || amount.isEmpty()) return "0";
        try {
            return Tools.getFormattedPrice(Double.parseDouble(amount), ctx);
        } catch (NumberFormatException e) {
            return amount;
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void insertData(List<Downline> newItems) {
        // The footer row must go before counting, or the new page would start after it.
        setLoaded();
        int positionStart = getItemCount();
        items.addAll(newItems);
        notifyItemRangeInserted(positionStart, newItems.size());
    }

    public void setLoading() {
        // An empty list gets no footer, so the first page loads without one.
        if (getItemCount() != 0) {
            items.add(null);
            notifyItemInserted(getItemCount() - 1);
            loading = true;
        }
    }

    public void setLoaded() {
        loading = false;
        // Walking backward keeps the indices still to check valid as nulls are removed.
        for (int i = getItemCount() - 1; i >= 0; i--) {
            if (items.get(i) == null) {
                items.remove(i);
                notifyItemRemoved(i);
            }
        }
    }

    public void resetListData() {
        items = new ArrayList<>();
        loading = false;
        notifyDataSetChanged();
    }

    private void lastItemViewDetector(RecyclerView recyclerView) {
        // Load-more works only if a LinearLayoutManager was set on the RecyclerView before this
        // adapter was built.
        if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
            final LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    // The check runs while the list is being dragged or settling, not once it has
                    // stopped.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) return;
                    int pos = layoutManager.findLastVisibleItemPosition();
                    // With pageSize 20 and 40 rows, a last visible position of 25 is at least 20,
                    // so it triggers and onLoadMore gets 40 / 20 = 2; integer division also turns
                    // 45 rows into page 2.
                    boolean load_more = pos >= getItemCount() - pageSize;
                    if (!loading && load_more && onLoadMoreListener != null) {
                        loading = true;
                        onLoadMoreListener.onLoadMore(getItemCount() / pageSize);
                    }
                }
            });
        }
    }
}
