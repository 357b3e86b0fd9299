/*
 * Shows AccountReport entries as transaction history rows in a RecyclerView. Each bind fills a row
 * with the transaction date, a "type - recipient" line and the total amount with dot-grouped
 * thousands. Tapping a row passes that report to onItemClickListener when one is present.
 */
package irs.mobile.app.kaspro.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.balysv.materialripple.MaterialRippleLayout;

import irs.mobile.app.R;
import irs.mobile.app.model.AccountReport;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class AdapterHistori extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The constructor replaces this initial list with the caller's list reference, not a copy, so
     * changes to that list appear after the next notify.
     */
    private List<AccountReport> items = new ArrayList<>();

    private OnItemClickListener onItemClickListener;
    private Context ctx;

    public interface OnItemClickListener {
        void onItemClick(View view, AccountReport obj);
    }

    public AdapterHistori(Context context, List<AccountReport> items) {
        this.ctx = context;
        this.items = items;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView txt_waktu;
        public TextView txt_type;
        public TextView txt_amount;
        public MaterialRippleLayout lyt_parent;

        public ViewHolder(View v) {
            super(v);
            txt_waktu = (TextView) v.findViewById(R.id.txt_waktu);
            txt_type = (TextView) v.findViewById(R.id.txt_type);
            txt_amount = (TextView) v.findViewById(R.id.txt_amount);
            lyt_parent = (MaterialRippleLayout) v.findViewById(R.id.lyt_parent);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_histori_kaspro, parent, false);
        return new AdapterHistori.ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Only the adapter's own ViewHolder type is filled; any other holder is left as it is.
        if (holder instanceof AdapterHistori.ViewHolder) {
            final ViewHolder view = (ViewHolder) holder;

            final AccountReport p = items.get(position);
            view.txt_waktu.setText(p.transaction_date);
            String pesan = p.type +" - "+p.recipient;
            view.txt_type.setText(pesan);
            // Example: "1500000" parses to 1500000.0, formats as "1,500,000" under a
            // comma-grouping locale, and becomes "1.500.000". A null or non-numeric amount throws,
            // and any fraction is rounded away.
            String amount = new DecimalFormat("#,###,###").format(Double.valueOf(p.trans_total_amount)).replaceAll(",",".");
            view.txt_amount.setText(amount);
            // A new listener is set on every bind, so the captured p always matches the item now
            // shown in the recycled row.
            view.lyt_parent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(v, p);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Swaps in the new list and redraws every row; no per-item change is reported.
     */
    public void setItems(List<AccountReport> items) {
        this.items = items;
        notifyDataSetChanged();
    }
}
