/*
 * Shows transaction history rows with a colour-coded status label and loads further pages while
 * the user scrolls. A null entry in the list stands for the trailing spinner row. The scroll
 * listener asks for the next page and marks the adapter as loading. setLoading appends that
 * spinner, and insertData removes it through setLoaded before adding the new rows, which lets
 * another page be requested. Row clicks go to the registered item listener with the entry and its
 * bound position.
 */
package irs.mobile.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.wang.avi.AVLoadingIndicatorView;

import irs.mobile.app.Appconfig;
import irs.mobile.app.R;
import irs.mobile.app.customfonts.TextViewSFProDisplayRegular;
import irs.mobile.app.model.Transaksi;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class AdapterHistoriTransaksi extends RecyclerView.Adapter<RecyclerView.ViewHolder>  {

    private final int VIEW_TYPE_ITEM = 0;
    private final int VIEW_TYPE_LOADING = 1;
    private OnItemClickListener mOnItemClickListener;
    private OnLoadMoreListener onLoadMoreListener;
    /**
     * Becomes the list passed to the constructor, shared with the caller until resetListData
     * replaces it. Null entries mark the spinner row.
     */
    private List<Transaksi> original_items = new ArrayList<>();
    /**
     * Guards against repeated page requests. It is set when onLoadMore fires or a spinner is
     * added, and cleared only in setLoaded.
     */
    private boolean loading;
    private Context ctx;

    public AdapterHistoriTransaksi(Context context, RecyclerView view, List<Transaksi> items) {
        ctx = context;
        original_items = items;
        lastItemViewDetector(view);
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        public View lyt_parent;
        public TextViewSFProDisplayRegular txtsn,txtkodetujuan,txtharga,txtwaktu,txtstatus;

        public ItemViewHolder(View v) {
            super(v);
            txtsn = (TextViewSFProDisplayRegular) v.findViewById(R.id.txthistoritrx_sn);
            txtkodetujuan = (TextViewSFProDisplayRegular) v.findViewById(R.id.txthistoritrx_produk_tujuan);
            txtharga = (TextViewSFProDisplayRegular) v.findViewById(R.id.txthistoritrx_harga);
            txtwaktu = (TextViewSFProDisplayRegular) v.findViewById(R.id.txthistoritrx_waktu);
            txtstatus = (TextViewSFProDisplayRegular) v.findViewById(R.id.txthistoritrx_status);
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

    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        this.onLoadMoreListener = onLoadMoreListener;
    }
    public void setOnItemClickListener(final AdapterHistoriTransaksi.OnItemClickListener mItemClickListener) {
        this.mOnItemClickListener = mItemClickListener;
    }

    @Override
    public int getItemViewType(int position) {
        // Null entries map to the loading layout and all others to the transaction layout.
        return original_items.get(position) != null ? VIEW_TYPE_ITEM : VIEW_TYPE_LOADING;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder vh;
        if (viewType == VIEW_TYPE_ITEM) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.items_transaksi, parent, false);
            vh = new AdapterHistoriTransaksi.ItemViewHolder(v);
        } else {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_loading_av, parent, false);
            vh = new AdapterHistoriTransaksi.LoadingViewHolder(v);
        }
        return vh;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof AdapterHistoriTransaksi.ItemViewHolder) {
            final Transaksi item = original_items.get(position);
            final AdapterHistoriTransaksi.ItemViewHolder itemViewHolder = (AdapterHistoriTransaksi.ItemViewHolder) holder;
            itemViewHolder.txtwaktu.setText(item.waktu);
            itemViewHolder.txtsn.setText(item.sn);
            // The comparison is exact and case-sensitive. "SUKSES" gives green and "GAGAL" gives
            // red; any other text, including other casing, falls to blue. The text colour is white
            // in every branch.
            if (item.statustext.equals("SUKSES")){
                itemViewHolder.txtstatus.setTextColor(ContextCompat.getColor(ctx, R.color.white));
                itemViewHolder.txtstatus.setBackgroundColor(ContextCompat.getColor(ctx, R.color.material_green_500));
            }else if (item.statustext.equals("GAGAL")){
                itemViewHolder.txtstatus.setTextColor(ContextCompat.getColor(ctx, R.color.white));
                itemViewHolder.txtstatus.setBackgroundColor(ContextCompat.getColor(ctx, R.color.red_bs));
            }else{
                itemViewHolder.txtstatus.setTextColor(ContextCompat.getColor(ctx, R.color.white));
                itemViewHolder.txtstatus.setBackgroundColor(ContextCompat.getColor(ctx, R.color.blue));
            }
            DecimalFormat formatter = new DecimalFormat("#,###,###");
            // When the grouping separator is a comma, a price of 25000 formats as "25,000" and is
            // shown as "25.000".
            String harga = formatter.format(Double.valueOf(item.harga)).replace(",",".");
            itemViewHolder.txtharga.setText(harga);
            itemViewHolder.txtstatus.setText(item.statustext);
            itemViewHolder.txtkodetujuan.setText(item.kodetujuan);
            // A new listener replaces the old one on each bind, carrying this bind's item and
            // position.
            itemViewHolder.lyt_parent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(view,item, position);
                    }
                }
            });
        } else if (holder instanceof AdapterHistoriTransaksi.LoadingViewHolder) {
        }
    }

    /**
     * Resets the flag and removes null placeholders one at a time, notifying each removal so the
     * spinner row disappears.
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

    public void insertData(List<Transaksi> items) {
        // Removing the spinner first keeps positionStart at the true end. For example, 30 rows
        // including a spinner drop to 29, so new rows are reported from 29.
        setLoaded();
        int positionStart = getItemCount();
        int itemCount = items.size();
        original_items.addAll(items);
        notifyItemRangeInserted(positionStart, itemCount);
    }

    public void setLoading() {
        // Does nothing on an empty list, so a first page never shows a spinner through this
        // method.
        if (getItemCount() != 0) {
            original_items.add(null);
            notifyItemInserted(getItemCount() - 1);
            loading = true;
        }
    }

    public void resetListData() {
        // A fresh list replaces the shared one, and a full refresh redraws every row.
        original_items = new ArrayList<>();
        notifyDataSetChanged();
    }

    public interface OnLoadMoreListener {
        void onLoadMore(int current_page);
    }

    @Override
    public long getItemId(int position) {
        // Uses the position as the id, so ids shift when rows are inserted or removed.
        return  position;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, Transaksi obj, int pos);
    }


    private void lastItemViewDetector(RecyclerView recyclerView) {
        // The scroll hook exists only when a LinearLayoutManager is set before construction. Any
        // other layout manager gets no paging.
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
                    // The load starts when the last visible row is within one page of the end. For
                    // example, with a page size of 10 and 40 rows, that happens at position 30 or
                    // later.
                    boolean load_more = pos >= getItemCount() - Appconfig.TRX_PER_REQUEST;
                    if (!loading && load_more && onLoadMoreListener != null) {
                        // Integer division counts full pages already held, for example 40 / 10 =
                        // 4.
                        int current_page = getItemCount() / Appconfig.TRX_PER_REQUEST;
                        onLoadMoreListener.onLoadMore(current_page);
                        // The flag is raised after notifying, blocking further requests until
                        // insertData or setLoaded runs.
                        loading = true;
                    }
                }
            });
        }
    }

}
