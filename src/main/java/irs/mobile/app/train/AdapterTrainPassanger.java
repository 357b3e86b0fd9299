/*
 * Shows the passengers of a booking, one row per Passenger. Infant rows hide the ID-card line and
 * show the infant's birth date. Other rows show the ID card and date_of_birth. Tapping a row
 * passes that Passenger and its position to the listener, if one is set.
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

public class AdapterTrainPassanger extends RecyclerView.Adapter<AdapterTrainPassanger.ViewHolder> {

    private List<Passenger> items = new ArrayList<>();

    private Context ctx;
    private OnItemClickListener mOnItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(View view, Passenger obj, int position);
    }

    public void setOnItemClickListener(final OnItemClickListener mItemClickListener) {
        this.mOnItemClickListener = mItemClickListener;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView txtktp;
        public TextView txt_tgllhr;
        public TextView txt_name;
        public ImageView icon;
        public View lyt_parent;

        public ViewHolder(View v) {
            super(v);
            icon = (ImageView) v.findViewById(R.id.icon);
            txt_name = (TextView) v.findViewById(R.id.txt_name);
            txtktp = (TextView) v.findViewById(R.id.txt_ktp);
            txt_tgllhr = (TextView) v.findViewById(R.id.txt_tgl_lhr);
            lyt_parent = (View) v.findViewById(R.id.lyt_parent);
        }
    }

    public AdapterTrainPassanger(Context context, List<Passenger> items) {
        this.ctx = context;
        this.items = items;
    }

    @Override
    public AdapterTrainPassanger.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_pessanger, parent, false);
        AdapterTrainPassanger.ViewHolder vh = new AdapterTrainPassanger.ViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(final AdapterTrainPassanger.ViewHolder holder, final int position) {
        final Passenger p = items.get(position);
        holder.txt_name.setText(p.name);
        // Every row shows the same arrow icon.
        holder.icon.setImageResource(R.drawable.ic_next_arrow);
        // Visibility is set in both branches because rows are recycled; without this, a row last
        // used for an infant would keep its ID line hidden when reused for an adult.
        if (p.is_infant){
            holder.txtktp.setVisibility(View.GONE);
            holder.txt_tgllhr.setText(String.format(" Tgl lhr:%s", p.infant_date_of_birth));
        }else{
            holder.txtktp.setVisibility(View.VISIBLE);
            holder.txt_tgllhr.setText(String.format(" Tgl lhr:%s", p.date_of_birth));
        }
        // The ID text is set for every row, but it stays hidden on infant rows.
        holder.txtktp.setText(String.format("No KTP:%s", p.no_ktp));
        holder.lyt_parent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(view, p, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * The id is the row's position, which the caller's own list order fixes.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }
}
