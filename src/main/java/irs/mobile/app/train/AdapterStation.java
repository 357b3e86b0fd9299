/*
 * Shows a station list that the user can narrow with a text filter. original_items keeps the full
 * list and filtered_items is the list on screen; at first both point to the list passed in.
 * ItemFilter builds a new list of matches, and publishResults swaps it in and redraws the rows.
 * Click positions refer to the filtered list.
 */
package irs.mobile.app.train;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import irs.mobile.app.R;
import irs.mobile.app.utils.Tools;

import java.util.ArrayList;
import java.util.List;

public class AdapterStation extends RecyclerView.Adapter<AdapterStation.ViewHolder> implements Filterable {

    private List<ModelStation> original_items = new ArrayList<>();
    private List<ModelStation> filtered_items = new ArrayList<>();

    private Context ctx;
    private OnItemClickListener mOnItemClickListener;

    /**
     * One filter instance is created with the adapter and returned each time getFilter is called.
     */
    private ItemFilter mFilter = new ItemFilter();

    public interface OnItemClickListener {
        void onItemClick(View view, ModelStation obj, int position);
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

            // The query is lowercased with the default locale, as is the text it is matched
            // against, so matching ignores case.
            String filterString = constraint.toString().toLowerCase();
            FilterResults results = new FilterResults();
            final List<ModelStation> list = original_items;
            int count = list.size();
            final List<ModelStation> nlist = new ArrayList<ModelStation>(count);

            ModelStation filterableString;

            for (int i = 0; i < list.size(); i++) {
                filterableString = list.get(i);
                // group, code and name are joined with no separator, so a query can match across
                // their boundary. An empty query matches every station, because contains("") is
                // true.
                if ((filterableString.group+filterableString.code+filterableString.name).toLowerCase().contains(filterString)) {
                    nlist.add(list.get(i));
                }
            }
            results.values = nlist;
            results.count = nlist.size();
            return results;
        }

        /**
         * Filter calls this on the UI thread after filtering on a worker thread, so the list swap
         * and redraw run safely here.
         */
        @SuppressWarnings("unchecked")
        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            filtered_items = (List<ModelStation>) results.values;
            notifyDataSetChanged();
        }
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
     * Both lists refer to the same object until the first filter result replaces filtered_items.
     */
    public AdapterStation(Context context, List<ModelStation> items) {
        this.ctx = context;
        original_items = items;
        filtered_items = items;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_station, parent, false);
        ViewHolder vh = new ViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // position indexes the filtered list, so the listener receives a position within the
        // current matches, not within the full list.
        final ModelStation d = filtered_items.get(position);

        holder.title.setText(Tools.getFormattedListStation(d));

        holder.subtitle.setText(d.group);

        holder.lyt_parent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(view, d, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return filtered_items.size();
    }

    /**
     * The id is the row's position in the current filtered list, so it changes whenever the filter
     * changes.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }
}
