/*
 * Renders a list of flight bookings, one row each. A row shows the airline logo and name, the
 * route, the departure time, the flight number and a ticket/payment status badge. Row taps are
 * forwarded to an optional listener that the caller sets.
 */
package irs.mobile.app.flight;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import irs.mobile.app.R;
import irs.mobile.app.flight.model.FlightBooking;

import java.util.ArrayList;
import java.util.List;

public class FlightBookingListAdapter extends RecyclerView.Adapter<FlightBookingListAdapter.ViewHolder> {

    private List<FlightBooking> items = new ArrayList<>();

    private Context ctx;
    private OnItemClickListener mOnItemClickListener;

    /**
     * Keeps the caller's list itself, not a copy. After changing that list, the caller must call
     * the adapter's notify methods.
     */
    public FlightBookingListAdapter(Context context, List<FlightBooking> items) {
        this.items = items;
        ctx = context;
    }
    public interface OnItemClickListener {
        void onItemClick(View view, FlightBooking obj, int position);
    }

    /**
     * May be set or replaced at any time. Click handlers read the field at tap time, so a listener
     * set after binding still receives clicks.
     */
    public void setOnItemClickListener(OnItemClickListener mItemClickListener) {
        this.mOnItemClickListener = mItemClickListener;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView txt_status,tv_origin, tv_destination, tv_date, tv_airline_airport, tv_status;
        public ImageView icon;
        public View lyt_parent;

        public ViewHolder(View v) {
            super(v);
            txt_status = (TextView) v.findViewById(R.id.txt_status);
            icon = (ImageView) v.findViewById(R.id.icon);
            tv_origin = (TextView) v.findViewById(R.id.tv_origin);
            tv_destination = (TextView) v.findViewById(R.id.tv_destination);
            tv_date = (TextView) v.findViewById(R.id.tv_date);
            tv_airline_airport = (TextView) v.findViewById(R.id.tv_airline_airport);
            tv_status = (TextView) v.findViewById(R.id.tv_status);
            lyt_parent = (View) v.findViewById(R.id.lyt_parent);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_flight_booking, parent, false);
        return new ViewHolder(v);
    }

    /**
     * Every view of a recycled holder is rewritten, including clearing the icon for unknown
     * airlines, so nothing from the previously bound booking stays visible.
     */
    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final int pos = position;
        FlightBooking p = items.get(pos);
        String code = "";
        // Unknown airline codes fall back to showing the raw code. The icon is cleared for them.
        // A null airline throws.
        switch (p.airline) {
            case "AIR":
                code = "Air Asia";
                holder.icon.setImageResource(R.drawable.logo_airline_airasia);
                break;
            case "GAR":
                code = "Garuda";
                holder.icon.setImageResource(R.drawable.logo_airline_garuda);
                break;
            case "LIO":
                code = "Lion";
                holder.icon.setImageResource(R.drawable.logo_airline_lion);
                break;
            case "CIT":
                code = "CitiLink";
                holder.icon.setImageResource(R.drawable.logo_airline_citilink);
                break;
            case "SRI":
                code = "Sriwijaya";
                holder.icon.setImageResource(R.drawable.logo_airline_sriw);
                break;
            case "NAM":
                code = "NamAir";
                holder.icon.setImageResource(R.drawable.logo_airline_nam);
                break;
            case "BAT":
                code = "Batik Air";
                holder.icon.setImageResource(R.drawable.logo_airline_batik);
                break;
            default:
                code = p.airline;
                holder.icon.setImageDrawable(null);
                break;
        }
        // Status "1" shows the issued e-ticket label on a green background. Any other value, "0"
        // included, shows the awaiting-payment label. A null status throws NullPointerException.
        if (p.status.equals("1")){
            holder.txt_status.setText("E-TICKET Telah Terbit");
            holder.txt_status.setBackgroundResource(R.drawable.shape_rectange_green);
        }else {
            holder.txt_status.setText("Menunggu Pembayaran");
            holder.txt_status.setBackgroundResource(R.drawable.shape_rectangle_accent_light);
        }

        // Only the first leg in flight is shown; an empty list throws IndexOutOfBoundsException.
        holder.tv_origin.setText(p.flight.get(0).depart_city);
        holder.tv_destination.setText(p.flight.get(0).arrive_city);
        holder.tv_date.setText(p.flight.get(0).depart_datetime);
        // For example, "CIT" with flight_num "700" shows "CitiLink 700", and an unknown code "XYZ"
        // shows "XYZ 700".
        holder.tv_airline_airport.setText(String.format("%s %s", code, p.flight.get(0).flight_num));
        // The raw status code is shown here next to the badge text set above.
        holder.tv_status.setText(p.status);

        // A new listener is attached on each bind, and it reports the position given at bind time.
        holder.lyt_parent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(v, p, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so an item's id changes when rows before it are inserted or
        // removed.
        return position;
    }

}
