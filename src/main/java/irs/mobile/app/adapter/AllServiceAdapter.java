/*
 * Feeds a RecyclerView grid from a list that mixes services with null placeholders.
 * getItemViewType picks the tile layout or the loading layout by whether the entry is null, and
 * onBindViewHolder fills only real tiles. setLoading appends a placeholder before a request, and
 * insertData removes every placeholder through setLoaded before appending the new services, so the
 * spinner goes away when data arrives. Taps go to the OnItemClickListener with the service and its
 * position.
 */
package irs.mobile.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import irs.mobile.app.R;
import irs.mobile.app.model.AllService;
import irs.mobile.app.utils.Tools;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid of the server's service menu ("Produk &amp; Layanan"). Each tile shows the service icon
 * (a URL) and its label. A null entry stands for the loading tile shown while a request runs.
 */
public class AllServiceAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final int VIEW_TYPE_ITEM = 0;
    private final int VIEW_TYPE_LOADING = 1;

    private List<AllService> items = new ArrayList<>();
    private Context ctx;
    private OnItemClickListener mOnItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(View view, AllService obj, int position);
    }

    public void setOnItemClickListener(final OnItemClickListener mItemClickListener) {
        this.mOnItemClickListener = mItemClickListener;
    }

    public AllServiceAdapter(Context context, RecyclerView view, List<AllService> items) {
        this.ctx = context;
        // The caller's list is used as it is and later changed by setLoading, setLoaded and
        // insertData; it must not be null.
        this.items = items;
    }

    public class OriginalViewHolder extends RecyclerView.ViewHolder {
        public ImageView image;
        public TextView title;
        public View lyt_parent;

        public OriginalViewHolder(View v) {
            super(v);
            image = v.findViewById(R.id.dash_image);
            title = v.findViewById(R.id.header);
            lyt_parent = v.findViewById(R.id.itemsdasboard);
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
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.itemsmenuhome, parent, false);
            return new OriginalViewHolder(v);
        }
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_loading_av, parent, false);
        return new ProgressViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Loading tiles have nothing to bind, so only an OriginalViewHolder is filled.
        if (holder instanceof OriginalViewHolder) {
            final AllService obj = items.get(position);
            OriginalViewHolder vItem = (OriginalViewHolder) holder;
            vItem.title.setText(obj.label);
            Tools.displayImageOriginal(ctx, vItem.image, obj.image);
            vItem.lyt_parent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(view, obj, position);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void insertData(List<AllService> list) {
        setLoaded();
        // Read after setLoaded so the start skips the removed placeholders: with [A, B, null] the
        // null goes, the size becomes 2, and adding [C, D] announces rows 2 and 3.
        int positionStart = getItemCount();
        items.addAll(list);
        notifyItemRangeInserted(positionStart, list.size());
    }

    /** Adds the loading tile at the end (once). */
    public void setLoading() {
        // Adds a placeholder only when the list is empty or its last entry is real, so repeated
        // calls during one load leave a single spinner.
        if (getItemCount() == 0 || items.get(getItemCount() - 1) != null) {
            items.add(null);
            notifyItemInserted(getItemCount() - 1);
        }
    }

    /** Removes the loading tile(s). */
    public void setLoaded() {
        // Walks from the end so that removing an entry does not shift the indices still to be
        // checked, and each notifyItemRemoved gets the position the row had at that moment.
        for (int i = getItemCount() - 1; i >= 0; i--) {
            if (items.get(i) == null) {
                items.remove(i);
                notifyItemRemoved(i);
            }
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
