/*
 * Backs a searchable list of cities. original_items holds every city and filtered_items the ones
 * on screen; the adapter counts and binds only filtered_items. getFilter returns an ItemFilter
 * whose performFiltering builds a new list from original_items and whose publishResults swaps it
 * in and redraws the whole list. Tapping a row passes the city to the listener set with
 * setOnItemClickListener.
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
import irs.mobile.app.model.City;

import java.util.ArrayList;
import java.util.List;

/**
 * City picker list with a text filter, the counterpart of AdapterProvince and AdapterKecamatan.
 * A city shows with its type, such as "Kabupaten Bandung" beside "Kota Bandung"; the filter
 * matches that text by case-insensitive substring, so typing part of city_name finds it.
 */
public class AdapterCity extends RecyclerView.Adapter<AdapterCity.ViewHolder> implements Filterable {

    private OnItemClickListener mOnItemClickListener;
    private List<City> original_items = new ArrayList<>();
    private List<City> filtered_items = new ArrayList<>();
    private ItemFilter mFilter = new ItemFilter();
    private Context ctx;

    public AdapterCity(Context context, List<City> items) {
        ctx = context;
        // original_items is the caller's list itself, so insertData appends into it too;
        // filtered_items starts as a separate copy.
        original_items = items;
        filtered_items = new ArrayList<>(items);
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
    public Filter getFilter() {
        return mFilter;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, City obj, int pos);
    }

    public void setOnItemClickListener(final OnItemClickListener mItemClickListener) {
        this.mOnItemClickListener = mItemClickListener;
    }

    /**
     * Both lists are replaced, which also detaches the caller's list.
     */
    public void resetListData() {
        original_items = new ArrayList<>();
        filtered_items = new ArrayList<>();
        notifyDataSetChanged();
    }

    /**
     * Appends to both lists, placing the new rows after the ones currently shown.
     */
    public void insertData(List<City> items) {
        int positionStart = getItemCount();
        original_items.addAll(items);
        filtered_items.addAll(items);
        notifyItemRangeInserted(positionStart, items.size());
    }

    @Override
    public int getItemCount() {
        return filtered_items.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_province, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final City item = filtered_items.get(position);
        holder.title.setText(displayName(item));
        holder.lyt_parent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnItemClickListener != null) {
                    // Passes the City object and the position it was bound at.
                    mOnItemClickListener.onItemClick(view, item, position);
                }
            }
        });
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * A null city_name becomes empty and a null or empty type is left out; type "Kota" with name
     * "Bandung" gives "Kota Bandung".
     */
    private static String displayName(City city) {
        String name = city.city_name != null ? city.city_name : "";
        if (city.type == null || city.type.isEmpty()) return name;
        return city.type + " " + name;
    }

    private class ItemFilter extends Filter {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            // Filter runs this on a worker thread; publishResults runs on the main thread.
            String filterString = constraint.toString().toLowerCase();
            List<City> list = original_items;
            List<City> nlist = new ArrayList<>(list.size());
            for (City city : list) {
                // Matching the full display text means both parts count: "band" matches "Kota
                // Bandung" and "Kabupaten Bandung", "kota" matches every city of that type, and an
                // empty query matches all.
                if (displayName(city).toLowerCase().contains(filterString)) {
                    nlist.add(city);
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
            filtered_items = (List<City>) results.values;
            notifyDataSetChanged();
        }
    }
}
