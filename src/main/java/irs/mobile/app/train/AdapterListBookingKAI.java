/*
 * Shows the user's train bookings as rows, one per ListDataBook. Every row shows the fields of its
 * msg object: stations, booking code, booking time and train, plus a coloured status label. The
 * list passed to the constructor is held by reference and is never changed here. A tap hands the
 * row's msg, a BookingResponse, to the listener set by the caller.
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

public class AdapterListBookingKAI extends RecyclerView.Adapter<AdapterListBookingKAI.ViewHolder> {

    /**
     * The constructor replaces this empty list with the caller's list.
     */
    private List<ListDataBook> items = new ArrayList<>();

    private Context ctx;
    /**
     * While this is null, taps on rows do nothing.
     */
    private AdapterListBookingKAI.OnItemClickListener mOnItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(View view, BookingResponse obj, int position);
    }

    public void setOnItemClickListener(final AdapterListBookingKAI.OnItemClickListener mItemClickListener) {
        this.mOnItemClickListener = mItemClickListener;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView txt_status;
        public ImageView icon;
        public TextView tv_origin;
        public TextView tv_destination;
        public TextView tv_booking_code;
        public TextView tv_date;
        public TextView tv_train;
        public TextView tv_status;
        public View lyt_parent;

        public ViewHolder(View v) {
            super(v);
            txt_status = (TextView) v.findViewById(R.id.txt_status);
            icon = (ImageView) v.findViewById(R.id.icon);
            tv_origin = (TextView) v.findViewById(R.id.tv_origin);
            tv_destination = (TextView) v.findViewById(R.id.tv_destination);
            tv_booking_code = (TextView) v.findViewById(R.id.tv_booking_code);
            tv_date = (TextView) v.findViewById(R.id.tv_date);
            tv_train = (TextView) v.findViewById(R.id.tv_train);
            lyt_parent = (View) v.findViewById(R.id.lyt_parent);
        }
    }

    /**
     * Keeps the caller's list itself, so getItemCount always reads that list's current size.
     */
    public AdapterListBookingKAI(Context context, List<ListDataBook> items) {
        this.ctx = context;
        this.items = items;
    }

    @Override
    public AdapterListBookingKAI.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_train_bookinglist, parent, false);
        AdapterListBookingKAI.ViewHolder vh = new AdapterListBookingKAI.ViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(final AdapterListBookingKAI.ViewHolder holder, final int position) {
        // Every displayed value comes from d.msg, so msg must be present for each item.
        final ListDataBook d = items.get(position);

        // Each station is shown as "name (code)", using the origin and destination fields.
        holder.tv_origin.setText(String.format("%s (%s)", d.msg.stasiunoriginname, d.msg.stasiunorigincode));
        holder.tv_destination.setText(String.format("%s (%s)", d.msg.stasiundestname, d.msg.stasiundestcode));
        holder.tv_booking_code.setText(d.msg.bookingcode);
        holder.tv_date.setText(d.msg.booktime);
        // The train name and noka are shown separated by a single space.
        holder.tv_train.setText(String.format("%s %s", d.msg.trainname,d.msg.noka));

        // Only status "1" gets the green issued label; any other value, including an unknown one,
        // is shown as awaiting payment.
        if (d.msg.status.equals("1")){
            holder.txt_status.setText("E-TICKET Telah Terbit");
            holder.txt_status.setBackgroundResource(R.drawable.shape_rectange_green);
        }else{
            holder.txt_status.setText("Menunggu Pembayaran");
            holder.txt_status.setBackgroundResource(R.drawable.shape_rectangle_accent_light);
        }

        // The listener is read when the row is tapped, not when it is bound, so a listener set
        // after binding still receives the tap; it gets d.msg rather than the whole item.
        holder.lyt_parent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(view, d.msg, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

}
