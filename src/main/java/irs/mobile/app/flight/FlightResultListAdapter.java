/*
 * Shows flight search results in a RecyclerView list and lets the screen sort and filter them in
 * place. The adapter keeps two lists: items holds every result received, and filtered_items is
 * what rows are bound from. They start as the same list object and become separate once a filter
 * publishes or the data is reset. insertData appends and re-sorts by price, sortby reorders by a
 * chosen label, and the filter rebuilds the shown list from items using the criteria last passed
 * to setMFilter. Each change ends with a full notifyDataSetChanged.
 */
package irs.mobile.app.flight;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SortedList;

import irs.mobile.app.R;
import irs.mobile.app.flight.model.FilterFlight;
import irs.mobile.app.flight.model.Flight;
import irs.mobile.app.utils.Tools;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class FlightResultListAdapter extends RecyclerView.Adapter<FlightResultListAdapter.ViewHolder> implements Filterable {

    private Context ctx;
    /**
     * Search request whose origin and destination codes are printed on every row, the same for all
     * results.
     */
    private Flight flight;

    private OnItemClickListener mOnItemClickListener;
    private List<FlightResult> items;
    /**
     * List that onBindViewHolder and getItemCount read from; sorting touches only this list, so
     * items keeps the order in which results were received.
     */
    private List<FlightResult> filtered_items;
    private SortedList<FlightResult> mPages;
    private ItemFilter mFilter = new ItemFilter();
    /**
     * Criteria read by ItemFilter; it starts as a fresh FilterFlight and is replaced by
     * setMFilter.
     */
    private FilterFlight filterFlight = new FilterFlight();

    public interface OnItemClickListener {
        /**
         * position is the adapter position captured when the row was bound.
         */
        void onItemClick(View view, FlightResult obj, int position);
    }

    @Override
    public Filter getFilter() {
        return mFilter;
    }

    /**
     * Holds the row's views, looked up once when the row is inflated, so binding does not search
     * the layout again.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView airline;
        public ImageView icon;
        public TextView kelas;
        public TextView txtTransit;
        public TextView time_origin, time_destination;
        public TextView code_origin,code_destination;
        public TextView duration, price;
        public View lyt_parent;

        public ViewHolder(View v) {
            super(v);
            airline = (TextView) v.findViewById(R.id.airline);
            icon = (ImageView) v.findViewById(R.id.icon);
            kelas = (TextView) v.findViewById(R.id.kelas);
            txtTransit = (TextView) v.findViewById(R.id.txt_transit);
            time_origin = (TextView) v.findViewById(R.id.time_origin);
            time_destination = (TextView) v.findViewById(R.id.time_destination);
            code_origin = (TextView) v.findViewById(R.id.code_origin);
            code_destination = (TextView) v.findViewById(R.id.code_destination);
            duration = (TextView) v.findViewById(R.id.duration);
            price = (TextView) v.findViewById(R.id.price);
            lyt_parent = (View) v.findViewById(R.id.lyt_parent);

        }
    }

    /**
     * The list is stored, not copied, so later insertData calls append into the caller's list as
     * long as no filter or reset has run.
     */
    public FlightResultListAdapter(Context ctx, Flight flight, List<FlightResult> items) {
        this.ctx = ctx;
        this.flight = flight;
        this.items = items;
        this.filtered_items = items;
    }

    public void setOnItemClickListener(OnItemClickListener mItemClickListener) {
        this.mOnItemClickListener = mItemClickListener;
    }

    /**
     * Only stores the criteria; the shown list changes when getFilter().filter(...) runs
     * afterwards.
     */
    public void setMFilter(FilterFlight filterFlight) {
        this.filterFlight = filterFlight;
    }

    // Clean all elements of the recycler
    public void resetListData() {
        // Fresh empty lists are assigned rather than clearing the old ones, so the list passed to
        // the constructor keeps its contents.
        this.items = new ArrayList<>();
        this.filtered_items = new ArrayList<>();
        notifyDataSetChanged();
    }

    public void insertData(List<FlightResult> items) {
        this.items.addAll(items);
        // While items and filtered_items are one object the add above already covers both; after a
        // filter or reset they are separate lists and each gets one copy.
        if (this.filtered_items != this.items) this.filtered_items.addAll(items);
        // Sorting compares total as a number; a null total throws.
        Collections.sort(filtered_items, new Comparator<FlightResult>() {
            @Override
            public int compare(FlightResult t0, FlightResult t1) {
                // Example: totals 850000.0 and 720000.0 give a positive result, so the 720000.0
                // result goes first and the list runs from lowest to highest price.
                Double total1 = t0.total;
                Double total2 = t1.total;
                return total1.compareTo(total2);
            }
        });
        // The sort above may have moved older rows, so a full refresh is needed rather than a
        // ranged one.
        notifyDataSetChanged();
    }

    /**
     * value must match one of the labels exactly; any other string, including one with different
     * case, falls back to lowest price first. The time and duration cases compare fields of the
     * first leg, flight.get(0), so a result with no legs throws.
     */
    public void sortby(String value) {
        Collections.sort(filtered_items, new Comparator<FlightResult>() {
            @Override
            public int compare(FlightResult t0, FlightResult t1) {
                switch (value) {
                    case "Waktu tiba paling awal":
                        return t0.flight.get(0).arrive_datetime.compareTo(t1.flight.get(0).arrive_datetime);
                    case "Waktu tiba paling akhir":
                        // The arguments are swapped relative to the earliest-arrival case, which
                        // reverses the order so the latest arrival comes first.
                        return t1.flight.get(0).arrive_datetime.compareTo(t0.flight.get(0).arrive_datetime);
                    case "Waktu berangkat paling awal":
                        return t0.flight.get(0).depart_datetime.compareTo(t1.flight.get(0).depart_datetime);
                    case "Waktu berangkat paling akhir":
                        return t1.flight.get(0).depart_datetime.compareTo(t0.flight.get(0).depart_datetime);
                    case "Harga Terendah":
                        return t0.total.compareTo(t1.total);
                    case "Durasi Tersingkat":
                        return t0.flight.get(0).flight_duration.compareTo(t1.flight.get(0).flight_duration);
                    default:
                        return t0.total.compareTo(t1.total);
                }
            }
        });
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_flight_result, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // Views are recycled, so every field set below must be set on each bind; an airline code
        // not listed in the switch shows no logo and the raw code as its name.
        final FlightResult f = filtered_items.get(position);

        switch (f.airline){
            case "AIR" :
                holder.icon.setImageResource(R.drawable.logo_airline_airasia);
                holder.airline.setText("Air Asia");
                break;

            case "GAR" :
                holder.icon.setImageResource(R.drawable.logo_airline_garuda);
                holder.airline.setText("Garuda");
                break;

            // The parent brand is set first and then overridden by the first leg's flight number:
            // "ID" gives Batik and "IW" gives Wings; if both appear, the IW check runs last and
            // wins.
            case "LIO" :
                holder.icon.setImageResource(R.drawable.logo_airline_lion);
                holder.airline.setText("Lion");
                if(f.flight.get(0).flight_num.contains("ID")){
                    holder.icon.setImageResource(R.drawable.logo_airline_batik);
                    holder.airline.setText("Batik");
                }
                if(f.flight.get(0).flight_num.contains("IW")){
                    holder.icon.setImageResource(R.drawable.logo_airline_wings);
                    holder.airline.setText("Wings");
                }
                break;

            case "CIT" :
                holder.icon.setImageResource(R.drawable.logo_airline_citilink);
                holder.airline.setText("CitiLink");
                break;

            case "SRI" :
                holder.icon.setImageResource(R.drawable.logo_airline_sriw);
                holder.airline.setText("Sriwijaya");
                // A first-leg flight number containing "IN" shows NamAir in place of Sriwijaya.
                if(f.flight.get(0).flight_num.contains("IN")){
                    holder.icon.setImageResource(R.drawable.logo_airline_nam);
                    holder.airline.setText("NamAir");
                }

                break;
            case "NAM" :
                holder.icon.setImageResource(R.drawable.logo_airline_nam);
                holder.airline.setText("NamAir");
                break;

            case "BAT" :
                holder.icon.setImageResource(R.drawable.logo_airline_batik);
                holder.airline.setText("Batik Air");
                break;

            default :
                // Clearing the image keeps a recycled row from showing the previous airline's
                // logo.
                holder.icon.setImageDrawable(null);
                holder.airline.setText(f.airline);
                break;
        }

        holder.kelas.setText(f.kelas);
        // Only the exact value "BISNIS" gets the red background; any other class, including
        // lower-case "bisnis", gets green.
        if (f.kelas.equals("BISNIS")) holder.kelas.setBackgroundResource(R.drawable.shape_rectangle_red);
        else holder.kelas.setBackgroundResource(R.drawable.shape_rectange_green);

        holder.time_origin.setText(f.flight.get(0).depart_time);
        holder.time_destination.setText(f.flight.get(0).arrive_time);
        holder.txtTransit.setText(f.transit);
        // The spaces around the airport codes are part of the displayed text.
        holder.code_origin.setText("  "+flight.origin.code+"  ");
        holder.code_destination.setText("  "+flight.destination.code+"  ");
        holder.duration.setText(f.flight.get(0).flight_duration);
        holder.price.setText(Tools.getFormattedPrice(f.total, ctx));


        // A new listener is attached on each bind; it does nothing until setOnItemClickListener
        // has supplied a callback, and it passes the result bound here.
        holder.lyt_parent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(view, f, position);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return filtered_items.size();
    }

    @Override
    public long getItemId(int position) {
        // Ids are the row index, so after sorting or filtering an id follows the position, not the
        // flight.
        return position;
    }

    /**
     * android.widget.Filter runs performFiltering on a worker thread and publishResults on the
     * main thread; only publishResults changes the adapter's list.
     */
    private class ItemFilter extends Filter {

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {

            String filterString = constraint.toString().toLowerCase();
            FilterResults results = new FilterResults();
            // Filtering always starts from the full items list, so loosening the criteria brings
            // hidden results back.
            final List<FlightResult> list = items;

            int count = list.size();
            final ArrayList<FlightResult> nlist = new ArrayList<FlightResult>(count);

            for (int i = 0; i < list.size(); i++) {
                FlightResult g = list.get(i);

                // Both checks are substring matches against lower-cased row text, so the
                // FilterFlight values need to be lower case to match. Example: transit "1 Transit"
                // becomes "1 transit", which matches a criterion of "transit".
                if ( g.transit.toLowerCase().contains(filterFlight.transit) && (g.kelas.toLowerCase()).contains(filterFlight.kelas) ) {
                    nlist.add(list.get(i));
                }
            }

            results.values = nlist;
            results.count = nlist.size();

            return results;
        }

        @SuppressWarnings("unchecked")
        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // This replaces the reference, so from here on filtered_items and items are separate
            // lists and insertData adds new results to both.
            filtered_items = (List<FlightResult>) results.values;
            notifyDataSetChanged();
        }

    }

}
