/*
 * Shows Province names in a RecyclerView that can be narrowed by a text filter. original_items
 * holds everything loaded, while filtered_items is what getItemCount and onBindViewHolder read.
 * The constructor points both at the caller's list, and ItemFilter replaces filtered_items with
 * case-insensitive substring matches taken from original_items. insertData appends batches,
 * resetListData empties both lists, and row taps go to an optional OnItemClickListener.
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
import irs.mobile.app.model.Province;

import java.util.ArrayList;
import java.util.List;

public class AdapterProvince extends RecyclerView.Adapter<AdapterProvince.ViewHolder> implements Filterable {

    private Context ctx;
    /**
     * These initial empty lists are replaced by the constructor's argument.
     */
    private List<Province> original_items = new ArrayList<>();
    private List<Province> filtered_items = new ArrayList<>();
    private AdapterProvince.ItemFilter mFilter = new AdapterProvince.ItemFilter();
    private final int VIEW_TYPE_ITEM = 0;
    private final int VIEW_TYPE_LOADING = 1;


    @Override
    public Filter getFilter() {
        return mFilter;
    }

    private class ItemFilter extends Filter {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {

            // The constraint must be non-null. An empty constraint matches every province, since
            // every string contains the empty string; "jawa" matches "Jawa Barat".
            String filterString = constraint.toString().toLowerCase();
            FilterResults results = new FilterResults();
            List<Province> list = original_items;
            int count = list.size();
            // Filter runs performFiltering off the main thread, so this loop reads original_items
            // while the UI may still be showing the previous filtered_items.
            final List<Province> nlist = new ArrayList<>(count);
            String filterableString;

            for (int i = 0; i < count; i++) {
                filterableString = list.get(i).province.toLowerCase();
                if (filterableString.contains(filterString)) {
                    nlist.add(list.get(i));
                }
            }
            results.values = nlist;
            results.count = nlist.size();
            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // From here filtered_items is a list of its own, no longer shared with original_items,
            // so insertData must append to both.
            filtered_items = (List<Province>) results.values;
            notifyDataSetChanged();
        }

    }

    public AdapterProvince(Context context, List<Province> items) {
        this.ctx = context;
        original_items = items;
        filtered_items = items;
    }

    @Override
    public long getItemId(int position) {
        return position;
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
    public int getItemCount() {
        return filtered_items.size();
    }


    @Override
    public AdapterProvince.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_province, parent, false);
        AdapterProvince.ViewHolder vh = new AdapterProvince.ViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(final AdapterProvince.ViewHolder holder, final int position) {
        // position is captured per bind, so the listener reports the index this row had in
        // filtered_items when it was bound.
        final Province p = filtered_items.get(position);
        holder.title.setText(p.province);
        holder.lyt_parent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(v, p, position);
                }
            }
        });
    }

    public interface OnItemClickListener {
        void onItemClick(View view, Province province, int pos);
    }

    public void setOnItemClickListener(final AdapterProvince.OnItemClickListener mItemClickListener) {
        this.mOnItemClickListener = mItemClickListener;
    }

    public void resetListData() {
        // Two separate lists are created, so after a reset insertData appends to each one.
        original_items = new ArrayList<>();
        filtered_items = new ArrayList<>();
        notifyDataSetChanged();
    }

    public void insertData(List<Province> items) {
        // positionStart is measured on filtered_items because that is what the view shows; new
        // items are appended to it without being matched against any active filter.
        int positionStart = getItemCount();
        int itemCount = items.size();
        original_items.addAll(items);
        // While the two fields share one list, the first addAll already covers both.
        if (filtered_items != original_items) filtered_items.addAll(items);
        notifyItemRangeInserted(positionStart, itemCount);
    }

    private OnItemClickListener mOnItemClickListener;
}
