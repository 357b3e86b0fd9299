/*
 * Lists RekapTransaksi records page by page, each showing product code and name, quantity and
 * total with dots as thousands separators, and an image. A null entry in original_items marks a
 * loading row that getItemViewType maps to item_loading_av; setLoading appends one and setLoaded
 * removes them. The scroll listener added by the constructor calls onLoadMoreListener with a page
 * number near the end of the list. The loading flag holds off more requests until setLoaded, which
 * insertData calls before appending a batch, and row taps go to the listener given to
 * setOnItemClickListener.
 */
package irs.mobile.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.wang.avi.AVLoadingIndicatorView;

import irs.mobile.app.Appconfig;
import irs.mobile.app.R;
import irs.mobile.app.model.RekapTransaksi;
import irs.mobile.app.utils.Tools;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class AdapterRekapTrx extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context ctx;
    private OnLoadMoreListener onLoadMoreListener;
    /**
     * Guards against repeated onLoadMore calls; set by setLoading and after a request, cleared by
     * setLoaded.
     */
    private boolean loading;
    private List<RekapTransaksi> original_items = new ArrayList<>();
    private final int VIEW_TYPE_ITEM = 0;
    private final int VIEW_TYPE_LOADING = 1;

    public AdapterRekapTrx(Context ctx, RecyclerView recyclerView, List<RekapTransaksi> items) {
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
        // A null entry is the loading row; every other entry is a real record.
        return original_items.get(position) != null ? VIEW_TYPE_ITEM : VIEW_TYPE_LOADING;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_ITEM) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_rekaptrx, parent, false);
            return new AdapterRekapTrx.ItemViewHolder(v);
        } else {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_loading_av, parent, false);
            return new AdapterRekapTrx.LoadingViewHolder(v);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof AdapterRekapTrx.ItemViewHolder) {
            final RekapTransaksi p = original_items.get(position);
            AdapterRekapTrx.ItemViewHolder vItem = (AdapterRekapTrx.ItemViewHolder) holder;
            vItem.txtkodeproduk.setText(p.kodeproduk);
            vItem.txtnamaproduk.setText(p.namaproduk);

            // One formatter serves quantity and total: 1200 shows as 1.200 and 3500000 as
            // 3.500.000, with fractions rounded away.
            DecimalFormat formatter = new DecimalFormat("#,###,###");
            String yourFormattedString = formatter.format(Double.valueOf(p.jumlah));
            yourFormattedString = yourFormattedString.replace(",", ".");
            vItem.txtjumlah.setText(yourFormattedString);


            String yourFormattedTotal = formatter.format(Double.valueOf(p.total));
            yourFormattedTotal = yourFormattedTotal.replace(",", ".");
            vItem.txttotal.setText(yourFormattedTotal);

            // imageproduk wins over imgurl, and both must be non-null. When both are empty no
            // image is loaded, and a recycled ImageView keeps what it showed for an earlier row.
            if (!p.imageproduk.isEmpty()) {
                Tools.displayImageOriginal(ctx, vItem.imageView, p.imageproduk);
            }else if (!p.imgurl.isEmpty()){
                Tools.displayImageOriginal(ctx, vItem.imageView, p.imgurl);
            }




            vItem.lyt_parent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemClickListener != null) {
                        // position is the index at bind time; later inserts or removals above this
                        // row are not reflected until it is bound again.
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
        void onItemClick(View view, RekapTransaksi obj, int pos);
    }

    public void setLoaded() {
        loading = false;
        // Each null found is removed and announced; getItemCount is re-read because the list
        // shrinks as it goes.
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
        public TextView txtkodeproduk;
        public TextView txttotal;
        public ImageView imageView;
        public TextView txtjumlah,txtnamaproduk;
        public View lyt_parent;

        public ItemViewHolder(View v) {
            super(v);
            txtkodeproduk = v.findViewById(R.id.txtkodeproduk);
            txtjumlah = v.findViewById(R.id.txtjumlah);
            txtnamaproduk = v.findViewById(R.id.txtnamaproduk);
            txttotal = v.findViewById(R.id.txttotal);
            imageView = v.findViewById(R.id.image);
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

    public void insertData(List<RekapTransaksi> items) {
        // Removing the loading row first keeps positionStart equal to the number of real records.
        setLoaded();
        int positionStart = getItemCount();
        int itemCount = items.size();
        original_items.addAll(items);
        notifyItemRangeInserted(positionStart, itemCount);
    }

    public void setLoading() {
        // An empty list gets no loading row.
        if (getItemCount() != 0) {
            original_items.add(null);
            // The new null sits at the last index, size minus one.
            notifyItemInserted(getItemCount() - 1);
            loading = true;
        }
    }

    public void resetListData() {
        // The caller's list is dropped in favour of a fresh one; the loading flag is not touched.
        original_items = new ArrayList<>();
        notifyDataSetChanged();
    }

    private void lastItemViewDetector(RecyclerView recyclerView) {
        // Only a LinearLayoutManager, including its subclasses, gets the listener, and it must be
        // set before this adapter is built.
        if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
            final LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    int lastPos = layoutManager.findLastVisibleItemPosition();
                    // Scroll-state changes into dragging or settling run the check; coming to rest
                    // does not.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        return;
                    }
                    // With 10 per request and 40 rows, the request fires once position 30 is the
                    // last visible one.
                    boolean bottomMode = lastPos >= getItemCount() - Appconfig.TOPUP_DEPOSIT_PER_REQUEST;
                    if (!loading && bottomMode) {
                        if (onLoadMoreListener != null) {
                            // 40 rows at 10 per request give page 4; a short final batch such as
                            // 35 rows gives 3.
                            int current_page = getItemCount() / Appconfig.TOPUP_DEPOSIT_PER_REQUEST;
                            onLoadMoreListener.onLoadMore(current_page);
                            loading = true;
                        }
                    }
                }
            });
        }
    }

    /**
     * Ids equal positions, so they only identify a row while the list is unchanged.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    private AdapterRekapTrx.OnItemClickListener mOnItemClickListener;
    public void setOnItemClickListener(final AdapterRekapTrx.OnItemClickListener mItemClickListener) {
        this.mOnItemClickListener = mItemClickListener;
    }


}
