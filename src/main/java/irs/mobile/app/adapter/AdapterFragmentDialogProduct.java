/*
 * Shows a searchable list of products for a picker dialog: the constructor takes the full list,
 * the Filter builds a narrowed copy from it, and the RecyclerView methods read only from the
 * narrowed list. Each row shows the name, and the price when one above zero is present. A tap
 * reports the product and its position to the listener set by setOnItemClickListener.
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
import irs.mobile.app.model.Mod_Produk_Multi;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Product list of one operator in FragmentDialogProduct (e.g. PDAM regions, postpaid products).
 * The filter matches product names by case-insensitive substring.
 */
public class AdapterFragmentDialogProduct extends RecyclerView.Adapter<AdapterFragmentDialogProduct.ViewHolder> implements Filterable {

    private Context ctx;
    /**
     * Full list the filter always searches. Nothing here changes it, so widening a search brings
     * back rows that a narrower search hid.
     */
    private List<Mod_Produk_Multi> original_items = new ArrayList<>();
    /**
     * Rows now shown. It starts as the same list object as original_items and is replaced by a new
     * list after each filter pass.
     */
    private List<Mod_Produk_Multi> filtered_items = new ArrayList<>();
    private ItemFilter mFilter = new ItemFilter();
    private OnItemClickListener mOnItemClickListener;

    public AdapterFragmentDialogProduct(Context context, List<Mod_Produk_Multi> items) {
        this.ctx = context;
        original_items = items;
        filtered_items = items;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, Mod_Produk_Multi obj, int pos);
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
            // Filter runs this on a worker thread. An empty constraint gives an empty string,
            // which every non-null name contains, so clearing the search restores all named
            // products; typing "air" keeps "Air Mineral" but drops "Pulsa".
            String filterString = constraint.toString().toLowerCase();
            List<Mod_Produk_Multi> list = original_items;
            final List<Mod_Produk_Multi> nlist = new ArrayList<>(list.size());
            for (Mod_Produk_Multi p : list) {
                // Products with a null name never match, not even on an empty search.
                if (p.namaproduk != null && p.namaproduk.toLowerCase().contains(filterString)) {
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
            // Runs on the UI thread; replacing the list before notifying keeps getItemCount and
            // onBindViewHolder reading the same list.
            filtered_items = (List<Mod_Produk_Multi>) results.values;
            notifyDataSetChanged();
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView txtnamaproduk;
        public TextView txthargaproduk;
        public View lyt_parent;

        public ViewHolder(View v) {
            super(v);
            txtnamaproduk = v.findViewById(R.id.txtnamaproduk);
            txthargaproduk = v.findViewById(R.id.txthargaproduk);
            lyt_parent = v.findViewById(R.id.lyt_parent);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_dialog_product, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final Mod_Produk_Multi p = filtered_items.get(position);
        holder.txtnamaproduk.setText(p.namaproduk);
        // Bill products have no fixed price (it comes with the inquiry), so the price shows only
        // when the server sends one.
        if (p.hargajual != null && !p.hargajual.isEmpty() && Float.valueOf(p.hargajual) > 0) {
            // The pattern has no decimals, so the value is rounded to a whole number, and the
            // grouping commas are then turned into dots: "1500000" shows as "1.500.000".
            DecimalFormat formatter = new DecimalFormat("#,###,###");
            holder.txthargaproduk.setText(formatter.format(Float.valueOf(p.hargajual)).replace(",", "."));
            holder.txthargaproduk.setVisibility(View.VISIBLE);
        } else {
            holder.txthargaproduk.setVisibility(View.GONE);
        }
        holder.lyt_parent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    // pos indexes the filtered list, not original_items, so after a search it can
                    // differ from the product's place in the full list.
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
        // Ids are positions, so they change whenever the filter changes the rows.
        return position;
    }
}
