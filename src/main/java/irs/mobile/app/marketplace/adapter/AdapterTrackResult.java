/*
 * Shows the checkpoints of a waybill as rows of time, description and city, in the list's own
 * order. The list is only read, and a null list is shown as empty because getItemCount returns 0
 * for it.
 */
package irs.mobile.app.marketplace.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import irs.mobile.app.R;
import irs.mobile.app.marketplace.model.WayBillManifest;

import java.util.List;

/**
 * Waybill tracking checkpoints, in the order the courier reports them.
 */
public class AdapterTrackResult extends RecyclerView.Adapter<AdapterTrackResult.ViewHolder> {

    private Activity act;
    private List<WayBillManifest> items;

    public AdapterTrackResult(Activity act, List<WayBillManifest> items) {
        this.act = act;
        this.items = items;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView txt_waktu, txt_keterangan, txt_kota;

        public ViewHolder(View v) {
            super(v);
            txt_waktu = v.findViewById(R.id.txt_waktu);
            txt_keterangan = v.findViewById(R.id.txt_keterangan);
            txt_kota = v.findViewById(R.id.txt_kota);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_track_result, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        WayBillManifest m = items.get(position);
        // A missing date or time becomes empty text and the joined result is trimmed. So a date
        // alone shows with no trailing space, and when both are missing the line is empty.
        holder.txt_waktu.setText(String.format("%s %s", m.manifest_date == null ? "" : m.manifest_date,
                m.manifest_time == null ? "" : m.manifest_time).trim());
        holder.txt_keterangan.setText(m.manifest_description);
        holder.txt_kota.setText(m.city_name);
    }

    @Override
    public int getItemCount() {
        // A null list counts as no rows, so binding never starts for it.
        return items == null ? 0 : items.size();
    }
}
