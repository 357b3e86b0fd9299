/*
 * Shows balance history rows and grows them page by page. A scroll listener asks the
 * OnLoadMoreListener for the next page, the caller adds a footer with setLoading while it fetches,
 * and insertData removes the footer and appends the new rows. The shared loading flag keeps a
 * second request from starting until setLoaded clears it. Amounts arrive as text and are formatted
 * with dot grouping, and a tap on a row reports it to the OnItemClickListener.
 */
package irs.mobile.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.wang.avi.AVLoadingIndicatorView;

import irs.mobile.app.Appconfig;
import irs.mobile.app.R;
import irs.mobile.app.model.Historisaldo;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Paged list of balance mutations. As in the other history adapters, a null entry stands for the
 * loading footer row, and pages hold Appconfig.TRX_PER_REQUEST rows, the count the fragment asks
 * the server for.
 */
public class AdapterHistoriSaldo extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View types returned by getItemViewType: a real row, or the null footer placeholder.
     */
    private final int VIEW_TYPE_ITEM = 0;
    private final int VIEW_TYPE_LOADING = 1;
    private OnItemClickListener mOnItemClickListener;
    private OnLoadMoreListener onLoadMoreListener;
    private List<Historisaldo> original_items = new ArrayList<>();
    /**
     * True from the moment a page is requested or a footer is added until setLoaded runs; while it
     * is set, scrolling asks for no further page.
     */
    private boolean loading;
    private Context ctx;

    public AdapterHistoriSaldo(Context context, RecyclerView view, List<Historisaldo> items) {
        ctx = context;
        // The list is kept as given, not copied, so setLoading, setLoaded and insertData change
        // the caller's list until resetListData swaps in a new one.
        original_items = items;
        // Paging is attached only when the RecyclerView already has its LinearLayoutManager.
        lastItemViewDetector(view);
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        public View lyt_parent;
        public TextView txtketerangan, txtwaktu, txtjumlah, txtsisasaldo;

        public ItemViewHolder(View v) {
            super(v);
            txtketerangan = v.findViewById(R.id.txtketerangan);
            txtwaktu = v.findViewById(R.id.txtwaktu);
            txtjumlah = v.findViewById(R.id.txtjumlah);
            txtsisasaldo = v.findViewById(R.id.txtsisasaldo);
            lyt_parent = v.findViewById(R.id.lyt_parent);
        }
    }

    private class LoadingViewHolder extends RecyclerView.ViewHolder {
        AVLoadingIndicatorView avLoadingIndicatorView;

        public LoadingViewHolder(View v) {
            super(v);
            avLoadingIndicatorView = v.findViewById(R.id.loading_av);
        }
    }

    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        this.onLoadMoreListener = onLoadMoreListener;
    }

    public void setOnItemClickListener(final OnItemClickListener mItemClickListener) {
        this.mOnItemClickListener = mItemClickListener;
    }

    @Override
    public int getItemViewType(int position) {
        // Null marks the footer row added by setLoading, so that row gets the loading layout.
        return original_items.get(position) != null ? VIEW_TYPE_ITEM : VIEW_TYPE_LOADING;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_ITEM) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_histori_saldo, parent, false);
            return new ItemViewHolder(v);
        }
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_loading_av, parent, false);
        return new LoadingViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Footer holders have nothing to bind.
        if (holder instanceof ItemViewHolder) {
            final Historisaldo item = original_items.get(position);
            ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
            itemViewHolder.txtketerangan.setText(item.keterangan);
            itemViewHolder.txtwaktu.setText(item.tanggal);
            itemViewHolder.txtjumlah.setText(formatAmount(item.jumlah));
            // Remaining balance after the mutation, labelled with a string resource and formatted
            // like the amount.
            itemViewHolder.txtsisasaldo.setText(ctx.getString(R.string.hist_sisa_saldo) + " " + formatAmount(item.sisasaldo));
            itemViewHolder.lyt_parent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(view, item, position);
                    }
                }
            });
        }
    }

    /**
     * Amounts arrive as text. A number is shown whole with dots between thousands, so "-15000"
     * reads "-15.000"; anything else is shown as it came.
     */
    private String formatAmount(String amount) {
        if (amount == null) return "";
        try {
            DecimalFormat formatter = new DecimalFormat("#,###,###");
            // Rounded to a whole number, since the pattern has no decimals: "1234567.8" becomes
            // "1,234,568" and then "1.234.568".
            return formatter.format(Double.parseDouble(amount)).replace(",", ".");
        } catch (NumberFormatException e) {
            // Non-numeric text, including an empty string, is returned unchanged.
            return amount;
        }
    }

    /**
     * Clears the loading flag and removes the footer placeholder.
     */
    public void setLoaded() {
        loading = false;
        // Walks backwards so that removing an entry does not shift the indexes still to be
        // checked; every null is removed, not only the last.
        for (int i = getItemCount() - 1; i >= 0; i--) {
            if (original_items.get(i) == null) {
                original_items.remove(i);
                notifyItemRemoved(i);
            }
        }
    }

    @Override
    public int getItemCount() {
        return original_items.size();
    }

    public void insertData(List<Historisaldo> items) {
        // Removes the footer first, so the new rows start right after the last real row rather
        // than after the placeholder.
        setLoaded();
        int positionStart = getItemCount();
        int itemCount = items.size();
        original_items.addAll(items);
        // Only the appended range is announced, so rows already on screen are not rebound.
        notifyItemRangeInserted(positionStart, itemCount);
    }

    public void setLoading() {
        // An empty list gets no footer; the first page shows the pull-to-refresh spinner instead.
        if (getItemCount() != 0) {
            original_items.add(null);
            // The footer index is computed after the add, so it is the last position.
            notifyItemInserted(getItemCount() - 1);
            loading = true;
        }
    }

    public void resetListData() {
        // A new empty list replaces the old one, so the caller's list keeps its rows and later
        // pages go into the new list.
        original_items = new ArrayList<>();
        notifyDataSetChanged();
    }

    public interface OnLoadMoreListener {
        void onLoadMore(int current_page);
    }

    public interface OnItemClickListener {
        void onItemClick(View view, Historisaldo obj, int pos);
    }

    private void lastItemViewDetector(RecyclerView recyclerView) {
        if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
            final LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    // The check runs only while scrolling starts or settles, not when scrolling
                    // returns to idle.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        return;
                    }
                    int pos = layoutManager.findLastVisibleItemPosition();
                    // Paging starts when the last visible row is within one page of the end; the
                    // page number is the count of loaded rows over the page size.
                    boolean load_more = pos >= getItemCount() - Appconfig.TRX_PER_REQUEST;
                    if (!loading && load_more && onLoadMoreListener != null) {
                        // Example: with a page size of 10 and 30 rows loaded, page 3 is requested.
                        int current_page = getItemCount() / Appconfig.TRX_PER_REQUEST;
                        onLoadMoreListener.onLoadMore(current_page);
                        // Set here as well as in setLoading, so the same scroll gesture cannot ask
                        // twice before the footer is added.
                        loading = true;
                    }
                }
            });
        }
    }
}
