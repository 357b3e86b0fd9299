/*
 * Shows a wagon's seats as grid cells and reports taps on open seats to a listener. Each bind
 * picks a cell's look from the SeatClass: taken, gap, selected or free. Only selected and free
 * cells get a click handler. The adapter never changes the list itself. The owner edits it and
 * sends notify calls, which make this adapter rebind the changed cells.
 */
package irs.mobile.app.train;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import irs.mobile.app.R;

import java.util.ArrayList;
import java.util.List;

public class SeatAdapter extends RecyclerView.Adapter<SeatAdapter.MyViewHolder> {

    /**
     * Replaced by the constructor's list, which is kept by reference, so the caller's later edits
     * to it are what getItemCount and onBindViewHolder see.
     */
    private List<SeatClass> seatClassList = new ArrayList<>();
    private OnItemClickListener onItemClickListener;
    Context context;

    public SeatAdapter(Context context , List<SeatClass> list) {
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
        SeatClass seat = seatClassList.get(position);

        // The label joins row and column, e.g. row 4 and column "C" give "4C".
        holder.title.setText(String.format("%s%s", String.valueOf(seat.seat_row), seat.seat_column));

        holder.title.setOnClickListener(null);
        holder.title.setClickable(false);

        // status 1 = taken, empty column = gap in the layout, otherwise available
        if (seat.status == 1) {
            holder.title.setBackgroundResource(R.drawable.shape_rectangle_grey);
        } else {
            if (seat.seat_column.isEmpty()) {
                holder.title.setBackgroundResource(R.drawable.shape_retangle_white_trans);
            } else {

                // selected is 1 for the seat the owner marked as chosen and 0 otherwise.
                if (seat.selected == 1) {
                    holder.title.setBackgroundResource(R.drawable.shape_rectange_green);
                } else {
                    holder.title.setBackgroundResource(R.drawable.shape_retangle_white);
                }

                // A recycled holder may still carry a listener from an earlier position; it is
                // cleared at the start of each bind.
                holder.title.setClickable(true);

                holder.title.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        if (onItemClickListener != null) {
                            // Hands back the SeatClass object and the position captured when this
                            // holder was bound.
                            onItemClickListener.onItemClick(v, seat, position);
                        }

                    }
                });
            }

        }

    }

    /**
     * Carries the tapped view, its SeatClass and its adapter position.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, SeatClass catModel, int position);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView title;

        public MyViewHolder(View v) {
            super(v);
            title = v.findViewById(R.id.title);
        }
    }
}
