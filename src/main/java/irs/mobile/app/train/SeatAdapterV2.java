/*
 * Shows a wagon's SeatMap entries as grid cells and reports taps on available seats to a listener.
 * Unavailable seats are grey and have their click handler removed. Available seats are green when
 * selected is 1 and white otherwise, and they get a fresh handler. The owner changes the list and
 * notifies this adapter, which rebinds the cells.
 */
package irs.mobile.app.train;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import irs.mobile.app.R;
import irs.mobile.app.train.model.SeatMap;

import java.util.ArrayList;
import java.util.List;

public class SeatAdapterV2 extends RecyclerView.Adapter<SeatAdapterV2.MyViewHolder> {

    private List<SeatMap> seatClassList = new ArrayList<>();
    private OnItemClickListener onItemClickListener;
    Context context;

    /**
     * The list is kept by reference, so the owner's edits to it show on the next rebind.
     */
    public SeatAdapterV2(Context context , List<SeatMap> list) {
        this.seatClassList = list;
        this.context = context;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public int getItemCount() {
        return this.seatClassList.size();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_seat, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        SeatMap seat = seatClassList.get(position);

        // Label is row followed by column, e.g. row 7 and column "A" give "7A".
        holder.title.setText(String.format("%s%s", String.valueOf(seat.wagondetrow), seat.wagondetcol));

        // unavailable seats are grey and not clickable
        if (!seat.isavilable) {
            holder.title.setBackgroundResource(R.drawable.shape_rectangle_grey);
            holder.title.setOnClickListener(null);
            holder.title.setClickable(false);
        } else {

            holder.title.setBackgroundResource(R.drawable.shape_retangle_white_trans);

            // Whichever branch runs sets the final background, replacing the one set just above.
            if (seat.selected == 1) {
                holder.title.setBackgroundResource(R.drawable.shape_rectange_green);
            } else {
                holder.title.setBackgroundResource(R.drawable.shape_retangle_white);
            }

            // Unavailable cells clear their listener, so a recycled holder is made clickable
            // again here.
            holder.title.setClickable(true);

            holder.title.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (onItemClickListener != null) {
                        // Reports the SeatMap object and the position captured when this holder
                        // was bound.
                        onItemClickListener.onItemClick(v, seat, position);
                    }

                }
            });
        }
    }

    /**
     * Carries the tapped view, its SeatMap and its adapter position.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, SeatMap catModel, int position);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView title;

        public MyViewHolder(View v) {
            super(v);
            title = v.findViewById(R.id.title);
        }
    }
}
