/*
 * Shows the shop's balance movements, one row each, from a list that grows by appending. Date,
 * description and reference are shown as received, and the amount is formatted as a price when it
 * parses as a number. insertData adds a page at the end and tells the RecyclerView only about the
 * new range, so rows already shown keep their state.
 */
package irs.mobile.app.marketplace.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import irs.mobile.app.R;
import irs.mobile.app.marketplace.model.Historisaldosellermodel;
import irs.mobile.app.utils.Tools;

import java.util.List;

/**
 * Shop balance history: one row per movement with its date, description, reference and amount.
 */
public class AdapterHistoriSaldoSeller extends RecyclerView.Adapter<AdapterHistoriSaldoSeller.ViewHolder> {

    private Activity act;
    private List<Historisaldosellermodel> items;

    public AdapterHistoriSaldoSeller(Activity act, RecyclerView view, List<Historisaldosellermodel> items) {
        this.act = act;
        this.items = items;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView txt_tanggal, txt_keterangan, txt_reff, txt_jumlah;

        public ViewHolder(View v) {
            super(v);
            txt_tanggal = v.findViewById(R.id.txt_tanggal);
            txt_keterangan = v.findViewById(R.id.txt_keterangan);
            txt_reff = v.findViewById(R.id.txt_reff);
            txt_jumlah = v.findViewById(R.id.txt_jumlah);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_histori_saldo_seller, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Historisaldosellermodel h = items.get(position);
        holder.txt_tanggal.setText(h.created_at);
        holder.txt_keterangan.setText(h.description);
        holder.txt_reff.setText(h.reff);
        // amount arrives as text; it is shown as a price when it is a number and as sent otherwise.
        String jumlah = h.amount;
        // Double.valueOf throws for text that is not a number and for a null amount, and both
        // cases end in the catch. So "2500" becomes "Rp " plus its formatted price, while "-" is
        // shown as "-".
        try {
            jumlah = "Rp " + Tools.getFormattedPrice(Double.valueOf(h.amount), act);
        } catch (Exception e) {
            // not numeric: keep the text as it came
        }
        holder.txt_jumlah.setText(jumlah);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void insertData(List<Historisaldosellermodel> data) {
        // Read before the append, so with 10 rows and 5 new ones the inserted range starts at 10
        // with length 5.
        int positionStart = getItemCount();
        // Appends to the very list passed to the constructor, so the caller's list grows too.
        items.addAll(data);
        notifyItemRangeInserted(positionStart, data.size());
    }
}
