/*
 * Lists Passenger objects as rows of item_penumpang_review with each passenger's name and ID
 * number, and never shows a seat. Infant rows hide the ID line and cannot be clicked. Taps on
 * other rows go to the listener from setOnItemClickListener, which is checked for null at the time
 * of the tap.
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

public class AdapterTrainPassangerReview extends RecyclerView.Adapter<AdapterTrainPassangerReview.ViewHolder> {

    private List<Passenger> items = new ArrayList<>();

    private Context ctx;
    private OnItemClickListener mOnItemClickListener;


    public interface OnItemClickListener {
        void onItemClick(View view, Passenger obj, int position);
    }

    public void setOnItemClickListener(final OnItemClickListener mItemClickListener) {
        this.mOnItemClickListener = mItemClickListener;
    }

    /**
     * The adapter keeps the caller's list itself rather than a copy, so later changes to that list
     * need a notify call to appear.
     */
    public AdapterTrainPassangerReview(Context context, List<Passenger> items) {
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
        // The row index is captured here, and a click later reports the index from the last bind.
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
            // The seat line is hidden for adults too, so no row in this adapter ever shows a seat.
            holder.txt_kursi.setVisibility(View.GONE);
            // Only non-infant rows set a listener; infant rows clear it.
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

    @Override
    public long getItemId(int position) {
        return position;
    }

}
