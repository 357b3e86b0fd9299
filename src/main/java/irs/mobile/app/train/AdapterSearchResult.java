/*
 * Shows the train schedules found by a search, one row per TrainSchedule. The origin and
 * destination codes come from the search model, so they are the same on every row. The price is
 * formatted with dots as thousands separators. Callers can empty the list with resetData and
 * append pages with insertData; both change the caller's own list and send the matching change
 * notification. Tapping a row passes its schedule to the listener.
 */
package irs.mobile.app.train;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import irs.mobile.app.R;
import irs.mobile.app.train.model.TrainSchedule;

import java.text.DecimalFormat;
import java.util.List;

public class AdapterSearchResult extends RecyclerView.Adapter<AdapterSearchResult.MyViewHolder> {

    Context context;
    private TrainBook trainBook;
    private TrainSearchModel searchModel;
    private List<TrainSchedule> resultModels;

    private OnItemClickListener mOnItemClickListener;
    private ModelStation origin;
    private ModelStation destination;

    public interface OnItemClickListener {
        void onItemClick(View view, TrainSchedule obj, int position);
    }

    public void setOnItemClickListener(final OnItemClickListener mItemClickListener) {
        this.mOnItemClickListener = mItemClickListener;
    }

    /**
     * Clears the list passed to the constructor, so the caller's list is emptied too; a full
     * refresh follows because every row is gone.
     */
    public void resetData() {
        resultModels.clear();
        notifyDataSetChanged();
    }

    /**
     * positionStart is read before addAll. With 5 rows shown and 3 new items, this notifies an
     * insert at positions 5–7, so only the new rows are bound and animated.
     */
    public void insertData(List<TrainSchedule> items) {
        int positionStart = getItemCount();
        int itemCount = items.size();
        resultModels.addAll(items);
        notifyItemRangeInserted(positionStart, itemCount);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView seats;
        Button search_btn;
        TextView title;
        TextView txt_price_popup;
        TextView txt_price;
        TextView kelas;
        TextView txt_origin;
        TextView txt_destination;
        TextView txt_depart_time;
        TextView txt_arrive_time;
        ImageView cancel;
        LinearLayout linear;

        public MyViewHolder(View view) {
            super(view);
            title = (TextView) view.findViewById(R.id.title);
            seats = (TextView) view.findViewById(R.id.seats);
            txt_price = (TextView) view.findViewById(R.id.txt_price);
            kelas = (TextView) view.findViewById(R.id.kelas);
            txt_origin = (TextView) view.findViewById(R.id.txt_origin);
            txt_destination = (TextView) view.findViewById(R.id.txt_destination);
            txt_depart_time = (TextView) view.findViewById(R.id.txt_depart_time);
            txt_arrive_time = (TextView) view.findViewById(R.id.txt_arrive_time);

        }
    }

    /**
     * sm must be non-null and carry origin and destination, because onBindViewHolder reads their
     * codes for every row.
     */
    public AdapterSearchResult(Context context, List<TrainSchedule> resultModels, TrainSearchModel sm) {
        this.resultModels = resultModels;
        this.context = context;
        origin = sm.origin;
        destination = sm.destination;
        this.searchModel = sm;
        this.trainBook = new TrainBook();
        this.trainBook.searchModel = sm;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_list_train, parent, false);

        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        final TrainSchedule t = resultModels.get(position);
        holder.title.setText(t.trainname + " (" + t.noka + ")");
        // DecimalFormat groups digits in threes. In a locale that uses commas, 150000 becomes
        // "150,000", the replace turns it into "150.000", and the text shown is "Rp 150.000".
        DecimalFormat formatter = new DecimalFormat("#,###,###");
        String yourFormattedString = formatter.format(t.amount);
        yourFormattedString = yourFormattedString.replaceAll(",", ".");
        holder.txt_price.setText(String.format("Rp %s", yourFormattedString));
        holder.kelas.setText(String.format("%s (%s)", t.wagonclasscode, t.subclass));
        holder.txt_origin.setText(origin.code);
        holder.txt_destination.setText(destination.code);
        holder.txt_depart_time.setText(t.departdatetime);
        holder.txt_arrive_time.setText(t.arrivaldatetime);
        holder.seats.setText(t.availability);

        // The whole row is clickable; position is the one captured at bind time.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(view, t, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return resultModels.size();
    }

}
