/*
 * Shows Paxes records as rows of item_train_paxes with each passenger's name, ID number and seat.
 * A passengertype of "I" marks an infant, whose row hides the ID and seat lines and cannot be
 * clicked. The list can be changed after construction: refreshData replaces one entry in place,
 * and setData swaps in a whole new list. Both of these then redraw every row.
 */
package irs.mobile.app.train;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import irs.mobile.app.R;
import irs.mobile.app.train.model.Paxes;

import java.util.ArrayList;
import java.util.List;

public class AdapterTrainPaxes extends RecyclerView.Adapter<AdapterTrainPaxes.ViewHolder> {

    private List<Paxes> items = new ArrayList<>();

    private Context ctx;
    private OnItemClickListener mOnItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(View view, Paxes obj, int position);
    }

    public void setOnItemClickListener(final OnItemClickListener mItemClickListener) {
        this.mOnItemClickListener = mItemClickListener;
    }

    public AdapterTrainPaxes(Context context, List<Paxes> items) {
        this.ctx = context;
        this.items = items;
    }

    /**
     * Replaces the entry at index with paxes by removing it and inserting the new one at the same
     * index. The index must be from 0 to size minus 1, or remove throws. The list changed here is
     * the one handed in by the caller.
     */
    public void refreshData(Paxes paxes, int index) {
            items.remove(index);
            notifyDataSetChanged();
            items.add(index, paxes);
            notifyDataSetChanged();
    }

    /**
     * Takes the new list by reference. The empty list set first is replaced at once, so the final
     * notify is the one that draws the new rows.
     */
    public void setData(List<Paxes> items) {
        this.items = new ArrayList<>();
        notifyDataSetChanged();
        this.items = items;
        notifyDataSetChanged();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public ImageView icon;
        public TextView txt_tgllhr;
        public TextView txt_name, txtktp,txt_kursi;
        public View lyt_parent;

        public ViewHolder(View v) {
            super(v);

            txt_name = (TextView) v.findViewById(R.id.txt_nama);
            txtktp = (TextView) v.findViewById(R.id.txt_ktp);
            txt_kursi = (TextView) v.findViewById(R.id.txt_kursi);
            lyt_parent = (View) v.findViewById(R.id.lyt_parent);

        }

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_train_paxes, parent, false);
        ViewHolder vh = new ViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final Paxes paxes = items.get(position);

        holder.txt_name.setText(paxes.name);

        // passengertype must not be null, because equals is called on it. Any value other than "I"
        // is shown as a seated passenger.
        if (paxes.passengertype .equals("I")) {
            holder.txtktp.setVisibility(View.GONE);
            holder.txt_kursi.setVisibility(View.GONE);
            holder.txtktp.setText(R.string.bayitidakdapatkursi);
            holder.lyt_parent.setOnClickListener(null);
        } else {
            holder.txtktp.setVisibility(View.VISIBLE);
            // For example, an idnumber of "3171" shows as "No KTP:3171", with no space after the
            // colon.
            holder.txtktp.setText(String.format("No KTP:%s", paxes.idnumber));
            // A row recycled from an infant has the seat view hidden, so it is shown again here.
            holder.txt_kursi.setVisibility(View.VISIBLE);
            // The seat text comes straight from the record, with no coach prefix added.
            holder.txt_kursi.setText(paxes.seat);
            holder.lyt_parent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(view, paxes, position);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

}
