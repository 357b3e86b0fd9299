/*
 * Shows categories as tappable rows with an icon and a name, and narrows them by typed text. Two
 * lists are kept: original_items, the full set that the filter always searches, and
 * filtered_items, the set the RecyclerView shows. Both start as the same list passed in. getFilter
 * hands out one shared ItemFilter, whose results replace filtered_items and redraw every row. A
 * row tap reports the category and its current position in the filtered list to the listener set
 * by setOnItemClickListener.
 */
package irs.mobile.app.marketplace.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import irs.mobile.app.R;
import irs.mobile.app.marketplace.model.Category;
import irs.mobile.app.utils.Tools;

import java.util.ArrayList;
import java.util.List;

/**
 * Category picker rows for the add-product form; the filter keeps the categories whose name
 * contains the typed text, ignoring case.
 */
public class AdapterCategoryMarketPlace extends RecyclerView.Adapter<AdapterCategoryMarketPlace.ViewHolder> implements Filterable {

    private Activity act;
    /**
     * Never replaced after construction, so every filter pass starts from the full list and not
     * from the previous result.
     */
    private List<Category> original_items;
    /**
     * Row binding and getItemCount both read this list, so it decides what is on screen.
     */
    private List<Category> filtered_items;
    private ItemFilter mFilter = new ItemFilter();
    private OnItemClickListener mOnItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(View view, Category obj, int pos);
    }

    public void setOnItemClickListener(OnItemClickListener mItemClickListener) {
        this.mOnItemClickListener = mItemClickListener;
    }

    public AdapterCategoryMarketPlace(Activity act, List<Category> items) {
        this.act = act;
        this.original_items = items;
        this.filtered_items = items;
    }

    @Override
    public Filter getFilter() {
        return mFilter;
    }

    private class ItemFilter extends Filter {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            String filterString = constraint.toString().toLowerCase().trim();
            List<Category> nlist = new ArrayList<>();
            for (Category c : original_items) {
                if (c.name != null && c.name.toLowerCase().contains(filterString)) {
                    nlist.add(c);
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
            filtered_items = (List<Category>) results.values;
            notifyDataSetChanged();
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView icon;
        public TextView name;
        public View lyt_parent;

        public ViewHolder(View v) {
            super(v);
            icon = v.findViewById(R.id.icon);
            name = v.findViewById(R.id.name);
            lyt_parent = v.findViewById(R.id.lyt_parent);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_category_market, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final Category c = filtered_items.get(position);
        holder.name.setText(c.name);
        Tools.displayImageOriginal(act, holder.icon, c.icon);
        holder.lyt_parent.setOnClickListener(view -> {
            if (mOnItemClickListener != null) {
                // The position is read at tap time and counts places in the filtered list, not in
                // original_items.
                mOnItemClickListener.onItemClick(view, c, holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return filtered_items.size();
    }
}
