/*
 * Shows a searchable list of banks by name and code. The adapter keeps the full list and the
 * subset currently shown. ItemFilter builds a new subset from the full list with a
 * case-insensitive substring match on name plus code, and publishResults swaps it in and
 * refreshes. A tap on a row reports the bank and its position within the shown subset to the
 * registered listener.
 */
package irs.mobile.app.kaspro.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import irs.mobile.app.R;
import irs.mobile.app.kaspro.model.Banks;

import java.util.ArrayList;
import java.util.List;

public class BanksListAdapter extends RecyclerView.Adapter<BanksListAdapter.ViewHolder> implements Filterable {

    private OnItemClickListener mOnItemClickListener;

    public interface OnItemClickListener {
        public void onItemClick(View view, Banks obj, int position);
    }

    public void setOnItemClickListener(final OnItemClickListener mItemClickListener) {
        this.mOnItemClickListener = mItemClickListener;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView title;
        public TextView subtitle;
        public View lyt_parent;

        public ViewHolder(View v) {
            super(v);
            title = (TextView) v.findViewById(R.id.title);
            subtitle = (TextView) v.findViewById(R.id.subtitle);
            lyt_parent = (View) v.findViewById(R.id.lyt_parent);
        }
    }

    /**
     * Both fields start as the same caller list reference; filtering never changes original_items
     * and only replaces filtered_items.
     */
    private List<Banks> original_items = new ArrayList<>();
    private List<Banks> filtered_items = new ArrayList<>();
    private Context ctx;
    /**
     * A single filter instance is returned to every getFilter caller.
     */
    private BanksListAdapter.ItemFilter mFilter = new BanksListAdapter.ItemFilter();

    public BanksListAdapter(Context context, List<Banks> items) {
        this.ctx = context;
        original_items = items;
        filtered_items = items;
    }

    @Override
    public Filter getFilter() {
        return mFilter;
    }

    @Override
    public BanksListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_station, parent, false);
        return new BanksListAdapter.ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final BanksListAdapter.ViewHolder holder, final int position) {
        // Reads from the shown subset, so position indexes the filtered results, not the full
        // list.
        final Banks p = filtered_items.get(position);
        holder.title.setText(p.bank_name);
        holder.subtitle.setText(p.bank_code);
        holder.lyt_parent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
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
        // Ids are plain positions, so they change whenever filtering changes the subset.
        return position;
    }

    private class ItemFilter extends Filter {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            // The constraint must be non-null because toString is called on it. An empty
            // constraint keeps every bank, since every string contains "".
            String filterString = constraint.toString().toLowerCase();

            FilterResults results = new FilterResults();

            // Always filters from the full list, so narrowing and then widening a query brings
            // back banks that an earlier query dropped.
            List<Banks> list = original_items;

            int count = list.size();
            final List<Banks> nlist = new ArrayList<Banks>(count);

            Banks filterableString;
            String filterableString_all;

            for (int i = 0; i < count; i++) {
                filterableString = list.get(i);
                // Name and code are joined with no separator, so a query can match across the
                // join: "Bank A" with "014" gives "Bank A014", which contains "a01".
                filterableString_all = filterableString.bank_name +  filterableString.bank_code;
                if (filterableString_all.toLowerCase().contains(filterString)) {
                    nlist.add(list.get(i));
                }
            }

            results.values = nlist;
            // The list is sized to the full count up front, so adding matches never triggers a
            // resize.
            results.count = nlist.size();
            return results;
        }

        @Override
        protected void publishResults(CharSequence contraint, FilterResults results) {
            // results.values always holds the list built in performFiltering; replacing the
            // reference and notifying redraws the rows with the new subset.
            filtered_items = (List<Banks>) results.values;
            notifyDataSetChanged();
        }

    }

}
