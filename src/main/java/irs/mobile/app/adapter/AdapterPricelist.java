/*
 * Binds price list rows from the given list. Each row shows the name, the code and the selling
 * price, with a dash when no price is given.
 */
package irs.mobile.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import irs.mobile.app.R;
import irs.mobile.app.model.Mod_Produk_Multi;

import java.text.DecimalFormat;
import java.util.List;

/**
 * Rows of the price list: product name, product code and selling price. The operator headers are
 * drawn by RecyclerSectionItemDecoration, not by this adapter.
 */
public class AdapterPricelist extends RecyclerView.Adapter<AdapterPricelist.ViewHolder> {

    private Context ctx;
    /**
     * Kept as given; the adapter itself never adds to it or removes from it.
     */
    private List<Mod_Produk_Multi> items;

    public AdapterPricelist(Context ctx, List<Mod_Produk_Multi> items) {
        this.ctx = ctx;
        this.items = items;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * Package-private fields, read only by onBindViewHolder.
         */
        TextView txtnamaproduk, txtkodeproduk, txthargaproduk;

        public ViewHolder(View v) {
            super(v);
            txtnamaproduk = v.findViewById(R.id.txtnamaproduk);
            txtkodeproduk = v.findViewById(R.id.txtkodeproduk);
            txthargaproduk = v.findViewById(R.id.txthargaproduk);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_pricelist, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Mod_Produk_Multi p = items.get(position);
        holder.txtnamaproduk.setText(p.namaproduk);
        holder.txtkodeproduk.setText(p.kodeproduk);
        // A price that is present is parsed as a float, so it has to be numeric text; the pattern
        // then rounds it to a whole number.
        if (p.hargajual != null && !p.hargajual.isEmpty()) {
            // 25000 shows as "25.000", as in the other product lists.
            DecimalFormat formatter = new DecimalFormat("#,###,###");
            holder.txthargaproduk.setText(formatter.format(Float.valueOf(p.hargajual)).replace(",", "."));
        } else {
            // A dash keeps the price column filled for products without a price.
            holder.txthargaproduk.setText("-");
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public long getItemId(int position) {
        // Ids are row positions.
        return position;
    }
}
