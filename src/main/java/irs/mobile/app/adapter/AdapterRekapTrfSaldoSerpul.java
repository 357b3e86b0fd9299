/*
 * Lists TrfSaldoSerpul records page by page. A null entry in original_items marks a loading row:
 * getItemViewType maps it to the item_loading_av layout, setLoading appends one and setLoaded
 * removes them. The scroll listener added by the constructor asks onLoadMoreListener for the next
 * page when the last visible row gets close to the end. The loading flag holds back further
 * requests until setLoaded clears it, which insertData does before appending the new batch.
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
import irs.mobile.app.model.TrfSaldoSerpul;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class AdapterRekapTrfSaldoSerpul extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context ctx;
    private OnLoadMoreListener onLoadMoreListener;
    /**
     * True from the moment a page is requested or a loading row is added until setLoaded runs; it
     * blocks duplicate onLoadMore calls.
     */
    private boolean loading;
    private List<TrfSaldoSerpul> original_items = new ArrayList<>();
    private final int VIEW_TYPE_ITEM = 0;
    private final int VIEW_TYPE_LOADING = 1;

    public AdapterRekapTrfSaldoSerpul(Context ctx, RecyclerView recyclerView, List<TrfSaldoSerpul> items) {
        this.ctx = ctx;
        // The caller's list is kept by reference, so setLoading and insertData change it too until
        // resetListData swaps in a new one.
        this.original_items = items;
        lastItemViewDetector(recyclerView);
    }

    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        this.onLoadMoreListener = onLoadMoreListener;
    }

    @Override
    public int getItemViewType(int position) {
        return original_items.get(position) != null ? VIEW_TYPE_ITEM : VIEW_TYPE_LOADING;
    }

    public void setLoading() {
        // An empty list gets no loading row.
        if (getItemCount() != 0) {
            original_items.add(null);
            // After the add, the null sits at the last index, size minus one.
            notifyItemInserted(getItemCount() - 1);
            loading = true;
        }
    }

    public void resetListData() {
        // Leaves the loading flag as it was.
        original_items = new ArrayList<>();
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_ITEM) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_rekap_trfsaldo, parent, false);
            return new AdapterRekapTrfSaldoSerpul.ItemViewHolder(v);
        } else {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_loading_av, parent, false);
            return new AdapterRekapTrfSaldoSerpul.LoadingViewHolder(v);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof AdapterRekapTrfSaldoSerpul.ItemViewHolder) {
            final TrfSaldoSerpul p = original_items.get(position);
            AdapterRekapTrfSaldoSerpul.ItemViewHolder vItem = (AdapterRekapTrfSaldoSerpul.ItemViewHolder) holder;
            // Reseller id and name joined by one space, e.g. R01 and Maju give "R01 Maju".
            String ketstr = String.format("%s %s", p.idreseller, p.namareseller);
            vItem.txtketerangan.setText(ketstr);
            vItem.txtwaktu.setText(p.waktu);
            final double amount = Double.valueOf(p.jumlah);
            // 250000 formats as 250,000 and shows as 250.000; fractions are rounded away and -1500
            // shows as -1.500.
            DecimalFormat formatter = new DecimalFormat("#,###,###");
            String string = formatter.format(amount);
            string = string.replace(",", ".");
            vItem.txtjumlah.setText(string);

            vItem.lyt_parent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(v, p, position);
                    }
                }
            });
        }
    }

    public interface OnLoadMoreListener {
        void onLoadMore(int current_page);
    }

    public interface OnItemClickListener {
        void onItemClick(View view, TrfSaldoSerpul obj, int pos);
    }

    public void setLoaded() {
        loading = false;
        // getItemCount is re-read on each pass because every removal shortens the list.
        for (int i = 0; i < getItemCount(); i++) {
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

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        public TextView txtketerangan;
        public TextView txtjumlah,txtwaktu;
        public View lyt_parent;

        public ItemViewHolder(View v) {
            super(v);
            txtketerangan = v.findViewById(R.id.txtketerangan);
            txtjumlah = v.findViewById(R.id.txtjumlah);
            txtwaktu = v.findViewById(R.id.txtwaktu);
            lyt_parent = v.findViewById(R.id.lyt_parent);
        }
    }

    private class LoadingViewHolder extends RecyclerView.ViewHolder {
        AVLoadingIndicatorView avLoadingIndicatorView;
        public LoadingViewHolder(View v) {
            super(v);
            avLoadingIndicatorView = (AVLoadingIndicatorView)v.findViewById(R.id.loading_av);
        }
    }

    public void insertData(List<TrfSaldoSerpul> items) {
        // Dropping the loading row first makes positionStart the index right after the last real
        // record.
        setLoaded();
        int positionStart = getItemCount();
        int itemCount = items.size();
        original_items.addAll(items);
        notifyItemRangeInserted(positionStart, itemCount);
    }
    private void lastItemViewDetector(RecyclerView recyclerView) {
        // Without a LinearLayoutManager already set on the RecyclerView, no listener is added and
        // onLoadMore is never called.
        if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
            final LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    int lastPos = layoutManager.findLastVisibleItemPosition();
                    // The check runs when scrolling starts dragging or settling, not when it comes
                    // to rest.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        return;
                    }
                    // With 10 rows per request and 30 rows loaded, a request fires once the last
                    // visible position reaches 20.
                    boolean bottomMode = lastPos >= getItemCount() - Appconfig.TOPUP_DEPOSIT_PER_REQUEST;
                    if (!loading && bottomMode) {
                        if (onLoadMoreListener != null) {
                            // Integer division: 30 rows at 10 per request give page 3, and 25 rows
                            // give page 2.
                            int current_page = getItemCount() / Appconfig.TOPUP_DEPOSIT_PER_REQUEST;
                            onLoadMoreListener.onLoadMore(current_page);
                            // Set only after a request goes out, so with no listener the check
                            // repeats on each scroll.
                            loading = true;
                        }
                    }
                }
            });
        }
    }

    private OnItemClickListener mOnItemClickListener;
}
