/*
 * Lists nearby stores with a name and address per row, from a list that insertData extends. A tap
 * reports the store and its position to the listener.
 */
package irs.mobile.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import irs.mobile.app.R;
import irs.mobile.app.model.AlfamartLocation;

import java.util.ArrayList;
import java.util.List;

/**
 * Stores found around the device: name and address per row; a tap hands the store to the listener.
 * Rows are only appended (insertData), as in AdapterHistoriTopup.
 */
public class AdapterNearestAlfamart extends RecyclerView.Adapter<AdapterNearestAlfamart.ViewHolder> {

    private Context ctx;
    private List<AlfamartLocation> items = new ArrayList<>();
    /**
     * Set false by setLoaded, which insertData calls before each append.
     */
    private boolean loading;
    private OnItemClickListener mOnItemClickListener;

    public AdapterNearestAlfamart(Context context, RecyclerView view, List<AlfamartLocation> items) {
        this.ctx = context;
        // Kept as given, so insertData appends into the caller's list.
        this.items = items;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, AlfamartLocation obj, int pos);
    }

    public void setOnItemClickListener(final OnItemClickListener mItemClickListener) {
        this.mOnItemClickListener = mItemClickListener;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView txtnama, txtalamat;
        public View lyt_parent;

        public ViewHolder(View v) {
            super(v);
            txtnama = v.findViewById(R.id.txtnama);
            txtalamat = v.findViewById(R.id.txtalamat);
            lyt_parent = v.findViewById(R.id.lyt_parent);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_nearest_alfamart, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final AlfamartLocation item = items.get(position);
        holder.txtnama.setText(item.name);
        // The address is the location's formatted_address text, shown unchanged.
        holder.txtalamat.setText(item.formatted_address);
        holder.lyt_parent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    // position is captured at bind time, so it is the row index as of this row's
                    // last bind.
                    mOnItemClickListener.onItemClick(v, item, position);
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
        // Ids are row positions, not store ids.
        return position;
    }

    /**
     * Appends the stores after the ones already listed.
     */
    public void insertData(List<AlfamartLocation> newItems) {
        setLoaded();
        // New rows begin at the old count: with 4 stores listed and 6 found, positions 4 to 9 are
        // announced.
        int positionStart = getItemCount();
        items.addAll(newItems);
        notifyItemRangeInserted(positionStart, newItems.size());
    }

    /**
     * Marks the pending request as finished.
     */
    public void setLoaded() {
        loading = false;
    }
}
