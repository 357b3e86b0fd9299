/*
 * Shows data-package products in a RecyclerView and narrows them through Filterable. getFilter
 * hands out a single ItemFilter: its performFiltering builds a new matching list from
 * original_items, and its publishResults swaps that list into filtered_items and redraws. Binding,
 * counting and click positions all use filtered_items, so they match what is on screen.
 */
package irs.mobile.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import irs.mobile.app.R;
import irs.mobile.app.model.ProductDataPackage;

import java.util.ArrayList;
import java.util.List;

/**
 * List of data packages / pulsa products for FragmentPaketData; the filter matches product names by
 * case-insensitive substring.
 */
public class PaketDataAdapter extends RecyclerView.Adapter<PaketDataAdapter.ViewHolder> implements Filterable {

    private Context ctx;
    /**
     * The full list that filtering starts from; the constructor points both list fields at the
     * caller's list, so before the first filter they are the same object.
     */
    private List<ProductDataPackage> original_items = new ArrayList<>();
    private List<ProductDataPackage> filtered_items = new ArrayList<>();
    private ItemFilter mFilter = new ItemFilter();
    private OnItemClickListener mOnItemClickListener;

    public PaketDataAdapter(Context context, List<ProductDataPackage> items) {
        this.ctx = context;
        original_items = items;
        filtered_items = items;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, ProductDataPackage obj, int position);
    }

    public void setOnItemClickListener(final OnItemClickListener mItemClickListener) {
        this.mOnItemClickListener = mItemClickListener;
    }

    @Override
    public Filter getFilter() {
        return mFilter;
    }

    private class ItemFilter extends Filter {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            // Both sides are lower-cased, so the match ignores case: "xl" keeps "XL 10GB". An
            // empty constraint keeps every product that has a name.
            String filterString = constraint.toString().toLowerCase();
            List<ProductDataPackage> list = original_items;
            // A new list is built on each run, so original_items is never changed and clearing the
            // query brings everything back.
            final List<ProductDataPackage> nlist = new ArrayList<>(list.size());
            for (ProductDataPackage p : list) {
                // A product with a null name is never kept, not even for an empty query.
                if (p.product_name != null && p.product_name.toLowerCase().contains(filterString)) {
                    nlist.add(p);
                }
            }
            FilterResults results = new FilterResults();
            results.values = nlist;
            results.count = nlist.size();
            return results;
        }

        @Override
        @SuppressWarnings("unchecked")
        protected void publishResults(CharSequence constraint, FilterResults results) {
            filtered_items = (List<ProductDataPackage>) results.values;
            notifyDataSetChanged();
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView title;
        public View lyt_parent;

        public ViewHolder(View v) {
            super(v);
            title = v.findViewById(R.id.title);
            lyt_parent = v.findViewById(R.id.lyt_parent);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_paket_data, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final ProductDataPackage p = filtered_items.get(position);
        holder.title.setText(p.product_name);
        holder.lyt_parent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    // The position is the index in the filtered list, not in original_items.
                    mOnItemClickListener.onItemClick(v, p, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return filtered_items.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
