/*
 * Shows a searchable list of districts by their subdistrict name and reports taps to a listener.
 * Binding and the item count read filtered_items, while the filter always searches original_items.
 * The two fields share one list object until a filter result or resetListData separates them.
 * insertData adds new districts to both lists without adding them twice.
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
import irs.mobile.app.model.District;

import java.util.ArrayList;
import java.util.List;

public class AdapterKecamatan extends RecyclerView.Adapter<AdapterKecamatan.ViewHolder> implements Filterable {

    private final int VIEW_TYPE_ITEM = 0;
    private final int VIEW_TYPE_LOADING = 1;
    private OnItemClickListener mOnItemClickListener;
    private List<District> original_items = new ArrayList<>();
    /**
     * Holds what is displayed. Positions given to the click listener are indexes into this list.
     */
    private List<District> filtered_items = new ArrayList<>();
    private ItemFilter mFilter = new ItemFilter();
    private Context ctx;

    public AdapterKecamatan(Context context, List<District> items) {
        ctx = context;
        original_items = items;
        // Both fields start as the same list object until a filter or reset splits them.
        filtered_items = items;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView title;
        public View lyt_parent;

        public ViewHolder(View v) {
            super(v);
            title = (TextView) v.findViewById(R.id.title);
            lyt_parent = (View) v.findViewById(R.id.lyt_parent);
        }
    }

    public Filter getFilter() {
        return mFilter;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, District obj, int pos);
    }

    public void setOnItemClickListener(final OnItemClickListener mItemClickListener) {
        this.mOnItemClickListener = mItemClickListener;
    }

    public void resetListData() {
        // Creates two separate lists, so insertData afterwards adds to each of them.
        original_items = new ArrayList<>();
        filtered_items = new ArrayList<>();
        notifyDataSetChanged();
    }

    public void insertData(List<District> items) {
        // The start index comes from the displayed list, because that list sets the adapter's
        // positions.
        int positionStart = getItemCount();
        int itemCount =  items.size();
        original_items.addAll(items);
        // When both fields are the same object, the line above already added the items, and a
        // second addAll would show each one twice. For example, 5 shared items plus 3 new ones
        // give 8, not 11.
        if (filtered_items != original_items) filtered_items.addAll(items);
        notifyItemRangeInserted(positionStart, itemCount);
    }

    @Override
    public int getItemCount() {
        return filtered_items.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder vh;
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_province, parent, false);
        vh = new AdapterKecamatan.ViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        if (holder instanceof AdapterKecamatan.ViewHolder) {
            // Reads the filtered list, so a tap reports the item and index as displayed, not its
            // place in the full list.
            final District item = filtered_items.get(position);
            final AdapterKecamatan.ViewHolder itemViewHolder = (AdapterKecamatan.ViewHolder) holder;
            itemViewHolder.title.setText(item.subdistrict_name);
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

    @Override
    public long getItemId(int position) {
        return  position;
    }

    private class ItemFilter extends Filter {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {

            // Both sides are lowercased, so matching ignores case. An empty query matches every
            // district because any name contains the empty string.
            String filterString = constraint.toString().toLowerCase();
            FilterResults results = new FilterResults();

            // Always starts from the full list, so each new query replaces the previous results
            // instead of narrowing them.
            final List<District> list = original_items;

            int count = list.size();
            final ArrayList<District> nlist = new ArrayList<District>(count);

            District filterableString ;

            for (int i = 0; i < list.size(); i++) {
                filterableString = list.get(i);
                if (filterableString.subdistrict_name.toLowerCase().contains(filterString)) {
                    nlist.add(list.get(i));
                }
            }

            results.values = nlist;
            results.count = nlist.size();

            return results;
        }
        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Installs the result as a new list object, after which original_items and
            // filtered_items differ and insertData adds to both.
            filtered_items = (List<District>) results.values;
            notifyDataSetChanged();
        }
    }

}
