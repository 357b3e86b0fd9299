/*
 * Shows a top-up history list that grows by pages as the user scrolls. The backing list holds real
 * entries plus null entries, and a null entry is drawn as a spinner row. The scroll listener from
 * lastItemViewDetector calls onLoadMore near the end and sets the loading flag. The caller then
 * calls setLoading to add the spinner and insertData to append the next page. insertData calls
 * setLoaded, which removes the spinner and clears the flag, so the next page can be requested.
 */
package irs.mobile.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.wang.avi.AVLoadingIndicatorView;

import irs.mobile.app.Appconfig;
import irs.mobile.app.R;
import irs.mobile.app.customfonts.TextViewSFProDisplayRegular;
import irs.mobile.app.model.TopupDepositHistori;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class AdapterHistoriTopup extends RecyclerView.Adapter<RecyclerView.ViewHolder>  {

    private final int VIEW_TYPE_ITEM = 0;
    private final int VIEW_TYPE_LOADING = 1;
    private OnItemClickListener mOnItemClickListener;
    private OnLoadMoreListener onLoadMoreListener;
    /**
     * Replaced by the constructor with the caller's list, so that list object is shared until
     * resetListData swaps in a fresh one. Null entries here are spinner placeholders.
     */
    private List<TopupDepositHistori> original_items = new ArrayList<>();
    /**
     * True from the moment a page is requested or a spinner is added. Only setLoaded clears it,
     * and while it is true the scroll listener requests nothing more.
     */
    private boolean loading;
    private Context ctx;

    public AdapterHistoriTopup(Context context, RecyclerView view, List<TopupDepositHistori> items) {
        ctx = context;
        original_items = items;
        lastItemViewDetector(view);
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        public View lyt_parent;
        public TextViewSFProDisplayRegular txtketerangan,txtjumlah,txtwaktu;

        public ItemViewHolder(View v) {
            super(v);
            txtketerangan = (TextViewSFProDisplayRegular) v.findViewById(R.id.txtketerangan);
            txtjumlah = (TextViewSFProDisplayRegular) v.findViewById(R.id.txtjumlah);
            txtwaktu = (TextViewSFProDisplayRegular) v.findViewById(R.id.txtwaktu);
            lyt_parent = (View) v.findViewById(R.id.lyt_parent);
        }
    }

    private class LoadingViewHolder extends RecyclerView.ViewHolder {
        AVLoadingIndicatorView avLoadingIndicatorView;
        public LoadingViewHolder(View v) {
            super(v);
            avLoadingIndicatorView =  (AVLoadingIndicatorView) v.findViewById(R.id.loading_av);
        }
    }
    @Override
    public long getItemId(int position) {
        // Ids are positions, so a row's id changes whenever rows before it are added or removed.
        return  position;
    }
    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        this.onLoadMoreListener = onLoadMoreListener;
    }
    public void setOnItemClickListener(final AdapterHistoriTopup.OnItemClickListener mItemClickListener) {
        this.mOnItemClickListener = mItemClickListener;
    }

    @Override
    public int getItemViewType(int position) {
        // A null entry selects the spinner layout. Every non-null entry uses the item layout.
        return original_items.get(position) != null ? VIEW_TYPE_ITEM : VIEW_TYPE_LOADING;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder vh;
        if (viewType == VIEW_TYPE_ITEM) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_topup_saldo, parent, false);
            vh = new AdapterHistoriTopup.ItemViewHolder(v);
        } else {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_loading_av, parent, false);
            vh = new AdapterHistoriTopup.LoadingViewHolder(v);
        }
        return vh;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof AdapterHistoriTopup.ItemViewHolder) {
            final TopupDepositHistori item = original_items.get(position);
            final AdapterHistoriTopup.ItemViewHolder itemViewHolder = (AdapterHistoriTopup.ItemViewHolder) holder;
            itemViewHolder.txtketerangan.setText(item.keterangan);
            itemViewHolder.txtwaktu.setText(item.waktu);
            // With a comma grouping separator, an amount of 1500000 becomes "1,500,000" and then
            // "1.500.000" after the replace below.
            DecimalFormat formatter = new DecimalFormat("#,###,###");
            String jumlah = formatter.format(Double.valueOf(item.jumlah)).replace(",",".");
            itemViewHolder.txtjumlah.setText(jumlah);
            // The listener is set again on every bind, and it captures the position this bind
            // received.
            itemViewHolder.lyt_parent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(view, item, position);
                    }
                }
            });
        } else if (holder instanceof AdapterHistoriTopup.LoadingViewHolder) {
        }
    }

    /**
     * Clears the flag and removes null placeholders, reporting each removal so the RecyclerView
     * drops the spinner row.
     */
    public void setLoaded() {
        loading = false;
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

    public void insertData(List<TopupDepositHistori> items) {
        // The spinner is removed first so the insert starts at the real end. For example, 20 items
        // plus a spinner make 21 rows; after setLoaded there are 20, and the new rows are reported
        // starting at 20.
        setLoaded();
        int positionStart = getItemCount();
        int itemCount = items.size();
        original_items.addAll(items);
        notifyItemRangeInserted(positionStart, itemCount);
    }

    public void setLoading() {
        // An empty list gets no spinner and the flag is left unchanged.
        if (getItemCount() != 0) {
            original_items.add(null);
            // The spinner is appended last, so its position is size minus one.
            notifyItemInserted(getItemCount() - 1);
            loading = true;
        }
    }

    public void resetListData() {
        // Swaps in a new list, so the list passed to the constructor is no longer modified by this
        // adapter.
        original_items = new ArrayList<>();
        notifyDataSetChanged();
    }

    public interface OnLoadMoreListener {
        void onLoadMore(int current_page);
    }

    public interface OnItemClickListener {
        void onItemClick(View view, TopupDepositHistori obj, int pos);
    }


    private void lastItemViewDetector(RecyclerView recyclerView) {
        // The listener is attached only if a LinearLayoutManager is already set when the adapter
        // is built, so the layout manager must be set first.
        if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
            final LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    int pos = layoutManager.findLastVisibleItemPosition();
                    // only check for more data while the list is moving
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        return;
                    }
                    // If the page size were 10 and 20 rows were loaded, the load would start once
                    // the last visible position reached 10.
                    boolean load_more = pos >= getItemCount() - Appconfig.TOPUP_DEPOSIT_PER_REQUEST;
                    if (!loading && load_more && onLoadMoreListener != null) {
                        // Integer division gives the count of full pages already loaded, for
                        // example 20 / 10 = 2.
                        int current_page = getItemCount() / Appconfig.TOPUP_DEPOSIT_PER_REQUEST;
                        onLoadMoreListener.onLoadMore(current_page);
                        // The flag is set after the callback so later scroll-state changes do not
                        // request the same page again.
                        loading = true;
                    }
                }
            });
        }
    }

}
