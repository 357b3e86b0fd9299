/*
 * Shows a list of Passenger objects as rows of item_penumpang_review, giving each passenger's
 * name, ID number and a seat string. The seat string joins the coach code and coach number passed
 * to the constructor with the passenger's own seat label, so all adult rows show the same coach.
 * Infant rows hide the ID and seat views and cannot be clicked. A tap on an adult row goes to the
 * listener from setOnItemClickListener, if one is set when the tap happens.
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

import java.util.ArrayList;
import java.util.List;

public class AdapterTrainPassangerEticket extends RecyclerView.Adapter<AdapterTrainPassangerEticket.ViewHolder> {

    /**
     * The constructor replaces this empty list with the caller's list itself, so changes the
     * caller makes to that list reach the screen only after a notify call.
     */
    private List<Passenger> items = new ArrayList<>();

    private Context ctx;
    private OnItemClickListener mOnItemClickListener;
    private String kode_gerbong;
    private String no_gerbong;


    public interface OnItemClickListener {
        void onItemClick(View view, Passenger obj, int position);
    }

    public void setOnItemClickListener(final OnItemClickListener mItemClickListener) {
        this.mOnItemClickListener = mItemClickListener;
    }

    /**
     * The coach code and coach number are fixed here for the whole adapter, and the context is
     * kept but is not read by any shown method.
     */
    public AdapterTrainPassangerEticket(Context context, List<Passenger> items, String kode_gerbong, String no_gerbong) {

        this.kode_gerbong = kode_gerbong;
        this.no_gerbong = no_gerbong;
        this.ctx = context;
        this.items = items;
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
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_penumpang_review, parent, false);
        ViewHolder vh = new ViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // The position is captured when the row is bound, so a click reports the index the row had
        // at its last bind.
        final Passenger passenger = items.get(position);

        holder.txt_name.setText(passenger.name);

        if (passenger.is_infant) {
            holder.txtktp.setVisibility(View.GONE);
            holder.txt_kursi.setVisibility(View.GONE);
            holder.txtktp.setText("Bayi tidak mendapatkan kursi");
            holder.lyt_parent.setOnClickListener(null);
        } else {
            holder.txtktp.setVisibility(View.VISIBLE);
            holder.txtktp.setText(String.format("No KTP:%s", passenger.no_ktp));
            holder.txt_kursi.setVisibility(View.VISIBLE);
            // For example, coach code "EKS", coach number "2" and seat label "10A" give "EKS 2 /
            // 10A".
            holder.txt_kursi.setText(String.format("%s %s / %s", kode_gerbong , no_gerbong, passenger.seat_lable));
            // Infant rows clear the click listener above, so a recycled row drops the listener
            // bound for an earlier adult row.
            holder.lyt_parent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(view, passenger, position);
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
     * The id is the row index, so it follows the slot in the list, not the passenger in it.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

}
